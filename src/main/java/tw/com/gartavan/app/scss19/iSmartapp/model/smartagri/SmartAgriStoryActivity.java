/*
 * Shows a grid of story entries for a chosen qu and the details of one entry, all driven by web
 * API replies. On create it requests the qu list for the starting shi_sno. setQu then builds tabs
 * and selects the first; selectTab stores qu_sno and requests the story list, which setGridView
 * puts in a two-column grid. Tapping an item requests its details, which setDetail shows while
 * hiding productLayout1. The top-right action runs a sheng-then-shi chooser that replaces shi_sno
 * and restarts the qu step, and the back action first returns from detail to the list before
 * closing. Replies come back through success or fail by apiName, and shi_sno, qu_sno, list, quList
 * and one shared click timestamp carry state between the steps.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.smartagri;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.MyImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

/**
 * Acts as its own web API callback, top bar handler, tab handler and grid callback, so each
 * request builds an Api_pub around this instance and its reply re-enters success or fail.
 */
public class SmartAgriStoryActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {

    private Globals                 globals;
    private static final String     TAG     = "MallListActivity";

    private String modelName;
    private TextView titleText, dateText, nodataText;
    private WebView webView;
    private Banner banner;
    private LinearLayout productLayout1, productLayout2;
    private RecyclerView recyclerView;
    private TabFragment tabFragment;
    private AccountData accountData;
    private MyImageLoader imageLoader;
    /**
     * Shared by the sheng and shi dialogs and by gotoDetail: a tap within 1000 ms of the last
     * accepted tap in any of them is ignored, e.g. taps at 10.0 s and 10.5 s accept only the
     * first.
     */
    private long mLastClickTime = 0;
    /**
     * Starting shi_sno sent by the first getQu request in initail; replaced when a shi is picked
     * in setShi's dialog.
     */
    private String shi_sno = "16";
    /**
     * Sent by webapi_getNy_storyList; selectTab overwrites it before each request.
     */
    private String qu_sno = "0";
    /**
     * Story entries from the latest list reply; the adapter is handed this same object and
     * gotoDetail indexes into it by grid position.
     */
    private List<JSONObject> list;
    /**
     * qu entries from the latest getQu reply in tab order, so a tab index maps directly to an
     * entry.
     */
    private List<JSONObject> quList;

