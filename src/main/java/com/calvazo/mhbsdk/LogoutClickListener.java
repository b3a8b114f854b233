/*
 * Sends the user back to LoginActivity from the detail screen when logout is tapped.
 */
package com.calvazo.mhbsdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
    private MedicalDataDetailActivity hostActivity;

    LogoutClickListener(MedicalDataDetailActivity medicalDataDetailActivity) {
        this.hostActivity = medicalDataDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        Context context = hostActivity.activity;
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing LoginActivity in the
        // task instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
