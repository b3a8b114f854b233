package com.calvazo.mhbsdk;

import android.content.DialogInterface;

final class DataProductionActivity$13 implements DialogInterface.OnClickListener {

    private DataProductionActivity owner;

    DataProductionActivity$13(DataProductionActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //re-try
        owner.retryCount = 0;
        if (owner.progressDialog != null && !owner.progressDialog.isShowing()) {
            owner.progressDialog.show();
        }
        owner.loadData();
    }
}
