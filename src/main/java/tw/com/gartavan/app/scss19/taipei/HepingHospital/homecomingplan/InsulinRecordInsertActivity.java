/*
 * Records one insulin injection for the signed-in account through a form where the user picks an
 * injection site (a body area plus one of eight numbered spots), a brand and a dose, and posts it
 * to the web API. On creation it loads the account, builds the top-bar fragment, writes an
 * access-log entry, and requests the insulin-type and brand lists. The API replies come back
 * through success or fail, keyed by API name, and these fill listInsulinType, listBrandType and
 * the spinners. Saving turns the spinner choices back into serial numbers by matching names in
 * those lists. It disables the record button until the add call answers and finishes with
 * RESULT_OK when it succeeds. Cancel and the first three tabs finish with RESULT_CANCELED, and
 * back press goes through topLeftClick.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.CalendarUtils;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Callback_WebApi delivers every API reply to success or fail, and the top bar, tab and drawer
 * interfaces route their clicks to the callback methods at the end of the class.
 */
public class InsulinRecordInsertActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface , DrawerCallback {
    private static final String TAG = "InsulinRecordInsert";
    private AccountData accountData;
    private Button recordBtn, cancelBtn;
    private TextView accountName;
    private LinearLayout homecoming_plan_main_1, homecoming_plan_main_2;
    private LinearLayout body_part_1, body_part_2, body_part_3, body_part_4, body_part_5, body_part_6;
    private LinearLayout homecoming_plan_tab_1, homecoming_plan_tab_2, homecoming_plan_tab_3, homecoming_plan_tab_4;
    private TextView homecoming_plan_tab_text_1, homecoming_plan_tab_text_2, homecoming_plan_tab_text_3, homecoming_plan_tab_text_4;
    private ImageView homecoming_plan_tab_iv_1, homecoming_plan_tab_iv_2, homecoming_plan_tab_iv_3, homecoming_plan_tab_iv_4;
    private Globals globals;
    private Spinner insulinType1, insulinType2, brandType;
    private EditText insulinNum;
    private List<JSONObject> listInsulinType, listBrandType;
    /**
     * Request code matched in onActivityResult; the result of any other request code is ignored.
     */
    private final int ADDINSULINRECORD = 0;

    private String modelName;

    /**
     * Starts at 3, the insulin record tab, so callHomeServiceLogApi at creation logs with logtype
     * D.
     */
    private int selectTab = 3; // 記錄選取的是哪個頁面
    /**
     * Indexed by body part 0 to 5, in the order of body_part_1 to body_part_6, and used as the
     * dialog title. It has the same order as the body array in setInsulinTypeSpinner, so index i
     * also selects that site in insulinType1.
     */
    private String[] insulinTypeTitle = {"右手", "左手", "右腹", "左腹", "右腿", "左腿"};
    private MenuList menu;
    /**
     * elapsedRealtime of the last body-part tap that was let through. Starting at 0 lets the first
     * tap pass once device uptime exceeds one second.
     */
    private long mLastClickTime = 0;

