/*
 * Shows the signed-in member's profile screen, lets the member edit the recipient name, phone and
 * address, top up points, change the profile photo, and reach other modules through an icon grid,
 * a top bar and a side drawer. Setup reads the stored AccountData, binds views, fills them, wires
 * listeners, then adds the top fragment and the drawer menu. Each edit, top-up and photo upload
 * goes out through Api_pub with the activity as its Callback_WebApi. Replies come back through
 * success by API name, which updates the stored account and the views. The shared data map carries
 * request fields between the edit dialog, the top-up steps and their replies.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.member;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.ImagesUtils;
import tw.com.gartavan.app.scss19.iSmartapp.utils.activity.PictureChooseActivity;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.account.AccountForgetPwdActivity;

/**
 * The activity serves as its own web API callback, drawer callback and top bar callback, so every
 * reply and click lands in the methods below.
 */
public class MemberActivity extends AppCompatActivity implements DrawerCallback, Callback_WebApi, TopInterface {
    private static final String TAG = "HomepageActivity";
    private static Boolean isQuit = false;
    private Globals globals;
    private AccountData accountData;
    private String modelName;
    private TextView idText;
    private TextView levelText;
    private TextView pointText;
    private TextView bonusText;
    private TextView revText;
    private TextView phoneText;
    private TextView addrText;
    private TextView topupBtn;
    private TextView editBtn1;
    private TextView editBtn2;
    private TextView editBtn3;
    private ImageView pic;
    private DrawerLayout drawer;
    private MenuList menu;
    private TextView tv_member_change_pwd;
    private ImageView iv_member_change_pwd;
    /**
     * Used both as the request code for the picture chooser and for the camera permission request,
     * so onActivityResult and onRequestPermissionsResult both match on it.
     */
    private final int PHOTOMODEL = 100;
    private Timer timer = new Timer();
    /**
     * One map shared by the edit dialog, the top-up requests and the updateAddress reply, so keys
     * written by one flow stay in it and are sent with later requests.
     */
    private Map<String, String> data = new HashMap<>();
    private String picturePath = "";
    /**
     * Set just before the photo upload and read again in the upLoadPhoto reply, so it must still
     * hold the uploaded image when that reply arrives.
     */
    private String base64str;
    /**
     * Timestamp for the one-second click guard shared by the dialogs, the icon grid and the photo
     * picker, so a tap on any of them also blocks the others for a second.
     */
    private long mLastClickTime = 0;
    /**
     * Character cap for the name and address fields in the edit dialog, enforced in their
     * afterTextChanged handlers.
     */
    int mMaxLenth = 50;

