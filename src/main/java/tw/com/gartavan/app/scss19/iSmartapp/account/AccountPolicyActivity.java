/*
 * Shows the membership terms screen, whose only logic is a TopFragment title bar placed in
 * modeltopLayout. The web API callbacks only log, since their switches handle no API names. The
 * bar's left button closes the screen, and its two right-button callbacks do nothing.
 */
package tw.com.gartavan.app.scss19.iSmartapp.account;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;

public class AccountPolicyActivity extends AppCompatActivity implements Callback_WebApi, TopInterface {
    private final static String TAG = "MallDetailActivity";


    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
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
        setContentView(R.layout.activity_account_policy);

        initail();
    }

    private void initail() {
        Globals globals = Globals.getInstance();
        globals.addActivity(this);
        // On recreation, such as after a rotation, the fragment manager restores the existing
        // title bar. A new bar is added only when the container is empty, which keeps bars from
        // stacking up.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("會員條款");
        }
    }

    /**
     * Adds a TopFragment when the container is empty. Otherwise it replaces the current fragment
     * and records the replacement on the back stack, so Back brings the previous bar back.
     */
    public void setTop(String mainTitle) {
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction transaction = fmgr.beginTransaction();
        Fragment topfg = fmgr.findFragmentById(R.id.modeltopLayout);
        //防止旋轉螢幕叠加
        TopFragment topFragment;
        topFragment = TopFragment.newInstance(mainTitle, 6);

        if (topfg == null) {
            transaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    /**
     * Ends this screen after calling Globals.exit with this class's local name, which matches the
     * addActivity call in initail.
     */
    @Override
    public void topLeftClick() {
        Globals.getInstance().exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

}
