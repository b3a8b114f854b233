package com.calvazo.mhbsdk;

import com.cipher.util.IntArrayCipher;
import com.calvazo.mhbsdk.api.ApiRequest;
import com.calvazo.mhbsdk.ui.DialogHelper;
import com.calvazo.mhbsdk.util.JsonUtil;

import java.util.AbstractMap;
import java.util.List;

final class DataProductionActivity$2 implements ApiRequest.ApiCallback {

    private static int[] cipherKey = {};

    final DataProductionActivity owner;

    DataProductionActivity$2(DataProductionActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure() {
        //show error dialog
        DialogHelper.showConfirm(owner.activity,
                owner.getString(R.string.nhisdk_error_code_099),
                owner.getString(R.string.nhisdk_data_production_re_try),
                owner.getString(R.string.nhisdk_data_production_back),
                new DataProductionActivity$3(owner), new DataProductionActivity$1(owner));
    }

    @Override
    public final void onResponse(String reply) {
        try {
            AbstractMap response = JsonUtil.ResponseParser.parseMap(reply);

            if (!((String) response.get(decodeInts(new int[]{}, 7).intern())).equals(decodeInts(new int[]{}, 4).intern())) {
                //error
                owner.showError((String) response.get("rMsg"));
            } else {
                String oType = (String) response.get("oType");
                if (oType != null && !oType.equals("") && oType.equals("2")) {
                    //re-try
                    owner.retryCount++;
                    if (owner.retryCount >= 3) {
                        owner.progressDialog.dismiss();
                        DialogHelper.showConfirm(owner.activity,
                                owner.getString(R.string.nhisdk_data_production_server_busy),
                                owner.getString(R.string.nhisdk_data_production_re_try),
                                owner.getString(R.string.nhisdk_data_production_back),
                                new DataProductionActivity$13(owner), new DataProductionActivity$11(owner));

                    } else {
                        owner.exitTimer.start();
                    }
                } else {
                    // 醫療資料集
                    owner.medicalInfoList = (List) owner.gson.fromJson((String) response.get("sub"),
                            new DataProductionActivity$2$5(this).getType());

                    //progress
                    owner.progressDialog.show();

                    //list to check list
                    new Thread(new DataProductionActivity$2$2(this)).start();
                }
            }

        } catch (Exception e) {
            //error
            DialogHelper.showConfirm(owner.activity,
                    owner.getString(R.string.nhisdk_error_code_095),
                    owner.getString(R.string.nhisdk_data_production_re_try),
                    owner.getString(R.string.nhisdk_data_production_back),
                    new DataProductionActivity$3(owner), new DataProductionActivity$1(owner));
        }

        if (owner.medicalInfoList != null && owner.medicalInfoList.size() > 0) {
            //正常狀態
            owner.allCheckBtn.setEnabled(true);
            owner.allCheckText.setBackgroundResource(R.drawable.nhisdk_medical_dynamin_grid_check_bg);
            owner.allCheckText.setTextColor(owner.activity.getResources().getColor(android.R.color.white));
            owner.makeSureBtn.setEnabled(true);
            owner.makeSureText.setBackgroundResource(R.drawable.bg_bottom_btn_right);

        } else {
            //禁止
            owner.allCheckBtn.setEnabled(false);
            owner.allCheckText.setBackgroundResource(R.drawable.nhisdk_data_production_all_check_bg);
            owner.allCheckText.setTextColor(owner.activity.getResources().getColor(android.R.color.darker_gray));
            owner.makeSureBtn.setEnabled(false);
            owner.makeSureText.setBackgroundResource(R.drawable.bg_bottom_btn_right_enable);
        }
    }

    // decodes an embedded string constant, two ints per four chars
    private static String decodeInts(int[] encoded, int length) {
        char[] block = new char[4];
        char[] chars = new char[encoded.length << 1];
        int[] key = cipherKey.clone();
        int i = 0;
        while (i < encoded.length) {
            block[0] = (char) (encoded[i] >> 16);
            block[1] = (char) encoded[i];
            int next = i + 1;
            block[2] = (char) (encoded[next] >> 16);
            block[3] = (char) encoded[next];
            IntArrayCipher.transform(block, key, false);
            int offset = i << 1;
            chars[offset] = block[0];
            chars[offset + 1] = block[1];
            chars[offset + 2] = block[2];
            chars[offset + 3] = block[3];
            i += 2;
        }
        return new String(chars, 0, length);
    }
}
