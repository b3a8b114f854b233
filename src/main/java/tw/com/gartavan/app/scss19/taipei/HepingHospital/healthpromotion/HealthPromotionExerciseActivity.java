/*
 * Shows a signed-in patient's exercise prescriptions as a two-column grid with a suggestion text,
 * and lets the user switch to sibling health-promotion screens. onCreate runs initail, which loads
 * the stored account, builds the top bar from the intent's modelName, binds views and the adapter,
 * and then sends two web requests. Their JSON answers come back through success, which routes by
 * API name to fill either the grid or the suggestion text. A tab click sets selectTab, and
 * setSelectTab starts the matching activity, finishes this one and writes a usage log. The adapter
 * and the activity share the imageLoader field, which the adapter creates and topLeftClick clears.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.healthpromotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.WiseHealthVideoDetailActivity;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.MyImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * The second layout tab stands for this screen, so setFindViewById highlights it and it gets no
 * click listener.
 */
public class HealthPromotionExerciseActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface {
    private static final String TAG = "HealthPromotionVideoListActivity";
    private Globals globals;
    private AccountData accountData;
    private long mLastClickTime = 0;
    private String modelName;
    private TabFragment tabFragment;
    private LinearLayout mallLayout;
    private LinearLayout memberLayout;
    private EditText searchEdit;
    private RecyclerView recyclerView;
    private VideoRecyclerViewAdapter videoRecyclerViewAdapter;
    /**
     * Holds the latest prescription items. It starts as the adapter's own backing list, and
     * success replaces it with each freshly parsed list.
     */
    private List<JSONObject> list;
    private List<JSONObject> libs;
    private MyImageLoader imageLoader;
    private LinearLayout health_promotion_tab_1;
    private LinearLayout health_promotion_tab_2;
    private LinearLayout health_promotion_tab_3;
    private LinearLayout health_promotion_tab_4;
    private ImageView health_promotion_tab_iv_1;
    private ImageView health_promotion_tab_iv_2;
    private ImageView health_promotion_tab_iv_3;
    private ImageView health_promotion_tab_iv_4;
    private TextView health_promotion_tab_text_1;
    private TextView health_promotion_tab_text_2;
    private TextView health_promotion_tab_text_3;
    private TextView health_promotion_tab_text_4;
    /**
     * Index of the chosen tab, from 0 to 3. It starts at 1, the index that setSelectTab maps back
     * to this same screen.
     */
    private int selectTab=1;
    private GridView gridView;
    private TextView accountName;
    private TextView exercise_remind_text;

    @Override
    public void success(JSONArray resp, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + resp);

        switch (ApiName) {

            // Copies each element of List into a Java list, stores it in the list field and hands
            // it to the adapter. An empty response array leaves the grid as it was.
            case "queryPrescriptionList":
                if (resp.length() > 0) {
                    if (resp.getJSONObject(0).getString("status").equalsIgnoreCase("1")) {
                        JSONArray list = resp.getJSONObject(0).getJSONArray("List");
                        List<JSONObject> libs = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            libs.add(list.getJSONObject(i));
                        }
                        this.list = libs;
                        setGridView(libs);
                    } else {
                        String err_msg = resp.getJSONObject(0).getString("err_msg");
                    }
                }
                break;

