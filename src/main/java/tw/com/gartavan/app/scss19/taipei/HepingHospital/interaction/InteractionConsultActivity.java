/*
 * Shows the signed-in patient's consultation thread and lets them post a new question. onCreate
 * builds the screen, sends one visit log entry and requests the existing consultations. The web
 * API answers through success or fail, keyed by API name. A queryConsultList answer with status 1
 * replaces the row list and hands it to the inner adapter, which draws each question with its
 * reply. Sending disables the button and posts addConsult; on status 1 it clears the input and
 * queries the list again, so new questions appear only by reloading from the server.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.interaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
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
 * Implements the web API callback, top bar, tab and drawer interfaces so those helpers can call
 * back into this screen; the tab callback and both right-side top callbacks do nothing here.
 */
public class InteractionConsultActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback {
    private static final String TAG = "InteractionConsultActivity";
    private Globals globals;
    private TabFragment tabFragment;
    private MenuList menu;
    private DrawerLayout drawer;
    private TextView accountName;
    /**
     * Starts as the same ArrayList the adapter holds; each successful query assigns a new list
     * here, so after the first load the two are separate objects.
     */
    private List<JSONObject> list;
    private AccountData accountData;
    private RecyclerView recyclerView;
    private EditText et_consult;
    private Button sendBtn;
    /**
     * Read from the starting Intent; shown as the top bar text and passed on when navigating to
     * the main interaction screen.
     */
    private String modelName;


    private InteractionConsultRecyclerViewAdapter interactionQARecyclerViewAdapter;


