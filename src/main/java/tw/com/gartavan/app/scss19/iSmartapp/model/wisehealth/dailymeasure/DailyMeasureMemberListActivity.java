/*
 * Shows the signed-in account's members as a three-column grid loaded from a web API, and lets the
 * user add, delete, search for and pick a member. onCreate runs initail, which ends with
 * webapi_queryuser. Each Api_pub reply comes back through success or fail, keyed by API name. A
 * "queryuser" reply goes to setPosition, which fills userArray (the full server list) and dataList
 * (the shown list) and then rebuilds the adapter. A successful add or delete starts a fresh query,
 * while search filters userArray locally. Tapping a tile either returns its index to the caller or
 * opens DailyMeasureHomepageActivity, and mLastClickTime gives several handlers one shared
 * one-second debounce.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.ImagesUtils;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

/**
 * Of the implemented callbacks, success, fail and topLeftClick do the work; topRightClick,
 * topRightClick2 and drawerCallback are empty, and picClick only prints its argument.
 */
public class DailyMeasureMemberListActivity extends AppCompatActivity implements ViewPagerInterface, DrawerCallback, Callback_WebApi, TopInterface {
    private static final String TAG = "DailyMeasureMemberList";
    private MyAdapter adapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * The rows the grid currently shows. Every query or filter replaces this with a new list, so
     * the adapter has to be rebuilt through initHeaderAndFooter, because the old adapter still
     * points at the old list.
     */
    private List<JSONObject> dataList = new ArrayList<>();
    private RecyclerView gridView1;
    private LinearLayout editbar;
    private ImageView addImage;

    private String nour_member_sno;
    private AccountData accountData;
    private ProgressDialog loading;
    private Globals globals;
    /**
     * The full member array from the last successful query. Search filters this array, not
     * dataList, so a second search does not narrow the first. It starts empty, so a search made
     * before any query returns leaves the grid as it is.
     */
    private JSONArray userArray = new JSONArray();
    private JSONObject userData;
    /**
     * Toggled by the footer's delete button and read by onBindViewHolder for each tile to show or
     * hide its delete icon.
     */
    private boolean showDelBtn = false;
    /**
     * A shared debounce timestamp. Opening the add dialog, sending it, opening search, opening a
     * member and deleting all check and reset it. For example, if the dialog opens at 5000 ms, a
     * send at 5600 ms is ignored and a send at 6100 ms goes through.
     */
    private long mLastClickTime = 0;
    private String modelName;

    private TextView keyword;
    private ImageButton close;
    private String dept;
    private String division;
    private String base64str;
    private final int PHOTOMODEL = 100;
    private String picturePath = "";

