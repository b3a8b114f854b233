/*
 * Drives the login screen: the user picks patient/family or nurse in a spinner, enters an ID and
 * password, and types back a four-digit code drawn on screen; tapping login sends the credentials
 * to one of three web API calls through Api_pub. Results come back through the Callback_WebApi
 * methods success and fail, which map the API name to a handler, and a patient login the server
 * rejects is retried as a family login. On success the account is saved through daoAccount, some
 * fields go into shared preferences, and gotoHomepage picks the home screen by package name and
 * login type. One click timestamp debounces the code refresh and the buttons together.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.account.AccountUtil;
import tw.com.gartavan.app.scss19.iSmartapp.homepage.HomepageActivity;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class AccountLoginActivity extends Activity implements Callback_WebApi
{
    private static final String TAG = "AccountLoginActivity";
    /**
     * Digits the verification code is drawn from; each of the four code characters is picked by a
     * random index from 0 to length-1, so from these ten.
     */
    private static final char[] CHARS = {'0','1','2','3','4','5','6','7','8','9'};
    /**
     * Backgrounds for the code; each refresh picks one at random, index 0 to 4.
     */
    private static final int[] IMGS = {R.drawable.capcha2
            , R.drawable.capcha4
            , R.drawable.capcha5
            , R.drawable.capcha7
            , R.drawable.capcha8};

    private EditText phoneEdit, pwdEdit, authEdit;
    private TextView verifyCodeText, fbBtn, twitterBtn, googleBtn, forgetPwdBtn, regBtn, loginBtn, phoneText;
    private ImageView verifyCodeImg;

    /**
     * Time of the last accepted tap on the elapsedRealtime clock. The code refresh and the login,
     * forgot-password and register buttons all share it, so a tap on any of them within 1000 ms of
     * another accepted tap is dropped.
     */
    private long mLastClickTime=0;
    /**
     * Upper bound on the characters kept in the password and code fields, enforced in their
     * afterTextChanged handlers.
     */
    int mMaxLenth = 20;
    private Globals globals;
    /**
     * Shown before each API request and dismissed in success or fail.
     */
    private ProgressDialog loading;
    private AccountUtil accountUtil;
    private Spinner sp_login_type;
    private AccountData accountdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated, so the window is marked secure from its first frame
        // and its content is kept out of screenshots.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_account_login);

        initail();
    }

    private void initail()
    {
        loading = new ProgressDialog(AccountLoginActivity.this);
        globals = Globals.getInstance();
        globals.addActivity(this);

        accountUtil = new AccountUtil(this);
        // Views must be bound first, because setListener and setData dereference the view fields.
        setFindViewById();
        setListener();
        setData();
    }

    private void setData()
    {
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Chalkduster.ttf");
        verifyCodeText.setTypeface(typeFace);
        generateVerifyCode();

    }

    private void generateVerifyCode()
    {
        // Also guards the first call from setData, which compares against the initial value 0.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
        mLastClickTime = SystemClock.elapsedRealtime();

        String verifyCode = "";
        int maxNum = CHARS.length - 1;
        int minNum = 0;
        int i;
        int count = 0;

        while (count < 4)
        {
            // With ten digits this is nextInt(10), giving an index from 0 to 9. For example, draws
            // of 3, 0, 7 and 7 build "3077".
            i = new Random().nextInt(maxNum - minNum + 1) + minNum;
            verifyCode = verifyCode.concat(String.valueOf(CHARS[i]));
            count ++;
            System.out.println("verifyCode = " + verifyCode);
        }
        // The text view holds the expected answer; each webapi_* method compares authEdit against
        // it.
        verifyCodeText.setText(verifyCode);

        maxNum = IMGS.length - 1;
        minNum = 0;

        // nextInt(5), so j is 0 to 4.
        int j = new Random().nextInt(maxNum - minNum + 1) + minNum;
        int index = IMGS[j];
        verifyCodeImg.setImageResource(index);
    }

    private void setListener()
    {
        verifyCodeText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                generateVerifyCode();
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();

                // Position 0 is the first spinner entry, patient/family; any other position takes
                // the nurse path.
                if (sp_login_type.getSelectedItemPosition() == 0)
                    webapi_getUser();
                else
                    webapi_getUserNurse();
            }
        });

        forgetPwdBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(AccountLoginActivity.this, AccountForgetPwdActivity.class);
                startActivity(intent);

            }
        });

        regBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}
                mLastClickTime = SystemClock.elapsedRealtime();

                // The policy screen is told it was opened for registration, and this login screen
                // then closes itself.
                Intent intent = new Intent(AccountLoginActivity.this, AccountPolicyActivity.class);
                intent.putExtra("fromRegister", true);
                startActivity(intent);
                globals.exit(getLocalClassName());
                finish();
            }
        });

        fbBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

            }
        });

        twitterBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

            }
        });

        googleBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

            }
        });

        sp_login_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the keyboard type, hint and label change; text already typed in the field
                // stays.
                if(position == 0) {
                    phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    phoneEdit.setHint("請輸入手機號碼");
                    phoneText.setText("請輸入手機號碼，共計10碼。");
                }
                 else
                 {
                     phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                     phoneEdit.setHint("請輸入帳號");
                     phoneText.setText("請輸入護理人員帳號。");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //EditText[密碼] 設定輸入最大長度
        pwdEdit.addTextChangedListener(new TextWatcher() {
            // Holds the field length after filtering, read by afterTextChanged to decide whether
            // to trim.
            private int cou = 0;;
            int selectionEnd=0;;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cou = before + count;
                String editable = pwdEdit.getText().toString();
                // Strips special characters as they are typed, e.g. "ab!" becomes "ab". setText
                // re-enters this watcher, but the second pass finds nothing to strip, so the
                // nesting stops after one level.
                String str = stringFilter(editable);
                if (!editable.equals(str))
                    pwdEdit.setText(str);
                // Moving the cursor to the end makes the trim below cut from index mMaxLenth to
                // the end of the text.
                pwdEdit.setSelection(pwdEdit.length());
                cou = pwdEdit.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with 22 characters and the cursor at the end, delete(20, 22) leaves the
                // first 20.
                if(cou > mMaxLenth){
                    selectionEnd = pwdEdit.getSelectionEnd();
                    s.delete(mMaxLenth,selectionEnd);
                }
            }
        });

        //EditText[驗證碼] 設定輸入最大長度
        authEdit.addTextChangedListener(new TextWatcher() {
            // Same filtering and trimming as the password watcher, applied to the code field.
            private int cou = 0;;
            int selectionEnd=0;;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cou = before + count;
                String editable = authEdit.getText().toString();
                String str = stringFilter(editable);
                if (!editable.equals(str))
                    authEdit.setText(str);
                authEdit.setSelection(authEdit.length());
                cou = authEdit.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(cou > mMaxLenth){
                    selectionEnd = authEdit.getSelectionEnd();
                    s.delete(mMaxLenth,selectionEnd);
                }
            }
        });
    }

    private void setFindViewById()
    {
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        pwdEdit = (EditText) findViewById(R.id.pwdEdit);
        authEdit = (EditText) findViewById(R.id.authEdit);
        verifyCodeText = (TextView) findViewById(R.id.verifyCodeText);
        verifyCodeImg = (ImageView) findViewById(R.id.verifyCodeImg);
        loginBtn = (TextView) findViewById(R.id.sendBtn);
        forgetPwdBtn = (TextView) findViewById(R.id.forgetPwdBtn);
        regBtn = (TextView) findViewById(R.id.regBtn);
        fbBtn = (TextView) findViewById(R.id.fbBtn);
        twitterBtn = (TextView) findViewById(R.id.twitterBtn);
        googleBtn = (TextView) findViewById(R.id.googleBtn);
        sp_login_type = (Spinner) findViewById(R.id.sp_login_type);
        phoneText = (TextView) findViewById(R.id.phoneText);

        // Insertion order fixes the spinner positions that onItemSelected, the login button and
        // gotoHomepage test, with 0 as patient/family and 1 as nurse.
        ArrayList<String> categoryList = new ArrayList<>();
        categoryList.add("病患/家屬");
        categoryList.add("護理人員");
        ArrayAdapter<String> ArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, categoryList);
        sp_login_type.setAdapter(ArrayAdapter);
    }

    @Override
    public void success(JSONArray jsa, String apiName) throws JSONException
    {
        Log.i(TAG, "ApiName = " + apiName + " para = " + jsa);
        // An API name outside these three keeps kind -1 and matches no case below, so nothing
        // happens for it.
        int apiKind = -1;
        switch(apiName){
            case "getUser": apiKind=0; break; //帳號驗證(病患/屬)
            case "getUserFamily": apiKind=1; break; //帳號驗證(病患/屬)
            case "getNurseUser": apiKind=2; break; //帳號驗證(護理人員)
        }
        switch(apiKind){
            case 0:   /* 帳號驗證(病患/屬) */
                loading.dismiss();
                setUser(jsa);
                break;
            case 1:   /* 帳號驗證(病患/屬) */
                loading.dismiss();
                setUserFamily(jsa);
                break;
            // Nurse results go through the same handler as family results, so they are stored with
            // accountType 1.
            case 2:   /* 帳號驗證(護理人員) */
                loading.dismiss();
                setUserFamily(jsa);
                break;
        }
    }

    @Override
    public void fail(JSONObject jso, String apiName) {
        Log.e(TAG, "ApiName = " + apiName + " para = " + jso);

        int apiKind = -1;
        // All three API names lead to the same dismiss-and-alert branch.
        switch(apiName){
            case "getUser": apiKind=0; break; /* 帳號驗證(病患/屬) */
            case "getUserFamily": apiKind=0; break;
            case "getNurseUser": apiKind=0; break;
        }
        switch(apiKind){
            case 0:
                loading.dismiss();
                MyAlertDialog.ShowConfirmDialog(this, "", "帳號驗證失敗", null);
                break;
        }
    }

    private void setUser(JSONArray jsa) throws JSONException
    {
        // An empty result array counts as a failed login.
        if(jsa.length()<1)
            MyAlertDialog.ShowConfirmDialog(this, "", "帳號驗證失敗", null);
        else {
            JSONObject jso = jsa.getJSONObject(0);
            // A missing status is treated as "0", so it takes the failure branch.
            String status = (jso.has("status")) ? jso.getString("status") : "0";
            if (status.equals("1")) {
                // The ID is passed as typed, before the "09" prefix rewrite done for the request.
                JSONObject accountData = accountUtil.mapUserData(jso, phoneEdit.getText().toString(), pwdEdit.getText().toString());
                // accountType 0 marks a patient login; setUserFamily writes 1 instead.
                accountData.put("accountType", 0);
                daoAccount.getInstance(this).addItem(accountData);

                String platform_level_type = (jso.has("platform_level_type")) ? jso.getString("platform_level_type") : "";
                globals.setPlatform_level_type(platform_level_type);
                gotoHomepage();
            } else {
                // A status other than "1" retries the same inputs as a family account.
                // webapi_getFamilyUser checks the fields and code again and reshows the loading
                // dialog that success just dismissed.
                String err_msg = (jso.has("err_msg")) ? jso.getString("err_msg") : "";
                //改以家屬帳號驗證
                webapi_getFamilyUser();
            }
        }
    }

    private void setUserFamily(JSONArray jsa) throws JSONException
    {
        // Empty result array shows the failure alert and stores nothing.
        if(jsa.length()<1)
            MyAlertDialog.ShowConfirmDialog(this, "", "帳號驗證失敗", null);
        else{
            JSONObject jso = jsa.getJSONObject(0);
            // A missing status is treated as "0", so the server's err_msg is shown below.
            String status = (jso.has("status")) ? jso.getString("status") : "0";
            if (status.equals("1")) {
                JSONObject accountData = accountUtil.mapUserData(jso, phoneEdit.getText().toString(), pwdEdit.getText().toString());
                // accountType 1 marks a family-path login; nurse logins also arrive here.
                accountData.put("accountType", 1);
                daoAccount.getInstance(this).addItem(accountData);

                String platform_level_type = (jso.has("platform_level_type")) ? jso.getString("platform_level_type") : "";
                globals.setPlatform_level_type(platform_level_type);

                //save UserInfo data to accountdata	------    ------    ------	Start
                accountdata = daoAccount.getInstance(this).getAccount();
                if(jso.has("user3_sno")){
                    accountdata.setUserid(jso.getString("user3_sno"));
                }

                if(jso.has("user2_no")) {
                    accountdata.setUser2_no(jso.getString("user2_no"));
                }

                if(jso.has("doctor_sno")) {
                    accountdata.setDoctor_sno(jso.getString("doctor_sno"));
                    // doctor_sno is also kept in the "HepingRequestCallAction" preferences; commit
                    // writes synchronously before the home screen starts.
                    SharedPreferences cactpref = getSharedPreferences("HepingRequestCallAction", MODE_PRIVATE);
                    SharedPreferences.Editor cacteditor = cactpref.edit();
                    cacteditor.putString("doctor_sno", jso.getString("doctor_sno"));
                    cacteditor.commit();
                }

                if(jso.has("doctor_name")) {
                    accountdata.setDoctor_name(jso.getString("doctor_name"));
                }

                if(jso.has("doctor_sex")) {
                    accountdata.setDoctor_sex(jso.getString("doctor_sex"));
                }

                if(jso.has("doctor_age")) {
                    accountdata.setDoctor_age(jso.getString("doctor_age"));
                }

                if(jso.has("doctor_education")) {
                    accountdata.setDoctor_education(jso.getString("doctor_education"));
                }

                if(jso.has("doctor_speciality")) {
                    accountdata.setDoctor_speciality(jso.getString("doctor_speciality"));
                }

                if(jso.has("doctor_experience")) {
                    accountdata.setDoctor_experience(jso.getString("doctor_experience"));
                }

                if(jso.has("doctor_certificate")) {
                    accountdata.setDoctor_certificate(jso.getString("doctor_certificate"));
                }

                if(jso.has("doctor_img")) {
                    accountdata.setDoctor_img(jso.getString("doctor_img"));
                }

                if(jso.has("position_sno")) {
                    accountdata.setPosition_sno(jso.getString("position_sno"));
                }

                if(jso.has("position_sno2")) {
                    accountdata.setPosition_sno2(jso.getString("position_sno2"));
                }

                if(jso.has("section_sno")) {
                    accountdata.setSection_sno(jso.getString("section_sno"));
                }

                if(jso.has("sort")) {
                    accountdata.setSort(jso.getString("sort"));
                }

                if(jso.has("doctor_tel")) {
                    accountdata.setDoctor_tel(jso.getString("doctor_tel"));
                }

                // department_sno is stored in the same preferences file, also with a synchronous
                // commit.
                if(jso.has("department_sno")) {
                    accountdata.setDepartment_sno(jso.getString("department_sno"));
                    SharedPreferences cactpref = getSharedPreferences("HepingRequestCallAction", MODE_PRIVATE);
                    SharedPreferences.Editor cacteditor = cactpref.edit();
                    cacteditor.putString("department_sno", jso.getString("department_sno"));
                    cacteditor.commit();
                }
                //save UserInfo data to accountdata	------    ------    ------	End

                gotoHomepage();
            } else {
                // Shows the server's message, or an empty message if the response has none.
                String err_msg = (jso.has("err_msg")) ? jso.getString("err_msg") : "";
                MyAlertDialog.ShowConfirmDialog(this, "", err_msg, null);
            }
        }
    }

    private void gotoHomepage()
    {
        // Default target. Each package-name check below can override it, and because the checks
        // are not exclusive the last match wins. If Class.forName fails, the stack trace is
        // printed and the intent keeps its earlier class.
        Intent intent = new Intent(this, HomepageActivity.class);
        //依套件名稱切換要啟動的首頁
        if(getPackageName().contains("miaoli")) {
            try {
                intent.setClass(this, Class.forName("tw.com.gartavan.app.scss19.miaoliapp.homepage.HomepageActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if(getPackageName().contains("teleCare")) {
            try {
                intent.setClass(this, Class.forName("tw.com.gartavan.app.scss19.teleCareApp.homepage.teleCareHomepageActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if(getPackageName().contains("HepingHospital")) {
            int position = sp_login_type.getSelectedItemPosition();
            // The selected login type is saved under "HepingHospital_login_type": 0 for
            // patient/family, 1 for nurse.
            getSharedPreferences("HepingHospital", MODE_PRIVATE).edit().putInt("HepingHospital_login_type", position).commit();

            if (position == 0) {
                try {
                    intent.setClass(this, Class.forName("tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.HomePageActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                //sharedpreference open remind
                SharedPreferences RemindPref = getSharedPreferences("HepingRequestCallAction", MODE_PRIVATE);
                SharedPreferences.Editor Remindeditor = RemindPref.edit();
                // Only nurse logins set remindOpen to true, in the same preferences file that
                // setUserFamily writes.
                Remindeditor.putBoolean("remindOpen", true);
                Remindeditor.commit();
                try {
                    intent.setClass(this, Class.forName("tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.NurseHomePageActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // NEW_TASK with CLEAR_TASK drops the existing task, so Back from the home screen does not
        // return to this login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        globals.exit(getLocalClassName());
        finish();
    }

    /**
     * Removes every character in the class below and keeps the rest, so "ab@c!" becomes "abc"
     * while letters and digits pass through. The pattern is compiled on each call, which is why
     * PatternSyntaxException is declared.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        //清除掉所有特殊字符
        String regEx = "[`~!@#$%^&*()+_=|{}':;',\\\\[\\\\].<>/?~！＠＃￥％…＆＊（）—＋｜｛｝【】‘；：”“’。，、？\r\t\"]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    protected void webapi_getUser()
    {
        // The checks run in order: ID, then password, then code. The first that fails shows its
        // alert and no request is sent.
        if(phoneEdit.getText().length()<1)
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入手機號碼", null);
        else if(pwdEdit.getText().length()<1)
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入密碼", null);
        else if(!authEdit.getText().toString().toUpperCase().equals(verifyCodeText.getText().toString().toUpperCase()))
            MyAlertDialog.ShowConfirmDialog(this, "", "驗證碼錯誤，可以點擊圖片更換驗證碼", null);
        else{
            loading.setMessage("帳號驗證中...");
            loading.show();

            Api_pub api = new Api_pub(this);
            Map<String, String> input = new HashMap<>();
            String user_tel = phoneEdit.getText().toString();
            // A leading "09" is replaced once, so "0912345678" becomes "+886912345678"; any other
            // input is sent unchanged.
            user_tel = user_tel.startsWith("09") ? user_tel.replaceFirst("09", "+8869") :user_tel;
            input.put("user_tel", user_tel);
            input.put("user_pwd", pwdEdit.getText().toString());
            // The reply arrives later through success or fail with the API name.
            api.getUser(globals.getVGHTaichungURLBase(), input);
        }
    }

    /**
     * Called only from setUser after a patient login is rejected, and it repeats the same field
     * and code checks.
     */
    protected void webapi_getFamilyUser()
    {
        if(phoneEdit.getText().length()<1)
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入手機號碼", null);
        else if(pwdEdit.getText().length()<1)
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入密碼", null);
        else if(!authEdit.getText().toString().toUpperCase().equals(verifyCodeText.getText().toString().toUpperCase()))
            MyAlertDialog.ShowConfirmDialog(this, "", "驗證碼錯誤，可以點擊圖片更換驗證碼", null);
        else{
            loading.setMessage("帳號驗證中...");
            loading.show();

            Api_pub api = new Api_pub(this);
            Map<String, String> input = new HashMap<>();
            String user_tel = phoneEdit.getText().toString();
            user_tel = user_tel.startsWith("09") ? user_tel.replaceFirst("09", "+8869") :user_tel;
            input.put("user_tel", user_tel);
            input.put("user_pwd", pwdEdit.getText().toString());
            api.getFamilyUser(globals.getVGHTaichungURLBase(), input);
        }
    }

    /**
     * Same checks and request as webapi_getUser, but with nurse-specific alert text and the
     * getNurseUser call.
     */
    protected void webapi_getUserNurse()
    {
        if(phoneEdit.getText().length()<1)
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入帳號", null);
        else if(pwdEdit.getText().length()<1)
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入密碼", null);
        else if(!authEdit.getText().toString().toUpperCase().equals(verifyCodeText.getText().toString().toUpperCase()))
            MyAlertDialog.ShowConfirmDialog(this, "", "驗證碼錯誤，可以點擊圖片更換驗證碼", null);
        else{
            loading.setMessage("帳號驗證中...");
            loading.show();

            Api_pub api = new Api_pub(this);
            Map<String, String> input = new HashMap<>();
            String user_tel = phoneEdit.getText().toString();
            // The "09" rewrite also applies to nurse account names, so an account typed starting
            // with "09" is sent with that prefix replaced.
            user_tel = user_tel.startsWith("09") ? user_tel.replaceFirst("09", "+8869") :user_tel;
            input.put("user_tel", user_tel);
            input.put("user_pwd", pwdEdit.getText().toString());
            api.getNurseUser(globals.getVGHTaichungURLBase(), input);
        }

    }
}
