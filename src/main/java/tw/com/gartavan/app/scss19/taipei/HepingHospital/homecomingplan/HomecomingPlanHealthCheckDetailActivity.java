/*
 * Shows one health-check detail record and lets the user jump to other plan tabs or return to the
 * caller. The record arrives as a JSON string in the "detail" extra. Its "Physical_title" fills
 * the title, and its "Physical_content" is rendered as HTML with inline images in a self-scrolling
 * text view. Setup runs in a fixed order from onCreate: register with Globals, load the account,
 * read the intent, bind views, attach listeners, then place the top fragment. The next button
 * sends the caller's "select" value back with RESULT_OK. Both back and the top-left action go
 * through globals.exit before finishing.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.HtmlImageGetter;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 *   回家計畫
 *
 */
public class HomecomingPlanHealthCheckDetailActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback {
    private static final String TAG = HomecomingPlanHealthCheckActivity.class.getSimpleName();
    private Globals globals;
    private MenuList menu;
    private long mLastClickTime = 0;
    private TextView accountName;
    private String modelName;
    /**
     * Index handed to openTab by the tab listeners; it starts at 0, and the listeners here set it
     * only to 1, 2 or 3.
     */
    private int selectTab = 0;
    private AccountData accountData;
    private DrawerLayout drawer;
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
    /**
     * Detail record parsed from the "detail" extra; setFindViewById reads its title and content
     * keys.
     */
    private JSONObject data;
    private TextView titleText;
    private TextView contentText;
    /**
     * Value supplied by the caller, defaulting to 0, and returned unchanged under the same
     * "select" key when nextBtn is pressed.
     */
    private int select;
    private LinearLayout homecoming_plan_main_1;
    private Button nextBtn;
    /**
     * When it is 1, nextBtn is hidden, so the screen can only be left through back or the top-left
     * action, and neither of those sets a result.
     */
    private int type;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_homecoming_plan_health_check_detail);
        initail();
    }

    /**
     * The order matters: the account and intent data must be loaded before setFindViewById, which
     * reads accountData, data and type, and views must be bound before setListener attaches click
     * handlers to them.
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
        modelName = intent.getStringExtra("modelName");
        String detail = intent.getStringExtra("detail");
        // If the extra cannot be parsed, the exception is only printed and data keeps its previous
        // value, which is null on first creation.
        try {
            data = new JSONObject(detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both extras fall back to 0 when absent, so a caller that omits "type" still sees
        // nextBtn.
        select = intent.getIntExtra("select", 0);
        type = intent.getIntExtra("type", 0);
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        // Tabs 2 to 4 map to indices 1 to 3; for example, tapping homecoming_plan_tab_3 sets
        // selectTab to 2 and hands 2 to openTab together with modelName.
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
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setResult must run before finish so the caller receives RESULT_OK with the
                // echoed "select" value.
                Intent it = new Intent();
                it.putExtra("select", select);
                HomecomingPlanHealthCheckDetailActivity.this.setResult(RESULT_OK, it);
                HomecomingPlanHealthCheckDetailActivity.this.finish();
            }
        });
    }

    private void setFindViewById() {
        // 抽屜
        drawer = findViewById(R.id.drawer_layout);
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
        nextBtn = findViewById(R.id.nextBtn);
        titleText = findViewById(R.id.titleText);
        contentText = findViewById(R.id.contentText);
        // Both keys are read with getString, so a missing "Physical_title" throws before the
        // content is touched, and the content text stays unset as well.
        try {
            String title = data.getString("Physical_title");
            titleText.setText(title);
            String content = data.getString("Physical_content");
            // With ScrollingMovementMethod, long content scrolls inside the TextView itself
            // instead of needing a surrounding ScrollView.
            contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Html.fromHtml calls this image getter for each img tag it meets, and the text view
            // is passed along with the context.
            HtmlImageGetter imgGetter = new HtmlImageGetter(getBaseContext(),contentText);
            // API 24 (N) and later take the flag-based overload with FROM_HTML_MODE_LEGACY; older
            // versions use the three-argument form with the same image getter and no tag handler.
            Spannable html = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    (Spannable) Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, imgGetter, null) :
                    (Spannable) Html.fromHtml(content, imgGetter,null);
            contentText.setText(html);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs after the content is set, so the visibility choice depends only on the "type"
        // extra and not on whether the JSON parsed.
        if (type == 1) nextBtn.setVisibility(View.GONE);

        // accountData comes from daoAccount during initail, which runs before this method.
        accountName = findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());
    }

    @Override
    public void selectTab(int selectedTab) {

    }

    public void setTab(List<JSONObject> dataList) {
    }

    /**
     * Delegates tab navigation to HomecomingPlanScheduleActivity.openTab, passing this activity,
     * the stored index and the module name.
     */
    private void setSelectTab() {
        HomecomingPlanScheduleActivity.openTab(this, selectTab, modelName);
    }

    /**
     * On the first call the container is empty, so the TopFragment is added. Later calls replace
     * it and push the change onto the back stack under TopFragment's simple name.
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
     * Picks MenuListKing when the package name contains the fixed marker string, and MenuList
     * otherwise. It adds the menu when the container is empty and replaces it when one is already
     * there, with no back-stack entry.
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
     * The model entry is looked up by drawer index in globals.getModelMap(). Its "modelName" field
     * picks the destination, and the whole entry is passed along.
     */
    @Override
    public void drawerCallback(int index) {
        JSONObject obj = globals.getModelMap().get(index);
        try {
            ModelUtil.drawerGoToActivity(HomecomingPlanHealthCheckDetailActivity.this, obj.getString("modelName"), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the API name and payload only; the switch has no cases, so no response changes the
     * screen.
     */
    @Override
    public void success(JSONArray jsonArray, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + jsonArray);
        switch (apiName) {
        }
    }

    @Override
    public void fail(JSONObject response, String apiName) {
        Logs.e("HomecomingPlanHealthCheckActivity", "ApiName = " + apiName + " para = " + response);
        switch (apiName) {
        }
    }

    /**
     * Routes the system back key through topLeftClick so it gets the same globals.exit step as the
     * top-left action.
     */
    @Override
    public void onBackPressed() {
        topLeftClick();
    }

    private void goToActivity(String actionName) {
    }

}
