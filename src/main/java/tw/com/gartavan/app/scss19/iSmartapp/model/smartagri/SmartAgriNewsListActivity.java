/*
 * Fetches agriculture news through a web API when the screen opens, lists each item's title and
 * description, and switches to a detail pane when an item is tapped. The API reply reaches
 * success(), which fills the shared list field and attaches a new Adapter to listView. A tap reads
 * the same list by position, copies that item's fields into the detail TextViews and hides
 * recordLayout2. The back key, the back callback and the top-left button all go through
 * topLeftClick(): it first shows recordLayout2 again, and on a second use it clears the image
 * cache and finishes.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.smartagri;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Common_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class SmartAgriNewsListActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {

    private static final String TAG = "MallListActivity";
    private Globals globals;
    private AccountData accountData;

    private LinearLayout recordLayout;
    private ListView listView;
    private LinearLayout recordLayout2;
    private LinearLayout recordLayout3;
    private TextView titleText;
    private TextView dateText;
    private TextView cText;
    private TextView contentText;
    private TextView urlText;


    private String modelName;
    private MyImageLoader imageLoader;
    /**
     * Null until the first successful reply; setGridView() replaces it and the Adapter shares the
     * same object, so a list position is also an index here.
     */
    private List<JSONObject> list;
    private TabFragment tabFragment;


    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + para);
        switch(apiName){
            case "getAgriNews":
                setGridView(para);
                break;
        }
    }

    @Override
    public void fail(JSONObject para, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + para);
        switch(apiName){
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_agri_news);
        initail();
    }

    /**
     * The order matters: setFindViewById() must run before setListener() and before the request,
     * because both the listener and the reply handler use listView. The loader's width is a
     * quarter of the device width, so 1080 gives 270.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData= daoAccount.getInstance(this).getAccount();
        imageLoader = new MyImageLoader(this, Globals.getInstance().getDeviceWidth() / 4);
        getDataFromIntent();

        setFindViewById();
        setListener();
        webapi_getAgriNews();
    }

    private void getDataFromIntent() {
        Intent getIn = getIntent();
        // May be null when the extra is absent; it is only printed.
        modelName = getIn.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
        setTop("農業新聞");
    }


    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gotoDetail(position);
            }
        });
    }

    /**
     * Starts at 0, so the first tap passes as long as more than one second has gone by since boot.
     */
    private long mLastClickTime = 0;

    private void gotoDetail(int pos) {
        // Prevent double-click event
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        // Updated only for accepted taps, so the one-second window is measured from the last tap
        // that opened a detail.
        mLastClickTime = SystemClock.elapsedRealtime();

        JSONObject obj = list.get(pos);
        try {
            // A missing key yields an empty string instead of an exception, so items with partial
            // data still open.
            String title = obj.has("title") ? obj.getString("title") : "";
            String description = obj.has("description") ? obj.getString("description") : "";
            String link = obj.has("link") ? obj.getString("link") : "";
            String pubDate = obj.has("pubDate") ? obj.getString("pubDate") : "";
            String cDate = obj.has("cDate") ? obj.getString("cDate") : "";

            titleText.setText(title);
            // The detail view parses the description as HTML, while the list row (getView) shows
            // the raw text.
            contentText.setText(Html.fromHtml(description));
            urlText.setText(link);
            dateText.setText(pubDate);
            cText.setText(cDate);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // topLeftClick() treats GONE as the detail state, so this line is what makes the next back
        // press return to the list.
        recordLayout2.setVisibility(View.GONE);
    }

    private void setFindViewById() {
        recordLayout = (LinearLayout) findViewById(R.id.recordLayout);
        listView = (ListView) findViewById(R.id.listView);
        recordLayout2 = (LinearLayout) findViewById(R.id.recordLayout2);
        recordLayout3 = (LinearLayout) findViewById(R.id.recordLayout3);
        titleText = (TextView) findViewById(R.id.titleText);
        dateText = (TextView) findViewById(R.id.dateText);
        cText = (TextView) findViewById(R.id.cText);
        contentText = (TextView) findViewById(R.id.contentText);
        urlText = (TextView) findViewById(R.id.urlText);

    }

    /**
     * Each reply builds a new list and adapter, so rows are rebuilt from scratch. getJSONObject
     * throws if an element is not an object, and that exception leaves success() without changing
     * the adapter.
     */
    private void setGridView(JSONArray para) throws JSONException {
        list = new ArrayList<>();
        for(int i = 0; i < para.length(); i++){
            JSONObject obj = para.getJSONObject(i);
            list.add(obj);
        }

        Adapter adapter = new Adapter(this, list);
        listView.setAdapter(adapter);
    }

    class Adapter extends BaseAdapter {

        private GridviewCallback callback;

        public Adapter(Context context, List<JSONObject> list) {
            // The cast requires the context to implement GridviewCallback; this activity does, and
            // any other context would throw ClassCastException.
            this.callback = (GridviewCallback) context;
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        private LayoutInflater mInflater;        // 視圖容器
        private List<JSONObject> list;        // 資料源

        @Override
        public int getCount() { return list.size(); }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;

            // A recycled row reuses the holder stored in its tag, so findViewById runs only when
            // the row is first inflated.
            if (view == null) {
                holder = new ViewHolder();

                view = mInflater.inflate(R.layout.activity_smart_agri_news_item, null);
                holder.pic = (ImageView) view.findViewById(R.id.pic);
                holder.nameText = (TextView) view.findViewById(R.id.nameText);
                holder.memoText = (TextView) view.findViewById(R.id.memoText);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            JSONObject obj = list.get(position);
            try {
                String title = obj.has("title") ? obj.getString("title") : "";
                String description = obj.has("description") ? obj.getString("description") : "";
                holder.nameText.setText(title);
                // Set as plain text, so no HTML parsing happens here.
                holder.memoText.setText(description);
            }catch (JSONException e){
                e.printStackTrace();
            }

            return view;
        }

        class ViewHolder {
            ImageView pic;
            TextView nameText;
            TextView memoText;
        }
    }

    protected void webapi_getAgriNews() {
        Api_pub target = new Api_pub(this);
        HashMap<String, String> para = new HashMap<>();
        // The request sends an empty parameter map. Results arrive through success() or fail().
        // The open-data server is the setting "agriNewsURLBase" of assets/initial.json.
        target.getAgriNews(Common_WebApi.setting(this, "agriNewsURLBase"), para);
}

    @Override
    public void gridviewCallback(int position) {

    }

    //設置 top
    public void setTop(String text) {
        // 1- 產生framgemnt
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Looks up the fragment currently in modeltopLayout. The first call adds the new one, and
        // later calls replace it and push the change onto the back stack, so the previous top bar
        // can be restored.
        Fragment topFragment = fm.findFragmentById(R.id.modeltopLayout);

        Fragment f = TopFragment.newInstance(text, 6);

        if (topFragment == null) {
            // 加入 框架
            transaction.add(R.id.modeltopLayout, f, TopFragment.class.getName());
            transaction.commit();
        } else {
            // 置換 框架
            transaction.replace(R.id.modeltopLayout, f, TopFragment.class.getName());
            // 加入 回收站, 按下 回收鍵, 可以從這裡取得最後的讓用者操作的fragment
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    public void setTab() {
        // 1- 產生framgemnt
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment topFragment = fm.findFragmentById(R.id.modeltabLayout);

        String[] str = { "履歷搜尋", "食材農產品", "推薦料理" };
        // Kept in a field so the tab fragment stays reachable after the transaction commits.
        tabFragment = TabFragment.newInstance(str, 0, 3);

        if (topFragment == null) {
            // 加入 框架
            transaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.commit();

        } else {
            // 置換 框架
            transaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            // 加入 回收站, 按下 回收鍵, 可以從這裡取得最後的讓用者操作的fragment
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void selectTab(int index) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down is handled; auto-repeat events from a held key fall through to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            this.topLeftClick();
            // Returning true consumes the event, so the default back behaviour does not run and
            // topLeftClick() decides instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void topLeftClick() {
        // The back handling has two steps. From the detail view (recordLayout2 GONE) it only shows
        // the list again. From the list it clears the image cache, removes the activity from
        // Globals by its local class name, and finishes.
        if(recordLayout2.getVisibility()==View.GONE) {
            recordLayout2.setVisibility(View.VISIBLE);
        }else{
            imageLoader.clearCache();
            globals.exit(getLocalClassName());
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Sends this callback through the same two-step logic as the key handler.
        topLeftClick();
    }

    @Override
    public void topRightClick() {
        // The top-right button opens the screen ModelUtil maps to "cart".
        ModelUtil.goToActivity(this,"cart");
    }

    @Override
    public void topRightClick2() {

    }

    //Recyclerview_Adapter
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<JSONObject> list;
        private Context context;
        private LayoutInflater mInflater;
        /**
         * The value "1" picks the first placeholder picture and title, and any other value picks
         * the second. It must not be null, because onBindViewHolder calls equals on it.
         */
        private String index;

        MyAdapter(Context context, List<JSONObject> list, String index) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.list = list;
            this.index = index;
            // A quarter of the device width, taken once when the adapter is built.
            widthOfItem = Globals.getInstance().getDeviceWidth() / 4;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_smart_agri_product_item, parent, false);
            RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        public void updateData(List<JSONObject> data) {
            // Clears and refills the list object passed to the constructor, so the caller's list
            // changes too. The data argument must be a different object, or the clear would empty
            // it before addAll copies it.
            list.clear();
            list.addAll(data);
            // Redraws every row, since no finer range is reported.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            try {
                JSONObject obj = list.get(position);
                String productName = obj.has("productName") ? obj.getString("productName") : "";
                String productImage1 = obj.has("productImage1") ? obj.getString("productImage1") : "";
                viewHolder.titleText.setText(productName);
                // An empty image path switches the row to a built-in placeholder picture and title
                // in place of productName.
                if (!productImage1.equals("")){
                    if (productImage1.startsWith("/uploads")) {
                        // Paths starting with "/uploads" are relative to the server, so
                        // "/uploads/a.jpg" becomes the Globals base URL followed by
                        // "/uploads/a.jpg". Any other value is used as given.
                        productImage1 = Globals.getInstance().getIsmartPicTargetURLBase() + productImage1;
                    }
                    imageLoader.DisplayImage(productImage1, viewHolder.pic);
                }else {
                    if (index.equals("1")){
                        viewHolder.pic.setImageResource(R.drawable.smart_agri_product1);
                        viewHolder.titleText.setText("柳橙");
                    }else {
                        viewHolder.titleText.setText("香橙燒雞排");
                        viewHolder.pic.setImageResource(R.drawable.smart_agri_product2);
                    }
                }
                viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        class ViewHolder extends RecyclerView.ViewHolder{
            TextView titleText;
            ImageView pic;
            LinearLayout layout;

            ViewHolder(View view) {
                super(view);
                titleText = (TextView) view.findViewById(R.id.titleText);
                pic = (ImageView) view.findViewById(R.id.pic);
                // The click target is the item view's tabLayout, looked up once per holder.
                layout = (LinearLayout) view.findViewById(R.id.tabLayout);
            }
        }

        private final int widthOfItem;


        @Override
        public int getItemCount() {
            // Follows the shared list, so it is correct after updateData() changes the list.
            return list.size();
        }

    }


}
