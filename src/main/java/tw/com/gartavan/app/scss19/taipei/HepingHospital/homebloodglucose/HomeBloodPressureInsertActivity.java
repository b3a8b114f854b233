/*
 * An Android screen where the signed-in account enters three blood-pressure readings from text
 * fields and picks two spinner options, then uploads them through Api_pub.addBlutdruck. The upload
 * reply comes back through success or fail under the name "addBlutdruck". A successful status
 * closes the screen with RESULT_OK. The three tab strips and the cancel button also close the
 * screen, with RESULT_CANCELED and a "selectTab" extra holding the chosen tab index. A top bar
 * fragment titled by the intent's "modelName" handles back navigation through topLeftClick.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homebloodglucose;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Acts as its own listener for web API replies, top bar clicks, tab fragment selection and drawer
 * item selection.
 */
public class HomeBloodPressureInsertActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback {
    //region 變數
    private final static String TAG = "HomeBloodPressureInsertActivity";

    private Globals globals;
    private DrawerLayout drawer;
    private MenuList menu;
    private TabFragment tabFragment;
    private long mLastClickTime = 0;

    /**
     * Index of the tab to report back to the caller; it starts at 1, matching the second indicator
     * being the only one shown at start.
     */
    private int selectTab = 1;

    /**
     * Read from the launching intent and used as the top bar title; it is null when the extra is
     * absent.
     */
    private String modelName;

    private LinearLayout home_blood_glucose_tab_1, home_blood_glucose_tab_2, home_blood_glucose_tab_3;

    private View tab_select_1, tab_select_2, tab_select_3;

    private TextView home_blood_glucose_tab_text_1, home_blood_glucose_tab_text_2, home_blood_glucose_tab_text_3;

    private Spinner sp_time, sp_type;

    private Button recordBtn, cancelBtn;

    private TextView accountName;

    private EditText et_shrink, et_diastolic, et_heartbeat;

    /**
     * Spinner choices; only the selected position is sent, mapped to letter codes in
     * webapi_addBlutdruck.
     */
    private final String[] lunch1 = {"餐前","餐後"};
    private final String[] lunch2 = {"早餐","中餐","晚餐"};

