package com.calvazo.mhbsdk;

import com.calvazo.mhbsdk.ui.DialogHelper;

final class PlanSelectActivity$5 implements DialogHelper.DialogCallback {
    private PlanSelectActivity activity;

    PlanSelectActivity$5(PlanSelectActivity activity) {
        super();
        this.activity = activity;
    }
}
