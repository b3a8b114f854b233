/*
 * Drives the second occupational-therapy assessment page of a personal case, where three activity
 * items are answered with option buttons, a four-way sub choice and two pairs of count fields. A
 * JSON record passed in the "Recorder" extra is parsed into act, actSub and value, which set the
 * initial button and field states, and clicks then update those arrays. The send path writes the
 * arrays back into the same record. It then turns every key it recognises, including keys left by
 * earlier pages, into form fields and posts them through Api_pub, whose reply arrives in success
 * or fail. Navigation hands the record to the next or previous page as a JSON string extra.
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

/**
 * Receives functionalTherapyLog web-API replies through Callback_WebApi and header-bar clicks
 * through TopInterface.
 */
public class PersonalCaseOT2Activity extends AppCompatActivity implements Callback_WebApi,
        TopInterface {
    private static final String TAG = "PersonalCaseOT2Activity";
    /**
     * Time of the last accepted tap in SystemClock.elapsedRealtime milliseconds.
     * showSendDataDialog and goToActivity share it to ignore a second tap within 1000 ms, and it
     * is reset to 0 when one call must follow the other.
     */
    private long mLastClickTime = 0;
    private Globals globals;
    /**
     * Jagged grid of option buttons with one row per actTitle entry. The rows are allocated in
     * setFindViewById with 3, 1 and 1 buttons, so they are null until that runs.
     */
    private Button[][] options_btn = new Button[3][];
    /**
     * The four sub-option buttons of the third item; the chosen index, 0 to 3, is kept in actSub.
     */
    private Button[] options_sub_btn = new Button[4];
    /**
     * Count fields: row 0 belongs to actTitle index 1 and row 1 to index 2. Each row holds the two
     * numbers stored as "a,b" under the title plus the 數值 suffix.
     */
    private EditText[][] options_editText = new EditText[2][2];

    private AccountData accountData;

    /**
     * Working record shared with the other pages. It is read from the intent, updated by passData
     * or saveData, walked by webapi_sendData and forwarded as a string by goToActivity.
     */
    private JSONObject recordPage;

    /**
     * These strings double as the record's keys, and their order fixes the index used by act,
     * value and the options_btn rows.
     */
    private String[] actTitle = {"坐姿平衡訓練", "鼓勵自行翻身與坐起", "鼓勵ADL獨立"};

    /**
     * Selected option per item, or -1 when nothing is chosen or stored. Row 0 stores the button
     * index, and rows 1 and 2 store 1 when their single button is pressed.
     */
    private int[] act = new int[actTitle.length];
    private int actSub = -1;
    /**
     * Raw count text per item as read from the record. Only indexes 1 and 2 are read back, since
     * only those items have count fields.
     */
    private String[] value = new String[actTitle.length];

    private String modelName;
    private String nour_member_sno;
    private String userdata;

    private List<JSONObject> list;

    /**
     * Only replies to functionalTherapyLog are handled, and only the first array element is
     * inspected. status must be the string "1" to show the success toast, and a missing status
     * counts as "0". On failure, err_msg is appended to the toast text when present.
     */
    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            case "functionalTherapyLog":
                JSONObject mJson = para.getJSONObject(0);
                String result = "0";
                if (mJson.has("status"))
                    result = mJson.getString("status");
                if (result.equals("1")) {
                    Toast.makeText(this, "資料上傳成功", Toast.LENGTH_SHORT).show();
                } else {
                    String message = "資料上傳失敗";
                    if (mJson.has("err_msg")) {
                        message = "上傳失敗 : " + mJson.getString("err_msg");
                    }
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * A failed functionalTherapyLog call shows a generic failure toast, using the application
     * context rather than the activity.
     */
    @Override
    public void fail(JSONObject para, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            case "functionalTherapyLog":
                Toast.makeText(getApplicationContext(),"資料上傳失敗",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcase_ot_page_2);
        initail();
    }

    /**
     * The order matters. The record and intent extras are loaded first, views are found before
     * listeners are attached, and setButtonSize runs last because it needs both the found views
     * and the parsed act, actSub and value arrays.
     */
    private void initail() {
        /* get global */
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        getRecorder();
        getDataFromIntent();

        setFindViewById();
        setListener();
        // The header fragment is added only when the container is empty, since the FragmentManager
        // restores an existing one when the activity is recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("管理師個案評估");
        }
        setButtonSize();
    }
    /**
     * Copies the extras that goToActivity forwards unchanged to the next page; modelName is only
     * printed here.
     */
    private void getDataFromIntent() {
        Intent intent;
        intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");
        System.out.println("modelName = " + modelName);
    }

    /**
     * A missing or malformed "Recorder" extra leaves an empty record, so every item starts
     * unselected.
     */
    private void getRecorder() {
        try {
            if (getIntent().getStringExtra("Recorder") != null)
                recordPage = new JSONObject(getIntent().getStringExtra("Recorder"));
            else
                recordPage = new JSONObject();
        } catch (JSONException e) {
            recordPage = new JSONObject();
            e.printStackTrace();
        }
        // Each item's stored text is either "n" or "n,s": "2" gives act = 2, and "1,3" gives act =
        // 1 and actSub = 3. A missing key, or text whose first part is not a number, leaves act at
        // -1. Any item whose text has a comma overwrites actSub.
        for (int i = 0; i < act.length; i++) {
            act[i] = -1;
            try {
                String temp = recordPage.getString(actTitle[i]);
                int index = temp.indexOf(",");
                if (index > 0) {
                    act[i] = Integer.parseInt(temp.substring(0, index));
                    actSub = Integer.parseInt(temp.substring(index + 1));
                } else {
                    act[i] = Integer.parseInt(temp);
                }
            } catch (Exception e) {
            }
            // Count text is kept raw. A missing key leaves the entry null, which setButtonSize
            // treats as having no counts.
            try {
                value[i] = recordPage.getString(actTitle[i] + "數值");
            } catch (Exception e) {
            }
        }
    }

    private void setButtonSize() {
        for (int i = 0; i < options_btn.length; i++) {
            for (int j = 0; j < options_btn[i].length; j++) {
                // A button shows as checked only when act[i] equals its stored value: the index in
                // row 0, the index plus 1 in rows 1 and 2.
                if (act[i] == (i > 0 ? j + 1 : j)) {
                    options_btn[i][j].setBackgroundResource(R.drawable.icon_checked);
                } else {
                    options_btn[i][j].setBackgroundResource(R.drawable.icon_checked_grey);
                }
            }
        }
        // When actSub is -1, all four sub buttons show grey.
        for (int i = 0; i < options_sub_btn.length; i++) {
            if (actSub == i) {
                options_sub_btn[i].setBackgroundResource(R.drawable.icon_checked);
            } else {
                options_sub_btn[i].setBackgroundResource(R.drawable.icon_checked_grey);
            }
        }
        // Splits "3,10" into the two fields of the matching row. A value with one part fills only
        // the first field, and any extra parts are ignored.
        for (int i = 0; i < options_editText.length; i++) {
            if (value[i + 1] != null && value[i + 1].length() > 0) {
                String[] temp = value[i + 1].split(",");
                for (int j = 0; j < options_editText[i].length; j++) {
                    if (j < temp.length)
                        options_editText[i][j].setText(temp[j]);
                }
            }
        }
    }
    private void setListener() {
        findViewById(R.id.buttonPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the first page carrying the record as it was loaded, because
                // nothing from this page's selections is written into recordPage before leaving.
                goToActivity("casestep");
                finish();
            }
        });
        findViewById(R.id.buttonPass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites all three items with 0, the third as "0, -1", and clears their counts
                // before the record is passed to the step page.
                passData();
                goToActivity("casestep2_3");
                finish();
            }
        });
        findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSendDataDialog();
            }
        });

        // finalI and finalJ are copied on each iteration because the anonymous listeners need
        // effectively final values.
        for (int i = 0; i < options_btn.length; i++) {
            for (int j = 0; j < options_btn[i].length; j++) {
                final int finalI = i;
                final int finalJ = j;
                options_btn[i][j].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the tapped button and stores its value: the index for row 0, and
                        // always 1 for rows 1 and 2. A tap on a single-button row can therefore
                        // only select it, never clear it.
                        options_btn[finalI][finalJ].setBackgroundResource(R.drawable.icon_checked);
                        act[finalI] = finalJ;
                        if (finalI > 0) {
                            act[finalI]++;
                        }
                        // Walking k from 1 to length minus 1 with (finalJ + k) % length visits
                        // every other button in the row exactly once. With three buttons and
                        // finalJ = 2 it greys indexes 0 and 1, and for one-button rows the loop
                        // does nothing.
                        for (int k = 1; k < options_btn[finalI].length; k++) {
                            options_btn[finalI][(finalJ + k) % options_btn[finalI].length].setBackgroundResource(R.drawable.icon_checked_grey);
                        }
                    }
                });
            }
        }
        for (int i = 0; i < options_sub_btn.length; i++) {
            final int index = i;
            options_sub_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    options_sub_btn[index].setBackgroundResource(R.drawable.icon_checked);
                    actSub = index;
                    // Uses the same wrap-around greying as the option rows, so tapping index 1
                    // greys 2, 3 and 0.
                    for (int k = 1; k < options_sub_btn.length; k++) {
                        options_sub_btn[(index + k) % options_sub_btn.length].setBackgroundResource(R.drawable.icon_checked_grey);
                    }
                }
            });
        }
    }

    /**
     * The row sizes set here must match the value rules in setButtonSize and the click listeners:
     * row 0 has three choices, and rows 1 and 2 have one each.
     */
    private void setFindViewById() {
        options_btn[0] = new Button[3];
        options_btn[1] = new Button[1];
        options_btn[2] = new Button[1];
        options_btn[0][0] = findViewById(R.id.options_btn1);
        options_btn[0][1] = findViewById(R.id.options_btn1_1);
        options_btn[0][2] = findViewById(R.id.options_btn1_2);
        options_btn[1][0] = findViewById(R.id.options_btn2);
        options_btn[2][0] = findViewById(R.id.options_btn3);
        options_sub_btn[0] = findViewById(R.id.options_btn3_1);
        options_sub_btn[1] = findViewById(R.id.options_btn3_2);
        options_sub_btn[2] = findViewById(R.id.options_btn3_3);
        options_sub_btn[3] = findViewById(R.id.options_btn3_4);
        options_editText[0][0] = findViewById(R.id.options_editText2);
        options_editText[0][1] = findViewById(R.id.options_editText2_1);
        options_editText[1][0] = findViewById(R.id.options_editText3);
        options_editText[1][1] = findViewById(R.id.options_editText3_1);
    }
    /**
     * Used by the pass button. Every act entry becomes 0 and is written as text, the third with ",
     * -1" appended. Each count key is set to an empty string, which webapi_sendData reads as
     * counts of 0. The local value shadows the field of the same name.
     */
    private void passData() {
        for (int i = 0; i < act.length; i++) {
            act[i] = 0;
            String value = act[i] + "";
            if (i == 2) {
                value += ", -1";
            }
            try {
                recordPage.put(actTitle[i], value);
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
     * Writes the current selections back into the record and then sends it. The third item carries
     * actSub, so act[2] = 1 with actSub = 0 is stored as "1,0".
     */
    private void saveData() {
        for (int i = 0; i < act.length; i++) {
            try {
                String value = act[i] + "";
                if (i == 2) {
                    value += "," + actSub;
                }
                recordPage.put(actTitle[i], value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Counts are stored only for an item whose act is not -1. Blank fields become 0, so "3"
        // and an empty field give "3,0".
        if (act[1] >= 0) {
            String value = (options_editText[0][0].getText().toString().isEmpty() ? "0" : options_editText[0][0].getText().toString()) + "," +
                    (options_editText[0][1].getText().toString().isEmpty() ? "0" : options_editText[0][1].getText().toString());
            try {
                recordPage.put(actTitle[1] + "數值", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (act[2] >= 0) {
            String value = (options_editText[1][0].getText().toString().isEmpty() ? "0" : options_editText[1][0].getText().toString()) + "," +
                    (options_editText[1][1].getText().toString().isEmpty() ? "0" : options_editText[1][1].getText().toString());
            try {
                recordPage.put(actTitle[2] + "數值", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The request is built from the whole record, including keys from earlier pages, not only
        // the keys written above.
        webapi_sendData();
    }
    /**
     * Each recognised option key maps its number to a fixed label, and each matching 數值 key
     * prefixes that label with the two counts. Unrecognised keys are skipped. A JSONException
     * stops the walk, but the request is still sent with whatever para already holds.
     */
    private void webapi_sendData() {
        Api_pub api = new Api_pub(this);
        Map<String, String> para = new HashMap<>();
        para.put("user_sno", accountData.getUserid());
        try {
            // A 數值 key prepends its counts to whatever the field's variable holds when that key is
            // reached. The label is included only if its option key was visited earlier; otherwise
            // the counts alone are stored, and a later option key then replaces them.
            Iterator<String> iterator = recordPage.keys();
            String assist_instrument = "";
            String muscle_movement = "";
            String hand_exercise = "";
            String balance_training = "";
            String turn_over = "";
            String independent = "";
            while (iterator.hasNext()) {
                String key = iterator.next();
                String[] temp;
                switch (key) {
                    case "關節運動":
                        temp = recordPage.getString(key).split(",");
                        // Earlier-page items are stored as "main,sub". Sub -1 reports the unfilled
                        // label when main is 0 and an empty string otherwise. Sub 0 or 1 picks a
                        // label here, and any other sub keeps the previous text.
                        switch (Integer.parseInt(temp[1])) {
                            case -1:
                                if (Integer.parseInt(temp[0]) == 0)
                                    assist_instrument = "未填寫";
                                else
                                    assist_instrument = "";
                                break;
                            case 0:
                                assist_instrument = "上肢被動關節運動";
                                break;
                            case 1:
                                assist_instrument = "掌腕指被動關節運動";
                                break;
                            default:
                        }
                        para.put("assist_instrument", assist_instrument);
                        break;
                    case "關節運動數值":
                        // Text with no comma after its first character, such as the empty string
                        // written by passData, counts as "0,0".
                        if (recordPage.getString(key).indexOf(",") > 0) {
                            temp = recordPage.getString(key).split(",");
                        } else {
                            temp = new String[]{"0", "0"};
                        }
                        // For example, "3,10" with a label already set yields "一天3回，一回10次；"
                        // followed by the label.
                        assist_instrument = "一天" + temp[0] + "回，一回" + temp[1] + "次；" + assist_instrument;
                        para.put("assist_instrument", assist_instrument);
                        break;
                    case "上肢功能與肌力運動":
                        temp = recordPage.getString(key).split(",");
                        // This item has three sub labels, for subs 0 to 2.
                        switch (Integer.parseInt(temp[1])) {
                            case -1:
                                if (Integer.parseInt(temp[0]) == 0)
                                    muscle_movement = "未填寫";
                                else
                                    muscle_movement = "";
                                break;
                            case 0:
                                muscle_movement = "手抬高拍球";
                                break;
                            case 1:
                                muscle_movement = "抓握毛巾";
                                break;
                            case 2:
                                muscle_movement = "拿沙包";
                                break;
                            default:
                        }
                        para.put("muscle_movement", muscle_movement);
                        break;
                    case "上肢功能與肌力運動數值":
                        if (recordPage.getString(key).indexOf(",") > 0) {
                            temp = recordPage.getString(key).split(",");
                        } else {
                            temp = new String[]{"0", "0"};
                        }
                        muscle_movement = "一天" + temp[0] + "回，一回" + temp[1] + "次；" + muscle_movement;
                        para.put("muscle_movement", muscle_movement);
                        break;
                    case "手部功能運動":
                        temp = recordPage.getString(key).split(",");
                        switch (Integer.parseInt(temp[1])) {
                            case -1:
                                if (Integer.parseInt(temp[0]) == 0)
                                    hand_exercise = "未填寫";
                                else
                                    hand_exercise = "";
                                break;
                            case 0:
                                hand_exercise = "手部自行握放";
                                break;
                            case 1:
                                hand_exercise = "好手帶壞手上抬";
                                break;
                            case 2:
                                hand_exercise = "手握長棍平舉";
                                break;
                            default:
                        }
                        para.put("hand_exercise", hand_exercise);
                        break;
                    case "手部功能運動數值":
                        if (recordPage.getString(key).indexOf(",") > 0) {
                            temp = recordPage.getString(key).split(",");
                        } else {
                            temp = new String[]{"0", "0"};
                        }
                        hand_exercise = "一天" + temp[0] + "回，一回" + temp[1] + "次；" + hand_exercise;
                        para.put("hand_exercise", hand_exercise);
                        break;
                    case "坐姿平衡訓練":
                        // getInt reads the stored string as a number. -1 reports the unfilled
                        // label, 0 to 2 each pick a setting, and any other value keeps the empty
                        // text.
                        switch (recordPage.getInt(key)) {
                            case -1:
                                balance_training = "未填寫";
                                break;
                            case 0:
                                balance_training = "床頭搖高";
                                break;
                            case 1:
                                balance_training = "床邊";
                                break;
                            case 2:
                                balance_training = "輪椅";
                                break;
                            default:
                        }
                        para.put("balance_training", balance_training);
                        break;
                    case "鼓勵自行翻身與坐起":
                        // Only -1 produces a label. Any selected value leaves the text empty, so
                        // only the counts, if present, are sent.
                        if (recordPage.getInt(key) == -1)
                            turn_over = "未填寫";
                        para.put("turn_over", turn_over);
                        break;
                    case "鼓勵自行翻身與坐起數值":
                        if (recordPage.getString(key).indexOf(",") > 0) {
                            temp = recordPage.getString(key).split(",");
                        } else {
                            temp = new String[]{"0", "0"};
                        }
                        turn_over = "一天" + temp[0] + "回，一回" + temp[1] + "次；" + turn_over;
                        para.put("turn_over", turn_over);
                        break;
                    case "鼓勵ADL獨立":
                        temp = recordPage.getString(key).split(",");
                        // Unlike the earlier items, sub -1 reports unfilled only when main is also
                        // -1. Subs 0 to 3 match the four sub buttons, so "1,2" sends the third sub
                        // label.
                        switch (Integer.parseInt(temp[1])) {
                            case -1:
                                if (Integer.parseInt(temp[0]) == -1)
                                    independent = "未填寫";
                                else
                                    independent = "";
                                break;
                            case 0:
                                independent = "吃飯";
                                break;
                            case 1:
                                independent = "穿脫衣物";
                                break;
                            case 2:
                                independent = "轉位";
                                break;
                            case 3:
                                independent = "盥洗";
                                break;
                            default:
                        }
                        para.put("independent", independent);
                        break;
                    case "鼓勵ADL獨立數值":
                        if (recordPage.getString(key).indexOf(",") > 0) {
                            temp = recordPage.getString(key).split(",");
                        } else {
                            temp = new String[]{"0", "0"};
                        }
                        independent = "一天" + temp[0] + "回，一回" + temp[1] + "次；" + independent;
                        para.put("independent", independent);
                        break;
                    default:
                }
            }
       } catch (JSONException e) {
           e.printStackTrace();
       }
       // Globals supplies the server base, and the reply comes back through success or fail under
       // the name functionalTherapyLog.
       api.functionalTherapyLog(Globals.getInstance().getTargetURLBase(), para);
    }

    private void showSendDataDialog() {
        // A second tap within 1000 ms of the last accepted tap opens no second dialog.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_personal_case_submit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);
        TextView sendView = view.findViewById(R.id.sendBtn);
        TextView resetView = view.findViewById(R.id.resetBtn);
        final AlertDialog alertDialog = builder.create();
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
                // Clearing the tap time lets goToActivity pass its own 1000 ms check, which would
                // otherwise reject a call made so soon after this dialog opened.
                mLastClickTime = 0;
                goToActivity("casestep2_3");
                alertDialog.dismiss();
                finish();
            }
        });
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same reset as the send button. This path leaves without saving and
                // returns to the first page without the record.
                mLastClickTime = 0;
                goToActivity("casestep2");
                alertDialog.dismiss();
                finish();
            }
        });
        // The window attributes are changed in place before show, placing the dialog at the top
        // centre, 100 pixels down.
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER;
        params.y = 100;
        alertDialog.show();
    }
    /**
     * Shares mLastClickTime with showSendDataDialog, so a call within 1000 ms of the last accepted
     * tap returns without starting anything. Callers still call finish afterwards.
     */
    private void goToActivity(String ModelName) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        boolean isModal = false;
        Intent intent;
        // Both "casestep" and "casestep2" open PersonalCaseOT1Activity with modelName
        // "casestep2_2", and they differ only in isModal. "casestep2_3" opens the step page under
        // its own name, and any other name opens PersonalCasePage1Activity.
        switch (ModelName) {
            case "casestep":
                intent = new Intent(this, PersonalCaseOT1Activity.class);
                ModelName += "2_2";
                break;
            case "casestep2":
                intent = new Intent(this, PersonalCaseOT1Activity.class);
                ModelName += "_2";
                isModal = true;
                break;
            case "casestep2_3":
                intent = new Intent(this, PersonalCaseStepActivity.class);
                break;
            default:
                intent = new Intent(this, PersonalCasePage1Activity.class);
                break;
        }
        intent.putExtra("modelName", ModelName);
        intent.putExtra("nour_member_sno",nour_member_sno);
        intent.putExtra("userdata",userdata);
        // Only non-modal moves carry the record, which travels as the JSON text of recordPage.
        if (!isModal)
            intent.putExtra("Recorder", recordPage.toString());
        startActivity(intent);
    }

    /**
     * Adds the header fragment when the container is empty. If one already exists, it is replaced
     * and the replacement is put on the back stack.
     */
    public void setTop(String title){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment oneFragment = TopFragment.newInstance(title, 6);
        if (fragment == null) {
            ft.add(R.id.modeltopLayout, oneFragment, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, oneFragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    @Override
    public void topLeftClick() {
        // Passes this activity's local class name to globals.exit and then closes this page.
        globals.exit(this.getLocalClassName());
        this.finish();
    }

    /**
     * The header's right-side buttons have no action on this page.
     */
    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }
}
