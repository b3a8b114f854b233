/*
 * Shows the customer-contact screen with a top bar, a logo and a set of contact rows. onCreate
 * marks the window secure, inflates the layout and calls initail. initail registers the activity
 * with Globals, loads the stored account, adds the top bar, then finds the logo and contact rows
 * and adjusts their layout. The web-API and tab callbacks handle no API name or tab, so replies
 * are only logged.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.member;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;

public class MemberContactActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface {

    private static final String TAG = "MemberContactActivity";

    private Globals globals;
    private AccountData accountData;

    private String modelName;

    private LinearLayout phone_layout;
    private LinearLayout mail_layout;
    private LinearLayout line_layout;
    private LinearLayout company_phone_layout;
    private LinearLayout web_layout;
    private List<JSONObject> list;

    private ImageView logoView;


    //WebApi Callback Start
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
    //WebApi Callback End

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_member_contact);

        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        //讀取App資料
        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();
    }

    private void getDataFromIntent() {
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);

        // The top bar is added only when none exists. After recreation the fragment manager
        // restores the old one, so a second add is skipped.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("\u5ba2\u670d\u4e2d\u5fc3");
        }
    }

    private void setFindViewById() {
        logoView = (ImageView) findViewById(R.id.imageView16);
        phone_layout = (LinearLayout) findViewById(R.id.phone_layout);
        mail_layout = (LinearLayout) findViewById(R.id.mail_layout);
        line_layout = (LinearLayout) findViewById(R.id.line_layout);
        company_phone_layout = (LinearLayout) findViewById(R.id.company_phone_layout);
        web_layout = (LinearLayout) findViewById(R.id.web_layout);

        // Build-specific layout: doubled logo, only the mail contact shown
        if("tw.com.example.app.scss19.taipei.SampleClinic".contains("SampleClinic")){
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) logoView.getLayoutParams();
            // Both sides double; for example, 120 by 80 pixels becomes 240 by 160. setLayoutParams
            // is called so the view is laid out again with the new size.
            para.width *= 2;
            para.height= para.height*2;
            logoView.setLayoutParams(para);
            phone_layout.setVisibility(View.GONE);
            line_layout.setVisibility(View.GONE);
            company_phone_layout.setVisibility(View.GONE);
            web_layout.setVisibility(View.GONE);
        }
    }

    private void setListener() {

    }

    public void setTop(String title) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment fTop = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(
                title, 6);
        if (fTop == null) {
            ft.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.commit();
        } else {
            // Replacing an existing bar always goes onto the back stack here, so Back returns to
            // the previous bar.
            ft.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void topLeftClick() {
        // Passes this activity's local class name to Globals.exit before finishing, pairing with
        // addActivity in initail.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        ModelUtil.goToActivity(this, "cart");
    }

    @Override
    public void selectTab(int position) {

    }


}
