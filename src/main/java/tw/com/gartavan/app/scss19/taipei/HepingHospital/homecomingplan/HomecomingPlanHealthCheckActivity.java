/*
 * Lists health-check items from a web API, lets the user pick one, and opens a detail or
 * reservation screen for it. On creation it reads the stored account and the intent's model name,
 * binds views, writes a home-service log entry, builds the top bar, and then queries the item
 * types. The types response picks the first type whose name contains a fixed keyword and queries
 * that type's items; the items response fills the adapter. The adapter holds one selected
 * position, which the next button and the detail screen's result both read or change. Tabs other
 * than the first open the schedule activity.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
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
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Each Api_pub here is built with this activity, so responses come back through success and fail,
 * told apart by API name; the activity also receives top-bar, tab and drawer events.
 */
public class HomecomingPlanHealthCheckActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback {

    private final static String TAG = "HealthCheckActivity";

    private TextView accountName;
    private Globals globals;

    private TabFragment tabFragment;
    private MenuList menu;
    private List<JSONObject> list, libs;
    private DrawerLayout drawer;
    private RecyclerView recyclerView;
    private HealthCheckRecyclerViewAdapter healthCheckRecyclerViewAdapter;
    private AccountData accountData;
    private LinearLayout homecoming_plan_tab_1, homecoming_plan_tab_2, homecoming_plan_tab_3, homecoming_plan_tab_4, homecoming_plan_main_1;
    private ImageView homecoming_plan_tab_iv_1, homecoming_plan_tab_iv_2, homecoming_plan_tab_iv_3, homecoming_plan_tab_iv_4;
    private TextView homecoming_plan_tab_text_1, homecoming_plan_tab_text_2, homecoming_plan_tab_text_3, homecoming_plan_tab_text_4;
    private Button nextBtn;
    private String modelName;
    /**
     * Used both as the jump type for goToActivity and as the request code, so onActivityResult
     * knows which screen returned: 0 is the detail screen and 1 is the reservation screen.
     */
    private final int CHEKDETAIL = 0, RESERVATION = 1;
    private long mLastClickTime = 0;


    /**
     * Index of the bottom tab. It stays 0 on this screen, so the entry log is type A. The tab
     * listeners set it to 1 to 3 just before handing off to the schedule activity.
     */
    private int selectTab = 0;


