/*
 * Shows a patient's list of wound photos on one tab of a four-tab screen set and lets the user
 * take and upload a new photo. On creation it loads the account, builds views and tab listeners,
 * writes a visit log, and asks the server for the wound list. Server replies come back through
 * success(), which fills the inner adapter or reports an upload result and then reloads the list.
 * A photo goes from the camera permission check to the picture chooser, then to onActivityResult,
 * then to a dialog whose send button posts the image with the chosen date, time and remark.
 * Picking another tab, or returning from a detail screen with another tab index, starts that tab's
 * activity and finishes this one.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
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

/**
 * Registers itself as the web API callback as well as the listener for the top bar, tab bar and
 * drawer, so responses and clicks from those parts are routed back into this activity's methods.
 */
public class WoundCareActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface,DrawerCallback {
    private static final String TAG = "WoundCareActivity";
    /**
     * Used as the request code for the picture chooser and also for the camera permission request,
     * so it is matched in both onActivityResult and onRequestPermissionsResult.
     */
    private final int PHOTOMODEL = 100;
    /**
     * Request code for the wound detail screen; its result may carry a tab index that makes this
     * screen move to another tab.
     */
    private final int WOUNDCAREDETAIL = 200;

    private String modelName;
    private DrawerLayout drawer;
    private Globals globals;
    private TabFragment tabFragment;
    private MenuList menu;
    private TextView accountName;

    /**
     * Tab index: 0 main plan screen, 1 this wound care screen, 2 schedule, 3 insulin record; it
     * starts at 1 because this activity is tab 1.
     */
    private int selectTab = 1;
    //------ Logined Account Info ------//
    private AccountData accountData;
    private MyImageLoader imageLoader;
    /**
     * Set from the chooser result and read later by the upload dialog preview and by
     * webapi_addWound, so it must be filled before either one runs.
     */
    private String picturePath = "";

    private RecyclerView recyclerView;
    private WoundCareRecyclerViewAdapter woundCareRecyclerViewAdapter;
    /**
     * Starts as the same list object the adapter holds, and after a query it is replaced by a new
     * list whose items are copied into the adapter.
     */
    private List<JSONObject> list;
    private List<JSONObject> libs;
    //-----------------------------------------------------------------------------------
    //Tab區
    private LinearLayout homecoming_plan_tab_1;
    private LinearLayout homecoming_plan_tab_2;
    private LinearLayout homecoming_plan_tab_3;
    private LinearLayout homecoming_plan_tab_4;
    private TextView homecoming_plan_tab_text_1;
    private TextView homecoming_plan_tab_text_2;
    private TextView homecoming_plan_tab_text_3;
    private TextView homecoming_plan_tab_text_4;
    private ImageView homecoming_plan_tab_iv_1;
    private ImageView homecoming_plan_tab_iv_2;
    private ImageView homecoming_plan_tab_iv_3;
    private ImageView homecoming_plan_tab_iv_4;

    private LinearLayout homecoming_plan_main_1;
    private LinearLayout homecoming_plan_main_2;
    private Button photoBtn;
    /**
     * Time of the last accepted upload dialog opening, on the elapsedRealtime clock, used to
     * ignore a second opening within one second.
     */
    private long mLastClickTime = 0;
    /**
     * These three fields are only assigned while the upload dialog is being built, so
     * webapi_addWound reads values from the most recently shown dialog.
     */
    private EditText et_photo_date;
    private EditText et_photo_time;
    private EditText et_photo_desc;