    private long mLastClickTime = 0;

    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            case "queryConsultList":
                if (para.length() > 0)
                    setQueryConsultList(para);
                break;
            case "addConsult":
                sendBtn.setEnabled(true);
                if (para.length() > 0)
                    setAddConsult(para);
                break;
        }
    }


    @Override
    public void fail(JSONObject para, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            case "addConsult":
                sendBtn.setEnabled(true);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and display on non-secure screens for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_interaction_conversation);
        initail();
    }

    /**
     * Order matters: the account must be loaded before setFindViewById writes the user name and
     * the log call reads the account, and modelName must be read before setTop uses it. The list
     * query goes out only after the adapter exists to receive its rows.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();

        setTop(modelName);

        webapi_queryConsultList();

    }


    private void getDataFromIntent() {
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);

    }

    private void setListener() {
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input is ignored, but the untrimmed text is what gets sent. The
                // button stays disabled until success or fail reports addConsult, which stops a
                // second tap from posting the same question twice.
                if (et_consult.getText().toString().trim().length() > 0) {
                    sendBtn.setEnabled(false);
                    webapi_addConsult();
                }
            }
        });
    }

    private void setFindViewById() {

        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));


        recyclerView = findViewById(R.id.recyclerView);
        list = new ArrayList<>();
        // The adapter is given the same ArrayList as this.list. updateData later clears its list
        // and then copies into it, so it must never be handed its own list.
        interactionQARecyclerViewAdapter = new InteractionConsultRecyclerViewAdapter(getBaseContext(), list);
        // A one-column GridLayoutManager lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 1));
        recyclerView.setAdapter(interactionQARecyclerViewAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), DividerItemDecoration.VERTICAL));

        et_consult = findViewById(R.id.et_consult);
        sendBtn = findViewById(R.id.sendBtn);


        accountName = findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());
        // The visit log is sent from here, so it goes out once per onCreate.
        callHomeServiceLogApi();
    }

    private void callHomeServiceLogApi() {
        // Log type A with a content line naming the consult service. Any exception is printed and
        // swallowed, so the rest of setup still runs.
        try {
            Api_pub api = new Api_pub(this);
            Map<String, String> opt = new HashMap<>();
            opt.put("account",accountData.getAccount());
            opt.put("logtype","A");
            opt.put("logcontent", String.format("進入 %s 應用服務", "諮詢服務"));
            opt.put("clientip", WifiUtil.getIPAddress(true));
            api.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), opt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToActivity() {
        // Opens the main interaction screen with the same modelName and finishes this one.
        Intent intent = new Intent();
        intent.setClass(this, InteractionMainActivity.class);
        intent.putExtra("modelName", modelName);
        startActivity(intent);
        finish();
    }

    private void setQueryConsultList(JSONArray jsonArray) throws JSONException {

        if (jsonArray.length() > 0) {
            String statusField = "status";
            JSONObject obj0 = jsonArray.getJSONObject(0);
            if (!obj0.has("status")) statusField = "Status";
            String status = obj0.getString(statusField);
            if (status.equalsIgnoreCase("1")) {
                JSONArray List = jsonArray.getJSONObject(0).getJSONArray("List");
                List<JSONObject> Items = new ArrayList<>();

                for (int i = 0; i < List.length(); i++)
                    Items.add(List.getJSONObject(i));

                // Must be a fresh list: setGridView passes this.list to updateData, which clears
                // the adapter's list before copying.
                this.list = Items;
                setGridView(Items);

            } else {
                String err_msg = jsonArray.getJSONObject(0).getString("err_msg");
            }
        }

    }

    /**
     * Status handling matches the query. On status 1 the thread is requested again and the input
     * is cleared. Otherwise the server's err_msg appears in a confirm dialog, and the typed text
     * stays in place for another try.
     */
    private void setAddConsult(JSONArray jsonArray) throws JSONException {
        if (jsonArray.length() > 0) {
            String statusField = "status";
            JSONObject obj0 = jsonArray.getJSONObject(0);
            if (!obj0.has("status")) statusField = "Status";

            String status = obj0.getString(statusField);
            if (status.equalsIgnoreCase("1")) {
                webapi_queryConsultList();
                et_consult.setText("");
            } else {
                String err_msg = jsonArray.getJSONObject(0).getString("err_msg");
                MyAlertDialog.ShowConfirmDialog(this, "", err_msg, null);
            }
        }

    }

    private void setGridView(List<JSONObject> list) {
        // Uses this.list rather than the parameter; the two are the same object when called from
        // setQueryConsultList. Because rows are drawn in reverse, the last adapter position holds
        // the first list item: with three items it scrolls to position 2, which shows list index
        // 0.
        interactionQARecyclerViewAdapter.updateData(this.list);
        recyclerView.scrollToPosition(this.list.size() - 1);
    }

    /**
     * Fetches the consultations for the account's medical_record_sno; the result arrives in
     * success under queryConsultList.
     */
    protected void webapi_queryConsultList() {
        Api_pub api = new Api_pub(this);
        Map<String, String> opt = new HashMap<>();
        opt.put("medical_record_sno", accountData.getMedical_record_sno());
        api.queryConsultList(globals.getVGHTaichungURLBase(), opt);
    }



    /**
     * Posts the input text as a new consultation with doctor_sno fixed at 0; the answer comes back
     * to success or fail as addConsult.
     */
    protected void webapi_addConsult() {
        Api_pub api = new Api_pub(this);
        Map<String, String> opt = new HashMap<>();
        opt.put("medical_record_sno", accountData.getMedical_record_sno());
        opt.put("doctor_sno", "0");
        opt.put("consult_content", et_consult.getText().toString());
        api.addConsult(globals.getVGHTaichungURLBase(), opt);
    }

    /**
     * The first call adds the top bar fragment with leftString as its text. Later calls replace it
     * and record the change on the back stack under TopFragment's simple name.
     */
    public void setTop(String leftString) {
        FragmentManager fmt = getSupportFragmentManager();
        FragmentTransaction tran = fmt.beginTransaction();
        androidx.fragment.app.Fragment f = fmt.findFragmentById(R.id.modeltopLayout);

        TopFragment topfragment = TopFragment.newInstance(leftString, 22);

        if (f == null) {
            tran.add(R.id.modeltopLayout, topfragment, TopFragment.class.getName());
            tran.commit();
        } else {
            tran.replace(R.id.modeltopLayout, topfragment, TopFragment.class.getName());
            tran.addToBackStack(TopFragment.class.getSimpleName());
            tran.commit();
        }
    }

    /**
     * Uses the framework fragment manager, unlike setTop and setTab. A package-name check picks
     * the alternative menu fragment; otherwise the standard MenuList is stored in menu. Either way
     * the fragment is added when the slot is empty and replaced otherwise.
     */
    private void setMenu() {
        android.app.FragmentManager fmt = getFragmentManager();
        android.app.FragmentTransaction tran = fmt.beginTransaction();
        android.app.Fragment f = fmt.findFragmentById(R.id.menulist);

        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menuListKing = new MenuListKing(this);
            if (f == null) {
                tran.add(R.id.menulist,menuListKing);
                tran.commit();
            } else {
                tran.replace(R.id.menulist,menuListKing);
                tran.commit();
            }
        } else {
            menu = new MenuList(this);
            if (f == null) {
                tran.add(R.id.menulist, menu);
                tran.commit();
            } else {
                tran.replace(R.id.menulist, menu);
                tran.commit();
            }
        }

    }

    /**
     * Builds one tab per row from Physical_type_name, or a single tab titled 全部 when the list is
     * empty; a row without that key leaves a null name in its slot. The visible count is the
     * smaller of the tab count and the global per-view count: five names with a limit of four give
     * four, and two names give two.
     */
    public void setTab(List<JSONObject> list) {
        FragmentManager fmt = getSupportFragmentManager();
        FragmentTransaction tran = fmt.beginTransaction();
        Fragment f = fmt.findFragmentById(R.id.modeltabLayout);

        String TabName[] = {};


        if (list.size() > 0) {
            TabName = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = list.get(i);
                try {
                    TabName[i] = obj.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            final String tabTitle = "全部";
            TabName = new String[]{tabTitle};
        }

        int tabItemCountPerView = globals.getTabItemCountPerView();
        tabFragment = TabFragment.newInstance(TabName, 0, TabName.length < tabItemCountPerView ? TabName.length : tabItemCountPerView);
        if (f == null) {
            tran.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            tran.commit();
        } else {

            tran.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            tran.addToBackStack(TopFragment.class.getSimpleName());
            tran.commit();
        }
    }


    @Override
    public void topLeftClick() {
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void selectTab(int position) {

    }

    @Override
    public void drawerCallback(int position) {
        JSONObject obj = globals.getModelMap().get(position);
        try {
            ModelUtil.drawerGoToActivity(this, obj.getString("modelName"), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        topLeftClick();
    }


    /**
     * Adapter over its own list, which is filled only through updateData. It draws that list in
     * reverse, so position 0 shows the last object.
     */
    public class InteractionConsultRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private LayoutInflater mInflater;
        private int mSelectedPos = RecyclerView.NO_POSITION;
        private List<JSONObject> list;

        public InteractionConsultRecyclerViewAdapter(Context context, List<JSONObject> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        /**
         * Clears and then copies, so the argument must be a different list object from this.list;
         * passing its own list would leave it empty. notifyDataSetChanged redraws every row.
         */
        public void updateData(List<JSONObject> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.activity_interaction_conversation_list_item,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            try {
                if (payloads.isEmpty()) {
                    // Items are shown in reverse order
                    JSONObject obj = list.get((list.size() - position) - 1);

                    // Each field defaults to an empty string when its key is absent, so a sparse
                    // row still binds.
                    String Consult_content = "";
                    //Consult_content 諮詢內容

                    String Consult_date = "";
                    //Consult_date 諮詢時間

                    String Response_state = "";
                    //Response_state 回覆狀態 0否1是

                    String Response_content = "";
                    //Response_content 回覆內容

                    String Response_date = "";
                    //Response_date 回覆時間

                    if (obj.has("Consult_content"))
                        Consult_content = obj.getString("Consult_content");
                    if (obj.has("Consult_date"))
                        Consult_date = obj.getString("Consult_date");
                    if (obj.has("Response_state"))
                        Response_state = obj.getString("Response_state");
                    if (obj.has("Response_content"))
                        Response_content = obj.getString("Response_content");
                    if (obj.has("Response_date"))
                        Response_date = obj.getString("Response_date");

                    // Only the exact state 0 hides the reply block. Any other value, including an
                    // empty string from a missing key, shows the block with whatever reply text
                    // and date were read.
                    if (Response_state.equalsIgnoreCase("0")) {
                        viewHolder.answerLayout.setVisibility(View.GONE);
                    } else {
                        viewHolder.answerLayout.setVisibility(View.VISIBLE);
                        viewHolder.tv_answer_content.setText(Response_content);
                        viewHolder.tv_date2.setText(Response_date);
                    }

                    viewHolder.tv_question_content.setText(Consult_content);
                    viewHolder.tv_date1.setText(Consult_date);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Caches the row's views once per inflate: tv_date1 holds the consult date, and tv_date2
         * holds the reply date inside answerLayout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout answerLayout;
            TextView tv_question_content;
            TextView tv_date1;
            TextView tv_answer_content;
            TextView tv_date2;

            ViewHolder(View view) {
                super(view);
                answerLayout = view.findViewById(R.id.answerLayout);
                tv_question_content = view.findViewById(R.id.tv_question_content);
                tv_date1 = view.findViewById(R.id.tv_date1);
                tv_answer_content = view.findViewById(R.id.tv_answer_content);
                tv_date2 = view.findViewById(R.id.tv_date2);

            }
        }

    }
}
