package com.calvazo.mhbsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cipher.util.CharIndexUtil;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalInfoData;
import com.calvazo.mhbsdk.ui.DialogHelper;

import java.io.Serializable;
import java.util.List;

final class DataProductionActivity$7 implements View.OnClickListener {
    private static char[] cipherTable = {};
    private static char cipherKey = '\u0005';
    private DataProductionActivity owner;

    DataProductionActivity$7(DataProductionActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.adapter != null) {
            List<MedicalInfoData> list = owner.adapter.getSelectedItems();
            if (list != null) {
                boolean isEmptySelect = true;

                for (MedicalInfoData data : list) {
                    if (data.getoDataHistory() == null || data.getoDataHistory().size() <= 0) {
                        continue;
                    }

                    if (data.isAllSelect()) {
                        isEmptySelect = false;
                        break;
                    }

                    for (MedicalDataHistory history : data.getoDataHistory()) {
                        if (history.getDataYearMonthList() != null && history.getDataYearMonthList().size() > 0) {
                            for (DataYearMonth yearMonth : history.getDataYearMonthList()) {
                                if (yearMonth.getCheck().booleanValue()) {
                                    isEmptySelect = false;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (isEmptySelect) {
                    DialogHelper.showPrompt(owner.activity, owner.getString(R.string.nhisdk_data_production_not_select_data),
                            owner.getString(R.string.nhisdk_data_production_re_choice), new DataProductionActivity$8(owner));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(decryptPair(26, (byte) 45, "").intern(), owner.adapter.isAllChecked());
                    bundle.putSerializable(decryptPair(22, (byte) 21, "").intern(), (Serializable) list);
                    Activity activity = owner.activity;
                    int requestCode = DataProductionActivity.REQUEST_CODE_DETAIL;
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(activity, MedicalDataDetailActivity.class);
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        }
    }

    // decodes an embedded string constant, two chars at a time
    private static String decryptPair(int l, byte sk, String s) {

        char[] chars = (s != null ? s.toCharArray() : null);

        char[] table = cipherTable;
        char key = cipherKey;

        char[] result = new char[l];

        if (l % 2 != 0) {
            result[l - 1] = (char) (chars[l - 1] - sk);
        }

        if (l > 1) {
            for (int i = 0; i < l - 1; i += 2) {
                char c1 = chars[i];
                char c2 = chars[i + 1];
                if (c1 != c2) {
                    int r1 = CharIndexUtil.rowOf(c1, key);
                    int c3 = CharIndexUtil.columnOf(c1, key);
                    int r2 = CharIndexUtil.rowOf(c2, key);
                    int c4 = CharIndexUtil.columnOf(c2, key);
                    if (c3 == c4) {
                        int cc1 = CharIndexUtil.complement(r1, key);
                        int rc2 = CharIndexUtil.complement(r2, key);
                        int idx1 = CharIndexUtil.combine(cc1, c3, key);
                        int idx2 = CharIndexUtil.combine(rc2, c4, key);
                        result[i] = table[idx1];
                        result[i + 1] = table[idx2];
                    } else if (r1 == r2) {
                        int rc1 = CharIndexUtil.complement(c3, key);
                        int cc2 = CharIndexUtil.complement(c4, key);
                        int idx1 = CharIndexUtil.combine(r1, rc1, key);
                        int idx2 = CharIndexUtil.combine(r2, cc2, key);
                        result[i] = table[idx1];
                        result[i + 1] = table[idx2];
                    } else {
                        int idx1 = CharIndexUtil.combine(r1, c4, key);
                        int idx2 = CharIndexUtil.combine(r2, c3, key);
                        result[i] = table[idx1];
                        result[i + 1] = table[idx2];
                    }
                } else {
                    result[i] = (char)(c1 - sk);
                    result[i + 1] = (char)(c2 - sk);
                }
            }
        }

        return new String(result);
    }
}
