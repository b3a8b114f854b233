/*
 * Shows one recruitment posting. On creation it reads modelName and Recruit_sno from the launching
 * Intent, installs the top bar fragment, wires the apply button and sends a getInfo request
 * carrying the serial number. The reply comes back through success(), which fills the title, date
 * and company text, the HTML body and the image banner. The first record of the reply is kept in
 * object, and the apply button passes it as a JSON string to RecruitmentApplyActivity. A failed
 * request only shows a toast and leaves the views as they are.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.recruitment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.GlideImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class RecruitmentDetailActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {
    private static final String TAG = "RecruitmentListActivity";
    private Globals globals;
    private String modelName;
    private String Recruit_sno;
    private AccountData accountData;
    /**
     * Starts as an empty JSONObject, so a tap on apply before any reply passes "{}" rather than
     * failing on null.
     */
    private JSONObject object = new JSONObject();
    private Banner banner;
    private TextView titleText, dateText, compText;
    private WebView webView;
    private ImageView appliBtn;
    private TabFragment tabFragment;
    /**
     * Time of the last accepted apply tap, in SystemClock.elapsedRealtime milliseconds; starting
     * at 0 lets the first tap through.
     */
    private long mLastClickTime = 0;

    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + para);
        switch (apiName) {
            case "getInfo":
                setDetail(para);
                break;
        }
    }

    private void setDetail(JSONArray data) throws JSONException {
        // An empty reply shows a toast and returns early, so the views and object keep their
        // earlier contents.
        if (data.length() < 1) {
            Toast.makeText(this, "查詢人才招募詳情無回傳值", Toast.LENGTH_LONG).show();
            return;
        }
        // Only the first record is used; any further records are ignored.
        object = data.getJSONObject(0);
        // Each missing key falls back to an empty string, so a partial record still fills the
        // views.
        String title   = object.has("Recruit_jobTitle") ? object.getString("Recruit_jobTitle") : "";
        String cq      = object.has("Recruit_name")     ? object.getString("Recruit_name")     : "";
        String date    = object.has("Recruit_day")      ? object.getString("Recruit_day")      : "";
        String html    = object.has("Recruit_content")  ? object.getString("Recruit_content")  : "";
        String thumb   = object.has("Recruit_imgList")  ? object.getString("Recruit_imgList")  : "";

        // For example, a title of "Engineer" is shown as "職務名稱：Engineer".
        String tl = String.format("職務名稱：%s", title);
        titleText.setText(tl);
        dateText.setText(date);
        compText.setText(cq);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING exists only from KitKat (API 19) on, so older devices use NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The charset is given as the encoding argument so that non-ASCII
        // content renders correctly.
        webView.loadDataWithBaseURL(null, ModelUtil.getHtmlData(html), "text/html", "utf-8", null);

        // Images are separated by ";": "a.jpg;b.jpg" gives two entries, and "a.jpg;b.jpg;" also
        // gives two because split drops trailing empty strings.
        String[] imgList = thumb.split(";");
        List imagelist = new ArrayList<>();
        imagelist.addAll(Arrays.asList(imgList));
        banner.setImages(imagelist)
                .setImageLoader(new GlideImageLoader())
                .setBannerStyle(0)
                .start();
        // The banner height is a third of the device height in integer division, for example 1920
        // / 3 = 640.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                globals.getDeviceheight()/3);
        banner.setLayoutParams(layoutParams);
    }

    @Override
    public void fail(JSONObject para, String apiName) {
        // Only logs and notifies; no retry is made and the screen keeps its current content.
        Logs.e(TAG, "ApiName = " + apiName + " para = " + para);
        Toast.makeText(this, "查詢人才招募詳情出錯", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initail(), because setFindViewById() looks up views inside
        // it.
        setContentView(R.layout.activity_smart_agri_recruitment_detail);
        initail();
    }

    /**
     * The order matters: Recruit_sno must be read from the Intent before webapi_getInfo() sends
     * it, and the views must be found before the listener is set and before a reply can fill them.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        daoAccount dao = daoAccount.getInstance(this);
        accountData = dao.getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();
        webapi_getInfo();
    }

    private void getDataFromIntent() {
        Intent it = getIntent();
        modelName = it.getStringExtra("modelName");
        Recruit_sno = it.getStringExtra("Recruit_sno");
        System.out.println("modelName = "+modelName);
        // The top bar is added only when the container is empty, so a fragment restored after
        // recreation is reused instead of being stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("人才招募");
        }
    }

    private void setListener() {
        appliBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent it = new Intent(RecruitmentDetailActivity.this, RecruitmentApplyActivity.class);
                it.putExtra("data", object.toString());
                it.putExtra("modelName", modelName);
                startActivity(it);
            }
        });
    }

    private void setFindViewById() {
        appliBtn = (ImageView) findViewById(R.id.appliBtn);
        banner = (Banner) findViewById(R.id.banner);
        titleText = (TextView) findViewById(R.id.titleText);
        dateText = (TextView) findViewById(R.id.dateText);
        compText = (TextView) findViewById(R.id.compText);
        webView = (WebView) findViewById(R.id.webView);
    }

    /**
     * The call returns at once; success() handles the reply when apiName is "getInfo", and fail()
     * handles errors.
     */
    protected void webapi_getInfo() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        // The server key is lowercase "recruit_sno"; the value is null if the Intent carried no
        // Recruit_sno extra.
        para.put("recruit_sno", Recruit_sno);
        api_pub.getInfo(globals.getTargetURLBase(), para);
    }

    /**
     * When the container is empty the bar is added; otherwise the bar is replaced and the change
     * goes on the back stack, so Back brings the old bar back.
     */
    public void setTop(String title) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentById(R.id.modeltopLayout);

        TopFragment topFragment = TopFragment.newInstance(title, 6);
        if (fragment == null) {
            transaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    /**
     * Each tab label comes from the "name" field of one object; a missing name is printed and
     * leaves a null label at that index, and an empty list gives a single "全部" tab.
     */
    public void setTab(List<JSONObject> jObList) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentById(R.id.modeltabLayout);

        String[] tabData;
        if (jObList.size() > 0) {
            tabData = new String[jObList.size()];
            for (int i = 0; i < jObList.size(); i++) {
                JSONObject o = jObList.get(i);
                try {
                    tabData[i] = o.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            tabData = new String[]{"全部"};
        }

        // The visible tab count is capped at the number of tabs, for example 3 tabs with 5 per
        // view gives 3.
        int showCount = globals.getTabItemCountPerView();
        if (tabData.length < showCount) {
            showCount = tabData.length;
        }

        tabFragment = TabFragment.newInstance(tabData, 0, showCount);
        if (fragment == null) {
            transaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void topLeftClick() {
        // Calls globals.exit with this activity's class name and then closes the screen.
        globals.exit(getLocalClassName());
        finish();
    }

    /**
     * The right-hand top buttons, tab selection and grid taps have no action on this screen; these
     * methods exist only to meet the interfaces.
     */
    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void selectTab(int i) {

    }

    @Override
    public void gridviewCallback(int position) {

    }
}
