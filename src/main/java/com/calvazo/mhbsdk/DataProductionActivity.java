package com.calvazo.mhbsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cipher.util.CharScrambler;
import com.cipher.util.CharIndexUtil;
import com.cipher.util.IntArrayCipher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvazo.mhbsdk.adapter.DataProductionAdapter;
import com.calvazo.mhbsdk.api.ApiRequest;
import com.calvazo.mhbsdk.api.StringDecoder;
import com.calvazo.mhbsdk.network.NetworkChecker;
import com.calvazo.mhbsdk.ui.DialogHelper;
import com.calvazo.mhbsdk.domain.MedicalInfoData;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.util.JsonUtil;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 醫療資料集製 資料製備中
 */
public class DataProductionActivity extends AppCompatActivity {

    private static long DECRYPT_KEY = -8150201053293679067L;
    private TextView logoutText;
    private RelativeLayout noteBtn;
    Activity activity;
    Gson gson;

    ProgressDialog progressDialog;

    ExpandableListView listView;

    DataProductionAdapter adapter;

    RelativeLayout allCheckBtn; //全選按鈕
    TextView allCheckText; //全選按鈕文字
    RelativeLayout makeSureBtn; //確定按鈕
    TextView makeSureText;//確定按鈕文字

    List<MedicalInfoData> medicalInfoList; //醫療資料集

    boolean isFetchStarted;

    static int REQUEST_CODE_AUTH = 5003;
    static int REQUEST_CODE_DETAIL = 5004;

    int retryCount = 0;

    CountDownTimer exitTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        gson = new Gson();

        setContentView(R.layout.activity_data_production);

        logoutText = findViewById(R.id.nhisdk_data_logout);
        allCheckBtn = findViewById(R.id.nhisdk_data_production_all_check_btn);
        allCheckText = findViewById(R.id.nhisdk_data_production_all_check_txt);
        noteBtn = findViewById(R.id.nhisdk_data_production_note_btn);
        makeSureBtn = findViewById(R.id.nhisdk_data_production_make_sure_btn);
        makeSureText = findViewById(R.id.nhisdk_data_production_make_sure_btn_txt);
        listView = findViewById(R.id.expandable_list_view);

        logoutText.setOnClickListener(v -> {
            Context context = activity;
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        });

        //全選
        allCheckBtn.setOnClickListener(v -> {
            //觸發全選
            adapter.toggleAll();
        });

        //說明
        noteBtn.setOnClickListener(v -> {
            isFetchStarted = true;
            Activity a = activity;
            Intent intent = new Intent();
            intent.setClass(a, AuthActivity.class);
            a.startActivityForResult(intent, REQUEST_CODE_AUTH);
        });

        //確定
        makeSureBtn.setOnClickListener(new ConfirmClickListener(this));

