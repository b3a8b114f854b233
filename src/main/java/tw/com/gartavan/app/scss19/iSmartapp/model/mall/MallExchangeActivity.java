/*
 * Shows the second-hand exchange form screen and blocks screenshots while it is open. The screen
 * is built from activity_mall_exchange, and the header is titled 我要二手交換. Setup runs in a fixed
 * sequence: account lookup, Intent parsing with header placement, view binding, then click wiring.
 * The wiring depends on the views being bound first. The submit button hides the form and reveals
 * the result section. The close button leaves through the same path as the header's left button.
 * Web API results are only logged.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;

/**
 * Acts both as a web API callback target and as the handler for the header's buttons through
 * TopInterface.
 */
public class MallExchangeActivity extends AppCompatActivity implements Callback_WebApi, TopInterface {

    private static final String TAG = "MallDetailActivity";
    private Globals globals;
    private AccountData accountData;

    private List<JSONObject> list;

    private LinearLayout donateLayout, resultLayout;
    private EditText nameEdit, addrEdit, phoneEdit;
    private Spinner libSpinner, countSpinner;
    private TextView nameText, countText, sdateBtn, edateBtn, donateBtn, closeBtn;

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
        // Secure flag set right after super.onCreate, before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//畫面截圖
        this.setContentView(R.layout.activity_mall_exchange);

        initail();
    }


    /**
     * Order matters: setListener dereferences fields that only setFindViewById assigns.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        daoAccount accountDataModel = daoAccount.getInstance(this);
        // The AccountData is loaded once and held in a field for the activity's lifetime.
        accountData = accountDataModel.getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();

    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);

        // A malformed "data" payload is swallowed after its stack trace is printed, which leaves
        // data as null.
        String value = intent.getStringExtra("data");
        try {
            data = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Skips header creation when a TopFragment was restored into modeltopLayout, for example
        // after a configuration change.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("我要二手交換");
        }
    }


    private void setListener() {
        donateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The submit action is purely visual: the form section goes to GONE and the result
                // section to VISIBLE.
                donateLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to topLeftClick, so closing from the result view matches the header's
                // back button.
                topLeftClick();
            }
        });
    }

    /**
     * This layout has no dateText field to bind. nameText is read from the revText id, and all
     * other ids share their field's name.
     */
    private void setFindViewById() {
        donateLayout = (LinearLayout) findViewById(R.id.donateLayout);
        resultLayout = (LinearLayout) findViewById(R.id.resultLayout);

        nameEdit = (EditText) findViewById(R.id.nameEdit);
        addrEdit = (EditText) findViewById(R.id.addrEdit);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);

        libSpinner = (Spinner) findViewById(R.id.libSpinner);
        countSpinner = (Spinner) findViewById(R.id.countSpinner);

        sdateBtn = (TextView) findViewById(R.id.sdateBtn);
        edateBtn = (TextView) findViewById(R.id.edateBtn);

        donateBtn = (TextView) findViewById(R.id.donateBtn);

        nameText = (TextView) findViewById(R.id.revText);
        countText = (TextView) findViewById(R.id.countText);

        closeBtn = (TextView) findViewById(R.id.closeBtn);
    }

    /**
     * Builds a TopFragment with the title and the value 4. If modeltopLayout is empty the header
     * is added directly; otherwise it is replaced and recorded on the back stack, so Back restores
     * the previous header.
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
        // Passes getLocalClassName to globals.exit, mirroring the addActivity registration in
        // initail, and then finishes.
        globals.exit(getLocalClassName());
        this.finish();
    }

    @Override
    public void topRightClick() {
        // Navigates through ModelUtil using the "member" key.
        ModelUtil.goToActivity(this,"member");
    }

    @Override
    public void topRightClick2() {

    }

}
