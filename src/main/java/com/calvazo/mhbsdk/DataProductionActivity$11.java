package com.calvazo.mhbsdk;

import android.content.DialogInterface;

final class DataProductionActivity$11 implements DialogInterface.OnClickListener {

    private DataProductionActivity owner;

    DataProductionActivity$11(DataProductionActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.finish();
    }
}
