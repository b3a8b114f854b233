package com.calvazo.mhbsdk;

import android.content.DialogInterface;

final class DataProductionActivity$9 implements DialogInterface.OnClickListener {

    private DataProductionActivity owner;

    DataProductionActivity$9(DataProductionActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
