/*
 * Shows the stored account's insulin records as a one-column list beneath a coloured header row,
 * on a screen with a top bar, four plan tabs and a record button. On creation it loads the
 * account, reads the model name from the intent, builds the views, logs the visit and asks the web
 * API for the list. The reply comes back through success, which replaces the adapter's rows. The
 * record button opens the insert screen for a result, and a successful return triggers a fresh
 * query. The inner adapter puts an optional header at position 0 and an optional footer at the
 * end, so record rows are shifted by one.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Implements the web API callback and the top-bar, tab and drawer interfaces, so the API helper
 * and the fragments can call back into this screen.
 */
public class InsulinRecordActivity extends AppCompatActivity implements Callback_WebApi , TopInterface, TabInterface, DrawerCallback {

    private static final String TAG = "InsulinRecordActivity";
    private Globals globals;
    private MenuList menu;
    private String modelName;
    private AccountData accountData;
    private DrawerLayout drawer;
    private List<JSONObject> libs;

    private RecyclerView recyclerView;
    private InsulinRecordRecyclerViewAdapter insulinRecordRecyclerViewAdapter;
    private List<JSONObject> list;

    /**
     * Request code shared by gotoInsertActivity and onActivityResult; the list is reloaded only
     * when a result carries this code.
     */
    private final int ADDINSULINRECORD = 0;
    private long mLastClickTime = 0;

    private Button recordBtn;
    private TextView accountName;

    /**
     * Index of this screen's tab among the four plan tabs. callHomeServiceLogApi maps 3 to log
     * type D, and a click on one of the first three tabs overwrites it just before leaving for
     * that tab.
     */
    private int selectTab = 3;
    private TabFragment tabFragment;

