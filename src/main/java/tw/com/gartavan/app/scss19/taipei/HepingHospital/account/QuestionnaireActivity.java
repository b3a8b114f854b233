/*
 * Shows a questionnaire fetched from the server and posts the user's answers back. On start the
 * activity loads the stored account and the modelName extra, builds the question list and top bar,
 * then requests the questions. The reply arrives in success, which fills two lists: list, the
 * questions the inner adapter shows, and answerAll, which holds one answer object per question at
 * the same index. As the user picks options and types, the adapter writes each radio choice and
 * each piece of text into answerAll. The record button joins those answers into comma-separated
 * parameters for the save request, and a save reply with status "1" closes the screen.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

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
 * Acts as the web API callback for both requests and as the listener for the top bar, tab bar and
 * drawer; selectTab and the top-right handlers do nothing on this screen.
 */
public class QuestionnaireActivity extends AppCompatActivity implements
        Callback_WebApi, TopInterface, TabInterface, DrawerCallback {
    private static final String TAG = "WoundCareActivity";

    private long mLastClickTime = 0;

    private TabFragment tabFragment;

    private DrawerLayout drawer;
    private MenuList menu;

    private RecyclerView recyclerView;
    private QuestionnaireRecyclerViewAdapter questionnaireRecyclerViewAdapter;

    private Globals globals;
    private AccountData accountData;

    //ui
    private Button recordBtn,cancelBtn;
    private TextView accountName;

    //model
    private String modelName;
    /**
     * Questions currently shown, one JSONObject per question carrying its own option List;
     * replaced as a whole on each query reply.
     */
    private List<JSONObject> list;
    private List<JSONObject> libs;
    /**
     * Answers indexed like list: each entry starts with only Survey_suggests_sno, and the adapter
     * adds Suggests_type_sno (the chosen radio's id) and Suggests_content. It stays null until a
     * non-empty query reply arrives, which webapi_addSuggestionList checks before sending.
     */
    private List<JSONObject> answerAll;

    @Override
    public void success(JSONArray response, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + response);
        switch (apiName) {
            case "querySurveySuggestsList":
                setQuerySurveySuggestsList(response);
                break;
            case "addSuggestionList":
                setAddSuggestionList(response);
                break;
        }
    }

    @Override
    public void fail(JSONObject response, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + response);
        switch (apiName) {
            case "querySurveySuggestsList":
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's contents out of screenshots and the recent-apps preview.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE, android.view.WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_health_promotion_questionnaire);
        initail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Log.e(TAG,requestCode + "\n" + resultCode+ "\n" + data.toString());
        }
    }

    /**
     * Order matters: accountData must be loaded before setFindViewById shows the user name,
     * modelName must be read before setTop uses it as the title, and the adapter must exist before
     * the query reply reaches setGridView.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        // The stored account supplies medical_sno for the query, information_sno for the save and
        // the name shown on screen.
        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();

        setTop(modelName);            //set top

        webapi_querySurveySuggestsList();
    }

    private void getDataFromIntent() {
        // modelName becomes the top bar title; it is null if the launching intent carried no such
        // extra.
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        // Cancel leaves the screen the same way as the back key, through topLeftClick.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topLeftClick();
            }
        });

        // Recording checks and sends all answers, or shows a dialog and sends nothing if any
        // question is unanswered.
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webapi_addSuggestionList();
            }
        });
    }

    private void setFindViewById() {
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        recyclerView = findViewById(R.id.recyclerView);
        // The adapter keeps this very list object as its backing storage; later replies reassign
        // the field, and updateData copies the new contents into the adapter's own list.
        list = new ArrayList<>();
        questionnaireRecyclerViewAdapter = new QuestionnaireRecyclerViewAdapter(this.getBaseContext(), list);
        // A one-column grid lays the questions out as a single vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getBaseContext(), 1));
        recyclerView.setAdapter(questionnaireRecyclerViewAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this.getBaseContext(), DividerItemDecoration.VERTICAL));

        cancelBtn = findViewById(R.id.cancelBtn);
        recordBtn = findViewById(R.id.recordBtn);
        accountName = findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());
    }

    /**
     * Writes a service-entry log record (log type "D", the account and the device IP from
     * WifiUtil) to the home-service base URL; any exception, including one from account lookup, is
     * printed and swallowed.
     */
    private void callHomeServiceLogApi() {
        try {
            Api_pub apiPub = new Api_pub(this);
            Map<String, String> param = new HashMap<>();
            param.put("account", accountData.getAccount());
            param.put("logtype", "D");
            param.put("logcontent", String.format("進入 %s 應用服務", "胰島素紀錄表"));

            param.put("clientip", WifiUtil.getIPAddress(true));

            apiPub.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the adapter from the list field rather than the argument; both callers set the
     * field to that same list just before calling, so the two agree.
     */
    private void setGridView(List<JSONObject> list) {
        questionnaireRecyclerViewAdapter.updateData(this.list);
    }

    /**
     * Reads the first element of the reply: the status key may be "status" or "Status", and "1"
     * compared case-insensitively means success. On success every List entry becomes a question
     * and gets a fresh answer object keyed by its Survey_suggests_sno, so answerAll.get(i) matches
     * list.get(i). An empty reply array changes nothing. A missing err_msg or Survey_suggests_sno
     * throws JSONException out to success's caller.
     */
    private void setQuerySurveySuggestsList(JSONArray response) throws JSONException {
        if (response.length() > 0) {
            String status = response.getJSONObject(0).has("status") ? response.getJSONObject(0).getString("status") : response.getJSONObject(0).getString("Status");
            if (status.equalsIgnoreCase("1")) {
                JSONArray jsonArray = response.getJSONObject(0).getJSONArray("List");
                List<JSONObject> list = new ArrayList<>();
                // answerAll is rebuilt from scratch, discarding any choices made before this
                // reply.
                answerAll = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    list.add(obj);

                    JSONObject answerObj = new JSONObject();
                    answerObj.put("Survey_suggests_sno", obj.getString("Survey_suggests_sno"));
                    answerAll.add(answerObj);
                }

                this.list = list;
                setGridView(list);
            } else {
                String err_msg = response.getJSONObject(0).getString("err_msg");

                // Any other status leaves an empty screen with an empty, non-null answerAll, so a
                // later record tap sends three empty strings.
                answerAll = new ArrayList<>();
                this.list = new ArrayList<>();
                setGridView(this.list);
            }
        }
    }

    /**
     * As for the query, status "1" means saved and the screen closes. Any other status shows the
     * server's err_msg in a dialog. An empty response array does nothing.
     */
    private void setAddSuggestionList(JSONArray response) throws JSONException {
        if (response.length() > 0) {
            String status = response.getJSONObject(0).has("status") ? response.getJSONObject(0).getString("status") : response.getJSONObject(0).getString("Status");
            if (status.equalsIgnoreCase("1")) {
                // Saved, so leave through the same path as cancel.
                topLeftClick();
            } else {
                String message = response.getJSONObject(0).getString("err_msg");
                MyAlertDialog.ShowConfirmDialog(this, "", message, null);
            }
        }
    }

    /**
     * Asks for the questions of the account's medical_sno; the reply is handled in success under
     * "querySurveySuggestsList".
     */
    protected void webapi_querySurveySuggestsList() {
        Api_pub webapi = new Api_pub(this);

        Map<String, String> param = new HashMap<>();
        param.put("medical_sno", accountData.getMedical_sno());

        webapi.querySurveySuggestsList(globals.getVGHTaichungURLBase(), param);
    }

    /**
     * Builds three parallel comma-separated strings from answerAll in question order. Example:
     * answers (11, type 2, ""), (12, type 5, "abc") and (13, type 7, "") give survey_suggests_sno
     * "11,12,13", suggests_type_sno "2,5,7" and suggests_content ",abc,". The first question with
     * no Suggests_type_sno stops the loop with an alert dialog and no request is made.
     */
    protected void webapi_addSuggestionList() {
        Api_pub webapi = new Api_pub(this);

        Map<String, String> param = new HashMap<>();
        // The answers are filed under the account's information_sno.
        param.put("information_sno", accountData.getInformation_sno());

        String sno = "", type_sno = "", type_content = "";
        // No query reply has arrived yet, so there is nothing to validate or send.
        if (answerAll == null) return;
        System.out.println("answerAll : " + answerAll.size());

        for (int i = 0; i < answerAll.size(); i++) {
            try {
                JSONObject obj = answerAll.get(i);

                String surveySno = obj.getString("Survey_suggests_sno");
                // Android's getString turns the int stored by the radio listener into text; a
                // missing type becomes "-1", which the check below treats as unanswered.
                String typeSno = obj.has("Suggests_type_sno") ? obj.getString("Suggests_type_sno") : "-1";
                String typeContent = obj.has("Suggests_content") ? obj.getString("Suggests_content") : "";

                if (typeSno.equalsIgnoreCase("-1")) {
                    MyAlertDialog.ShowConfirmDialog(this, "", "所有項目都要作答唷!", null);
                    return;
                } else {
                    // Index 0 starts each string and later entries append after a comma. An entry
                    // whose getString throws is skipped; if that was the first entry, the later
                    // ones still add a leading comma, as in ",12,13".
                    sno = (i == 0) ? surveySno : (sno + "," + surveySno);
                    type_sno = (i == 0) ? typeSno : (type_sno + "," + typeSno);
                    type_content = (i == 0) ? typeContent : (type_content + "," + typeContent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        param.put("survey_suggests_sno", sno);
        param.put("suggests_type_sno", type_sno);
        param.put("suggests_content", type_content);

        // The reply comes back to success as "addSuggestionList".
        webapi.addSuggestionList(globals.getVGHTaichungURLBase(), param);
    }

    /**
     * The first call adds the top bar fragment. Later calls replace it and record the replacement
     * on the back stack, always under the TopFragment class name as tag.
     */
    public void setTop(String title) {
        FragmentManager fragmentManager;
        FragmentTransaction transaction;
        Fragment findFragment;

        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        findFragment = fragmentManager.findFragmentById(R.id.modeltopLayout);

        TopFragment top = TopFragment.newInstance(title, 22);

        if (findFragment == null) {
            transaction.add(R.id.modeltopLayout, top, TopFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltopLayout, top, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    /**
     * Installs the drawer menu through the framework fragment manager, not the support one. It
     * uses a MenuListKing when the package name contains the given marker, otherwise a MenuList
     * kept in menu. The menu is added on first use and replaced afterwards, with no back-stack
     * entry.
     */
    private void setMenu() {
        android.app.FragmentManager fragmentManager;
        android.app.FragmentTransaction transaction;
        android.app.Fragment findFragment;

        fragmentManager = getFragmentManager();
        transaction = fragmentManager.beginTransaction();
        findFragment = fragmentManager.findFragmentById(R.id.menulist);

        String pkName = this.getPackageName();

        if (pkName.contains("KingMedTMCA")) {
            MenuListKing kmenu = new MenuListKing(this);
            if (findFragment == null) {
                transaction.add(R.id.menulist, kmenu);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, kmenu);
                transaction.commit();
            }

        } else {
            menu = new MenuList(this);
            if (findFragment == null) {
                transaction.add(R.id.menulist, menu);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }
        }
    }

    /**
     * Builds one tab title per entry from Physical_type_name, or the single default title when
     * list is empty. It shows at most getTabItemCountPerView tabs at once: 7 titles with a
     * per-view count of 4 show 4, while 2 titles show 2. An entry without a name leaves its title
     * null.
     */
    public void setTab(List<JSONObject> list) {
        FragmentManager fragmentManager;
        FragmentTransaction transaction;
        Fragment findFragment;

        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        findFragment = fragmentManager.findFragmentById(R.id.modeltabLayout);

        String[] tabTitle;
        if (list.size() > 0) {
            tabTitle = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                JSONObject json = list.get(i);

                try {
                    tabTitle[i] = json.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            tabTitle = new String[]{"全部"};
        }

        int showCount = globals.getTabItemCountPerView();
        tabFragment = TabFragment.newInstance(tabTitle, 0, tabTitle.length < showCount ? tabTitle.length : showCount);

        if (findFragment == null) {
            transaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void selectTab(int position) {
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
    public void drawerCallback(int position) {
        JSONObject json = globals.getModelMap().get(position);
        try {
            ModelUtil.drawerGoToActivity(this, json.getString("modelName"), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders each question as a numbered title with up to five radio options, each paired with an
     * EditText. Row views are recycled, so every bind first resets all five slots and then
     * rebuilds their state from answerAll, the only place choices and text are kept.
     */
    public class QuestionnaireRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater mInflater;
        private List<JSONObject> list;
        InputMethodManager imm;
        int etFocusPos;

        /**
         * Uses the given list as its own backing storage rather than a copy; the input method
         * manager comes from the enclosing activity.
         */
        public QuestionnaireRecyclerViewAdapter(Context context, List<JSONObject> list) {
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            etFocusPos = -1;
        }

        /**
         * Clears its list before copying, so passing the backing list itself would leave it empty;
         * setQuerySurveySuggestsList always passes a freshly built list.
         */
        public void updateData(List<JSONObject> list) {
            this.list.clear();
            this.list.addAll(list);
            this.notifyDataSetChanged();
        }

        /**
         * Resets one recycled slot. The old watcher and checked listener are detached first, so
         * the setChecked(false) and setText("") here cannot write into the answer of the row this
         * view showed before.
         */
        private void clearSlot(RadioButton rb, EditText et, TextWatcher oldWatcher) {
            et.removeTextChangedListener(oldWatcher);
            rb.setOnCheckedChangeListener(null);
            rb.setChecked(false);
            rb.setVisibility(View.VISIBLE);
            et.setVisibility(View.VISIBLE);
            et.setEnabled(true);
            et.setText("");
        }

        /**
         * Checks the radio whose id equals the stored Suggests_type_sno and restores its text; an
         * unanswered question reads as -1 from optInt and checks no option. It runs while the
         * checked listener is still null, so restoring a check does not trigger the
         * exclusive-selection logic.
         */
        private void bindSlot(RadioButton rb, EditText et, JSONObject answer, int id) {
            boolean checked = answer.optInt("Suggests_type_sno", -1) == id;
            rb.setChecked(checked);
            if (checked) et.setText(answer.optString("Suggests_content"));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.activity_health_promotion_questionnaire_list_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Binds one question at position, reading its option List and the answer at the same index
         * in answerAll, which must be at least as long as list.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            try {
                JSONObject obj = list.get(position);
                // A question without Survey_suggests_content gets an empty title, but a missing
                // List throws and leaves the row with its slots only half set up.
                String content = obj.has("Survey_suggests_content") ? obj.getString("Survey_suggests_content") : "";

                // Questions are numbered from 1.
                viewHolder.tv_position.setText("" + (position + 1));
                viewHolder.titleText.setText(content);

                JSONArray jsonArray = obj.getJSONArray("List");

                // One watcher serves all five fields of this row, so whichever field changed last
                // decides this row's Suggests_content, stored trimmed.
                TextWatcher etWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // s is the text of whichever option field was edited
                        String content = s.toString().trim();
                        try {
                            answerAll.get(position).put("Suggests_content", content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };

                // Reset every slot before binding. The watcher removed is the one the previous
                // bind stored on the holder, and is null on a fresh holder.
                clearSlot(viewHolder.rb1, viewHolder.et_rb1, viewHolder.etWatcher);
                clearSlot(viewHolder.rb2, viewHolder.et_rb2, viewHolder.etWatcher);
                clearSlot(viewHolder.rb3, viewHolder.et_rb3, viewHolder.etWatcher);
                clearSlot(viewHolder.rb4, viewHolder.et_rb4, viewHolder.etWatcher);
                clearSlot(viewHolder.rb5, viewHolder.et_rb5, viewHolder.etWatcher);
                // The new watcher is attached before bindSlot restores text, so the restored text
                // is written back into the same answer unchanged.
                viewHolder.etWatcher = etWatcher;
                viewHolder.et_rb1.addTextChangedListener(etWatcher);
                viewHolder.et_rb2.addTextChangedListener(etWatcher);
                viewHolder.et_rb3.addTextChangedListener(etWatcher);
                viewHolder.et_rb4.addTextChangedListener(etWatcher);
                viewHolder.et_rb5.addTextChangedListener(etWatcher);

                // Slot i shows option i of this question's List; options past the fifth are not
                // shown, and slots past the List's end are hidden.
                for (int i = 0; i < 5; i++) {
                    if (i < jsonArray.length()) {
                        JSONObject itemObj = jsonArray.getJSONObject(i);
                        RadioButton mRadioButton = new RadioButton(QuestionnaireActivity.this.getBaseContext());

                        String sno = itemObj.getString("Suggests_type_sno");
                        String name = itemObj.getString("Suggests_type_name");
                        String allow = itemObj.getString("Suggests_allow_input");

                        switch (i) {
                            case 0:
                                // The radio's id is set to the option's Suggests_type_sno, so
                                // getId in the listener returns the value stored as the answer. A
                                // non-integer sno throws NumberFormatException, which the
                                // JSONException catch does not handle.
                                viewHolder.rb1.setId(Integer.parseInt(sno));
                                viewHolder.rb1.setText(name);
                                bindSlot(viewHolder.rb1, viewHolder.et_rb1, answerAll.get(position), Integer.parseInt(sno));
                                // Keeps the five radios mutually exclusive by hand. Unchecking
                                // another radio fires that radio's listener, which empties its
                                // field when visible, and the empty text reaches the shared
                                // watcher. Example: with "abc" typed under option 1, choosing
                                // option 2 unchecks option 1, clears its field and stores "" as
                                // Suggests_content, and only then stores option 2's type.
                                viewHolder.rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            viewHolder.rb2.setChecked(false);
                                            viewHolder.rb3.setChecked(false);
                                            viewHolder.rb4.setChecked(false);
                                            viewHolder.rb5.setChecked(false);

                                            try {
                                                answerAll.get(position).put("Suggests_type_sno", buttonView.getId());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // A checked option enables its field, while an
                                            // unchecked one empties and disables it. This happens
                                            // only when the field is visible, so hidden fields are
                                            // left alone.
                                            if (viewHolder.et_rb1.getVisibility() == View.VISIBLE) {
                                                viewHolder.et_rb1.setEnabled(true);
                                            }
                                        } else {
                                            if (viewHolder.et_rb1.getVisibility() == View.VISIBLE) {
                                                if (viewHolder.et_rb1.getVisibility() == View.VISIBLE) {
                                                    viewHolder.et_rb1.setText("");
                                                    viewHolder.et_rb1.setEnabled(false);
                                                }
                                            }
                                        }
                                    }
                                });
                                // Suggests_allow_input "0" hides the slot's input field. Any other
                                // integer leaves it visible, and a non-integer value
                                // throws NumberFormatException.
                                if (Integer.parseInt(allow) == 0) viewHolder.et_rb1.setVisibility(View.GONE);
                                break;
                            case 1:
                                viewHolder.rb2.setId(Integer.parseInt(sno));
                                viewHolder.rb2.setText(name);
                                bindSlot(viewHolder.rb2, viewHolder.et_rb2, answerAll.get(position), Integer.parseInt(sno));
                                viewHolder.rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            viewHolder.rb1.setChecked(false);
                                            viewHolder.rb3.setChecked(false);
                                            viewHolder.rb4.setChecked(false);
                                            viewHolder.rb5.setChecked(false);

                                            try {
                                                answerAll.get(position).put("Suggests_type_sno", buttonView.getId());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            if (viewHolder.et_rb2.getVisibility() == View.VISIBLE) {
                                                viewHolder.et_rb2.setEnabled(true);
                                            }
                                        } else {
                                            if (viewHolder.et_rb2.getVisibility() == View.VISIBLE) {
                                                viewHolder.et_rb2.setText("");
                                                viewHolder.et_rb2.setEnabled(false);
                                            }
                                        }
                                    }
                                });
                                if (Integer.parseInt(allow) == 0) viewHolder.et_rb2.setVisibility(View.GONE);
                                break;
                            case 2:
                                viewHolder.rb3.setId(Integer.parseInt(sno));
                                viewHolder.rb3.setText(name);
                                bindSlot(viewHolder.rb3, viewHolder.et_rb3, answerAll.get(position), Integer.parseInt(sno));
                                viewHolder.rb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            viewHolder.rb2.setChecked(false);
                                            viewHolder.rb1.setChecked(false);
                                            viewHolder.rb4.setChecked(false);
                                            viewHolder.rb5.setChecked(false);

                                            try {
                                                answerAll.get(position).put("Suggests_type_sno", buttonView.getId());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            if (viewHolder.et_rb3.getVisibility() == View.VISIBLE) {
                                                viewHolder.et_rb3.setEnabled(true);
                                            }
                                        } else {
                                            if (viewHolder.et_rb3.getVisibility() == View.VISIBLE) {
                                                viewHolder.et_rb3.setText("");
                                                viewHolder.et_rb3.setEnabled(false);
                                            }
                                        }
                                    }
                                });
                                if (Integer.parseInt(allow) == 0) viewHolder.et_rb3.setVisibility(View.GONE);
                                break;
                            case 3:
                                viewHolder.rb4.setId(Integer.parseInt(sno));
                                viewHolder.rb4.setText(name);
                                bindSlot(viewHolder.rb4, viewHolder.et_rb4, answerAll.get(position), Integer.parseInt(sno));
                                viewHolder.rb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            viewHolder.rb2.setChecked(false);
                                            viewHolder.rb3.setChecked(false);
                                            viewHolder.rb1.setChecked(false);
                                            viewHolder.rb5.setChecked(false);

                                            try {
                                                answerAll.get(position).put("Suggests_type_sno", buttonView.getId());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            if (viewHolder.et_rb4.getVisibility() == View.VISIBLE) {
                                                viewHolder.et_rb4.setEnabled(true);
                                            }
                                        } else {
                                            if (viewHolder.et_rb4.getVisibility() == View.VISIBLE) {
                                                viewHolder.et_rb4.setText("");
                                                viewHolder.et_rb4.setEnabled(false);
                                            }
                                        }
                                    }
                                });
                                if (Integer.parseInt(allow) == 0) viewHolder.et_rb4.setVisibility(View.GONE);
                                break;
                            case 4:
                                viewHolder.rb5.setId(Integer.parseInt(sno));
                                viewHolder.rb5.setText(name);
                                bindSlot(viewHolder.rb5, viewHolder.et_rb5, answerAll.get(position), Integer.parseInt(sno));
                                viewHolder.rb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            viewHolder.rb2.setChecked(false);
                                            viewHolder.rb3.setChecked(false);
                                            viewHolder.rb4.setChecked(false);
                                            viewHolder.rb1.setChecked(false);

                                            try {
                                                answerAll.get(position).put("Suggests_type_sno", buttonView.getId());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            if (viewHolder.et_rb5.getVisibility() == View.VISIBLE) {
                                                viewHolder.et_rb5.setEnabled(true);
                                            }

                                            // Only the fifth slot rebinds every row after a
                                            // selection; each rebind resets its slots and restores
                                            // them from answerAll.
                                            notifyDataSetChanged();
                                        } else {
                                            if (viewHolder.et_rb5.getVisibility() == View.VISIBLE) {
                                                viewHolder.et_rb5.setText("");
                                                viewHolder.et_rb5.setEnabled(false);
                                            }
                                        }
                                    }
                                });
                                if (Integer.parseInt(allow) == 0) viewHolder.et_rb5.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        // Example: a question with 3 options hides the radios and fields of slots
                        // four and five.
                        switch (i) {
                            case 1:
                                viewHolder.rb2.setVisibility(View.GONE);
                                viewHolder.et_rb2.setVisibility(View.GONE);
                                break;
                            case 2:
                                viewHolder.rb3.setVisibility(View.GONE);
                                viewHolder.et_rb3.setVisibility(View.GONE);
                                break;
                            case 3:
                                viewHolder.rb4.setVisibility(View.GONE);
                                viewHolder.et_rb4.setVisibility(View.GONE);
                                break;
                            case 4:
                                viewHolder.rb5.setVisibility(View.GONE);
                                viewHolder.et_rb5.setVisibility(View.GONE);
                                break;
                        }
                    }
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
         * Holds the row's title, number and five radio/field pairs, numbered in layout order.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            TextView titleText, tv_position;
            RadioButton rb1, rb2, rb3, rb4, rb5;
            EditText et_rb1, et_rb2, et_rb3, et_rb4, et_rb5;
            /**
             * The watcher attached by the latest bind, kept so the next bind can detach it from
             * all five fields.
             */
            TextWatcher etWatcher;

            ViewHolder(View itemView) {
                super(itemView);

                layout = itemView.findViewById(R.id.layout);
                titleText = itemView.findViewById(R.id.titleText);
                tv_position = itemView.findViewById(R.id.tv_position);
                rb1 = itemView.findViewById(R.id.rb1);
                rb2 = itemView.findViewById(R.id.rb2);
                rb3 = itemView.findViewById(R.id.rb3);
                rb4 = itemView.findViewById(R.id.rb4);
                rb5 = itemView.findViewById(R.id.rb5);
                et_rb1 = itemView.findViewById(R.id.et_rb1);
                et_rb2 = itemView.findViewById(R.id.et_rb2);
                et_rb3 = itemView.findViewById(R.id.et_rb3);
                et_rb4 = itemView.findViewById(R.id.et_rb4);
                et_rb5 = itemView.findViewById(R.id.et_rb5);
            }
        }
    }

    @Override
    public void onBackPressed() {
        topLeftClick();
    }
}