        exitTimer = new CountDownTimer(3500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                loadData();
            }
        };


        isFetchStarted = false;
        Intent i = new Intent();
        i.setClass(activity, AuthActivity.class);
        activity.startActivityForResult(i, REQUEST_CODE_AUTH);
    }

    void loadData () {
        //check network
        if (!NetworkChecker.isConnected(activity)) {
            this.showError(getString(R.string.msg_no_network));
            return;
        }

        HashMap params = new HashMap<>(MHB.params);
        params.put(decodeString("").intern(), MHB.userId);
        params.put(decodeString("").intern(), MHB.apiKey);

        ApiRequest.postWithParams(activity, StringDecoder.string8, params, new ProductionReplyCallback(this),
                ApiRequest.HttpConnectType.HTTP_POST, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AUTH) {
            if (!isFetchStarted) {
                progressDialog = ProgressDialog.show(activity, null, getString(R.string.nhisdk_data_production_producing_wait), true);
                loadData();
            }
        } else if(requestCode == REQUEST_CODE_DETAIL){
            if (resultCode == RESULT_OK) {
                if(data == null || data.getExtras() == null || !data.getExtras().getBoolean("", false)){
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } else if (resultCode == RESULT_CANCELED) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

    void showError(String message) {
        DialogHelper.createAlert(activity, message, getString(R.string.nhisdk_login_failed_check)).show();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // decodes an embedded string constant
    private static String decodeString(String encrypted) {
        char[] chars = (encrypted != null) ? encrypted.toCharArray() : null;
        chars = CharScrambler.scramble(DECRYPT_KEY, chars);

        for (int i = 4; i < chars.length; i++) {
            int a = (i - 4) * (int) DECRYPT_KEY;
            chars[i] ^= chars[i % 4] ^ a;
        }

        return new String(chars, 4, chars.length - 4);
    }

    private static final class ErrorBackClickListener implements DialogInterface.OnClickListener {

        private DataProductionActivity owner;

        ErrorBackClickListener(DataProductionActivity owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            owner.finish();
        }
    }

    private static final class ProductionReplyCallback implements ApiRequest.ApiCallback {

        private static int[] cipherKey = {};

        final DataProductionActivity owner;

        ProductionReplyCallback(DataProductionActivity owner) {
            this.owner = owner;
        }

        @Override
        public final void onFailure() {
            //show error dialog
            DialogHelper.showConfirm(owner.activity,
                    owner.getString(R.string.nhisdk_error_code_099),
                    owner.getString(R.string.nhisdk_data_production_re_try),
                    owner.getString(R.string.nhisdk_data_production_back),
                    new ErrorRetryClickListener(owner), new ErrorBackClickListener(owner));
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
                                    new BusyRetryClickListener(owner), new BusyBackClickListener(owner));

                        } else {
                            owner.exitTimer.start();
                        }
                    } else {
                        // 醫療資料集
                        owner.medicalInfoList = (List) owner.gson.fromJson((String) response.get("sub"),
                                new MedicalInfoListType(this).getType());

                        //progress
                        owner.progressDialog.show();

                        //list to check list
                        new Thread(new CheckListBuildTask(this)).start();
                    }
                }

            } catch (Exception e) {
                //error
                DialogHelper.showConfirm(owner.activity,
                        owner.getString(R.string.nhisdk_error_code_095),
                        owner.getString(R.string.nhisdk_data_production_re_try),
                        owner.getString(R.string.nhisdk_data_production_back),
                        new ErrorRetryClickListener(owner), new ErrorBackClickListener(owner));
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

    private static final class CheckListBuildTask implements Runnable {

        final ProductionReplyCallback parent;

        CheckListBuildTask(ProductionReplyCallback parent) {
            this.parent = parent;
        }

        @Override
        public final void run() {
            if (parent.owner.medicalInfoList != null && parent.owner.medicalInfoList.size() > 0) {
                parent.owner.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        parent.owner.allCheckBtn.setVisibility(View.VISIBLE);
                    }
                });
                //update data with boolean
                for (MedicalInfoData info : parent.owner.medicalInfoList) {
                    if (info.getoDataHistory() != null && info.getoDataHistory().size() > 0) {
                        for (MedicalDataHistory history : info.getoDataHistory()) {
                            List<DataYearMonth> list = new ArrayList<>();
                            if (history.getoMonth() != null && history.getoMonth().size() > 0) {
                                for (String m : history.getoMonth()) {
                                    DataYearMonth yearMonth = new DataYearMonth();
                                    yearMonth.setYearMonth(m);
                                    yearMonth.setCheck(false);
                                    list.add(yearMonth);
                                }
                            }
                            history.setDataYearMonthList(list);
                        }
                        info.setAllSelect(false);
                    }
                }

                //initial adapter
                parent.owner.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        parent.owner.adapter = new DataProductionAdapter
                                (parent.owner.activity, parent.owner.medicalInfoList, parent.owner.allCheckText);

                        parent.owner.listView.setAdapter(parent.owner.adapter);

                        if (parent.owner.adapter.isAllChecked()) {
                            parent.owner.allCheckText.setBackgroundResource(R.drawable.nhisdk_medical_dynamin_grid_check_bg);
                            parent.owner.allCheckText.setTextColor(parent.owner.activity.getResources().getColor(android.R.color.white));
                        } else {
                            parent.owner.allCheckText.setBackgroundResource(R.drawable.nhisdk_data_production_all_check_bg);
                            parent.owner.allCheckText.setTextColor(parent.owner.activity.getResources().getColor(android.R.color.darker_gray));
                        }

                    }
                });
            } else {
                parent.owner.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        //error no data
                        DialogHelper.showOk(parent.owner.activity, parent.owner.getString(R.string.nhisdk_data_production_dialog_no_data),
                                parent.owner.getString(R.string.nhisdk_data_production_dialog_ok),
                                new NoDataDismissListener(parent.owner));

                    }
                });
            }

            parent.owner.progressDialog.dismiss();
        }


    }

    private static final class MedicalInfoListType extends TypeToken<List<MedicalInfoData>>{

        private ProductionReplyCallback owner;

        MedicalInfoListType(ProductionReplyCallback owner) {
            super();
            this.owner = owner;
        }
    }

    private static final class ErrorRetryClickListener implements DialogInterface.OnClickListener {

        private DataProductionActivity owner;

        ErrorRetryClickListener(DataProductionActivity owner) {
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

    private static final class ConfirmClickListener implements View.OnClickListener {
        private static char[] cipherTable = {};
        private static char cipherKey = '\u0005';
        private DataProductionActivity owner;

        ConfirmClickListener(DataProductionActivity owner) {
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
                                owner.getString(R.string.nhisdk_data_production_re_choice), new NoSelectionDialogCallback(owner));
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

    private static final class NoSelectionDialogCallback implements DialogHelper.DialogCallback {

        private DataProductionActivity owner;

        NoSelectionDialogCallback(DataProductionActivity owner) {
            this.owner = owner;
        }
    }

    private static final class NoDataDismissListener implements DialogInterface.OnClickListener {

        private DataProductionActivity owner;

        NoDataDismissListener(DataProductionActivity owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    private static final class BusyBackClickListener implements DialogInterface.OnClickListener {

        private DataProductionActivity owner;

        BusyBackClickListener(DataProductionActivity owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            owner.finish();
        }
    }

    private static final class BusyRetryClickListener implements DialogInterface.OnClickListener {

        private DataProductionActivity owner;

        BusyRetryClickListener(DataProductionActivity owner) {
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
}