    private AccountData accountData;

    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + para);
        switch (apiName) {
            case "addBlutdruck":
                recordBtn.setEnabled(true);
                if(para.length() > 0) setAddBlutdruck(para);
                break;
        }
    }

    @Override
    public void fail(JSONObject para, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + para);
        switch (apiName) {
            case "addBlutdruck":
                // The screen stays open so the user can retry.
                recordBtn.setEnabled(true);
                MyAlertDialog.ShowConfirmDialog(this, "", "上傳失敗，請稍後再試!", null);
                break;
        }
    }
    //endregion

    //region 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_blood_pressure_insert);
        // The order matters: the account must be loaded before the views because accountName is
        // filled from it. Views must exist before listeners are attached. modelName must be read
        // before setTop uses it as the title.
        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(HomeBloodPressureInsertActivity.this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        setTop(modelName);
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " +modelName);
    }
    //endregion

    //region 按鈕事件
    private void setListener() {
        home_blood_glucose_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab tap sets its index and closes the screen at once, so the tab switch
                // itself is left to the caller.
                selectTab = 0;
                setSelectTab();
            }
        });

        home_blood_glucose_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 1;
                setSelectTab();
            }
        });

        home_blood_glucose_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 2;
                setSelectTab();
            }
        });

        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order, so only the first blank field's message is shown. They
                // reject blank or whitespace-only text but do not check the value's range or
                // format.
                if(et_shrink.getText().toString().trim().length() == 0) {
                    MyAlertDialog.ShowConfirmDialog(HomeBloodPressureInsertActivity.this, "", "請輸入收縮壓值!", null);
                    return;
                }

                if(et_diastolic.getText().toString().trim().length() == 0) {
                    MyAlertDialog.ShowConfirmDialog(HomeBloodPressureInsertActivity.this, "", "請輸入舒張壓值!", null);
                    return;
                }

                if(et_heartbeat.getText().toString().trim().length() == 0) {
                    MyAlertDialog.ShowConfirmDialog(HomeBloodPressureInsertActivity.this, "", "請輸入心跳值!", null);
                    return;
                }

                // Disabled while the request is in flight to block repeat uploads; success and
                // fail both turn it back on.
                recordBtn.setEnabled(false);
                webapi_addBlutdruck();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports index 1, the same result as tapping the second tab.
                selectTab = 1;
                setSelectTab();
            }
        });
    }
    //endregion

    private void setFindViewById() {
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        home_blood_glucose_tab_1 = findViewById(R.id.home_blood_glucose_tab_1);
        home_blood_glucose_tab_2 = findViewById(R.id.home_blood_glucose_tab_2);
        home_blood_glucose_tab_3 = findViewById(R.id.home_blood_glucose_tab_3);

        home_blood_glucose_tab_text_1 = findViewById(R.id.homecoming_plan_tab_text_1);
        home_blood_glucose_tab_text_2 = findViewById(R.id.homecoming_plan_tab_text_2);
        home_blood_glucose_tab_text_3 = findViewById(R.id.homecoming_plan_tab_text_3);

        tab_select_1 = findViewById(R.id.tab_select_1);
        tab_select_2 = findViewById(R.id.tab_select_2);
        tab_select_3 = findViewById(R.id.tab_select_3);

        sp_time = findViewById(R.id.sp_time);
        sp_type = findViewById(R.id.sp_type);

        recordBtn = findViewById(R.id.recordBtn);
        cancelBtn = findViewById(R.id.cancelBtn);

        et_shrink = findViewById(R.id.et_shrink);
        et_diastolic = findViewById(R.id.et_diastolic);
        et_heartbeat = findViewById(R.id.et_heartbeat);

        // Both spinners use the platform's dropdown item layout with the fixed arrays, so
        // positions 0..1 and 0..2 are the only values they can hold.
        ArrayAdapter lunch1Adapter = new ArrayAdapter(this , android.R.layout.simple_spinner_dropdown_item, lunch1);
        sp_time.setAdapter(lunch1Adapter);

        ArrayAdapter lunch2Adapter = new ArrayAdapter(this , android.R.layout.simple_spinner_dropdown_item, lunch2);
        sp_type.setAdapter(lunch2Adapter);

        accountName = findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());

        // Initial indicator state: only the second tab's underline is visible, in step with
        // selectTab = 1.
        tab_select_1.setVisibility(View.INVISIBLE);
        tab_select_2.setVisibility(View.VISIBLE);
        tab_select_3.setVisibility(View.INVISIBLE);
    }

    private void goToActivity(String aClassName) {

    }

    private void setSelectTab() {
        // Returns RESULT_CANCELED rather than RESULT_OK, so the caller can tell a tab switch from
        // a saved record; the chosen index rides in the "selectTab" extra.
        Intent intent = new Intent();
        intent.putExtra("selectTab", selectTab);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Only the first object of the reply is read. A missing "status" or "err_msg" key throws
     * JSONException up to success.
     */
    private void setAddBlutdruck(JSONArray para) throws JSONException {
        if(para.length() > 0) {
            // On success the caller gets RESULT_OK and the screen closes; otherwise the error
            // message is shown and the screen stays open. The status is compared with "1" ignoring case.
            if (para.getJSONObject(0).getString("status").equalsIgnoreCase("1")) {
                setResult(RESULT_OK);
                finish();

            } else {
                String msg = para.getJSONObject(0).getString("err_msg");
                MyAlertDialog.ShowConfirmDialog(HomeBloodPressureInsertActivity.this, "", msg, null);
            }
        }
    }

    /**
     * Values go out as the raw field text, not the trimmed text checked in the record button
     * listener, so surrounding spaces are sent as typed.
     */
    protected void webapi_addBlutdruck() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> param = new HashMap<>();
        param.put("medical_record_sno", accountData.getMedical_record_sno());
        param.put("blutdruck_shrink", et_shrink.getText().toString());
        param.put("blutdruck_diastolic", et_diastolic.getText().toString());
        param.put("heartbeat", et_heartbeat.getText().toString());
        // Position 0 maps to "A" and every other position to "B".
        param.put("time_frame", sp_time.getSelectedItemPosition() == 0 ? "A" : "B");
        // Position 1 gives "B", position 2 gives "C", and anything else gives "A". For example,
        // position 0 gives "A", and so does -1, the value when nothing is selected.
        param.put("meal_period", sp_type.getSelectedItemPosition() == 1 ? "B" : sp_type.getSelectedItemPosition() == 2 ? "C" : "A");
        // The call does not return the reply here; it arrives later in success or fail under the
        // name "addBlutdruck".
        api_pub.addBlutdruck(globals.getVGHTaichungURLBase(), param);
    }

    @Override
    public void topLeftClick() {
        // Passes this activity's local class name to the shared Globals exit routine before
        // finishing, so the shared activity list is updated as well as this screen.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void drawerCallback(int pos) {
        // The drawer position is used as the key into the shared model map. If the entry has no
        // "modelName", the JSONException is printed and no navigation happens.
        JSONObject jo = globals.getModelMap().get(pos);
        try {
            ModelUtil.drawerGoToActivity(this, jo.getString("modelName"), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same path as the top bar's left button, so both
        // ways out behave alike.
        topLeftClick();
    }

    @Override
    public void selectTab(int pos) {

    }

    /**
     * The first call adds the top bar fragment. Later calls replace it and push the change onto
     * the back stack, so back can return to the previous bar.
     */
    public void setTop(String title) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment f = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(title, 22);

        if (f == null) {
            ft.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.commit();

        } else {
            ft.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * Uses the framework fragment manager, not the support one used by setTop and setTab. It
     * chooses MenuListKing or MenuList by whether the package name contains a fixed substring;
     * only the MenuList case is kept in the menu field.
     */
    private void setMenu() {
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        android.app.Fragment f = fm.findFragmentById(R.id.menulist);
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menuListKing = new MenuListKing(this);

            if (f == null) {
                ft.add(R.id.menulist, menuListKing);
                ft.commit();

            } else {
                ft.replace(R.id.menulist, menuListKing);
                ft.commit();
            }
        } else {
            menu = new MenuList(this);

            if (f == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();

            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }
        }
    }
    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    public void setTab(List<JSONObject> para) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment f = fm.findFragmentById(R.id.modeltabLayout);

        String[] titles;

        // Each title is read from "Physical_type_name". A JSONException leaves that slot null
        // rather than skipping it, so the array length still equals the list size.
        if (para.size() > 0) {
            titles = new String[para.size()];
            for (int i = 0; i < para.size(); ++i) {
                JSONObject jo = para.get(i);
                try {
                    titles[i] = jo.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // An empty list still yields one tab, so the tab fragment is never built with zero
            // titles.
            String[] s1 = {"全部"};
            titles = s1;
        }
        // The visible tab count is the smaller of the title count and the per-view limit. For
        // example, with a limit of 4, five titles show 4 and two titles show 2.
        int sizeOfPrimaryLine = globals.getTabItemCountPerView();
        tabFragment = TabFragment.newInstance(titles, 0, titles.length < sizeOfPrimaryLine ? titles.length : sizeOfPrimaryLine);

        // The same add-or-replace rule as setTop applies here: the first call adds the fragment,
        // and later calls replace it and add a back stack entry.
        if (f == null) {
            ft.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.commit();

        } else {
            ft.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

}
