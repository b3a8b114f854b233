/*
 * Shows one wound-care record and its nursing reply. modelName and wound_sno come from the
 * launching intent: modelName titles the top bar fragment, and wound_sno is sent to the
 * queryWoundInfo web API. The reply comes back through success, which passes it to
 * setQueryWoundInfo. When the first element's status is "1", that element is stored in data and
 * setData fills the photo, reply text, remark and time; otherwise err_msg is toasted. Tapping tab
 * 1, 3 or 4 does not load content here but ends the activity with the chosen index as its result,
 * while back and the top-left button go through topLeftClick.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.ImagesUtils;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.MyImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class WoundCareDetailActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback {

    private static final String TAG = "WoundCareDetailActivity";
    private Globals globals;
    private DrawerLayout drawer;
    private ImageView homecoming_plan_tab_iv_1,homecoming_plan_tab_iv_2,homecoming_plan_tab_iv_3,homecoming_plan_tab_iv_4;
    private TabFragment tabFragment;
    private LinearLayout homecoming_plan_tab_1,homecoming_plan_tab_2,homecoming_plan_tab_3,homecoming_plan_tab_4;
    private TextView homecoming_plan_tab_text_1,homecoming_plan_tab_text_2,homecoming_plan_tab_text_3,homecoming_plan_tab_text_4;
    private MenuList menu;
    private String modelName,wound_sno;
    private LinearLayout homecoming_plan_main_1,homecoming_plan_main_2;
    private AccountData accountData;
    private ImageView pic;
    private TextView wound_remind_text,wound_desc_text,tv_date,accountName;
    private JSONObject data;

    /**
     * Not read or written anywhere in this class.
     */
    private long mLastClickTime = 0;
    /**
     * Starts at 1, but every listener overwrites it with 0, 2 or 3 before setSelectTab sends it,
     * so the shown code never returns 1.
     */
    private int selectTab = 1;
    private MyImageLoader imageLoader;
    private String picturePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marking the window secure makes the system block screenshots and screen recording of
        // this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_homecoming_plan_wound_care_detail);
        initail();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The order is required: getDataFromIntent sets modelName and wound_sno, which setTop and
     * webapi_queryWoundInfo read. accountData must be loaded before setFindViewById, which shows
     * its user name. Views must be found before setListener attaches listeners to them.
     */
    private void initail() {
        globals = Globals.getInstance();
        // Registers this activity with the shared Globals instance, which topLeftClick later calls
        // exit on with this class's local name.
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        setTop(modelName);
        webapi_queryWoundInfo();
    }

    private void getDataFromIntent() {
        Intent it = getIntent();
        // getStringExtra returns null when the extra is absent, and that value is passed on
        // unchanged to TopFragment and the request body.
        modelName = it.getStringExtra("modelName");
        wound_sno = it.getStringExtra("wound_sno");
        System.out.println("modelName = "+modelName);
    }

    /**
     * Only tabs 1, 3 and 4 get listeners. Tab 2 is painted as the current tab in setFindViewById
     * and stays inert. Each listener stores a zero-based index (0, 2, 3) and hands it back to the
     * caller.
     */
    private void setListener() {
        homecoming_plan_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab = 0;
                setSelectTab();
            }
        });
        homecoming_plan_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab = 2;
                setSelectTab();
            }
        });
        homecoming_plan_tab_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab = 3;
                setSelectTab();
            }
        });

    }



    private void setFindViewById() {
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));



        homecoming_plan_tab_1 = findViewById(R.id.homecoming_plan_tab_1);
        homecoming_plan_tab_2 = findViewById(R.id.homecoming_plan_tab_2);
        homecoming_plan_tab_3 = findViewById(R.id.homecoming_plan_tab_3);
        homecoming_plan_tab_4 = findViewById(R.id.homecoming_plan_tab_4);

        homecoming_plan_tab_text_1 = findViewById(R.id.homecoming_plan_tab_text_1);
        homecoming_plan_tab_text_2 = findViewById(R.id.homecoming_plan_tab_text_2);
        homecoming_plan_tab_text_3 = findViewById(R.id.homecoming_plan_tab_text_3);
        homecoming_plan_tab_text_4 = findViewById(R.id.homecoming_plan_tab_text_4);

        homecoming_plan_tab_iv_1 = findViewById(R.id.homecoming_plan_tab_iv_1);
        homecoming_plan_tab_iv_2 = findViewById(R.id.homecoming_plan_tab_iv_2);
        homecoming_plan_tab_iv_3 = findViewById(R.id.homecoming_plan_tab_iv_3);
        homecoming_plan_tab_iv_4 = findViewById(R.id.homecoming_plan_tab_iv_4);

        homecoming_plan_main_1 = findViewById(R.id.homecoming_plan_main_1);

        pic = findViewById(R.id.pic);

        wound_remind_text = findViewById(R.id.wound_remind_text);
        wound_desc_text = findViewById(R.id.wound_desc_text);
        tv_date = findViewById(R.id.tv_date);
        accountName = findViewById(R.id.accountName);
        // Fills the name label from the stored account loaded in initail.
        accountName.setText(accountData.getMedical_user_name());

        // Highlights the second tab in pink with white text to mark it as the screen being shown.
        homecoming_plan_tab_2.setBackgroundColor(ContextCompat.getColor(this, R.color.md_pink_400));
        homecoming_plan_tab_text_2.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));

    }

    /**
     * Does nothing until setQueryWoundInfo has stored a successful record in data. Each field
     * falls back to a default when its key is missing. Response_state defaults to "False", so a
     * record without it shows the not-yet-replied message.
     */
    private void setData() {
        if(data!=null){
            try {
                String wound_img = data.has("Wound_img")?data.getString("Wound_img"):"";//傷口照片
                String Response_state = data.has("Response_state")?data.getString("Response_state"):"False";//回覆狀態 True : 已回覆 False : 未回覆
                String Response_content = data.has("Response_content")?data.getString("Response_content"):"";//回覆狀態 if Response_state : True : 回覆內容
                String Wound_remark = data.has("Wound_remark")?data.getString("Wound_remark"):"";//傷口說明
                String Wound_date = data.has("Wound_date")?data.getString("Wound_date"):"";//回覆日期
                String Wound_time = data.has("Wound_time")?data.getString("Wound_time"):"";

                // The date label shows Wound_time. Wound_date appears only inside the reply line
                // built below.
                tv_date.setText(Wound_time);

                // An empty image string leaves pic with whatever the layout gave it. Otherwise the
                // Base64 text is decoded to a bitmap by ImagesUtils.
                if(wound_img.length()>0){
                    Bitmap bitmap =ImagesUtils.Base64ToBitmap(wound_img);
                    pic.setImageBitmap(bitmap);
                }

                // equalsIgnoreCase means "false" in any letter case counts as unanswered. Any
                // other value, "True" included, shows "回覆日期: " plus Wound_date, a newline, then
                // Response_content.
                String rem = Response_state.equalsIgnoreCase("False")?"護理人員尚未回覆~":"回覆日期: "+Wound_date+"\n"+Response_content;
                wound_remind_text.setText(rem);

                wound_desc_text.setText(Wound_remark);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Puts selectTab into the result intent under "selectTab" with RESULT_OK and closes, leaving
     * the caller to open the chosen tab.
     */
    private void setSelectTab(){


        Intent i = new Intent();
        i.putExtra("selectTab",selectTab);
        this.setResult(RESULT_OK,i);
        finish();
    }


    /**
     * Only the first array element is read, and an empty array is silently ignored. The status
     * comes from lowercase "status" if present, else from "Status". If neither key exists, or
     * err_msg is missing on failure, getString throws a JSONException out to success's caller.
     */
    private void setQueryWoundInfo(JSONArray response) throws JSONException {



        if(response.length()>0){
            // Success means the status string equals "1" ignoring case; "0", "" or anything else
            // takes the error branch.
            boolean booStatus = response.getJSONObject(0).has("status") ? (response.getJSONObject(0).getString("status").equalsIgnoreCase("1")):(response.getJSONObject(0).getString("Status").equalsIgnoreCase("1"));

            if(booStatus){
                data = response.getJSONObject(0);
                setData();
            }else{
                String err_msg = response.getJSONObject(0).getString("err_msg");
                Toast.makeText(this, err_msg, Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Sends only wound_sno to the base URL from Globals. success handles the reply under ApiName
     * "queryWoundInfo", and fail only logs it.
     */
    protected void webapi_queryWoundInfo() {
        Api_pub webapi = new Api_pub(this);
        Map<String,String> body = new HashMap<String,String>();
        body.put("wound_sno",wound_sno);
        webapi.queryWoundInfo(globals.getVGHTaichungURLBase(),body);
    }




    /**
     * Adds the top bar when the container is empty. Otherwise it replaces the existing one and
     * pushes the swap onto the back stack, so the first insertion is not undoable by back-stack
     * pops.
     */
    public void setTop(String modelName) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment curFragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(modelName,22);
        if (curFragment == null) {
            fragmentTransaction
                    .add(R.id.modeltopLayout,
                            topFragment,
                            TopFragment.class.getName());
            fragmentTransaction.commit();

        } else {
            fragmentTransaction
                    .replace(R.id.modeltopLayout, topFragment,
                            TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }


    /**
     * Picks MenuListKing when the package name contains "KingMedTMCA", otherwise a MenuList kept
     * in the menu field. It uses the framework FragmentManager rather than the support one, and
     * replaces without a back-stack entry.
     */
    private void setMenu() {
        android.app.FragmentManager fmm = getFragmentManager();
        android.app.FragmentTransaction mFragmentTransaction = fmm.beginTransaction();
        android.app.Fragment mFragment = fmm.findFragmentById(R.id.menulist);
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menulist = new MenuListKing(this);
            if (mFragment == null) {
                mFragmentTransaction.add(R.id.menulist, menulist);
                mFragmentTransaction.commit();

            } else {
                mFragmentTransaction.replace(R.id.menulist, menulist);
                mFragmentTransaction.commit();
            }
        } else {
            menu = new MenuList(this);
            if (mFragment == null) {
                mFragmentTransaction.add(R.id.menulist, menu);
                mFragmentTransaction.commit();

            } else {
                mFragmentTransaction.replace(R.id.menulist, menu);
                mFragmentTransaction.commit();
            }
        }

    }


    /**
     * Builds the tab titles from each entry's Physical_type_name. An entry lacking it leaves a
     * null title in that slot after the exception is printed. An empty list yields the single
     * title "全部".
     */
    public void setTab(List<JSONObject> list) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment curFragment = fm.findFragmentById(R.id.modeltabLayout);

        String array[];
        if (list.size() > 0) {
            array = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                JSONObject json = list.get(i);
                try
                {
                    array[i] = json.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else
        {
            array = new String[1];
            array[0] = "全部";
        }
        int mTabCount = globals.getTabItemCountPerView();
        // The visible tab count is the smaller of the title count and the per-view count from
        // Globals. For example, with 5 titles and a per-view count of 4 it shows 4, and with 2
        // titles it shows 2.
        tabFragment = TabFragment.newInstance(array, 0, array.length < mTabCount ? array.length : mTabCount);


        if (curFragment == null)
        {
            fragmentTransaction
                    .add(R.id.modeltabLayout,
                            tabFragment,
                            TabFragment.class.getName());
            fragmentTransaction.commit();
        } else
        {
            fragmentTransaction
                    .replace(R.id.modeltabLayout, tabFragment,
                            TabFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void topRightClick() {

    }
    @Override
    public void topRightClick2() {

    }

    /**
     * Calls exit on Globals with this activity's local class name, then finishes without setting a
     * result, so the caller receives RESULT_CANCELED instead of a tab index.
     */
    @Override
    public void topLeftClick() {
        globals.exit(this.getLocalClassName());
        finish();
    }
    /**
     * Tab selections reported through TabInterface have no effect here; navigation happens only
     * through the tab views' own listeners.
     */
    @Override
    public void selectTab(int tabIndex) {

    }
    /**
     * Looks up the model's JSON in the Globals model map by id and navigates to the screen named
     * by its "modelName". A JSONException from the lookup is only printed.
     */
    @Override
    public void drawerCallback(int ModelId) {
        JSONObject jsonn = globals.getModelMap().get(ModelId);
        try {
            ModelUtil.drawerGoToActivity(this, jsonn.getString("modelName"), jsonn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Back behaves like the top-left button, so it closes with no tab result.
     */
    @Override
    public void onBackPressed() {
        topLeftClick();
    }
    /**
     * Dispatches by API name. Names other than "queryWoundInfo" are ignored, and JSON errors from
     * setQueryWoundInfo propagate to the web API layer.
     */
    @Override
    public void success(JSONArray response, String ApiName) throws JSONException {
        System.out.println("ApiName = "+ApiName);
        switch (ApiName) {
            case "queryWoundInfo":{
                setQueryWoundInfo(response);
            }break;
        }
    }

    /**
     * A failed query is only logged with its API name and payload. The user sees no message, and
     * the screen keeps its layout contents.
     */
    @Override
    public void fail(JSONObject response, String ApiName) {
        Logs.e(TAG,"ApiName = "+ApiName+" para = "+response);
        switch (ApiName) {
            case "queryWoundInfo":{

            }break;
        }
    }
}
