/*
 * Shows the lease screen: a secured window inflated from activity_mall_lease, with a TopFragment
 * header titled 我要租賃. Like the other mall screens, it reads a model name and a JSON payload from
 * the launching Intent during initail. The view-lookup and listener steps are empty, so the header
 * is the only interactive part. The header's left button finishes the screen, and the right button
 * opens the "member" screen. Web API callbacks only log.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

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
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;

public class MallLeaseActivity extends AppCompatActivity implements Callback_WebApi, TopInterface {

    private static final String TAG = "MallDetailActivity";
    private Globals globals;
    private AccountData accountData;

    private List<JSONObject> list;

    private JSONObject data;
    private String modelName;

    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            case "getStudentByParent":
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(JSONObject para, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            case "getStudentByParent":
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//畫面截圖
        this.setContentView(R.layout.activity_mall_lease);

        initail();
    }


    /**
     * Runs account lookup, Intent reading, and the two empty setup steps, in that order.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        daoAccount accountDataModel = daoAccount.getInstance(this);
        accountData = accountDataModel.getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();

    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);

        // Invalid JSON in the "data" extra leaves data null after printing the stack trace.
        String value = intent.getStringExtra("data");
        try {
            data = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Adds the header only when none was restored into modeltopLayout, which avoids a
        // duplicate after recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("我要租賃");
        }
    }

    /**
     * Has no body, so there are no click handlers beyond those the header fragment calls.
     */
    private void setListener() {

    }

    private void setFindViewById() {
    }

    /**
     * The first call adds the header without a back-stack entry. Later calls replace it and push
     * the transaction so Back can restore the previous one.
     */
    public void setTop(String title) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fg = fm.findFragmentById(R.id.modeltopLayout);
        // 建立Fragment實體，加入頁面
        TopFragment topfg = TopFragment.newInstance(title, 4);
        if (fg == null) {
            ft.add(R.id.modeltopLayout, topfg, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, topfg, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    @Override
    public void topLeftClick() {
        // Reports this activity's local class name to globals.exit and then closes the screen.
        globals.exit(getLocalClassName());
        this.finish();
    }

    @Override
    public void topRightClick() {
        // Opens the "member" screen through ModelUtil.
        ModelUtil.goToActivity(this,"member");
    }

    @Override
    public void topRightClick2() {

    }

}
