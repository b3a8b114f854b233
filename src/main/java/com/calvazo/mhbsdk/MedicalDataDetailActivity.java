package com.calvazo.mhbsdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.calvazo.mhbsdk.domain.ActivityNavigator;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalInfoData;
import com.calvazo.mhbsdk.ui.DialogHelper;
import com.codec.support.CharIndexUtil;

import java.util.List;

public class MedicalDataDetailActivity extends AppCompatActivity {

    Activity activity;
    Gson gson;
    List<MedicalInfoData> medicalDataList;
    boolean allSelected;
    private  boolean anyItemAdded = false;

    private TextView logoutButton;
    private LinearLayout detailLayout;
    private RelativeLayout downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        gson = new Gson();
        if (getIntent().getExtras() != null) {
            medicalDataList = (List<MedicalInfoData>) this.getIntent().getExtras().getSerializable(
                    decryptString(22,(byte) 98, "").intern());
            allSelected = this.getIntent().getExtras().getBoolean(decryptString(26, (byte) 118,
                    "").intern());
        }
        setContentView(R.layout.activity_data_production_detail);

        logoutButton = (TextView) findViewById(R.id.nhisdk_data_logout);
        detailLayout = (LinearLayout) findViewById(R.id.nhisdk_data_production_detail_layout);
        downloadButton = (RelativeLayout) findViewById(R.id.nhisdk_data_production_detail_download_btn);

       logoutButton.setOnClickListener(new LogoutClickListener(this));

        downloadButton.setOnClickListener(new DownloadClickListener(this));
        if (medicalDataList != null && medicalDataList.size() > 0) {
            renderDataItems();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(1);
        finish();
    }

    private void renderDataItems() {
        for (MedicalInfoData data : medicalDataList) {
            LinearLayout layout = detailLayout;
            String title = data.getoCtgyName();
            List<MedicalDataHistory> data_history_list = data.getoDataHistory();
            Boolean isAllSelect = data.isAllSelect();
            String dataStr = "";
            boolean isAllData = false;
            if (data_history_list != null && data_history_list.size() > 0) {
                int cntNoYear = 0;
                for (MedicalDataHistory history : data_history_list) {
                    // 計算沒有「年」資料的項目
                    if (history.getoYear() == null || history.getoYear().equals("")) {
                        cntNoYear ++;
                    }
                    //顯示「月」,有年、月資料
                    if (history.getDataYearMonthList() != null  && history.getDataYearMonthList().size() > 0) {
                        for (DataYearMonth yearMonth: history.getDataYearMonthList()) {
                            if (yearMonth.getCheck()) {
                                dataStr = dataStr + yearMonth.getYearMonth() + "";
                            }
                        }
                    }
                }
                if (isAllSelect) {
                    if (cntNoYear ==  data_history_list.size()) {
                        dataStr = getString(R.string.nhisdk_data_production_detail_all_data);
                        isAllData = true;
                    }
                }
            }

            String dataStrWithSymbol = dataStr + "@@";
            dataStrWithSymbol = dataStrWithSymbol.replace("", "");
            dataStrWithSymbol = dataStrWithSymbol.replace("@@", "");

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = activity.getLayoutInflater().inflate(R.layout.medical_data_detail_item, null);
            LinearLayout item_layout = (LinearLayout) view.findViewById(
                    R.id.nhisdk_data_detail_item_layout);
            TextView item_title = (TextView) view.findViewById(
                    R.id.nhisdk_data_detail_item_title);
            TextView item_content = (TextView) view.findViewById(
                    R.id.nhisdk_data_detail_item_content);

            item_title.setText(title);
            item_content.setText(dataStrWithSymbol);
            item_layout.setLayoutParams(linearLayoutParams);

            // 當使用者沒有選檢驗資料時，不顯示，年、月項目名稱
            if(!(isAllData) && TextUtils.isEmpty(dataStrWithSymbol)){
                continue;
            }
            if(!anyItemAdded){
                anyItemAdded = true;
            }
            layout.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                DialogHelper.showConfirm(activity,
                        getString(R.string.nhisdk_data_download_dialog_msg),
                        getString(R.string.nhisdk_data_download_dialog_logout_app),
                        getString(R.string.nhisdk_data_download_dialog_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ActivityNavigator.navigateTo(activity, LoginActivity.class);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent resultIntent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isContinueChoiceData", true);
                                resultIntent.putExtras(bundle);
                                setResult(Activity.RESULT_OK, resultIntent);
                                finish();
                            }
                        }
                );
            } else if (resultCode == RESULT_CANCELED) {
                boolean isContinueChoiceData = false;
                if (data != null && data.getExtras() != null) {
                    isContinueChoiceData = data.getExtras().getBoolean("isContinueChoiceData", false);
                }
                if (!isContinueChoiceData) { // 登出
                    String timeoutRtnMsg = "";
                    if (data != null && data.getExtras() != null) {
                        timeoutRtnMsg = data.getExtras().getString("timeoutRtnMsg");
                    }
                    DialogHelper.showOk(activity, timeoutRtnMsg, getString(R.string.nhisdk_data_production_dialog_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Context context = activity;
                                    Intent intent = new Intent();
                                    intent.setClass(context, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                }
                            }
                    );
                }
            } else {
                finish();
            }
        }
    }
    private static   char cipherKey = '\u0005';
    private static char[] cipherAlphabet = new char[0];
    static int requestCode;

    // Decodes an obfuscated string literal by pairwise table substitution.
    private static String decryptString(int length, byte shift, String str) {
        char[] charArray = str != null ? str.toCharArray() : null;
        char[] alphabet = cipherAlphabet;
        char key = cipherKey;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (charArray[length] - shift);
        }
        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                char first = charArray[index];
                char second = charArray[index + 1];
                if (first == second) {
                    result[index] = (char) (first - shift);
                    result[index + 1] = (char) (second - shift);
                } else {
                    int firstRow = CharIndexUtil.rowOf(first, key);
                    int firstColumn = CharIndexUtil.columnOf(first, key);
                    int secondRow = CharIndexUtil.rowOf(second, key);
                    int secondColumn = CharIndexUtil.columnOf(second, key);
                    if (firstColumn == secondColumn) {
                        int nextFirstRow = CharIndexUtil.nextPosition(firstRow, key);
                        int nextSecondRow = CharIndexUtil.nextPosition(secondRow, key);
                        result[index] = alphabet[CharIndexUtil.cellIndex(nextFirstRow, firstColumn, key)];
                        result[index + 1] = alphabet[CharIndexUtil.cellIndex(nextSecondRow, secondColumn, key)];
                    } else if (firstRow == secondRow) {
                        int nextFirstColumn = CharIndexUtil.nextPosition(firstColumn, key);
                        int nextSecondColumn = CharIndexUtil.nextPosition(secondColumn, key);
                        result[index] = alphabet[CharIndexUtil.cellIndex(firstRow, nextFirstColumn, key)];
                        result[index + 1] = alphabet[CharIndexUtil.cellIndex(secondRow, nextSecondColumn, key)];
                    } else {
                        result[index] = alphabet[CharIndexUtil.cellIndex(firstRow, secondColumn, key)];
                        result[index + 1] = alphabet[CharIndexUtil.cellIndex(secondRow, firstColumn, key)];
                    }
                }
            }
        }
        return new String(result);
    }

    static {
        requestCode = 5005;
    }
}
