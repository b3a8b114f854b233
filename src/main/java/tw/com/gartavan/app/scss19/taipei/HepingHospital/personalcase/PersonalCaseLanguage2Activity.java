/*
 * Shows the second page of a language-therapy case assessment: five activity check buttons, value
 * fields for three of them and a word-type spinner, all restored from and written back to a JSON
 * record passed between pages in the "Recorder" extra. initail reads the record into the act,
 * value and wordTypeNo arrays before it finds the views, then setButtonSize pushes that state into
 * the views. Confirming the send dialog runs saveData, which copies view state into recordPage,
 * and webapi_sendData flattens the record into a string map for the languageTherapyLog call, whose
 * outcome success and fail show as toasts. Going back and skipping go through goToActivity and
 * passData, and mLastClickTime is a one-second click guard shared by navigation and the dialog.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
 * Receives web API results through Callback_WebApi and top-bar clicks through TopInterface.
 */
public class PersonalCaseLanguage2Activity extends AppCompatActivity implements Callback_WebApi,TopInterface {
    private static final String TAG = "PersonalCaseLanguage2Activity";
    /**
     * Elapsed-realtime of the last accepted click. showSendDataDialog and goToActivity both check
     * and set it, so opening the dialog also blocks navigation for one second.
     */
    private long mLastClickTime = 0;
    private String modelName;
    private String nour_member_sno;
    private String userdata;
    /**
     * Whole case record keyed by activity title: a title holds -1 (unset) or 0 (checked), and
     * title plus "數值" holds a comma-separated value string. Keys that arrive in the incoming extra
     * and are not on this page are kept and also sent.
     */
    private JSONObject recordPage;

    private Globals globals;
    private AccountData accountData;
    private List<JSONObject> list;

    /**
     * Index i of these titles pairs with options_btn[i], act[i] and value[i], and each title is
     * also the JSON key.
     */
    private String[] actTitle = { "清潔按摩口腔", "顏面口腔按摩/運動", "注意力/嗓音訓練", "正確回應指令/問句/對話/短文", "手寫/口說", };
    /**
     * Per-activity state: -1 unset, 0 checked. A button click sets 0, and only passData sets it
     * back to -1.
     */
    private int[] act = new int[actTitle.length];
    /**
     * Raw value strings read from the record. Only indices 0, 1 and 4 have edit fields to show
     * them in.
     */
    private String[] value = new String[actTitle.length];
    private Button[] options_btn = new Button[actTitle.length];
    /**
     * Three field groups: group 0 serves activity 0 (one field), group 1 serves activity 1 (two
     * fields) and group 2 serves activity 4 (one field). Activities 2 and 3 have no fields.
     */
    private EditText[][] options_editText = new EditText[3][];

    private Spinner wordType;
    /**
     * Spinner position 0 to 2, stored in the record under "語言類型".
     */
    private int wordTypeNo;

