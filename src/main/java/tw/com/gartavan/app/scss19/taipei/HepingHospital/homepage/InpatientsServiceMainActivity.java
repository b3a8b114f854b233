/*
 * Shows the inpatient service home screen: a drawer layout with five image shortcuts, the
 * signed-in user's medical name and a top bar fragment. onCreate marks the window secure, inflates
 * the layout and runs initail, which registers the activity with the shared Globals, loads the
 * stored account, reads modelName from the launching intent, binds the views, attaches the click
 * listeners and installs the top fragment, in that order. Each shortcut starts another activity
 * and passes a fixed modelName label. Back and the top-left button both leave through globals.exit
 * followed by finish.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage;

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
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.MallListActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure.DailyMeasureHomepageActivity;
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
import tw.com.gartavan.app.scss19.taipei.HepingHospital.healthpromotion.HealthPromotionVideoListActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.HomeCareMainFragmentActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan.HomecomingPlanHealthCheckActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan.HomecomingPlanScheduleActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan.InsulinRecordActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan.WoundCareActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.interaction.InteractionConsultActivity;

public class InpatientsServiceMainActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback {
    public static final int SHOW_DATA = 0x123;
    private static final String TAG = InpatientsServiceMainActivity.class.getSimpleName();
    private DrawerLayout drawer;
    private ImageView menu_01,menu_02,menu_03,menu_04,menu_05;
    private long mLastClickTime = 0;
    private MenuList menu;
    private TabFragment tabFragment;

    private String detail = "";
    /**
     * Index read by setSelectTab and callHomeServiceLogApi; only 0 to 3 have an effect, and any
     * other value makes both methods do nothing.
     */
    private int selectTab = 0;
    private TextView accountName;
    private Globals globals;
    private AccountData accountData;
    private String modelName;

    @Override
    public void selectTab(int index) {

    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    private void goToActivity(String activityName) {

    }

    /**
     * The switch has no cases, so every successful response for any ApiName is only printed to
     * standard output.
     */
    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {

        }
    }

    /**
     * The switch has no cases, so each failure is only written to the error log with its API name
     * and payload.
     */
    @Override
    public void fail(JSONObject para, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before the content view, so this window is excluded from screenshots
        // and from capture on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_inpatients_service_main);
        initail();
    }

    /**
     * The order matters: accountData must be loaded before setFindViewById reads the medical user
     * name, and modelName must be read before setTop passes it to the top fragment.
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
        // getStringExtra returns null when the extra is absent, and that null is then passed on to
        // setTop.
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        menu_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InpatientsServiceMainActivity.this, HomeCareMainFragmentActivity.class);
                intent.putExtra("modelName", "治療計畫");
                startActivity(intent);
            }
        });

        menu_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InpatientsServiceMainActivity.this, DailyMeasureHomepageActivity.class);
                intent.putExtra("modelName", "每日量測");
                startActivity(intent);
            }
        });
        menu_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Precondition: the Globals model map must hold an entry under key 4, because a
                // missing entry makes model.toString() throw before the mall activity starts.
                JSONObject model = globals.getModelMap().get(4);
                Intent intent = new Intent(InpatientsServiceMainActivity.this, MallListActivity.class);
                intent.putExtra("modelName", "商城");
                intent.putExtra("model", model.toString());
                intent.putExtra("type", "online");
                startActivity(intent);
            }
        });
        menu_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InpatientsServiceMainActivity.this, HealthPromotionVideoListActivity.class);
                intent.putExtra("modelName", "衛教影片");
                startActivity(intent);
            }
        });
        menu_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InpatientsServiceMainActivity.this, InteractionConsultActivity.class);
                intent.putExtra("modelName", "互動平台");
                startActivity(intent);
            }
        });
    }

    private void setFindViewById() {
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));
        menu_01 = findViewById(R.id.service_01);
        menu_02 = findViewById(R.id.service_02);
        menu_03 = findViewById(R.id.service_03);
        menu_04 = findViewById(R.id.service_04);
        menu_05 = findViewById(R.id.service_05);
        accountName = findViewById(R.id.accountName);
        // Needs a non-null account from daoAccount, or this line throws during onCreate.
        accountName.setText(accountData.getMedical_user_name());

    }


    /**
     * Maps selectTab to one of four activities and forwards this screen's own modelName; each
     * branch builds a fresh explicit intent.
     */
    private void setSelectTab() {

        if (selectTab == 0) {
            Intent intent = new Intent();
            intent.setClass(InpatientsServiceMainActivity.this, HomecomingPlanHealthCheckActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
        } else if (selectTab == 1) {
            Intent intent = new Intent();
            intent.setClass(InpatientsServiceMainActivity.this, WoundCareActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
        } else if (selectTab == 2) {
            Intent intent = new Intent();
            intent.setClass(InpatientsServiceMainActivity.this, HomecomingPlanScheduleActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
        } else if (selectTab == 3) {
            Intent intent = new Intent();
            intent.setClass(InpatientsServiceMainActivity.this, InsulinRecordActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
        }
    }


    // 記錄使用事集
    private void callHomeServiceLogApi() {
        // Builds the log request from the account, a logtype letter and a logcontent string that
        // embeds the tab label, plus the client IP, then sends it through Api_pub to the Globals
        // base URL. For example, selectTab 2 gives logtype "C" and logcontent "進入 行事曆 應用服務". Any
        // other index hits the default branch and returns before anything is sent, and any
        // exception is printed and swallowed.
        try {
            Api_pub api = new Api_pub(InpatientsServiceMainActivity.this);
            String tabName = "";
            Map parameters = new HashMap();
            parameters.put("account", accountData.getAccount());
            switch (selectTab) {
                case 0:
                    tabName = "健檢訊息";
                    parameters.put("logtype", "A");
                    break;
                case 1:
                    tabName = "傷口照護";
                    parameters.put("logtype", "B");
                    break;
                case 2:
                    tabName = "行事曆";
                    parameters.put("logtype", "C");
                    break;
                case 3:
                    tabName = "胰島素紀錄表";
                    parameters.put("logtype", "D");
                    break;
                default:
                    return;
            }
            parameters.put("logcontent", String.format("進入 %s 應用服務", tabName));
            parameters.put("clientip", WifiUtil.getIPAddress(true));
            api.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call adds the top fragment; later calls replace it and push the change onto the
     * back stack. The fragment is tagged with the TopFragment class name.
     */
    public void setTop(String model) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment f = TopFragment.newInstance(model, 22);
        if (fragment == null) {
            ft.add(R.id.modeltopLayout, f, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, f, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * Uses the framework android.app fragment manager, not the support one. The package name picks
     * MenuListKing or MenuList, and only the MenuList branch keeps a reference in the menu field.
     * Neither the add nor the replace is put on the back stack.
     */
    private void setMenu() {
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        android.app.Fragment fragment = fm.findFragmentById(R.id.menulist);
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing f = new MenuListKing(this);
            if (fragment == null) {
                ft.add(R.id.menulist, f);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, f);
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

    /**
     * Builds one tab title per JSON object from its Physical_type_name. A missing key leaves that
     * slot null, and an empty list gives a single "全部" tab.
     */
    public void setTab(List<JSONObject> model) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltabLayout);
        String[] panels;
        if (model.size() > 0) {
            panels = new String[model.size()];
            for (int x = 0; x < model.size(); x++) {
                JSONObject json = model.get(x);
                try {
                    panels[x] = json.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            panels = new String[1];
            panels[0] = "全部";
        }
        final int I_SHOW = globals.getTabItemCountPerView();
        // Shows at most the per-view count from Globals. For example, 7 panels with I_SHOW 4 shows
        // 4, while 2 panels shows 2.
        int show = (panels.length < I_SHOW) ? panels.length : I_SHOW;
        // The tab fragment always starts with index 0 selected.
        tabFragment = TabFragment.newInstance(panels, 0, show);
        if (fragment == null) {
            ft.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }


    @Override
    public void topLeftClick() {
        // Tells Globals to exit, using this activity's local class name, then closes the activity.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void drawerCallback(int model_id) {
        // Precondition: model_id must be a key in the Globals model map, or json is null and
        // getString throws a NullPointerException. A present entry with no modelName raises
        // JSONException, which is printed, and no navigation happens.
        JSONObject json = globals.getModelMap().get(model_id);
        try {
            String modelName = json.getString("modelName");
            // Navigation to the chosen module is left to ModelUtil, which receives the model's
            // full JSON.
            ModelUtil.drawerGoToActivity(InpatientsServiceMainActivity.this, modelName, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never pops the fragment entries that setTop
        // and setTab push. It always exits the same way as the top-left button.
        topLeftClick();
    }

}