            // setQuerySuggestList parses and shows the suggestion; any JSONException it throws
            // propagates out of success.
            case "querySuggestList":
                setQuerySuggestList(resp);
                break;
        }
    }

    @Override
    public void fail(JSONObject resp, String apiName) {
        // Failures are only logged. Every API name falls to the default branch, so the screen
        // keeps whatever it already showed.
        Logs.e(TAG, "ApiName = " + apiName + " para = " + resp);

        switch (apiName) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_health_promotion_exercise);
        initail();
    }

    /**
     * Order matters here. accountData must be loaded before setFindViewById writes the user name,
     * and modelName must be read before the top bar is built. The views and the adapter must exist
     * before the requests whose answers fill them.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();
        webapi_queryPrescriptionList();
        webapi_querySuggestList();
    }

    private void getDataFromIntent() {
        // modelName is passed on unchanged to every screen started from here. If the extra is
        // missing, the value is null.
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
        setTop(modelName);
    }

    /**
     * Each listener only stores an index and calls setSelectTab, which does the navigation.
     */
    private void setListener() {
        health_promotion_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab = 0;
                setSelectTab();
            }
        });

        health_promotion_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab = 2;
                setSelectTab();
            }
        });

        health_promotion_tab_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab = 3;
                setSelectTab();
            }
        });
    }

    private void setFindViewById() {
        memberLayout = findViewById(R.id.memberLayout);
        mallLayout = findViewById(R.id.mallLayout);
        searchEdit = findViewById(R.id.searchEdit);
        recyclerView = findViewById(R.id.recyclerView);
        list = new ArrayList<>();
        // The adapter keeps this same list object as its backing list. Its constructor also
        // creates the imageLoader that topLeftClick later clears.
        videoRecyclerViewAdapter = new VideoRecyclerViewAdapter(getBaseContext(), list);
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 2));
        recyclerView.setAdapter(videoRecyclerViewAdapter);
        // An orientation of 1 is the vertical constant, so dividers are drawn between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));
        health_promotion_tab_1 = findViewById(R.id.health_promotion_tab_1);
        health_promotion_tab_2 = findViewById(R.id.health_promotion_tab_2);
        health_promotion_tab_3 = findViewById(R.id.health_promotion_tab_3);
        health_promotion_tab_4 = findViewById(R.id.health_promotion_tab_4);
        health_promotion_tab_text_1 = findViewById(R.id.health_promotion_tab_text_1);
        health_promotion_tab_text_2 = findViewById(R.id.health_promotion_tab_text_2);
        health_promotion_tab_text_3 = findViewById(R.id.health_promotion_tab_text_3);
        health_promotion_tab_text_4 = findViewById(R.id.health_promotion_tab_text_4);
        health_promotion_tab_iv_1 = findViewById(R.id.health_promotion_tab_iv_1);
        health_promotion_tab_iv_2 = findViewById(R.id.health_promotion_tab_iv_2);
        health_promotion_tab_iv_3 = findViewById(R.id.health_promotion_tab_iv_3);
        health_promotion_tab_iv_4 = findViewById(R.id.health_promotion_tab_iv_4);

        accountName = findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());

        exercise_remind_text = findViewById(R.id.exercise_remind_text);

        // Tab 2 stands for this screen, so it alone starts in the pink highlight with white text.
        health_promotion_tab_2.setBackgroundColor(ContextCompat.getColor(this,R.color.md_pink_400));
        health_promotion_tab_text_2.setTextColor(ContextCompat.getColor(this,R.color.colorWhite));
    }

    /**
     * Each index opens its screen with the same modelName and finishes this activity, so screens
     * replace each other instead of stacking. Index 1 restarts this same screen. After navigating,
     * every index except 0 writes a usage log.
     */
    private void setSelectTab(){
        if(selectTab == 0){
            Intent intent = new Intent();
            intent.setClass(this, HealthPromotionPatientsAssociationActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
            finish();
        }else if(selectTab == 1){
            Intent intent = new Intent();
            intent.setClass(this, HealthPromotionExerciseActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
            finish();
        }else if(selectTab == 2){
            Intent intent = new Intent();
            intent.setClass(this, HealthPromotionVideoListActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
            finish();
        }else if(selectTab == 3){
            Intent intent = new Intent();
            intent.setClass(this, HealthPromotionInfoListActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
            finish();
        }

        if (selectTab != 0) {
            callHomeServiceLogApi();
        }
    }

    /**
     * Builds the log request from the account, a logtype letter with a message for selectTab, and
     * the device IP from WifiUtil. Any exception is printed and swallowed, so a logging failure
     * does not disturb the tab switch, which has already started.
     */
    private void callHomeServiceLogApi() {
        try {
            Api_pub api_pub = new Api_pub(this);
            Map<String, String> map = new HashMap<>();
            map.put("account", accountData.getAccount());
            String tabStr;
            // Each tab logs the service its screen offers: 0 is A, 1 is D, 2 is B and 3 is C. Any
            // other value returns without sending anything.
            switch (selectTab) {
                case 0:
                    tabStr = "病友會";
                    map.put("logtype", "A");
                    break;
                case 2:
                    tabStr = "衛教影片";
                    map.put("logtype", "B");
                    break;
                case 3:
                    tabStr = "飲食紀錄";
                    map.put("logtype", "C");
                    break;
                case 1:
                    tabStr = "運動處方";
                    map.put("logtype", "D");
                    break;
                default:
                    return ;
            }

            // For example, index 2 sends logtype "B" with logcontent "進入 衛教影片 應用服務".
            map.put("logcontent", String.format("進入 %s 應用服務", tabStr));
            map.put("clientip", WifiUtil.getIPAddress(true));
            api_pub.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter is not read; the call passes the list field, which success has just set to the
     * same parsed list. updateData clears the adapter's backing list and then refills it. This
     * works because, after success, the field no longer points at that backing list.
     */
    private void setGridView(List<JSONObject> list){
        videoRecyclerViewAdapter.updateData(this.list);
    }

    /**
     * Shows the trimmed Suggest_content of the first List entry. An entry without that field
     * leaves the text unchanged, and an empty List makes getJSONObject(0) throw. A status other
     * than "1" shows a fixed fallback label, and an empty array changes nothing.
     */
    private void setQuerySuggestList(JSONArray jsonArray)throws JSONException{
        if (jsonArray.length() > 0) {
            if (jsonArray.getJSONObject(0).getString("status").equalsIgnoreCase("1")) {
                JSONArray list = jsonArray.getJSONObject(0).getJSONArray("List");
                JSONObject jsonObject = list.getJSONObject(0);
                if(jsonObject.has("Suggest_content")){
                    exercise_remind_text.setText(jsonObject.getString("Suggest_content").trim());
                }
            } else {
                exercise_remind_text.setText("復健師建議");
            }
        }
    }

    /**
     * Asks for the prescriptions of the account's Medical_sno. The answer arrives in success under
     * "queryPrescriptionList".
     */
    protected void webapi_queryPrescriptionList() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> map = new HashMap();
        map.put("Medical_sno", accountData.getMedical_sno());
        api_pub.queryPrescriptionList(globals.getVGHTaichungURLBase(), map);
    }

    /**
     * Keyed by the account's medical record number; the answer arrives in success under
     * "querySuggestList".
     */
    protected void webapi_querySuggestList() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> map = new HashMap();
        map.put("medical_record_sno", accountData.getMedical_record_sno());
        api_pub.querySuggestList(globals.getVGHTaichungURLBase(), map);
    }


    /**
     * Puts a new TopFragment with the given title in the top container. The first call adds it;
     * later calls replace it and push the replacement on the back stack.
     */
    public void setTop(String name) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);

        TopFragment topFragement = TopFragment.newInstance(name,22);
        if (fragment == null) {
            ft.add(R.id.modeltopLayout, topFragement, TopFragment.class.getName()).commit();
        } else {
            ft.replace(R.id.modeltopLayout, topFragement, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * Binds prescription JSON objects to a grid item layout. It keeps the list reference it is
     * given and changes that list in place in updateData instead of copying it.
     */
    public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<JSONObject> list;
        private LayoutInflater mInflater;

        public VideoRecyclerViewAdapter(Context context, List<JSONObject> list) {
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
            imageLoader = new MyImageLoader(context);
        }

        /**
         * Because this clears before adding, passing the adapter's own backing list would leave it
         * empty. notifyDataSetChanged then redraws every cell.
         */
        public void updateData(List<JSONObject> list){
            this.list.clear();
            this.list.addAll(list);
            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.activity_wise_health_video_list_item, parent, false);
            VideoRecyclerViewAdapter.ViewHolder viewHolder = new VideoRecyclerViewAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VideoRecyclerViewAdapter.ViewHolder viewHolder = (VideoRecyclerViewAdapter.ViewHolder) holder;
            try {
                JSONObject jsonObject = list.get(position);
                String name = "";
                String pic = "";
                if(jsonObject.has("Prescription_title")){
                    name= jsonObject.getString("Prescription_title");
                }
                if(jsonObject.has("Prescription_img")){
                    pic = jsonObject.getString("Prescription_img");
                }

                imageLoader.DisplayImage(pic, viewHolder.pic);
                viewHolder.titleText.setText(name);
                // Tapping a cell opens the detail screen with modelName and the whole item
                // serialized as a JSON string under "data".
                viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HealthPromotionExerciseActivity.this, WiseHealthVideoDetailActivity.class);
                        intent.putExtra("modelName",modelName);
                        intent.putExtra("data",list.get(position).toString());
                        startActivity(intent);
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
         * Holds one cell's clickable layout, its image and two text views; onBindViewHolder fills
         * only the title.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            ImageView pic;
            TextView timeText,titleText;
            ViewHolder(View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.layout);
                pic = itemView.findViewById(R.id.pic);
                timeText = itemView.findViewById(R.id.timeText);
                titleText = itemView.findViewById(R.id.titleText);
            }
        }
    }

    /**
     * Turns each category's cate_name into a tab label. A category without that field leaves a
     * null label, and an empty list gives one fixed label. The fragment shows at most
     * getTabItemCountPerView labels at once: for example, 6 names with a count of 4 show 4, while
     * 2 names show 2. Adding and replacing work as in setTop.
     */
    public void setTab(List<JSONObject> cates) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltabLayout);
        String[] tabNames;
        if (cates.size() > 0) {
            tabNames = new String[cates.size()];
            for (int i = 0; i < cates.size(); i++) {
                JSONObject jsonObject = cates.get(i);
                try {
                    tabNames[i] = jsonObject.getString("cate_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            tabNames = new String[]{"全部"};
        }
        int showSize = globals.getTabItemCountPerView();
        tabFragment = TabFragment.newInstance(
                tabNames, 0, tabNames.length < showSize ? tabNames.length : showSize);

        if (fragment == null) {
            ft.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName()).commit();
        } else {
            ft.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the top bar's left button.
        topLeftClick();
    }

    @Override
    public void topLeftClick() {
        imageLoader.clearCache();
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        ModelUtil.goToActivity(this, "cart");
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void selectTab(int position) {

    }
}
