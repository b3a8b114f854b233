/*
 * Runs the phone-and-password sign-in screen. It shows a random four-digit code over one of five
 * background images, checks the form locally, then sends the phone and password through Api_pub
 * and waits for this activity's success or fail callback. When the server returns a status of "1",
 * AccountUtil reshapes the returned user record and daoAccount stores it. The app then opens a
 * home screen chosen by package name, with the task cleared. One mLastClickTime field is shared by
 * the code refresh and every button, so any one of those actions blocks the others for one second.
 */
package tw.com.gartavan.app.scss19.iSmartapp.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.homepage.HomepageActivity;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class AccountLoginActivity extends Activity implements Callback_WebApi {
    /**
     * Digits the on-screen code is drawn from. Since they are all numerals, the upper-casing in
     * the later comparison leaves them unchanged.
     */
    private static final char[] CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    /**
     * Background drawables; one is picked at random each time a new code is shown.
     */
    private static final int[] IMGS = new int[]{R.drawable.capcha2, R.drawable.capcha4, R.drawable.capcha5, R.drawable.capcha7, R.drawable.capcha8};

    private final static String TAG = "AccountLoginActivity";
    private EditText phoneEdit, pwdEdit, authEdit;
    private ImageView verifyCodeImg;
    private TextView verifyCodeText, loginBtn, forgetPwdBtn, regBtn;
    private TextView fbBtn, twitterBtn, googleBtn;
    private ProgressDialog loading;//資料讀取中動畫
    private Globals globals;
    private AccountUtil accountUtil;
    /**
     * Elapsed-realtime of the last accepted tap. It is read and written by generateVerifyCode and
     * by the login, forgot-password and register handlers alike.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);

        initail();
    }

    /**
     * The dialog and helper are created before the views are bound. setData must run after
     * setFindViewById because it writes to verifyCodeText.
     */
    private void initail() {
        loading = new ProgressDialog(this);
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountUtil = new AccountUtil(this);

        setFindViewById();
        setListener();
        setData();
    }

    private void setData() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Chalkduster.ttf");
        verifyCodeText.setTypeface(font);

        // This first call also sets mLastClickTime, so a login tap within one second of the screen
        // opening is ignored.
        generateVerifyCode();
    }

    private void generateVerifyCode() {
        // Shares the one-second gate with the buttons: tapping the code and then Login within a
        // second drops the login tap, and the reverse also holds.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        String verifyCode = "";
        int MIN = 0;
        int MAX = CHARS.length;
        // Each pass picks an index from 0 to 9 (nextInt(10) + 0) and appends that digit. The
        // result is always four characters, e.g. "4071", and digits may repeat.
        for (int i = 0; i < 4; i++) {
            int r = new Random().nextInt(MAX - MIN) + MIN;
            String ch = String.valueOf(CHARS[r]);
            verifyCode = verifyCode.concat(ch);
            System.out.println("verifyCode = " + verifyCode);
        }
        verifyCodeText.setText(verifyCode);

        MIN = 0;
        MAX = IMGS.length;
        // The image is chosen independently of the code, with an index from 0 to 4 into IMGS.
        int r = new Random().nextInt(MAX - MIN) + MIN;
        int img = IMGS[r];
        verifyCodeImg.setImageResource(img);
    }

    private void setListener() {
        verifyCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generateVerifyCode();
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                webapi_getUser();
            }
        });

        forgetPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(AccountLoginActivity.this, AccountForgetPwdActivity.class);
                startActivity(intent);
            }
        });

        regBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(AccountLoginActivity.this, AccountRegisterActivity.class);
                startActivity(intent);
                // Registration replaces this screen rather than stacking on it, because finish
                // removes this activity.
                globals.exit(getLocalClassName());
                finish();
            }
        });

        fbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        twitterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        googleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    private void setFindViewById() {
        phoneEdit = findViewById(R.id.phoneEdit);
        pwdEdit = findViewById(R.id.pwdEdit);
        authEdit = findViewById(R.id.authEdit);
        verifyCodeText = findViewById(R.id.verifyCodeText);
        verifyCodeImg = findViewById(R.id.verifyCodeImg);
        loginBtn = findViewById(R.id.sendBtn);
        forgetPwdBtn = findViewById(R.id.forgetPwdBtn);
        regBtn = findViewById(R.id.regBtn);
        fbBtn = findViewById(R.id.fbBtn);
        twitterBtn = findViewById(R.id.twitterBtn);
        googleBtn = findViewById(R.id.googleBtn);
    }

    /**
     * Validates the phone, then the password, then the code, and stops at the first failure with a
     * dialog. Only when all three pass does it show the loading dialog and send the request; the
     * answer comes back through success or fail.
     */
    protected void webapi_getUser() {
        //檢查輸入資料是否有遺漏
        if (phoneEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入手機號碼", null);
            return;
        }
        if (pwdEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入密碼", null);
            return;
        }
        // Compares the typed code with the displayed text, ignoring case. An empty entry never
        // matches, because the shown code always has four digits.
        if (!authEdit.getText().toString().toUpperCase().equals(verifyCodeText.getText().toString().toUpperCase())) {
            MyAlertDialog.ShowConfirmDialog(this, "", "驗證碼錯誤，可以點擊圖片更換驗證碼", null);
            return;
        }

        loading.setMessage("帳號驗證中...");
        //讀取框顯示
        loading.show();

        //呼叫getUser
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> params = new HashMap<>();
        String phone = phoneEdit.getText().toString();
        // A number that starts with "09" has that prefix rewritten, e.g. "0912345678" becomes
        // "+886912345678". Any other input is sent as typed.
        params.put("user_tel", phone.startsWith("09") ? phone.replaceFirst("09", "+8869") : phone);
        params.put("user_pwd", pwdEdit.getText().toString());
        api_pub.getUser(globals.getTargetURLBase(), params);
    }

    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        Log.i(TAG, "ApiName = " + apiName + " para = " + para);
        switch (apiName) {
            case "getUser":
                //讀取框關閉
                loading.dismiss();

                setUser(para);
                break;
        }
    }

    @Override
    public void fail(JSONObject para, String apiName) {
        Log.e(TAG, "ApiName = " + apiName + " para = " + para);
        switch (apiName) {
            case "getUser":
                //讀取框關閉
                loading.dismiss();

                MyAlertDialog.ShowConfirmDialog(this, "", "帳號驗證失敗", null);
                break;
        }
    }

    /**
     * Only the first element of the array is read, and an empty array counts as failure. A missing
     * status defaults to "0", so only an explicit "1" signs in. Any other status shows the
     * server's err_msg, or an empty message if there is none.
     */
    private void setUser(JSONArray para) throws JSONException {
        if (para.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "帳號驗證失敗", null);
            return;
        }

        JSONObject jObj = para.getJSONObject(0);
        // 成功後需要寫入帳號資料
        String status = jObj.has("status") ? jObj.getString("status") : "0";
        if (status.equals("1")) {
            // Passes the phone and password as typed in the form, not the rewritten phone sent to
            // the server; mapUserData does its own rewrite.
            JSONObject userdata = AccountUtil.mapUserData(jObj, phoneEdit.getText().toString(), pwdEdit.getText().toString());
            daoAccount.getInstance(this).addItem(userdata);

            String platform_level_type = jObj.has("platform_level_type") ? jObj.getString("platform_level_type") : "";
            // Stored in the Globals singleton before the home screen is started.
            globals.setPlatform_level_type(platform_level_type);

            gotoHomepage();
        } else {
            String msg = jObj.has("err_msg") ? jObj.getString("err_msg") : "";
            MyAlertDialog.ShowConfirmDialog(this, "", msg, null);
        }
    }

    /**
     * The target defaults to this module's HomepageActivity. If the package name contains "miaoli"
     * or "teleCare", the target is switched by reflection, and the default is kept if that class
     * cannot be loaded. When both substrings match, the teleCare check runs last and wins.
     */
    private void gotoHomepage() {
        final Intent intent = new Intent(this, HomepageActivity.class);
        //自訂主頁
        if (getPackageName().contains("miaoli")) {
            try {
                intent.setClass(this, Class.forName("tw.com.gartavan.app.scss19.miaoliapp.homepage.HomepageActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (getPackageName().contains("teleCare")) {
            try {
                intent.setClass(this, Class.forName("tw.com.gartavan.app.scss19.teleCareApp.homepage.teleCareHomepageActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // NEW_TASK together with CLEAR_TASK starts the home screen in a fresh task, which removes
        // this login screen and any earlier activities from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        globals.exit(getLocalClassName());
        finish();
    }

}