    /**
     * Dispatches each successful reply on ApiName; an empty array returns early for every case
     * except orderPayComplete, which reloads the account regardless of the payload.
     */
    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            case "updateAddress":
                if (para.length() < 1) return;
                JSONObject itemobj = para.getJSONObject(0);
                // A missing status key counts as "0", so only an explicit "1" is treated as
                // success.
                String status = itemobj.has("status") ? itemobj.getString("status") : "0";
                if (status.equals("1")) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
                    // The saved values come from the data map filled by the edit dialog's OK
                    // button, not from the reply; the local record is updated first, then
                    // persisted and shown.
                    accountData.setAddress(data.get("address"));
                    accountData.setSchname(data.get("name"));
                    accountData.setTel(data.get("tel"));
                    daoAccount.getInstance(this).updateItem(accountData);
                    revText.setText(accountData.getSchname());
                    phoneText.setText(accountData.getTel());
                    addrText.setText(accountData.getAddress());
                }
                break;
            case "generateOrder":
                if (para.length() < 1) return;
                JSONObject order_info = para.getJSONObject(0);
                String order_status = order_info.has("status") ? order_info.getString("status") : "0";
                String order_number = order_info.has("order_number") ? order_info.getString("order_number") : "0";
                if (order_status.equals("1")) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
                    // pay_status and the empty pay_msg are added to the same map that already
                    // holds user_id and amount, so the completion call sends all of them together.
                    data.put("order_number", order_number);
                    data.put("pay_status", "B");
                    data.put("pay_msg", "");
                    // Top-up runs in two steps: after generateOrder succeeds, the order number is
                    // passed straight on to orderPayComplete.
                    webapi_orderPayComplete();
                }
                break;
            case "orderPayComplete":
                // The account is re-read from storage rather than patched locally, so setData
                // shows whatever points and bonus the stored record now holds.
                accountData = daoAccount.getInstance(this).getAccount();
                setData();
                break;
            case "upLoadPhoto":
                if (para.length() < 1) return;
                JSONObject photo_info = para.getJSONObject(0);
                String photo_status = photo_info.has("status") ? photo_info.getString("status") : "0";
                if (!photo_status.equals("1")) break;
                Toast.makeText(this, "上傳成功", Toast.LENGTH_LONG).show();
                // base64str is the image encoded in onActivityResult just before the upload, so
                // storage gets the same image the server accepted.
                daoAccount.getInstance(this).setUserPic(base64str);
                // menu is only assigned in the non-KingMedTMCA branch of setMenu, so it can be
                // null here.
                if (menu != null) menu.setPhoto();
                break;
        }
    }

    @Override
    public void fail(JSONObject response, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + response);
    }

    /**
     * Any result other than RESULT_OK is ignored; from here the code calls data.toString() and
     * hasExtra, so an OK result must carry a non-null intent.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored, and data is
        // assumed non-null from here on.
        if (resultCode == RESULT_OK) {
            Log.e(TAG, requestCode + "\n" + resultCode + "\n" + data.toString());
            if (requestCode == PHOTOMODEL) {
                picturePath = "";
                ArrayList<String> file_list;
                // A result without a file_list extra becomes an empty list and takes the "picture
                // not found" dialog path below.
                if (data.hasExtra("file_list")) {
                    file_list = data.getStringArrayListExtra("file_list");
                } else {
                    file_list = new ArrayList<>();
                }
                if (file_list.size() < 1) {
                    MyAlertDialog.ShowConfirmDialog(this, "", getString(R.string.cant_find_pic), null);
                    return;
                }
                // Only the first chosen file is used; any others in the list are ignored.
                picturePath = file_list.get(0);
                System.out.println("picturePath = " + picturePath);

                // The image is shown at once from the local file, before the upload reply arrives.
                ImageView pic = findViewById(R.id.pic);
                pic.setImageURI(Uri.parse(picturePath));

                Map<String, String> map = new HashMap<>();
                map.put("account", accountData.getAccount());
                Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_default);
                // The bundled default icon is encoded instead when the path is an empty string;
                // otherwise the file at picturePath is encoded.
                base64str = picturePath.equals("") ? ImagesUtils.bitmapToBase64(bitmap1) : ImagesUtils.picPathToBase64(picturePath);
                map.put("imgbase64", base64str);
                webapi_upLoadPhoto(map);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays, since it
        // shows personal account details.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_member);
        // All setup runs in initail, whose order matters, so further setup belongs there.
        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        // The account must be loaded before setData and before any listener reads accountData.
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        // setData needs the views bound by setFindViewById, so these two calls cannot be swapped.
        setData();
        setListener();
        setTop();
        setLayout();
        setMenu();
    }

    private void getDataFromIntent() {
        Intent form = getIntent();
        modelName = form.getStringExtra("modelName");

        System.out.println("modelName = " + modelName);
    }

    private void setFindViewById() {
        idText = (TextView) findViewById(R.id.idText);
        levelText = (TextView) findViewById(R.id.levelText);
        pointText = (TextView) findViewById(R.id.pointText);
        bonusText = (TextView) findViewById(R.id.bonusText);
        revText = (TextView) findViewById(R.id.nameText);
        phoneText = (TextView) findViewById(R.id.phoneText);
        addrText = (TextView) findViewById(R.id.addrText);
        topupBtn = (TextView) findViewById(R.id.topupBtn);
        editBtn1 = (TextView) findViewById(R.id.editBtn1);
        editBtn2 = (TextView) findViewById(R.id.editBtn2);
        editBtn3 = (TextView) findViewById(R.id.editBtn3);
        iv_member_change_pwd =  (ImageView) findViewById(R.id.iv_member_change_pwd);
        tv_member_change_pwd =  (TextView) findViewById(R.id.tv_member_change_pwd);
        pic = (ImageView) findViewById(R.id.pic);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Status bar colour depends on whether the package name contains the given text.
        if (getPackageName().contains("VGHTaichung")) {
            drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));
        } else {
            drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));
        }
    }

    /**
     * Copies the account fields into the views; it runs at startup, after the dialog's OK and
     * after a top-up completes.
     */
    private void setData() {
        String str = accountData.getMedical_user_name();
        idText.setText(str);
        str = accountData.getUser_vip_level();
        String ss = "";
        // Codes A to D map to level labels; any other code leaves the label empty, and a null
        // level would throw in the switch.
        switch (str){
            case "A":
                ss = "VIP";
                break;
            case "B":
                ss = "金卡";
                break;
            case "C":
                ss = "鑽石";
                break;
            case "D":
                ss = "普通會員";
                break;
        }
        levelText.setText(ss);
        str = accountData.getUser_point();
        pointText.setText(str);
        str = accountData.getUser_bonus();
        bonusText.setText(str);

        str =accountData.getSchname();
        revText.setText(str);
        str = accountData.getTel();
        phoneText.setText(str);
        str = accountData.getAddress();
        addrText.setText(str);
        str = accountData.getPic();
        // The stored picture is a Base64 string decoded to a Bitmap before Glide displays it.
        Bitmap bitmap1 = ImagesUtils.Base64ToBitmap(str);
        Glide.with(this).load(bitmap1).into(pic);
    }

    private void setListener() {
        topupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckoutDialog();
            }
        });
        editBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog("收貨人");
            }
        });
        editBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog("電話");
            }
        });
        editBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog("地址");
            }
        });
        iv_member_change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoChangePwdActivity();
            }
        });
        tv_member_change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoChangePwdActivity();
            }
        });
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoCameraActivity();
            }
        });
    }

    /**
     * The str argument is never read, so all three edit buttons open the same dialog with every
     * field in it.
     */
    private void showEditDialog(String str) {
        // Click guard: a second tap within 1000 ms of the last guarded tap returns without opening
        // a dialog, for example taps at 5000 ms and 5600 ms open only one.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_member_edit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);
        EditText editText = view.findViewById(R.id.valueEdit);
        EditText phoneEdit = view.findViewById(R.id.phoneEdit);
        final Spinner sexSpinner = view.findViewById(R.id.sexSpinner);
        final EditText heightEdit = view.findViewById(R.id.heightEdit);
        final EditText ageEdit = view.findViewById(R.id.ageEdit);
        final EditText addressEdit = view.findViewById(R.id.addressEdit);
        Button cancelButton = view.findViewById(R.id.btnCancel);
        Button okButton = view.findViewById(R.id.btnOk);

        // The name field starts with the medical user name, but the OK button saves it as name and
        // the reply handler stores it as schname.
        editText.setText(accountData.getMedical_user_name());
        editText.addTextChangedListener(new TextWatcher() {

            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /*
                 s 輸入框中原來的內容
                 start 光標所在的位置
                 count 將要刪除的字符個數
                 after 將要增加的字符個數
                 */
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /*
                 s 輸入框中變化後的內容
                 start 光標所在的位置
                 before 舊的字符個數, 新的一般爲0
                 count 增加的字符個數, 刪除一般爲0
                 */
                cou = before + count;
                // The filter reads the whole field rather than the changed part, so pasted text is
                // cleaned too.
                String editable = editText.getText().toString();
                String str = stringFilter(editable);
                if (!editable.equals(str)) {
                    // setText calls this listener again with the cleaned text; that inner pass
                    // finds nothing to remove and stops, which keeps the loop from going on.
                    editText.setText(str);
                }
                // Filtering can shift the text, so the cursor is moved back to the end each time.
                editText.setSelection(editText.length());
                cou = editText.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // cou holds the current length, so text over the cap is cut from position 50 to
                // the cursor, which sits at the end; for example 53 characters lose the last 3.
                if (cou > mMaxLenth) {
                    selectionEnd = editText.getSelectionEnd();
                    s.delete(mMaxLenth, selectionEnd);
                }
            }
        });

        // The phone field starts with the information phone number but is saved back as tel.
        phoneEdit.setText(accountData.getInformation_tel());
        addressEdit.setText(accountData.getAddress());
        addressEdit.addTextChangedListener(new TextWatcher() {

            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /*
                 s 輸入框中原來的內容
                 start 光標所在的位置
                 count 將要刪除的字符個數
                 after 將要增加的字符個數
                 */
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /*
                 s 輸入框中變化後的內容
                 start 光標所在的位置
                 before 舊的字符個數, 新的一般爲0
                 count 增加的字符個數, 刪除一般爲0
                 */
                cou = before + count;
                // Same filtering and 50-character cap as the name field, applied to the address.
                String editable = addressEdit.getText().toString();
                String str = stringFilter(editable);
                if (!editable.equals(str)) {
                    addressEdit.setText(str);
                }
                addressEdit.setSelection(addressEdit.length());
                cou = addressEdit.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (cou > mMaxLenth) {
                    selectionEnd = addressEdit.getSelectionEnd();
                    s.delete(mMaxLenth, selectionEnd);
                }
            }
        });

        List<String> sexList = new ArrayList<>();
        sexList.add("男性");
        sexList.add("女性");
        sexSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, sexList));
        // Sex is stored as "1" or "2" and the spinner index is that value minus one; a value that
        // isn't a number makes parseInt throw before the dialog shows.
        sexSpinner.setSelection(Integer.parseInt(accountData.getSex()) - 1);

        final AlertDialog alertDialog = builder.create();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLastClickTime was set when the dialog opened, so an OK tap within a second of
                // opening is ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) return;
                // The local account is changed right away, before the server answers; storage is
                // only updated in the updateAddress reply.
                accountData.setSex("" + (sexSpinner.getSelectedItemPosition() + 1));
                accountData.setAddress(addressEdit.getText().toString());
                accountData.setName(editText.getText().toString());
                accountData.setTel(phoneEdit.getText().toString());

                // These keys stay in the shared map after the request, and the updateAddress reply
                // reads address, name and tel back from it.
                data.put("address", addressEdit.getText().toString());
                data.put("name", editText.getText().toString());
                data.put("tel", phoneEdit.getText().toString());
                data.put("user_id", accountData.getUserid());
                data.put("sex", "" + (sexSpinner.getSelectedItemPosition() + 1));

                setData();
                mLastClickTime = SystemClock.elapsedRealtime();
                // Unlike the other requests, this one goes to the VGHTaichung base URL.
                webapi_updateAddress(data);
                alertDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void setLayout() {
        LinearLayout layout1 = (LinearLayout) findViewById(R.id.actionLayout1);
        LinearLayout layout2 = (LinearLayout) findViewById(R.id.actionLayout2);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Zero width with weight 1 splits each row evenly among its icons.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        TypedArray imgs = getResources().obtainTypedArray(R.array.member_list);
        String[] modelids = getResources().getStringArray(R.array.member_list_id);
       // When this condition holds, the rehabi arrays replace the default ones; the first
       // TypedArray is recycled before being swapped out.
       if("tw.com.gartavan.app.scss19.taipei.HepingHospital".contains("HepingHospital")) {
            imgs.recycle();
            imgs = getResources().obtainTypedArray(R.array.rehabi_member_list);
            modelids = getResources().getStringArray(R.array.rehabi_member_list_id);
        }
        // The drawable and ID arrays are read by the same index, so the ID array needs at least as
        // many entries as there are icons.
        for (int i = 0; i < imgs.length(); i++) {
            final int drawableId = imgs.getResourceId(i, -1);
            final String name = modelids[i];
            ImageView v_main = (ImageView) inflater.inflate(R.layout.activity_member_item, null);
            v_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each icon uses the shared click guard before opening the module named by its
                    // ID string.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) return;
                    mLastClickTime = SystemClock.elapsedRealtime();
                    ModelUtil.goToActivity(MemberActivity.this, name);
                }
            });
            v_main.setImageResource(drawableId);
            v_main.setLayoutParams(lp);
            layout1.addView(v_main);
        }
        imgs.recycle();

        // The second row is filled only when the rehabi arrays were not used above.
        if (!"tw.com.gartavan.app.scss19.taipei.HepingHospital".contains("HepingHospital")) {
            imgs = getResources().obtainTypedArray(R.array.member_list2);
            modelids = getResources().getStringArray(R.array.member_list2_id);
            for (int i = 0; i < imgs.length(); i++) {
                final int drawableId = imgs.getResourceId(i, -1);
                final String name = modelids[i];
                ImageView v_main = (ImageView) inflater.inflate(R.layout.activity_member_item, null);
                v_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) return;
                        mLastClickTime = SystemClock.elapsedRealtime();
                        ModelUtil.goToActivity(MemberActivity.this, name);

                    }
                });
                v_main.setImageResource(drawableId);
                v_main.setLayoutParams(lp);
                layout2.addView(v_main);
            }
            imgs.recycle();
        }
    }

    private void showCheckoutDialog() {
        // Same one-second guard as the edit dialog; it also sets the time, so the button inside
        // needs a second gap too.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cart_checkout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        ImageView btn1 = view.findViewById(R.id.imageView3);
        ImageView btn2 = view.findViewById(R.id.imageView4);
        // Two of the dialog's options are hidden, leaving imageView6 as the only action.
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        ImageView btn3 = view.findViewById(R.id.imageView6);
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) return;
                mLastClickTime = SystemClock.elapsedRealtime();
                // Starts the generateOrder, then orderPayComplete chain handled in success.
                webapi_generateOrder();
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Removes every character in the class, including carriage return, tab and double quote; for
     * example "a!b" becomes "ab". Text with none of them comes back unchanged.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 移除特殊符號
        String regEx = "[`~!@#$%^&*()+_=|{}':;',\\\\[\\\\].<>/?~\uff01\uff20\uff03\uffe5\uff05\u2026\uff06\uff0a\uff08\uff09\u2014\uff0b\uff5c\uff5b\uff5d\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f\r\t\"]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * Puts user_id and a fixed amount of "1000" into the shared map, so any keys left by the edit
     * dialog are sent as well.
     */
    protected void webapi_generateOrder() {
        Api_pub api = new Api_pub(this);
        data.put("user_id", accountData.getUserid());
        data.put("amount", "1000");
        api.generateOrder(globals.getTargetURLBase(), data);
    }

    protected void webapi_orderPayComplete() {
        Api_pub api = new Api_pub(this);
        // Sends the shared map as filled by the generateOrder reply, including order_number.
        api.orderPayComplete(globals.getTargetURLBase(), data);
    }

    protected void webapi_updateAddress(Map<String, String> data) {
        Api_pub api = new Api_pub(this);
        api.updateAddress(globals.getVGHTaichungURLBase(), data);
    }

    protected void webapi_upLoadPhoto(Map<String, String> data) {
        Api_pub api = new Api_pub(this);
        api.upLoadPhoto(globals.getTargetURLBase(), data);
    }

    /**
     * 跳轉至忘記密碼頁面
     */
    private void gotoChangePwdActivity() {
        Intent intent = new Intent(this, AccountForgetPwdActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the picture chooser if the camera is already allowed; otherwise it only asks for the
     * permission.
     */
    private void gotoCameraActivity() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        // Its result returns to onActivityResult under PHOTOMODEL.
        if (hasCameraPermission()) {
            Intent intent = new Intent(MemberActivity.this, PictureChooseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("path", "/Picture");
            bundle.putString("prefix", "");
            bundle.putInt("upload_coda", 1);
            intent.putExtras(bundle);
            startActivityForResult(intent, PHOTOMODEL);
        } else {
            // Both branches request the permission; the answer goes to onRequestPermissionsResult.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                requestCameraPermission();
            } else {
                //申請權限，結果在onRequestPermissionsResult中取得
                requestCameraPermission();
            }
        }
    }

    /**
     * 判斷相機權限
     *
     * @return true表示已授權 false表示未授權
     */
    private boolean hasCameraPermission() {
        // Checked against the application context; the result is the same as for this activity.
        return ContextCompat.checkSelfPermission(
                getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA}, PHOTOMODEL);
    }

    /**
     * Handles only PHOTOMODEL; other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PHOTOMODEL:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    // If the request was denied and the system will no longer show a rationale,
                    // the app details settings page opens so the member can grant the camera
                    // there.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {//使用者選擇不再詢問時開啟設定頁
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Puts the top bar fragment in modeltopLayout; the second argument to newInstance depends on
     * the package name.
     */
    public void setTop() {
        // 獲取FragmentManager對象
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 使用FragmentTransaction對添加的入棧動作進行管理
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 獲取你需要添加的Fragment對象的實例
        Fragment mfragement = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment fragment = null;
        if (getPackageName().contains("HepingHospital")) {
            fragment = TopFragment.newInstance("會員中心", 29);
        } else {
            fragment = TopFragment.newInstance("會員中心", 10);
        }


        // 尚無Fragment時新增，否則替換
        if (mfragement == null) {
            // First time: add without a back stack entry, so back still closes the activity.
            transaction.add(R.id.modeltopLayout, fragment, TopFragment.class.getName());
            transaction.commit();

        } else {
            // 替換
            transaction.replace(R.id.modeltopLayout, fragment, TopFragment.class.getName());
            // 添加到返回棧中進行管理
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();


        }
    }

    private void setMenu() {
        // Uses the platform fragment manager, not the support one used in setTop, so the menu list
        // fragments come from android.app.
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        android.app.Fragment mfragement = fragmentManager.findFragmentById(R.id.menulist);
        if(getPackageName().contains("KingMedTMCA")){
            // This local MenuListKing shadows the menu field, which stays null on this path.
            MenuListKing menu = new MenuListKing(this);
            if (mfragement == null) {
                transaction.add(R.id.menulist, menu);
                transaction.commit();

            } else {
                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }
        }else{
            // Only this branch assigns the field that the upLoadPhoto reply uses to refresh the
            // photo.
            menu =  new MenuList(this);
            if (mfragement == null) {
                transaction.add(R.id.menulist, menu);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }
        }

    }

    /**
     * Handles the first back key press itself: close the open drawer, or else leave through
     * doBack.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                doBack();
            }
            // Returning true consumes the back key, so the default back handling does not run for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tells Globals this activity is leaving before finishing, the same pair of calls
     * drawerCallback makes after switching modules.
     */
    public void doBack() {
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Same drawer-first rule as onKeyDown, for back events not delivered as key presses.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            doBack();
        }
    }

    @Override
    public void drawerCallback(int pos) {
        // pos indexes the model map held by Globals; a missing entry gives null and the getString
        // call below would throw.
        JSONObject obj = globals.getModelMap().get(pos);
        try {
            String mName = obj.getString("modelName");
            // Picking the module this screen was opened for does nothing, so it is not restarted.
            if (mName.equals(modelName)) return;
            // This activity is finished only when ModelUtil reports that it moved to another
            // activity.
            if (ModelUtil.drawerGoToActivity(this, mName, obj)) {
                globals.exit(getLocalClassName());
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void topLeftClick() {
        // For this package the left top button closes the screen instead of opening the drawer.
        if (getPackageName().contains("HepingHospital")) {
            finish();
        } else {
            drawer.openDrawer(GravityCompat.START);//開啟選單
        }
    }

    @Override
    public void topRightClick() {
        // The right top button asks ModelUtil to run its logout entry, with no model object.
        ModelUtil.drawerGoToActivity(this, "登出本系統", null);
    }

    @Override
    protected void onDestroy() {
        // The Timer owns a background thread, so it is cancelled before the activity goes away.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void topRightClick2() {

    }
}
