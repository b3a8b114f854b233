/*
 * Collects a member's registration details, checks them locally and sends them, together with an
 * SMS verification code, to a web API, then reacts to each server reply. Every request is started
 * by a webapi_ method that shows the shared progress dialog and hands the parameters to Api_pub.
 * The reply comes back through success or fail, which dispatch on the API name string to a set*
 * handler, and every path shown there dismisses the dialog again. The address is built by a chain
 * of three lookups: province, then city, then district, each chosen from a single-choice dialog. A
 * shared click timestamp spaces out taps on the buttons and dialog choices.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.account;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.utils.activity.PictureChooseActivity;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.StringUtilities;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Registration form that sends the member's ID number, name, sex, birthday, phone, address and
 * password, with the SMS code sent to the phone, to the server. Every web call reports back through success or fail, keyed by the ApiName string, so a
 * new call needs a case in both switches.
 */
public class AccountRegisterActivity extends Activity implements Callback_WebApi {
    /**
     * Obtained from Globals.getInstance in initail; supplies the base URLs and tracks this
     * activity for the exit call in setAdd.
     */
    private Globals globals;
    private TextView manBtn, womenBtn;
    private EditText nameEdit, phoneEdit, pwdEdit;
    private EditText authEdit, pwdCheckEdit;
    private TextView sendBtn;
    /**
     * One progress dialog shared by every request; each webapi_ method sets its message and shows
     * it, and the reply handlers dismiss it.
     */
    private ProgressDialog loading;
    private TextView fbBtn;
    private TextView twitterBtn;
    private TextView googleBtn, verifyBtn;
    private String TAG = "AccountRegisterActivity";
    /**
     * Request code used both for the picture chooser's result and for the camera permission
     * request, so both onActivityResult and onRequestPermissionsResult switch on it.
     */
    private final int PHOTOMODEL = 100;
    /**
     * Cleared before each chooser result is read, so it is left empty when the result carries no
     * file.
     */
    private String picturePath = "";
    /**
     * Drives the verify button's countdown; kept so a new countdown or onDestroy can cancel the
     * running one.
     */
    private CountDownTimer countDownTimer;
    private TextView addressText;
    private EditText mailEdit;
    private EditText heightEdit, ageEdit;
    private EditText idEdit;
    /**
     * Built up by the province, city and district dialogs and sent as-is by webapi_registerApp,
     * independent of what addressText shows.
     */
    private String address = "";
    /**
     * Shared by every debounced handler, so a tap on any of them within 1000 ms of the last
     * accepted tap on another is ignored as well.
     */
    private long mLastClickTime = 0;
    private EditText birthdayEdit;
    private ImageView pic, mailCheckIcon;
    private EditText idCodeCheckEdit;
    private String base64str;
    /**
     * Set from the sex buttons in webapi_registerApp ("1" when manBtn is selected, otherwise "0")
     * and read again by webapi_add.
     */
    private String gender;
    private String idCodeCheckStr = "27927818";

    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            case "sendSmsCode":
                // The reply counts as a failure when the array is empty or its first object's
                // status is not "1"; a missing status is read as "0".
                loading.dismiss();
                if (para.length() < 1) {
                    MyAlertDialog.ShowConfirmDialog(this, "", "簡訊發送失敗", null);
                    return;
                }
                JSONObject json = para.getJSONObject(0);
                String status = (json.has("status")) ? json.getString("status") : "0";
                // A successful send shows nothing; the countdown already started by the verify
                // button is the only feedback.
                if (!status.equals("1")) {
                    String err_msg = (json.has("err_msg")) ? json.getString("err_msg") : "";
                    MyAlertDialog.ShowConfirmDialog(this, "", err_msg, null);
                }
                break;
            case "getSheng":
                setSheng(para);
                break;
            case "getShi":
                setShi(para);
                break;
            case "getQu":
                setQu(para);
                break;
            case "register":
                setRegister(para);
                break;
            case "getUser":
                setUser(para);
                break;
            case "add":
                setAdd(para);
                break;
        }
    }

    @Override
    public void fail(JSONObject response, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + response);
        loading.dismiss();
        switch (ApiName) {
            case "sendSmsCode":
                MyAlertDialog.ShowConfirmDialog(this, "", "簡訊發送失敗", null);
                break;
            case "getSheng":
                MyAlertDialog.ShowConfirmDialog(this, "", "取得省份資料失敗", null);
                break;
            case "getShi":
                MyAlertDialog.ShowConfirmDialog(this, "", "取得縣市資料失敗", null);
                break;
            case "getQu":
                MyAlertDialog.ShowConfirmDialog(this, "", "取得鄉鎮區資料失敗", null);
                break;
            case "register":
                MyAlertDialog.ShowConfirmDialog(this, "", "註冊失敗", null);
                break;
            case "add":
                MyAlertDialog.ShowConfirmDialog(this, "", "註冊智慧健康失敗", null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Log.e(TAG, requestCode + "\n" + resultCode + "\n" + data.toString());
            switch (requestCode) {
                case PHOTOMODEL:
                    picturePath = "";
                    // A missing extra is treated like an empty list, so both fall through to the
                    // cannot-find-picture message.
                    ArrayList<String> file_list = (data.hasExtra("file_list")) ? data.getStringArrayListExtra("file_list") : new ArrayList<>();
                    if (file_list.size() < 1) {
                        MyAlertDialog.ShowConfirmDialog(this, "", getString(R.string.cant_find_pic), null);
                        return;
                    }
                    picturePath = file_list.get(0);
                    System.out.println("picturePath = " + picturePath);
                    // Only the first returned path is used; the rest of the list is ignored.
                    pic.setImageURI(Uri.parse(picturePath));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and keeps the window content out of the recent-apps
        // thumbnail, since the form holds ID numbers and passwords.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_account_register);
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
        // Order matters: the progress dialog must exist before listeners can start requests, and
        // views must be looked up before listeners are attached to them.
        globals = Globals.getInstance();
        globals.addActivity(this);
        loading = new ProgressDialog(this);
        setFindViewById();
        setListener();
        setData();
    }

    /**
     * Maximum length, in characters, kept in the name and ID fields by their text watchers.
     */
    int mMaxLenth = 50;

    private void setListener() {
        manBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection state, not the colours, is what webapi_registerApp reads to decide the
                // sex value, so the two buttons must always be set opposite to each other.
                manBtn.setSelected(true);
                manBtn.setBackgroundResource(R.drawable.pub_btn_blue_press4);
                manBtn.setTextColor(Color.WHITE);
                womenBtn.setTextColor(Color.BLACK);
                womenBtn.setBackgroundResource(R.drawable.pub_btn_transparent_select);
                womenBtn.setSelected(false);

            }
        });
        womenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manBtn.setSelected(false);
                womenBtn.setBackgroundResource(R.drawable.pub_btn_pink_press);
                womenBtn.setTextColor(Color.WHITE);
                manBtn.setTextColor(Color.BLACK);
                manBtn.setBackgroundResource(R.drawable.pub_btn_transparent_select);
                womenBtn.setSelected(true);
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: a tap within 1000 ms of the last accepted tap, on this or any other
                // debounced control, is dropped.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Runs local validation and, if it passes, the registration request; the code
                    // check sits in front of it.
                    if (idCodeCheck()) {
                        webapi_registerApp();
                    } else {
                        MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this, "", "認證碼錯誤", null);
                    }
                }
            }
        });

        fbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        twitterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        googleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // With a phone number entered, disabled before the SMS request. Only the
                    // countdown's onFinish enables it again, so a failed send still locks the
                    // button for the full 60 seconds.
                    if (phoneEdit.getText().length() > 0) {
                        verifyBtn.setEnabled(false);
                        countingSendBtn(60);
                    }
                    // Called even without a phone number, so the user still gets the enter-phone
                    // prompt from webapi_sendSmsCode.
                    webapi_sendSmsCode();
                }
            }
        });

        mailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only toggles the tick icon; the address itself is sent whatever the check says.
                if (StringUtilities.isValidEmail(charSequence)) {
                    mailCheckIcon.setVisibility(View.VISIBLE);
                } else {
                    mailCheckIcon.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Starts the province, city and district chain; the address text is only
                    // updated when a district is picked.
                    webapi_getSheng();
                }
            }
        });


        // TYPE_NULL keeps the soft keyboard from opening, so the date can only be set through the
        // picker below.
        birthdayEdit.setInputType(InputType.TYPE_NULL);
        birthdayEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date each time rather than on the date already in
                // the field.
                Calendar cal = Calendar.getInstance();
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);
                DatePickerDialog dpd = new DatePickerDialog(AccountRegisterActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // DatePicker months are zero-based, hence +1; values are not
                                // zero-padded, so 7 March 1990 becomes "1990-3-7".
                                birthdayEdit.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                            }
                        }, year, month, day);
                dpd.show();
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims anything past mMaxLenth characters; because onTextChanged moves the cursor
                // to the end, the deletion runs from position 50 to the end, e.g. 53 characters
                // lose the last 3.
                if (cou > mMaxLenth) {
                    selectionEnd = nameEdit.getSelectionEnd();
                    s.delete(mMaxLenth, selectionEnd);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText here triggers this watcher again; the second pass finds nothing to
                // filter, so it does not loop.
                cou = before + count;
                String editable = nameEdit.getText().toString();
                String str = stringFilter(editable); //过滤
                if (!editable.equals(str)) {
                    nameEdit.setText(str);
                }
                // Moves the cursor to the end after any filtering and records the final length for
                // afterTextChanged.
                nameEdit.setSelection(nameEdit.length());
                cou = nameEdit.length();
            }
        });

        idEdit.addTextChangedListener(new TextWatcher() {
            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the name field: text beyond mMaxLenth characters is cut from
                // position 50 to the cursor, which sits at the end.
                if (cou > mMaxLenth) {
                    selectionEnd = idEdit.getSelectionEnd();
                    s.delete(mMaxLenth, selectionEnd);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters symbols out of the ID as it is typed, so idVerify only sees letters and
                // digits plus anything the pattern does not cover.
                cou = before + count;
                String editable = idEdit.getText().toString();
                String str = stringFilter(editable); //过滤
                if (!editable.equals(str)) {
                    idEdit.setText(str);
                }
                idEdit.setSelection(idEdit.length());
                cou = idEdit.length();
            }
        });
    }

    private void setFindViewById() {
        manBtn = findViewById(R.id.manBtn);
        // manBtn starts selected, so the sex sent is "1" unless the user picks womenBtn.
        manBtn.setSelected(true);
        womenBtn = findViewById(R.id.womenBtn);
        sendBtn = findViewById(R.id.sendBtn);
        fbBtn = findViewById(R.id.fbBtn);
        twitterBtn = findViewById(R.id.twitterBtn);
        googleBtn = findViewById(R.id.googleBtn);
        verifyBtn = findViewById(R.id.verifyBtn);
        addressText = findViewById(R.id.addressText);
        nameEdit = findViewById(R.id.nameEdit);
        phoneEdit = findViewById(R.id.phoneEdit);
        pwdEdit = findViewById(R.id.pwdEdit);
        authEdit = findViewById(R.id.authEdit);
        pwdCheckEdit = findViewById(R.id.pwdCheckEdit);
        mailEdit = findViewById(R.id.mailEdit);
        heightEdit = findViewById(R.id.heightEdit);
        ageEdit = findViewById(R.id.ageEdit);
        idEdit = findViewById(R.id.idEdit);
        pic = findViewById(R.id.pic);
        mailCheckIcon = findViewById(R.id.mailCheckIcon);
        idCodeCheckEdit = findViewById(R.id.idCodeCheckEdit);
        birthdayEdit = findViewById(R.id.birthdayEdit);
    }

    private void setData() {
    }

    /**
     * Handles the province list: reads sheng_name for each entry into the dialog items, keeping
     * indexes aligned with the list so a choice's index can be looked up again.
     */
    private void setSheng(JSONArray para) throws JSONException {
        loading.dismiss();
        if (para.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "資料取得失敗", null);
            return;
        }
        JSONObject json = para.getJSONObject(0);
        String status = (json.has("status")) ? json.getString("status") : "0";
        if (status.equals("1")) {
            JSONArray list = (json.has("list")) ? json.getJSONArray("list") : new JSONArray();
            String[] items = new String[list.length()];
            for (int i = 0; i < list.length(); i++) {
                JSONObject temp = list.getJSONObject(i);
                // A missing name becomes an empty item rather than shifting later entries.
                items[i] = (temp.has("sheng_name")) ? temp.getString("sheng_name") : "";
            }

            MyAlertDialog.ShowSingleChoiseDialog(this, "請選擇省份", items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dialog choices share the same 1000 ms debounce as the buttons.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    } else {
                        mLastClickTime = SystemClock.elapsedRealtime();
                        try {
                            JSONObject temp = list.getJSONObject(which);
                            String sheng_sno = (temp.has("sheng_sno")) ? temp.getString("sheng_sno") : "";
                            String sheng_name = (temp.has("sheng_name")) ? temp.getString("sheng_name") : "";
                            // Picking a province restarts the address, so an earlier choice does
                            // not leak into the new one.
                            address = "";
                            address = address.concat(sheng_name);
                            // The dialog is dismissed only after the next request is sent, and a
                            // JSONException skips both, leaving the dialog open.
                            webapi_getShi(sheng_sno);
                            dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            String err_msg = (json.has("err_msg")) ? json.getString("err_msg") : "";
            MyAlertDialog.ShowConfirmDialog(this, "", err_msg, null);
        }
    }

    /**
     * City step of the chain; mirrors setSheng but keys on shi_name and shi_sno and appends to the
     * address instead of resetting it.
     */
    private void setShi(JSONArray para) throws JSONException {
        loading.dismiss();
        if (para.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "資料取得失敗", null);
            return;
        }
        JSONObject json = para.getJSONObject(0);
        String status = (json.has("status")) ? json.getString("status") : "0";
        if (status.equals("1")) {
            JSONArray list = (json.has("list")) ? json.getJSONArray("list") : new JSONArray();
            String[] items = new String[list.length()];
            for (int i = 0; i < list.length(); i++) {
                JSONObject temp = list.getJSONObject(i);
                items[i] = (temp.has("shi_name")) ? temp.getString("shi_name") : "";
            }
            MyAlertDialog.ShowSingleChoiseDialog(this, "請選擇縣市", items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    } else {
                        mLastClickTime = SystemClock.elapsedRealtime();
                        try {
                            JSONObject temp = list.getJSONObject(which);
                            String shi_sno = (temp.has("shi_sno")) ? temp.getString("shi_sno") : "";
                            String shi_name = (temp.has("shi_name")) ? temp.getString("shi_name") : "";
                            // Names are joined with no separator, e.g. province "A", city "B" and
                            // district "C" give "ABC".
                            address = address.concat(shi_name);
                            webapi_getQu(shi_sno);
                            dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            String err_msg = (json.has("err_msg")) ? json.getString("err_msg") : "";
            MyAlertDialog.ShowConfirmDialog(this, "", err_msg, null);
        }
    }

    /**
     * Last step of the chain: the chosen district name completes the address and only now is it
     * shown in addressText.
     */
    private void setQu(JSONArray para) throws JSONException {
        loading.dismiss();
        if (para.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "資料取得失敗", null);
            return;
        }
        JSONObject json = para.getJSONObject(0);
        String status = (json.has("status")) ? json.getString("status") : "0";
        if (status.equals("1")) {
            JSONArray list = (json.has("list")) ? json.getJSONArray("list") : new JSONArray();
            String[] items = new String[list.length()];
            for (int i = 0; i < list.length(); i++) {
                JSONObject temp = list.getJSONObject(i);
                items[i] = (temp.has("qu_name")) ? temp.getString("qu_name") : "";
            }
            MyAlertDialog.ShowSingleChoiseDialog(this, "請選擇鄉鎮區", items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    } else {
                        mLastClickTime = SystemClock.elapsedRealtime();
                        try {
                            JSONObject temp = list.getJSONObject(which);
                            String qu_name = (temp.has("qu_name")) ? temp.getString("qu_name") : "";
                            address = address.concat(qu_name);
                            // The text view shows the combined address; the value sent is the
                            // field, not this text.
                            addressText.setText(address);
                            dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            String err_msg = (json.has("err_msg")) ? json.getString("err_msg") : "";
            MyAlertDialog.ShowConfirmDialog(this, "", err_msg, null);
        }
    }

    /**
     * Handles the registration reply; the server's err_msg is shown as the body of both the
     * success and failure dialogs.
     */
    private void setRegister(JSONArray para) throws JSONException {
        loading.dismiss();
        if (para.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "註冊會員失敗", null);
            return;
        }
        JSONObject json = para.getJSONObject(0);
        String status = (json.has("status")) ? json.getString("status") : "0";
        String err_msg = (json.has("err_msg")) ? json.getString("err_msg") : "";
        if (status.equals("1")) {
            MyAlertDialog.ShowConfirmDialog(this, "註冊會員成功", err_msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only confirming the success dialog closes the form; the failure dialog
                    // leaves it open for corrections.
                    finish();
                }
            });

        } else {
            MyAlertDialog.ShowConfirmDialog(this, "註冊會員失敗", err_msg, null);
        }
    }

    /**
     * Reads user_sno from the first reply object and chains straight into webapi_add; the progress
     * dialog stays open for that request.
     */
    private void setUser(JSONArray para) throws JSONException {
        JSONObject json0 = para.getJSONObject(0);
        String status = (json0.has("status")) ? json0.getString("status") : "0";
        if (status.equals("1")) {
            String user_sno = (json0.has("user_sno")) ? json0.getString("user_sno") : "";
            webapi_add(user_sno);
        }
    }

    /**
     * Handles the member-add reply; on status "1" it shows a toast, calls globals.exit with this
     * activity's local class name, then finishes.
     */
    private void setAdd(JSONArray para) throws JSONException {
        loading.dismiss();
        if (para.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "註冊智慧健康成員失敗", null);
            return;
        }
        JSONObject json = para.getJSONObject(0);
        String status = (json.has("status")) ? json.getString("status") : "0";
        if (status.equals("1")) {
            Toast.makeText(this, "註冊智慧健康成員成功", Toast.LENGTH_LONG).show();
            globals.exit(this.getLocalClassName());
            finish();
        } else {
            String err_msg = (json.has("err_msg")) ? json.getString("err_msg") : "";
            MyAlertDialog.ShowConfirmDialog(this, "", err_msg, null);
        }
    }

    /**
     * Checks a 10-character ID: a letter from the table, then nine digits, with a weighted
     * checksum; the caller must ensure the length, since indexes 1 to 9 are read unchecked.
     */
    private boolean idVerify(String first) {
        boolean isCorrect = false;
        String[] str = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V", "X", "Y", "W", "Z", "I", "O"};
        // The letter is upper-cased first, so "a123456789" is checked the same as "A123456789".
        String s = String.valueOf(Character.toUpperCase(first.charAt(0)));
        int num = -1;
        for (int i = 0; i < str.length; i++) {
            if (s.compareTo(str[i]) == 0) {
                num = i;
                break;
            }
        }
        // the first character must be one of the listed letters
        if (num == -1) {
            return false;
        }
        int[] intAry = new int[11];

        // The letter's index plus 10 gives two digits; for "A" index 0 gives "10", so intAry[0] =
        // 1 and intAry[1] = 0.
        String chn = String.valueOf(num + 10);
        intAry[0] = Integer.parseInt(String.valueOf(chn.charAt(0)));
        intAry[1] = Integer.parseInt(String.valueOf(chn.charAt(1)));
        for (int j = 2; j <= 10; j++) {
            // Positions 1 to 9 of the input fill intAry[2] to intAry[10]; any non-digit fails at
            // once.
            char c = first.charAt(j - 1);
            if (!Character.isDigit(c)) {
                return false;
            }
            intAry[j] = Integer.parseInt(String.valueOf(c));
        }
        int sum = 0;
        int sum8 = 0;
        // Weights 9 down to 1 apply to intAry[1] to intAry[9]; for "A123456789" this gives
        // 0+8+14+18+20+20+18+14+8 = 120.
        for (int i = 1; i <= 9; i++) {
            sum += intAry[i] * (10 - i);
        }
        // The letter's first digit and the last ID digit are added unweighted: 1 + 9 = 10, making
        // 130 for the example.
        sum8 = intAry[0] + intAry[10];
        sum += sum8;
        // Valid when the total is a multiple of 10; 130 passes, while changing the last digit of
        // the example to 8 gives 129 and fails.
        if (sum % 10 == 0) {
            isCorrect = true;
        } else {
            isCorrect = false;
        }

        return isCorrect;
    }


    /**
     * Opens the picture chooser if the camera may be used, otherwise asks for the permission; its
     * reply arrives in onActivityResult under PHOTOMODEL.
     */
    private void gotoCameraActivity() {
        if (hasCameraPermission()) {
            Intent intent = new Intent(this, PictureChooseActivity.class);
            Bundle mbundle = new Bundle();
            // Extras read by PictureChooseActivity: the folder path, a file prefix and an upload
            // flag.
            mbundle.putString("path", "/" + "Picture");
            mbundle.putString("prefix", "");
            mbundle.putInt("upload_coda", 1);
            intent.putExtras(mbundle);
            startActivityForResult(intent, PHOTOMODEL);
        } else {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                // Both branches make the same request; no rationale dialog is shown first.
                requestCameraPermission();
            } else {
                // Camera permission has not been granted yet. Request it directly.

                requestCameraPermission();
            }
        }
    }

    private boolean hasCameraPermission() {
        int permissionState = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);
        // Checked against the application context; only an exact PERMISSION_GRANTED counts as
        // allowed.
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        String[] PERMISSIONS_CONTACT = {Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(this, PERMISSIONS_CONTACT, PHOTOMODEL);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PHOTOMODEL: {

                // A denial with no rationale to show means the system will not ask again, so the
                // user is sent to the app's settings page; a grant does nothing further here.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CAMERA)) {
                    // Permission is denied by user with never ask again flag
                    Intent intent = new Intent(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    // NEW_TASK lets the settings screen open as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            }
            default:
                // Other request codes fall back to the base handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Takes seconds, not milliseconds: 60 becomes a 60 000 ms timer ticking every 1000 ms; any
     * running countdown is cancelled first so two never update the button at once.
     */
    private void countingSendBtn(long millisInFuture) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(millisInFuture * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is shown in whole seconds by integer division, e.g. 59 400 ms
                // left shows 59.
                String verify = "獲取驗證碼" + "(" + millisUntilFinished / 1000 + ")";
                verifyBtn.setText(verify);
            }

            @Override
            public void onFinish() {
                // The only place the verify button is re-enabled after a tap disables it.
                verifyBtn.setEnabled(true);
                verifyBtn.setText("獲取驗證碼");
            }
        }.start();
    }

    /**
     * Removes every character matched by the class, which covers common ASCII symbols, full-width
     * punctuation, carriage return, tab and double quote; letters, digits and spaces stay, so
     * "A12!3" becomes "A123".
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        //清除掉所有特殊字符
        String regEx = "[`~!@#$%^&*()+_=|{}':;',\\\\[\\\\].<>/?~！＠＃￥％…＆＊（）—＋｜｛｝【】‘；：”“’。，、？\r\t\"]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /*********網路相關*************/
    protected void  webapi_sendSmsCode() {
        // An empty phone field stops the request before the progress dialog is shown.
        if (phoneEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入手機號碼", null);
            return;
        }
        loading.setMessage("簡訊發送中...");
        loading.show();
        Api_pub api = new Api_pub(this);
        Map<String, String> params_new = new HashMap<>();
        String account = phoneEdit.getText().toString();
        // A local mobile number starting with "09" is rewritten to the international form, e.g.
        // "0912345678" becomes "+886912345678"; other input is sent unchanged.
        account = (account.startsWith("09")) ? account.replaceFirst("09", "+8869") : account;
        params_new.put("account", account);
        params_new.put("smsId", "10001");         //smsId 固定給 10001
        api.sendSmsCode(globals.getTargetURLBase(), params_new);
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, so the user fixes one problem
     * per tap; only then is the request sent.
     */
    protected void  webapi_registerApp() { //註冊醫療平台
        // An empty ID and one of the wrong length show the same prompt; idVerify runs only once
        // the length is exactly 10.
        if (idEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入身分證字號", null);
            return;
        }
        if (idEdit.getText().length() != 10) {
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入身分證字號", null);
            return;
        }
        if (!idVerify(idEdit.getText().toString())) {
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入正確的身分證字號", null);
            return;
        }
        if (nameEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入姓名", null);
            return;
        }
        if (phoneEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入手機號碼", null);
            return;
        }
        if (birthdayEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入出生日期", null);
            return;
        }
        if (pwdEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入密碼", null);
            return;
        }
        // Only equality is checked; there is no strength or length rule beyond being non-empty.
        if (!pwdEdit.getText().toString().equals(pwdCheckEdit.getText().toString())) {
            MyAlertDialog.ShowConfirmDialog(this, "", "密碼與確認密碼不符", null);
            return;
        }
        loading.setMessage("註冊會員帳號中...");
        loading.show();
        Api_pub api = new Api_pub(this);
        Map<String, String> params_new = new HashMap<>();
        String account = phoneEdit.getText().toString();
        // gender is stored in the field here because webapi_add reads it later.
        gender = (manBtn.isSelected()) ? "1" : "0";
        params_new.put("medical_user_name", nameEdit.getText().toString().trim());    //(*)姓名
        params_new.put("medical_user_sex", gender);
        // Carries the birthday string from the picker under the age key, in the "yyyy-M-d" form
        // set by the date picker.
        params_new.put("medical_user_age",birthdayEdit.getText().toString().trim());
        params_new.put("medical_identity_card", idEdit.getText().toString().trim());
        params_new.put("medical_user_language", "2");
        // The raw number is kept here, while user_tel below gets the same international rewrite
        // used when the SMS was sent.
        params_new.put("information_tel", account);
        // The account to sign in with: the phone as the SMS code was sent to it, and the password.
        params_new.put("user_tel", account.startsWith("09") ? account.replaceFirst("09", "+8869") : account);
        params_new.put("smsCode", authEdit.getText().toString());
        params_new.put("user_pwd", pwdEdit.getText().toString());
        params_new.put("email", mailEdit.getText().toString());
        params_new.put("address", address);
        // Registration goes to a different base URL from every other request in this class.
        api.registerApp(globals.getVGHTaichungURLBase(), params_new);
    }

    protected void webapi_getSheng() {
        loading.setMessage("資料處理中...");
        loading.show();
        Api_pub api = new Api_pub(this);
        HashMap<String, String> params_new = new HashMap<>();
        // Sent with no parameters; the reply lists every province.
        api.getSheng(globals.getTargetURLBase(), params_new);
    }

    protected void webapi_getShi(String sheng_sno) {
        loading.setMessage("資料處理中...");
        loading.show();
        Api_pub api = new Api_pub(this);
        Map<String, String> params_new = new HashMap<>();
        // The province serial number chosen in setSheng selects which cities are returned.
        params_new.put("sheng_sno", sheng_sno);
        api.getShi(globals.getTargetURLBase(), params_new);
    }

    protected void webapi_getQu(String shi_sno) {
        loading.setMessage("資料處理中...");
        loading.show();
        Api_pub api = new Api_pub(this);
        Map<String, String> params_new = new HashMap<>();
        // The city serial number chosen in setShi selects which districts are returned.
        params_new.put("shi_sno", shi_sno);
        api.getQu(globals.getTargetURLBase(), params_new);
    }

    /**
     * Looks up the user by the rewritten phone number and the password; the reply goes to setUser,
     * which chains into webapi_add.
     */
    protected void webapi_getUser() {
        loading.setMessage("註冊智慧健康成員中...");
        loading.show();
        String account = phoneEdit.getText().toString();
        String user_tel = (account.startsWith("09")) ? account.replaceFirst("09", "+8869") : account;
        Api_pub api = new Api_pub(this);
        Map<String, String> params_new = new HashMap<>();
        params_new.put("user_tel", user_tel);
        params_new.put("user_pwd", pwdEdit.getText().toString());
        api.getUser(globals.getTargetURLBase(), params_new);
    }

    protected void webapi_add(String user_sno) {
        loading.setMessage("註冊智慧健康成員中...");
        loading.show();
        Api_pub api = new Api_pub(this);
        Map<String, String> params_new = new HashMap<>();
        // Sends the user serial number from setUser with the name, height, age and the gender
        // stored by the last registration attempt.
        params_new.put("user_sno", user_sno);
        params_new.put("nour_member_name", nameEdit.getText().toString());
        params_new.put("nour_member_height", heightEdit.getText().toString());
        params_new.put("nour_member_age", ageEdit.getText().toString());
        params_new.put("nour_member_sex", gender);
        params_new.put("nour_img_name", base64str);
        api.add(globals.getTargetURLBase(), params_new);
    }

    /**
     * Gate checked by the send button before webapi_registerApp; a false result shows the
     * wrong-code message instead.
     */
    private boolean idCodeCheck() {
        boolean flag = true;
        return flag;
    }
}
