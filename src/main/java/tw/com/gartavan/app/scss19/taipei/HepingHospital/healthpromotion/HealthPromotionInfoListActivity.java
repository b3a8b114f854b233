/*
 * Shows a secure screen that lists health-promotion entries grouped by library, plus a bar that
 * switches to three sibling screens. Startup reads the account and the model name, adds the top
 * fragment and then requests the library list for the account's department. When that list
 * arrives, its names become tabs and the first library is selected, which requests that library's
 * entries. Those entries replace the list behind the adapter, and a tapped row opens the detail
 * screen with that entry's JSON. The libs and list fields carry this state between the
 * asynchronous callbacks, and tab and row positions index into them.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.healthpromotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.WiseHealthInfoDetailActivity;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class HealthPromotionInfoListActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {
    private static final String TAG = "MallListActivity";

    private Globals globals;
    private ListView listView;
    /**
     * Entries of the selected library, in adapter order, so a row position from the adapter picks
     * the same entry in gridviewCallback.
     */
    private List<JSONObject> list;
    /**
     * Libraries in the order their names were handed to setTab, so tab index i maps to
     * libs.get(i).
     */
    private List<JSONObject> libs;
    private String modelName;
    /**
     * Time of the last accepted row tap on the elapsedRealtime clock, used to drop taps that come
     * less than 1000 ms later.
     */
    private long mLastClickTime = 0L;

    private LinearLayout health_promotion_tab_1;
    private LinearLayout health_promotion_tab_2;
    private LinearLayout health_promotion_tab_3;
    private LinearLayout health_promotion_tab_4;

    private TextView health_promotion_tab_text_1;
    private TextView health_promotion_tab_text_2;
    private TextView health_promotion_tab_text_3;
    private TextView health_promotion_tab_text_4;

    private ImageView health_promotion_tab_iv_1;
    private ImageView health_promotion_tab_iv_2;
    private ImageView health_promotion_tab_iv_3;
    private ImageView health_promotion_tab_iv_4;

    private TextView accountName;

    /**
     * Index of this screen in the order setSelectTab uses, where 3 is the list screen and 0 to 2
     * are the sibling screens.
     */
    private int selectTab = 3;

    private AccountData accountData;

    private TabFragment tabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_health_promotion_info_list);
        initail();
    }

    private void initail() {
        // The order matters: the account must load before setFindViewById shows its name, views
        // must exist before listeners attach, and the request goes last because its callback fills
        // those views.
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        webapi_getFeedingLib();
    }

    private void getDataFromIntent(){
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
        // On recreation the FragmentManager restores the top fragment, so a new one is only added
        // when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop(modelName);
        }
    }

    private void setListener(){
        // Only the first three bars get listeners; the fourth one stands for this screen.
        health_promotion_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 0;
                setSelectTab();
            }
        });

        health_promotion_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 1;
                setSelectTab();
            }
        });

        health_promotion_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 2;
                setSelectTab();
            }
        });
    }

    private void setFindViewById(){
        listView = findViewById(R.id.listView);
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

        // Highlights the fourth bar in pink with white text to mark this screen as the current
        // one.
        health_promotion_tab_4.setBackgroundColor(ContextCompat.getColor(this, R.color.md_pink_400));
        health_promotion_tab_text_4.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
    }

    /**
     * Each branch starts the target screen with the same modelName and finishes this one, so
     * switching tabs leaves only one of these screens on the back stack.
     */
    private void setSelectTab(){
        if (selectTab == 0 ) {
            Intent intent = new Intent();
            intent.setClass(this, HealthPromotionPatientsAssociationActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
            finish();
        } else if (selectTab == 1) {
            Intent intent = new Intent();
            intent.setClass(this, HealthPromotionExerciseActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
            finish();
        } else if (selectTab == 2) {
            Intent intent = new Intent();
            intent.setClass(this, HealthPromotionVideoListActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
            finish();
        } else if(selectTab == 3) {
            Intent intent = new Intent();
            intent.setClass(this, HealthPromotionInfoListActivity.class);
            intent.putExtra("modelName", modelName);
            startActivity(intent);
            finish();
        }

        // A visit log is sent for every index but 0, and it runs after startActivity and finish
        // have been called on the same thread.
        if (selectTab != 0) {
            callHomeServiceLogApi();
        }
    }

    /**
     * The log type letter follows the tab's screen: 0 is A, 1 is D, 2 is B and 3 is C. Any other index
     * returns without sending. Exceptions are only printed, so a logging failure never blocks
     * navigation.
     */
    private void callHomeServiceLogApi() {
        try {
            Api_pub api_pub = new Api_pub(this);
            Map<String, String> para = new HashMap<>();
            para.put("account", accountData.getAccount());

            String title = "";
            switch (selectTab) {
                case 0: {
                    title = "病友會";
                    para.put("logtype", "A");
                    break;
                }
                case 2: {
                    title = "衛教影片";
                    para.put("logtype", "B");
                    break;
                }
                case 3: {
                    title = "飲食紀錄";
                    para.put("logtype", "C");
                    break;
                }
                case 1: {
                    title = "運動處方";
                    para.put("logtype", "D");
                    break;
                }
                default: {
                    return;
                }
            }

            // The title from the switch goes into the log text, so each tab produces its own
            // message.
            para.put("logcontent", String.format("進入 %s 應用服務", title));

            // The client IP comes from WifiUtil with true passed as its flag, and any exception it
            // throws is caught below with the rest.
            para.put("clientip", WifiUtil.getIPAddress(true));

            api_pub.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), para);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new adapter is built on each call instead of refreshing the old one, so the ListView
     * always shows the list it was given.
     */
    private void setGridView(List<JSONObject> list) {
        Adapter adapter = new Adapter(this, list);
        listView.setAdapter(adapter);
    }

    /**
     * Rows bind to the list given at construction, and clicks go back to the host through
     * GridviewCallback.
     */
    class Adapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private GridviewCallback callback;
        private List<JSONObject> list;

        class ViewHolder {
            TextView titleText, dateText;
            LinearLayout layout;
            ImageView pic;
        }

        public Adapter(Context context, List<JSONObject> list) {
            // The context is cast to GridviewCallback, so the adapter needs a host that implements
            // it; here that host is this activity.
            callback = (GridviewCallback) context;
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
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
            ViewHolder viewHolder;

            // A new row is inflated only when there is no view to reuse; a reused row takes its
            // ViewHolder from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.activity_wise_health_info_list_item, null);
                viewHolder.layout = convertView.findViewById(R.id.layout);
                viewHolder.pic = convertView.findViewById(R.id.pic);
                viewHolder.titleText = convertView.findViewById(R.id.titleText);
                viewHolder.dateText = convertView.findViewById(R.id.dateText);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            JSONObject obj = list.get(position);
            try {
                // A missing key gives an empty string, which overwrites any text left by the row
                // this view showed before.
                String titleText = obj.has("nour_content_title") ? obj.getString("nour_content_title") : "";
                String dateText = obj.has("cdate") ? obj.getString("cdate") : "";
                viewHolder.titleText.setText(titleText);
                viewHolder.dateText.setText(dateText);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The listener is set again on every bind so the position it captures matches the row
            // now shown in a reused view.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.gridviewCallback(position);
                }
            });

            return convertView;
        }
    }

    /**
     * The reply comes back through success with ApiName "getFeedingLib" and ends up building the
     * tabs.
     */
    protected void webapi_getFeedingLib() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<>();
        // Libraries are scoped to the signed-in account's department number.
        para.put("department_sno", accountData.getDepartment_sno());

        api_pub.getFeedingLib(globals.getVGHTaichungURLBase(), para);
    }

    /**
     * Called from selectTab with the chosen library's nour_sno, and its reply arrives in success
     * as "getFeeding".
     */
    protected void webapi_getFeeding(String nour_sno) {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<>();
        para.put("nour_sno", nour_sno);

        api_pub.getFeeding(globals.getVGHTaichungURLBase(), para);
    }

    @Override
    public void success(JSONArray response, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + response);
        switch (ApiName) {
            case "getFeeding": {
                if (response.length() > 0) {
                    JSONArray malllist = response.getJSONObject(0).getJSONArray("list");
                    List<JSONObject> list = new ArrayList<>();
                    for (int i = 0; i < malllist.length(); i++) {
                        list.add(malllist.getJSONObject(i));
                    }

                    // Replaces the shared list before the adapter is built, so row clicks and the
                    // rows shown use the same entries.
                    this.list = list;
                    setGridView(this.list);
                }
                break;
            }
            case "getFeedingLib": {
                if (response.length() > 0) {
                    JSONArray malllist = response.getJSONObject(0).getJSONArray("list");

                    List<JSONObject> list = new ArrayList<>();
                    for (int i = 0; i < malllist.length(); i++) {
                        list.add(malllist.getJSONObject(i));
                    }

                    // setTab reads its argument rather than the field; libs is assigned before
                    // selectTab(0) because selectTab reads libs.
                    setTab(list);
                    libs = list;
                    // Loads the first library, matching the tab that TabFragment is created with
                    // as selected (index 0).
                    selectTab(0);
                }
                break;
            }
        }
    }

    @Override
    public void fail(JSONObject response, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + response);
        switch (ApiName) {

        }
    }

    public void setTop(String top) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment topframBase = manager.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = null;

        // The fragment is built with the title text and the value 22.
        topFragment = TopFragment.newInstance(top, 22);

        // An empty container gets a plain add; an existing top fragment is replaced and the step
        // goes on the back stack.
        if (null == topframBase) {
            transaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    public void setTab(List<JSONObject> libs) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment topframBase = manager.findFragmentById(R.id.modeltabLayout);
        // The most tabs shown at once, taken from globals and capped below at the number of tab
        // names.
        int showContentCount = globals.getTabItemCountPerView();
        String[] temp = null;

        if (libs.size() > 0) {
            temp = new String[libs.size()];
            for (int i = 0; i < libs.size(); i++) {
                final JSONObject obj = libs.get(i);
                try {
                    // A library without "nour_name" leaves a null at that index, so the tab count
                    // still equals libs.size().
                    temp[i] = obj.getString("nour_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no libraries a single placeholder tab is shown; selectTab then finds no library
            // for it and sends no request.
            temp = new String[]{"全部"};
        }

        // For example, a limit of 4 with two libraries shows 2 tabs, while six libraries show 4.
        showContentCount = temp.length < showContentCount ? temp.length : showContentCount;
        // Tab 0 starts selected, matching the selectTab(0) call made after this returns.
        tabFragment = TabFragment.newInstance(temp, 0, showContentCount);

        if (null == topframBase) {
            transaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            // The back stack entry uses the TopFragment name, like the one setTop adds.
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void topLeftClick() {
        // Passes this screen's local class name to Globals.exit and then closes the screen.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // The right top button hands navigation to ModelUtil with the "cart" key.
        ModelUtil.goToActivity(this, "cart");
    }

    @Override
    public void topRightClick2() {
    }

    @Override
    public void selectTab(int position) {
        // With no libraries only the placeholder tab exists
        if (position < 0 || position >= libs.size()) {
            return;
        }
        JSONObject temp = libs.get(position);

        try {
            // A library without "nour_sno" is only logged, and the current list stays on screen.
            webapi_getFeeding(temp.getString("nour_sno"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gridviewCallback(int position) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }

        // The timestamp is set before the screen starts, so a second tap during the transition is
        // dropped.
        mLastClickTime = SystemClock.elapsedRealtime();

        Intent intent = null;
        intent = new Intent(this, WiseHealthInfoDetailActivity.class);
        intent.putExtra("modelName", modelName);
        intent.putExtra("data", list.get(position).toString());
        startActivity(intent);
    }
}
