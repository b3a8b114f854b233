/*
 * Shows the signed-in account's family contacts, lets the user add one through a dialog and delete
 * one from its row, and keeps the list in step with a web API. onCreate builds the views and at
 * once requests the list. Each request goes through Api_pub, and replies reach success, which
 * dispatches on the API name to a handler that reads the first JSON object's status. The add and
 * delete handlers show the server message and re-query, so the RecyclerView adapter is refreshed
 * only from query replies. The add dialog stores its EditText fields on the activity, and
 * webapi_addRelationship reads them later.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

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
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Acts as its own web API callback, top bar handler, tab handler and drawer callback, so Api_pub
 * and the fragments report back into this instance.
 */
public class FamilyAccountActivity extends AppCompatActivity implements
        Callback_WebApi, TopInterface, TabInterface, DrawerCallback {

    private final static String TAG = "FamilyAccountActivity";
    private MenuList menu;
    private DrawerLayout drawer;

    private Globals globals;

    private RecyclerView recyclerView;
    private FamilyAccountRecyclerViewAdapter familyAccountRecyclerViewAdapter;


    private String modelName;

    /**
     * Time of the last accepted tap on the add button, taken from SystemClock.elapsedRealtime and
     * used to drop taps that come within one second.
     */
    private long mLastClickTime = 0;
    /**
     * Upper character limit for the relationship and name fields, enforced in afterTextChanged of
     * each field's watcher.
     */
    int mMaxLenth = 50;

    /**
     * Holds the latest family list; each successful query replaces it and copies it into the
     * adapter, which keeps its own separate list.
     */
    private List<JSONObject> list;

    private TabFragment tabFragment;
    private List<JSONObject> libs;
    /**
     * Logged-in account loaded in initail; it supplies information_sno for query and add, and the
     * name shown in the add dialog.
     */
    private AccountData accountData;

    @Override
    public void success(JSONArray para, String funName) throws JSONException {
        System.out.println("ApiName = " + funName);
        switch (funName) {
            /**查詢常用親友**/
            case "queryRelationshipList":
                if (para.length() > 0) {
                    setQueryRelationshipList(para);
                }
                break;
            /**新增親友**/
            case "addRelationship":
                if (para.length() > 0) {
                    setAddRelationship(para);
                }
                break;
            /***刪除親友**/
            case "deleteRelationship":
                if (para.length() > 0) {
                    setDeleteRelationship(para);
                }
                break;
        }
    }

    @Override
    public void fail(JSONObject def, String funName) {
        Logs.e(TAG, "ApiName = " + funName + " para = " + def);
        switch (funName) {
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the window secure, so its contact names and phone numbers are kept out of
        // screenshots and non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_family_account);

        // Must run after setContentView, because initail looks up views and the top bar container.
        initail();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 如果返回劑值為ok
        if (resultCode == RESULT_OK) {
            Log.e(TAG, requestCode + "\n" + resultCode + "\n" + intent.toString());
        }
    }

    /**
     * Order matters: the account must load before setTop and the query read it, modelName must be
     * read before setTop, and the adapter must exist before the query reply is applied.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);

        daoAccount dAccount = daoAccount.getInstance(this);
        accountData = dAccount.getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();
        setTop(modelName);
        webapi_queryRelationshipList();

    }

    /**
     * 參數初始化
     */
    private void getDataFromIntent() {
        // May be null if the caller passed no extra; it is passed unchanged to setTop.
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setFindViewById() {

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        list = new ArrayList<>();


        // The adapter keeps this exact list object; later updates replace its contents, not the
        // reference.
        familyAccountRecyclerViewAdapter = new FamilyAccountRecyclerViewAdapter(getBaseContext(), list);
        // A one-column grid lays out rows like a vertical list, with a divider between rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 1));
        recyclerView.setAdapter(familyAccountRecyclerViewAdapter);
        recyclerView.addItemDecoration(
                new DividerItemDecoration(getBaseContext(), DividerItemDecoration.VERTICAL));


    }

    private void setListener() {


    }


    private void setAddRelationship(JSONArray para) throws JSONException {
        if (para.length() > 0) {
            JSONObject jsondata_vghtc = para.getJSONObject(0);
            // The status key may be either "status" or "Status"; if neither exists, getString
            // throws JSONException, which propagates out of success.
            String stat_vghtc = jsondata_vghtc.getString(jsondata_vghtc.has("status") ? "status" : "Status");

            // Only the status "1" counts as success. Both branches show the server's err_msg text,
            // and only success triggers a re-query so the new contact appears.
            if (stat_vghtc.equalsIgnoreCase("1")) {

                MyAlertDialog.ShowConfirmDialog(this, "", para.getJSONObject(0).getString("err_msg"), null);
                webapi_queryRelationshipList();

            } else
                MyAlertDialog.ShowConfirmDialog(this, "", para.getJSONObject(0).getString("err_msg"), null);
        }
    }

    private void setQueryRelationshipList(JSONArray para) throws JSONException {
        if (para.length() > 0) {
            JSONObject jsondata_vghtc = para.getJSONObject(0);
            String stat_vghtc = jsondata_vghtc.getString(jsondata_vghtc.has("status") ? "status" : "Status");

            // On success each element of the "List" array is copied into a fresh list, e.g. a List
            // of three objects gives three rows.
            if (stat_vghtc.equalsIgnoreCase("1")) {
                JSONArray list_subject = para.getJSONObject(0).getJSONArray("List");
                List<JSONObject> libs = new ArrayList<JSONObject>();

                for (int j = 0; j < list_subject.length(); j++) {
                    libs.add(list_subject.getJSONObject(j));
                }

                // The activity field now points to the new list, not the adapter's, so
                // updateData's clear() does not wipe the source before copying.
                this.list = libs;

                setGridView(libs);


            } else {

                String err_msg = para.getJSONObject(0).getString("err_msg");
                System.out.println();

                // Any non-success status empties the adapter, so rows from an earlier query
                // disappear.
                if (list != null) {
                    List<JSONObject> plist = new ArrayList<>();
                    familyAccountRecyclerViewAdapter.updateData(plist);
                    familyAccountRecyclerViewAdapter.notifyDataSetChanged();
                }

            }
        }

    }

    private void setDeleteRelationship(JSONArray para) throws JSONException {
        if (para.length() > 0) {
            JSONObject jsondata_vghtc = para.getJSONObject(0);
            String stat_vghtc = jsondata_vghtc.getString(jsondata_vghtc.has("status") ? "status" : "Status");

            // A successful delete re-queries; the deleted row stays on screen until that reply
            // arrives.
            if (stat_vghtc.equalsIgnoreCase("1")) {

                MyAlertDialog.ShowConfirmDialog(this, "", para.getJSONObject(0).getString("err_msg"), null);
                webapi_queryRelationshipList();

            } else
                MyAlertDialog.ShowConfirmDialog(this, "", para.getJSONObject(0).getString("err_msg"), null);
        }
    }

    /**
     * 設定Gridview的資料
     *
     */
    private void setGridView(List<JSONObject> lib) {
        // Copies the activity's current list into the adapter, which then notifies RecyclerView
        // itself.
        familyAccountRecyclerViewAdapter.updateData(list);
    }


    /**
     * Binds each contact JSON object to a row showing relationship and phone, with a delete button
     * that calls back into the outer activity.
     */
    public class FamilyAccountRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * Selected row index, starting at RecyclerView.NO_POSITION; the binding code never reads
         * it.
         */
        private int mSelectedPos = RecyclerView.NO_POSITION;
        private LayoutInflater mInflater;

        private List<JSONObject> list;

        /**
         * Keeps the passed list by reference rather than copying it.
         */
        public FamilyAccountRecyclerViewAdapter(Context context, List<JSONObject> libs) {
            mInflater = LayoutInflater.from(context);
            this.list = libs;
        }

        /**
         * Replaces the contents in place. libs must not be this adapter's own list, or clear()
         * would empty it before addAll copies, leaving zero rows.
         */
        public void updateData(List<JSONObject> libs) {
            list.clear();
            list.addAll(libs);
            notifyDataSetChanged();
        }

        //region//實作三個方法=================================================================================================
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = mInflater.inflate(R.layout.activity_family_account_list_item, parent, false);


            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List payloads) {
            final ViewHolder vh = (ViewHolder) holder;
            try {
                final JSONObject item = list.get(position);

                String Relationship_name = item.has("Relationship_name") ? item.getString("Relationship_name") : "";
                String User_name = item.has("User_name") ? item.getString("User_name") : "";
                String User_tel = item.has("User_tel") ? item.getString("User_tel") : "";
                String Relationship_sno = item.has("Relationship_sno") ? item.getString("Relationship_sno") : "0";

                vh.tv_relation.setText(Relationship_name);
                vh.tv_name.setText(User_name);
                // The name view is hidden on every row, so a row shows only relationship and
                // phone.
                vh.tv_name.setVisibility(View.GONE);
                vh.tv_tel.setText(User_tel);

                vh.btn_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                vh.btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes straight away by the row's serial number; the reply handler
                        // shows the message and reloads the list.
                        webapi_deleteRelationship(Relationship_sno);
                    }
                });


            } catch (final JSONException e) {
                e.printStackTrace();
            }

        }
        //endregion ===========================================================================================================


        //region//其他
        public int getSelectedPos() {
            return mSelectedPos;
        }

        /**
         * Notifies the old and the new position with a payload, so both rows go through the
         * payload bind; e.g. moving from 2 to 5 rebinds rows 2 and 5.
         */
        public void setSelectedPos(int selectedPos) {
            notifyItemChanged(mSelectedPos, 0);
            mSelectedPos = selectedPos;
            notifyItemChanged(mSelectedPos, 0);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout btn_edit, btn_delete;
            TextView tv_relation, tv_name, tv_tel;


            /**
             * Looks up the row's views once per holder, so binding does not repeat findViewById.
             */
            ViewHolder(View itemView) {
                super(itemView);

                btn_edit = (LinearLayout) itemView.findViewById(R.id.btn_edit);
                btn_delete = (LinearLayout) itemView.findViewById(R.id.btn_delete);


                tv_relation = (TextView) itemView.findViewById(R.id.tv_relation);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);

            }
        }


        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * 過濾特殊符號
     *
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Removes every character in the class: ASCII punctuation such as ! @ # and *, a set of
        // characters given as Unicode escapes, carriage return, tab and double quote. Letters,
        // digits and spaces are kept, e.g. "Mom! (A)" becomes "Mom A".
        String regEx = "[`~!@#$%^&*()+_=|{}':;',\\\\[\\\\].<>/?~\uff01\uff20\uff03\uffe5\uff05\u2026\uff06\uff0a\uff08\uff09\u2014\uff0b\uff5c\uff5b\uff5d\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f\r\t\"]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * Set each time the add dialog opens and read by webapi_addRelationship, so the request uses
     * the fields of the dialog shown last.
     */
    private EditText et_relationship, et_relation_name, et_relation_tel;
    private TextView tv_name;

    private void showAddAccountDialog() {
        //region ===解决双击问题===
//设置小于1秒不能立即重复点击
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        View view =
                LayoutInflater.from(this).inflate(R.layout.dialog_add_account, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(true);
        // Cancelable, so the back button closes it without sending anything.
        dialog.setView(view);

        TextView sendBtn = (TextView) view.findViewById(R.id.sendBtn);
        TextView resetBtn = (TextView) view.findViewById(R.id.resetBtn);

        et_relationship = (EditText) view.findViewById(R.id.et_relationship);
        et_relationship.addTextChangedListener(new TextWatcher() {
            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters the whole field on every change. setText re-enters this watcher, but the
                // second pass finds nothing to strip, so the recursion stops after one level.
                cou = i1 + i2;
                String editable = et_relationship.getText().toString();
                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    et_relationship.setText(str);
                }
                // The cursor moves to the end after each change, so typing in the middle continues
                // at the end, and cou becomes the full length.
                et_relationship.setSelection(et_relationship.length());
                cou = et_relationship.length();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trims to mMaxLenth using the cursor, which onTextChanged put at the end: pasting
                // 60 characters gives delete(50, 60), leaving 50. That edit re-runs the watcher
                // with length 50, so trimming stops.
                if (cou > mMaxLenth) {
                    selectionEnd = et_relationship.getSelectionEnd();//记录光标位置
                    editable.delete(mMaxLenth, selectionEnd);
                }
            }
        });

        et_relation_name = (EditText) view.findViewById(R.id.et_relation_name);
        et_relation_name.addTextChangedListener(new TextWatcher() {
            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same filter and length rules as the relationship field, applied to the name
                // field.
                cou = i1 + i2;
                String editable = et_relation_name.getText().toString();
                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    et_relation_name.setText(str);
                }
                et_relation_name.setSelection(et_relation_name.length());
                cou = et_relation_name.length();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (cou > mMaxLenth) {
                    selectionEnd = et_relation_name.getSelectionEnd();//记录光标位置
                    editable.delete(mMaxLenth, selectionEnd);
                }
            }
        });


        // The phone field has no filter or length watcher; only its non-blank check applies.
        et_relation_tel = (EditText) view.findViewById(R.id.et_relation_tel);

        tv_name = (TextView) view.findViewById(R.id.tv_name);

        // Shows the account holder's name from the loaded AccountData.
        tv_name.setText(accountData.getMedical_user_name());

        AlertDialog alertDialog = dialog.create();

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order relationship, name, phone. The first blank one (after
                // trim) shows its prompt and keeps the dialog open; the values sent are the
                // untrimmed text.
                if (et_relationship.getText().toString().trim().length() == 0) {
                    MyAlertDialog.ShowConfirmDialog(FamilyAccountActivity.this, "", "請輸入家屬關係", null);
                    return;
                }
                if (et_relation_name.getText().toString().trim().length() == 0) {
                    MyAlertDialog.ShowConfirmDialog(FamilyAccountActivity.this, "", "請輸入家屬名稱", null);
                    return;
                }
                if (et_relation_tel.getText().toString().trim().length() == 0) {
                    MyAlertDialog.ShowConfirmDialog(FamilyAccountActivity.this, "", "請輸入家屬電話", null);
                    return;
                }


                webapi_addRelationship();
                // Dismissed as soon as the request is sent; the outcome is reported later through
                // success or fail.
                alertDialog.dismiss();
            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // The window attributes are changed before show(), which places the dialog at the top,
        // centred, 100 pixels down.
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;// 更改自定義dialog的位置
        wmlp.y = 100; //設定 Dialog 位置

        alertDialog.show();
    }


    /**
     * webapi_查詢家屬資訊
     */
    protected void webapi_queryRelationshipList() {
        Api_pub Api_pub = new Api_pub(this);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("information_sno", accountData.getInformation_sno());
        Api_pub.queryRelationshipList(globals.getVGHTaichungURLBase(), maps);
    }

    /**
     * webapi_新增家屬資訊
     */
    protected void webapi_addRelationship() {
        Api_pub Api_pub = new Api_pub(this);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("information_sno", accountData.getInformation_sno());
        maps.put("relationship_name", et_relationship.getText().toString());
        maps.put("user_tel", et_relation_tel.getText().toString());
        maps.put("user_name", et_relation_name.getText().toString());
        Api_pub.addRelationship(globals.getVGHTaichungURLBase(), maps);
    }

    /**
     * webapi_刪除家屬資訊
     */
    protected void webapi_deleteRelationship(String Relationship_sno) {
        Api_pub Api_pub = new Api_pub(this);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("relationship_sno", Relationship_sno);
        Api_pub.deleteRelationship(globals.getVGHTaichungURLBase(), maps);
    }

    /**
     * 設定頂端標題列
     *
     */
    public void setTop(String modelName) {

        // fragment manager
        FragmentManager fragmentManager = getSupportFragmentManager();

        // fragment transaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // fragment
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);

        // pass data to child fragment
        Fragment childFragment = TopFragment.newInstance(modelName, 25);

        if (fragment == null) {
            // add
            fragmentTransaction.add(R.id.modeltopLayout, childFragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            // replace
            fragmentTransaction.replace(R.id.modeltopLayout, childFragment, TopFragment.class.getName());

            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    /**
     * 離開此頁
     *
     */
    @Override
    public void topLeftClick() {
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

        showAddAccountDialog();

    }

    @Override
    public void topRightClick2() {

    }

    /**
     * 設定側拉選單
     *
     */
    private void setMenu() {

        // fragment manager
        android.app.FragmentManager fragmentManager = getFragmentManager();

        // fragment transaction
        android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // fragment
        android.app.Fragment fragment = fragmentManager.findFragmentById(R.id.menulist);

        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menulistking = new MenuListKing(this);
            if (fragment == null) {
                // add
                fragmentTransaction.add(R.id.menulist, menulistking);
                fragmentTransaction.commit();
            } else {
                // replace
                fragmentTransaction.replace(R.id.menulist, menulistking);
                fragmentTransaction.commit();
            }
        } else {
            menu = new MenuList(this);
            if (fragment == null) {
                // add
                fragmentTransaction.add(R.id.menulist, menu);
                fragmentTransaction.commit();
            } else {
                // replace
                fragmentTransaction.replace(R.id.menulist, menu);
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void drawerCallback(int position) {
        //按選單發生的動作
        JSONObject item = globals.getModelMap().get(position);
        try {
            ModelUtil.drawerGoToActivity(this, item.getString("modelName"), item);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        topLeftClick();
    }

    /**
     * 設定language tab
     *
     */
    public void setTab(List<JSONObject> libs) {

        // fragment manager
        FragmentManager fragmentManager = getSupportFragmentManager();

        // fragment transaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // fragment
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltabLayout);

        String[] languageitmes;

        if (libs.size() > 0) {
            languageitmes = new String[libs.size()];

            for (int j = 0; j < libs.size(); j++) {
                JSONObject jsondata = libs.get(j);
                try {
                    languageitmes[j] = jsondata.getString("Physical_type_name");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            languageitmes = new String[]{"全部"};
        }


        // The visible tab count is the smaller of the title count and the global limit, e.g. 7
        // titles with a limit of 5 shows 5, and 3 titles shows 3.
        int maxLegth = globals.getTabItemCountPerView();
        tabFragment = TabFragment.newInstance(languageitmes, 0, languageitmes.length < maxLegth ? languageitmes.length : maxLegth);

        if (fragment == null) {
            // add
            fragmentTransaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            // replace
            fragmentTransaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }

    }

    private void goToActivity(int id, int posi) {

    }


    private void setSelectTab() {
    }

    @Override
    public void selectTab(int id) {

    }


}
