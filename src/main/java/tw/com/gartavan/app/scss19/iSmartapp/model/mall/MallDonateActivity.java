/*
 * Shows the donation form screen and keeps its contents out of screenshots. onCreate inflates the
 * layout and then initail runs these steps in order: account lookup, reading the Intent along with
 * header setup, view lookup, and listener wiring. Listeners must be wired after setFindViewById,
 * or the button fields would still be null. The donate button swaps the form section for the
 * result section, and nothing in the shown code sends the form anywhere. The close button and the
 * header's left button both leave through topLeftClick, and the web API callbacks only log.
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
 * Implements the success/fail pair of Callback_WebApi and the three header click handlers of
 * TopInterface that appear at the bottom of the class.
 */
public class MallDonateActivity extends AppCompatActivity implements Callback_WebApi, TopInterface {

    private static final String TAG = "MallDetailActivity";
    private Globals globals;
    private AccountData accountData;

    private List<JSONObject> list;

    private LinearLayout donateLayout, resultLayout;
    private EditText nameEdit, addrEdit, phoneEdit;
    private Spinner libSpinner, countSpinner;
    private TextView nameText, countText, dateText, sdateBtn, edateBtn, donateBtn, closeBtn;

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
        // FLAG_SECURE makes the window count as secure content, so screenshots and non-secure
        // displays do not show it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//畫面截圖
        this.setContentView(R.layout.activity_mall_donate);

        initail();
    }


    /**
     * Keep this call order: the header and the Intent data are set up first, then the views are
     * looked up, and only then are the listeners attached to them.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        daoAccount accountDataModel = daoAccount.getInstance(this);
        // The account record is fetched once here and kept for the whole life of the activity.
        accountData = accountDataModel.getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();

    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);

        // If the "data" extra holds malformed JSON, the exception is only printed and data stays
        // null. Later code must not assume the field is filled.
        String value = intent.getStringExtra("data");
        try {
            data = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After recreation the fragment manager restores the earlier TopFragment on its own.
        // Checking for it here keeps a second header from being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("我要捐贈");
        }
    }


    private void setListener() {
        // Pressing donate only toggles the visibility of the two sections. After that the form is
        // hidden and the result panel shows.
        donateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                donateLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing from the result panel reuses the header's back action, so both ways out
                // of the screen behave the same.
                topLeftClick();
            }
        });
    }

    /**
     * Binds the layout widgets to the fields. Note that nameText is bound to the revText id. Every
     * id must exist in activity_mall_donate, or the later setOnClickListener calls receive null.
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
        dateText = (TextView) findViewById(R.id.dateText);

        closeBtn = (TextView) findViewById(R.id.closeBtn);
    }

    /**
     * Places a fresh TopFragment with the given title in modeltopLayout, passing 4 as its second
     * argument.
     */
    public void setTop(String title) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fg = fm.findFragmentById(R.id.modeltopLayout);
        // 建立Fragment實體，加入頁面
        TopFragment topfg = TopFragment.newInstance(title, 4);
        // When the container is empty, the header is added without a back-stack entry. When a
        // header is already there, it is replaced and the transaction is pushed, so Back pops it
        // and restores the earlier header.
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
        // Hands this activity's local class name to globals.exit; this is the same activity that
        // initail registered with addActivity. The activity then finishes itself.
        globals.exit(getLocalClassName());
        this.finish();
    }

    @Override
    public void topRightClick() {
        // Opens the screen that ModelUtil maps to the "member" key.
        ModelUtil.goToActivity(this,"member");
    }

    @Override
    public void topRightClick2() {

    }

}
