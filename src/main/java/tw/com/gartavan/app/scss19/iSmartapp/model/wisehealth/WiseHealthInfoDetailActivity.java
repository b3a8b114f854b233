/*
 * Shows one health-information article whose id arrives as JSON in the "data" intent extra.
 * onCreate marks the window secure, then getDataFromIntent parses that id and requests the
 * article. success fills the title, date and HTML body, loading inline images through
 * HtmlImageGetter. Articles come from the VGHTaichung base URL in Globals, not from the target
 * base used elsewhere.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.HtmlImageGetter;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class WiseHealthInfoDetailActivity extends AppCompatActivity implements Callback_WebApi, TopInterface {

    private static final String TAG = "LatestNewsActivity";
    private Globals globals;
    private AccountData accountData;
    /**
     * The date is shown in countText; contentText scrolls for long article bodies.
     */
    private TextView titleText, countText,contentText;

    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + para);
        switch (apiName) {
            case "getFeedingDetail":
                // An empty reply leaves the screen blank.
                if (para.length() < 1) return;
                JSONObject object = para.getJSONObject(0);
                // Accepts either "Status" or "status"; if neither is present, getString throws
                // JSONException out of success.
                String status = object.has("Status")?object.getString("Status"):object.getString("status");

                // Any status other than "1", such as "0", leaves the views untouched.
                if (!status.equals("1"))
                    break;

                String Nour_content_title = object.has("Nour_content_title") ? object.getString("Nour_content_title") : "";
                String Nour_content_text = object.has("Nour_content_text") ? object.getString("Nour_content_text") : "";
                String Cdate = object.has("Cdate") ? object.getString("Cdate") : "";

                titleText.setText(Nour_content_title);
                countText.setText(Cdate);

                // Lets the TextView scroll its own content.
                contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
                HtmlImageGetter imgHtml = new HtmlImageGetter(getBaseContext(), contentText);

                Spannable spannable;
                // Android N and later take an explicit flag; FROM_HTML_MODE_LEGACY keeps the older
                // block spacing used by the pre-N overload in the else branch.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    spannable = (Spannable) Html.fromHtml(Nour_content_text,Html.FROM_HTML_MODE_LEGACY, imgHtml, null);
                } else {
                    spannable = (Spannable) Html.fromHtml(Nour_content_text, imgHtml, null);
                }

                contentText.setText(spannable);
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(JSONObject para, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + para);
        switch (apiName) {

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and keeps the window from showing on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_wise_health_info_detail);

        // A JSONException from parsing the "data" extra is only printed. initail then stops early,
        // so the views are never looked up and the header is never added.
        try {
            initail();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initail() throws JSONException {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("衛教資訊");
        }
    }

    /**
     * The request goes out before setFindViewById runs; the reply is handled later in success.
     */
    private void getDataFromIntent() throws JSONException {
        String data = getIntent().getStringExtra("data");
        JSONObject obj = new JSONObject(data);
        System.out.println("data = " + obj);
        // A missing nour_content_sno is sent as an empty string.
        String nour_content_sno = obj.has("nour_content_sno") ? obj.getString("nour_content_sno") : "";

        webapi_getFeedingDetail(nour_content_sno);
    }

    private void setListener() {
    }

    private void setFindViewById() {
        titleText = findViewById(R.id.titleText);
        countText = findViewById(R.id.countText);
        contentText = findViewById(R.id.contentText);

    }
    //=============  topFragment ===============
    public void setTop(String data) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        // Header configuration value 6, as on the scan screen.
        Fragment toFragment = TopFragment.newInstance(data, 6);
        if (fragment == null) {
            transaction.add(R.id.modeltopLayout, toFragment, TopFragment.class.getName());
            transaction.commit();

        } else {
            transaction.replace(R.id.modeltopLayout, toFragment, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void topLeftClick() {
        // Removes this activity from Globals' tracking before finishing.
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    //========================  Web API ====================================
    protected void webapi_getFeedingDetail(String nour_content_sno) {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> argu = new HashMap<>();
        argu.put("nour_content_sno", nour_content_sno);

        // Uses the VGHTaichung base URL, matching webapi_getFeedingDetailAddClick.
        api_pub.getFeedingDetail(globals.getVGHTaichungURLBase(), argu);
    }

    /**
     * Sends the article id with the account's information_sno to the getFeedingDetailAddClick
     * endpoint. A reply would reach success under its own API name, and no case handles it.
     */
    protected void webapi_getFeedingDetailAddClick(String nour_content_sno) {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> argu = new HashMap<>();
        argu.put("nour_content_sno", nour_content_sno);
        argu.put("information_sno", accountData.getInformation_sno());
        api_pub.getFeedingDetailAddClick(globals.getVGHTaichungURLBase(), argu);
    }

}
