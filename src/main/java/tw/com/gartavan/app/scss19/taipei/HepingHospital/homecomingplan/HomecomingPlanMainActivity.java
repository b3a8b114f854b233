/*
 * Landing screen of the plan, with four image tabs that each start a separate activity. Index 0
 * opens the health-check list, 1 wound care, 2 the schedule and 3 the insulin record, and each
 * receives the same "modelName" extra. Tab taps and the TabInterface.selectTab callback both write
 * the shared selectTab field and then call setSelectTab. callHomeServiceLogApi maps that same
 * field to a log type and posts a usage-log entry through Api_pub. setTab builds a TabFragment
 * whose titles come from "Physical_type_name" values.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 *   回家計畫
 *
 */
public class HomecomingPlanMainActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback {
    public static final int SHOW_DATA = 0x123;
    private static final String TAG = HomecomingPlanMainActivity.class.getSimpleName();
    private Globals globals;
    private MenuList menu;
    private long mLastClickTime = 0;
    private TextView accountName;
    private String modelName;
    /**
     * Current tab index, meant to be 0 to 3. Tab listeners and selectTab(int) write it;
     * setSelectTab and callHomeServiceLogApi read it.
     */
    private int selectTab = 0;
    private AccountData accountData;
    private DrawerLayout drawer;
    private ImageView homecoming_plan_tab_1;
    private ImageView homecoming_plan_tab_2;
    private ImageView homecoming_plan_tab_3;
    private ImageView homecoming_plan_tab_4;

