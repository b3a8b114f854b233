package com.calvazo.mhbsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cipher.util.CharScrambler;
import com.google.gson.Gson;
import com.calvazo.mhbsdk.adapter.DataProductionAdapter;
import com.calvazo.mhbsdk.api.ApiRequest;
import com.calvazo.mhbsdk.api.StringDecoder;
import com.calvazo.mhbsdk.network.NetworkChecker;
import com.calvazo.mhbsdk.ui.DialogHelper;
import com.calvazo.mhbsdk.domain.MedicalInfoData;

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
        makeSureBtn.setOnClickListener(new DataProductionActivity$7(this));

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

        ApiRequest.postWithParams(activity, StringDecoder.string8, params, new DataProductionActivity$2(this),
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

}
