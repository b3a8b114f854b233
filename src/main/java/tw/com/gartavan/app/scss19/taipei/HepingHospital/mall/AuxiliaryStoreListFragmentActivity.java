/*
 * Shows a store list screen: onCreate blocks screenshots, registers the activity with Globals,
 * loads the account, reads modelName from the launching intent, and then fills three containers in
 * order: a TopFragment title bar, a side-drawer menu fragment and a RehabFragment that receives
 * modelName as an argument. The title bar talks back through TopInterface: the left button leaves
 * the screen and the right button opens the drawer. Picking a drawer entry goes through
 * drawerCallback, which opens that entry's module through ModelUtil. The web API callbacks only
 * log what they get, and back presses are routed by selectTab.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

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
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.CareFragment;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.CleanFragment;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.RehabFragment;

public class AuxiliaryStoreListFragmentActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, DrawerCallback {
    private final static String TAG = AuxiliaryStoreListFragmentActivity.class.getSimpleName();
    private long mLastClickTime = 0;

    private Globals globals;
    private AccountData accountData;
    private String modelName;
    private List<JSONObject> list;
    /**
     * Tab index that onBackPressed reads to decide which fragment gets the back press first; 0
     * means the activity handles it directly.
     */
    private int selectTab = 0;
    private DrawerLayout drawer;
    private MenuList menu;

    // tab
    private LinearLayout home_care_tab_1;
    private LinearLayout home_care_tab_2;
    private LinearLayout home_care_tab_3;
    private View tab_select_1;
    private View tab_select_2;
    private View tab_select_3;


    // fragment
    private CareFragment careFragment;
    private CleanFragment cleanFragment;

    private String nour_member_sno;

    private String userdata;

    @Override
    public void success(JSONArray jsPara, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + jsPara);
        switch (apiName) {
        }
    }

    @Override
    public void fail(JSONObject joPara, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + joPara);
        switch (apiName) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_mall_auxiliary_store_list);
        initail();
    }


    /**
     * The order matters: findViewById must run before setMainFragment, and modelName must be read
     * from the intent before setMainFragment puts it into the fragment arguments.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        // If the activity is recreated, the fragment manager has already restored the title bar,
        // so a new one is added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("門市列表");
        }
        setMenu();
        setMainFragment();

    }


    private void getDataFromIntent() {
        Intent it = getIntent();
        modelName = it.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);

    }


    //set Find view by ID
    private void setFindViewById() {
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

    }

    //set top fragment
    public void setTop(String title) {
        // When the container is empty the title bar is added. Otherwise it is replaced and pushed
        // onto the back stack, so a back press brings back the earlier title.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment mf = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(title, 16);
        if (mf == null) {
            ft.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }


    private void setMenu() {
        // The menu uses the framework FragmentManager, not the support one, so it is managed apart
        // from the title bar and main fragments.
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        android.app.Fragment mf = fm.findFragmentById(R.id.menulist);

        // Check package name
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menu = new MenuListKing(this);
            if (mf == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }
        } else {
            menu = new MenuList(this);
            if (mf == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }
        }
    }

    private void setListener() {
    }

    public void setMainFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment mf = fm.findFragmentById(R.id.auxiliary_store_list_fragment);
        RehabFragment rehabFragment = new RehabFragment();
        if (mf == null) {
            ft.add(R.id.auxiliary_store_list_fragment, rehabFragment);

        } else {
            ft.replace(R.id.auxiliary_store_list_fragment, rehabFragment);
        }
        // The arguments are attached before commit, so the fragment can read modelName when it is
        // created.
        Bundle bundle = new Bundle();
        bundle.putString("modelName", modelName);
        rehabFragment.setArguments(bundle);
        ft.commit();
    }


    @Override
    public void topLeftClick() {
        // Globals is passed this activity's class name before finish closes the screen.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // Gravity.END opens the drawer that slides in from the trailing edge.
        drawer.openDrawer(Gravity.END);
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void drawerCallback(int position) {
        // The position is used as the key into the Globals model map. The entry's "modelName"
        // field chooses the target, and the whole entry is passed along; a missing field is logged
        // and nothing opens.
        JSONObject item = globals.getModelMap().get(position);
        try {
            ModelUtil.drawerGoToActivity(this, item.getString("modelName"), item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Tab 1 offers the back press to cleanFragment and tab 2 to careFragment. The default back
        // behavior runs only when that fragment returns false.
        if (selectTab == 1) {
            if (!cleanFragment.onBackPressed()) {
                super.onBackPressed();
            }
        } else if (selectTab == 2) {
            if (!careFragment.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
