/*
 * Handles the download button on the medical data detail screen. After a gate check, it builds a
 * MedicalDataRequest from the host's selections, turns it into JSON with the host's Gson, and
 * starts DataDownloadStatementActivity for a result. It reads the host's activity, gson,
 * medicalDataList and allSelected fields directly, so the host's onCreate must have set them
 * before a click arrives.
 */
package com.calvazo.mhbsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.codec.support.CharScrambler;
import com.calvazo.mhbsdk.ui.DialogHelper;
import com.calvazo.mhbsdk.domain.DataCategoryItem;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalDataRequest;
import com.calvazo.mhbsdk.domain.MedicalInfoData;

import java.util.ArrayList;
import java.util.List;

final class DownloadClickListener implements View.OnClickListener {
    private MedicalDataDetailActivity hostActivity;
    private static long xorKey = -4861445285183005610L;

    DownloadClickListener(MedicalDataDetailActivity medicalDataDetailActivity) {
        this.hostActivity = medicalDataDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // When this check returns false, a prompt is shown with LoginFailedCallback and no request
        // is built or sent.
        if (!MHB.checkAndPruneEntries()) {
            DialogHelper.showPrompt(hostActivity.activity,
                    hostActivity.getString(R.string.nhisdk_over_produce_number),
                    hostActivity.getString(R.string.nhisdk_login_failed_check),
                    new LoginFailedCallback(hostActivity));
        } else if (hostActivity.medicalDataList != null) {
            // An empty list leaves nothing to download, so the click does nothing; a null list
            // skips the whole branch in the same way.
            if (hostActivity.medicalDataList.size() <= 0) {
                return;
            }
            MedicalDataRequest medicalDataRequest = new MedicalDataRequest();
            // With everything selected, the request names no categories, which stands for all
            // data; otherwise the categories are listed one by one.
            if (hostActivity.allSelected) {
                medicalDataRequest.setRequestCondition("");
                medicalDataRequest.setCategoryItems(null);
            } else {
                medicalDataRequest.setRequestCondition("");
                for (MedicalInfoData data : hostActivity.medicalDataList) {
                    DataCategoryItem dataCategoryItem = new DataCategoryItem();
                    dataCategoryItem.setCategory(data.getoCtgy());
                    // A fully selected category gets a null month list, so it covers the whole
                    // category rather than specific months.
                    if (data.isAllSelect()) {
                        dataCategoryItem.setItemCondition("");
                        dataCategoryItem.setYearMonthList(null);
                    } else {
                        dataCategoryItem.setItemCondition("");
                        // 將選取的檢驗日期，加入判斷條件中
                        if (data.getoDataHistory() != null && data.getoDataHistory().size() > 0) {
                            List<String> yearMonthList = new ArrayList<>();
                            for (MedicalDataHistory medicalDataHistory : data.getoDataHistory()) {
                                for (DataYearMonth dataYearMonth : medicalDataHistory.getDataYearMonthList()) {
                                    if (dataYearMonth.getCheck()) {
                                        yearMonthList.add(dataYearMonth.getYearMonth());
                                    }
                                }
                            }
                            // Only checked months are gathered, across every history of the
                            // category. For example, two checked entries spread over two histories
                            // give a two-element list in history order. A category with no history
                            // leaves its month list unset.
                            dataCategoryItem.setYearMonthList(yearMonthList);
                        }
                    }
                    // The first item starts a new list and later items are appended, so three
                    // categories yield three items in medicalDataList order.
                    List<DataCategoryItem> itemList = medicalDataRequest.getCategoryItems();
                    if (itemList == null || itemList.size() == 0) {
                        List<DataCategoryItem> newList = new ArrayList<>();
                        newList.add(dataCategoryItem);
                        medicalDataRequest.setCategoryItems(newList);
                    } else {
                        itemList.add(dataCategoryItem);
                        medicalDataRequest.setCategoryItems(itemList);
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString(decodeString("").intern(), hostActivity.gson.toJson(medicalDataRequest));

            Activity activity = hostActivity.activity;
            // The same static code is matched in MedicalDataDetailActivity.onActivityResult, which
            // handles the outcome of the statement screen.
            int requestCode = MedicalDataDetailActivity.requestCode;
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(activity, DataDownloadStatementActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    // Decodes an obfuscated string literal with a position-dependent XOR.
    private static String decodeString(String str) {
        char[] charArray = str != null ? str.toCharArray() : null;
        char[] unScramble = CharScrambler.unscramble(xorKey, charArray);
        // Each character from index 4 on is XORed with the seed character at i % 4 and with (i -
        // 4) times xorKey, truncated to a char.
        for (int i = 4; i < unScramble.length; i++) {
            unScramble[i] = (char) (unScramble[i] ^ (unScramble[i % 4] ^ ((i - 4) * xorKey)));
        }
        // The first four characters only seed the mask, so they are left out of the returned
        // string.
        return new String(unScramble, 4, unScramble.length - 4);
    }
}
