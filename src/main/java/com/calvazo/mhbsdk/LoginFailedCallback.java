/*
 * Dialog callback given to the download prompt; it only stores the detail activity it was created
 * with.
 */
package com.calvazo.mhbsdk;

import com.calvazo.mhbsdk.ui.DialogHelper;

final class LoginFailedCallback implements DialogHelper.DialogCallback {
    private MedicalDataDetailActivity hostActivity;

    LoginFailedCallback(MedicalDataDetailActivity medicalDataDetailActivity) {
        this.hostActivity = medicalDataDetailActivity;
    }
}
