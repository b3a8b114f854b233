package com.calvazo.mhbsdk;

import com.calvazo.mhbsdk.ui.DialogHelper;

final class DataProductionActivity$8 implements DialogHelper.DialogCallback {

    private DataProductionActivity owner;

    DataProductionActivity$8(DataProductionActivity owner) {
        this.owner = owner;
    }
}
