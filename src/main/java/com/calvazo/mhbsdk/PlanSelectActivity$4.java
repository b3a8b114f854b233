package com.calvazo.mhbsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvazo.mhbsdk.domain.MedicalDataRequest;

final class PlanSelectActivity$4 implements View.OnClickListener {
    private static int primaryCounter = 1;
    private static int charShift = 94;
    private static int secondaryCounter;
    private PlanSelectActivity activity;

    PlanSelectActivity$4(PlanSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int step = primaryCounter + 33;
        secondaryCounter = step % 128;
        int parity = step % 2;
        if ((!MHB.checkAndPruneEntries() ? 96 : 73) != 96) {
            MedicalDataRequest request = new MedicalDataRequest();
            request.setRequestCondition("");
            request.setCategoryItems(null);
            activity.gson.toJson(request);
            Bundle bundle = new Bundle();
            bundle.putString(decode("",
                    195, 26, true, 26).intern(), activity.gson.toJson(request));
            Activity hostActivity = activity.activity;
            int requestCode = PlanSelectActivity.REQUEST_ALL_PLAN;
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(hostActivity, DataDownloadStatementActivity.class);
            hostActivity.startActivityForResult(intent, requestCode);
            return;
        }
        int nextStep = primaryCounter + 27;
        secondaryCounter = nextStep % 128;
        if ((nextStep % 2 != 0 ? 0 : 1) != 1) {
            PlanSelectActivity.showOverLimitDialog(activity, activity.getString(R.string.nhisdk_over_produce_number));
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            PlanSelectActivity.showOverLimitDialog(activity, activity.getString(R.string.nhisdk_over_produce_number));
        }
    }

    // Shifts each char by the offset, rotates by the given count and optionally reverses the result.
    private static String decode(String encoded, int offset, int length, boolean reverse, int rotation) {
        Object source = encoded;
        int step = secondaryCounter + 35;
        primaryCounter = step % 128;
        int parity = step % 2;
        if (encoded != null) {
            int innerStep = primaryCounter + 3;
            secondaryCounter = innerStep % 128;
            int innerParity = innerStep % 2;
            source = encoded.toCharArray();
        }
        char[] sourceChars = (char[]) source;
        char[] result = new char[length];
        int reverseIndex = 0;
        int index = 0;
        while ((index < length ? 66 : 34) == 66) {
            result[index] = (char) (sourceChars[index] + offset);
            result[index] -= charShift;
            index++;
            int loopStep = secondaryCounter + 77;
            primaryCounter = loopStep % 128;
            int loopParity = loopStep % 2;
        }
        if (rotation > 0) {
            int rotateStep = primaryCounter + 121;
            secondaryCounter = rotateStep % 128;
            int rotateParity = rotateStep % 2;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int remaining = length - rotation;
            System.arraycopy(copy, 0, result, remaining, rotation);
            System.arraycopy(copy, rotation, result, 0, remaining);
            int afterStep = secondaryCounter + 67;
            primaryCounter = afterStep % 128;
            if (afterStep % 2 == 0) {}
        }
        if ((reverse ? 1 : 0) == 1) {
            char[] reversed = new char[length];
            for (; (reverseIndex < length ? 62 : 35) == 62; reverseIndex++) {
                reversed[reverseIndex] = result[length - reverseIndex - 1];
            }
            result = reversed;
        }
        return new String(result);
    }
}
