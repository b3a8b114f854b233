/*
 * Shows and edits the signed-in user's list of followed family members through four web calls.
 * Each call's result arrives asynchronously in success, which routes on the API name. Adding runs
 * getUserId, then setUserid, then addfriend, then setAddfriend. Deleting runs deletefriend, then
 * setdelfriend. Both end by re-running queryfriend, so setLayout rebuilds the list from the
 * server's reply. The send button and every delete button share one click timestamp for
 * debouncing.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.ImagesUtils;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class WiseHealthFamilyActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback, ViewPagerInterface {

    private static final String TAG = "MallDetailActivity";
    private Globals globals;
    private String modelName;
    /**
     * Elapsed-realtime timestamp of the last accepted click, shared by the send button and all
     * delete buttons, so any accepted click blocks every other one for 1000 ms.
     */
    private long mLastClickTime = 0;
    private AccountData accountData;
    private EditText phoneEdit;
    private TextView sendBtn;
    private LinearLayout familyLayout;
    private List<JSONObject> list;
    private String nour_member_sno;

    /**
     * Callback for every Api_pub request this activity issues; apiName selects the handler, and
     * unknown names are ignored.
     */
    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName);
        switch (apiName) {
            case "queryfriend"://查詢關注的家人
                setLayout(para);
                break;
            case "getUserId"://取得user_id
                setUserid(para);
                break;
            case "addfriend"://新增關注
                setAddfriend(para);
                break;
            case "deletefriend"://刪除關注
                setdelfriend(para);
                break;
            default:
                break;
        }
    }

    /**
     * Failures are only logged; no handler reacts, so the list and the input stay as they were.
     */
    @Override
    public void fail(JSONObject para, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + para);
        switch (apiName) {

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wise_health_family);
        initail();
    }

    /**
     * Views must be looked up before setListener attaches to sendBtn. The account must be loaded
     * before webapi_queryfriend reads its user id.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        // After recreation the FragmentManager restores the header fragment, so adding it only
        // when absent avoids stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("編輯-我關心的家人");
        }
        //webapi
        webapi_queryfriend();

    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps within 1 s of the previous accepted tap, for example one at 5400 ms
                // after one at 5000 ms, so a double tap sends one lookup.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                webapi_getUserId();
            }
        });
    }

    private void setFindViewById() {
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        sendBtn = (TextView) findViewById(R.id.sendBtn);
        familyLayout = (LinearLayout) findViewById(R.id.familyLayout);
    }

    /**
     * Rebuilds the whole list from the queryfriend reply; clearing first keeps refreshes after add
     * or delete from duplicating rows.
     */
    private void setLayout(JSONArray para) throws JSONException {
        familyLayout.removeAllViews();
        // Expects the rows under "list" in the first array element; an empty array or missing key
        // throws JSONException out of success.
        JSONObject obj = para.getJSONObject(0);
        JSONArray results = obj.getJSONArray("list");
        LayoutInflater inflater = LayoutInflater.from(this);

        for (int x = 0; x < results.length(); x++) {
            JSONObject itemobj = results.getJSONObject(x);
            View view = inflater.inflate(R.layout.activity_wise_health_family_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView nameText = (TextView) view.findViewById(R.id.nameText);
            TextView delBtn = (TextView) view.findViewById(R.id.delBtn);

            // Missing fields default to an empty string, so a row still renders; with no age, a
            // name "X" shows as "X()".
            String nour_img_name = itemobj.has("nour_img_name") ? itemobj.getString("nour_img_name") : "";
            String nour_member_name = itemobj.has("nour_member_name") ? itemobj.getString("nour_member_name") : "";
            String nour_member_age = itemobj.has("nour_member_age") ? itemobj.getString("nour_member_age") : "";
            String friend_sno = itemobj.has("friend_sno") ? itemobj.getString("friend_sno") : "";

            // For example, name "X" and age "70" become "X(70)".
            String nameStr = String.format("%s(%s)", nour_member_name, nour_member_age);

            image.setImageBitmap(ImagesUtils.Base64ToBitmap(nour_img_name));
            nameText.setText(nameStr);

            // friend_sno is captured per row, so each button deletes the record its own row was
            // built from.
            delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                        return;
                    mLastClickTime = SystemClock.elapsedRealtime();

                    webapi_deletefriend(friend_sno);
                }
            });
            familyLayout.addView(view);
        }
    }

    /**
     * Receives the getUserId reply. An empty array means no member has that phone number, and a
     * dialog is shown instead of adding.
     */
    private void setUserid(JSONArray para) throws JSONException {
        if (para.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "找不到該會員", null);
            return;
        }

        JSONObject obj = para.getJSONObject(0);

        // A reply without user_id still goes on to addfriend, with an empty id.
        String user_sno2 = obj.has("user_id") ? obj.getString("user_id") : "";

        //webapi
        webapi_addfriend(user_sno2);
    }

    /**
     * An empty reply shows a dialog. Otherwise the server's err_msg is toasted, whatever the
     * outcome, and the list is re-queried.
     */
    private void setAddfriend(JSONArray para) throws JSONException {
        if (para.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "新增關注失敗", null);
            return;
        }
        JSONObject obj = para.getJSONObject(0);
        String err_msg = obj.getString("err_msg");

        // getString above throws if err_msg is absent, so the toast and refresh then never run.
        Toast.makeText(this, err_msg, Toast.LENGTH_LONG).show();
        //webapi
        webapi_queryfriend();
    }

    /**
     * Same pattern as setAddfriend: dialog on an empty reply, otherwise toast err_msg and reload
     * the list.
     */
    private void setdelfriend(JSONArray para) throws JSONException {
        if (para.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "刪除關注失敗", null);
            return;
        }
        JSONObject obj = para.getJSONObject(0);
        String err_msg = obj.getString("err_msg");

        Toast.makeText(this, err_msg, Toast.LENGTH_LONG).show();
        //webapi
        webapi_queryfriend();
    }

    //=====================================================================
    protected void webapi_getUserId() {
        // An empty field stops here with a dialog, before any request is built.
        if (phoneEdit.getText().length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "請輸入手機號碼", null);
            return;
        }
        String phone = phoneEdit.getText().toString();
        // Rewrites a leading local mobile prefix to international form; "0912345678" becomes
        // "+886912345678". Other input is sent unchanged.
        if (phone.startsWith("09")) {
            phone = phone.replaceFirst("09", "+8869");
        }
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> argu = new HashMap<>();
        argu.put("user_tel", phone);
        api_pub.getUserId(globals.getTargetURLBase(), argu);
    }

    /**
     * Lists the friends of the account's user id; the reply is handled by setLayout.
     */
    protected void webapi_queryfriend() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> argu = new HashMap<>();
        argu.put("user_sno", accountData.getUserid());
        api_pub.queryfriend(globals.getTargetURLBase(), argu);
    }

    /**
     * Links the signed-in user (user_sno) to the user found by phone (user_sno2).
     */
    protected void webapi_addfriend(String user_sno2) {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> argu = new HashMap<>();
        argu.put("user_sno", accountData.getUserid());
        argu.put("user_sno2", user_sno2);
        api_pub.addfriend(globals.getTargetURLBase(), argu);
    }

    /**
     * Deletes by the friend record's own id rather than by either user id.
     */
    protected void webapi_deletefriend(String friend_sno) {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> argu = new HashMap<>();
        argu.put("friend_sno", friend_sno);
        api_pub.deletefriend(globals.getTargetURLBase(), argu);
    }

    //=============  go to Activity ===============
    private void goToActivity(String goModel) {
        // Only "scan" maps to a target activity; goModel is also passed on as the "modelName"
        // extra.
        Intent goIntent = new Intent();
        switch (goModel) {
            case "scan":
                goIntent = new Intent(this, WiseHealthFamilyScanActivity.class);
                break;
            default:
                goIntent = new Intent();
                break;
        }
        goIntent.putExtra("modelName", goModel);
        startActivity(goIntent);
    }


    //=============  topFragment ===============
    @Override
    public void selectTab(int index) {

    }

    /**
     * The second argument to newInstance configures the header and is 9 here; the scan and detail
     * screens pass 6.
     */
    public void setTop(String data) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        Fragment toFragment = TopFragment.newInstance(data, 9);

        // The first header is added without a back-stack entry. A later replacement is put on the
        // back stack, so Back restores the previous header.
        if (fragment == null) {
            transaction.add(R.id.modeltopLayout, toFragment, TopFragment.class.getName());
            transaction.commit();

        } else {
            transaction.replace(R.id.modeltopLayout, toFragment, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    /**
     * Removes this activity from Globals' tracking before finishing.
     */
    @Override
    public void topLeftClick() {
        globals.exit(this.getLocalClassName());
        finish();
    }

    /**
     * The header's right button opens the QR scan screen.
     */
    @Override
    public void topRightClick() {
        goToActivity("scan");
    }

    @Override
    public void topRightClick2() {

    }


    @Override
    public void gridviewCallback(int position) {

    }

    @Override
    public void picClick(int position) {

    }

    /**
     * List adapter that reports a fixed two rows, each inflated from the family item layout with
     * no data bound.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return 2;
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Reuses a recycled row and its holder when given one; only new rows are inflated.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.activity_wise_health_family_item, null);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }

        class ViewHolder {
        }

    }
}
