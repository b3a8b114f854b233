/*
 * Collects the second physiotherapy page of a case assessment: three activities (the titles in
 * actTitle), each with a chosen flag and a typed number, and then either uploads them or skips
 * them before moving on. The record arrives as JSON text in the "Recorder" extra. getRecorder
 * reads it into act and value, setButtonSize shows them, and saveData or passData writes them back
 * to recordPage. goToActivity then forwards that record in the next Intent. The same index links
 * actTitle, act, value, options_btn and options_editText. The upload runs in webapi_sendData, and
 * its reply is handled by success or fail.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class PersonalCasePhysiotherapy2Activity extends AppCompatActivity implements Callback_WebApi, TopInterface {


    private Globals globals;
    private AccountData accountData;

    private String modelName;
    private String nour_member_sno;
    private String userdata;

    private long mLastClickTime = 0;
    private static final String TAG = "PersonalCasePhysiotherapy2Activity";
    private List<JSONObject> list;
    // 精靈的紀錄頁面
    private JSONObject recordPage;

    private Button[] options_btn = new Button[3];
    /**
     * Each title sets the on-screen order of the options and is also the JSON key in recordPage;
     * the typed number is stored under the title followed by "數值".
     */
    private String[] actTitle = {"上下樓梯訓練", "關節運動", "坐站平衡訓練"};

    /**
     * -1 means not filled and 0 means chosen. act, value and options_editText take their length
     * from actTitle, while options_btn is fixed at 3, which matches the three titles.
     */
    private int[] act = new int[actTitle.length];
    private String[] value = new String[actTitle.length];
    private EditText[] options_editText = new EditText[actTitle.length];

    @Override
    public void success(JSONArray jsonArray, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + jsonArray);
        switch (apiName) {
            case "physiotherapyLog":
                // Only the first element of the reply is read. A missing status counts as "0", so
                // such a reply is shown as a failure.
                JSONObject record = jsonArray.getJSONObject(0);
                String status = (record.has("status")) ? record.getString("status") : "0";
                if (status.equals("1")) {
                    Toast.makeText(this, "資料上傳成功", Toast.LENGTH_SHORT).show();
                } else {
                    // Shows the server's err_msg when the reply carries one, else a generic
                    // upload-failed text.
                    String err_msg = (record.has("err_msg")) ? "上傳失敗 : " + record.getString("err_msg") : "資料上傳失敗";
                    Toast.makeText(this, err_msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void fail(JSONObject jsonObject, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + jsonObject);
        switch (apiName) {
            case "physiotherapyLog":
                // A failed call shows the same text as an upload the server rejected.
                Toast.makeText(getApplicationContext(),"資料上傳失敗",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcase_physiotherapy_page_2);
        initail();
    }

    /**
     * Order matters: the record must be parsed before setButtonSize reads act and value, and the
     * views must be found before setListener attaches to options_btn and before setButtonSize
     * paints them.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(PersonalCasePhysiotherapy2Activity.this);
        accountData = daoAccount.getInstance(this).getAccount();
        getRecorder();
        getDataFromIntent();
        setFindViewById();
        setListener();
        // After a configuration change the fragment manager restores the top bar itself, so it is
        // added only while the container is still empty.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("管理師個案評估");
        }
        setButtonSize();
    }

    private void getDataFromIntent() {
        Intent itent = getIntent();
        modelName = itent.getStringExtra("modelName");
        nour_member_sno = itent.getStringExtra("nour_member_sno");
        userdata = itent.getStringExtra("userdata");
        System.out.println("modelName = " + modelName);
    }

    private void getRecorder() {

        // A missing or unparsable Recorder extra leaves an empty record either way, so every
        // option starts unfilled.
        try {
            if (getIntent().getStringExtra("Recorder") != null) {
                recordPage = new JSONObject(getIntent().getStringExtra("Recorder"));
            } else {
                recordPage = new JSONObject();
            }
        } catch (JSONException e) {
            recordPage = new JSONObject();
            e.printStackTrace();
        }


        // For each title, a missing or non-integer entry keeps act at -1, and a missing number
        // leaves value[i] untouched. For example, {"關節運動":0,"關節運動數值":"3"} gives act[1]=0 and
        // value[1]="3".
        for(int i=0; i < act.length; i++) {
            act[i] = -1;
            try {
                act[i] = recordPage.getInt(actTitle[i]);
            }catch (Exception e) {}
            try{
                value[i] = recordPage.getString(actTitle[i] + "數值");
            }catch (Exception e) {}
        }


    }

    private void setButtonSize() {

        // 選項的圖片
        for(int i = 0; i < options_btn.length; i++) {

            // Any act of 0 or above shows the checked icon; -1 shows the grey one.
            if(act[i] >= 0) {
                options_btn[i].setBackgroundResource(R.drawable.icon_checked);
            } else {
                options_btn[i].setBackgroundResource(R.drawable.icon_checked_grey);
            }
        }

        // 填寫的數值
        for(int i = 0; i < options_editText.length; i++) {
            options_editText[i].setText(value[i]);
        }
    }

    private void setListener() {
        // Back forwards recordPage as it arrived, because nothing on this page writes to it before
        // this call.
        findViewById(R.id.buttonPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("casestep");
                finish();
            }
        });

        findViewById(R.id.buttonPass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // passData clears all three entries first, so the next page receives them as
                // unfilled.
                passData();
                goToActivity("casestep2_2");
                finish();
            }
        });

        findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload happens only after the user confirms in the dialog.
                showSendDataDialog();
            }
        });

        for(int i = 0 ; i < options_btn.length ; i++){
            final int index = i;
            options_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only marks the option as chosen; on this page, only passData sets it
                    // back to -1.
                    options_btn[index].setBackgroundResource(R.drawable.icon_checked);
                    act[index] = 0;
                }
            });
        }
    }

    private void setFindViewById() {
        options_btn[0] = findViewById(R.id.options_btn1);
        options_btn[1] = findViewById(R.id.options_btn2);
        options_btn[2] = findViewById(R.id.options_btn3);

        options_editText[0] = findViewById(R.id.options_editText1);
        options_editText[1] = findViewById(R.id.options_editText2);
        options_editText[2] = findViewById(R.id.options_editText3);
    }


    // 略過此頁：將所有選項設為未填寫並清空數值
    private void passData() {
        // Writes both keys for every title, so the forwarded record replaces whatever the incoming
        // Recorder held for them.
        for(int i=0; i < act.length; i++) {
            act[i] = -1;
            try {
                recordPage.put(actTitle[i], act[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                recordPage.put(actTitle[i] + "數值", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies act and the text boxes into recordPage, then starts the upload. It must run before
     * goToActivity so that the forwarded record carries the new values.
     */
    private void saveData() {
        // 儲存資料
        for(int i=0; i < act.length; i++) {
            try {
                recordPage.put(actTitle[i], act[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String value = "";

            // A chosen option with an empty box is stored as "0", and an unchosen one is stored as
            // "" whatever was typed. For example, act[2]=0 with blank text gives "坐站平衡訓練數值"="0".
            if( act[i] >= 0) {
                value = ( options_editText[i].getText().toString().isEmpty() ) ? "0" : options_editText[i].getText().toString();
            }

            try {
                recordPage.put(actTitle[i] + "數值", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        webapi_sendData();//上傳
    }


    /**
     * Builds the physiotherapyLog form from every key in recordPage. This includes the 輔具使用 and
     * 行走訓練 keys, which this page never writes and only carries from the incoming record.
     */
    private void webapi_sendData() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> parm = new HashMap<>();
        String value = "";
        int assist_instrument_value = -1;
        int walking_training_value = -1;
        int come_downstairs_value = -1;
        int joint_movement_value = -1;
        int balance_training_value = -1;


        parm.put("user_sno", accountData.getUserid());

        try {
            // Each number key is turned into text using the flag read from its base key earlier in
            // this loop, so the base key has to be visited first; otherwise the flag is still -1
            // and the field is sent as 未填寫. For example, 上下樓梯訓練=0 followed by 上下樓梯訓練數值="5" sends
            // come_downstairs as "樓層5樓".
            Iterator iterator = recordPage.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                switch (key) {
                    // Device choices 0 to 3 map to fixed labels, and -1 maps to 未填寫.
                    case "輔具使用":
                        assist_instrument_value = recordPage.getInt(key);
                        switch (assist_instrument_value) {
                            case -1:
                                value = "未填寫";
                                break;
                            case 0:
                                value = "助行器";
                                break;
                            case 1:
                                value = "四腳拐";
                                break;
                            case 2:
                                value = "單拐";
                                break;
                            case 3:
                                value = "腋下拐";
                                break;
                        }
                        parm.put("assist_instrument", value);
                        break;

                    case "行走訓練":
                        walking_training_value = recordPage.getInt(key);
                        break;
                    case "行走訓練數值":
                        // The walking flag picks the prefix for the distance, e.g. flag 1 with
                        // "200" gives "跑步機200公尺".
                        switch (walking_training_value) {
                            case -1:
                                value = "未填寫";
                                break;
                            case 0:
                                value = "輔具" + recordPage.getString(key) + "公尺";
                                break;
                            case 1:
                                value = "跑步機" + recordPage.getString(key) + "公尺";
                                break;
                            case 2:
                                value = "步態訓練機" + recordPage.getString(key) + "公尺";
                                break;
                        }
                        parm.put("walking_training", value);
                        break;

                    case "上下樓梯訓練":
                        come_downstairs_value = recordPage.getInt(key);
                        break;
                    case "上下樓梯訓練數值":
                        switch (come_downstairs_value) {
                            case -1:
                                value = "未填寫";
                                break;
                            case 0:
                                value = "樓層" + recordPage.getString(key) + "樓";
                                break;
                        }
                        parm.put("come_downstairs", value);
                        break;

                    case "關節運動":
                        joint_movement_value = recordPage.getInt(key);
                        break;
                    case "關節運動數值":
                        switch (joint_movement_value) {
                            case -1:
                                value = "未填寫";
                                break;
                            case 0:
                                // For example, a stored "0" from a blank box is sent as "0次/每日".
                                value = recordPage.getString(key) + "次/每日";
                                break;
                        }
                        parm.put("joint_movement", value);
                        break;

                    case "坐站平衡訓練":
                        balance_training_value = recordPage.getInt(key);
                        break;
                    case "坐站平衡訓練數值":
                        switch (balance_training_value) {
                            case -1:
                                value = "未填寫";
                                break;
                            case 0:
                                value = "起立坐下" + recordPage.getString(key) + "次/每日";
                                break;
                        }
                        parm.put("balance_training", value);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callbacks above react only to the api name physiotherapyLog.
        api_pub.physiotherapyLog(Globals.getInstance().getTargetURLBase(), parm);
    }


    private void showSendDataDialog() {
        // Ignores a second tap within one second of the last accepted click.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_personal_case_submit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);

        TextView send_dialog_btn = view.findViewById(R.id.sendBtn);
        TextView reset_dialog_btn = view.findViewById(R.id.resetBtn);

        final AlertDialog alertDialog = builder.create();


        send_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
                // Clearing the timestamp lets goToActivity pass its own one-second check, which
                // the click that opened this dialog would otherwise trip.
                mLastClickTime = 0;
                goToActivity("casestep2_2");
                alertDialog.dismiss();
                finish();
            }
        });

        reset_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastClickTime = 0;
                // Discard returns to the first physiotherapy page without calling saveData,
                // forwarding recordPage unchanged.
                goToActivity("casestep");
                alertDialog.dismiss();
                finish();
            }
        });


        // Pins the dialog to the top centre, offset 100 pixels down, before it is shown.
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        attributes.y = 100;
        alertDialog.show();
    }

    private void goToActivity(String name) {
        // Shares mLastClickTime with showSendDataDialog, so any navigation within a second of the
        // previous accepted click is dropped without notice.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        // 為 true 時不帶入紀錄頁面
        boolean isAssist = false;
        Intent intent;
        // "casestep" becomes modelName "casestep2_1" and carries the record. "casestep2" also
        // becomes "casestep2_1" but carries no record. "casestep2_2" opens the step list with its
        // name unchanged, and any other name opens PersonalCasePage1Activity.
        switch (name) {
            case "casestep":
                intent = new Intent(this, PersonalCasePhysiotherapy1Activity.class);
                name += "2_1";
                break;
            case "casestep2":
                intent = new Intent(this, PersonalCasePhysiotherapy1Activity.class);
                name += "_1";
                isAssist = true;
                break;
            case "casestep2_2":
                intent = new Intent(this, PersonalCaseStepActivity.class);
                break;
            default:
                intent = new Intent(this, PersonalCasePage1Activity.class);
                break;
        }
        intent.putExtra("modelName", name);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);
        if (!isAssist) {
            intent.putExtra("Recorder", recordPage.toString());
        }

        startActivity(intent);
    }


    @Override
    public void topRightClick() { }
    @Override
    public void topRightClick2() { }

    @Override
    public void topLeftClick() {
        // Hands this class name to globals.exit, then closes this page.
        globals.exit(getLocalClassName());
        finish();
    }

    /**
     * Adds the top bar when the container is empty. Otherwise it replaces the bar and records the
     * swap on the back stack, so Back brings the previous bar back.
     */
    public void setTop(String value){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction manager = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment newfm = TopFragment.newInstance(value, 6);

        if (fragment == null) {
            manager.add(R.id.modeltopLayout, newfm,
                    TopFragment.class.getName());
            manager.commit();
        } else {
            manager.replace(R.id.modeltopLayout, newfm,
                    TopFragment.class.getName());
            manager.addToBackStack(TopFragment.class.getSimpleName());
            manager.commit();
        }
    }
}
