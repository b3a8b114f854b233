/*
 * Shows a screen for booking extra health-check items alongside one item handed in through the
 * launching Intent. On start it reads that item from the Intent, finds the views, adds the top bar
 * and asks the web API for the item list. Replies come back through success, which fills the list
 * shown in the RecyclerView, or shows a confirmation dialog after a booking is sent. The
 * activity's list and the boolean array selectCheck share the same indexes, so row i's checkbox
 * state lives in selectCheck[i]. The Next button sends the handed-in item plus every checked item,
 * and a confirmed booking returns RESULT_OK with the original position to the caller.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Serves as the web API callback, the top-bar and tab listener and the drawer listener, so replies
 * and clicks from those components arrive in the methods below.
 */
public class HomecomingPlanHealthCheckReservationActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback {

    private static final String TAG = "HealthCheckActivity";

    /**
     * Current rows. Replaced as a whole on each list reply, and index-aligned with selectCheck and
     * with the adapter's rows.
     */
    private List<JSONObject> list;
    /**
     * Position received in the Intent extra "select" (0 if absent). It is returned unchanged in
     * the result Intent when the booking is confirmed.
     */
    private int select;

    private Globals globals;
    private AccountData accountData;
    private String modelName;
    /**
     * The item handed in through the Intent. Its Physical_title heads the screen and the dialog,
     * and its Physical_sno always leads the booked list.
     */
    private JSONObject data;

    private TabFragment tabFragment;
    private MenuList menu;
    private List<JSONObject> libs;
    /**
     * Index of the tab being opened: 0 is this screen, and the tab 2 to 4 listeners set 1 to 3.
     */
    private int selectTab = 0;

