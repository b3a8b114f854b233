/*
 * Shows health-education videos grouped by category. On creation it requests the category library,
 * builds a tab bar from the returned categories, then loads the first category's videos into a
 * two-column grid. Network results arrive through success, which dispatches by API name. Category
 * JSON objects are kept in libs and the current category's videos in list, and tab and grid
 * positions index into these two lists. selectTab requests a category's videos by its cate_sno,
 * and a grid tap opens the detail screen with that video's JSON.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.MyImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class WiseHealthVideoListActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {
    private static final String TAG = "MallListActivity";

    private EditText searchEdit;
    private LinearLayout memberLayout;
    private LinearLayout mallLayout;
    private GridView gridView;

    private TabFragment tabFragment;

    private Globals globals;
    private daoAccount daoacc;
    private AccountData accountData;
    private MyImageLoader imageLoader;
    /**
     * libs holds one JSON object per category (with cate_name and cate_sno), and list holds the
     * videos of the category last loaded. Both stay null until their first non-empty response.
     */
    private List<JSONObject> libs, list;
    private String modelName;

    /**
     * Time of the last accepted grid tap in elapsedRealtime milliseconds, used to debounce taps.
     */
    private long mLastClickTime = 0;

    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName){
            case "getHealthyMovieLib":
                // An empty result array leaves the tabs and grid untouched. A result object
                // without a "list" array throws JSONException out of this method.
                if (para.length() > 0){
                    JSONObject obj = para.getJSONObject(0);
                    JSONArray arr = obj.getJSONArray("list");
                    List<JSONObject> data = new ArrayList<>();
                    for (int i=0; i<arr.length(); i++){
                        JSONObject o = arr.getJSONObject(i);
                        data.add(o);
                    }
                    // libs is assigned before selectTab(0) because selectTab indexes libs. Loading
                    // the first category here fills the grid without the user choosing a tab.
                    setTab(data);
                    libs = data;
                    selectTab(0);
                }
                break;
            case "getHealthyMovie":
                if (para.length() > 0){
                    JSONObject obj = para.getJSONObject(0);
                    JSONArray arr = obj.getJSONArray("list");
                    List<JSONObject> data = new ArrayList<>();
                    for (int i=0; i<arr.length(); i++){
                        JSONObject o = arr.getJSONObject(i);
                        data.add(o);
                    }
                    // list must hold the same data given to the adapter, since gridviewCallback
                    // looks up the tapped position in list.
                    list = data;
                    setGridView(data);
                }
                break;
        }
    }

    @Override
    public void fail(JSONObject jsonObject, String ApiName) {
        Logs.e(TAG,"ApiName = " + ApiName + " para = " + jsonObject);
        // Failures are only logged; no API name has a case, so the screen keeps whatever it
        // already showed.
        switch (ApiName){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE treats the window content as secure, which blocks screenshots and keeps it
        // off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_wise_health_video_list);
        initail();
    }

    /**
     * The view lookups come before the API call, so gridView exists by the time a response builds
     * the grid. getDataFromIntent also installs the title bar.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        daoacc = daoAccount.getInstance(this);
        accountData = daoacc.getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        webapi_getHealthyMovieLib();
    }


    private void getDataFromIntent() {
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
        setTop("衛教影片");
    }

    private void setFindViewById() {
        memberLayout = (LinearLayout) findViewById(R.id.memberLayout);
        mallLayout = (LinearLayout) findViewById(R.id.mallLayout);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        gridView = (GridView) findViewById(R.id.gridView);
    }

    private void setListener() {
    }

    /**
     * A new adapter is built on every load, which also replaces the activity's imageLoader. The
     * column count is fixed at two.
     */
    private void setGridView(List<JSONObject> list) {
        gridView.setNumColumns(2);
        GridviewAdapter adapter = new GridviewAdapter(this, list);
        gridView.setAdapter(adapter);
    }

    protected void webapi_getHealthyMovieLib() {
        Api_pub api_pub = new Api_pub(this);
        HashMap<String,String> para = new HashMap<>();
        // The category library request carries an empty parameter map.
        api_pub.getHealthyMovieLib(globals.getTargetURLBase(), para);
    }

    protected void webapi_getHealthyMovie(String cate_sno) {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<>();
        para.put("cate_sno", cate_sno);
        api_pub.getHealthyMovie(globals.getTargetURLBase(), para);
    }

    class GridviewAdapter extends BaseAdapter {

        private List<JSONObject> list;
        private LayoutInflater mInflater;
        private GridviewCallback callback;

        /**
         * The context is cast to GridviewCallback, so it must implement that interface; the
         * activity passes itself.
         */
        public GridviewAdapter(Context context, List<JSONObject> list) {
            callback = (GridviewCallback) context;
            mInflater = LayoutInflater.from(context);
            this.list = list;
            imageLoader = new MyImageLoader(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * getItem and getItemId are not used for clicks; the click handler reports the position
         * directly.
         */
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
            // Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
            // rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.activity_wise_health_video_list_item, null);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
                holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject obj = list.get(position);
            try {
                // Missing keys fall back to an empty title, an empty image path and "0:00" for the
                // duration.
                String name = obj.has("film_name") ? obj.getString("film_name") : "";
                String image = obj.has("film_image_path") ? obj.getString("film_image_path") : "";
                String time = obj.has("time") ? obj.getString("time") : "0:00";

                imageLoader.DisplayImage(image, holder.pic);
                holder.timeText.setText(time);
                holder.titleText.setText(name);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // The listener is reattached on every bind, so a recycled row reports its current
            // position rather than the one it was created for.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.gridviewCallback(position);
                }
            });

            return convertView;
        }

        class ViewHolder {
            LinearLayout layout;
            ImageView pic;
            TextView timeText;
            TextView titleText;

        }
    }

    public void setTop(String top_name) {
        FragmentManager manager = getSupportFragmentManager();   //取得fragmentmanger
        FragmentTransaction transaction = manager.beginTransaction();    //開啟交易
        Fragment second = manager.findFragmentById(R.id.modeltopLayout);   //判斷fragment是否新增
        String name = TopFragment.class.getName();

        TopFragment topFragment = TopFragment.newInstance(top_name, 6);

        // The first call adds the title fragment. Later calls replace it and push the transaction
        // onto the back stack.
        if (second == null) {    //尚未有fragment則直接新增
            transaction.add(R.id.modeltopLayout, topFragment, name);  //將這個fragment放到Layout上生成實體
            transaction.commit();   //執行交易
        } else {
            transaction.replace(R.id.modeltopLayout, topFragment, name);
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    public void setTab(List<JSONObject> list){
        String[] tab;
        FragmentManager fragmentManager = getSupportFragmentManager();   //取得fragmentmanger
        FragmentTransaction transaction = fragmentManager.beginTransaction();    //開啟交易
        Fragment second = fragmentManager.findFragmentById(R.id.modeltabLayout);   //判斷fragment是否新增
        String name = TabFragment.class.getName();


        if (list.size() > 0){
            tab = new String[list.size()];
            for (int i=0; i<list.size(); i++){
                JSONObject obj = list.get(i);
                try {
                    // If an entry lacks cate_name, the exception is printed and that tab label
                    // stays null.
                    tab[i] = obj.getString("cate_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else{
            // With no categories, a single fallback label is used so the tab bar always has one
            // tab.
            tab = new String[]{"全部"};
        }
        int itemCount = globals.getTabItemCountPerView();
        // The visible tab count is the smaller of the tab count and getTabItemCountPerView. With 3
        // categories and a per-view count of 4 it shows 3; with 7 categories it shows 4. Tab 0
        // starts selected.
        tabFragment = TabFragment.newInstance(tab, 0, tab.length < itemCount ? tab.length : itemCount);

        if (second == null) {    //尚未有fragment則直接新增
            transaction.add(R.id.modeltabLayout, tabFragment, name);  //將這個fragment放到Layout上生成實體
            transaction.commit();   //執行交易
        } else {
            transaction.replace(R.id.modeltabLayout, tabFragment, name);
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the top-left button.
        topLeftClick();
    }

    @Override
    public void topLeftClick() {
        // imageLoader is created only with the first grid adapter, so it is null if no video list
        // has loaded yet.
        if (imageLoader != null) {
            imageLoader.clearCache();
        }
        // Unregisters from Globals, which added this activity in initail.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // Opens the screen registered under "cart" through ModelUtil.
        ModelUtil.goToActivity(this, "cart");
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void selectTab(int position) {
        // The fallback tab shown for an empty category list has no libs entry to load.
        if (position >= libs.size()) {
            return;
        }
        // The tab position indexes libs, whose order matches the labels built in setTab.
        JSONObject obj = libs.get(position);
        try {
            webapi_getHealthyMovie(obj.getString("cate_sno"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gridviewCallback(int position) {
        // Taps within 1000 ms of the last accepted one are dropped. For example, a tap at 5000 ms
        // sets mLastClickTime, one at 5600 ms is ignored, and one at 6100 ms opens. Only accepted
        // taps update the timestamp, and elapsedRealtime is unaffected by wall-clock changes.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        Intent it = new Intent(this, WiseHealthVideoDetailActivity.class);
        it.putExtra("modelName", modelName);
        // The detail screen receives the tapped video as a JSON string, plus the modelName this
        // screen was started with.
        it.putExtra("data", list.get(position).toString());
        startActivity(it);
    }
}