    private String picturePath = "";

    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            case "queryInsulinList":
                setQueryInsulinList(para);
                break;
        }
    }

    @Override
    public void fail(JSONObject para, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_homecoming_plan_insulin_record);
        initail();


    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks must pass: only a confirmed save from the insert screen re-queries, while a
        // cancelled return leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == ADDINSULINRECORD) {
            webapi_queryInsulinList();
        }
    }




    /**
     * Order matters here. The account must be loaded before setFindViewById, which shows the user
     * name and writes the visit log. The adapter created there must exist before setHeader
     * attaches a header. The query comes last so its reply finds the adapter ready.
     */
    private void initail() {

        globals = Globals.getInstance();
        globals.addActivity(this);
        // Loaded once per creation; the user name, account and medical record number read later
        // all come from this object.
        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();
        setHeader();
        setTop(modelName);
        webapi_queryInsulinList();

    }

    private void getDataFromIntent(){
        // May be null if the caller passed no extra; it is forwarded unchanged to the top bar, the
        // insert screen and the tab switch.
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {

        // Tabs 1 to 3 leave for another screen through setSelectTab. Tab 4 gets no listener
        // because it is the current screen, highlighted in setFindViewById.
        homecoming_plan_tab_1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                selectTab = 0;
                setSelectTab();
            }
        });

        homecoming_plan_tab_2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                selectTab = 1;
                setSelectTab();
            }
        });

        homecoming_plan_tab_3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                selectTab = 2;
                setSelectTab();
            }
        });



        recordBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                gotoInsertActivity();
            }
        });

    }




    private LinearLayout homecoming_plan_tab_1;
    private LinearLayout homecoming_plan_tab_2;
    private LinearLayout homecoming_plan_tab_3;
    private LinearLayout homecoming_plan_tab_4;

    private TextView homecoming_plan_tab_text_1;
    private TextView homecoming_plan_tab_text_2;
    private TextView homecoming_plan_tab_text_3;
    private TextView homecoming_plan_tab_text_4;

    private ImageView homecoming_plan_tab_iv_1;
    private ImageView homecoming_plan_tab_iv_2;
    private ImageView homecoming_plan_tab_iv_3;
    private ImageView homecoming_plan_tab_iv_4;

    private LinearLayout homecoming_plan_main_1;
    private LinearLayout homecoming_plan_main_2;

    /**
     * Binds the views and creates the adapter over the field list, so until a reply arrives the
     * activity and the adapter share one list object.
     */
    private void setFindViewById() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);


        list = new ArrayList<>();
        insulinRecordRecyclerViewAdapter = new InsulinRecordRecyclerViewAdapter(getBaseContext(), list);

        // A grid with a span count of 1 lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext() , 1));

        recyclerView.setAdapter(insulinRecordRecyclerViewAdapter);

        recyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), DividerItemDecoration.VERTICAL));

        homecoming_plan_tab_1 = (LinearLayout)findViewById(R.id.homecoming_plan_tab_1);
        homecoming_plan_tab_2 = (LinearLayout)findViewById(R.id.homecoming_plan_tab_2);
        homecoming_plan_tab_3 = (LinearLayout)findViewById(R.id.homecoming_plan_tab_3);
        homecoming_plan_tab_4 = (LinearLayout)findViewById(R.id.homecoming_plan_tab_4);

        homecoming_plan_tab_text_1 = (TextView)findViewById(R.id.homecoming_plan_tab_text_1);
        homecoming_plan_tab_text_2 = (TextView)findViewById(R.id.homecoming_plan_tab_text_2);
        homecoming_plan_tab_text_3 = (TextView)findViewById(R.id.homecoming_plan_tab_text_3);
        homecoming_plan_tab_text_4 = (TextView)findViewById(R.id.homecoming_plan_tab_text_4);

        homecoming_plan_tab_iv_1 = (ImageView)findViewById(R.id.homecoming_plan_tab_iv_1);
        homecoming_plan_tab_iv_2 = (ImageView)findViewById(R.id.homecoming_plan_tab_iv_2);
        homecoming_plan_tab_iv_3 = (ImageView)findViewById(R.id.homecoming_plan_tab_iv_3);
        homecoming_plan_tab_iv_4 = (ImageView)findViewById(R.id.homecoming_plan_tab_iv_4);

        homecoming_plan_main_1 = (LinearLayout)findViewById(R.id.homecoming_plan_main_1);

        recordBtn = (Button)findViewById(R.id.recordBtn);

        accountName = (TextView)findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());

        // Colours tab 4 to mark it as the active tab, matching the initial selectTab value of 3.
        homecoming_plan_tab_4.setBackgroundColor(ContextCompat.getColor(this, R.color.md_pink_400));
        homecoming_plan_tab_text_4.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));

        // Runs once per creation while selectTab still holds 3, so the visit is logged as log type
        // D.
        callHomeServiceLogApi();
    }

    /**
     * Builds the visit-log request from the account, a one-letter log type with a matching tab
     * label chosen by selectTab, a content sentence built around that label, and the device IP. An
     * index outside 0 to 3 returns before anything is sent. Any exception is printed and
     * swallowed, so a logging failure does not stop screen setup.
     */
    private void callHomeServiceLogApi() {
        try {
            Api_pub pub = new Api_pub(this);

            Map<String, String> para = new HashMap<>();
            para.put("account", accountData.getAccount());

            String tabName = "";
            switch (selectTab) {
                case 0:
                    para.put("logtype", "A");
                    tabName = "健檢訊息";
                    break;
                case 1:
                    para.put("logtype", "B");
                    tabName = "傷口照護";
                    break;
                case 2:
                    para.put("logtype", "C");
                    tabName = "行事曆";
                    break;
                case 3:
                    para.put("logtype", "D");
                    tabName = "胰島素紀錄表";
                    break;
                default:
                    return;
            }
            para.put("logcontent", String.format("進入 %s 應用服務", tabName));
            para.put("clientip", WifiUtil.getIPAddress(true));

            pub.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), para);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reuses the data-row layout, recoloured as a teal bar with white text, so the header shares
     * the rows' column layout. It is handed to the adapter as position 0.
     */
    private void setHeader() {

        // Inflated with the RecyclerView as parent but not attached, so its layout params suit the
        // list while the adapter decides where it goes.
        final View view = LayoutInflater.from(this).inflate(R.layout.activity_homecoming_plan_insulin_list_item, recyclerView, false);


        TextView dateText = (TextView) view.findViewById(R.id.dateText);
        TextView timeText = (TextView) view.findViewById(R.id.timeText);
        TextView brandTypeText = (TextView) view.findViewById(R.id.brandTypeText);
        TextView insulinTypeText = (TextView) view.findViewById(R.id.insulinTypeText);
        TextView injectText = (TextView) view.findViewById(R.id.injectText);
        LinearLayout layout =  (LinearLayout) view.findViewById(R.id.layout);
        layout.setBackgroundColor(Color.parseColor("#009997"));
        dateText.setTextColor(Color.parseColor("#ffffff"));
        timeText.setTextColor(Color.parseColor("#ffffff"));
        brandTypeText.setTextColor(Color.parseColor("#ffffff"));
        insulinTypeText.setTextColor(Color.parseColor("#ffffff"));
        injectText.setTextColor(Color.parseColor("#ffffff"));
        insulinRecordRecyclerViewAdapter.setHeaderView(view);
    }








    /**
     * Passes modelName along and waits for a result; onActivityResult re-queries when this returns
     * with RESULT_OK.
     */
    private void gotoInsertActivity(){
        Intent okIntent = new Intent();
        okIntent.setClass(this, InsulinRecordInsertActivity.class);
        okIntent.putExtra("modelName", modelName);
        startActivityForResult(okIntent, ADDINSULINRECORD);
    }

    /**
     * Refreshes the adapter from this.list. updateData clears the adapter's list and copies the
     * entries in, so the adapter keeps its own list object even after this.list has been
     * reassigned.
     */
    private void setGridView(List<JSONObject> list) {

        insulinRecordRecyclerViewAdapter.updateData(this.list);

    }



    /**
     * Reads only the first element of the reply. The status key may be spelled status or Status,
     * and if neither is present getString throws. A value of 1 means success and the List array
     * replaces the rows; any other value clears them and toasts err_msg. An empty reply changes
     * nothing. Example: [{"status":"1","List":[a,b]}] yields two rows, shown at positions 1 and 2
     * under the header.
     */
    private void setQueryInsulinList(JSONArray para) throws JSONException{
        if(para.length() > 0){
            String status = "";
            if(para.getJSONObject(0).has("status")){
                status = para.getJSONObject(0).getString("status");
            }else{
                status = para.getJSONObject(0).getString("Status");
            }
            if(status.equalsIgnoreCase("1")){
                JSONArray listArray = para.getJSONObject(0).getJSONArray("List");

                List<JSONObject> templibs = new ArrayList<>();
                // Copies each entry into a fresh list, so this.list is a new object by the time it
                // reaches updateData.
                for(int i = 0 ; i< listArray.length() ; i++){
                    templibs.add(listArray.getJSONObject(i));
                }

                this.list = templibs;
                setGridView(this.list);
            }else{

                this.list = new ArrayList<>();

                setGridView(this.list);

                Toast.makeText(this, para.getJSONObject(0).getString("err_msg"), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Sends the account's medical record number. The reply is handled in success under the name
     * queryInsulinList. This runs at startup and after each confirmed insert.
     */
    protected void webapi_queryInsulinList() {
        Api_pub api = new Api_pub(this);
        Map<String, String> apara = new HashMap<>();
        apara.put("medical_record_sno", accountData.getMedical_record_sno());
        api.queryInsulinList(globals.getVGHTaichungURLBase(), apara);
    }

    /**
     * Puts a new TopFragment with the given title into the top container. A first call adds it
     * without a back-stack entry; a later call replaces the current one and records the change on
     * the back stack.
     */
    public void setTop(String modeTitleName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment top = fragmentManager
                .findFragmentById(R.id.modeltopLayout);
        TopFragment _top_fragment = TopFragment.newInstance(modeTitleName, 22);
        if (top == null) {
            fragmentTransaction.add(R.id.modeltopLayout, _top_fragment,
                    TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, _top_fragment,
                    TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class
                    .getSimpleName());
            fragmentTransaction.commit();
        }

    }

    /**
     * Adapter positions run as follows: the header at 0 when set, then the record rows, then the
     * footer last when set. The adapter holds its own list, filled by updateData.
     */
    public class InsulinRecordRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<JSONObject> list;
        private LayoutInflater mInflater;
        //Item類型

        //正常
        public static final int TYPE_NORMAL = 2;
        //頭部
        public static final int TYPE_HEADER = 0;

        //底部
        public static final int TYPE_FOOTER = 1;

        /**
         * Header and footer are single view instances, each wrapped in a holder as is rather than
         * inflated per position.
         */
        private View mHeaderView;
        private View mFooterView;

        public InsulinRecordRecyclerViewAdapter(Context context, List<JSONObject> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        /**
         * Clears before adding, so libs must not be this adapter's own list, or the rows would end
         * up empty.
         */
        public void updateData(List<JSONObject> libs) {
            this.list.clear();
            this.list.addAll(libs);
            notifyDataSetChanged();
        }

        public View getHeaderView() {
            return mHeaderView;
        }

        public void setHeaderView(View headerView) {
            mHeaderView = headerView;
            // Announces one inserted item at position 0; once the field is set, getItemCount
            // includes the header.
            notifyItemInserted(0);
        }
        public View getFooterView() {
            return mFooterView;
        }

        public void setFooterView(View footerView) {
            mFooterView = footerView;
            // The field is set first, so getItemCount already includes the footer and
            // getItemCount()-1 is the footer's position.
            notifyItemInserted(getItemCount()-1);
        }

        /**
         * 決定item類型
         */
        @Override
        public int getItemViewType(int position) {
            // With neither extra view, every position is a record row.
            if(mHeaderView  == null && mFooterView==null){
                return TYPE_NORMAL;
            }
            if (position==0 && mHeaderView != null ) {
                return TYPE_HEADER;
            }
            // Example: a header, a footer and 3 records give 5 items, and position 4 is the
            // footer.
            if (mFooterView != null && position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return TYPE_NORMAL;
        }


        /**
         * The type code alone selects the view: header and footer holders wrap the stored views,
         * and any other type inflates a new row.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            if(mHeaderView != null && i == TYPE_HEADER){
                return new ViewHolder(mHeaderView);
            }
            if(mFooterView != null && i == TYPE_FOOTER){
                return new ViewHolder(mFooterView);
            }
            //這邊是利用前面建立的xml獲得layout然後向下傳遞
            View view = mInflater.inflate(R.layout.activity_homecoming_plan_insulin_list_item, viewGroup, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;

        }



        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // Header and footer carry fixed content, so they are not bound.
            if(getItemViewType(position)==TYPE_HEADER){
                return;
            }else if(getItemViewType(position)==TYPE_FOOTER){
                return;
            }

            if (viewHolder instanceof ViewHolder) {

                ViewHolder itemViewHolder = (ViewHolder) viewHolder;

                try {
                    // position-1 skips the header at position 0; with a header and 3 records,
                    // positions 1 to 3 read entries 0 to 2.
                    JSONObject itemObject = list.get(position-1);
                    // Missing keys become empty text instead of throwing.
                    String Insulin_day = itemObject.has("Insulin_day") ? itemObject.getString("Insulin_day") : "";
                    String BrandType_name = itemObject.has("BrandType_name") ? itemObject.getString("BrandType_name") : "";
                    String InsulinType_name = itemObject.has("InsulinType_name") ? itemObject.getString("InsulinType_name") : "";
                    String Insulin_num = itemObject.has("Insulin_num") ? itemObject.getString("Insulin_num") : "";


                    // A value like "2020/03/05 16:53:00" is split into "2020/03/05" and
                    // "16:53:00". A missing key gives "", which fails to parse, so the date and
                    // time views are left blank for that row.
                    String strFormat = "yyyy/MM/dd HH:mm:ss";
                    // Parsing and formatting both use the device's default time zone, so the clock
                    // time read from the record is the one shown.
                    SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
                    Date d = null;
                    try {
                        d = sdf.parse(Insulin_day);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                        String date = dateFormat.format(d);
                        String time = timeFormat.format(d);

                        itemViewHolder.dateText.setText(date);
                        itemViewHolder.timeText.setText(time);

                    } catch (ParseException e) {
                        e.printStackTrace();
                        itemViewHolder.dateText.setText("");
                        itemViewHolder.timeText.setText("");
                    }

                    itemViewHolder.brandTypeText.setText(BrandType_name);
                    itemViewHolder.insulinTypeText.setText(InsulinType_name);
                    itemViewHolder.injectText.setText(Insulin_num);



                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        }

        @Override
        public int getItemCount() {
            // Adds one slot for each extra view that is set: 3 records with only a header give 4
            // items.
            if(mHeaderView  == null && mFooterView==null){
                return list.size();
            }else if(mHeaderView  == null && mFooterView!=null){
                return list.size() + 1;
            } else if(mHeaderView  != null && mFooterView==null){
                return list.size() + 1;
            }else{
                return list.size() + 2;
            }
        }

        /**
         * One holder class serves all three item types.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout layout;
            TextView dateText;
            TextView timeText;
            TextView brandTypeText;
            TextView insulinTypeText;
            TextView injectText;

            ViewHolder(View itemView) {
                super(itemView);
                // Header and footer holders skip the lookups and leave the text fields null.
                // onBindViewHolder returns early for those types, so those fields are never read.
                if (itemView == mHeaderView) {
                    return;
                }
                if (itemView == mFooterView) {
                    return;
                }
                layout = (LinearLayout) itemView.findViewById(R.id.layout);
                dateText = (TextView) itemView.findViewById(R.id.dateText);
                timeText = (TextView) itemView.findViewById(R.id.timeText);
                brandTypeText = (TextView) itemView.findViewById(R.id.brandTypeText);
                insulinTypeText = (TextView) itemView.findViewById(R.id.insulinTypeText);
                injectText = (TextView) itemView.findViewById(R.id.injectText);

            }
        }

    }

    /* TabFragment 通知Activity Tab被選取 */
    @Override
    public void selectTab(int item) {

    }

    /**
     * Passes the chosen index and modelName to HomecomingPlanScheduleActivity.openTab to leave for
     * the chosen tab.
     */
    private void setSelectTab(){
        HomecomingPlanScheduleActivity.openTab(this, selectTab, modelName);
    }

    /* TopFragment 通知Activity RightButton被點選 */
    @Override
    public void topRightClick() {

    }

    /* TopFragment 通知Activity RightButton2被點選 */
    @Override
    public void topRightClick2() {

    }

    /* TopFragment 通知Activity LeftButton被點選 */
    @Override
    public void topLeftClick() {
        // Calls globals.exit with this activity's class name, then finishes; the back key uses the
        // same path.
        globals.exit(getLocalClassName());
        finish();
    }

    /**
     * Places the drawer menu in its container, choosing MenuListKing when the package name
     * contains the given marker and MenuList otherwise. An existing fragment is replaced, and
     * neither path adds to the back stack.
     */
    private void setMenu() {
        android.app.FragmentManager fragmentManager = this.getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        android.app.Fragment fragment = fragmentManager
                .findFragmentById(R.id.menulist);

        if (this.getPackageName().contains("KingMedTMCA")) {
            MenuListKing tMenu = new MenuListKing(this);
            if (fragment == null) {
                fragmentTransaction.add(R.id.menulist, tMenu);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, tMenu);
                fragmentTransaction.commit();
            }
        } else {
            menu = new MenuList(this);
            if (fragment == null) {
                fragmentTransaction.add(R.id.menulist, menu);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, menu);
                fragmentTransaction.commit();
            }
        }

    }

    /**
     * Builds tab labels from each record's Physical_type_name, or a single default label when data
     * is empty, and shows them in a TabFragment that starts at index 0. The visible count is the
     * smaller of the label count and the per-view setting: with a setting of 4, 2 labels show 2
     * and 6 labels show 4.
     */
    public void setTab(List<JSONObject> data) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment fragment = fragmentManager
                .findFragmentById(R.id.modeltabLayout);

        String[] tabData;
        if (data.size() > 0) {
            tabData = new String[data.size()];

            for (int i = 0; i < data.size(); i++) {
                JSONObject itemData = data.get(i);
                try {
                    tabData[i] = itemData.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            tabData = new String[]{"全部"};
        }

        int itemCountPerView = globals.getTabItemCountPerView();

        tabFragment = TabFragment.newInstance(tabData, 0, tabData.length < itemCountPerView ? tabData.length : itemCountPerView);
        if (fragment == null) {
            fragmentTransaction.add(R.id.modeltabLayout, tabFragment,
                    TabFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltabLayout, tabFragment,
                    TabFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class
                    .getSimpleName());
            fragmentTransaction.commit();
        }
    }


    /* DrawerCallback */
    @Override
    public void drawerCallback(int index) {
        // Looks up the drawer entry by index in the shared model map and opens its screen by
        // modelName; an entry without modelName is printed and ignored.
        JSONObject newJsonObject = globals.getModelMap().get(index);
        try {
            ModelUtil.drawerGoToActivity(this, newJsonObject.getString("modelName"), newJsonObject);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit path as the top bar's left button.
        topLeftClick();
    }

    private void goToActivity(String modelClassName){

    }



}