    private DrawerLayout drawer;

    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        // Each reply is dispatched by apiName, and names not listed here are ignored. A
        // JSONException from the handlers propagates to the caller.
        System.out.println("ApiName = " + apiName + " para = " + para);
        switch (apiName){
            case "queryInsulinTypeList":
                setQueryInsulinTypeList(para);
                break;
            case "queryBrandTypeList":
                setQueryBrandTypeList(para);
                break;
            case "addInsulin":
                setAddInsulin(para);
                break;
        }
    }

    @Override
    public void fail(JSONObject response, String apiName) {
        // Only a failed addInsulin call changes the screen, by re-enabling the record button so
        // the user can retry. A failed list query is only logged and leaves its list null, so
        // pressing record then shows the menu-not-loaded dialog.
        Logs.e(TAG, "ApiName = " + apiName + " para = " + response);
        switch (apiName){
            case "":
                break;
            case "addInsulin":
                recordBtn.setEnabled(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_homecoming_plan_insulin_insert);
        // initail looks views up, so it must run after setContentView.
        initail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, and in that case data is dereferenced directly, so the caller
        // must supply an Intent.
        if (resultCode == RESULT_OK) {
            Log.e(TAG, requestCode + "\n" + resultCode + "\n" + data.toString());
            switch (requestCode) {
                case ADDINSULINRECORD:
                    // A missing extra defaults to 1, which keeps this screen open. Any other value
                    // finishes it: for example, selectTab 2 leads to setSelectTab and a
                    // RESULT_CANCELED finish.
                    selectTab = data.getIntExtra("selectTab", 1);
                    if (selectTab != 1) {
                        setSelectTab();
                    }
                    break;
            }

        }
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        // The account must be loaded before setFindViewById, which shows the user name and calls
        // callHomeServiceLogApi, and that call reads the account.
        accountData = daoAccount.getInstance(this).getAccount();
        // modelName must be read before setTop, which passes it to the top fragment.
        getDataFromIntent();
        setFindViewById();
        setListener();
        setTop(modelName);
        // 取得胰島素類型選單
        webapi_queryInsulinTypeList();
        // 取得品牌選單
        webapi_queryBrandTypeList();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        // Tabs one to three each store their index and then close this screen with
        // RESULT_CANCELED. Tab four is highlighted as the current tab in setFindViewById and gets
        // no listener.
        homecoming_plan_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 0;
                setSelectTab();
            }
        });

        homecoming_plan_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 1;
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

        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dose must be non-blank. Its content is not checked further and is sent as
                // the trimmed text.
                if (insulinNum.getText().toString().trim().length() == 0) {
                    MyAlertDialog.ShowConfirmDialog(InsulinRecordInsertActivity.this, "", "請輸入劑量", null);
                    return;
                }

                // Both lists stay null until their query returns Status 1, so saving is blocked
                // until then.
                if (listInsulinType == null || listBrandType == null) {
                    MyAlertDialog.ShowConfirmDialog(InsulinRecordInsertActivity.this, "", "選單資料尚未取得", null);
                    return;
                }

                // The site name is the body label followed by the spot number, for example "左腹"
                // plus "3" gives "左腹3". This is compared case-insensitively with each
                // InsulinType_name, and the first match supplies the serial. If nothing matches,
                // insulinType_sno stays empty and is sent empty.
                String insulinTypeName = insulinType1.getSelectedItem()+""+insulinType2.getSelectedItem();
                // The brand spinner is built from listBrandType names, so the chosen name normally
                // finds its entry. With an empty spinner this is null, no name matches, and
                // brandType_sno stays empty.
                String brandType_name = (String) brandType.getSelectedItem();
                String insulinType_sno = "";
                for (int i = 0; i < listInsulinType.size(); i++) {
                    try {
                        JSONObject jsonObject = listInsulinType.get(i);
                        if (jsonObject.has("InsulinType_name"))
                            if (jsonObject.getString("InsulinType_name").equalsIgnoreCase(insulinTypeName)) {
                                insulinType_sno = jsonObject.getString("InsulinType_sno");
                                break;
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                String brandType_sno = "";
                for (int i = 0; i < listBrandType.size(); i++) {
                    try {
                        JSONObject jsonObject = listBrandType.get(i);
                        if (jsonObject.has("BrandType_name"))
                            if (jsonObject.getString("BrandType_name").equalsIgnoreCase(brandType_name)) {
                                brandType_sno = jsonObject.getString("BrandType_sno");
                                break;
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                String insulin_num = insulinNum.getText().toString().trim();
                // The injection time is the device's current local time when record is tapped.
                String time = CalendarUtils.getNowTime("yyyy-MM-dd HH:mm:ss");
                // Disabled to stop duplicate submissions. setAddInsulin re-enables it on any
                // reply, and fail does so for addInsulin.
                recordBtn.setEnabled(false);
                webapi_addInsulin(brandType_sno, insulinType_sno, time, insulin_num);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards the form and returns RESULT_CANCELED, the same as the tabs.
                setSelectTab();
            }
        });

        // The six body parts pass 0 to 5, which serve both as the insulinTypeTitle index and as
        // the insulinType1 position.
        body_part_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectInsulinTypeDialog(0);
            }
        });

        body_part_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectInsulinTypeDialog(1);
            }
        });

        body_part_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectInsulinTypeDialog(2);
            }
        });

        body_part_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectInsulinTypeDialog(3);
            }
        });

        body_part_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectInsulinTypeDialog(4);
            }
        });

        body_part_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectInsulinTypeDialog(5);
            }
        });


    }

    private void setFindViewById() {
        drawer=findViewById(R.id.drawer_layout);
        // Tints the status-bar area that the drawer layout draws.
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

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

        body_part_1 = findViewById(R.id.body_part_1);
        body_part_2 = findViewById(R.id.body_part_2);
        body_part_3 = findViewById(R.id.body_part_3);
        body_part_4 = findViewById(R.id.body_part_4);
        body_part_5 = findViewById(R.id.body_part_5);
        body_part_6 = findViewById(R.id.body_part_6);

        insulinType1 = findViewById(R.id.insulinType1);
        insulinType2 = findViewById(R.id.insulinType2);
        brandType = findViewById(R.id.brandType);

        insulinNum = findViewById(R.id.insulinNum);

        recordBtn = findViewById(R.id.recordBtn);
        cancelBtn = findViewById(R.id.cancelBtn);
        accountName = findViewById(R.id.accountName);
        // Shows the signed-in user's medical user name taken from the stored account.
        accountName.setText(accountData.getMedical_user_name());

        // Marks tab four, this screen, as selected with pink background and white text.
        homecoming_plan_tab_4.setBackgroundColor(ContextCompat.getColor(InsulinRecordInsertActivity.this, R.color.md_pink_400));
        homecoming_plan_tab_text_4.setTextColor(ContextCompat.getColor(InsulinRecordInsertActivity.this, R.color.colorWhite));
        // Runs once during setup, while selectTab still holds its initial 3.
        callHomeServiceLogApi();
    }

    private void setSelectTab() {
        // RESULT_CANCELED tells the caller that no record was added.
        setResult(RESULT_CANCELED);
        finish();
    }

    // 在頁面顯示後，回傳系統目前發生的Action，紀錄在系統內
    private void callHomeServiceLogApi() {
        try {
            // The whole log call is wrapped so that any failure is only printed and never stops
            // the screen from opening.
            Api_pub api = new Api_pub(this);
            Map<String, String> parameter = new HashMap<>();

            parameter.put("account", accountData.getAccount());

            String tab = "";
            // Maps tab index 0 to 3 to a label and logtype A to D. Any other index returns without
            // sending a log.
            switch (selectTab) {
                case 0:
                    tab = "健檢訊息";
                    parameter.put("logtype", "A");
                    break;
                case 1:
                    tab = "傷口照護";
                    parameter.put("logtype", "B");
                    break;
                case 2:
                    tab = "行事曆";
                    parameter.put("logtype", "C");
                    break;
                case 3:
                    tab = "胰島素紀錄表";
                    parameter.put("logtype", "D");
                    break;
                default:
                    return;
            }
            // With selectTab 3 this gives "進入 胰島素紀錄表 應用服務".
            String msg = String.format("進入 %s 應用服務", tab);
            parameter.put("logcontent", msg);
            parameter.put("clientip", WifiUtil.getIPAddress(true));
            // The log goes to the target URL base, while the insulin calls below use a different
            // base getter on globals.
            api.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setQueryInsulinTypeList(JSONArray para)
            throws JSONException {
        // The reply is an array whose first object carries Status and List, and an empty array
        // changes nothing. This reply uses "Status" with a capital S, while addInsulin reads
        // lowercase "status".
        if (para.length() > 0)
            if (para.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                JSONArray jsonArray = para.getJSONObject(0).getJSONArray("List");
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries are collected into a new list that replaces the field only after
                    // every entry has been read, so a JSONException partway through keeps the
                    // previous list.
                    list.add(jsonArray.getJSONObject(i));
                }
                listInsulinType = list;
                // The spinners are filled from fixed arrays rather than from this list, which is
                // why they are set up whichever status arrives.
                setInsulinTypeSpinner();
            } else {
                // Any status other than "1" leaves listInsulinType as it was.
                setInsulinTypeSpinner();
            }
    }

    private void setQueryBrandTypeList(JSONArray para)
            throws JSONException {

        if (para.length() > 0)
            if (para.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                JSONArray jsonArray = para.getJSONObject(0).getJSONArray("List");
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.getJSONObject(i));
                }
                listBrandType = list;
                setBrandTypeSpinner();
            } else {
                // Any status other than "1" leaves listBrandType as it was and shows the server's
                // err_msg.
                MyAlertDialog.ShowConfirmDialog(this, "", para.getJSONObject(0).getString("err_msg"), null);
            }
    }

    private void setAddInsulin(JSONArray para) throws JSONException {
        // Re-enabled before the status check so the user can try again after any reply, including
        // an empty array.
        recordBtn.setEnabled(true);
        if (para.length() > 0)
            if (para.getJSONObject(0).getString("status").equalsIgnoreCase("1")) {
                // RESULT_OK lets the caller know a record was added.
                setResult(RESULT_OK);
                finish();
            } else {
                MyAlertDialog.ShowConfirmDialog(this, "", para.getJSONObject(0).getString("err_msg"), null);
            }
    }


    private void setInsulinTypeSpinner() {
        // The body labels follow the order of insulinTypeTitle. Spot numbers 1 to 8 sit at
        // positions 0 to 7, matching select_1 to select_8 in the dialog.
        String[] body = {"右手", "左手", "右腹", "左腹", "右腿", "左腿"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, body);
        insulinType1.setAdapter(adapter);

        String[] number = {"1", "2", "3", "4", "5", "6", "7", "8"};
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, number);
        insulinType2.setAdapter(adapter2);
    }

    private void setBrandTypeSpinner() {
        Vector<String> vBrand = new Vector<String>();
        // Entries without BrandType_name are left out, so spinner positions may not line up with
        // list indices. This is why the save handler looks brands up by name, not by position.
        for (int i = 0; i < listBrandType.size(); i++) {
            try {
                JSONObject data = listBrandType.get(i);
                if (data.has("BrandType_name"))
                    vBrand.add(data.getString("BrandType_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The Vector is passed as the adapter's List of names, keeping the order of listBrandType.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, vBrand);
        brandType.setAdapter(adapter);
    }


    /**
     * num is the body position 0 to 5 and value the spot position 0 to 7. For example, i 2 with
     * select_3 selects "右腹" and "3".
     */
    private void setInsulinTypeSelect(int num, int value) {
        insulinType1.setSelection(num);
        insulinType2.setSelection(value);
    }

    // 點選身體部位後，顯示該部位可選的注射位置
    private void showSelectInsulinTypeDialog(int i) {
        // 防連點
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            // Taps that come within 1000 ms of the last accepted tap are ignored.
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // 產生Dialog 內容
        View convertView = null;
        // The layout is chosen by i % 4. For example, body part 4 (右腿) gives 4 % 4 = 0 and uses
        // the first layout, and part 5 uses the second. Each part still gets its own title from
        // insulinTypeTitle[i].
        switch (i % 4) {
            case 0:
                convertView = LayoutInflater.from(InsulinRecordInsertActivity.this).inflate(R.layout.dialog_insulin_type_select1, null);
                break;
            case 1:
                convertView = LayoutInflater.from(InsulinRecordInsertActivity.this).inflate(R.layout.dialog_insulin_type_select2, null);
                break;
            case 2:
                convertView = LayoutInflater.from(InsulinRecordInsertActivity.this).inflate(R.layout.dialog_insulin_type_select3, null);
                break;
            default:
                convertView = LayoutInflater.from(InsulinRecordInsertActivity.this).inflate(R.layout.dialog_insulin_type_select4, null);
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(InsulinRecordInsertActivity.this);
        builder.setCancelable(true);
        builder.setView(convertView);

        // Every one of the four layouts must contain these ids, or the setText and listener calls
        // below fail.
        TextView sendBtn = convertView.findViewById(R.id.sendBtn);
        TextView resetBtn = convertView.findViewById(R.id.resetBtn);
        TextView titleText = convertView.findViewById(R.id.titleText);

        TextView select_1 = convertView.findViewById(R.id.select_1);
        TextView select_2 = convertView.findViewById(R.id.select_2);
        TextView select_3 = convertView.findViewById(R.id.select_3);
        TextView select_4 = convertView.findViewById(R.id.select_4);
        TextView select_5 = convertView.findViewById(R.id.select_5);
        TextView select_6 = convertView.findViewById(R.id.select_6);
        TextView select_7 = convertView.findViewById(R.id.select_7);
        TextView select_8 = convertView.findViewById(R.id.select_8);

        // 設定標題名稱
        titleText.setText(insulinTypeTitle[i]);
        // The dialog is created before the listeners are set so each of them can dismiss it.
        final AlertDialog mAlertDialog = builder.create();

        select_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a spot sets both spinners at once and closes the dialog. Its value goes
                // to the server only when record is pressed.
                setInsulinTypeSelect(i, 0);
                mAlertDialog.dismiss();
            }
        });
        select_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInsulinTypeSelect(i, 1);
                mAlertDialog.dismiss();
            }
        });
        select_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInsulinTypeSelect(i, 2);
                mAlertDialog.dismiss();
            }
        });
        select_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInsulinTypeSelect(i, 3);
                mAlertDialog.dismiss();
            }
        });
        select_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInsulinTypeSelect(i, 4);
                mAlertDialog.dismiss();
            }
        });
        select_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInsulinTypeSelect(i, 5);
                mAlertDialog.dismiss();
            }
        });
        select_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInsulinTypeSelect(i, 6);
                mAlertDialog.dismiss();
            }
        });
        select_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInsulinTypeSelect(i, 7);
                mAlertDialog.dismiss();
            }
        });
        // Send and reset both just close the dialog; only the numbered spots change the selection.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        // 設定Dialog 顯示位置
        WindowManager.LayoutParams wl = mAlertDialog.getWindow().getAttributes();
        // The window attributes are changed before show, placing the dialog at the top centre, 100
        // pixels down.
        wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        wl.y = 100;
        mAlertDialog.show();
    }

    /**
     * Sends no parameters, and the reply is handled by the queryInsulinTypeList case in success.
     */
    protected void webapi_queryInsulinTypeList() {
        Api_pub api = new Api_pub(this);
        HashMap<String, String> parameter = new HashMap<>();
        api.queryInsulinTypeList(globals.getVGHTaichungURLBase(), parameter);
    }

    /**
     * Sends no parameters, and the reply is handled by the queryBrandTypeList case in success.
     */
    protected void webapi_queryBrandTypeList() {
        Api_pub api = new Api_pub(this);
        HashMap<String, String> parameter = new HashMap<>();
        api.queryBrandTypeList(globals.getVGHTaichungURLBase(), parameter);
    }

    /**
     * The serials may be empty if no name matched. The record is tied to the account's
     * medical_record_sno, and the reply goes to the addInsulin case in success or fail.
     */
    protected void webapi_addInsulin(String brandType_sno, String insulinType_sno, String time, String insulin_num) {
        Api_pub api = new Api_pub(this);
        Map<String, String> parameter = new HashMap<>();
        parameter.put("medical_record_sno", accountData.getMedical_record_sno());
        parameter.put("brandType_sno", brandType_sno);
        parameter.put("insulinType_sno", insulinType_sno);
        parameter.put("insulin_day", time);
        parameter.put("insulin_num", insulin_num);

        api.addInsulin(globals.getVGHTaichungURLBase(), parameter);
    }

    /**
     * On the first call the top fragment is added. If one is already present it is replaced and
     * the change is pushed on the back stack, so back would restore the previous bar.
     */
    public void setTop(String modelName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment topFragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment fragment = TopFragment.newInstance(modelName, 22);
        if (topFragment == null) {
            transaction.add(R.id.modeltopLayout, fragment, TopFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltopLayout, fragment, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    /**
     * Uses the framework fragment manager rather than the support one, and picks MenuListKing or
     * MenuList by whether the package name contains the given text. Only the MenuList case is kept
     * in the menu field.
     */
    private void setMenu() {
        // The transaction
        android.app.FragmentManager manager = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = manager.beginTransaction();
        android.app.Fragment menuFragment = manager.findFragmentById(R.id.menulist);
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing myfragment = new MenuListKing(this);
            if (menuFragment == null) {
                fragmentTransaction.add(R.id.menulist, myfragment);
                // Commit a transaction
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, myfragment);
                // Commit a transaction
                fragmentTransaction.commit();
            }
        } else {
            menu = new MenuList(this);
            if (menuFragment == null) {
                fragmentTransaction.add(R.id.menulist, menu);
                // Commit a transaction
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, menu);
                // Commit a transaction
                fragmentTransaction.commit();
            }
        }
    }

    private void goToActivity(String name) {
    }

    private void gotoCameraActivity() {

    }

    @Override
    public void topLeftClick() {
        // Tells globals to exit with this activity's class name and then finishes, without setting
        // a result.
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
    public void selectTab(int num) {
    }

    @Override
    public void onBackPressed() {
        // Back press behaves exactly like the top-left button.
        topLeftClick();
    }

    @Override
    public void drawerCallback(int position) {

    }
}