    private ImageView homecoming_plan_main_1;
    private ImageView homecoming_plan_main_2;
    private String detail = "";
    /**
     * The TabFragment most recently built by setTab; each call creates a new one.
     */
    private TabFragment tabFragment;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_homecoming_plan_main);
        initail();
    }

    /**
     * The account and intent must be loaded before setFindViewById fills accountName, and views
     * must be bound before setListener attaches handlers.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        setTop(modelName);
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        // When the extra is missing this is null, and the null is passed on to the top fragment
        // and to every tab activity.
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        // Each listener stores its fixed index before dispatching, so setSelectTab always sees the
        // tab just tapped.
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
        homecoming_plan_tab_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 3;
                setSelectTab();
            }
        });
    }

    private void setFindViewById() {
        // 抽屜
        drawer = findViewById(R.id.drawer_layout);
        // The status-bar color is applied through the DrawerLayout, which draws the status-bar
        // background.
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        homecoming_plan_tab_1 = findViewById(R.id.homecoming_plan_tab_1);
        homecoming_plan_tab_2 = findViewById(R.id.homecoming_plan_tab_2);
        homecoming_plan_tab_3 = findViewById(R.id.homecoming_plan_tab_3);
        homecoming_plan_tab_4 = findViewById(R.id.homecoming_plan_tab_4);

        accountName = findViewById(R.id.accountName);
        // Shows the medical user name from the account loaded in initail.
        accountName.setText(accountData.getMedical_user_name());
    }

    /**
     * Maps the index to a target activity and starts it with plain startActivity, so no result
     * comes back and this screen stays underneath. For example, selectTab 3 opens
     * InsulinRecordActivity, while any value outside 0 to 3 starts nothing.
     */
    private void setSelectTab() {
        if (selectTab == 0) {
            Intent intent = new Intent();
            intent.setClass(this, HomecomingPlanHealthCheckActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
        }
        else if (selectTab == 1) {
            Intent intent = new Intent();
            intent.setClass(this, WoundCareActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
        }
        else if (selectTab == 2) {
            Intent intent = new Intent();
            intent.setClass(this, HomecomingPlanScheduleActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
        }
        else if (selectTab == 3) {
            Intent intent = new Intent();
            intent.setClass(this, InsulinRecordActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
        }
    }

    /**
     * Builds the usage-log parameters from the account, the current tab and the client address,
     * then posts them. For example, selectTab 1 gives logtype "B" and logcontent "進入 傷口照護 應用服務".
     * An out-of-range index hits the default case and returns before any request is built. Any
     * exception, from the account, WifiUtil or the API call, is printed and not rethrown.
     */
    private void callHomeServiceLogApi() {
        try {
            Api_pub api = new Api_pub(this);
            final Map<String, String> para = new HashMap<>();
            para.put("account", accountData.getAccount());
            String selectTabName = "";
            switch (selectTab) {
                case 0:
                    para.put("logtype", "A");
                    selectTabName = "健檢訊息";
                    break;
                case 1:
                    para.put("logtype", "B");
                    selectTabName = "傷口照護";
                    break;
                case 2:
                    para.put("logtype", "C");
                    selectTabName = "行事曆";
                    break;
                case 3:
                    para.put("logtype", "D");
                    selectTabName = "胰島素紀錄表";
                    break;
                default:
                    return;
            }
            para.put("logcontent", String.format("進入 %s 應用服務", selectTabName));
            // The address string is whatever WifiUtil.getIPAddress(true) returns.
            para.put("clientip", WifiUtil.getIPAddress(true));

            // Posts to the base URL held in Globals; Callback_WebApi methods here receive the
            // outcome.
            api.writeHomeServiceLog(globals.getTargetURLBase(), para);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first call the TopFragment is added to the empty container. Later calls replace it
     * and push the change onto the back stack.
     */
    public void setTop(String modelName) {
        // get top fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);   // top固定id值（R.id.modeltopLayout）
        TopFragment fg = TopFragment.newInstance(modelName, 22);  // 第2個參數為 top icon
        if (fragment == null) {
            transaction.add(R.id.modeltopLayout, fg, TopFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltopLayout, fg, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    /**
     * Uses the framework FragmentManager, not the support one, and picks MenuListKing when the
     * package name contains the marker string and MenuList otherwise. It replaces any existing
     * menu without a back-stack entry.
     */
    private void setMenu() {
        // get menu fragment
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction transaction = fm.beginTransaction();
        android.app.Fragment fragment = fm.findFragmentById(R.id.menulist); // menu固定id值（R.id.menulist）
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menu = new MenuListKing(this);
            if (fragment == null) {
                transaction.add(R.id.menulist, menu);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }
        } else {
            menu = new MenuList(this);
            if (fragment == null) {
                transaction.add(R.id.menulist, menu);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }
        }
    }

    /**
     * Builds one title per record from "Physical_type_name". A record missing that key leaves a
     * null slot in the array, and an empty list yields the single title "全部". The visible count is
     * the smaller of the title count and globals.getTabItemCountPerView(); with 3 titles and a
     * per-view count of 4 it is 3, and with 6 titles it is 4.
     */
    public void setTab(List<JSONObject> dataList) {
        // get tab fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltabLayout);
        String[] titles;
        if (dataList.size() > 0) {
            titles = new String[dataList.size()];
            for (int i = 0; i < dataList.size(); i++) {
                JSONObject obj = dataList.get(i);
                try {
                    titles[i] = obj.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            titles = new String[]{"全部"};
        }
        int countPerView = globals.getTabItemCountPerView();
        tabFragment = TabFragment.newInstance(titles, 0, titles.length < countPerView ? titles.length : countPerView);
        if (fragment == null) {
            transaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.commit();
        } else {
            // A replacement is pushed onto the back stack under TopFragment's simple name, the
            // same name setTop uses.
            transaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    /**
     * TabFragment reports the tapped position here, and it goes down the same path as the
     * image-tab listeners.
     */
    @Override
    public void selectTab(int position) {
        selectTab = position;
        setSelectTab();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    /**
     * globals.exit receives this activity's local class name before finish closes the screen.
     */
    @Override
    public void topLeftClick() {
        globals.exit(getLocalClassName());
        finish();
    }

    /**
     * Looks up the drawer entry by index in globals.getModelMap() and navigates using that entry's
     * "modelName" field. If the field is missing, the JSONException is printed and nothing opens.
     */
    @Override
    public void drawerCallback(int index) {
        JSONObject obj = globals.getModelMap().get(index);
        try {
            ModelUtil.drawerGoToActivity(HomecomingPlanMainActivity.this, obj.getString("modelName"), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the API name and payload only; the switch has no cases, so results from
     * writeHomeServiceLog change nothing on screen.
     */
    @Override
    public void success(JSONArray jsonArray, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + jsonArray);
        switch (apiName) {
        }
    }

    @Override
    public void fail(JSONObject response, String apiName) {
        Logs.e("HomecomingPlanMainActivity", "ApiName = " + apiName + " para = " + response);
        switch (apiName) {
        }
    }

    /**
     * The system back key goes through topLeftClick so that globals.exit runs before finishing.
     */
    @Override
    public void onBackPressed() {
        topLeftClick();
    }

    private void goToActivity(String actionName) {
    }

}