    @Override
    public void success(JSONArray result, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName);
        // The only API names handled here are queryuser, deleteUser and add; any other name is
        // printed and nothing else happens.
        switch (ApiName) {
            case "queryuser":
                setPosition(result);
                break;
            case "deleteUser":
                // The reply must be a non-empty array whose first object carries status. An empty
                // array only shows a toast, and the grid is not refreshed.
                if (result.length() < 1) {
                    Toast.makeText(this, "刪除成員無回傳值", Toast.LENGTH_LONG).show();
                    return;
                }
                JSONObject deleteObject = result.getJSONObject(0);
                // A missing status is treated as "0", so a reply without it counts as a failure.
                // Any value other than "0" counts as success.
                String deleteStatus = deleteObject.has("status") ? deleteObject.getString("status") : "0";
                if (deleteStatus.equals("0")) {
                    Toast.makeText(this, deleteObject.has("err_msg") ? deleteObject.getString("err_msg") : "未知錯誤，status = 0", Toast.LENGTH_LONG).show();
                    return;
                }
                // The grid is refreshed by querying the server again, not by removing the row
                // locally, so what is shown matches the server's list.
                webapi_queryuser();
                Toast.makeText(this, "刪除成員成功", Toast.LENGTH_LONG).show();
                break;
            case "add":
                if (result.length() < 1) {
                    Toast.makeText(this, "新增成員無回傳值", Toast.LENGTH_LONG).show();
                    return;
                }
                JSONObject addObject = result.getJSONObject(0);
                String addStatus = addObject.has("status") ? addObject.getString("status") : "0";
                if (addStatus.equals("0")) {
                    Toast.makeText(this, addObject.has("err_msg") ? addObject.getString("err_msg") : "未知錯誤，status = 0", Toast.LENGTH_LONG).show();
                    return;
                }
                // Same handling as the delete case: reload the list from the server, then confirm
                // with a toast.
                webapi_queryuser();
                Toast.makeText(this, "新增成員成功", Toast.LENGTH_LONG).show();
                break;

        }
    }

    @Override
    public void fail(JSONObject result, String ApiName) {
        // A failure only logs the reply and shows a toast for the matching API, so the grid keeps
        // whatever it last showed.
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + result);
        switch (ApiName) {
            case "queryuser":
                Toast.makeText(this, "查詢成員失敗", Toast.LENGTH_LONG).show();
                break;
            case "deleteUser":
                Toast.makeText(this, "刪除成員失敗", Toast.LENGTH_LONG).show();
                break;
            case "add":
                Toast.makeText(this, "新增成員失敗", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays
        // while member names and photos are shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_daily_measure_member_list);
        initail();
    }

    /**
     * Order matters here. accountData must be loaded before webapi_queryuser, which reads its user
     * id. setFindViewById must run before setListener and before any reply reaches setPosition,
     * because both use keyword and close.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        loading = new ProgressDialog(this);
        getDataFromIntent();
        setFindViewById();
        setListener();
        // After the activity is recreated, the top fragment is restored by the FragmentManager, so
        // setTop is skipped to avoid stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop();
        }
        webapi_queryuser();
    }

    /**
     * Builds a new adapter over the current dataList on every call. The footer bar is placed in
     * editbar, outside the RecyclerView, so the wrapper itself carries no footer.
     */
    private void initHeaderAndFooter() {
        adapter = new MyAdapter(this, R.layout.activity_daily_measure_member_list_item, dataList);
        gridView1.setLayoutManager(new GridLayoutManager(this, 3));
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        gridView1.setAdapter(mHeaderAndFooterWrapper);
        setFooterView();
    }

    private void setFooterView() {
        // Inflated with a null parent because it is added to editbar by hand below.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_daily_measure_member_list_footer_item, null);
        ImageView addBtn = headerView.findViewById(R.id.addBtn);
        ImageView deleteBtn = headerView.findViewById(R.id.deleteBtn);
        ImageView searchBtn = headerView.findViewById(R.id.searchBtn);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditDialog();
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelBtn = !showDelBtn;
                // Notifying the wrapper rebinds each visible tile, so each tile reads the new
                // showDelBtn value.
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog();
            }
        });
        editbar = findViewById(R.id.editbar);
        // This runs on every adapter rebuild, so the old bar is cleared first; otherwise a copy
        // would pile up for each query.
        editbar.removeAllViews();
        editbar.addView(headerView);
    }

    private void showEditDialog() {
        // Shares the one-second debounce with the other member actions.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_daily_measure_member_add, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(inflate);
        Spinner sexSpinner = inflate.findViewById(R.id.sexSpinner);
        EditText nameEdit = inflate.findViewById(R.id.nameEdit);
        EditText heightEdit = inflate.findViewById(R.id.heightEdit);
        EditText ageEdit = inflate.findViewById(R.id.ageEdit);
        TextView sendBtn = inflate.findViewById(R.id.sendBtn);

        List<String> sex = new ArrayList<>();
        sex.add("女性");
        sex.add("男性");
        // The spinner's selected index, not its label, is sent as nour_member_sex: 0 for the first
        // entry and 1 for the second.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, sex);
        sexSpinner.setAdapter(adapter);

        // Created once per dialog, so each send overwrites the same keys.
        Map<String, String> data = new HashMap<>();
        AlertDialog alertDialog = builder.create();
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because opening the dialog just reset mLastClickTime, a send tapped within one
                // second of opening is ignored rather than queued.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                data.put("nour_member_name", nameEdit.getText().toString());
                data.put("nour_member_age", ageEdit.getText().toString());
                data.put("nour_member_sex", String.valueOf(sexSpinner.getSelectedItemPosition()));
                data.put("nour_member_height", heightEdit.getText().toString());
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.icon_default);
                // With an empty picturePath, the default drawable is encoded as the member's
                // photo.
                if(picturePath.equals("")) {
                    base64str = ImagesUtils.bitmapToBase64(bitmap);
                }else {
                    base64str = ImagesUtils.picPathToBase64(picturePath);
                }
                data.put("user_sno", accountData.getUserid());
                data.put("nour_img_name",base64str);
                data.put("shi_sno","16");
                webapi_addUser(data);

                // The dialog closes as soon as the request is sent; the outcome arrives later in
                // success or fail under "add".
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void showSearchDialog() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_daily_measure_member_search, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(inflate);
        EditText nameEdit = inflate.findViewById(R.id.nameEdit);
        TextView sendBtn = inflate.findViewById(R.id.sendBtn);
        AlertDialog alertDialog = builder.create();
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After filtering, the keyword banner and its close button are shown. Tapping
                // close re-queries the server, which restores the full list.
                userArrayFilter(nameEdit.getText().toString());
                alertDialog.dismiss();
                keyword.setText("查詢關鍵字 : "+nameEdit.getText().toString());
                keyword.setVisibility(View.VISIBLE);
                close.setVisibility(View.VISIBLE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
        alertDialog.show();

    }

    /**
     * Matching is a case-sensitive substring test on nour_member_name, and an empty keyword keeps
     * every member. A member with no name is compared as "unknown", so a keyword such as "unk"
     * matches it. An entry that fails to parse is skipped.
     */
    private void userArrayFilter(String toString) {
        System.out.println("toString = " + toString);
        if(userArray.length() < 1) {
            return;
        }else {
            dataList = new ArrayList<>();
            for (int i = 0; i < userArray.length(); i++) {
                try {
                    JSONObject jsonObject = userArray.getJSONObject(i);
                    String name = jsonObject.has("nour_member_name") ? jsonObject.getString("nour_member_name") : "unknown";
                    if(name.contains(toString) || toString.equals("")) {
                        dataList.add(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            System.out.println("dataList = "+dataList);
            initHeaderAndFooter();
        }
    }
    /**
     * Builds and binds its own views; the library's convert hook is left empty. list is the same
     * List object that was passed in, which is dataList at the time of construction.
     */
    class MyAdapter extends CommonAdapter {
        List<JSONObject> list;
        Context context;
        int layoutId;

        public MyAdapter(Context context, int layoutId, List list) {
            super(context, layoutId, list);
            this.list = list;
            this.context = context;
            this.layoutId = layoutId;

        }

        public void updateData(List<JSONObject> list) {
            this.list.clear();
            this.list.addAll(list);
            this.notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, Object o, int position) {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            View itemView = mInflater.inflate(R.layout.activity_daily_measure_member_list_item,
                    parent, false);

            return new ViewHolder(context, itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            JSONObject jsonObject = list.get(position);
            try {
                String nour_member_name = jsonObject.has("nour_member_name") ? jsonObject.getString("nour_member_name") : "unknown";
                // A missing image defaults to "1". Only a string longer than one character is
                // decoded as base64, so "" or "1" shows icon_default.
                String nour_img_name = jsonObject.has("nour_img_name") ? jsonObject.getString("nour_img_name") : "1";
                System.out.println("nour_img_name = " + nour_img_name);
                if(nour_img_name.length() > 1) {
                    holder.setImageBitmap(R.id.pic, ImagesUtils.Base64ToBitmap(nour_img_name));
                }else{
                    holder.setImageResource(R.id.pic, R.drawable.icon_default);
                }
                holder.setText(R.id.nameText, nour_member_name);

                holder.setOnClickListener(R.id.tabLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An "id" extra means the screen was opened to pick a member. The tapped
                        // index is returned as user_id with RESULT_OK, and after a search that
                        // index refers to the filtered list, not the full one. The position is
                        // captured when the tile is bound.
                        if (getIntent().hasExtra("id")) {
                            Intent intent = new Intent();
                            intent.putExtra("user_id", position);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // Without the "id" extra, the tap opens the member's homepage through
                            // gotoActivity.
                            gotoActivity(position);
                        }
                    }
                });

                holder.setVisible(R.id.delBtn, showDelBtn);
                holder.setOnClickListener(R.id.delBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes at once, with no confirmation; the request carries the member's
                        // nour_member_sno.
                        deleteUser(position);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    private void getDataFromIntent(){
        // getStringExtra yields null when the launching Intent has no modelName.
        modelName = getIntent().getStringExtra("modelName");
    }
    private void setFindViewById(){

        gridView1 = findViewById(R.id.gridView1);
        keyword = (TextView) findViewById(R.id.textView32);
        close = (ImageButton) findViewById(R.id.imageButton2);

    }

    private void setListener(){

        // Hides the search banner and reloads from the server; setPosition then shows the
        // unfiltered list again.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyword.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
                webapi_queryuser();
            }
        });
    }

    @Override
    public void picClick(int i) {
        System.out.println("i = " + i);
    }


    private void setPosition(JSONArray result)throws JSONException{

        // Three early exits. An empty reply only shows a toast. A status of "0" shows a toast and
        // still rebuilds the grid from the current dataList, so the footer bar appears even on a
        // failed first load. A reply without list only shows a toast and does not rebuild.
        if(result.length() < 1){
            Toast.makeText(this, "查詢成員無回傳值", Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = result.getJSONObject(0);
        String status = jsonObject.has("status") ? jsonObject.getString("status") : "0";
        if (status.equals("0")){
            Toast.makeText(this, jsonObject.has("err_msg") ? jsonObject.getString("err_msg") : "未知錯誤，status = 0", Toast.LENGTH_LONG).show();
            initHeaderAndFooter();
            return;
        }
        if (!jsonObject.has("list")){
            Toast.makeText(this, "查詢成員無list陣列", Toast.LENGTH_LONG).show();
            return;
        }
        JSONArray list = jsonObject.getJSONArray("list");
        // userArray keeps the server's array itself, while dataList gets a new list of the same
        // objects.
        userArray = list;
        dataList = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject member = list.getJSONObject(i);
            dataList.add(member);
        }
        // A fresh query is never filtered, so any leftover search banner is hidden.
        keyword.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        initHeaderAndFooter();
    }

    private void gotoActivity(int position) {

        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if(userArray == null){
            return;
        }
        try {
            // position refers to the shown (possibly filtered) list
            JSONObject member = dataList.get(position);
            System.out.println("member = " + member);
            userData = member;
            // getString throws if nour_member_sno is missing; the catch below then stops the
            // screen from opening.
            nour_member_sno = member.getString("nour_member_sno");
            Intent intent = new Intent(DailyMeasureMemberListActivity.this, DailyMeasureHomepageActivity.class);
            intent.putExtra("modelName", "dailyMeasure");
            intent.putExtra("nour_member_sno",nour_member_sno);
            // Copying through toString and re-parsing means blanking nour_img_name does not change
            // the object still shown in the grid. The base64 photo is therefore left out of the
            // Intent extra.
            JSONObject jsonObject = new JSONObject(userData.toString());
            jsonObject.put("nour_img_name","");
            intent.putExtra("userdata", jsonObject.toString());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void deleteUser(int position){

        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if(userArray == null){
            return;
        }
        try {
            // position refers to the shown (possibly filtered) list
            JSONObject member = dataList.get(position);

            // A member without nour_member_sno throws here, so no delete request is sent.
            String nour_member_sno = member.getString("nour_member_sno" );
            webapi_deleteUser(nour_member_sno);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected void webapi_queryuser(){

        // Each call makes a new Api_pub with this activity as its callback. The reply is routed
        // back to success or fail under the name "queryuser".
        Api_pub api = new Api_pub(this);
        Map<String,String> map = new HashMap<>();
        // The list is scoped to the signed-in account's user id.
        map.put("user_sno", accountData.getUserid());
        api.queryuser(globals.getTargetURLBase(),map);
    }
    protected void webapi_deleteUser(String nour_member_sno){

        Api_pub api = new Api_pub(this);
        Map<String,String> map = new HashMap<>();
        map.put("nour_member_sno", nour_member_sno);
        api.deleteUser(globals.getTargetURLBase(),map);

    }
    protected void webapi_addUser(Map<String, String> map){
        Api_pub api = new Api_pub(this);
        // The map is the one built by the add dialog's send button and is passed unchanged.
        api.add(globals.getTargetURLBase(),map);
    }

    @Override
    public void topLeftClick() {
        doBack();
    }

    @Override
    public void topRightClick() {
    }
    @Override
    public void topRightClick2() {
    }
    /**
     * The "id" extra switches both the title and the numeric argument passed to
     * TopFragment.newInstance. If a top fragment already exists, it is replaced and the
     * replacement is added to the back stack; otherwise the new fragment is simply added.
     */
    public void setTop() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragmentById = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance("每日檢測", 6);
        if ( getIntent().hasExtra("id")){
            topFragment = TopFragment.newInstance("切換成員", 16);
        }
        if (fragmentById == null) {
            transaction.add(R.id.modeltopLayout, topFragment,
                    TopFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltopLayout, topFragment,
                    TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }
    @Override
    public void drawerCallback(int position) {
    }
    public void doBack() {
        // Hands this activity's local class name to Globals.exit, then finishes the activity.
        globals.exit(this.getLocalClassName());
        finish();
    }


}