    private TextView accountName;
    private DrawerLayout drawer;
    private RecyclerView recyclerView;
    private HealthCheckRecyclerViewAdapter healthCheckRecyclerViewAdapter;
    private LinearLayout homecoming_plan_main_1;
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
    private Button nextBtn, cancelBtn;
    private TextView titleText;
    /**
     * Checked state per row, recreated all false each time a list arrives, so earlier checks are
     * lost on reload.
     */
    private boolean[] selectCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        int flag = WindowManager.LayoutParams.FLAG_SECURE;
        getWindow().setFlags(flag, flag);
        setContentView(R.layout.activity_homecoming_plan_health_check_reservation);
        // Runs after setContentView because the setup looks up views in that layout.
        initail();
    }

    @Override
    public void success(JSONArray para, String FunName) throws JSONException {
        System.out.println("ApiName = " + FunName + " para = " + para);
        switch (FunName) {
            case "queryPhysicalList":
                if (para.length() > 0) {
                    setPhysicalList(para);
                }
                break;
            case "addForward":
                if (para.length() > 0) {
                    setAddForward(para);
                }
                break;
        }
    }

    @Override
    public void fail(JSONObject response, String FunName) {
        Logs.e(TAG, "ApiName = " + FunName + " para = " + response);
        switch (FunName) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Log.e(TAG, requestCode + "\n" + resultCode + "\n" + data.toString());
        }
    }

    /**
     * The order of steps matters here. getDataFromIntent must fill data before setFindViewById
     * reads its title, and setFindViewById must find the views before setListener attaches
     * handlers to them.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();
        setTop(modelName);

        // Loads the items for type "2". The reply is handled in success under the name
        // queryPhysicalList.
        webapi_queryPhysicalList("2");
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        String detail = intent.getStringExtra("detail");
        try {
            // If "detail" is not valid JSON, the JSONException is only printed and data stays
            // unset.
            data = new JSONObject(detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        select = intent.getIntExtra("select", 0);

        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        // The first tab gets no listener: it stands for this screen and is highlighted in
        // setFindViewById. The other tabs hand their index to
        // HomecomingPlanScheduleActivity.openTab.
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
                // Sends the handed-in item and all checked items. The reply arrives in success
                // under addForward.
                webapi_addForward();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result, so the caller sees the default cancelled
                // result.
                finish();
            }
        });
    }

    private void setFindViewById() {

        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is built on this same list object. Later replies reassign this.list, and
        // updateData copies the rows into the adapter's own list.
        list = new ArrayList<>();
        healthCheckRecyclerViewAdapter = new HealthCheckRecyclerViewAdapter(getBaseContext(), list);
        // A GridLayoutManager with span 1 lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 1));
        recyclerView.setAdapter(healthCheckRecyclerViewAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), DividerItemDecoration.VERTICAL));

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

        nextBtn = findViewById(R.id.nextBtn);
        cancelBtn = findViewById(R.id.cancelBtn);

        titleText = findViewById(R.id.titleText);
        try {
            // Heads the screen with the handed-in item's title. If the key is missing, the
            // exception is printed and the title keeps its layout text.
            String title = data.getString("Physical_title");
            titleText.setText(title);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        accountName = findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());

        // Marks the first tab as current with a pink background and white text.
        homecoming_plan_tab_1.setBackgroundColor(ContextCompat.getColor(this, R.color.md_pink_400));
        homecoming_plan_tab_text_1.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
    }

    private void setSelectTab() {
        // Delegates the tab switch to HomecomingPlanScheduleActivity, passing the index just
        // stored in selectTab and the module name.
        HomecomingPlanScheduleActivity.openTab(this, selectTab, modelName);
    }

    private void callHomeServiceLogApi() {

        try {
            Api_pub api_pub = new Api_pub(HomecomingPlanHealthCheckReservationActivity.this);
            Map<String, String> postData = new HashMap<String, String>();
            postData.put("account", accountData.getAccount());
            String name = "";
            switch (selectTab) {
                case 0:
                    name = "健檢訊息";
                    postData.put("logtype", "A");
                    break;
                case 1:
                    name = "傷口照護";
                    postData.put("logtype", "B");
                    break;
                case 2:
                    name = "行事曆";
                    postData.put("logtype", "C");
                    break;
                case 3:
                    name = "胰島素紀錄表";
                    postData.put("logtype", "D");
                    break;
                default:
                    return;
            }

            postData.put("logcontent", String.format("進入 %s 應用服務", name));
            postData.put("clientip", WifiUtil.getIPAddress(true));

            api_pub.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToActivity(int position) {
        // Opens the detail screen for one row, passing the row's JSON, its position as "select"
        // and type 1. It uses startActivity, so nothing comes back here.
        JSONObject data = list.get(position);
        Intent it = new Intent();
        it.setClass(this, HomecomingPlanHealthCheckDetailActivity.class);
        it.putExtra("modelName", modelName);
        it.putExtra("detail", data.toString());
        it.putExtra("select", position);
        it.putExtra("type", 1);
        startActivity(it);
    }

    private void setPhysicalList(JSONArray para) throws JSONException {
        if (para.length() > 0) {
            JSONObject Result = para.getJSONObject(0);
            // Accepts either "status" or "Status" as the key. Any value other than "1", compared
            // ignoring case, takes the local fallback branch.
            String Status = Result.getString(Result.has("status") ? "status" : "Status");
            if (Status.equalsIgnoreCase("1")) {
                // Copies each element of the reply's "List" array into a new list, keeping the
                // server order.
                JSONArray List = para.getJSONObject(0).getJSONArray("List");

                List<JSONObject> list1 = new ArrayList<>();
                for (int i = 0; i < List.length(); i++) {
                    JSONObject jsonObject = List.getJSONObject(i);
                    list1.add(jsonObject);
                }
                // Assigns this.list before sizing selectCheck and refreshing the adapter, so row
                // binding reads an array as long as the rows.
                this.list = list1;
                selectCheck = new boolean[this.list.size()];
                setGridView(list1);
            } else {
                // When the server does not report status 1, the screen shows this fixed list of 22
                // titles instead, each used as both title and content.
                String Physical_title[] = {"全身磁振造影檢查（MRI）",
                        "正子分子功能影像檢查(PET/CT)",
                        "多切面高階心臟電腦斷層（MDCT）",
                        "多切面高階肺臟電腦斷層（LDCT）",
                        "腦血管磁振造影檢查( MRA 3T )",
                        "運動心電圖",
                        "心臟超音波檢查",
                        "頸動脈超音波檢查",
                        "顱內超音波檢查",
                        "乳房超音波檢查",
                        "乳房X光攝影",
                        "婦科超音波",
                        "HPV人類乳突病毒(婦產科抹片)",
                        "骨質密度超音波",
                        "骨密x光",
                        "腫瘤因子",
                        "甲狀腺功能",
                        "血管硬化指標檢查",
                        "身體組成分析",
                        "重金屬檢測（血液）",
                        "重金屬檢測（血液+尿液）",
                        "糞便幽門螺旋桿菌抗原檢測（HP stool antigen rapid test）"};

                List<JSONObject> List = new ArrayList<>();
                for (int i = 0; i < Physical_title.length; i++) {
                    JSONObject mJSONObject = new JSONObject();
                    // Builds each number by appending the 1-based index to a fixed prefix. For
                    // example, i = 0 gives "2020032011" and i = 21 gives "20200320122".
                    mJSONObject.put("Physical_sno", "202003201" + (i + 1));
                    mJSONObject.put("Physical_type_sno", "1");
                    mJSONObject.put("Physical_title", Physical_title[i]);
                    mJSONObject.put("Physical_content", Physical_title[i]);
                    mJSONObject.put("Cdate", "2020/3/20 15:00:00");
                    mJSONObject.put("Click_num", "1");
                    List.add(mJSONObject);
                }
                this.list = List;
                selectCheck = new boolean[this.list.size()];
                setGridView(List);

                String err_msg = para.getJSONObject(0).getString("err_msg");
            }
        }
    }

    private void setAddForward(JSONArray para) throws JSONException {
        if (para.length() > 0) {
            JSONObject Result = para.getJSONObject(0);
            // Success is status 1, or a non-1 status whose err_msg equals the literal text
            // compared below (ignoring case). Any other err_msg is shown in a confirm dialog.
            String Status = Result.getString(Result.has("status") ? "status" : "Status");
            if (Status.equalsIgnoreCase("1")) {
                showReservationOKDialog();
            } else {
                String err_msg = para.getJSONObject(0).getString("err_msg");
                if (err_msg.equalsIgnoreCase("新增成功")) {
                    showReservationOKDialog();
                } else {
                    MyAlertDialog.ShowConfirmDialog(this, "", err_msg, null);
                }
            }
        }
    }

    private void setGridView(List<JSONObject> list) {
        // Passes this.list, not the parameter. The two are the same rows because both callers
        // assign this.list just before calling.
        healthCheckRecyclerViewAdapter.updateData(this.list);
    }

    /**
     * Time of the last dialog shown, from elapsedRealtime, which keeps counting through wall-clock
     * changes.
     */
    private long mLastClickTime = 0;

    private void showReservationOKDialog() {
        // Ignores calls within one second of the last one. For example, a call at 5000 ms after
        // one at 4400 ms sees a gap of 600 and returns without showing a second dialog.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_health_check_reservation_ok, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(view);
        TextView sendBtn = view.findViewById(R.id.sendBtn);
        TextView tv_user_name = view.findViewById(R.id.tv_user_name);
        TextView tv_phone_number = view.findViewById(R.id.tv_phone_number);
        TextView tv_reservation = view.findViewById(R.id.tv_reservation);
        TextView tv_reservation_desc = view.findViewById(R.id.tv_reservation_desc);
        LinearLayout descLayout = view.findViewById(R.id.descLayout);
        // Fills the dialog from the signed-in account's name and phone number, and from the
        // handed-in item's title.
        tv_user_name.setText(accountData.getMedical_user_name());
        tv_phone_number.setText(accountData.getInformation_tel());
        try {
            tv_reservation.setText(data.getString("Physical_title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String text = "";
        // Joins the titles of the checked rows with newlines, with no leading separator. For
        // example, rows 1 and 3 checked give "title1\ntitle3".
        for (int i = 0; i < list.size(); i++) {
            if (selectCheck[i]) {
                JSONObject json = list.get(i);
                if (text.length() > 0) {
                    text += "\n";
                }
                try {
                    text += json.getString("Physical_title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (text.length() > 0) {
            tv_reservation_desc.setText(text);
            enableScroll(tv_reservation_desc);
        } else {
            // With nothing checked, the extra-items section is hidden instead of being shown
            // empty.
            descLayout.setVisibility(View.GONE);
        }


        final AlertDialog alertDialog = alertDialogBuilder.create();
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the dialog, returns RESULT_OK with the original "select"
                // position, and finishes this screen.
                alertDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("select", select);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // Positions the dialog at the top centre, offset 100 pixels down from the top.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
        layoutParams.y = 100;
        alertDialog.show();
    }

    /**
     * Lets a long TextView scroll on its own inside a scrolling parent. Returning false from the
     * listener leaves the view's own touch handling, and with it the scrolling movement method, in
     * effect.
     */
    public void enableScroll(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setMovementMethod(new ScrollingMovementMethod());
        }
        // Keep the parent from stealing the touch while the text is being scrolled
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // ACTION_MASK removes the pointer-index bits, so the check matches a plain finger
                // lift. Lifting the finger hands touch handling back to the parent.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    // 抓取健檢項目列表資料
    protected void webapi_queryPhysicalList(String Physical_type_sno) {
        // Request keys are physical_type_sno, set from the argument, and a fixed queryType of "1".
        Api_pub api_pub = new Api_pub(this);
        final Map<String, String> postData = new HashMap<String, String>();
        postData.put("physical_type_sno", Physical_type_sno);
        postData.put("queryType", "1");
        api_pub.queryPhysicalList(globals.getVGHTaichungURLBase(), postData);
    }

    // 新增預約資料
    protected void webapi_addForward() {
        Api_pub api_pub = new Api_pub(this);
        final Map<String, String> postData = new HashMap<String, String>();
        postData.put("medical_record_sno", accountData.getMedical_record_sno());
        postData.put("medical_sno", accountData.getMedical_sno());
        try {

            // Starts the list with the handed-in item and then appends each checked row. For
            // example, a handed-in "A" with rows 0 and 2 ("B", "D") checked gives "A,B,D". If a
            // key is missing, physical_sno_list is left out, but the request is still sent.
            String sno = data.getString("Physical_sno");
            for (int i = 0; i < list.size(); i++) {
                if (selectCheck[i] == true) {
                    sno += "," + list.get(i).getString("Physical_sno");
                }
            }
            postData.put("physical_sno_list", sno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the current device time in the default time zone, in the yyyy/MM/dd HH:mm:ss
        // format, for example 2024/01/05 09:30:00.
        postData.put("forward_date", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        postData.put("forward_remark", "備註");
        api_pub.addForward(globals.getVGHTaichungURLBase(), postData);
    }

    /**
     * On the first call it adds the top bar. Later calls replace it and push the change onto the
     * back stack, so Back can return to the earlier bar.
     */
    public void setTop(String modelName) {

        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Fragment mFragment = mFragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(modelName, 22);

        if (mFragment == null) {
            mFragmentTransaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            mFragmentTransaction.commit();
        } else {
            mFragmentTransaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            mFragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            mFragmentTransaction.commit();
        }
    }

    private void setMenu() {

        android.app.FragmentManager mFragmentManager = getFragmentManager();
        android.app.FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        android.app.Fragment mFragment = mFragmentManager.findFragmentById(R.id.menulist);

        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menuKing = new MenuListKing(this);
            if (mFragment == null) {
                mFragmentTransaction.add(R.id.menulist, menuKing);
                mFragmentTransaction.commit();
            } else {
                mFragmentTransaction.replace(R.id.menulist, menuKing);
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
     * Builds tab labels from each entry's Physical_type_name. An empty list yields one fixed
     * label. A missing name leaves a null slot, because the exception is only printed.
     */
    public void setTab(List<JSONObject> list) {

        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Fragment mFragment = mFragmentManager.findFragmentById(R.id.modeltabLayout);

        String[] Physical_type_name;
        if (list.size() > 0) {
            Physical_type_name = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                JSONObject mJSONObject = list.get(i);
                try {
                    Physical_type_name[i] = mJSONObject.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Physical_type_name = new String[]{
                    "全部",
            };
        }

        int displayItem = globals.getTabItemCountPerView();
        // Shows at most the per-view count of tabs at once. For example, 5 labels with 4 per view
        // give 4, and 1 label gives 1.
        int countNum = Physical_type_name.length < displayItem ? Physical_type_name.length : displayItem;
        tabFragment = TabFragment.newInstance(Physical_type_name, 0, countNum);

        if (mFragment == null) {
            mFragmentTransaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            mFragmentTransaction.commit();
        } else {
            mFragmentTransaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            mFragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            mFragmentTransaction.commit();
        }
    }

    @Override
    public void topLeftClick() {
        // Passes this activity's local class name to globals.exit before finishing. Back
        // (onBackPressed) takes the same path.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void selectTab(int position) {
        JSONObject mJSONObject = libs.get(position);
        try {
            webapi_queryPhysicalList(mJSONObject.getString("Physical_type_sno"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawerCallback(int position) {
        // Opens the drawer entry stored at this position in the global model map, routed by its
        // modelName.
        JSONObject Item = globals.getModelMap().get(position);
        try {
            ModelUtil.drawerGoToActivity(this, Item.getString("modelName"), Item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override public void onBackPressed() {
        topLeftClick();
    }

    @Override public void topRightClick2() {

    }

    /**
     * Inner (non-static) class, so its binding reads the activity's selectCheck and calls
     * goToActivity directly.
     */
    public class HealthCheckRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater mInflater;
        private List<JSONObject> list;

        public HealthCheckRecyclerViewAdapter(Context context, List<JSONObject> data) {
            this.mInflater = LayoutInflater.from(context);
            this.list = data;
        }

        /**
         * Clears its own list before copying, so data must be a different list object or every row
         * would vanish. Then it redraws all rows.
         */
        public void updateData(List<JSONObject> data) {
            this.list.clear();
            this.list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.activity_homecoming_plan_list_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Left empty because RecyclerView binds through the payload overload below, which replaces
         * the default that would call this one.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            ViewHolder mholder = (ViewHolder) holder;
            // Drops the old listener first, so setChecked during rebinding cannot write a recycled
            // row's state into selectCheck.
            mholder.checkBox.setOnCheckedChangeListener(null);
            try {
                // An empty payload means a full bind that sets the title. A non-empty payload
                // comes from notifyItemChanged(position, 0) below and only refreshes the checkbox.
                if (payloads.isEmpty()) {

                    JSONObject json = list.get(position);
                    String title = "";
                    // A row without Physical_title shows an empty title rather than failing.
                    if (json.has("Physical_title")) {
                        title = json.getString("Physical_title");
                    }
                    mholder.titleText.setText(title);
                    String content = json.getString("Physical_content");

                    mholder.checkBox.setChecked(selectCheck[position]);
                } else {
                    mholder.checkBox.setChecked(selectCheck[position]);
                }
                mholder.titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToActivity(position);
                    }
                });
                mholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Stores the new state at this row's index, the same index
                        // webapi_addForward and the dialog read.
                        selectCheck[position] = isChecked;
                        // Passing a payload triggers the checkbox-only bind path, so the title is
                        // not rebound.
                        notifyItemChanged(position, 0);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Counts the adapter's own copy, which matches selectCheck's length after each
            // updateData.
            return list.size();
        }


        /**
         * Holds the row views found once per inflated item, so binding does not search the layout
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            LinearLayout titleLayout;
            CheckBox checkBox;
            LinearLayout layout;

            ViewHolder(View itemView) {
                super(itemView);

                layout = itemView.findViewById(R.id.layout);

                titleLayout = itemView.findViewById(R.id.titleLayout);
                titleText = itemView.findViewById(R.id.titleText);

                checkBox = itemView.findViewById(R.id.checkBox);
            }
        }
    }
}
