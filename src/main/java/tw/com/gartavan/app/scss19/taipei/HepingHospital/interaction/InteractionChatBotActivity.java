/*
 * Shows a scrollable list of questions for the signed-in user's department and, when one is
 * tapped, fetches its answer and shows it in a dialog. Startup runs onCreate, then initail, which
 * loads the account, reads the model name from the Intent, builds the views, logs the visit and
 * requests the list. Web API replies come back through success, which dispatches on the API name
 * to the list or answer handler. The handlers fill the list rows and the answer_content and
 * question_content fields, which the adapter and showAnswerDialog then read.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.interaction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.HtmlImageGetter;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class InteractionChatBotActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback {

    private final static String TAG = "InteractionChatBotActivity";
    private Globals globals;
    private String modelName;
    private AccountData accountData;
    private RecyclerView recyclerView;
    private InteractionQARecyclerViewAdapter interactionQARecyclerViewAdapter;
    /**
     * Holds the rows of the latest list reply; the adapter keeps its own list object, which
     * updateData refills from this one.
     */
    private List<JSONObject> list;
    private MenuList menu;
    private TextView accountName;
    private TabFragment tabFragment;
    private DrawerLayout drawer;
    /**
     * Time from SystemClock.elapsedRealtime when the last answer dialog opened, used to throttle
     * showAnswerDialog; zero means none has opened yet.
     */
    private long mLastClickTime = 0;
    /**
     * Set by setQueryQuestionAnswerInfo and read by showAnswerDialog, so each dialog shows the
     * most recent answer reply.
     */
    private String answer_content;
    private String question_content;

    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        // Called for every successful reply; empty arrays are skipped here, and any API name not
        // listed below falls through with no action.
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch(ApiName) {
            case "queryQuestionAnswerList":
                if(para.length() > 0)
                    setQueryQuestionAnswerList(para);
                break;
            case "queryQuestionAnswerInfo":
                if(para.length() > 0)
                    setQueryQuestionAnswerInfo(para);
                break;
        }
    }

    @Override
    public void fail(JSONObject response, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + response);
        // Failures are only logged; no API name has its own handling.
        switch(ApiName) {}
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system block screenshots and keeps the window off non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_interaction_chatbot);
        initail();
    }

    /**
     * Order matters: accountData must be loaded before setFindViewById, which reads the user name
     * and the account for the visit log, and modelName must be read before setTop uses it for the
     * title.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        setTop(modelName);
        webapi_queryQuestionAnswerList();
    }

    private void getDataFromIntent(){
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setFindViewById(){
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        list = new ArrayList<>();
        // The adapter keeps a reference to this ArrayList and later clears and refills that same
        // object in updateData.
        interactionQARecyclerViewAdapter = new InteractionQARecyclerViewAdapter(getBaseContext(), list);
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 1));
        recyclerView.setAdapter(interactionQARecyclerViewAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), DividerItemDecoration.VERTICAL));
        accountName = (TextView) findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());

        // The visit log is sent while the views are built, so it goes out once for each creation
        // of this screen.
        callHomeServiceLogApi();
    }

    private void setListener() {}

    /**
     * Records an entry event of type "A" with the account, a formatted service message and the
     * device IP; any exception is caught and printed so a failed log never stops the screen from
     * opening.
     */
    private void callHomeServiceLogApi(){
        try {
            Api_pub api_pub = new Api_pub(this);
            Map<String, String> para = new HashMap<>();
            para.put("account", accountData.getAccount());
            para.put("logtype", "A");
            para.put("logcontent", String.format("進入 %s 應用服務", "諮詢服務"));
            para.put("clientip", WifiUtil.getIPAddress(true));
            api_pub.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), para);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens InteractionMainActivity with the same modelName and finishes this screen so it does
     * not stay on the back stack.
     */
    private void goToActivity() {
        Intent it = new Intent();
        it.setClass(this, InteractionMainActivity.class);
        it.putExtra("modelName", modelName);
        startActivity(it);
        finish();
    }

    @Override
    public void selectTab(int position) {}

    /**
     * The first element carries the status under either "status" or "Status"; only the value "1"
     * counts as success, and every object in its "List" array becomes one row. Any other status
     * shows that element's err_msg in a confirm dialog.
     */
    private void setQueryQuestionAnswerList(JSONArray jsonArray) throws JSONException {
        if(jsonArray.length() > 0) {
            JSONObject obj = jsonArray.getJSONObject(0);
            String key = obj.has("status") ? "status" : "Status";
            if(obj.getString(key).equalsIgnoreCase("1")) {
                JSONArray allowlist = jsonArray.getJSONObject(0).getJSONArray("List");
                List<JSONObject> mylist = new ArrayList<>();
                for(int i=0; i < allowlist.length(); i++) {
                    JSONObject o = allowlist.getJSONObject(i);
                    mylist.add(o);
                }
                // Points the field at the new rows before setGridView reads it; the adapter's own
                // list is a different object, so clearing it in updateData does not empty the
                // source.
                list = mylist;
                setGridView(mylist);
            } else {
                MyAlertDialog.ShowConfirmDialog(this,"",jsonArray.getJSONObject(0).getString("err_msg"), null);
            }
        }
    }

    /**
     * Uses the same status check as the list reply; on success a missing Answer_content or
     * Question_content falls back to a fixed placeholder string before the dialog opens.
     */
    private void setQueryQuestionAnswerInfo(JSONArray jsonArray) throws JSONException {
        if(jsonArray.length() > 0) {
            JSONObject obj = jsonArray.getJSONObject(0);
            String key = obj.has("status") ? "status" : "Status";
            if(obj.getString(key).equalsIgnoreCase("1")) {
                answer_content = obj.has("Answer_content") ? obj.getString("Answer_content") :  "暫無答案";
                question_content = obj.has("Question_content") ? obj.getString("Question_content") :  "問題是";
                showAnswerDialog();
            } else {
                MyAlertDialog.ShowConfirmDialog(this,"",jsonArray.getJSONObject(0).getString("err_msg"), null);
            }
        }
    }

    /**
     * Copies the rows from the field this.list, which setQueryQuestionAnswerList has just pointed
     * at the new rows.
     */
    private void setGridView(List<JSONObject> list) {
        interactionQARecyclerViewAdapter.updateData(this.list);
    }

    public class InteractionQARecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater mInflater;
        private List<JSONObject> list;
        private int mSelectedPos = -1;

        public InteractionQARecyclerViewAdapter(Context context, List<JSONObject> list) {
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        /**
         * The argument must not be this adapter's own list, because clear would empty it before
         * addAll copies from it.
         */
        public void updateData(List<JSONObject> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            LinearLayout titleLayout;
            TextView titleText;
            ViewHolder(View v) {
                super(v);
                layout = (LinearLayout) v.findViewById(R.id.layout);
                titleLayout = (LinearLayout)v.findViewById(R.id.titleLayout);
                titleText = (TextView)v.findViewById(R.id.titleText);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.activity_interaction_qa_list_item, parent, false);
            return new InteractionQARecyclerViewAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {}

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            ViewHolder h = (ViewHolder) holder;
            try {
                // An empty payload list means a full bind, so the title is set from
                // Question_content, or left empty if that field is missing; a partial bind keeps
                // the old title and only re-attaches the click listener.
                if(payloads.isEmpty()) {
                    JSONObject object = list.get(position);
                    String title = object.has("Question_content") ? object.getString("Question_content") : "";
                    h.titleText.setText(title);
                }
                // The listener captures the position it was bound with and reads that row when
                // tapped; if the row has no Question_answer_sno, a JSONException is printed and no
                // request is sent.
                h.titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject object = list.get(position);
                        try {
                            webapi_queryQuestionAnswerInfo(object.getString("Question_answer_sno"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
    }

    private void showAnswerDialog() {
        //preventing double, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_qa_answer, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(dialogView);

        TextView confirm = (TextView) dialogView.findViewById(R.id.sendBtn);
        TextView tv_question_content = dialogView.findViewById(R.id.tv_question_content);
        TextView tv_answer_content = dialogView.findViewById(R.id.tv_answer_content);

        String question = "Q:" + question_content;
        String answer = "A:" + answer_content;

        tv_question_content.setText(question);
        // The answer is parsed as HTML, and HtmlImageGetter supplies images for img tags; API 24
        // and later need the extra mode argument, which FROM_HTML_MODE_LEGACY keeps in the older
        // parsing style.
        tv_answer_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        Spannable span;
        HtmlImageGetter htmlImageGetter = new HtmlImageGetter(getBaseContext(), tv_answer_content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            span = (Spannable) Html.fromHtml(answer, Html.FROM_HTML_MODE_LEGACY, htmlImageGetter, null);
        } else {
            span = (Spannable) Html.fromHtml(answer, htmlImageGetter, null);
        }
        tv_answer_content.setText(span);

        final AlertDialog alertDialog = builder.create();

        // The send button only closes the dialog; setCancelable(true) also lets back or an outside
        // tap close it.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Places the dialog near the top, centered horizontally and offset 100 pixels down,
        // instead of in the default centered position.
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        wmlp.y = 100;
        alertDialog.show();
    }

    /**
     * Requests the questions for the account's department_sno; the reply arrives in success under
     * "queryQuestionAnswerList".
     */
    protected void webapi_queryQuestionAnswerList() {
        Api_pub api = new Api_pub(this);
        Map<String, String> para = new HashMap<>();
        para.put("department_sno", accountData.getDepartment_sno());
        api.queryQuestionAnswerList(globals.getVGHTaichungURLBase(), para);
    }

    /**
     * Requests one answer by its serial; the reply arrives in success under
     * "queryQuestionAnswerInfo" and ends in showAnswerDialog.
     */
    protected void webapi_queryQuestionAnswerInfo(String question_answer_sno) {
        Api_pub api = new Api_pub(this);
        Map<String, String> para = new HashMap<>();
        para.put("question_answer_sno", question_answer_sno);
        api.queryQuestionAnswerInfo(globals.getVGHTaichungURLBase(), para);
    }

    public void setTop(String name) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // If the container is empty, the title fragment is added; otherwise it replaces the
        // current one and the change is pushed to the back stack so that back can undo it.
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment top = TopFragment.newInstance(name, 22);
        if (fragment == null) {
            ft.add(R.id.modeltopLayout, top, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, top, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * Uses the framework fragment manager, not the support one; MenuListKing is chosen when the
     * package name contains "KingMedTMCA", otherwise a MenuList is created and kept in the menu
     * field.
     */
    private void setMenu() {
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        android.app.Fragment fragment = fm.findFragmentById(R.id.menulist);
        if(getPackageName().contains("KingMedTMCA")) {
            MenuListKing menu = new MenuListKing(this);
            if(fragment == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }
        } else {
            menu = new MenuList(this);
            if(fragment == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }
        }
    }

    /**
     * Builds one tab label per row from Physical_type_name; a row missing that field leaves its
     * slot null, and an empty list yields a single fallback label.
     */
    public void setTab(List<JSONObject> list) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltabLayout);
        String[] Items;
        if (list.size() > 0) {
            Items = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = list.get(i);
                try {
                    Items[i] = obj.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Items = new String[1];
            Items[0] = "全部";
        }

        int itemsInOneView = globals.getTabItemCountPerView(); //一次顯示幾個tab項目
        // The visible tab count is the smaller of the label count and the per-view setting, for
        // example 5 labels with 3 per view gives 3, and 2 labels gives 2.
        int count = Items.length < itemsInOneView ? Items.length : itemsInOneView;

        tabFragment = TabFragment.newInstance(Items, 0, count);

        if (fragment == null) {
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
        // Hands this screen's class name to globals.exit before finishing.
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {}

    @Override
    public void topRightClick2() {}

    @Override
    public void drawerCallback(int index) {
        // The drawer index is used as a key into the global model map, and the chosen entry's
        // modelName decides where ModelUtil navigates.
        JSONObject object = globals.getModelMap().get(index);
        try {
            ModelUtil.drawerGoToActivity(this, object.getString("modelName"), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Back behaves exactly like the top-left button, so the same exit path runs.
        topLeftClick();
    }
}