    @Override
    public void success(JSONArray jsonArray,String api_name) throws JSONException {
        System.out.println("ApiName = "+api_name+" para = "+jsonArray);
        switch ( api_name)
        {
            case "languageTherapyLog":
                JSONObject jo = jsonArray.getJSONObject(0);
                String status = jo.has("status") ? jo.getString("status") : "0";
                if(status.equals("1"))
                {
                    Toast.makeText(this,"資料上傳成功",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(this,jo.has("err_msg") ? "上傳失敗 : "+ jo.getString("err_msg"):"資料上傳失敗",Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }

    @Override
    public void fail(JSONObject jsonObject,String api_name) {
        Logs.e(TAG, "ApiName = "+api_name+" para = "+jsonObject);

        switch ( api_name)
        {
            case "languageTherapyLog":
                Toast.makeText(getApplicationContext(),"資料上傳失敗",Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcase_language_page_2);

        // Must run after setContentView, because setFindViewById looks up views in that layout.
        initail();
    }

    /**
     * Order matters here. getRecorder fills act, value and wordTypeNo first, and the views must be
     * found before setListener and setButtonSize dereference them.
     */
    private void initail()
    {
        globals = Globals.getInstance();
        // Registers this activity with Globals; topLeftClick later passes its class name to
        // globals.exit.
        globals.addActivity(this);

        // Supplies the user id sent as user_sno.
        accountData = daoAccount.getInstance(PersonalCaseLanguage2Activity.this).getAccount();

        getRecorder();
        getDataFromIntent();
        setFindViewById();
        setListener();
        // Adds the top bar only when the container is empty, so a fragment the system restored is
        // kept.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("管理師個案評估");
        }
        setButtonSize();
    }

    /**
     * These three extras are passed on unchanged by goToActivity.
     */
    private void getDataFromIntent()
    {
        Intent intent = getIntent();

        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");
        System.out.println("modelName = "+ modelName);
    }

    /**
     * A missing or unparsable Recorder extra gives an empty record. For example, a Recorder of
     * {"清潔按摩口腔":0,"清潔按摩口腔數值":"3"} gives act[0]=0 and value[0]="3", leaves the other acts at -1 and
     * the other values null, and sets wordTypeNo to 0.
     */
    private void getRecorder()
    {
        try
        {
            if( getIntent().getStringExtra("Recorder") != null )
            {
                recordPage = new JSONObject(getIntent().getStringExtra("Recorder"));
            }
            else
            {
                recordPage = new JSONObject();
            }
        }
        catch (JSONException e)
        {
            recordPage = new JSONObject();
            e.printStackTrace();
        }

        for( int i = 0 ; i < act.length ; i++ )
        {
            // The default is set before the try, so a missing key, whose lookup throws and is
            // ignored, leaves the activity unset.
            act[i] = -1;

            try
            {
                act[i] = recordPage.getInt(actTitle[i]);
            } catch (Exception e)
            {

            }

            try
            {
                value[i]= recordPage.getString(actTitle[i] + "數值");
            } catch (Exception e)
            {

            }
        }

        // Spinner position defaults to the first item when the record has no language type.
        wordTypeNo = 0;

        try
        {
            wordTypeNo = recordPage.getInt("語言類型");
        } catch (Exception e)
        {

        }
    }

    /**
     * Sets each button's icon from act (checked when 0 or more, grey otherwise) and fills the
     * fields by splitting the value strings on commas. Extra parts are ignored and missing parts
     * leave fields untouched, so value[1]="5,10" fills both fields while "5" fills only the first.
     */
    private void setButtonSize()
    {
        for( int i = 0 ; i < options_btn.length ; i ++ )
        {
            if( act[i] >= 0 )
            {
                options_btn[i].setBackgroundResource( R.drawable.icon_checked );
            }
            else
            {
                options_btn[i].setBackgroundResource( R.drawable.icon_checked_grey );
            }
        }
        if( value[0] != null && value[0].length() > 0 )
        {
            String[] s = value[0].split(",");

            for( int i =0 ; i < options_editText[0].length ;i++ )
            {
                if(i < s.length )
                {
                    options_editText[0][i].setText(s[i]);
                }
            }
        }
        if( value[1] != null && value[1].length() > 0 )
        {
            String[] s = value[1].split(",");

            for( int i =0 ; i < options_editText[1].length ;i++ )
            {
                if(i < s.length )
                {
                    options_editText[1][i].setText(s[i]);
                }
            }
        }

        // Activity 4's value goes to field group 2, the one bound to the last field.
        if( value[4] != null && value[4].length() > 0 )
        {
            String[] s = value[4].split(",");

            for( int i =0 ; i < options_editText[2].length ;i++ )
            {
                if(i < s.length )
                {
                    options_editText[2][i].setText(s[i]);
                }
            }
        }

        // wordTypeNo must be a valid position in the three spinner items.
        wordType.setSelection(wordTypeNo);
    }



    private void setListener()
    {
        findViewById(R.id.buttonPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous page is started first, carrying the current record, and this page
                // then closes.
                goToActivity("casestep");
                finish();
            }
        });

        findViewById(R.id.buttonPass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every activity on this page unset in recordPage and closes without sending
                // anything or opening another page.
                passData();
                finish();
            }
        });

        findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending happens only after confirming in the dialog.
                showSendDataDialog();
            }
        });

        wordType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps wordTypeNo in step with the spinner so that saveData stores the current
                // choice.
                wordTypeNo = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        for( int i = 0 ; i < options_btn.length  ;i++ )
        {
            // Each listener captures its own final copy of the index.
            final int j = i;
            options_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click can only check an activity; nothing on this page unchecks one.
                    options_btn[j].setBackgroundResource( R.drawable.icon_checked );
                    act[j] = 0;
                }
            });
        }
    }

    /**
     * The group sizes set here decide how many comma parts setButtonSize restores and saveData
     * writes.
     */
    private void setFindViewById()
    {
        options_btn[0] = findViewById(R.id.options_btn1);
        options_btn[1] = findViewById(R.id.options_btn2);
        options_btn[2] = findViewById(R.id.options_btn3);
        options_btn[3] = findViewById(R.id.options_btn4);
        options_btn[4] = findViewById(R.id.options_btn5);

        options_editText[0] = new EditText[1];
        options_editText[1] = new EditText[2];
        options_editText[2] = new EditText[1];

        options_editText[0][0] = findViewById(R.id.options_editText1);

        options_editText[1][0] = findViewById(R.id.options_editText2);
        options_editText[1][1] = findViewById(R.id.options_editText2_1);

        options_editText[2][0] = findViewById(R.id.options_editText5);

        //語言類型
        wordType = findViewById(R.id.words_spinner);
        // Item order defines wordTypeNo: 0, 1 and 2 match the three cases of the "語言類型" switch in
        // webapi_sendData.
        String[] spinItems = new String[]{ "單字　　" , "短文　　" , "對話　　"};
        ArrayAdapter<String> wordTypeAdapter = new ArrayAdapter<>( this ,android.R.layout.simple_spinner_dropdown_item , spinItems);
        wordType.setAdapter(wordTypeAdapter);
    }

    /**
     * Resets this page in recordPage: each activity to -1, each value string to empty, and the
     * language type to 0.
     */
    private void passData()
    {
        for( int i = 0 ; i < act.length ; i++ )
        {
            act[i] = -1;

            try
            {
                recordPage.put(actTitle[i], act[i]);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            try
            {
                recordPage.put(actTitle[i] + "數值", "");
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        wordTypeNo = 0;
        try
        {
            recordPage.put("語言類型",wordTypeNo);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes all five act values. It writes value strings only for checked activities that have
     * fields, with an empty field becoming "0": act[1]=0 with fields "3" and "" gives "3,0".
     * Unchecked activities keep any value string already in the record.
     */
    private void saveData()
    {
        for( int i = 0 ; i < act.length ; i++ )
        {
            try
            {
                recordPage.put(actTitle[i], act[i]);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        // Activity 0 has one field, so its value has no comma.
        if( act[0] >= 0 )
        {
            String s = "";
            s = options_editText[0][0].getText().toString().isEmpty() ? "0" : options_editText[0][0].getText().toString();

            try
            {
                recordPage.put(actTitle[0] + "數值",s);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
        if( act[1] >= 0 ) {
            String s = "";
            s += options_editText[1][0].getText().toString().isEmpty() ? "0" : options_editText[1][0].getText().toString();
            s += ",";
            s += options_editText[1][1].getText().toString().isEmpty() ? "0" : options_editText[1][1].getText().toString();
            try
            {
                recordPage.put(actTitle[1] + "數值",s);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        if( act[4] >= 0 ) {
            String s = "";
            s += options_editText[2][0].getText().toString().isEmpty() ? "0" : options_editText[2][0].getText().toString();

            try
            {
                recordPage.put(actTitle[4] + "數值",s);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }



        try
        {
            recordPage.put("語言類型",wordTypeNo);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        System.out.println("recordPage1="+recordPage.toString());
        // Sending runs only after recordPage holds this page's values.
        webapi_sendData();
    }

    /**
     * Walks every key in recordPage, including keys from other pages, and turns each recognised
     * key into one text field of the request map; unknown keys are skipped. Several fields are
     * built by appending across keys, so the text depends on the order keys() returns them. A
     * JSONException ends the loop, but the request is still made with the fields gathered so far.
     */
    private void webapi_sendData()
    {
        Api_pub api_pub = new Api_pub(this);

        Map<String, String> map = new HashMap<>();
        map.put("user_sno", accountData.getUserid());

        try
        {
            Iterator<String> keys = recordPage.keys();
            String gastric_tube = "";
            String by_mouth = "";
            String drink_water = "";
            String clean_mouth = "";
            String facial_massage = "";
            String attention = "";
            String response_training = "";
            String write_speak = "";
            String key = "";

            while ( keys.hasNext() )
            {
                key = keys.next();
                switch ( key )
                {
                    // -1 gives the not-filled text and 0 gives the label. Any other value leaves
                    // the text empty.
                    case "完全鼻胃管進食":

                        switch (recordPage.getInt(key))
                        {
                            case -1:
                                gastric_tube = "未填寫";
                                break;
                            case 0:
                                gastric_tube = "完全鼻胃管進食";
                                break;
                        }
                        map.put("gastric_tube",gastric_tube);
                    break;


                    case "由口進食":
                        switch (recordPage.getInt(key))
                        {
                            case -1:
                                by_mouth = "未填寫";
                                break;
                            case 0:
                                by_mouth = "由口進食:";
                                break;
                        }
                        map.put("by_mouth",by_mouth);
                        break;

                    // The string is split only when it has a comma after its first character;
                    // otherwise four zeros are used. "2,200,0,1" appends 每日2次，每次200c.c./0g./1碗 to
                    // whatever by_mouth already holds.
                    case "由口進食數值":
                        String[] eat = null;
                        if( recordPage.getString(key).indexOf(",") > 0 )
                        {
                            eat = recordPage.getString(key).split(",");
                        }
                        else
                        {
                            eat = new String[] { "0","0","0","0" };
                        }

                        by_mouth += "每日" + eat[0] + "次，每次" + eat[1] + "c.c./" + eat[2] + "g./" + eat[3] + "碗";
                        map.put("by_mouth",by_mouth);


                        break;

                    // Inserts the food type right after the first colon in by_mouth, which is
                    // present only when "由口進食" was 0 and read earlier. For example, with type 1
                    // the text "由口進食:每日2次…" becomes "由口進食:半流質，每日2次…".
                    case "食物類型":
                        String type = "";
                        switch (recordPage.getInt(key))
                        {
                            case 0:
                                type = "流質，";
                                break;
                            case 1:
                                type = "半流質，";
                                break;
                            case 2:
                                type = "普通，";
                                break;
                        }
                        int index = by_mouth.indexOf(":");
                        if(index > 0)
                        {
                            by_mouth = by_mouth.substring(0,index+1) + type + by_mouth.substring(index+1);
                            map.put("by_mouth",by_mouth);
                        }
                        break;

                    case "由口喝水":
                        switch (recordPage.getInt(key))
                        {
                            case -1:
                                drink_water = "未填寫";
                                break;
                            case 0:
                                drink_water = "由口喝水，";
                                break;
                        }
                        map.put("drink_water",drink_water);
                        break;

                    // Like the by-mouth value but with three parts. Without a comma, zeros fill
                    // every slot.
                    case "由口喝水數值":
                        String[] drink = null;
                        if( recordPage.getString(key).indexOf(",") > 0 )
                        {
                            drink = recordPage.getString(key).split(",");
                        }
                        else
                        {
                            drink = new String[] { "0","0","0" };
                        }

                        drink_water += "每日" + drink[0] + "次，每次" + drink[1] + "c.c./口/杯，每口" + drink[2] + "cc.";
                        map.put("drink_water",drink_water);
                        break;

                    case "清潔按摩口腔":
                        switch (recordPage.getInt(key))
                        {
                            case -1:
                                clean_mouth = "未填寫";
                                break;
                            case 0:
                                clean_mouth = "";
                                break;
                        }

                        map.put("clean_mouth",clean_mouth);
                        break;

                    // Replaces the text set by the activity key instead of appending. The value
                    // string saveData wrote, such as "3", is read as an int, giving 每日至少3次.
                    case "清潔按摩口腔數值":
                        clean_mouth = "每日至少" + recordPage.getInt(key) + "次";
                        map.put("clean_mouth",clean_mouth);
                        break;

                    case "顏面口腔按摩/運動":
                        switch (recordPage.getInt(key))
                        {
                            case -1:
                                facial_massage = "未填寫";
                                break;
                            case 0:
                                facial_massage = "";
                                break;
                        }
                        map.put("facial_massage",facial_massage);
                        break;

                    // Expects "count,per-minute", which is the two-field form saveData writes:
                    // "2,30" gives 每日2次，每次30下/分鐘.
                    case "顏面口腔按摩/運動數值":
                        String[] massage = null;
                        if( recordPage.getString(key).indexOf(",") > 0 )
                        {
                            massage = recordPage.getString(key).split(",");
                        }
                        else
                        {
                            massage = new String[] { "0","0" };
                        }

                        facial_massage = "每日" + massage[0] + "次，每次" + massage[1] + "下/分鐘";
                        map.put("facial_massage",facial_massage);
                        break;


                    case "注意力/嗓音訓練":
                        switch (recordPage.getInt(key))
                        {
                            case -1:
                                attention = "未填寫";
                                break;
                            case 0:
                                attention = "注意力/嗓音訓練";
                                break;
                        }
                        map.put("attention",attention);
                        break;

                    // Activities 2 and 3 send only their label or the not-filled text, because
                    // they have no value field.
                    case "正確回應指令/問句/對話/短文":
                        switch (recordPage.getInt(key))
                        {
                            case -1:
                                response_training = "未填寫";
                                break;
                            case 0:
                                response_training = "正確回應指令/問句/對話/短文";
                                break;
                        }
                        map.put("response_training",response_training);
                        break;

                    case "手寫/口說":
                        switch (recordPage.getInt(key))
                        {
                            case -1:
                                write_speak = "未填寫";
                                break;
                            case 0:
                                write_speak = "手寫/口說:";
                                break;
                        }
                        map.put("write_speak",write_speak);
                        break;

                    // Appends the count to the text from the "手寫/口說" key: state 0 with value "5"
                    // gives 手寫/口說:每日至少5.
                    case "手寫/口說數值":
                        write_speak += "每日至少" + recordPage.getInt(key);
                        map.put("write_speak",write_speak);
                        break;

                    // Inserts the type after write_speak's first colon, which is present only when
                    // "手寫/口說" was 0 and read earlier. For example, type 2 turns 手寫/口說:每日至少5 into
                    // 手寫/口說:對話，每日至少5.
                    case "語言類型":
                        String types = "";
                        switch (recordPage.getInt(key))
                        {
                            case 0:
                                types = "單字，";
                                break;
                            case 1:
                                types = "短文，";
                                break;
                            case 2:
                                types = "對話，";
                                break;
                        }
                        int location = write_speak.indexOf(":");
                        if(location > 0)
                        {
                            write_speak = write_speak.substring(0,location+1) + types + write_speak.substring(location+1);
                            map.put("write_speak",write_speak);
                        }
                        break;
                }
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }




        // The response comes back through success or fail with the name languageTherapyLog.
        api_pub.languageTherapyLog(Globals.getInstance().getTargetURLBase(),map);
    }

    /**
     * Ignores taps within one second of the last accepted click, then shows a confirmation dialog
     * whose send and reset text views close this page.
     */
    private void showSendDataDialog() {
        //防止用户多次点击
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        //弹出对话框
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_personal_case_submit, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(dialog_view);

        TextView sendBtn = (TextView) dialog_view.findViewById(R.id.sendBtn);
        TextView resetBtn = (TextView) dialog_view.findViewById(R.id.resetBtn);

        AlertDialog dialog = builder.create();
        //发送
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is saved and sent before the page closes, and the upload toasts
                // arrive later through the callbacks.
                saveData();
                dialog.dismiss();
                finish();
            }
        });
        //返回并且重新输入
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转上一頁
                mLastClickTime = 0;
                // mLastClickTime was cleared just before this, so goToActivity's one-second guard,
                // which opening the dialog armed, does not drop this jump.
                goToActivity("casestep2");
                dialog.dismiss();
                finish();
            }
        });

        // Window attributes are changed before show(): the dialog sits near the top, moved down by
        // 100.
        WindowManager.LayoutParams windowL = dialog.getWindow().getAttributes();
        windowL.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        windowL.y = 100;
        dialog.show();
    }


    /**
     * The parameter shadows the modelName field, so the extra is built from the step name.
     * "casestep" plus "2_2" and "casestep2" plus "_2" both give "casestep2_2", and both open
     * PersonalCaseLanguage1Activity. An unknown name restarts this activity.
     */
    private void goToActivity(String modelName)
    {
        //防止用户多次点击
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        int pageNo = -1;
        switch (modelName)
        {
            case "casestep2":
                //step2 上一頁
                pageNo = 1;
                break;
            case "casestep":
                //step 1 上一頁
                pageNo = 0;
                break;
        }
        Intent intent;
        switch (pageNo)
        {
            case 0:
                //step1 上一頁
                intent = new Intent(this, PersonalCaseLanguage1Activity.class);
                modelName += "2_2";
                break;
            case 1:
                //step2 上一頁
                intent = new Intent(this, PersonalCaseLanguage1Activity.class);
                modelName += "_2";
                break;
            default:
                intent = new Intent(this, PersonalCaseLanguage2Activity.class);
                break;
        }

        intent.putExtra("modelName", modelName);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);

        /**
         * 跳轉的時候帶上當前的數據；
         */
        if(pageNo != 1)
        {
            intent.putExtra("Recorder", recordPage.toString());
        }

        startActivity(intent);
    }

    /**
     * When the container is empty the top bar is added, otherwise it is replaced and the change
     * goes on the back stack.
     */
    public void setTop(String _Title) {

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction(); // 開始
        Fragment f1 = fragmentManager.findFragmentById(R.id.modeltopLayout);
        /** 新增Fragment*/
        TopFragment myFragment = TopFragment.newInstance(_Title, 6);
        if (f1 == null) {
            ft.add(R.id.modeltopLayout, myFragment,
                    TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, myFragment,
                    TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * 返回上一頁
     */
    @Override
    public void topLeftClick() {
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }
}
