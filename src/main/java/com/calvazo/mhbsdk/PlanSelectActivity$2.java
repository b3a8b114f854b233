package com.calvazo.mhbsdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class PlanSelectActivity$2 implements View.OnClickListener {
    private PlanSelectActivity activity;

    PlanSelectActivity$2(PlanSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!MHB.checkAndPruneEntries()) {
            PlanSelectActivity.showOverLimitDialog(activity, activity.getString(R.string.nhisdk_over_produce_number));
            return;
        }
        Activity hostActivity = activity.activity;
        int requestCode = PlanSelectActivity.REQUEST_PICK_PLAN;
        Intent intent = new Intent();
        intent.setClass(hostActivity, DataProductionActivity.class);
        hostActivity.startActivityForResult(intent, requestCode);
    }
}
