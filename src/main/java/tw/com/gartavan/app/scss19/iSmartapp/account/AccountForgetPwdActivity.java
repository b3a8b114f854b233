/*
 * Resets a forgotten password by SMS: the user requests a code for a phone number, then submits
 * that code with a new password. The verify button checks the phone, disables itself behind a
 * 60-second countdown and calls sendSmsCode. The send button calls setUserPwd, which checks all
 * four fields first. Both requests show the shared ProgressDialog, and success or fail dismiss it
 * and dispatch on the act name. A phone number starting with "09" is rewritten to the "+8869" form
 * before either request, and all three buttons share one click timestamp.
 */
package tw.com.gartavan.app.scss19.iSmartapp.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

/**
 * 忘記密碼
 */
public class AccountForgetPwdActivity extends Activity implements Callback_WebApi{
    private String TAG = "AccountForgetPwdActivity";
    private Globals globals;

    private TextView sendBtn, verifyBtn,  contactBtn;
    private EditText phoneEdit, authEdit, pwdEdit, pwdCheckEdit;
    /**
     * One progress dialog serves both requests, and its message is set again before each show.
     */
    private ProgressDialog loading;
    /**
     * Kept so onDestroy can cancel a running countdown; otherwise onTick and onFinish would keep
     * touching verifyBtn after the activity is destroyed.
     */
    private CountDownTimer countDownTimer;
    /**
     * For sendSmsCode, loading is dismissed here; setUserPwd dismisses it inside the method of the
     * same name.
     */
    @Override
    public void success(JSONArray para, String act) throws JSONException {
        System.out.println("ApiName = " + act + " para = " + para);
        switch (act){
            case "sendSmsCode":
                loading.dismiss();
                if (para.length() < 1){
                    MyAlertDialog.ShowConfirmDialog(this, "", "簡訊發送失敗", null);
                } else {
                    JSONObject response = para.getJSONObject(0);
                    String status = response.has("status") ? response.getString("status") : "0";
                    // With status "1" no dialog appears, and the countdown already running on
                    // verifyBtn is the only visible result.
                    if (status.equals("1")){

                    } else {
                        // Any other status shows err_msg, or an empty message when the server
                        // sends none; a missing status counts as "0".
                        MyAlertDialog.ShowConfirmDialog(this, "",
                                response.has("err_msg") ? response.getString("err_msg") : "", null);
                    }
                }
                break;
            case "setUserPwd":
                setUserPwd(para);
                break;
        }
    }

    @Override
    public void fail(JSONObject response, String act) {
        Logs.e(TAG, "ApiName = " + act + " para = " + response);
        loading.dismiss();
        switch (act){
            case "sendSmsCode":
                MyAlertDialog.ShowConfirmDialog(this, "", "簡訊發送失敗", null);
                break;
            case "setUserPwd":
                MyAlertDialog.ShowConfirmDialog(this, "", "設定密碼失敗", null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_forgetpwd);
        initail();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);

        loading = new ProgressDialog(this);

        setFindViewById();

        setListener();
    }

