/*
 * Home screen for daily health measurements: ten tappable views each open a chart or
 * per-measurement screen for the signed-in member. onCreate marks the window secure, inflates the
 * layout and calls initail, which registers with Globals, loads the stored account, reads intent
 * extras, wires the views' clicks and adds the top title bar once. Each view passes a type key to
 * goToActivity, which drops rapid repeat taps and forwards the key, member number and user data to
 * the chosen screen. The top bar's left button leaves through Globals, and web API callbacks only
 * log.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure.healthmanage.HealthManageHomepageActivity;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;

public class DailyMeasureHomepageActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback, ViewPagerInterface {
    private static final String TAG = "MallDetailActivity";
    private Globals globals;
    private AccountData accountData;
    /**
     * Taken unchanged from the launching intent and passed on unchanged to every screen opened
     * from here.
     */
    private String userdata;
    private String modelName;
    private String nour_member_sno;

    private List<JSONObject> list;
    /**
     * Elapsed-realtime of the last accepted tap, shared by all ten views, so one 1000 ms window
     * covers them all; starting at 0 lets the first tap through.
     */
    private long mLastClickTime = 0;

    private TextView accountName;

    @Override
    public void success(JSONArray para, String json) throws JSONException {
        // Only logs the API name and payload; the switch has no cases, so no response changes any
        // state.
        System.out.println("ApiName = " + json + " para = " + para);
        switch (json) {
        }
    }

    @Override
    public void fail(JSONObject data, String json) {
        Logs.e(TAG, "ApiName = " + json + " para = " + data);
        switch (json) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and screen recording and hides this screen's content in
        // the recent-apps preview.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_daily_measure_homepage);

        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);

        accountData = daoAccount.getInstance(this).getAccount();

        // Must run after accountData is loaded, because getDataFromIntent reads the member number
        // from it.
        getDataFromIntent();
        setFindViewById();
        setListener();

        //副選單標題
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            // After recreation the fragment manager restores the TopFragment into modeltopLayout,
            // so the title is added only when that container is empty, avoiding a second copy.
            setTop("每日檢測");
        }
    }

    private void getDataFromIntent() {
        Intent intent = this.getIntent();
        modelName = intent.getStringExtra("modelName");
        // The member number comes from the stored account, not from the intent, although child
        // screens then receive it as an intent extra.
        nour_member_sno = accountData.getNour_member_sno();
        userdata = intent.getStringExtra("userdata");


        System.out.println("modelName = " + modelName);
    }

    private void setFindViewById() {
        // Each view p0 to p9 maps to one fixed type key; p0 opens the line chart and the other
        // nine open the entry screen with their key.
        findViewById(R.id.p0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity("linechart");
            }
        });

        findViewById(R.id.p1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity("wh");
            }
        });

        findViewById(R.id.p2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity("sugar");
            }
        });

        findViewById(R.id.p3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity("pressure");
            }
        });

        findViewById(R.id.p4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity("temp");
            }
        });

        findViewById(R.id.p5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity("vision");
            }
        });
        findViewById(R.id.p6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity("grip");
            }
        });
        findViewById(R.id.p7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity("pedometer");
            }
        });
        findViewById(R.id.p8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity("sleep");
            }
        });
        findViewById(R.id.p9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity("heart");
            }
        });

    }

    private void goToActivity(String type) {
        // 限制按鈕點擊頻率（1000ms內只允許一次點擊）
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // Updated only for accepted taps, so dropped taps never extend the 1000 ms window.
        mLastClickTime = SystemClock.elapsedRealtime();

        Intent intent;
        // Example: tapping p3 passes "pressure", which matches neither named case, so
        // DailyMeasureInsertActivity opens with modelName "pressure".
        switch (type) {
            case "linechart":
                intent = new Intent(this, DailyMeasureLineChartActivity.class);
                break;
            case "healthmanage":
                intent = new Intent(this, HealthManageHomepageActivity.class);
                break;
            default:
                intent = new Intent(this, DailyMeasureInsertActivity.class);
                break;
        }
        // The target screen reads modelName to learn which measurement type it is showing.
        intent.putExtra("modelName", type);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);

        startActivity(intent);
    }


    /**
     * Builds a new TopFragment with the given title each call; the first bar is added directly,
     * while later calls replace it and push the change onto the back stack.
     */
    public void setTop(String title) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
//        2. 檢查容器是否已存在Fragment：
        Fragment existingFragment = fm.findFragmentById(R.id.modeltopLayout);
//        3. 創建新Fragment實例：
        TopFragment newFragment = TopFragment.newInstance(title, 22);
//        4. 根據存在性執行操作：
//        案例1：初次加載
        if (existingFragment == null) {
            ft.add(R.id.modeltopLayout, newFragment, TopFragment.class.getName());//新增fragment
            ft.commit();
        } else {
//        案例2：替換現有Fragment
            ft.replace(R.id.modeltopLayout, newFragment, TopFragment.class.getName());
            // Lets Back undo the replacement and restore the previous top bar before leaving the
            // activity.
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    @Override
    public void selectTab(int position) {

    }

    @Override
    public void topLeftClick() {
        // Reports this activity's local class name to Globals, which registered it in initail,
        // then closes it.
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    private void setListener() {

    }

    /**
     * The picture and grid callbacks, like the tab and right-hand top-bar callbacks, have no
     * effect on this screen.
     */
    @Override
    public void picClick(int position) {

    }

    @Override
    public void gridviewCallback(int position) {

    }
}