    @Override
    public void success(JSONArray result, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + result);
        switch (apiName) {
            case "queryPhysicalTypeList":
                // An empty array is dropped, so the list keeps whatever it showed before.
                if (result.length() > 0) {
                    setPhysicalTypeList(result);
                }
                break;
            case "queryPhysicalList":

                if (result.length() > 0) {
                    setPhysicalList(result);
                }

                break;
        }

    }

    @Override
    public void fail(JSONObject volleyError, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + volleyError);
        switch (apiName) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides this window's content in the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_homecoming_plan_health_check);
        // Must run after setContentView because the setup calls findViewById.
        initail();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK. From the detail screen it reads "select" (default -1), checks
        // that row, and opens the reservation for the same row. For example, select 2 checks row 2
        // and sends list item 2 onward. A result from the reservation clears the selection.
        super.onActivityResult(requestCode, resultCode, data);
        int select = 0;
        if (resultCode == RESULT_OK) {
            Log.e(TAG, requestCode + "\n" + resultCode + "\n" + data.toString());
            switch (requestCode) {
                case CHEKDETAIL:
                    select = data.getIntExtra("select", -1);
                    healthCheckRecyclerViewAdapter.setSelectedPos(select);
                    goToActivity(select, RESERVATION);
                    break;
                case RESERVATION:
                    healthCheckRecyclerViewAdapter.setSelectedPos(-1);
                    break;
            }


        }
    }

    private void initail() {
        // Order matters: the account is loaded before views because setFindViewById shows its name
        // and the log call reads it, modelName is read before setTop uses it as the title, and the
        // query runs last once the adapter exists.
        globals = Globals.getInstance();
        globals.addActivity(this);
        daoAccount dao_account = daoAccount.getInstance(this);
        accountData = dao_account.getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        setTop(modelName);
        webapi_queryPhysicalTypeList();
    }

    private void getDataFromIntent() {
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        // Tab 1 gets no listener because it is the current screen; tabs 2 to 4 pass indexes 1 to
        // 3.
        homecoming_plan_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 1;
                setSelectTab();

            }
        });

        homecoming_plan_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 2;
                setSelectTab();

            }
        });
        homecoming_plan_tab_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 3;
                setSelectTab();

            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // -1 means no row is checked, so a prompt is shown instead of opening the
                // reservation.
                int select = healthCheckRecyclerViewAdapter.getSelectedPos();
                if (select == -1) {
                    MyAlertDialog.ShowConfirmDialog(HomecomingPlanHealthCheckActivity.this, "", "請選擇健檢項目!", null);


                } else {
                    goToActivity(select, RESERVATION);

                }


            }
        });
    }


    private void setFindViewById() {

        // Builds the adapter over an empty list before any data arrives; later responses fill it
        // through updateData.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        list = new ArrayList<>();
        healthCheckRecyclerViewAdapter = new HealthCheckRecyclerViewAdapter(getBaseContext(), list);
        // A GridLayoutManager with span count 1 lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 1));
        recyclerView.setAdapter(healthCheckRecyclerViewAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), DividerItemDecoration.VERTICAL));
        homecoming_plan_tab_1 = (LinearLayout) findViewById(R.id.homecoming_plan_tab_1);
        homecoming_plan_tab_2 = (LinearLayout) findViewById(R.id.homecoming_plan_tab_2);
        homecoming_plan_tab_3 = (LinearLayout) findViewById(R.id.homecoming_plan_tab_3);
        homecoming_plan_tab_4 = (LinearLayout) findViewById(R.id.homecoming_plan_tab_4);
        homecoming_plan_tab_text_1 = (TextView) findViewById(R.id.homecoming_plan_tab_text_1);
        homecoming_plan_tab_text_2 = (TextView) findViewById(R.id.homecoming_plan_tab_text_2);
        homecoming_plan_tab_text_3 = (TextView) findViewById(R.id.homecoming_plan_tab_text_3);
        homecoming_plan_tab_text_4 = (TextView) findViewById(R.id.homecoming_plan_tab_text_4);
        homecoming_plan_tab_iv_1 = (ImageView) findViewById(R.id.homecoming_plan_tab_iv_1);
        homecoming_plan_tab_iv_2 = (ImageView) findViewById(R.id.homecoming_plan_tab_iv_2);
        homecoming_plan_tab_iv_3 = (ImageView) findViewById(R.id.homecoming_plan_tab_iv_3);
        homecoming_plan_tab_iv_4 = (ImageView) findViewById(R.id.homecoming_plan_tab_iv_4);
        homecoming_plan_main_1 = (LinearLayout) findViewById(R.id.homecoming_plan_main_1);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        accountName = (TextView) findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());
        // Marks the first tab as the active one with a pink background and white text.
        homecoming_plan_tab_1.setBackgroundColor(ContextCompat.getColor(this, R.color.md_pink_400));
        homecoming_plan_tab_text_1.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        // Runs while selectTab is still 0, so the log sent is type A.
        callHomeServiceLogApi();
    }

    private void setSelectTab() {
        // The schedule activity's openTab gets the tab index and the model name for the target
        // screen.
        HomecomingPlanScheduleActivity.openTab(this, selectTab, modelName);
    }

    /**
     * Single-choice list: mSelectedPos is the one checked row, or -1 for none, and only payload
     * rebinds redraw the checkboxes when it moves.
     */
    public class HealthCheckRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater mInflater;
        private List<JSONObject> list;
        private int mSelectedPos = -1;

        // data is passed into the constructor
        public HealthCheckRecyclerViewAdapter(Context context, List<JSONObject> list) {
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        public void updateData(List<JSONObject> specificList) {
            // Clears first and then copies, so the argument must be a different list object from
            // the adapter's own; otherwise clear would empty both before the copy. The adapter
            // keeps the list object it was built with.
            list.clear();
            list.addAll(specificList);
            notifyDataSetChanged();
        }

        // inflates the row layout from xml when needed
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = mInflater.inflate(R.layout.activity_homecoming_plan_list_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Left empty: RecyclerView binds through the payload overload below, which does all the
         * work.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        // binds the data to the views in each cell; a non-empty payload only refreshes the check state
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payload) {

            // The cast holds because onCreateViewHolder creates only this ViewHolder type.
            final ViewHolder viewHolder = (ViewHolder) holder;

            try {
                // An empty payload means a full bind. A non-empty one comes from
                // notifyItemChanged(pos, 0) and only redraws the check mark.
                if (payload.isEmpty()) {
                    JSONObject jsonObject = list.get(position);
                    // A missing title shows an empty string instead of throwing.
                    String name = jsonObject.has("Physical_title") ? jsonObject.getString("Physical_title") : "";
                    viewHolder.titleText.setText(name);
                    // Throws on an item without Physical_content. The catch below then skips the
                    // check state and both click listeners for that row.
                    jsonObject.getString("Physical_content");
                    viewHolder.checkBox.setChecked(mSelectedPos == position ? true : false);


                } else {
                    viewHolder.checkBox.setChecked(mSelectedPos == position ? true : false);
                }

                // Listeners are set again on every bind, payload binds included, so they always
                // capture the row's current position.
                viewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the title opens the detail screen for a result; its RESULT_OK
                        // brings the chosen row back to onActivityResult.
                        goToActivity(position, CHEKDETAIL);
                    }
                });

                viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a new row checks it and redraws the old one through a payload.
                        // For example, with row 1 selected, tapping row 3 refreshes row 1
                        // unchecked and sets mSelectedPos to 3.
                        if (mSelectedPos != position) {
                            viewHolder.checkBox.setChecked(true);
                            if (mSelectedPos != -1) {
                                // The payload value only needs to be non-empty to take the
                                // partial-bind branch.
                                notifyItemChanged(mSelectedPos, 0);
                            }
                            mSelectedPos = position;

                        } else {  // the checked row tapped again shows unchecked: nothing is chosen
                            mSelectedPos = -1;
                        }


                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        public int getSelectedPos() {
            return mSelectedPos;
        }

        public void setSelectedPos(int selectedPos) {
            // Refreshes both the old and the new row with a payload. For example, going from 4 to
            // 2 redraws row 4 unchecked and row 2 checked.
            int lastSelectedPos = mSelectedPos;
            mSelectedPos = selectedPos;
            notifyItemChanged(lastSelectedPos, 0);
            notifyItemChanged(mSelectedPos, 0);
        }

        // total number of cells
        @Override
        public int getItemCount() {
            return list.size();
        }


        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout layout, titleLayout;
            TextView titleText;
            CheckBox checkBox;


            ViewHolder(View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.layout);
                titleLayout = itemView.findViewById(R.id.titleLayout);
                titleText = itemView.findViewById(R.id.titleText);
                checkBox = itemView.findViewById(R.id.checkBox);


            }

        }
    }

    private void callHomeServiceLogApi() {
        // Maps selectTab to a log type and a label: 0 to A, 1 to B, 2 to C, 3 to D. Any other
        // value returns without sending. Any exception is printed and swallowed, so logging never
        // blocks the screen.
        try {
            Api_pub api = new Api_pub(this);
            Map<String, String> params = new HashMap<>();
            String putType = "";
            switch (selectTab) {
                case 0:
                    putType = "健檢訊息";
                    params.put("logtype", "A");
                    break;
                case 1:
                    putType = "傷口照護";
                    params.put("logtype", "B");

                    break;
                case 2:
                    putType = "行事曆";
                    params.put("logtype", "C");
                    break;
                case 3:
                    putType = "胰島素紀錄表";
                    params.put("logtype", "D");
                    break;
                default:
                    return;
            }
            params.put("account", accountData.getAccount());
            // The label is formatted into a fixed sentence, and the client IP comes from
            // WifiUtil.getIPAddress(true).
            params.put("logcontent", String.format("進入 %s 應用服務", putType));
            params.put("clientip", WifiUtil.getIPAddress(true));
            // Posts to the target base URL, not the base used by the physical-list queries.
            api.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToActivity(int position, int jump_to_type) {

        // The position indexes the activity's list, which holds the same items in the same order
        // as the adapter's list after updateData.
        JSONObject jsonObject = list.get(position);
        Intent intent = new Intent();
        if (jump_to_type == CHEKDETAIL) {
            intent.setClass(this, HomecomingPlanHealthCheckDetailActivity.class);
        } else {
            intent.setClass(this, HomecomingPlanHealthCheckReservationActivity.class);
        }
        intent.putExtra("modelName", modelName);
        intent.putExtra("detail", jsonObject.toString());
        intent.putExtra("select", position);
        // The whole item travels as a JSON string under "detail", with its position under "select"
        // so the detail screen can return it.
        intent.putExtra("type", 0);


        // The request code equals the jump type, which is how onActivityResult tells the two
        // screens apart.
        if (jump_to_type == CHEKDETAIL) {
            startActivityForResult(intent, CHEKDETAIL);
        } else {
            startActivityForResult(intent, RESERVATION);
        }


    }


    private void setPhysicalTypeList(JSONArray result) throws JSONException {
        String strMegCode = "";
        if (result.length() > 0) {
            JSONObject jsonObject = result.getJSONObject(0);
            // Accepts the status key in either casing; the value "1" is treated as success.
            String status = jsonObject.has("status") ? "status" : "Status";
            strMegCode = result.getJSONObject(0).getString(status);
            if (strMegCode.equalsIgnoreCase("1")) {
                JSONArray jsonArray = result.getJSONObject(0).getJSONArray("List");
                // Only the first type whose name contains the keyword is queried, because of the
                // break. If no name matches, no item query is made.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String physicalTypeName = jsonObject1.getString("Physical_type_name");
                    if (physicalTypeName.indexOf("一般") >= 0) {
                        webapi_queryPhysicalList(jsonObject1.getString("Physical_type_sno"));
                        break;
                    }
                }
            } else {
                String err_msg = result.getJSONObject(0).getString("err_msg");
                // On a non-success status it queries type "1" directly.
                webapi_queryPhysicalList("1");
            }
        }
    }

    private void setPhysicalList(JSONArray result) throws JSONException {
        String strMegCode = "";
        if (result.length() > 0) {
            JSONObject jsonObject = result.getJSONObject(0);
            String status = jsonObject.has("status") ? "status" : "Status";
            strMegCode = result.getJSONObject(0).getString(status);


            // On success each List entry is copied as is. The new list replaces the activity's
            // list reference before it reaches the adapter.
            if (strMegCode.equalsIgnoreCase("1")) {
                JSONArray jsonArray = result.getJSONObject(0).getJSONArray("List");
                List<JSONObject> spinnerList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    spinnerList.add(jsonObject1);


                }
                list = spinnerList;
                setGridView(spinnerList);

            } else {

                // fallback items shown when the server reports a failure
                String[] healthCheckArr = {"公務人員健檢", "半日精緻健檢", "一日健康檢查", "癌症篩檢-MRI磁振造影", "肺癌篩檢-LDCT低劑量電腦斷層", "心肌梗塞篩檢-MDCT心臟電腦斷層", "專案-全身磁振造影+一日健康檢查", "鴻福專案-正子+一日健康檢查"};
                // On failure, fallback items are built with the same keys the adapter and the next
                // screens read, so binding and navigation work unchanged.
                List<JSONObject> stringList = new ArrayList<>();
                for (int i = 0; i < healthCheckArr.length; i++) {
                    JSONObject jsonObject1 = new JSONObject();
                    // The serial is a fixed prefix plus the 1-based index, so the first item's
                    // serial ends in 1 and the eighth's ends in 8.
                    jsonObject1.put("Physical_sno", "202003200" + (i + 1));
                    jsonObject1.put("Physical_type_sno", "1");
                    jsonObject1.put("Physical_title", healthCheckArr[i]);
                    jsonObject1.put("Physical_content", healthCheckArr[i]);
                    jsonObject1.put("Cdate", "2020/3/20 15:00:00");
                    jsonObject1.put("Click_num", "1");
                    stringList.add(jsonObject1);

                }
                list = stringList;
                setGridView(stringList);

                String err_msg = result.getJSONObject(0).getString("err_msg");

            }
        }
    }

    private void setGridView(List<JSONObject> list) {


        // Passes this.list, which setPhysicalList assigns just before, into the adapter for
        // copying.
        healthCheckRecyclerViewAdapter.updateData(this.list);

    }

    /******
     * Web Api
     */
    protected void webapi_queryPhysicalTypeList() {
        // Sends Medical_sno from the stored account; the reply arrives in success as
        // "queryPhysicalTypeList".
        Api_pub api = new Api_pub(this);
        Map<String, String> params = new HashMap<>();
        params.put("Medical_sno", accountData.getMedical_sno());
        api.queryPhysicalTypeList(globals.getVGHTaichungURLBase(), params);
    }

    protected void webapi_queryPhysicalList(String physical_type_sno) {
        Api_pub api = new Api_pub(this);
        Map<String, String> params = new HashMap<>();
        // queryType is always "1" here; the reply arrives in success as "queryPhysicalList" and
        // fills the list.
        params.put("physical_type_sno", physical_type_sno);
        params.put("queryType", "1");
        api.queryPhysicalList(globals.getVGHTaichungURLBase(), params);

    }

    public void setTop(String name) {
        // The first call adds the top fragment. Later calls replace it and push the change onto
        // the back stack.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);

        TopFragment topFragment = TopFragment.newInstance(name, 22);
        if (fragment == null) {
            transaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    private void setMenu() {

        // Uses the framework fragment manager because the menu fragments are added through an
        // android.app transaction.
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        android.app.Fragment fragment = fragmentManager.findFragmentById(R.id.menulist);


        // A package name containing the given text selects MenuListKing; any other app gets
        // MenuList, which is also kept in the menu field.
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menu = new MenuListKing(this);
            if (fragment == null) {

                transaction.add(R.id.menulist, menu);
                transaction.commit();
            } else {

                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }
        } else {
            menu = new MenuList(this);
            if (fragment == null) {

                transaction.add(R.id.menulist, menu);
                transaction.commit();
            } else {

                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }
        }
    }

    public void setTab(List<JSONObject> libs) {
        // Each tab label is a Physical_type_name; an empty list gives one default label. A missing
        // name leaves a null label at that index.
        String[] val = new String[]{};
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltabLayout);

        if (libs.size() > 0) {
            String[] tab = new String[libs.size()];
            for (int i = 0; i < libs.size(); i++) {
                JSONObject jsonObject = libs.get(i);
                try {
                    String tabName = jsonObject.getString("Physical_type_name");
                    tab[i] = tabName;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            val = tab;
        } else {
            String[] tab = new String[]{"全部"};
            val = tab;
        }

        int tablimit = globals.getTabItemCountPerView();
        // The visible tab count is the smaller of the label count and the per-view limit. For
        // example, 5 labels with a limit of 4 show 4.
        tabFragment = TabFragment.newInstance(val, 0, (val.length < tablimit) ? val.length : tablimit);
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
        // Tells globals to exit using this activity's local class name, then finishes the
        // activity.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void selectTab(int index) {
        // Looks up the tapped tab's type in libs and reloads the items for that type serial.
        final JSONObject jsonObject = libs.get(index);
        try {
            String physical_type_sno = jsonObject.getString("Physical_type_sno");
            webapi_queryPhysicalList(physical_type_sno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawerCallback(int val) {
        // Looks up the model entry for the drawer index in the global model map and navigates
        // through ModelUtil using its modelName.
        JSONObject jsonObject = globals.getModelMap().get(val);
        try {
            ModelUtil.drawerGoToActivity(this, jsonObject.getString("modelName"), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit path as the top-left button.
        topLeftClick();
    }

}
