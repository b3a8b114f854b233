/*
 * Shows a list of hospitals fetched from a web API and, when one is tapped, fetches that
 * hospital's details and shows them in a WebView on the same screen. onCreate loads the layout
 * and, through initail, requests the list; Api_pub is built with this activity, and success()
 * routes each response by API name to setGridView or setDetail. A row tap reaches gotoDetail
 * through MyAdapter, which requests the detail call. Hiding productLayout1 in setDetail marks that
 * the detail is showing, and topLeftClick and onBackPressed read that visibility to choose between
 * going back to the list and closing the activity.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.smartagri;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class SmartAgriHospitalActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {

    private static final String TAG = "MallListActivity";
    private String modelName;
    private Globals globals;
    private AccountData accountData;
    /**
     * Elapsed-realtime timestamp of the last accepted row tap, used by gotoDetail to drop taps
     * less than one second apart.
     */
    private long mLastClickTime = 0;
    /**
     * Rows of the current list response; the same list object is handed to MyAdapter, so both read
     * the same entries, and row positions index into it.
     */
    private List<JSONObject> list;
    private TabFragment tabFragment;
    private ScrollView scrollView;
    private LinearLayout scrollLayout, productLayout, productLayout1, productLayout2;
    private TextView titleText, dateText, contentText, nodataText, detail_titleText;
    private RecyclerView recyclerView;
    private ImageView picView;
    private WebView webView;

    @Override
    public void success(JSONArray jsonArray, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + jsonArray);
        // Responses with any other API name fall through and are ignored.
        switch (apiName) {
            case "getNy_hospital":
                setGridView(jsonArray);
                break;
            case "getNy_hospitalInfo":
                setDetail(jsonArray);
                break;
        }

    }

    @Override
    public void fail(JSONObject jsonObject, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + jsonObject);
        switch (apiName) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_agri_hospital);
        // Runs after setContentView so the views and the top fragment container already exist.
        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        // The list request is sent last, after the views are bound, because its response handler
        // writes to nodataText and recyclerView.
        webapi_getNy_hospital();
    }

    private void getDataFromIntent() {
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
        setTop("農業醫院");
    }

    /**
     * Requests the detail of the row at index, keyed by its Hospital_sno; a row without that key
     * sends an empty hospital_sno.
     */
    private void gotoDetail(int index) {
        // ignore repeated taps within one second
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        JSONObject jsonObject = list.get(index);
        try {
            String hospital_sno = jsonObject.has("Hospital_sno") ? jsonObject.getString("Hospital_sno") : "";
            webapi_getNy_hospitalInfo(hospital_sno);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the detail panel from the first object of the response, reading Hospital_name and
     * Hospital_content and using empty text for a missing key.
     */
    private void setDetail(JSONArray jsonArray) throws JSONException {
        // Runs before the empty check so that both outcomes switch to the detail state that
        // topLeftClick looks for.
        productLayout1.setVisibility(View.GONE);
        if (jsonArray.length() < 1) {
            detail_titleText.setText("目前尚無資料可查詢");
            // Loading an empty page clears any earlier hospital's content from the WebView.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            return;
        }
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        String title = jsonObject.has("Hospital_name") ? jsonObject.getString("Hospital_name") : "";
        String content = jsonObject.has("Hospital_content") ? jsonObject.getString("Hospital_content") : "";
        detail_titleText.setText(title);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING exists only from API level 19, so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webView.loadDataWithBaseURL(null, getHtmlData(content), "text/html", "utf-8", null);
        // Both scroll positions are reset so a new detail starts at the top and not where the
        // previous one was scrolled.
        webView.scrollTo(0, 0);
        scrollView.scrollTo(0, 0);
    }

    /**
     * Wraps an HTML fragment in a full page whose viewport meta and img rule keep images within
     * the screen width; for example "<p>x</p>" becomes the head string, then "<p>x</p>", then
     * "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    private void setFindViewById() {
        productLayout = findViewById(R.id.productLayout);
        productLayout1 = findViewById(R.id.productLayout1);
        productLayout2 = findViewById(R.id.productLayout2);
        recyclerView = findViewById(R.id.recyclerView);
        titleText = findViewById(R.id.titleText);
        dateText = findViewById(R.id.dateText);
        contentText = findViewById(R.id.contentText);
        picView = findViewById(R.id.picView);
        nodataText = findViewById(R.id.nodataText);
        scrollLayout = findViewById(R.id.scrollLayout);

        detail_titleText = findViewById(R.id.detail_titleText);
        webView = findViewById(R.id.webView);
        scrollView = findViewById(R.id.scrollView);
    }

    /**
     * Expects a response whose first object holds a "List" array of hospitals; a missing key gives
     * an empty list and so the no-data text.
     */
    private void setGridView(JSONArray jsonArray) throws JSONException {
        // When the outer array is empty, only the no-data text is shown and list and the adapter
        // keep what they held before.
        if (jsonArray.length() < 1) {
            nodataText.setVisibility(View.VISIBLE);
            return;
        }
        // A new list and a new adapter are made on every response, so row positions always match
        // this response.
        list = new ArrayList<>();
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        JSONArray array = jsonObject.has("List") ? jsonObject.getJSONArray("List") : new JSONArray();
        for (int x = 0; x < array.length(); x++) {
            JSONObject jObject = array.getJSONObject(x);
            list.add(jObject);
        }
        if (list.size() < 1) {
            nodataText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the no-data text keeps its space in the layout.
            nodataText.setVisibility(View.INVISIBLE);
        }
        SmartAgriHospitalActivity.MyAdapter adapter = new SmartAgriHospitalActivity.MyAdapter(this, list, "1");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    protected void webapi_getNy_hospital() {
        Api_pub api = new Api_pub(this);
        Map<String, String> params = new HashMap<>();
        api.getNy_hospital(globals.getTargetURLBase(), params);
    }

    /**
     * The hospital_sno value from the tapped row is the only parameter sent.
     */
    protected void webapi_getNy_hospitalInfo(String hospital_sno) {
        Api_pub api = new Api_pub(this);
        Map<String, String> params = new HashMap<>();
        params.put("hospital_sno", hospital_sno);
        api.getNy_hospitalInfo(globals.getTargetURLBase(), params);
    }

    /**
     * Puts a TopFragment with the given title into modeltopLayout: added when the container is
     * empty, otherwise replaced and pushed onto the back stack.
     */
    public void setTop(String title) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment currentFragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(title, 6);
        if (currentFragment == null) {
            ft.add(R.id.modeltopLayout, topFragment,
                    TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, topFragment,
                    TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * Same add-or-replace pattern as setTop, for a TabFragment with three labels in
     * modeltabLayout.
     */
    public void setTab() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment currentFragment = fm.findFragmentById(R.id.modeltabLayout);
        tabFragment = TabFragment.newInstance(new String[]{"全部", "種子/肥料", "種植工具"}, 0, 3);
        if (currentFragment == null) {
            ft.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    @Override
    public void topLeftClick() {
        // from the detail view go back to the list, otherwise leave
        if(productLayout1.getVisibility()==View.GONE){
            productLayout1.setVisibility(View.VISIBLE);
        }else {
            // Globals is told about the exit by the local class name before the activity finishes.
            globals.exit(getLocalClassName());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key acts exactly like the top-left button, so from the detail state it returns
        // to the list and does not close the activity.
        topLeftClick();
    }

    @Override
    public void topRightClick() {
        // Opens another screen through ModelUtil with the key "cart".
        ModelUtil.goToActivity(this, "cart");
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void gridviewCallback(int index) {

    }

    @Override
    public void selectTab(int index) {

    }

    private void setListener() {

    }


    /**
     * 為RecyclerView準備的Adapter
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater mInflater;
        private Context context;
        private String index;
        private List<JSONObject> list;
        /**
         * A quarter of the device width from Globals; for example a width of 1080 gives 270.
         */
        private final int widthOfItem;

        MyAdapter(Context context, List<JSONObject> list, String index) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
            this.index = index;
            this.widthOfItem = Globals.getInstance().getDeviceWidth() / 4;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.activity_smart_agri_hospital_item, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Clears and refills the list it holds in place; because that list is the activity's list,
         * the activity sees the new rows too.
         */
        public void updateData(List<JSONObject> newList) {
            list.clear();
            list.addAll(newList);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            try {
                JSONObject jsonObject = list.get(position);
                String title = jsonObject.has("Hospital_name") ? jsonObject.getString("Hospital_name") : "";
                String date   = jsonObject.has("Hospital_describe") ? jsonObject.getString("Hospital_describe") : "";
                holder.nameText.setText(title);
                holder.memoText.setText(date);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the value given when this row was bound, and gotoDetail uses
                        // it to index the activity's list.
                        gotoDetail(position);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Every row in the list is shown; an empty list gives an empty RecyclerView.
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView nameText, memoText;
            ImageView pic;
            RelativeLayout layout;


            ViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.nameText);
                memoText = itemView.findViewById(R.id.memoText);
                pic = itemView.findViewById(R.id.pic);
                // The click target is the view with id tabLayout inside the row, and it is held as
                // a RelativeLayout.
                layout = itemView.findViewById(R.id.tabLayout);
            }
        }

    }

}