    @Override
    public void success(JSONArray response, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + response);
        // Replies are routed by apiName and an unknown name is ignored; a JSONException from any
        // handler propagates out of success.
        switch (apiName) {
            case "getNy_storyList":
                setGridView(response);
                break;
            case "getNy_storyInfo":
                setDetail(response);
                break;
            case "getSheng":
                setSheng(response);
                break;
            case "getShi":
                setShi(response);
                break;
            case "getQu":
                setQu(response);
                break;
        }
    }

    /**
     * Only the first element of the reply is read, and each missing field falls back to "".
     */
    private void setDetail(JSONArray response) throws JSONException {
        if (response.length() < 1) {
            Toast.makeText(this,"查詢文創故事詳情無回傳值",Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject object = response.getJSONObject(0);
        String Story_name = object.has("Story_name")?object.getString("Story_name"):"";
        String Story_day = object.has("Story_day")?object.getString("Story_day"):"";
        String Story_img = object.has("Story_img")?object.getString("Story_img"):"";
        String Story_content = object.has("Story_content")?object.getString("Story_content"):"";

        titleText.setText(Story_name);
        dateText.setText(Story_day);
        WebSettings webSettings = webView.getSettings();
        //設置預設字元編碼
        webSettings.setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING exists only from API 19 (KitKat), so older devices get NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {    // Below KitKat
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // With a null base URL the WebView uses about:blank as the page's base, per the platform
        // API.
        webView.loadDataWithBaseURL(null, ModelUtil.getHtmlData(Story_content), "text/html", "utf-8", null);

        // Story_img holds image paths separated by ";", e.g. "a.jpg;b.jpg" gives two banner pages;
        // an empty value still yields one empty entry, since split returns the whole string when
        // no separator is found.
        String picNames[] = Story_img.split(";");
        List<String> imageList  = new ArrayList<>();
        imageList.addAll(Arrays.asList(picNames));
        banner.setImages(imageList).setImageLoader(new GlideImageLoader()).setBannerStyle(0).start();
        // Banner spans full width at a third of device height, e.g. 1920 gives 640.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, globals.getDeviceheight()/3);
        banner.setLayoutParams(linearParams);
        // Hiding productLayout1 switches to the detail view; topLeftClick uses GONE to detect this
        // state and restore the list.
        productLayout1.setVisibility(View.GONE);
    }

    /**
     * Failures are only logged, with no message to the user and no state change; the getAd case
     * does nothing.
     */
    @Override
    public void fail(JSONObject response, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + response);
        switch (apiName) {
            case "getAd":
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_agri_story);
        initail();
    }

    /**
     * Order matters: globals must be set before any webapi_ method reads the base URL, and views
     * must be bound before the getQu request so its reply finds them.
     */
    private void initail() {
        globals             = Globals.getInstance();
        globals.addActivity(this);
        accountData         = daoAccount.getInstance(this).getAccount();
        // Loader sized to a quarter of device width, e.g. 1080 gives 270; its cache is cleared on
        // exit in topLeftClick.
        imageLoader = new MyImageLoader(this,Globals.getInstance().getDeviceWidth()/4);
        getDataFromIntent();
        setFindViewById();
        setListener();
        // Starts the chain getQu, setQu, selectTab(0), getNy_storyList, setGridView.
        webapi_getQu(shi_sno);
    }

    /**
     * modelName is only logged; the top bar title is fixed regardless of the intent.
     */
    private void getDataFromIntent() {
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
        setTop("文創故事");
    }

    private void setFindViewById() {
        productLayout1 = (LinearLayout)findViewById(R.id.productLayout1);
        productLayout2 = (LinearLayout)findViewById(R.id.productLayout2);
        recyclerView    = (RecyclerView) findViewById(R.id.recyclerView);
        titleText = (TextView)findViewById(R.id.titleText);
        dateText = (TextView)findViewById(R.id.dateText);
        webView = (WebView)findViewById(R.id.webView);
        banner = (Banner)findViewById(R.id.banner);
        nodataText= (TextView) findViewById(R.id.nodataText);
    }

    /**
     * list is replaced before the length check, so gotoDetail reads entries of the newest reply;
     * on an empty reply nodataText appears and no adapter is built.
     */
    private void setGridView(JSONArray response) throws JSONException {
        list = new ArrayList<>();
        if (response.length() < 1) {
            nodataText.setVisibility(View.VISIBLE);
            return;
        }
        JSONObject obj = response.getJSONObject(0);
        // This reply uses key "List" with a capital L, unlike the lowercase "list" in sheng, shi
        // and qu replies; a missing key gives an empty array and shows nodataText.
        JSONArray jsonArray = obj.has("List")?obj.getJSONArray("List"):new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            list.add(object);
        }
        if (list.size() > 0) {
            nodataText.setVisibility(View.INVISIBLE);
        } else {
            nodataText.setVisibility(View.VISIBLE);
        }
        // A new adapter and a two-column grid manager are created on every reply rather than
        // updating the existing adapter.
        MyAdapter myAdapter = new MyAdapter(this, list, "1");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(myAdapter);
    }

    private void setListener() {

    }

    /**
     * As in setShi and setQu, a reply is accepted only when its first element has status "1"; a
     * missing status defaults to "0" and the dialog shows err_msg, or an empty message if that is
     * absent too.
     */
    private void setSheng(JSONArray response) throws JSONException {
        if (response.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this,"","資料取得失敗",null);
            return;
        }
        JSONObject object = response.getJSONObject(0);
        String status = object.has("status")?object.getString("status"):"0";
        if (status.equals("1")) {
            JSONArray jsonArray = object.has("list")?object.getJSONArray("list"):new JSONArray();
            // Names keep the order of jsonArray, so the dialog's which index picks the matching
            // entry.
            String shengName[] = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                shengName[i] = obj.has("sheng_name")?obj.getString("sheng_name"):"";
            }
            MyAlertDialog.ShowSingleChoiseDialog(this,"請選擇省份",shengName,new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //  不要處理連續點擊
                    if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000L) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    String sheng_sno = "";
                    try {
                        // which indexes jsonArray captured from the enclosing call; the dialog
                        // closes only after the shi request is sent, so a JSONException leaves it
                        // open.
                        JSONObject object = jsonArray.getJSONObject(which);
                        sheng_sno = object.has("sheng_sno")?object.getString("sheng_sno"):"";
                        // sheng_sno is not stored in a field; only the pick in the following shi
                        // dialog changes state.
                        webapi_getShi(sheng_sno);
                        dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            MyAlertDialog.ShowConfirmDialog(this,"",object.has("err_msg")?object.getString("err_msg"):"",null);
        }
    }

    private void setShi(JSONArray response) throws JSONException {
        if (response.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this,"","資料取得失敗",null);
            return;
        }
        JSONObject object = response.getJSONObject(0);
        String status = object.has("status")?object.getString("status"):"0";
        if (status.equals("1")) {
            JSONArray jsonArray = object.has("list")?object.getJSONArray("list"):new JSONArray();
            String shiName[] = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                shiName[i] = obj.has("shi_name")?obj.getString("shi_name"):"";
            }
            MyAlertDialog.ShowSingleChoiseDialog(this,"請選擇縣市",shiName,new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //  不要處理連續點擊
                    if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000L) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    try {
                        JSONObject object = jsonArray.getJSONObject(which);
                        // shi_sno is overwritten before the qu request, so the field matches the
                        // pick; a missing shi_sno sends "".
                        shi_sno = object.has("shi_sno")?object.getString("shi_sno"):"";
                        webapi_getQu(shi_sno);
                        dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            MyAlertDialog.ShowConfirmDialog(this,"",object.has("err_msg")?object.getString("err_msg"):"",null);
        }
    }

    private void setQu(JSONArray response) throws JSONException {
        if (response.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this,"","資料取得失敗",null);
            return;
        }
        JSONObject object = response.getJSONObject(0);
        String status = object.has("status")?object.getString("status"):"0";
        if (status.equals("1")) {
            JSONArray jsonArray = object.has("list")?object.getJSONArray("list"):new JSONArray();
            // quList is replaced, so old tab indexes no longer apply; setTab runs before
            // selectTab(0) so the tabs match the new entries.
            quList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                quList.add(obj);
            }
            setTab(quList);
            // With no entries only the fallback tab is shown and nothing loads, so the grid keeps
            // the previous stories.
            if (quList.size() > 0) {
                selectTab(0);
            }
        } else {
            MyAlertDialog.ShowConfirmDialog(this,"",object.has("err_msg")?object.getString("err_msg"):"",null);
        }
    }

    @Override
    public void gridviewCallback(int position) {
    }

    /**
     *  取得選單資料
     */
    protected void webapi_getNy_storyMenu() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> array = new HashMap<>();
        array.put("shi_sno", shi_sno);
        api_pub.getNy_storyMenu(globals.getTargetURLBase(), array);
    }

    /**
     *  取得文創故事列表
     */
    protected void webapi_getNy_storyList() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> array = new HashMap<>();
        array.put("qu_sno", qu_sno);
        // Sends the qu_sno field, not a parameter, so selectTab must set it first.
        api_pub.getNy_storyList(globals.getTargetURLBase(), array);
    }

    /**
     *  取得文創故事詳情
     * @param Story_sno 故事代號
     */
    protected void webapi_getNy_storyInfo(String Story_sno) {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> array = new HashMap<>();
        // The request key is lowercase story_sno while the reply field read in gotoDetail is
        // Story_sno.
        array.put("story_sno", Story_sno);
        api_pub.getNy_storyInfo(globals.getTargetURLBase(), array);
    }

    /**
     *  取得省別
     */
    protected void webapi_getSheng() {
        Api_pub api_pub = new Api_pub(this);
        HashMap<String, String> array = new HashMap<>();
        api_pub.getSheng(globals.getTargetURLBase(), array);
    }

    /**
     *  取得縣市別
     */
    protected void webapi_getShi(String sheng_sno) {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> array = new HashMap<>();
        array.put("sheng_sno", sheng_sno);
        api_pub.getShi(globals.getTargetURLBase(), array);
    }

    /**
     *  取得行政區
     */
    protected void webapi_getQu(String shi_sno) {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> array = new HashMap<>();
        array.put("shi_sno", shi_sno);
        api_pub.getQu(globals.getTargetURLBase(), array);
    }

    /**
     * The first call adds the top bar; later calls replace it and push the transaction on the back
     * stack. The 12 is passed through as-is.
     */
    public void setTop(String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment_dataTop = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topfragment = TopFragment.newInstance(title,12);
        if (fragment_dataTop == null) {
            fragmentTransaction.add(R.id.modeltopLayout, topfragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, topfragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Titles come from qu_name of each entry in order, and getString throws if an entry lacks it;
     * an empty list gets a single fallback title, which selectTab ignores.
     */
    public void setTab(List<JSONObject> arrayList) throws JSONException {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment_tab = fragmentManager.findFragmentById(R.id.modeltabLayout);
        String titles[] = null;
        if (arrayList.size() > 0) {
            titles = new String[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                JSONObject object = arrayList.get(i);
                titles[i] = object.getString("qu_name");
            }
        } else {
            titles = new String[]{"全部"};
        }
        // Visible tab count is the smaller of the configured count and the number of titles, e.g.
        // 5 configured and 3 titles gives 3.
        int itemCount = globals.getTabItemCountPerView();
        if (titles.length < itemCount) {
            itemCount = titles.length;
        }
        // A new TabFragment replaces any earlier one, starting with index 0.
        tabFragment = TabFragment.newInstance(titles, 0, itemCount);
        if (fragment_tab == null) {
            fragmentTransaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    /**
     * productLayout1 is GONE only while a detail is showing, so back first reveals the list;
     * otherwise the image cache is cleared, globals.exit gets this class name and the activity
     * finishes.
     */
    @Override
    public void topLeftClick() {
        if (productLayout1.getVisibility() == View.GONE) {
            productLayout1.setVisibility(View.VISIBLE);
        } else {
            imageLoader.clearCache();
            globals.exit(getLocalClassName());
            finish();
        }
    }

    @Override
    public void topRightClick2() {
    }

    @Override
    public void onBackPressed() {
        // System back takes the same two-step path instead of finishing directly.
        topLeftClick();
    }

    @Override
    public void topRightClick() {
        // Starts the chooser chain getSheng, setSheng, getShi, setShi, getQu.
        webapi_getSheng();
    }

    @Override
    public void selectTab(int itemIdx) {
        // qu_sno is updated before the request because webapi_getNy_storyList reads the field. If
        // qu_sno is missing, nothing is requested and the previous value stays. The fallback tab
        // shown for an empty district list has no entry to load.
        if (itemIdx >= quList.size()) {
            return;
        }
        JSONObject object = quList.get(itemIdx);
        try {
            qu_sno = object.getString("qu_sno");
            webapi_getNy_storyList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class so it can reach the activity's imageLoader, globals and gotoDetail; it holds the
     * same list object the activity keeps in list.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<JSONObject>      list;
        private Context context;
        private final int widthOfItem;
        private LayoutInflater mInflater;
        private String index;

        MyAdapter(Context context, List<JSONObject> list, String index) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
            this.index = index;
            widthOfItem = Globals.getInstance().getDeviceWidth()/4;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_smart_agri_story_item, parent, false));
        }

        /**
         * Clears and refills the held list in place; when built by setGridView that is the
         * activity's list object, so gotoDetail sees the new entries too.
         */
        public void updateData(List<JSONObject> list) {
            this.list.clear();
            this.list.addAll(list);
            this.notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder itemHolder   = (ViewHolder) holder;
            try {
                JSONObject object = list.get(position);
                String Story_name = object.has("Story_name")?object.getString("Story_name"):"";
                String Story_day = object.has("Story_day")?object.getString("Story_day"):"";
                String Story_img = object.has("Story_img")?object.getString("Story_img"):"";
                itemHolder.nameText.setText(Story_name);
                itemHolder.memoText.setText(Story_day);
                // With an image the width is half the device minus 20, e.g. 1080 gives 520; width
                // is set on every bind because recycled views may carry the other branch's width.
                if (!Story_img.equals("")) {
                    imageLoader.DisplayImage(Story_img, itemHolder.pic);
                    itemHolder.pic.getLayoutParams().width = globals.getDeviceWidth() / 2 - 20;
                } else {
                    itemHolder.pic.setImageResource(R.drawable.icon_default);
                    itemHolder.pic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                // position is captured at bind time and passed to gotoDetail, which reads the
                // activity's list at that index.
                itemHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoDetail(position);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * The view with id tabLayout is used as the clickable container of each item.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView nameText, memoText;
            ImageView pic;
            LinearLayout layout;

            ViewHolder(View view) {
                super(view);
                nameText = (TextView) view.findViewById(R.id.nameText);
                memoText = (TextView) view.findViewById(R.id.memoText);
                pic = (ImageView) view.findViewById(R.id.pic);
                layout = (LinearLayout) view.findViewById(R.id.tabLayout);
            }
        }
    }

    /**
     * Shares the click debounce with the chooser dialogs; an entry without Story_sno sends "" as
     * the detail request.
     */
    private void gotoDetail(int position) {
        //  不要處理連續點擊
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000L) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        JSONObject object = list.get(position);
        String Story_sno = "";
        try {
            Story_sno = object.has("Story_sno") ? object.getString("Story_sno") : "";
            webapi_getNy_storyInfo(Story_sno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
