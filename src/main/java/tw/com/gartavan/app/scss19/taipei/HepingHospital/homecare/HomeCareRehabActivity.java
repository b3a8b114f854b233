/*
 * Home-rehabilitation hub screen. On creation it reads "modelName" and "nour_member_sno" from the
 * launching Intent, picks the title-bar text from modelName, installs the side-menu fragment and
 * builds image tiles from the global "homepage_heping_main" model list. Its two buttons open a
 * schedule chart or a personal-case screen and pass both extras along unchanged. Button and tile
 * clicks share one timestamp that drops taps arriving within a second of the last accepted one.
 * Drawer and title-bar callbacks send navigation through Globals and ModelUtil.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase.PersonalCaseFlowActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase.PersonalCaseStepActivity;

public class HomeCareRehabActivity extends AppCompatActivity implements Callback_WebApi, TopInterface,
        TabInterface, GridviewCallback, ViewPagerInterface,DrawerCallback {

    private final static String TAG = "HomeCareRehabActivity";
    private Globals globals;
    private AccountData accountData;
    private DrawerLayout drawer;
    private MenuList menu;
    /**
     * Shared by goToActivity and the tile listeners in setLayout, so a tap on a button also blocks
     * a tile tap for the next 1000 ms, and the reverse.
     */
    private long mLastClickTime = 0;
    /**
     * modelName picks the title in initail and is forwarded by goToActivity. nour_member_sno is
     * only forwarded.
     */
    private String modelName,nour_member_sno;

    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        // Every response is logged. No API name has a case, so nothing further happens.
        System.out.println("ApiName = " + apiName + " para = " + para);
        switch (apiName) {

        }
    }

    @Override
    public void fail(JSONObject para, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + para);
        switch (apiName) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rehab_main);

        initail();
    }


    /**
     * Order matters: getDataFromIntent must run before the modelName comparison, and the drawer
     * must be found before any title-bar click can open it. The launching Intent must carry
     * "modelName", because equals is called on it.
     */
    private void initail() {

        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();

        // Each title is only added when no fragment already sits in R.id.modeltopLayout, so a
        // fragment kept by the support manager, for example after recreation, is not replaced.
        if(modelName.equals("復健計畫")){
            if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
                setTop("返家復健計畫");
            }
        }else{
            if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
                setTop("居家復健管理");
            }
        }

        setMenu();

        setLayout();
    }

    private void getDataFromIntent() {
        Intent intent = this.getIntent();
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");

        System.out.println("modelName = "+ modelName);
    }

    private void setListener() {
        findViewById(R.id.home_rehab_schedule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("homecareSchedule");
            }
        });

        findViewById(R.id.home_rehab_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("homecareReport");
            }
        });

    }

    private void setFindViewById() {

        // Stored in a field because topRightClick opens this drawer later.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));
    }

    /**
     * Uses the platform FragmentManager, unlike setTop, which uses the support one. A package name
     * containing "KingMedTMCA" gets MenuListKing. Every other package gets MenuList, and only that
     * branch stores the menu field. The fragment is added when the container is empty and replaced
     * otherwise.
     */
    private void setMenu() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fr = fm.findFragmentById(R.id.menulist);

        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menuK = new MenuListKing(this);

            if (fr == null) {
                transaction.add(R.id.menulist, menuK);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, menuK);
                transaction.commit();
            }

        } else {
            menu = new MenuList(this);

            if (fr == null) {
                transaction.add(R.id.menulist, menu);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }
        }

    }

    private void setLayout() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Width 0 with weight 1 gives each tile an equal share of a horizontal row.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        // Each entry needs a string "modelName" and an int "image" resource id.
        List<JSONObject> model = globals.getModel("homepage_heping_main");
        for (int i = 0; i < model.size(); i++) {
            JSONObject object = model.get(i);

            try {
                // This local shadows the field, so each tile navigates with its own entry's name
                // and not the activity's.
                String modelName = object.getString("modelName");
                int image = object.getInt("image");
                ImageView imgView = (ImageView) inflater.inflate(
                        R.layout.activity_homepage_item, null);
                final int finalI = i;
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Debounce example: an accepted tap at 5000 ms sets the mark, a tap at
                        // 5600 gives 600 < 1000 and returns, and a tap at 6200 gives 1200 and goes
                        // through.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        if (finalI == 0) {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            ModelUtil.drawerGoToActivity(HomeCareRehabActivity.this, modelName, object);
                        } else {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            ModelUtil.drawerGoToActivity(HomeCareRehabActivity.this, modelName, object);
                        }

                    }
                });
                imgView.setImageResource(image);
                imgView.setLayoutParams(layout);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares the one-second debounce with the tiles. The timestamp is updated before the Intent is
     * built, so even the first tap of a burst starts the window.
     */
    private void goToActivity(String page) {

        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();

        Intent intent = null;
        switch (page) {
            case "homecareSchedule":
                intent = new Intent(this, HomeCareReservationBarChartActivity.class);
                break;

            case "homecareReport":
                // "FirstLogin" defaults to true when the key is absent, so the flow screen opens
                // until the flag is written as false. After that the step screen opens.
                SharedPreferences sp = this.getSharedPreferences("PersonalCaseStatus", Context.MODE_PRIVATE);
                boolean isFirst = sp.getBoolean("FirstLogin", true);
                if (isFirst) {
                    intent = new Intent(this, PersonalCaseFlowActivity.class);
                } else {
                    intent = new Intent(this, PersonalCaseStepActivity.class);
                }
                break;

            // Any other page name falls back to the schedule chart, so intent is never null when
            // the extras are added below.
            default:
                intent = new Intent(this, HomeCareReservationBarChartActivity.class);
                break;
        }


        // Forwards the activity's field values, not the tile names from setLayout.
        intent.putExtra("modelName", modelName);
        intent.putExtra("nour_member_sno", nour_member_sno);
        startActivity(intent);
    }

    public void setTop(String name) {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        androidx.fragment.app.Fragment fr = fm.findFragmentById(R.id.modeltopLayout);

        // Passed to TopFragment unchanged to choose its right-hand control.
        int rightType = 16;
        TopFragment top = TopFragment.newInstance(name, rightType);

        // The first title is added without a back-stack entry. A replacement is pushed onto the
        // back stack under the simple class name, so Back restores the earlier title before
        // leaving the activity.
        if (fr == null) {
            transaction.add(R.id.modeltopLayout, top, TopFragment.class
                    .getName());
            transaction.commit();

        } else {
            transaction.replace(R.id.modeltopLayout, top, TopFragment.class
                    .getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }

    }

    @Override
    public void topLeftClick() {
        // Globals is told which activity is closing, by its local class name, before finish ends
        // it.
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // Gravity.END opens the drawer from the trailing edge, where the menu fragment is expected
        // to live.
        drawer.openDrawer(Gravity.END);
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {

    }

    @Override
    public void gridviewCallback(int position) {

    }

    @Override
    public void picClick(int position) {

    }

    @Override
    public void selectTab(int position) {

    }

    @Override
    public void drawerCallback(int position) {
        // The drawer position indexes the global model map. An entry without "modelName" prints a
        // stack trace and stays on this screen.
        JSONObject resp = globals.getModelMap().get(position);
        try {
            ModelUtil.drawerGoToActivity(HomeCareRehabActivity.this, resp.getString("modelName"), resp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
