/*
 * Shows the assessment's terms page. Its only listener, on the next button, stores
 * FirstLogin=false in the "PersonalCaseStatus" preferences, opens PersonalCaseStepActivity with
 * the modelName "casestep1" and the member and user extras this page received, and then finishes.
 * The web api callbacks only log, since their switches have no cases.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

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

public class PersonalCasePolicyActivity extends AppCompatActivity implements Callback_WebApi, TopInterface {

    private Globals globals;
    private AccountData accountData;

    private String modelName;
    private String nour_member_sno;
    private String userdata;

    private long mLastClickTime = 0;
    private static final String TAG = "PersonalCasePolicyActivity";
    private List<JSONObject> list;
    @Override
    public void success(JSONArray jsonArray, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + jsonArray);
        switch (apiName) {
        }
    }

    @Override
    public void fail(JSONObject jsonObject, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + jsonObject);
        switch (apiName) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcase_policy);
        initail();
    }

    /**
     * The extras must be read before setListener, because the next button forwards nour_member_sno
     * and userdata from the fields set here.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(PersonalCasePolicyActivity.this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        // After a configuration change the fragment manager restores the top bar, so it is added
        // only while the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("管理師個案評估");
        }
    }

    private void getDataFromIntent() {
        Intent itent = getIntent();
        modelName = itent.getStringExtra("modelName");
        nour_member_sno = itent.getStringExtra("nour_member_sno");
        userdata = itent.getStringExtra("userdata");
        System.out.println("modelName = " + modelName);
    }

    private void setFindViewById() {

    }

    private void setListener() {
        findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms are passed: later entries to the assessment open its steps, not its flow.
                getSharedPreferences("PersonalCaseStatus", MODE_PRIVATE).edit().putBoolean("FirstLogin", false).apply();
                // finish follows startActivity, so this terms page is not left on the back stack
                // behind the step list.
                goToActivity("casestep1");
                finish();
            }
        });

    }

    private void goToActivity(String name) {
        // Drops a second navigation within one second of the last accepted one, so a double tap
        // cannot open two step lists.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();

        Intent intent;
        // Both branches open the same class; only the modelName extra, which carries the requested
        // name, differs between callers.
        switch (name) {
            case "casestep1":
                intent = new Intent(this, PersonalCaseStepActivity.class);
                break;
            default:
                intent = new Intent(this,PersonalCaseStepActivity.class);
                break;
        }
        intent.putExtra("modelName",name);
        intent.putExtra("nour_member_sno",nour_member_sno);
        intent.putExtra("userdata",userdata);
        // No "Recorder" extra is sent, so the step list starts without a record from this page.
        startActivity(intent);
    }


    @Override
    public void topRightClick() { }
    @Override
    public void topRightClick2() { }

    @Override
    public void topLeftClick() {
        // Hands this class name to globals.exit, then closes this page.
        globals.exit(getLocalClassName());
        finish();
    }

    /**
     * Adds the top bar when the container is empty. Otherwise it replaces the bar and records the
     * swap on the back stack.
     */
    public void setTop(String value){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction manager = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment newfm = TopFragment.newInstance(value, 6);

        if (fragment == null) {
            manager.add(R.id.modeltopLayout, newfm,
                    TopFragment.class.getName());
            manager.commit();
        } else {
            manager.replace(R.id.modeltopLayout, newfm,
                    TopFragment.class.getName());
            manager.addToBackStack(TopFragment.class.getSimpleName());
            manager.commit();
        }
    }
}
