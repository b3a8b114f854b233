/*
 * Shows the intro screen for one stage of a personal case assessment and forwards to that stage's
 * first form. The launching Intent supplies modelName, which defaults to "casestep1", along with
 * nour_member_sno and userdata. modelName picks the three label texts and, when Next is pressed,
 * the activity to start; all three extras are passed on unchanged. A top bar fragment is added
 * once into modeltopLayout, and its left button closes the screen through globals. The web API
 * callbacks only print what they receive.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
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
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class PersonalCaseStepActivity extends AppCompatActivity implements Callback_WebApi, TopInterface {

    private final static String TAG = PersonalCaseStepActivity.class.getSimpleName();

    private Globals globals;
    private AccountData accountData;

    private List<JSONObject> list;

    private JSONObject recordPage;

    private String modelName;
    private String nour_member_sno;
    private String userdata;

    /**
     * elapsedRealtime of the last accepted Next press. It starts at 0, so the first press passes
     * the one-second check in goToActivity.
     */
    private long mLastClickTime = 0;

    /**
     * 功能：接到成功回應，取得Web Api 要的資料 </br> 程式流程：無
     */
    public void success(JSONArray para, String apiName) throws JSONException {
        // The switch has no cases, so every response is only printed and nothing acts on it.
        System.out.println("ApiName = " + apiName + " para = " + para);
        switch (apiName) {
        }
    }

    /**
     * 功能：接到失敗回應 </br> 程式流程：無
     */
    public void fail(JSONObject para, String apiName) {
        // As with success, failures are only logged, through Logs.e.
        Logs.e(TAG, "ApiName = " + apiName + " para = " + para);
        switch (apiName) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcase_step_1);
        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        // Order matters: setFindViewById and setListener both read modelName, so it must be read
        // from the Intent first.
        getDataFromIntent();
        setFindViewById();
        setListener();
        // After a recreation such as a rotation, the fragment manager restores the top fragment
        // into modeltopLayout. This check keeps a second copy from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("管理師個案評估");
        }
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        // A missing extra falls back to stage one, so the label choice below and the switch in
        // goToActivity always get a value.
        if (modelName == null) {
            modelName = "casestep1";
        }
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(modelName);
                // finish removes this intro screen from the task, so Back from the stage form does
                // not return here.
                finish();
            }
        });
    }

    private void setFindViewById() {
        // Any modelName outside these four cases leaves the layout's own default texts in the
        // three labels.
        if (modelName.equalsIgnoreCase("casestep1")) {
            ((TextView) findViewById(R.id.textView4)).setText("準備開始第一階段");
            ((TextView) findViewById(R.id.personal_case_step_title)).setText("第一階段");
            ((TextView) findViewById(R.id.personal_case_step_project)).setText("功能性狀態");
        } else if (modelName.equalsIgnoreCase("casestep2_1")) {
            ((TextView) findViewById(R.id.textView4)).setText("準備開始第二階段");
            ((TextView) findViewById(R.id.personal_case_step_title)).setText("第二階段");
            ((TextView) findViewById(R.id.personal_case_step_project)).setText("物理治療");
        } else if (modelName.equalsIgnoreCase("casestep2_2")) {
            ((TextView) findViewById(R.id.textView4)).setText("準備開始第二階段");
            ((TextView) findViewById(R.id.personal_case_step_title)).setText("第二階段");
            ((TextView) findViewById(R.id.personal_case_step_project)).setText("職能治療");
        } else if (modelName.equalsIgnoreCase("casestep2_3")) {
            ((TextView) findViewById(R.id.textView4)).setText("準備開始第二階段");
            ((TextView) findViewById(R.id.personal_case_step_title)).setText("第二階段");
            ((TextView) findViewById(R.id.personal_case_step_project)).setText("語言治療");
        }
    }

    private void goToActivity(String modelName) {
        // This drops presses within 1000 ms of the last accepted one. For example, with the last
        // press at 50000 ms and a new one at 50600 ms, the gap is 600, so it returns early.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        Intent intent;

        // An unknown modelName goes to PersonalCasePage1Activity, the same target as "casestep1".
        switch (modelName) {
            case "casestep1":
                intent = new Intent(this, PersonalCasePage1Activity.class);
                break;
            case "casestep2_1":
                intent = new Intent(this, PersonalCasePhysiotherapy1Activity.class);
                break;
            case "casestep2_2":
                intent = new Intent(this, PersonalCaseOT1Activity.class);
                break;
            case "casestep2_3":
                intent = new Intent(this, PersonalCaseLanguage1Activity.class);
                break;
            default:
                intent = new Intent(this, PersonalCasePage1Activity.class);
                break;
        }
        // Handing all three extras on keeps the same case context in the next screen.
        // nour_member_sno and userdata stay null there if they were absent here.
        intent.putExtra("modelName", modelName);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);
        startActivity(intent);
    }

    /**
     * Builds a TopFragment from the title and 6. An empty container gets it added. An occupied one
     * gets it replaced, with the change put on the back stack so Back restores the previous bar.
     */
    public void setTop(String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(title, 6);
        if (fragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }


    /**
     * 功能：頂部工具列，左邊功能按鈕被點擊 </br> 程式流程：結束此頁顯示，回到剛剛的頁面
     */
    @Override
    public void topLeftClick() {
        // initail registered this activity through globals.addActivity. Here its local class name
        // is handed to globals.exit before the screen closes.
        globals.exit(this.getLocalClassName());
        finish();
    }

    /**
     * Neither right-side button of the top bar does anything on this screen.
     */
    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }
}
