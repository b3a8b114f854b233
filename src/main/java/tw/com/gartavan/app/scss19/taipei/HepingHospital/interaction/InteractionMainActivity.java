/*
 * Shows a menu screen with two image tabs that open either the consultation thread or the chatbot
 * screen, forwarding the modelName it was started with. onCreate secures the window, loads the
 * account, wires the tabs, sets the top bar title and sends one visit log entry. It makes no other
 * API call, so its success and fail handlers only print what arrives. Unlike the consultation
 * screen, it stays open when it starts a child screen. Its top-left button and the back button
 * both leave through globals.exit and finish.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.interaction;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
 * Implements the web API, top bar, tab and drawer interfaces so the shared helpers can call back;
 * the tab callback and both right-side top callbacks do nothing.
 */
public class InteractionMainActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback {
    private static final String TAG = "HomecomingPlanMainActivity";
    private Globals globals;
    private TabFragment tabFragment;
    private MenuList menu;
    private DrawerLayout drawer;
    private TextView accountName;
    private AccountData accountData;

    private ImageView interaction_tab_1;
    private ImageView interaction_tab_2;

    private String modelName;


    private long mLastClickTime = 0;

    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {

        }
    }


    @Override
    public void fail(JSONObject para, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and display on non-secure screens for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_interaction_main);
        initail();
    }

    /**
     * The account is loaded before setFindViewById reads the user name and sends the log.
     * modelName is read from the Intent before setTop needs it.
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
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);

    }

    private void setListener() {

        // Each tab passes a fixed index to goToActivity: 1 opens the consultation screen and 2
        // opens the chatbot.
        interaction_tab_1.setOnClickListener(v -> {
            goToActivity("1");
        });

        interaction_tab_2.setOnClickListener(v -> {
            goToActivity("2");
        });

    }

    private void setFindViewById() {

        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        interaction_tab_1 = findViewById(R.id.interaction_tab_1);
        interaction_tab_2 = findViewById(R.id.interaction_tab_2);

        accountName = findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());
        callHomeServiceLogApi();
    }

    /**
     * Log type A with a content line naming the consult service, the same entry the consultation
     * screen sends. Any exception is printed so that setup continues.
     */
    private void callHomeServiceLogApi() {
        try {
            Api_pub api = new Api_pub(this);
            Map<String, String> opt = new HashMap<>();
            opt.put("account",accountData.getAccount());
            opt.put("logtype","A");
            opt.put("logcontent", String.format("進入 %s 應用服務", "諮詢服務"));
            opt.put("clientip", WifiUtil.getIPAddress(true));
            api.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), opt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only indexes 1 and 2 set a target class, and those are the only values the listeners pass.
     * This screen does not finish, so it remains beneath the child. The consultation screen, by
     * contrast, goes back by starting a new copy of this screen and finishing itself.
     */
    private void goToActivity(String index) {
        Intent intent = new Intent();

        switch (index) {
            case "1":
                intent.setClass(this, InteractionConsultActivity.class);
                break;
            case "2":
                intent.setClass(this, InteractionChatBotActivity.class);
                break;

        }
        intent.putExtra("modelName", modelName);
        startActivity(intent);
    }

    /**
     * Adds the top bar fragment on the first call. When one is already present, it replaces it and
     * records the change on the back stack.
     */
    public void setTop(String leftString) {
        FragmentManager fmt = getSupportFragmentManager();
        FragmentTransaction tran = fmt.beginTransaction();
        androidx.fragment.app.Fragment f = fmt.findFragmentById(R.id.modeltopLayout);

        TopFragment topfragment = TopFragment.newInstance(leftString, 22);

        if (f == null) {
            tran.add(R.id.modeltopLayout, topfragment, TopFragment.class.getName());
            tran.commit();
        } else {
            tran.replace(R.id.modeltopLayout, topfragment, TopFragment.class.getName());
            tran.addToBackStack(TopFragment.class.getSimpleName());
            tran.commit();
        }
    }

    /**
     * Uses the framework fragment manager. A package-name check chooses the alternative menu;
     * otherwise the standard MenuList is kept in menu. The fragment is added when the slot is
     * empty and replaced otherwise.
     */
    private void setMenu() {
        android.app.FragmentManager fmt = getFragmentManager();
        android.app.FragmentTransaction tran = fmt.beginTransaction();
        android.app.Fragment f = fmt.findFragmentById(R.id.menulist);

        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menuListKing = new MenuListKing(this);
            if (f == null) {
                tran.add(R.id.menulist,menuListKing);
                tran.commit();
            } else {
                tran.replace(R.id.menulist,menuListKing);
                tran.commit();
            }
        } else {
            menu = new MenuList(this);
            if (f == null) {
                tran.add(R.id.menulist, menu);
                tran.commit();
            } else {
                tran.replace(R.id.menulist, menu);
                tran.commit();
            }
        }

    }

    /**
     * Builds one tab per row from Physical_type_name, or a single 全部 tab for an empty list. The
     * visible count is the smaller of the tab count and the global per-view count, so three names
     * with a limit of four show three.
     */
    public void setTab(List<JSONObject> list) {
        FragmentManager fmt = getSupportFragmentManager();
        FragmentTransaction tran = fmt.beginTransaction();
        Fragment f = fmt.findFragmentById(R.id.modeltabLayout);

        String TabName[] = {};


        if (list.size() > 0) {
            TabName = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = list.get(i);
                try {
                    TabName[i] = obj.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            final String tabTitle = "全部";
            TabName = new String[]{tabTitle};
        }

        int tabItemCountPerView = globals.getTabItemCountPerView();
        tabFragment = TabFragment.newInstance(TabName, 0, TabName.length < tabItemCountPerView ? TabName.length : tabItemCountPerView);
        if (f == null) {
            tran.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            tran.commit();
        } else {

            tran.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            tran.addToBackStack(TopFragment.class.getSimpleName());
            tran.commit();
        }
    }


    @Override
    public void topLeftClick() {
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void selectTab(int position) {

    }

    @Override
    public void drawerCallback(int position) {
        JSONObject obj = globals.getModelMap().get(position);
        try {
            ModelUtil.drawerGoToActivity(this, obj.getString("modelName"), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        topLeftClick();
    }

}