    /**
     * One timestamp throttles all three buttons. For example, a verify click at 10000 ms makes a
     * send or contact click at 10400 ms return without doing anything.
     */
    private long mLastClickTime = 0;
    private void setListener(){
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Field checks happen inside webapi_setUserPwd, after the throttle timestamp is
                // already updated.
                webapi_setUserPwd();
            }
        });

        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The phone is checked before the button is disabled, so an empty field leaves the
                // button usable; webapi_sendSmsCode repeats the same check.
                if (phoneEdit.getText().length() < 1){
                    MyAlertDialog.ShowConfirmDialog(AccountForgetPwdActivity.this, "", "請輸入手機號碼", null);
                    return;
                }
                // Disabling before the request blocks repeat code requests until the countdown's
                // onFinish enables the button again, whatever the reply.
                verifyBtn.setEnabled(false);

                countingSendBtn(60);

                webapi_sendSmsCode();
            }
        });

        contactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(AccountForgetPwdActivity.this, AccountContactActivity.class);
                startActivity(intent);
            }
        });
    }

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
     * As with the other replies, an empty array is a failure and only status "1" counts as
     * success. On success a Toast appears and the screen closes through Globals.exit and finish.
     * Any other status shows err_msg, or an empty message.
     */
    private void setUserPwd(JSONArray response) throws JSONException {
        loading.dismiss();
        if (response.length() < 1){
            MyAlertDialog.ShowConfirmDialog(this, "", "密碼重設失敗", null);
        } else {
            JSONObject data = response.getJSONObject(0);
            String status = data.has("status") ? data.getString("status") : "0";
            if (status.equals("1")){
                Toast.makeText(this, "密碼重設成功", Toast.LENGTH_LONG).show();
                globals.exit(getLocalClassName());
                finish();
            } else {
                MyAlertDialog.ShowConfirmDialog(this, "",
                        data.has("err_msg") ? data.getString("err_msg") : "", null);
            }
        }
    }

    /**
     * 倒數結束後才可重新取得驗證碼
     * @param sec 倒數秒數
     */
    private void countingSendBtn(long sec){
        // The total run is sec*1000 ms with 1000 ms ticks. onTick receives the remaining
        // milliseconds and integer division drops the fraction, e.g. 59987 ms shows "(59)".
        countDownTimer = new CountDownTimer(1000* sec, 1000) {
            @Override
            public void onTick(long l) {
                String text = "獲取驗證碼(" + (l /1000) + ")";
                verifyBtn.setText(text);
            }

            @Override
            public void onFinish() {
                verifyBtn.setEnabled(true);
                verifyBtn.setText("獲取驗證碼");
            }
        };
        countDownTimer.start();
    }



    /**
     * 使用手機號碼
     */
    protected void webapi_sendSmsCode() {

        if (phoneEdit.getText().length() < 1){
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入手機號碼", null);
            return;
        }

        loading.setMessage("簡訊發送中...");
        loading.show();
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> prma = new HashMap<>();
        String user_tel = phoneEdit.getText().toString();
        // A number starting with "09" has that prefix replaced by "+8869", e.g. "0912345678"
        // becomes "+886912345678"; other input is sent as typed. smsId is a fixed value.
        prma.put("account", user_tel.startsWith("09") ? user_tel.replaceFirst("09", "+8869"): user_tel);
        prma.put("smsId", "10001");

        api_pub.sendSmsCode(globals.getTargetURLBase(), prma);
    }

    /**
     * 忘記密碼 設定密碼
     */
    protected void webapi_setUserPwd() {
        if (phoneEdit.getText().length() < 1){
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入手機號碼", null);
            return;
        }

        if (authEdit.getText().length() < 1){
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入簡訊驗證碼", null);
            return;
        }

        if (pwdEdit.getText().length() < 1){
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入密碼", null);
            return;
        }

        // Only the two password fields are compared. An empty confirmation fails here because
        // pwdEdit is already known to be non-empty.
        if (!pwdEdit.getText().toString().equals(pwdCheckEdit.getText().toString())){
            MyAlertDialog.ShowConfirmDialog(this, "", "密碼與確認密碼不符", null);
            return;
        }

        loading.setMessage("資料處理中...");
        loading.show();
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> prma = new HashMap<>();

        String user_tel = phoneEdit.getText().toString();
        // The phone goes out under user_tel here but under account in webapi_sendSmsCode. Both
        // apply the same "09" rewrite, so the two requests carry the same number.
        prma.put("user_tel", user_tel.startsWith("09") ? user_tel.replaceFirst("09", "+8869"): user_tel);
        prma.put("smsCode", authEdit.getText().toString());
        prma.put("user_pwd", pwdEdit.getText().toString());

        api_pub.setUserPwd(globals.getTargetURLBase(), prma);
    }
}
