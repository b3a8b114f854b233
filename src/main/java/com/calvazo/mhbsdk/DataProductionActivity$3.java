package com.calvazo.mhbsdk;

import android.content.DialogInterface;

final class DataProductionActivity$3 implements DialogInterface.OnClickListener {

    private DataProductionActivity owner;

    DataProductionActivity$3(DataProductionActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //re-try
        owner.retryCount = 0;
        owner.loadData();
    }
}
