/*
 * Hub screen for health-promotion features, which shows the signed-in user's name above four image
 * tabs. Clicking a tab stores its index in selectTab, and setSelectTab then either starts another
 * screen or, for the diet tab, checks camera permission and opens a picture chooser for a result.
 * The chosen file path returns through onActivityResult into picturePath and opens an upload
 * dialog that collects a date, a time and a description. Its send button calls webapi_addFood,
 * which reads picturePath and the dialog's fields, so the dialog must have been built first.
 * Api_pub reports back through success or fail, keyed by the API name "addFood".
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.healthpromotion;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.ImagesUtils;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.MyImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.activity.PictureChooseActivity;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

// 這個頁面讓使用者點選健康促進各 TAB 功能
public class HealthPromotionMainActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, DrawerCallback {

    private static final String TAG = "HealthPromotionMain";
    private DrawerLayout drawer;
    private MenuList menu;
    private Globals globals;
    private ImageView health_promotion_tab_1,
            health_promotion_tab_2, health_promotion_tab_3, health_promotion_tab_4;
    private TextView accountName;
    private AccountData accountData;
    /**
     * Request code passed to startActivityForResult for the picture chooser and matched in
     * onActivityResult; the permission request also uses 100, but permission results arrive in a
     * separate callback, so the two do not collide.
     */
    private final int PHOTOMODEL = 100;

    // 系統參數 //
    private long mLastClickTime = 0;

    /**
     * Index of the last clicked tab, 0 to 3; setSelectTab and callHomeServiceLogApi both branch on
     * it.
     */
    private int selectTab = 0;

    private MyImageLoader imageLoader;
    private EditText et_photo_date, et_photo_time, et_photo_desc;
    /**
     * Kept as a field so the success handler in setAddFood can dismiss the upload dialog; each
     * call to showUploadPhotoDialog overwrites it with the newest dialog.
     */
    private AlertDialog alertDialog;
    private String picturePath = "";
    private String modelName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_health_promotion_main);
        initail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled chooser returns here before picturePath is touched, so no dialog opens.
        if (resultCode != RESULT_OK) {
            return;
        }

        Log.e(TAG, requestCode + "\n" + resultCode + "\n" + data.toString());
        switch (requestCode) {

            case PHOTOMODEL:
                // Cleared first so that an empty selection leaves no stale path behind.
                picturePath = "";
                ArrayList<String> selectedFiles;    // 已選擇的檔案列表
                // Without the "file_list" extra the list is empty, which falls into the "picture
                // not found" alert below.
                if (data.hasExtra("file_list")) {       // 如果是從最後一個 activity 回來
                    selectedFiles = data.getStringArrayListExtra("file_list");
                } else {
                    selectedFiles = new ArrayList<>();
                }

                if (selectedFiles.size() < 1) {
                    MyAlertDialog.ShowConfirmDialog(this, "", getString(R.string.cant_find_pic), null);
                    return;
                }
                // Only the first selected file is used, matching the single upload number
                // (upload_coda 1) passed to the chooser.
                picturePath = selectedFiles.get(0);
                System.out.println("picturePath = " + picturePath);
                // The dialog's one-second click throttle can make this call return without showing
                // anything.
                showUploadPhotoDialog();
                break;
        }
    }

    /**************************************************************************************
     * initail
     * 初始化變數和頁面
     *************************************************************************************/
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        // Loaded before setFindViewById, which reads the user's name from it; the upload later
        // reads the medical record number from it as well.
        accountData = daoAccount.getInstance(this).getAccount();

        // Order matters: modelName must be read before the tab listeners forward it, and the views
        // must be found before setListener attaches listeners to them.
        getDataFromIntent();
        setFindViewById();
        setListener();

        // After the activity is recreated, the fragment manager restores the top fragment itself,
        // so a new one is added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("健康促進");
        }
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        // May be null when the starting intent has no such extra; it is forwarded unchanged to the
        // tab screens.
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        // Each listener only records its tab index and then dispatches through setSelectTab, so
        // the per-tab behaviour lives in that one method.
        health_promotion_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 0;

                setSelectTab();
            }
        });

        health_promotion_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 1;
                setSelectTab();
            }
        });

        health_promotion_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 2;
                setSelectTab();
            }
        });

        health_promotion_tab_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 3;
                setSelectTab();
            }
        });
    }

    // 找各元件
    private void setFindViewById() {
        drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        health_promotion_tab_1 = (ImageView) this.findViewById(R.id.health_promotion_tab_1);
        health_promotion_tab_2 = (ImageView) this.findViewById(R.id.health_promotion_tab_2);
        health_promotion_tab_3 = (ImageView) this.findViewById(R.id.health_promotion_tab_3);
        health_promotion_tab_4 = (ImageView) this.findViewById(R.id.health_promotion_tab_4);

        accountName = (TextView) this.findViewById(R.id.accountName);
        // Depends on accountData having been loaded earlier in initail.
        accountName.setText(accountData.getMedical_user_name());
    }

    /**
     * Indices 0, 1 and 3 each open a screen, and each receives the modelName taken from this
     * activity's intent. Index 2, the diet record, takes a meal photo to upload.
     */
    private void setSelectTab() {
        if (selectTab == 0) {
            Intent intent = new Intent();
            intent.setClass(this, HealthPromotionVideoListActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
        } else if (selectTab == 1) {
            Intent intent = new Intent();
            intent.setClass(this, HealthPromotionInfoListActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
        } else if (selectTab == 2) {
            gotoCameraActivity();
        } else if (selectTab == 3) {
            Intent intent = new Intent();
            intent.setClass(this, HealthPromotionExerciseActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
        }
    }

    /**
     * Turns selectTab into a service-log entry: index 0 to 3 becomes logtype A to D plus a label.
     * For example, tab 2 sends logtype "C" and logcontent "進入 飲食紀錄 應用服務". Any other index returns
     * before anything is sent.
     */
    private void callHomeServiceLogApi() {
        try {
            Api_pub apiPub = new Api_pub(this);
            Map<String, String> paras = new HashMap();
            String homeMsg = "";

            paras.put("account", accountData.getAccount());

            switch (selectTab) {
                case 0:
                    paras.put("logtype", "A");
                    homeMsg = "病友會";
                    break;
                case 1:
                    paras.put("logtype", "B");
                    homeMsg = "衛教影片";
                    break;
                case 2:
                    paras.put("logtype", "C");
                    homeMsg = "飲食紀錄";
                    break;
                case 3:
                    paras.put("logtype", "D");
                    homeMsg = "運動處方";
                    break;
                default:
                    return;
            }

            paras.put("logcontent", String.format("進入 %s 應用服務", homeMsg));
            // The client IP comes from WifiUtil and is sent with the account and log text to the
            // target URL base.
            paras.put("clientip", WifiUtil.getIPAddress(true));

            apiPub.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), paras);

        } catch (Exception e) {
            // Any exception while building or sending the log is printed and swallowed, so it
            // never reaches the caller.
            e.printStackTrace();
        }
    }

    private void gotoCameraActivity() {
        // The chooser is told the folder, file prefix and upload number to use, and its result
        // returns under PHOTOMODEL.
        if (hasCameraPermission()) {
            Intent intent = new Intent(this, PictureChooseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("path", "/Picture"); //外層路徑
            bundle.putString("prefix", ""); //檔案前置詞
            bundle.putInt("upload_coda", 1); //上傳連號碼
            intent.putExtras(bundle);
            startActivityForResult(intent, PHOTOMODEL);
        } else {
            // Without permission the request is made, but the chooser is not opened afterwards;
            // the user has to tap the tab again once permission is granted.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                requestCameraPermission();
            } else {
                requestCameraPermission();
            }
        }
    }

    private boolean hasCameraPermission() {
        // Checked against the application context, which shares the app's permission state.
        int permissionState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {

        // Request code 100 is matched by the case 100 branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case 100:
                // Check if the only required permission has been granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // A grant does nothing further here; the next tap on the diet tab opens the
                    // chooser.
                    return;
                }

                // User check "Never Ask Again"
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    // Should go to app setting, and then action

                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    // NEW_TASK launches the settings page in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                break;

            default:
                // Request codes other than the camera's are handed to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void goToActivity(String intentAction) {

    }

    /**
     * 處理上傳圖片結果
     */
    private void setAddFood(JSONArray data) throws JSONException {
        // Only the first element of the reply is read, and an empty array shows nothing. A missing
        // "status" or "err_msg" key throws a JSONException up to success. A status of "1",
        // compared case-insensitively, counts as success; any other value shows the server's
        // err_msg.
        if (data.length() > 0) {
            String status = data.getJSONObject(0).getString("status");
            String err_msg = data.getJSONObject(0).getString("err_msg");
            MyAlertDialog.ShowConfirmDialog(
                    this,
                    "上傳照片",
                    status.equalsIgnoreCase("1") ? "上傳照片成功!" : err_msg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On success, closing the alert also closes the upload dialog; on
                            // failure the dialog stays open so the user can press send again.
                            if (status.equalsIgnoreCase("1")) {
                                alertDialog.dismiss();
                            }
                        }
                    }
            );
        }
    }

    /**
     * 顯示上傳照片對話框
     *
     */
    private void showUploadPhotoDialog() {
        // One-second throttle: if the last call was at 5000 ms and this one is at 5600 ms, the
        // difference of 600 is below 1000 and the call returns without showing a dialog.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();

        View myView = LayoutInflater.from(HealthPromotionMainActivity.this).inflate(R.layout.dialog_upload_photo, null);

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(HealthPromotionMainActivity.this);
        mBuilder.setCancelable(true);
        mBuilder.setView(myView);

        TextView sendBtn = (TextView) myView.findViewById(R.id.sendBtn);
        TextView resetBtn = (TextView) myView.findViewById(R.id.resetBtn);

        ImageView pic = (ImageView) myView.findViewById(R.id.pic);
        // The stored path is shown as a URI in the preview image.
        pic.setImageURI(Uri.parse(picturePath));

        et_photo_date = (EditText) myView.findViewById(R.id.et_photo_date);
        et_photo_time = (EditText) myView.findViewById(R.id.et_photo_time);
        et_photo_desc = (EditText) myView.findViewById(R.id.et_photo_desc);

        final Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);

        // Calendar months start at 0, so month index 2 is written as 3; day and month are not
        // zero-padded, so the fifth of the month appears as "5".
        et_photo_date.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);
        // TYPE_NULL keeps the soft keyboard away, so the value changes only through the picker.
        et_photo_date.setInputType(InputType.TYPE_NULL);
        et_photo_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens at today's date, not at the date already in the field.
                final Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);

                new DatePickerDialog(
                        HealthPromotionMainActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                et_photo_date.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                            }
                        },
                        mYear, mMonth, mDay
                ).show();
            }
        });

        // Zero-padding by prefixing "0" and keeping the last two characters: hour 7 gives "07",
        // which stays "07"; hour 14 gives "014", which becomes "14".
        String hour = "0" + c.get(Calendar.HOUR_OF_DAY);
        String min = "0" + c.get(Calendar.MINUTE);
        et_photo_time.setText(hour.substring(hour.length() - 2, hour.length()) + ":" + min.substring(min.length() - 2, min.length()));
        et_photo_time.setInputType(InputType.TYPE_NULL);
        et_photo_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time picker opens at the current time in 24-hour mode (the final true
                // argument).
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);

                new TimePickerDialog(
                        HealthPromotionMainActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String hour = "0" + hourOfDay;
                                String min = "0" + minute;

                                et_photo_time.setText(hour.substring(hour.length() - 2, hour.length()) + ":" + min.substring(min.length() - 2, min.length()));
                            }
                        },
                        mHour, mMinute, true
                ).show();
            }
        });

        // The dialog is created before its buttons are wired, and the field is set before any
        // click can read it.
        alertDialog = mBuilder.create();

        // Send reads the field values at click time; the dialog stays open until a successful
        // reply dismisses it.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 呼叫上傳照片 api
                webapi_addFood();
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog; picturePath keeps the chosen file.
                alertDialog.dismiss();
            }
        });

        // The layout attributes are changed before show, placing the dialog at the top centre,
        // offset 100 pixels down.
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wmlp.y = 100;   //y position
        alertDialog.show();
    }

    /**
     * Adds the top bar fragment when the container is empty; otherwise it replaces the fragment
     * and pushes the change onto the back stack, so Back returns to the previous top bar.
     */
    public void setTop(String type) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragObj = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment frag = TopFragment.newInstance(type, 22);
        if (fragObj == null) {
            ft.add(R.id.modeltopLayout, frag, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, frag, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * Uses the framework fragment manager rather than AndroidX. A particular package-name
     * substring selects MenuListKing, and only the default branch stores its menu in the menu
     * field.
     */
    private void setMenu() {
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        android.app.Fragment fragObj = fm.findFragmentById(R.id.menulist);
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menuList = new MenuListKing(this);
            if (fragObj == null) {
                ft.add(R.id.menulist, menuList);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menuList);
                ft.commit();
            }
        } else {
            menu = new MenuList(this);
            if (fragObj == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }
        }
    }

    @Override
    public void topLeftClick() {
        // Reports this activity's class name to Globals.exit before finishing.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void drawerCallback(int itemSelectPosition) {

        // The drawer position is looked up in the global model map, and navigation uses that
        // entry's "modelName"; a missing key is printed and ignored.
        JSONObject modelJson = globals.getModelMap().get(itemSelectPosition);
        try {
            ModelUtil.drawerGoToActivity(HealthPromotionMainActivity.this, modelJson.getString("modelName"),
                    modelJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads picturePath and the three fields built by showUploadPhotoDialog, so it may only run
     * after that dialog exists. The image is sent as Base64 with the record number, date, time and
     * description to the URL base from getVGHTaichungURLBase, and the reply arrives through
     * success or fail as "addFood".
     */
    protected void webapi_addFood() {
        Api_pub apiPub = new Api_pub(this);
        Map<String, String> paras = new HashMap<>();

        String str_encode = ImagesUtils.picPathToBase64(picturePath);

        paras.put("medical_record_sno", accountData.getMedical_record_sno());
        paras.put("food_img", str_encode);
        paras.put("food_date", et_photo_date.getText().toString());
        paras.put("food_time", et_photo_time.getText().toString());
        paras.put("food_desc", et_photo_desc.getText().toString());

        apiPub.addFood(globals.getVGHTaichungURLBase(), paras);
    }

    @Override
    public void success(JSONArray jsonSet, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + jsonSet);
        // Only "addFood" replies are handled; replies for any other API name are logged and
        // ignored.
        switch (apiName) {
            case "addFood": {
                setAddFood(jsonSet);
                break;
            }
        }
    }

    @Override
    public void fail(JSONObject jsonSet, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + jsonSet);
        switch (apiName) {
            // An "addExercise" failure is only logged; an "addFood" failure shows an alert and
            // leaves the upload dialog open.
            case "addExercise": {
                break;
            }
            case "addFood": {
                MyAlertDialog.ShowConfirmDialog(this, "上傳照片", "上傳照片失敗!", null);
                break;
            }
        }
    }
}