    /**
     * Sends each reply to its handler by API name; any other name is ignored, and a JSONException
     * raised by a handler goes out to the caller.
     */
    @Override
    public void success(JSONArray jsonArray, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName);
        switch (apiName) {
            case "queryWoundList":
                setQueryWoundList(jsonArray);
                break;
            case "addWound":
                setAddWound(jsonArray);
                break;
        }
    }

    /**
     * Failed calls are only logged with their parameters; no dialog is shown and the list stays as
     * it was.
     */
    @Override
    public void fail(JSONObject jsonObject, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + jsonObject);
        switch (apiName) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window, which shows patient
        // names and wound photos.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_homecoming_plan_wound_care);
        initail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so closing the chooser or the detail screen without OK
        // leaves the current state as it is.
        if (resultCode == RESULT_OK) {
            Log.e(TAG, requestCode + "\n" + resultCode + "\n" + data.toString());
            switch (requestCode) {
                case PHOTOMODEL:
                    picturePath = "";
                    // A missing extra becomes an empty list, so the size check below always has a
                    // list and shows the picture-not-found dialog.
                    ArrayList<String> file_list = data.hasExtra("file_list") ? data.getStringArrayListExtra("file_list") : new ArrayList<>();
                    if (file_list.size() < 1){
                        MyAlertDialog.ShowConfirmDialog(this, "", getString(R.string.cant_find_pic), null);
                        return;
                    }
                    // Only the first chosen file is uploaded; any other paths in the list are
                    // dropped.
                    picturePath = file_list.get(0);
                    System.out.println("picturePath = " + picturePath);
                    showUploadPhotoDialog();
                    break;
                case WOUNDCAREDETAIL:
                    // The detail screen can ask to move to another tab; 1 or a missing extra keeps
                    // this screen, and any other value goes through setSelectTab, which finishes
                    // this activity.
                    selectTab = data.getIntExtra("selectTab", 1);
                    if (selectTab != 1)
                        setSelectTab();
                    break;
            }
        }
    }

    //初始化
    private void initail() {
        // Order matters: the account has to be loaded before setFindViewById shows its name and
        // writes the log, the intent before setTop uses modelName, and the adapter has to exist
        // before the query reply fills it.
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        setTop(modelName);
        // The list comes in asynchronously through success("queryWoundList"); until then the
        // recycler view shows nothing.
        webapi_queryWoundList();
    }

    private void getDataFromIntent() {
        // The model name is passed on to every activity opened from here so each one shows the
        // same title.
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    //設定Listener
    private void setListener() {
        // Tab 2 gets no listener because it stands for this screen; the other three set their
        // index and switch right away.
        homecoming_plan_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 0;
                setSelectTab();
            }
        });

        homecoming_plan_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 2;
                setSelectTab();
            }
        });

        homecoming_plan_tab_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 3;
                setSelectTab();
            }
        });

        photoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCameraActivity();
            }
        });

    }

    //Find Views
    private void setFindViewById() {
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));
        recyclerView = findViewById(R.id.recyclerView);
        // This list object is handed to the adapter, which keeps it and later clears and refills
        // it in updateData.
        list = new ArrayList<>();
        // Creating the adapter also creates the activity's imageLoader field as a side effect of
        // its constructor.
        woundCareRecyclerViewAdapter = new WoundCareRecyclerViewAdapter(getBaseContext(), list);
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 1));
        recyclerView.setAdapter(woundCareRecyclerViewAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), DividerItemDecoration.VERTICAL));

        homecoming_plan_tab_1 = findViewById(R.id.homecoming_plan_tab_1);
        homecoming_plan_tab_2 = findViewById(R.id.homecoming_plan_tab_2);
        homecoming_plan_tab_3 = findViewById(R.id.homecoming_plan_tab_3);
        homecoming_plan_tab_4 = findViewById(R.id.homecoming_plan_tab_4);

        homecoming_plan_tab_text_1 = findViewById(R.id.homecoming_plan_tab_text_1);
        homecoming_plan_tab_text_2 = findViewById(R.id.homecoming_plan_tab_text_2);
        homecoming_plan_tab_text_3 = findViewById(R.id.homecoming_plan_tab_text_3);
        homecoming_plan_tab_text_4 = findViewById(R.id.homecoming_plan_tab_text_4);

        homecoming_plan_tab_iv_1 = findViewById(R.id.homecoming_plan_tab_iv_1);
        homecoming_plan_tab_iv_2 = findViewById(R.id.homecoming_plan_tab_iv_2);
        homecoming_plan_tab_iv_3 = findViewById(R.id.homecoming_plan_tab_iv_3);
        homecoming_plan_tab_iv_4 = findViewById(R.id.homecoming_plan_tab_iv_4);

        homecoming_plan_main_1 = findViewById(R.id.homecoming_plan_main_1);
        photoBtn = findViewById(R.id.photoBtn);
        accountName = findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());
        // Tab 2 is highlighted in pink with white text to mark it as the current tab.
        homecoming_plan_tab_2.setBackgroundColor(ContextCompat.getColor(this, R.color.md_pink_400));
        homecoming_plan_tab_text_2.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));

        // Runs while selectTab is still 1, so opening this screen logs the wound care entry with
        // logtype B.
        callHomeServiceLogApi();
    }

    private void setSelectTab() {
        if (selectTab == 0) {
            Intent intent = new Intent();
            intent.setClass(this, HomecomingPlanMainActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
            finish();
        } else if (selectTab == 1) {

        } else if (selectTab == 2) {
            Intent intent = new Intent();
            intent.setClass(this, HomecomingPlanScheduleActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
            finish();
        } else if (selectTab == 3) {
            Intent intent = new Intent();
            intent.setClass(this, InsulinRecordActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Writes a visit log for the current tab: a logtype letter A to D for indexes 0 to 3, a
     * content text built from the tab's label, and the device IP; an index outside 0 to 3 returns
     * without writing, and any exception is only printed.
     */
    private void callHomeServiceLogApi() {
        try {
            Api_pub api = new Api_pub(this);
            Map<String, String> para = new HashMap<>();
            para.put("account", accountData.getAccount());
            String log = "";
            switch (selectTab) {
                case 0:
                    log = "健檢訊息";
                    para.put("logtype", "A");
                    break;
                case 1:
                    log = "傷口照護";
                    para.put("logtype", "B");
                    break;
                case 2:
                    log = "行事曆";
                    para.put("logtype", "C");
                    break;
                case 3:
                    log = "胰島素紀錄表";
                    para.put("logtype", "D");
                    break;
                default:
                    return;
            }
            String logcontent = String.format("進入 %s 應用服務", log);
            para.put("logcontent", logcontent);
            // The IP is read on every call, so the log holds the address the device has at the
            // time it enters the screen.
            para.put("clientip", WifiUtil.getIPAddress(true));
            api.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), para);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoCameraActivity() {

        // Without the permission both branches request it, whether or not a rationale should be
        // shown; the chooser opens only on a later tap after the grant.
        if (hasCameraPermission()) {
            // The chooser gets a folder, an empty file prefix and the upload_coda flag, and
            // returns its chosen paths in the file_list extra.
            Intent intent = new Intent(this, PictureChooseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("path", "/Picture");
            bundle.putString("prefix", "");
            bundle.putInt("upload_coda", 1);
            intent.putExtras(bundle);
            startActivityForResult(intent, PHOTOMODEL);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            requestCameraPermission();
        } else {
            requestCameraPermission();
        }

    }

    private boolean hasCameraPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        // Uses PHOTOMODEL as the request code, so onRequestPermissionsResult handles the answer in
        // its PHOTOMODEL case.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PHOTOMODEL);
    }

    /**
     * A grant does nothing here, so the user has to press the photo button again; a denial where
     * no rationale should be shown sends the user to this app's system settings page so the
     * permission can be turned on by hand.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PHOTOMODEL:
                //如果在跳出的授權視窗點選否决或X，grantResults[]的size會等於0
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    //出現彈出視窗，並勾選拒絕不要再提醒
                    Intent intentWrite = new Intent();
                    intentWrite.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                    intentWrite.setData(uri);
                    // NEW_TASK starts the settings page as its own task, apart from this
                    // activity's stack.
                    intentWrite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(intentWrite);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void setGridView(List<JSONObject> list) {
        // Passes the activity's list field rather than the parameter; the two are the same object
        // when called from setQueryWoundList, and updateData copies the items into the adapter's
        // own list.
        woundCareRecyclerViewAdapter.updateData(this.list);
    }

    private void setQueryWoundList(JSONArray jsonArray) throws JSONException {
        if (jsonArray.length() > 0) {
            // The reply may spell the key as "status" or "Status"; if it has the lowercase key
            // that one is read, otherwise the capitalised one, and getString throws if neither is
            // there.
            boolean isEvent = jsonArray.getJSONObject(0).has("status");
            String status = isEvent ? jsonArray.getJSONObject(0).getString("status") : jsonArray.getJSONObject(0).getString("Status");
            if (status.equalsIgnoreCase("1")) {
                // Each entry of the List array is copied into a new list, so the adapter gets the
                // server's order; an empty array clears the shown list.
                JSONArray listArrs = jsonArray.getJSONObject(0).getJSONArray("List");
                List<JSONObject> list1 = new ArrayList<>();
                // For example, a List of three objects gives list1 with three entries, which
                // updateData then copies into the adapter in place of the old rows.
                for (int i = 0; i < listArrs.length(); i++) {
                    JSONObject k = listArrs.getJSONObject(i);
                    list1.add(k);
                }
                list = list1;
                setGridView(list);
            } else {
                // On a status other than "1" the server's err_msg is shown as it is and the shown
                // list is left unchanged.
                String err = jsonArray.getJSONObject(0).getString("err_msg");
                MyAlertDialog.ShowConfirmDialog(this, "", err, null);
            }
        }
    }

    private void setAddWound(JSONArray jsonArray) throws JSONException {
        if (jsonArray.length() > 0) {
            // Both keys are read before the check, so a reply without err_msg throws even when the
            // upload worked.
            String status = jsonArray.getJSONObject(0).getString("status");
            String err_msg = jsonArray.getJSONObject(0).getString("err_msg");
            // On success the server message is replaced with a fixed success text and the list is
            // queried again, so the new photo shows once that second reply comes in.
            if (status.equalsIgnoreCase("1")) {
                err_msg = "上傳照片成功!";
                webapi_queryWoundList();
            }
            MyAlertDialog.ShowConfirmDialog(this, "上傳照片", err_msg, null);
        }
    }

    /**
     * Looks up wounds by the account's medical record number; the reply is handled by
     * setQueryWoundList.
     */
    protected void webapi_queryWoundList() {
        Api_pub api = new Api_pub(this);
        Map<String, String> para = new HashMap<>();
        //medical_record_sno 病歷號
        para.put("medical_record_sno", accountData.getMedical_record_sno());
        api.queryWoundList(globals.getVGHTaichungURLBase(), para);
    }

    protected void webapi_addWound() {
        Api_pub api = new Api_pub(this);
        Map<String, String> para = new HashMap<>();
        // The whole image file is encoded to Base64 and sent in the request body as wound_img.
        String base64Pic = ImagesUtils.picPathToBase64(picturePath);
        para.put("medical_record_sno", accountData.getMedical_record_sno());
        // Joins the date and time fields with one space, as in date, space, HH:mm, exactly as the
        // pickers wrote them.
        para.put("wound_time", et_photo_date.getText().toString() + " " + et_photo_time.getText().toString());
        // An empty remark is replaced by a fixed default description text, so the server always
        // gets a non-empty value.
        para.put("wound_remark", et_photo_desc.getText().toString().isEmpty() ? "狀況描述" : et_photo_desc.getText().toString());
        para.put("wound_img", base64Pic);
        api.addWound(globals.getVGHTaichungURLBase(), para);
    }

    private void showUploadPhotoDialog() {
        // A second call within 1000 ms of the last accepted one returns without opening another
        // dialog; for example, calls at 5000 ms and 5400 ms show only one dialog.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_upload_photo, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(view);
        TextView sendBtn = view.findViewById(R.id.sendBtn);
        TextView resetBtn = view.findViewById(R.id.resetBtn);
        ImageView pic = view.findViewById(R.id.pic);
        // The preview loads the picked path straight into the image view as a URI.
        pic.setImageURI(Uri.parse(picturePath));
        et_photo_date = view.findViewById(R.id.et_photo_date);
        et_photo_time = view.findViewById(R.id.et_photo_time);
        et_photo_desc = view.findViewById(R.id.et_photo_desc);

        final Calendar c = Calendar.getInstance();
        int day_x = c.get(Calendar.DAY_OF_MONTH);
        int month_x = c.get(Calendar.MONTH);
        int year_x = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added (a MONTH value of 2 is written as 3);
        // months and days are not zero-padded.
        et_photo_date.setText(year_x + "-" + (month_x + 1) + "-" + day_x);
        // TYPE_NULL keeps the soft keyboard from opening, so the text can only be changed through
        // the date picker.
        et_photo_date.setInputType(InputType.TYPE_NULL);
        et_photo_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch Date Picker Dialog
                final Calendar c = Calendar.getInstance();
                int day_x = c.get(Calendar.DAY_OF_MONTH);
                int month_x = c.get(Calendar.MONTH);
                int year_x = c.get(Calendar.YEAR);
                DatePickerDialog dpd = new DatePickerDialog(WoundCareActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // Display Selected date in textbox
                                et_photo_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, year_x, month_x, day_x);
                dpd.show();
            }
        });

        // Puts "0" in front and keeps the last two characters to pad to two digits: hour 7 gives
        // "07" and stays "07", hour 14 gives "014" and becomes "14".
        String hour = "0" + c.get(Calendar.HOUR_OF_DAY) + "";
        String minute = "0" + c.get(Calendar.MINUTE) + "";
        String theTime = hour.substring(hour.length() - 2, hour.length()) + ":" + minute.substring(minute.length() - 2, minute.length());
        et_photo_time.setText(theTime);
        et_photo_time.setInputType(InputType.TYPE_NULL);
        et_photo_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                // Uses the 24-hour view and the same two-digit padding, so the field always holds
                // HH:mm.
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        WoundCareActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String hour = "0" + hourOfDay + "";
                                String minutes = "0" + minute + "";
                                String theTime = hour.substring(hour.length() - 2, hour.length()) + ":" + minutes.substring(minutes.length() - 2, minutes.length());
                                et_photo_time.setText(theTime);
                            }
                        }, hour, minute, true);
                timePickerDialog.show();
            }
        });

        // The dialog is created before the button listeners so they can close it.
        final AlertDialog alertDialog = alertDialogBuilder.create();
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload starts before the dialog closes; the result comes back later as an
                // addWound reply with a message dialog.
                webapi_addWound();
                alertDialog.dismiss();
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Places the dialog near the top of the screen, 100 pixels down, instead of in the centre.
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wmlp.y = 100;

        alertDialog.show();
    }

    //設置頂部標題
    public void setTop(String TopName) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment topfragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment toFragment = TopFragment.newInstance(TopName, 22);
        // The first call adds the title fragment; later calls replace it and push the replacement
        // onto the back stack.
        if (topfragment == null) {
            ft.add(R.id.modeltopLayout, toFragment, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, toFragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    private void setMenu() {
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        android.app.Fragment fragment = fm.findFragmentById(R.id.menulist);
        // Apps whose package name contains this marker get the MenuListKing menu; all others get
        // MenuList, which is also kept in the menu field.
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menu = new MenuListKing(this);
            if (fragment == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();

            }
        } else {
            menu = new MenuList(this);
            if (fragment == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }
        }

    }

    //建立選單
    public void setTab(List<JSONObject> list) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltabLayout);
        String[] TabName;
        // One tab per item, titled from Physical_type_name; an item without that key leaves a null
        // title, and an empty list gives a single default tab.
        if (list.size() > 0) {
            TabName = new String[list.size()];
            for (int s = 0; s < list.size(); s++) {
                JSONObject k = list.get(s);
                try {
                    TabName[s] = k.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            TabName = new String[1];
            TabName[0] = "全部";
        }

        // The visible tab count is the global per-view count, capped at the number of names; for
        // example, a global value of 4 with two names shows 2.
        int displayCount = globals.getTabItemCountPerView();
        if (TabName.length < displayCount)
            displayCount = TabName.length;
        tabFragment = TabFragment.newInstance(TabName, 0, displayCount);
        if (fragment == null) {
            ft.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    // 頂部標題左按鈕功能
    @Override
    public void topLeftClick() {
        // Tells the global tracker this activity is leaving before it finishes; the back button
        // goes through here too.
        globals.exit(getLocalClassName());
        finish();
    }

    // 頂部標題右按鈕功能
    @Override
    public void topRightClick() {
    }

    @Override
    public void topRightClick2() {

    }

    //選單按鈕功能
    @Override
    public void drawerCallback(int position) {
        // Looks up the drawer item's model by position in the global map and opens the activity
        // named by its modelName; a missing key is only printed.
        JSONObject k = globals.getModelMap().get(position);
        try {
            ModelUtil.drawerGoToActivity(this, k.getString("modelName"), k);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //標籤按鈕功能
    @Override
    public void selectTab(int position) {

    }


    //返回鈕
    public void onBackPressed() {
        topLeftClick();
    }

    private void goToActivity(String modelName) {

    }




    /**
     * Inner class so it can read modelName and start the detail screen for a result on the
     * activity itself.
     */
    public class WoundCareRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater mInflater;
        private List<JSONObject> list;

        public WoundCareRecyclerViewAdapter(Context context, List<JSONObject> list) {
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
            // Creates the activity's imageLoader, not a field of the adapter.
            imageLoader = new MyImageLoader(context);
        }

        /**
         * Clears before adding, so passing the adapter's own list object in here would empty it;
         * the activity passes its separate query list.
         */
        public void updateData(List<JSONObject> k) {
            list.clear();
            list.addAll(k);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.activity_homecoming_plan_wound_care_list_item, parent, false);
            RecyclerView.ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            try {
                JSONObject k = list.get(position);
                String wound_date = k.has("Wound_date") ? k.getString("Wound_date") : "";
                String wound_img = k.has("Wound_img") ? k.getString("Wound_img") : "";
                // A row without Response_state counts as unanswered, and one without Wound_sno
                // opens the detail screen with "1".
                String response_state = k.has("Response_state") ? k.getString("Response_state") : "0";   //0: 等待回覆中(後台尚未回覆0)
                String photo_time = k.has("Wound_time") ? k.getString("Wound_time") : "";
                final String wound_sno = k.has("Wound_sno") ? k.getString("Wound_sno") : "1";
                // Positions are shown counting from 1, so the first row reads 1.
                viewHolder.tv_position.setText(position + 1 + "");
                viewHolder.titleText.setText(photo_time);
                // Only a state of "1" counts as answered and shows the reply date with the
                // answered label; every other value shows waiting.
                if (response_state.equalsIgnoreCase("1")) {
                    viewHolder.tv_response.setText(wound_date + " 已回覆");
                } else {
                    viewHolder.tv_response.setText("等待回覆");
                }

                // A value of one character or less counts as no image, and the view is cleared so
                // a recycled row does not keep an older photo.
                if (wound_img.length() > 1) {
                    Bitmap photo = ImagesUtils.Base64ToBitmap(wound_img);
                    viewHolder.pic.setImageBitmap(photo);
                } else {
                    viewHolder.pic.setImageDrawable(null);
                }

                if (response_state.equalsIgnoreCase("1")) {
                    viewHolder.layout.setBackgroundColor(Color.parseColor("#009997"));
                    viewHolder.titleText.setTextColor(Color.WHITE);
                    viewHolder.tv_position.setTextColor(Color.WHITE);
                    viewHolder.tv_response.setTextColor(Color.WHITE);
                } else {
                    // Unanswered rows get back the layout's original background and text colours,
                    // needed because a recycled holder may still have the teal style from an
                    // answered row; newDrawable gives each row its own drawable.
                    viewHolder.layout.setBackground(viewHolder.defaultBackground != null ? viewHolder.defaultBackground.newDrawable() : null);
                    viewHolder.titleText.setTextColor(viewHolder.defaultTitleColors);
                    viewHolder.tv_position.setTextColor(viewHolder.defaultPositionColors);
                    viewHolder.tv_response.setTextColor(viewHolder.defaultResponseColors);
                }

                // The listener is set again on each bind so a recycled row opens the detail screen
                // for the wound it shows now.
                viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WoundCareActivity.this, WoundCareDetailActivity.class);
                        intent.putExtra("modelName", modelName);
                        intent.putExtra("wound_sno", wound_sno);
                        startActivityForResult(intent, WOUNDCAREDETAIL);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            ImageView pic;
            TextView tv_position;
            TextView titleText;
            TextView tv_response;
            Drawable.ConstantState defaultBackground;
            ColorStateList defaultTitleColors;
            ColorStateList defaultPositionColors;
            ColorStateList defaultResponseColors;

            ViewHolder(final View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.layout);
                pic = itemView.findViewById(R.id.pic);
                titleText = itemView.findViewById(R.id.titleText);
                tv_position = itemView.findViewById(R.id.tv_position);
                tv_response = itemView.findViewById(R.id.tv_response);
                // Saves the inflated row's original background and text colours once, so
                // onBindViewHolder can bring them back after answered styling.
                defaultBackground = layout.getBackground() != null ? layout.getBackground().getConstantState() : null;
                defaultTitleColors = titleText.getTextColors();
                defaultPositionColors = tv_position.getTextColors();
                defaultResponseColors = tv_response.getTextColors();
            }
        }
    }
}
