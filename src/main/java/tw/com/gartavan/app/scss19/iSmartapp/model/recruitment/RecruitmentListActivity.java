/*
 * Shows job postings for one city, grouped either by area or by job type, and reacts to the web
 * API replies that each request produces. At start-up the activity reads the intent, binds its
 * views, styles the two mode tabs and asks for the menu of the current mode. Each reply arrives in
 * success under its API name. A menu reply becomes the tab strip and the libs list, and the first
 * entry's key is then used to fetch its postings. Those postings go through setGridView into the
 * list adapter. The top-right button opens a province dialog, then a city dialog; the chosen city
 * replaces shi_sno and reloads the menu. A single mLastClickTime value throttles the tabs, the
 * list items, the new button and both dialog choices together.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.recruitment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.MyImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class RecruitmentListActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {
    /**
     * Tag passed to Logs.e when an API call fails.
     */
    private static final String TAG = RecruitmentListActivity.class.getSimpleName();
    private Globals globals;
    private AccountData accountData;
    private TabFragment tabFragment;

    /**
     * Decides which menu API callTabAPI calls and which list API callListApi calls; only the two
     * mode tabs change it.
     */
    private boolean isCountryTab = true; // true:依地區／false:依職務類型
    /**
     * City code sent with both menu requests and with the job-type list request; setShi replaces
     * it with the city the user picks.
     */
    private String shi_sno = "16";
    /**
     * getDataFromIntent overwrites this default with the intent extra.
     */
    private String pingtai_type = "A"; // B:人力媒合／其他:人才招募

    private String modelName;

    private ImageView newImgBtn;
    private TextView nodataText,countryTab,positionTab;
    private LinearLayout recordLayout2,recordLayout3 ;
    private ListView listView;
    private MyImageLoader imageLoader;

    /**
     * list holds the rows shown for the current tab, and gotoDetail indexes into it by list
     * position; libs holds the current tab entries, each carrying the "key" that selectTab sends
     * to the list API.
     */
    private List<JSONObject> list, libs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_agri_recruitment);
        initail();
    }

    /**
     * findViewById must run before setListener and setTabBackground, which both use the views;
     * callTabAPI runs last so the mode and city are settled when the request leaves.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);

        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();
        setTabBackground();
        callTabAPI();
    }

    /**
     * The reply returns through success as "getMenuQu" or "getMenuJobtype", and both paths end in
     * selectTab(0).
     */
    private void callTabAPI() {
        if (isCountryTab) {
            // 呼叫某縣市下的全部招聘地區API
            webapi_getMenuQu();
        } else {
            // 呼叫徵才職稱API
            webapi_getMenuJobtype();
        }
    }

    private void getDataFromIntent() {
        Intent intent = this.getIntent();
        modelName = intent.getStringExtra("modelName");
        // The extra must be present, because equals is called on it on the next lines.
        pingtai_type = intent.getStringExtra("pingtai_type");
        System.out.println("modelName = " + modelName);
        // "B" selects the first title and any other value selects the second; the title is handed
        // to the top fragment.
        String toptitle = pingtai_type.equals("B") ? "人力媒合" : "人才招募";
        setTop(toptitle);
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches the index in list, because the adapter is built from that same
                // list.
                gotoDetail(position);
            }
        });

        countryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the click if any throttled action ran less than 1000 ms ago; for example,
                // a list tap at 5000 ms makes a tab tap at 5600 ms do nothing.
                if((SystemClock.elapsedRealtime() - mLastClickTime) < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                // Tapping the tab that is already active only refreshes the click time; the tab
                // look and the data stay as they are.
                if (!isCountryTab) {
                    isCountryTab = !isCountryTab;
                    setTabBackground();
                    callTabAPI();
                }
            }
        });
        positionTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((SystemClock.elapsedRealtime() - mLastClickTime) < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                if (isCountryTab) {
                    isCountryTab = !isCountryTab;
                    setTabBackground();
                    callTabAPI();
                }
            }
        });
        newImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNewActivity();
            }
        });
    }
    /**
     * One timestamp is shared by every throttled handler, so a click in one place also blocks the
     * others for one second, including the province and city choices.
     */
    private long mLastClickTime = 0;

    private void gotoNewActivity() {
        if((SystemClock.elapsedRealtime() - mLastClickTime) < 1000)
            return;
        mLastClickTime = SystemClock.elapsedRealtime();

        // Opens the user's own postings screen with no extras.
        Intent intent = new Intent(this, RecruitmentMyListActivity.class);
        this.startActivity(intent);
    }

    private void gotoDetail(int position) {
        if((SystemClock.elapsedRealtime() - mLastClickTime) < 1000)
            return;
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this, RecruitmentDetailActivity.class);
        intent.putExtra("modelName", modelName);
        // A row without "Recruit_sno" still opens the detail screen, but with an empty id.
        JSONObject obj = list.get(position);
        try {
            String Recruit_sno = obj.has("Recruit_sno") ? obj.getString("Recruit_sno") :"";
            intent.putExtra("Recruit_sno", Recruit_sno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.startActivity(intent);
    }

    @SuppressLint("ResourceType")
    private void setTabBackground() {
        // Both paddings are reapplied at the end, because giving a view a new background drawable
        // can replace its padding.
        int margin_double = getResources().getDimensionPixelOffset(R.dimen.margin_double);
        int margin_half = getResources().getDimensionPixelOffset(R.dimen.margin_half);
        // The active tab gets black text and a border drawable with no bottom edge, and the
        // inactive one gets grey text and a bottom border, so the active tab appears open toward
        // the content.
        if(! isCountryTab){
            countryTab.setBackgroundResource(R.drawable.layout_border_bottom);
            positionTab.setBackgroundResource(R.drawable.layout_border_no_bottom_left);
            // Reading a color resource with getString returns its hex text, which parseColor
            // accepts; that resource use is what the ResourceType suppression covers.
            countryTab.setTextColor(Color.parseColor(getString(R.color.md_grey_700)));
            positionTab.setTextColor(Color.parseColor("#000000"));
        }
        else{
            countryTab.setBackgroundResource(R.drawable.layout_border_no_bottom_right);
            positionTab.setBackgroundResource(R.drawable.layout_border_bottom);
            countryTab.setTextColor(Color.parseColor("#000000"));
            positionTab.setTextColor(Color.parseColor(getString(R.color.md_grey_700)));
        }
        countryTab.setPadding(margin_double, margin_half, margin_double, margin_half );
        positionTab.setPadding(margin_double, margin_half, margin_double, margin_half );
    }

    private void setFindViewById() {
        listView = findViewById(R.id.listView);
        recordLayout2 = findViewById(R.id.recordLayout2);
        recordLayout3 = findViewById(R.id.recordLayout3);

        countryTab = findViewById(R.id.countryTab);
        positionTab = findViewById(R.id.positionTab);
        newImgBtn = findViewById(R.id.newImgBtn);

        nodataText = findViewById(R.id.nodataText);
    }

    @Override
    public void success(JSONArray para, String json) throws JSONException {
        System.out.println("ApiName = " + json + " para = " + para);
        switch (json) {
            case "getMenuQu":
                // 呼叫某縣市下的全部招聘地區API
                if (para.length() < 1) {
                    Toast.makeText(this, "地區列表無回傳值", Toast.LENGTH_LONG).show();
                } else if (para.length() > 0) {
                    JSONObject obj = para.getJSONObject(0);
                    JSONArray arr = obj.has("List") ? obj.getJSONArray("List") : new JSONArray();

                    List<JSONObject> tabs = new ArrayList<JSONObject>();
                    for (int z = 0; z < arr.length(); z++) {
                        JSONObject tmp = arr.getJSONObject(z);
                        // Copies the area fields into the generic "name" and "key" fields, so
                        // setTab and selectTab handle area and job-type menus the same way.
                        tmp.put("name", tmp.getString("Qu_name"));
                        tmp.put("key", tmp.getString("Qu_sno"));
                        tabs.add(tmp);
                    }
                    setTab(tabs);
                    // libs must be set before selectTab, which reads it. If the menu is empty,
                    // selectTab(0) finds no entry and hides the list.
                    libs = tabs;
                    selectTab(0);
                }
                break;
            case "getMenuJobtype":
                // 呼叫徵才職稱API
                if (para.length() < 1) {
                    Toast.makeText(this, "职务类型列表無回傳值", Toast.LENGTH_LONG).show();
                } else if (para.length() > 0) {
                    JSONObject obj = para.getJSONObject(0);
                    JSONArray arr = obj.has("List") ? obj.getJSONArray("List") : new JSONArray();

                    List<JSONObject> tabs = new ArrayList<JSONObject>();
                    for (int z = 0; z < arr.length(); z++) {
                        JSONObject tmp = arr.getJSONObject(z);
                        // Same mapping as the area menu, taken from the job-type fields.
                        tmp.put("name", tmp.getString("JobType_name"));
                        tmp.put("key", tmp.getString("JobType_sno"));
                        tabs.add(tmp);
                    }
                    setTab(tabs);
                    libs = tabs;
                    selectTab(0);
                }
                break;
            // Both list replies share one renderer, since their rows have the same fields.
            case "getListQu":
                // 某縣市下的某招聘地區的其中一個列表API
                setGridView(para);
                break;
            case "getListJobtype":
                // 某縣市下的某徵才職稱的其中一個列表API
                setGridView(para);
                break;
            case "getInfo":
                // 單筆主檔 API
                setDetail(para);
                break;
            case "getSheng":
                // 取得省份及其專屬代碼名單API
                setSheng(para);
                break;
            case "getShi":
                // 取得某省份下縣市及其專屬代碼名單API
                setShi(para);
                break;
        }
    }

    private void setDetail(JSONArray para) {
        // 單筆主檔 API
    }

    /**
     * The first reply element must have status "1"; a missing status counts as "0" and shows
     * err_msg (empty if absent) instead of the choice dialog.
     */
    private void setSheng(final JSONArray para) throws JSONException {
        // 取得省份及其專屬代碼

        if (para.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "資料取得失敗", null);
        } else {
            JSONObject obj = para.getJSONObject(0);
            String status = obj.has("status") ? obj.getString("status") : "0";
            if (status.equals("1")) {
                final JSONArray arr = obj.has("list") ? obj.getJSONArray("list") : new JSONArray();
                // Names are kept in the same order as arr, so the dialog index which selects the
                // matching entry in arr.
                String[] sheng = new String[arr.length()];
                for (int z = 0; z < arr.length(); z++) {
                    JSONObject sub = arr.getJSONObject(z);
                    sheng[z] = sub.has("sheng_name") ? sub.getString("sheng_name") : "";
                }
                MyAlertDialog.ShowSingleChoiseDialog(this, "請選擇省份", sheng, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if((SystemClock.elapsedRealtime() - mLastClickTime) < 1000)
                            return;
                        mLastClickTime = SystemClock.elapsedRealtime();
                        try {
                            JSONObject obj = arr.getJSONObject(which);
                            String sheng_sno = obj.has("sheng_sno") ? obj.getString("sheng_sno") : "";
                            // The city list arrives later in success as "getShi" and is handled by
                            // setShi.
                            webapi_getShi(sheng_sno);
                            dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                String errMsg = obj.has("err_msg") ? obj.getString("err_msg") : "";
                MyAlertDialog.ShowConfirmDialog(this, "", errMsg, null);
            }
        }
    }

    /**
     * Works like setSheng, but one level down: picking a city ends the chain instead of starting
     * another request for a list.
     */
    private void setShi(final JSONArray para) throws JSONException {
        // 取得某省份下縣市及其專屬代碼

        if (para.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "資料取得失敗", null);
        } else {
            JSONObject obj = para.getJSONObject(0);
            String status = obj.has("status") ? obj.getString("status") : "0";
            if (status.equals("1")) {
                final JSONArray arr = obj.has("list") ? obj.getJSONArray("list") : new JSONArray();
                String[] shi = new String[arr.length()];
                for (int z = 0; z < arr.length(); z++) {
                    JSONObject sub = arr.getJSONObject(z);
                    shi[z] = sub.has("shi_name") ? sub.getString("shi_name") : "";
                }
                MyAlertDialog.ShowSingleChoiseDialog(this, "請選擇縣市", shi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if((SystemClock.elapsedRealtime() - mLastClickTime) < 1000)
                            return;
                        mLastClickTime = SystemClock.elapsedRealtime();
                        try {
                            JSONObject obj = arr.getJSONObject(which);
                            // A city without "shi_sno" sets an empty code, and the reload then
                            // runs with it.
                            shi_sno = obj.has("shi_sno") ? obj.getString("shi_sno") : "";
                            // Reloads the menu of whichever mode is active, which then fetches the
                            // first entry's postings for the new city.
                            callTabAPI();
                            dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                String errMsg = obj.has("err_msg") ? obj.getString("err_msg") : "";
                MyAlertDialog.ShowConfirmDialog(this, "", errMsg, null);
            }
        }
    }

    /**
     * An empty reply shows the no-data text and returns, leaving the previous list and adapter as
     * they were.
     */
    private void setGridView(JSONArray para) throws JSONException {
        if (para.length() < 1) {
            nodataText.setVisibility(View.VISIBLE);
            return;
        } else {
            // A new list is made on each reply rather than cleared in place, so an adapter built
            // earlier keeps its own rows.
            list = new ArrayList<>();
            JSONObject obj = para.getJSONObject(0);
            JSONArray arr = obj.has("List") ? obj.getJSONArray("List") : new JSONArray();
            for (int z = 0; z < arr.length(); z++) {
                JSONObject tmp = arr.getJSONObject(z);
                list.add(tmp);
            }
        }

        if (list.size() > 0) {
            nodataText.setVisibility(View.INVISIBLE);
        } else {
            nodataText.setVisibility(View.VISIBLE);
        }
        // A new adapter is built for every reply, and its constructor also replaces the shared
        // imageLoader.
        Adapter adapter = new Adapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void fail(JSONObject err_msg, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + err_msg);
        switch (apiName) {
            case "getMenuQu":
                break;
        }
    }

    /**
     * Each request builds a new Api_pub with this activity as its callback, so the reply comes
     * back through success or fail under that API's name.
     */
    protected void webapi_getMenuQu() {
        // 呼叫某縣市下的全部招聘地區API
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        map.put("shi_sno", shi_sno);
        map.put("pingtai_type", pingtai_type);
        api.getMenuQu(globals.getTargetURLBase(), map);
    }

    /**
     * Sends the area key and the platform type; shi_sno is not part of this request.
     */
    protected void webapi_getListQu(String qu_sno) {
        // 某縣市下的某招聘地區的其中一個列表API
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        map.put("qu_sno", qu_sno);
        map.put("pingtai_type", pingtai_type);
        api.getListQu(globals.getTargetURLBase(), map);
    }

    protected void webapi_getMenuJobtype() {
        // 呼叫徵才職稱API
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        map.put("shi_sno", shi_sno);
        map.put("pingtai_type", pingtai_type);
        api.getMenuJobtype(globals.getTargetURLBase(), map);
    }

    /**
     * Unlike the area list, this request also sends the current city code.
     */
    protected void webapi_getListJobtype(String jobType_sno) {
        // 某縣市下的某徵才職稱的其中一個列表API
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        map.put("jobType_sno", jobType_sno);
        map.put("shi_sno", shi_sno);
        map.put("pingtai_type", pingtai_type);
        api.getListJobtype(globals.getTargetURLBase(), map);
    }

    protected void webapi_getInfo(String recruit_sno) {
        // 單筆主檔 API
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        map.put("recruit_sno", recruit_sno);     // 資料唯一值
        api.getInfo(globals.getTargetURLBase(), map);
    }

    /**
     * Sends an empty parameter map; the reply is handled by setSheng.
     */
    protected void webapi_getSheng() {
        // 地區 API
        // 取得省份及其專屬代碼API
        Api_pub api = new Api_pub(this);
        HashMap<String, String> map = new HashMap<>();
        api.getSheng(globals.getTargetURLBase(), map);
    }

    protected void webapi_getShi(String sheng_sno) {
        // 地區 API
        // 取得某省份下縣市及其專屬代碼API
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        map.put("sheng_sno", sheng_sno);     // 省份代碼
        api.getShi(globals.getTargetURLBase(), map);
    }


    /**
     * The first call adds the top fragment; later calls replace it and push the change onto the
     * back stack.
     */
    public void setTop(String modelName) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fmTrans = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment top = TopFragment.newInstance(modelName, 12);
        if (fragment == null) {
            fmTrans.add(R.id.modeltopLayout, top, TopFragment.class.getName());
            fmTrans.commit();
        } else {
            fmTrans.replace(R.id.modeltopLayout, top, TopFragment.class.getName());
            fmTrans.addToBackStack(TopFragment.class.getSimpleName());
            fmTrans.commit();
        }
    }

    /**
     * Builds the tab labels from each entry's "name" and shows them in a new TabFragment, which
     * starts on index 0.
     */
    public void setTab(List<JSONObject> list) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fmTrans = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltabLayout);

        // An empty menu still gets one placeholder tab, although libs is empty, so selecting it
        // hides the list.
        String[] items = list.size() > 0 ? new String[list.size()] : new String[]{"全部"};
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = list.get(i);
                try {
                    // An entry without "name" leaves a null label at that index.
                    items[i] = obj.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        int globalMax = globals.getTabItemCountPerView();
        int defaultSelect = 0;
        // Shows at most the global count of tabs per view; for example, 7 entries with a limit of
        // 5 give 5, and 3 entries give 3.
        int tabCount = items.length < globalMax ? items.length : globalMax;
        tabFragment = TabFragment.newInstance(items, defaultSelect, tabCount);
        String tag_f = TabFragment.class.getName();

        if (fragment == null) {
            fmTrans.add(R.id.modeltabLayout, tabFragment, tag_f);
            fmTrans.commit();
        } else {
            fmTrans.replace(R.id.modeltabLayout, tabFragment, tag_f);
            fmTrans.addToBackStack(TopFragment.class.getSimpleName());
            fmTrans.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is routed to topLeftClick; repeats from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            topLeftClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void topLeftClick() {
        // imageLoader is only created once a list has been shown
        if (imageLoader != null) {
            imageLoader.clearCache();
        }
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        webapi_getSheng();
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void gridviewCallback(int pos) {
    }

    @Override
    public void selectTab(int position) {
        if (libs.size() < position + 1) {
            listView.setVisibility(View.INVISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            JSONObject obj = libs.get(position);
            try {
                String key = obj.getString("key");
                callListApi(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the mode in effect when the tab is selected, so the key is sent to the API that matches
     * how libs was built.
     */
    private void callListApi(String key) {
        if (isCountryTab) {
            webapi_getListQu(key);
        } else {
            webapi_getListJobtype(key);
        }
    }


    /**
     * Renders one posting per row from the JSON list it is given, reusing row views through
     * ViewHolder.
     */
    class Adapter extends BaseAdapter {
        private List<JSONObject> list;
        private LayoutInflater mInflater;
        private GridviewCallback callback;

        public Adapter(Context context, List<JSONObject> list) {
            // The context must implement GridviewCallback, or this cast throws; this activity
            // does.
            this.callback = (GridviewCallback) context;
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
            // Writes the activity's imageLoader field, which is why topLeftClick can clear its
            // cache only after a list has been shown.
            imageLoader = new MyImageLoader(context, Globals.getInstance().getDeviceWidth());
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up the child views only for a new row; recycled rows get their
            // holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.activity_smart_agri_recruiment_item, null);

                holder.pic = convertView.findViewById(R.id.pic);
                holder.img = convertView.findViewById(R.id.img);
                holder.nameText = convertView.findViewById(R.id.nameText);
                holder.memoText = convertView.findViewById(R.id.memoText);
                holder.countText = convertView.findViewById(R.id.countText);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            JSONObject obj = list.get(position);
            try {
                // Missing fields show as empty text rather than stopping the row.
                String jobTitle = obj.has("Recruit_jobTitle") ? obj.getString("Recruit_jobTitle") : "";
                String day = obj.has("Recruit_day") ? obj.getString("Recruit_day") : "";
                String img = obj.has("Recruit_imgList") ? obj.getString("Recruit_imgList") : "";
                // Shows the posting date behind a fixed label; for example, a day of "2" gives the
                // label followed by "2".
                String memo = String.format("刊登日期：%s", day);

                holder.nameText.setText(jobTitle);
                holder.memoText.setText(memo);

                // 照片
                if (! img.equals("")) {
                    imageLoader.DisplayImage(img, holder.img);
                } else {
                    // Clearing the drawable stops a recycled row from showing the previous
                    // posting's picture.
                    holder.img.setImageDrawable(null);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Holds a row's child views, so getView does not search the view tree again for recycled
         * rows.
         */
        class ViewHolder {
            ImageView pic, img;
            TextView nameText, memoText,countText;
        }
    }
}
