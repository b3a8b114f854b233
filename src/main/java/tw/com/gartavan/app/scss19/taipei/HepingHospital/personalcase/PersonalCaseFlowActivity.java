/*
 * Shows the opening screen of a case-assessment flow, which passes the caller's data on to the
 * next screen. On creation it registers with Globals, loads the stored account, reads the
 * modelName, nour_member_sno and userdata extras from the launching Intent, wires the Next button
 * and adds a title bar fragment. Next starts PersonalCasePolicyActivity with the same member and
 * user data under modelName "casestep1", then finishes this screen. The web API callbacks only
 * print or log what arrives, because their switches have no cases. The bar's left button hands
 * this screen's class name to Globals.exit and finishes.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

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

public class PersonalCaseFlowActivity extends AppCompatActivity implements Callback_WebApi, TopInterface {

    private Globals globals;
    private static final String TAG = "PersonalCaseFlowActivity";
    private List<JSONObject> list;
    private AccountData accountData;
    private String modelName, userdata, nour_member_sno;

    /**
     * Elapsed-realtime stamp of the last accepted navigation, used by goToActivity to drop taps
     * that come less than 1000 ms apart.
     */
    private long mLastClickTime = 0;

    @Override
    public void success(JSONArray result, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + result);
        switch (ApiName) {

        }
    }

    @Override
    public void fail(JSONObject result, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + result);
        switch (ApiName) {

        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcase_flow);
        initail();
    }

    private void initail(){
        globals = Globals.getInstance();
        globals.addActivity(this);
        daoAccount da = daoAccount.getInstance(this);
        accountData = da.getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        // After a recreation the fragment manager restores the bar it already holds, so this check
        // keeps a second copy from being added on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("管理師個案評估");
        }
    }
    private void getDataFromIntent(){
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");
        System.out.println("modelName = " + modelName);
    }
    private void setListener() {
        findViewById(R.id.buttonNext).setOnClickListener(v -> {
            // The fixed "casestep1" replaces the modelName this screen received, so the next
            // screen always sees this step name.
            goToActivity("casestep1");
            finish();
        });
    }
    private void goToActivity(String modelName) {
        // Example: with the last accepted tap at 5000 ms, a tap at 5600 gives 600 < 1000 and is
        // ignored, while a tap at 6200 passes and stores 6200.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        Intent intent;
        // Only a default branch exists, so every modelName leads to PersonalCasePolicyActivity.
        switch (modelName) {
            default:
                intent = new Intent(this, PersonalCasePolicyActivity.class);
                break;
        }
        // The modelName here is the parameter, not the field, while the other two extras are
        // forwarded unchanged from the Intent that opened this screen.
        intent.putExtra("modelName", modelName);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);
        startActivity(intent);
    }

    public void setTop(String topName){
        //取得FragmentManager 為了要放置 Fragment (Top.xml)
        FragmentManager fragmentManager = getSupportFragmentManager();
        //取得 FragmentTransaction以便對 Fragment 進行新增、移除或替換
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // .findFragmentById 可以在 Activity 透過 R.id 來取得 指定的 Fragment 物件實體
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        // The new bar is built before the branch so the same instance is used whether it is added
        // or swapped in.
        TopFragment topFragment = TopFragment.newInstance(topName,6);
        // On first creation the container is empty, so the bar is added. A later call replaces
        // it, and the change also goes on the back stack.
        if(fragment == null){//檢查 top 是否已存在當個 Activity 裡面，沒有就將它 Add
            // add 有三個參數(容器的ID, fragment的實體, fragment的tag)
            fragmentTransaction.add(R.id.modeltopLayout,topFragment,TopFragment.class.getName());
            fragmentTransaction.commit();
        }
        else {//有fragment，就取代原有的fragment
            // replace有三個參數(容器的ID,新的fragment,新的fragment 的tag)
            fragmentTransaction.replace(R.id.modeltopLayout,topFragment,TopFragment.class.getName());
            // 利用這個方法回到上一個 fragment
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void topLeftClick() {
        // Globals.exit receives this screen's local class name before the screen finishes itself.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    private void setFindViewById() {
    }
}
