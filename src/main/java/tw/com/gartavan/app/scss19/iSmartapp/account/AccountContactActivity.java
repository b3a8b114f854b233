/*
 * Shows a contact form with name, phone, e-mail and message fields and sends it to the server
 * through Api_pub.insertMsg. onCreate inflates the layout, registers the activity with Globals,
 * adds the top bar fragment once, binds the views and wires the send button. A click is throttled
 * to one per second, then every field must be non-empty before the request is built from the field
 * text. The reply is handled in success or fail by switching on the act name "insertMsg". Only a
 * first element whose status is "1" counts as sent, and confirming that dialog leaves the screen
 * the same way as the top bar's left button.
 */
package tw.com.gartavan.app.scss19.iSmartapp.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

/**
 * 聯絡我們
 */
public class AccountContactActivity extends AppCompatActivity implements Callback_WebApi, TopInterface{
    private static final String TAG = "AccountContactActivity";
    private EditText nameEdit, phoneEdit, mailEdit, memoEdit;
    private TextView sendBtn;

    /**
     * Only the first element of para is read, and an empty array counts as a failed send. A
     * missing status is treated as "0", so anything but the exact string "1" shows err_msg or the
     * default failure text.
     */
    @Override
    public void success(JSONArray para, String act) throws JSONException {
        System.out.println("ApiName = " + act + " para = " + para);
        switch (act){
            case "insertMsg":
                if (para.length() < 1){
                    MyAlertDialog.ShowConfirmDialog(this, "", "留言發送失敗", null);
                } else {
                    JSONObject response = para.getJSONObject(0);
                    String status = response.has("status") ? response.getString("status") : "0";
                    if (status.equals("1")){
                        // On success the server's err_msg, if present, replaces the default
                        // confirmation text.
                        MyAlertDialog.ShowConfirmDialog(this, "",
                                response.has("err_msg") ? response.getString("err_msg") : "發送成功", new DialogInterface.OnClickListener() {
                                    // Pressing OK takes the same exit path as topLeftClick:
                                    // Globals.exit with this class's local name, then finish.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Globals.getInstance().exit(getLocalClassName());
                                        finish();
                                    }
                                });
                    } else {
                        MyAlertDialog.ShowConfirmDialog(this, "",
                                response.has("err_msg") ? response.getString("err_msg") : "留言發送失敗", null);
                    }
                }
                break;
        }

    }

    /**
     * Any fail for insertMsg shows one fixed failure text, whatever the response holds; other act
     * names are only logged.
     */
    @Override
    public void fail(JSONObject response, String act) {
        Logs.e(TAG, "ApiName = " + act + " para = " + response);
        switch (act){
            case "insertMsg":
                MyAlertDialog.ShowConfirmDialog(this, "", "留言發送失敗", null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_contact);
        initail();
    }

    private void initail() {

        Globals.getInstance().addActivity(this);

        // After a configuration change the FragmentManager restores the top fragment into
        // modeltopLayout, so checking first avoids adding a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("聯絡我們");
        }

        setFindViewById();

        setListener();
    }

    private void setFindViewById(){
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        mailEdit = (EditText) findViewById(R.id.mailEdit);
        memoEdit = (EditText) findViewById(R.id.memoEdit);
        sendBtn = (TextView) findViewById(R.id.sendBtn);
    }

    /**
     * Time of the last accepted send click, in elapsedRealtime milliseconds; the starting 0 lets
     * the first click through.
     */
    private long mLastClickTime = 0;
    private void setListener(){
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendListener();
            }
        });
    }

    private void sendListener(){
        // Clicks less than 1000 ms after the last accepted one are ignored, e.g. clicks at 5000
        // and 5600 ms send once. The timestamp is updated before validation, so a click that fails
        // a field check also starts the one-second window.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Fields are checked in the order name, phone, e-mail, message, and the first empty one
        // stops the send with its own prompt. Only emptiness is checked, not format.
        if (nameEdit.getText().length() < 1){
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入姓名", null);
            return;
        }
        if (phoneEdit.getText().length() < 1){
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入電話號碼", null);
            return;
        }
        if (mailEdit.getText().length() < 1){
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入E-Mail", null);
            return;
        }
        if (memoEdit.getText().length() < 1){
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入問題或建議", null);
            return;
        }

        webapi_insertMsg();
    }

    /**
     * 聯絡我們 發送留言
     *
     */
    protected void webapi_insertMsg() {
        // Field text goes into the map unchanged, the phone number included, while platform_sno
        // and user_no are fixed at "0".
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> prma = new HashMap<>();

        prma.put("platform_sno", "0");
        prma.put("user_no", "0");
        prma.put("Contact_content", memoEdit.getText().toString());
        prma.put("user_name", nameEdit.getText().toString());
        prma.put("user_tel",phoneEdit.getText().toString());
        prma.put("user_email", mailEdit.getText().toString());

        api_pub.insertMsg(Globals.getInstance().getTargetURLBase(), prma);
    }



    /**
     * 產生TopFragment實體
     * @param title 產生實體的Title名稱
     */
    public void setTop(String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // With nothing in the container, the fragment is added with no back stack entry. Otherwise
        // it replaces the current one and the transaction goes on the back stack, so Back brings
        // the previous top fragment back.
        Fragment top = fragmentManager.findFragmentById(R.id.modeltopLayout);

        TopFragment f = TopFragment.newInstance(title,6);
        if(top==null){
            fragmentTransaction.add(R.id.modeltopLayout, f, TopFragment.class.getName());
            fragmentTransaction.commit();
        }else{
            fragmentTransaction.replace(R.id.modeltopLayout, f, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void topLeftClick() {
        Globals.getInstance().exit(getLocalClassName());
        finish();
    }

    /**
     * The right-side top bar actions do nothing on this screen.
     */
    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }
}
