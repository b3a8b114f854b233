/*
 * Drives a password-reset screen: the user enters a phone number, asks for an SMS verification
 * code, then submits that code with a new password typed twice. Button taps run the webapi_
 * methods, which check the fields, show the shared progress dialog and start an Api_pub request
 * with this activity as its callback. Results come back through success or fail, keyed by API
 * name, which dismiss the dialog and show the outcome. As they change, the three text fields are
 * stripped of a fixed set of punctuation and capped at mMaxLenth characters. Between code
 * requests, a 60-second countdown held in countDownTimer locks the code button, and onDestroy
 * cancels it.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Implements Callback_WebApi so each Api_pub created here reports back to success or fail with the
 * name of the API it called.
 */
public class AccountForgetPwdActivity extends Activity implements Callback_WebApi {

    private String TAG = "AccountForgetPwdActivity";
    // 點選間距避免一次點選多次
    private long mLastClickTime = 0;

    /**
     * Set from Globals.getInstance in initail; it supplies the API base URL, receives this
     * activity on creation and receives its class name after a successful reset.
     */
    private Globals globals;

    @Override
    public void success(JSONArray jsParam, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + jsParam);
        switch (ApiName) {
            case "sendSmsCode":
                // The SMS branch dismisses the dialog here, while the setUserPwd branch leaves
                // that to its handler method.
                loading.dismiss();
                if (jsParam.length() < 1) {
                    MyAlertDialog.ShowConfirmDialog(AccountForgetPwdActivity.this, "", "簡訊發送失敗", null);
                } else {
                    JSONObject job = jsParam.getJSONObject(0);
                    // Defaults to "0", so a reply without a status field counts as a failure; only
                    // the exact string "1" is success, and then nothing is shown because the
                    // countdown is already running.
                    String state = "0";
                    if (job.has("status")) state = job.getString("status");

                    if (!state.equals("1")) {
                        MyAlertDialog.ShowConfirmDialog(AccountForgetPwdActivity.this, "",
                                job.has("err_msg") ? job.getString("err_msg") : "", null);
                    }
                }
                break;
            case "setUserPwd":
                setUserPwd(jsParam);
                break;
        }
    }

    @Override
    public void fail(JSONObject job, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + job);
        // Dismissed before the switch, so the dialog closes for any API name, even one with no
        // message case below.
        loading.dismiss();
        switch (ApiName) {
            case "sendSmsCode":
                MyAlertDialog.ShowConfirmDialog(AccountForgetPwdActivity.this, "", "簡訊發送失敗", null);
                break;
            case "setUserPwd":
                MyAlertDialog.ShowConfirmDialog(AccountForgetPwdActivity.this, "", "設定密碼失敗", null);
                break;
        }
    }

    private TextView sendBtn, verifyBtn, contactBtn;
    private EditText phoneEdit, pwdEdit, authEdit, pwdCheckEdit;
    private ProgressDialog loading;
    /**
     * Replaced on each countingSendBtn call; onDestroy cancels only the most recent timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and display on non-secure screens while passwords and
        // codes are shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_account_forgetpwd);
        // Must run after setContentView, because setFindViewById looks the views up in the
        // inflated layout and setListener then attaches to them.
        initail();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        loading = new ProgressDialog(AccountForgetPwdActivity.this);
        setFindViewById();
        setListener();
    }

    private void setListener() {
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLastClickTime is shared by all three buttons, so a tap on any one of them
                // ignores taps on every other for 1000 ms, not only repeats of itself.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
                mLastClickTime = SystemClock.elapsedRealtime();
                webapi_setUserPwd();
            }
        });

        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
                mLastClickTime = SystemClock.elapsedRealtime();

                // When a phone number is entered, the button is disabled and the countdown started
                // before the request, so repeated taps cannot send more SMS requests. onFinish
                // re-enables it after 60 s.
                if (phoneEdit.getText().length() > 0) {
                    verifyBtn.setEnabled(false);
                    countingSendBtn(60);
                }
                // Called even with an empty phone field so webapi_sendSmsCode can show its prompt;
                // in that case the button stays enabled and no countdown starts.
                webapi_sendSmsCode();
            }
        });

        contactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(AccountForgetPwdActivity.this, AccountContactActivity.class);
                startActivity(intent);
            }
        });

        // The same logic is repeated for authEdit and pwdCheckEdit: strip the characters matched
        // by stringFilter, move the cursor to the end, then trim anything past mMaxLenth.
        pwdEdit.addTextChangedListener(new TextWatcher() {
            private int cou;
            int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//输入字符的计数
                cou = before + count;
                String editable = pwdEdit.getText().toString();
                String str = stringFilter(editable);
                if (!editable.equals(str)) {
                    // setText fires this watcher again with the filtered text, which already
                    // equals its own filtered form, so the nested call makes no further change.
                    pwdEdit.setText(str);
                }
                // Keeps the cursor after the last character, which afterTextChanged then uses as
                // the end of the range it deletes.
                pwdEdit.setSelection(pwdEdit.length());
                cou = pwdEdit.length();
            }

            @Override
            public void afterTextChanged(Editable s) {//动态计算字数
                // Example: a paste that brings the text to 55 characters leaves cou at 55 and the
                // cursor at 55, so delete(50, 55) keeps the first 50.
                if (cou > mMaxLenth) {
                    editEnd = pwdEdit.getSelectionEnd();
                    s.delete(mMaxLenth, editEnd);
                }
            }
        });

        // Same filtering and 50-character cap as pwdEdit, applied to the SMS code field.
        authEdit.addTextChangedListener(new TextWatcher() {
            private int cou;
            int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//输入字符的计数
                cou = before + count;
                String editable = authEdit.getText().toString();
                String str = stringFilter(editable);
                if (!editable.equals(str)) {
                    authEdit.setText(str);
                }
                authEdit.setSelection(authEdit.length());
                cou = authEdit.length();
            }

            @Override
            public void afterTextChanged(Editable s) {//动态计算字数
                if (cou > mMaxLenth) {
                    editEnd = authEdit.getSelectionEnd();
                    s.delete(mMaxLenth, editEnd);
                }
            }
        });

        // Same filtering and cap again, for the confirmation field that webapi_setUserPwd compares
        // with pwdEdit.
        pwdCheckEdit.addTextChangedListener(new TextWatcher() {
            private int cou;
            int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//输入字符的计数
                cou = before + count;
                String editable = pwdCheckEdit.getText().toString();
                String str = stringFilter(editable);
                if (!editable.equals(str)) {
                    pwdCheckEdit.setText(str);
                }
                pwdCheckEdit.setSelection(pwdCheckEdit.length());
                cou = pwdCheckEdit.length();
            }

            @Override
            public void afterTextChanged(Editable s) {//动态计算字数
                if (cou > mMaxLenth) {
                    editEnd = pwdCheckEdit.getSelectionEnd();
                    s.delete(mMaxLenth, editEnd);
                }
            }
        });
    }

    /**
     * The casts require these ids to be TextView or EditText views in activity_account_forgetpwd.
     */
    private void setFindViewById() {
        sendBtn = (TextView) findViewById(R.id.sendBtn);
        verifyBtn = (TextView) findViewById(R.id.verifyBtn);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        pwdEdit = (EditText) findViewById(R.id.pwdEdit);
        authEdit = (EditText) findViewById(R.id.authEdit);
        pwdCheckEdit = (EditText) findViewById(R.id.pwdCheckEdit);
        contactBtn = (TextView) findViewById(R.id.contactBtn);
    }

    /**
     * Uses the same status rules as the SMS branch of success: an empty array or a status other
     * than "1" shows a dialog and keeps the screen open so the user can retry.
     */
    private void setUserPwd(JSONArray jsParam) throws JSONException {
        loading.dismiss();
        if (jsParam.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(AccountForgetPwdActivity.this, "", "密碼重設失敗", null);
            return;
        }
        JSONObject job = jsParam.getJSONObject(0);
        String state = "0";
        if (job.has("status")) state = job.getString("status");
        if (!state.equals("1")) {
            MyAlertDialog.ShowConfirmDialog(AccountForgetPwdActivity.this, "",
                    job.has("err_msg") ? job.getString("err_msg") : "", null);
            return;
        }
        Toast.makeText(AccountForgetPwdActivity.this, "密碼重設成功", Toast.LENGTH_LONG).show();
        // On success, passes this activity's local class name to globals.exit and then finishes
        // this screen.
        globals.exit(getLocalClassName());
        finish();
    }

    /**
     * mScal is in seconds, so 60 gives a 60000 ms timer ticking every 1000 ms; each tick shows
     * whole seconds left by integer division, e.g. 59999 ms shows 59, and onFinish restores the
     * label and re-enables the button.
     */
    private void countingSendBtn(long mScal) {
        countDownTimer = new CountDownTimer(mScal * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String verStr = "獲取驗證碼(" + millisUntilFinished / 1000 + ")";
                verifyBtn.setText(verStr);
            }

            @Override
            public void onFinish() {
                verifyBtn.setEnabled(true);
                verifyBtn.setText("獲取驗證碼");
            }
        }.start();
    }

    /**
     * Cap enforced in each watcher's afterTextChanged, where it is also the start of the deleted
     * range.
     */
    int mMaxLenth = 50;//限制最多50个字

    /**
     * Removes every character in the bracketed class and keeps all others, letters and digits
     * included; e.g. "ab!c" becomes "abc" because '!' is in the class.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx= "[`~!@#$%^&*()+_=|{}':;',\\\\[\\\\].<>/?~\uff01\uff20\uff03\uffe5\uff05\u2026\uff06\uff0a\uff08\uff09\u2014\uff0b\uff5c\uff5b\uff5d\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f\r\t\"]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     *   發送簡訊密碼
     */
    protected void webapi_sendSmsCode() {
        // Checks only that the phone field is non-empty; the number's format is not validated
        // before sending.
        if (phoneEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(AccountForgetPwdActivity.this, "", "請輸入手機號碼", null);
            return;
        }
        loading.setMessage("簡訊發送中...");
        loading.show();
        Api_pub api_pub = new Api_pub(AccountForgetPwdActivity.this);

        Map<String, String> maps = new HashMap<>();
        String account = phoneEdit.getText().toString();
        // Replaces a leading "09" with "+8869", e.g. "0912345678" becomes "+886912345678"; a
        // number without that prefix is sent unchanged.
        account = account.startsWith("09") ? account.replaceFirst("09", "+8869") : account;
        maps.put("account", account);
        maps.put("smsId", "10001");
        // The reply is handled in success or fail under the API name "sendSmsCode".
        api_pub.sendSmsCode(globals.getVGHTaichungURLBase(), maps);
    }

    /**
     *   設定密碼
     */
    protected void webapi_setUserPwd() {
        // Checks run in order (phone, code, password, match), and the first failure shows its
        // prompt and stops; an empty confirmation has no check of its own but fails the match
        // against a non-empty password.
        if (phoneEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(AccountForgetPwdActivity.this, "", "請輸入手機號碼", null);
            return;
        } else if (authEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(AccountForgetPwdActivity.this, "", "請輸入簡訊驗證碼", null);
            return;
        } else if (pwdEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(AccountForgetPwdActivity.this, "", "請輸入密碼", null);
            return;
        } else if (!pwdEdit.getText().toString().equals(pwdCheckEdit.getText().toString())) {
            MyAlertDialog.ShowConfirmDialog(AccountForgetPwdActivity.this, "", "密碼與確認密碼不符", null);
            return;
        }

        loading.setMessage("資料處理中...");
        loading.show();
        Api_pub api_pub = new Api_pub(AccountForgetPwdActivity.this);

        Map<String, String> maps = new HashMap<>();
        String account = phoneEdit.getText().toString();
        // Same "09" rewrite as webapi_sendSmsCode, so both requests send the phone number in the
        // same form.
        account = account.startsWith("09") ? account.replaceFirst("09", "+8869") : account;
        maps.put("user_tel", account);
        maps.put("smsCode", authEdit.getText().toString());
        maps.put("user_pwd", pwdEdit.getText().toString());
        // A reply reaches success, which passes it to setUserPwd, or fail under the name
        // "setUserPwd".
        api_pub.setUserPwd(globals.getVGHTaichungURLBase(), maps);
    }
}
