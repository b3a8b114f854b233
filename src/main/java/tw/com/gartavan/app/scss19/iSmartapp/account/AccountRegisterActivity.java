/*
 * Runs a member sign-up screen that collects name, phone, SMS code, password, email, gender, a
 * photo and a province, city and district address, then sends them to a web API. Each web call
 * goes through Api_pub with this activity as the Callback_WebApi, so replies come back to success
 * or fail keyed by the API name, and those route to the set* handlers. The address comes from a
 * chain of calls: tapping the address field fetches provinces, a province choice fetches cities,
 * and a city choice fetches districts, each step adding a name to the shared address string. After
 * a successful register reply the code fetches the user with the entered phone and password,
 * stores the result through daoAccount and replaces the task with a homepage activity.
 */
package tw.com.gartavan.app.scss19.iSmartapp.account;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.homepage.HomepageActivity;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.ImagesUtils;
import tw.com.gartavan.app.scss19.iSmartapp.utils.activity.PictureChooseActivity;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.StringUtilities;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

/**
 * Serves as both the screen and the web API callback. Every request made here passes this object
 * to Api_pub, so the ApiName string given to success and fail must match the case labels below.
 */
public class AccountRegisterActivity extends Activity implements Callback_WebApi{
    private String TAG = "AccountRegisterActivity";
    private Globals globals;
    private ProgressDialog loading;
    private AccountUtil accountUtil;

    /**
     * Used twice: as the request code when starting PictureChooseActivity and as the camera
     * permission request code. Android keeps those two code spaces apart, so both can use the
     * value without clashing.
     */
    private final int PHOTOMODEL = 100;

    private TextView manBtn;
    private TextView womenBtn;
    private TextView sendBtn;
    private TextView fbBtn;
    private TextView twitterBtn;
    private TextView googleBtn;
    private TextView verifyBtn;
    private TextView addressText;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText authEdit;
    private EditText pwdEdit;
    private EditText pwdCheckEdit;
    private EditText mailEdit;
    private EditText heightEdit;
    private EditText ageEdit;
    private EditText idEdit;
    private ImageView pic;
    private ImageView mailCheckIcon;

    /**
     * Set only inside webapi_registerApp, where a selected manBtn gives "1" and otherwise "0".
     * webapi_add reads it, so it holds a value only after a registration attempt has passed
     * validation.
     */
    private String gender;
    /**
     * Holds the first path returned by the picture chooser. An empty string makes registration
     * upload the bundled default icon instead.
     */
    private String picturePath = "";
    /**
     * Holds the Base64 photo built during registration and reused by webapi_add for its image
     * field, so both requests send the same picture.
     */
    private String base64str;
    /**
     * Built up across the three location dialogs. The province step resets it, and the city and
     * district steps append to it, so it holds a partial chain until a district is chosen.
     */
    private String address = "";

    private CountDownTimer countDownTimer;
    /**
     * Shared by the send, verify and address buttons and by the three location dialog item clicks.
     * Any one of these taps blocks all the others for 1000 ms, not just repeats of itself.
     */
    private long mLastClickTime = 0;

    @Override
    public void success(JSONArray jsonArray, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName +" para = " + jsonArray);
        switch (ApiName){
            case "sendSmsCode":
                // The SMS reply is handled inline. On status "1" nothing else happens, because the
                // countdown on the verify button was already started when the request was sent.
                loading.dismiss();
                if(jsonArray.length()<1){
                    MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this,"","簡訊發送失敗",null);
                    return;
                }
                JSONObject jsonObject_sendSmsCode = jsonArray.getJSONObject(0);
                String status = jsonObject_sendSmsCode.has("status") ? jsonObject_sendSmsCode.getString("status") : "0";
                if(!status.equals("1")){
                    MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this,"",jsonObject_sendSmsCode.has("err_msg") ? jsonObject_sendSmsCode.getString("err_msg") : "",null);
                    return;
                }


                break;
            case "getSheng":
                setSheng(jsonArray);
                break;
            case "getShi":
                setShi(jsonArray);
                break;
            case "getQu":
                setQu(jsonArray);
                break;
            case "register":
                setRegister(jsonArray);
                break;
            // Unlike the other handlers, setUser does not dismiss the loading dialog. This is
            // harmless because getUser is only requested from setRegister, which has already
            // dismissed it.
            case "getUser":
                setUser(jsonArray);
                break;

            case "add":
                setAdd(jsonArray);
                break;
        }

    }

    @Override
    public void fail(JSONObject jsonObject, String ApiName) {
        Logs.e(TAG,"ApiName = " + ApiName +" para = " + jsonObject);
        loading.dismiss();
        switch (ApiName) {
            case "sendSmsCode":
                MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this,"","簡訊發送失敗",null);
                break;

            case "getSheng":
                MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this,"","取得省份資料失敗",null);
                break;
            case "getShi":
                MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this,"","取得縣市資料失敗",null);
                break;
            case "getQu":
                MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this,"","取得鄉鎮區資料失敗",null);
                break;
            case "register":
                MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this,"","註冊失敗",null);
                break;
            case "add":
                MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this,"","註冊智慧健康失敗",null);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Log.e(TAG, requestCode + "\n" + resultCode + "\n" + data.toString());
            if (requestCode == PHOTOMODEL) {//選取的照片回來
                // Cleared before the list is read, so a result with no files drops any earlier
                // choice and registration falls back to the default icon.
                this.picturePath = "";
                ArrayList<String> list;
                if (data.hasExtra("file_list")) {
                    list = data.getStringArrayListExtra("file_list");
                } else {
                    list = new ArrayList<>();
                }
                if (list.size() < 1) {
                    MyAlertDialog.ShowConfirmDialog(this, "", this.getString(R.string.cant_find_pic), null);
                    return;
                }
                // Only the first returned path is used, even when the chooser sends back several.
                this.picturePath = list.get(0);
                System.out.println("picturePath = " + picturePath);
                ImageView pic = (ImageView) this.findViewById(R.id.pic);
                pic.setImageURI(Uri.parse(picturePath));
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_account_register);
        this.initail();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls, which would otherwise keep writing to verifyBtn
        // after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Order matters: the views must be bound in setFindViewById before setListener attaches
     * handlers to them.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);

        accountUtil = new AccountUtil(this);
        loading = new ProgressDialog(this);
        setFindViewById();
        setListener();
        setData();
    }

    private void setListener() {
        // manBtn and womenBtn act as a two-way toggle. Each click selects its own button and
        // deselects the other, and webapi_registerApp later reads only manBtn.isSelected().
        manBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manBtn.setSelected(true);
                manBtn.setBackgroundResource(R.drawable.pub_btn_pink_press);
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
                // Taps within 1000 ms of the last guarded tap are dropped. For example, a tap at
                // 5000 ms followed by one at 5600 ms sends only one registration request.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                webapi_registerApp();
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
        // The photo is chosen by tapping the avatar image. Without camera permission this only
        // asks for permission, and the user must tap again once it is granted.
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCameraActivity();
            }
        });
        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // With a phone number entered, the button stays disabled for the full 60 s
                // countdown, even when the SMS request fails, because only onFinish re-enables it.
                if (phoneEdit.getText().length() > 0) {
                    verifyBtn.setEnabled(false);
                    countingSendBtn(60);
                }
                // Called even with an empty phone field, so that webapi_sendSmsCode can show the
                // "enter phone" prompt.
                webapi_sendSmsCode();
            }
        });
        mailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility switches on every edit. INVISIBLE rather than GONE keeps the icon's
                // layout space, so the row does not shift while typing.
                if (StringUtilities.isValidEmail(s)) {
                    mailCheckIcon.setVisibility(View.VISIBLE);
                } else {
                    mailCheckIcon.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts the province, city and district chain. Each step's reply opens the next selection
        // dialog.
        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                webapi_getSheng();
            }
        });
    }

    private void setFindViewById() {
        manBtn = (TextView) this.findViewById(R.id.manBtn);
        // The male button starts out selected, so gender defaults to "1" when the user never
        // touches either button.
        manBtn.setSelected(true);
        womenBtn = (TextView) this.findViewById(R.id.womenBtn);
        sendBtn = (TextView) this.findViewById(R.id.sendBtn);
        fbBtn = (TextView) this.findViewById(R.id.fbBtn);
        twitterBtn = (TextView) this.findViewById(R.id.twitterBtn);
        googleBtn = (TextView) this.findViewById(R.id.googleBtn);
        verifyBtn = (TextView) this.findViewById(R.id.verifyBtn);
        addressText = (TextView)this.findViewById(R.id.addressText);
        nameEdit = (EditText) this.findViewById(R.id.nameEdit);
        phoneEdit = (EditText) this.findViewById(R.id.phoneEdit);
        pwdEdit = (EditText) this.findViewById(R.id.pwdEdit);
        authEdit = (EditText) this.findViewById(R.id.authEdit);
        pwdCheckEdit = (EditText) this.findViewById(R.id.pwdCheckEdit);
        mailEdit = (EditText) this.findViewById(R.id.mailEdit);
        heightEdit = (EditText) this.findViewById(R.id.heightEdit);
        ageEdit = (EditText) this.findViewById(R.id.ageEdit);
        idEdit = (EditText) this.findViewById(R.id.idEdit);
        pic = (ImageView) this.findViewById(R.id.pic);
        mailCheckIcon = (ImageView) findViewById(R.id.mailCheckIcon);

    }

    private void setData() {

    }

    /**
     * Handles the province list reply. Entries come from "list", and items without "sheng_name"
     * show as empty choices. An empty or missing list gives an empty dialog.
     */
    private void setSheng(JSONArray jsonArray) throws JSONException {
        loading.dismiss();
        if(jsonArray.length()<1){
            MyAlertDialog.ShowConfirmDialog(this,"","資料取得失敗",null);
            return;
        }
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        String status = jsonObject.has("status") ? jsonObject.getString("status") : "0";
        if (!status.equals("1")) {
            MyAlertDialog.ShowConfirmDialog(this, "", jsonObject.has("err_msg") ? jsonObject.getString("err_msg") : "", null);
            return;
        }
        JSONArray array;
        if (jsonObject.has("list")) {
            array = jsonObject.getJSONArray("list");
        } else {
            array = new JSONArray();
        }
        String[] str = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            str[i] = item.has("sheng_name") ? item.getString("sheng_name") : "";
        }
        // The reply array is copied to an effectively final local so the anonymous dialog listener
        // can capture it.
        JSONArray finalArray = array;
        MyAlertDialog.ShowSingleChoiseDialog(this, "請選擇省份", str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The same 1000 ms guard applies here. A province chosen within a second of
                // tapping the address field is ignored, and the dialog stays open.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    // The index of the choice lines up with the list position, because str was
                    // filled in the same order as array.
                    JSONObject item = finalArray.getJSONObject(which);
                    String sheng_sno = item.has("sheng_sno") ? item.getString("sheng_sno") : "";
                    String sheng_name = item.has("sheng_name") ? item.getString("sheng_name") : "";
                    // Starting over at the province drops any address from an earlier selection.
                    address = "";
                    address = address.concat(sheng_name);
                    webapi_getShi(sheng_sno);
                    // The dialog is dismissed only after the city request is sent. If the item
                    // JSON cannot be read, the exception is caught, the dialog stays open and the
                    // address stays as it was.
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Follows the same steps as setSheng for cities, except that the chosen name is appended to
     * address without resetting it.
     */
    private void setShi(JSONArray jsonArray) throws JSONException {
        loading.dismiss();
        if(jsonArray.length()<1){
            MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this,"","資料取得失敗",null);
            return;
        }
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        String status = jsonObject.has("status") ? jsonObject.getString("status") : "0";
        if (!status.equals("1")) {
            MyAlertDialog.ShowConfirmDialog(this, "", jsonObject.has("err_msg") ? jsonObject.getString("err_msg") : "", null);
            return;
        }
        JSONArray array;
        if (jsonObject.has("list")) {
            array = jsonObject.getJSONArray("list");
        } else {
            array = new JSONArray();
        }
        String[] str = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            str[i] = item.has("shi_name") ? item.getString("shi_name") : "";
        }
        JSONArray finalArray = array;
        MyAlertDialog.ShowSingleChoiseDialog(this, "請選擇縣市", str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    JSONObject item = finalArray.getJSONObject(which);
                    String shi_sno = item.has("shi_sno") ? item.getString("shi_sno") : "";
                    String shi_name = item.has("shi_name") ? item.getString("shi_name") : "";
                    address = address.concat(shi_name);
                    webapi_getQu(shi_sno);
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This is the last step of the chain. Only here is the full address shown in addressText.
     * Earlier steps change the field without displaying it.
     */
    private void setQu(JSONArray jsonArray) throws JSONException {
        loading.dismiss();
        if(jsonArray.length()<1){
            MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this,"","資料取得失敗",null);
            return;
        }
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        String status = jsonObject.has("status") ? jsonObject.getString("status") : "0";
        if (!status.equals("1")) {
            MyAlertDialog.ShowConfirmDialog(this, "", jsonObject.has("err_msg") ? jsonObject.getString("err_msg") : "", null);
            return;
        }
        JSONArray array;
        if (jsonObject.has("list")) {
            array = jsonObject.getJSONArray("list");
        } else {
            array = new JSONArray();
        }
        String[] str = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            str[i] = item.has("qu_name") ? item.getString("qu_name") : "";
        }
        JSONArray finalArray = array;
        MyAlertDialog.ShowSingleChoiseDialog(this, "請選擇鄉鎮區", str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                try {
                    JSONObject item = finalArray.getJSONObject(which);
                    String qu_name = item.has("qu_name") ? item.getString("qu_name") : "";
                    // For example, province "X", city "Y" and district "Z" give "XYZ", joined with
                    // no separator.
                    address = address.concat(qu_name);
                    addressText.setText(address);
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On status "1" the code shows a toast, calls globals.exit with this class's local name, then
     * requests the user data. setUser then finishes the sign-in steps.
     */
    private void setRegister(JSONArray jsonArray) throws JSONException {
        loading.dismiss();
        if(jsonArray.length()<1){
            MyAlertDialog.ShowConfirmDialog(this,"","註冊會員失敗",null);
            return;
        }
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        String status = jsonObject.has("status") ? jsonObject.getString("status") : "0";
        if (!status.equals("1")) {
            MyAlertDialog.ShowConfirmDialog(this, "", jsonObject.has("err_msg") ? jsonObject.getString("err_msg") : "", null);

            return;
        }
        //register success
        Toast.makeText(AccountRegisterActivity.this, "註冊會員成功", Toast.LENGTH_LONG).show();
        globals.exit(getLocalClassName());
        // The account is looked up with the phone and password still in the form fields, so they
        // must not be cleared before this reply arrives.
        webapi_getUser();
    }

    private void setUser(JSONArray jsonArray) throws JSONException {
        if (jsonArray.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this, "", "帳號驗證失敗", null);
            return;
        }
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        String status = jsonObject.has("status") ? jsonObject.getString("status") : "0";
        if (!status.equals("1")) {
            MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this, "", jsonObject.has("err_msg") ? jsonObject.getString("err_msg") : "", null);

            return;
        }

        // accountUtil builds the stored record from the server reply plus the raw phone text and
        // password. The phone is passed as entered, not with the "+8869" prefix.
        JSONObject userData = accountUtil.mapUserData(jsonObject,phoneEdit.getText().toString(),pwdEdit.getText().toString());

        daoAccount.getInstance(this).addItem(userData);

        // A missing "platform_level_type" is stored as an empty string.
        String platformLV_type = jsonObject.has("platform_level_type") ? jsonObject.getString("platform_level_type") : "";
        globals.setPlatform_level_type(platformLV_type);

        gotoHomepage();
    }

    /**
     * Handles the reply to webapi_add. On success it shows a toast, calls globals.exit with this
     * class's name and finishes this activity without opening a homepage.
     */
    private void setAdd(JSONArray jsonArray) throws JSONException {
        loading.dismiss();
        if(jsonArray.length()<1){
            MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this,"","註冊智慧健康成員失敗",null);
            return;
        }
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        String status = jsonObject.has("status") ? jsonObject.getString("status") : "0";
        if (!status.equals("1")) {
            MyAlertDialog.ShowConfirmDialog(this, "", jsonObject.has("err_msg") ? jsonObject.getString("err_msg") : "", null);

            return;
        }
        //add success
        Toast.makeText(AccountRegisterActivity.this, "註冊智慧健康成員成功", Toast.LENGTH_LONG).show();
        globals.exit(getLocalClassName());
        this.finish();
    }

    //身分證號碼驗證
    private boolean idVerify(String id) {
        // The first character's position in this table gives its code: index + 10. The table is
        // not in alphabetical order past "H", and "I" and "O" sit at the end, so for example "A"
        // gives 10 and "O" gives 35.
        String[] area = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V", "X", "Y", "W", "Z", "I", "O"};
        int checkRule = -1;
        // Only the first character is upper-cased. The remaining nine characters must be digits,
        // or Integer.parseInt throws NumberFormatException.
        String check = String.valueOf(Character.toUpperCase(id.charAt(0)));
        for (int i = 0; i < area.length; i++) {
            if (check.compareTo(area[i]) == 0) {                   // 比對英文字母
                checkRule = i;
                break;
            }
        }
        int[] arrayID = new int[11];
        int n = 2;
        int temp1 = 0, temp2 = 0;
        // A first character outside the table leaves checkRule at -1, so s becomes "9" and
        // charAt(1) throws StringIndexOutOfBoundsException.
        String s = String.valueOf(checkRule + 10);
        temp1 = Integer.parseInt(String.valueOf(s.charAt(0)));           // 英文字母前半段
        temp2 = Integer.parseInt(String.valueOf(s.charAt(1)));           // 英文字母後半段
        arrayID[0] = temp1;
        arrayID[1] = temp2;
        // This loop requires id to have at least ten characters, or charAt throws. Slot n takes
        // character n-1, starting at slot 2, so the letter code in slots 0 and 1 is kept.
        while (n <= 10) {                                                   // 輸入的字串內容轉為陣列，方便作運算
            arrayID[n] = Integer.parseInt(String.valueOf(id.charAt(n - 1)));
            n++;
        }

        int area_num = 0;
        int sum = 0;
        int int1 = 1;

        // Weights slot 1 by 9, slot 2 by 8 and so on down to slot 9 by 1. Slots 0 and 10 are added
        // with weight 1 just after.
        while (int1 <= 9) {                                                 // 開始進行身分證驗證運算程序
            area_num = (10 - int1) * arrayID[int1];
            sum += area_num;
            int1++;
        }
        sum = sum + arrayID[0] + arrayID[10];
        // Worked example: "A123456789" gives slots 1,0,1,2,3,4,5,6,7,8,9. The weighted loop gives
        // 0+8+14+18+20+20+18+14+8 = 120, adding slots 0 and 10 gives 130, and 130 % 10 is 0, so it
        // returns true.
        if (sum % 10 == 0) {                                                // 身分證驗證成功
            return true;
        } else {                                                            // 身分證驗證失敗
            return false;
        }
    }

    private void gotoCameraActivity() {
        if (!hasCameraPermission()) {
            // Both branches request the permission again. The rationale result changes nothing
            // here.
            if (ActivityCompat.shouldShowRequestPermissionRationale(AccountRegisterActivity.this, Manifest.permission.CAMERA)) {
                requestCameraPermission();
            } else {
                requestCameraPermission();
            }
        } else {
            // Opens the picture chooser and waits for its "file_list" result in onActivityResult
            // under PHOTOMODEL. The bundle keys are read by PictureChooseActivity.
            Intent intent = new Intent(this, PictureChooseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("path", "/Picture");
            bundle.putString("prefix", "");
            bundle.putInt("upload_coda", 1);
            intent.putExtras(bundle);
            startActivityForResult(intent, PHOTOMODEL);
        }
    }

    /**
     * The default target is the local HomepageActivity. Package names containing certain
     * substrings swap in other homepage classes loaded by name.
     */
    private void gotoHomepage() {
        final Intent intentHomepage = new Intent(this, HomepageActivity.class);

        // The checks are independent, so when several substrings match, the last matching check
        // sets the class. If a class cannot be loaded, the target chosen before stays in place.
        if (this.getPackageName().contains("miaoli")) {
            try {
                intentHomepage.setClass(this, Class.forName("tw.com.gartavan.app.scss19.miaoliapp.homepage.HomepageActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (this.getPackageName().contains("teleCare")) {
            try {
                intentHomepage.setClass(this, Class.forName("tw.com.gartavan.app.scss19.teleCareApp.homepage.teleCareHomepageActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (this.getPackageName().contains("HepingHospital")) {
            try {
                intentHomepage.setClass(this, Class.forName("tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.HomePageActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        intentHomepage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);   // 清除原有的 task，以首頁作為新的起點
        startActivity(intentHomepage);
        // 銷毀此 activity
        globals.exit(this.getLocalClassName());
        this.finish();
    }

    private boolean hasCameraPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(AccountRegisterActivity.this, permissions, PHOTOMODEL);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PHOTOMODEL:
                // When permission is granted nothing is started. The user has to tap the avatar
                // again to open the chooser.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 取得相機功能權限
                    //nothing to do
                } else {// 未得相機功能權限
                    // After a denial, Android returns false here once it will no longer show the
                    // prompt. In that case the app's system settings page opens so the user can
                    // grant the camera permission by hand.
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);// 確認權限使否需要再向使用者確認
                    if (!showRequestPermission) {
                        final Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.getPackageName(), null));
                        // NEW_TASK opens the settings screen in its own task, apart from this
                        // app's back stack.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Takes a duration in seconds and ticks once a second. Any running timer is cancelled first,
     * so two countdowns never write to verifyBtn at the same time.
     */
    private void countingSendBtn(long second) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(second * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // The remaining time arrives in milliseconds and is truncated by integer
                    // division. For example, 59400 ms shows as 59.
                    String str = "獲取驗證碼(" + l / 1000 + ")";
                    verifyBtn.setText(str);
                }

                @Override
                public void onFinish() {
                    // This is the only place verifyBtn is enabled again after a send.
                    verifyBtn.setEnabled(true);
                    verifyBtn.setText("獲取驗證碼");
                }
            }.start();
    }




    /********************************************************************************************
     * WebApi
     *******************************************************************************************/
    //發送簡訊驗證碼
    protected void webapi_sendSmsCode(){
        // An empty phone field stops the call before the loading dialog is shown, so no dialog is
        // left open.
        if (phoneEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this, "", "請輸入手機號碼", null);
            return;
        }

        loading.setMessage("簡訊發送中...");
        loading.show();
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        String phone = phoneEdit.getText().toString();
        // replaceFirst takes a regular expression, but "09" has no special characters and
        // startsWith ensures it matches the prefix. For example, "0912345678" becomes
        // "+886912345678", and other numbers are sent as typed.
        phone = phone.startsWith("09") ? phone.replaceFirst("09", "+8869") : phone;
        map.put("account", phone);
        map.put("smsId","10001");

        api.sendSmsCode(globals.getTargetURLBase(),map);
    }

    //註冊會員
    protected void webapi_registerApp() {
        if (nameEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this, "", "請輸入姓名", null);
            return;
        }
        if (phoneEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this, "", "請輸入手機號碼", null);
            return;
        }
        if (authEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this, "", "請輸入簡訊驗證碼", null);
            return;
        }
        if (pwdEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this, "", "請輸入密碼", null);
            return;
        }

        if(pwdEdit.getText().toString().equals(pwdCheckEdit.getText().toString()) == false){
            MyAlertDialog.ShowConfirmDialog(AccountRegisterActivity.this, "", "密碼與確認密碼不符", null);
            return;
        }

        loading.setMessage("註冊會員帳號中...");
        loading.show();

        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();

        String tel = phoneEdit.getText().toString();
        String account = tel.startsWith("09") ? tel.replaceFirst("09", "+8869") : tel;
        // Gender is stored in the field here rather than kept local, because webapi_add reads the
        // same value later.
        gender = manBtn.isSelected() ? "1" : "0";

        //沒設定圖片時 改為用預設頭像上傳
        Bitmap bt = BitmapFactory.decodeResource(getResources(), R.drawable.icon_default);
        // The default icon is decoded on every call, but it is used only when no picture was
        // chosen. Otherwise the file at picturePath is encoded.
        base64str = picturePath.equals("") ?
                ImagesUtils.bitmapToBase64(bt) : ImagesUtils.picPathToBase64(picturePath);

        map.put("user_name",nameEdit.getText().toString());
        map.put("gender", gender);
        map.put("user_tel", account);
        map.put("smsCode",authEdit.getText().toString());
        map.put("user_pwd", pwdEdit.getText().toString());
        map.put("email",mailEdit.getText().toString());
        // Whatever address holds is sent. If the user stopped after choosing a province, only the
        // province name goes up.
        map.put("address",address);
        map.put("photo",base64str);

        api.registerApp(globals.getTargetURLBase(), map);

    }
    //取得省份資料
    protected void webapi_getSheng(){
        loading.setMessage("資料處理中...");
        loading.show();
        Api_pub api = new Api_pub(this);
        HashMap<String, String> map = new HashMap<>();
        api.getSheng(globals.getTargetURLBase(), map);
    }
    //取得縣市資料
    protected void webapi_getShi(String sheng){
        loading.setMessage("資料處理中...");
        loading.show();
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        map.put("sheng_sno", sheng);
        api.getShi(globals.getTargetURLBase(), map);
    }
    //取得鄉鎮區資料
    protected void webapi_getQu(String shi){
        loading.setMessage("資料處理中...");
        loading.show();
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        map.put("shi_sno", shi);
        api.getQu(globals.getTargetURLBase(),map);
    }
    //取得使用者資料
    protected void webapi_getUser(){
        // Sent without the loading dialog, because this request follows setRegister, which has
        // already dismissed it.
        String tel = phoneEdit.getText().toString();
        String account = tel.startsWith("09") ? tel.replaceFirst("09", "+8869") : tel;
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        map.put("user_tel", account);
        map.put("user_pwd", pwdEdit.getText().toString());
        api.getUser(globals.getTargetURLBase(), map);
    }
    //註冊智慧健康成員
    protected void webapi_add(String userSno){
        loading.setMessage("註冊智慧健康成員中...");
        loading.show();
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();

        map.put("user_sno", userSno);
        map.put("nour_member_name", nameEdit.getText().toString());
        // Height and age are sent as raw text, and an empty field sends an empty string.
        map.put("nour_member_height", heightEdit.getText().toString());
        map.put("nour_member_age", ageEdit.getText().toString());
        map.put("nour_member_sex", gender);
        map.put("nour_img_name", base64str);

        api.add(globals.getTargetURLBase(), map);
    }

}
