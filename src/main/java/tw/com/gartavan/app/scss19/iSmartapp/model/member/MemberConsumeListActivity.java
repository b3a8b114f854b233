/*
 * Shows the signed-in member's consumption records in a two-tab list and opens a detail screen for
 * a tapped record. onCreate builds the top bar and tab fragments, then loads the first tab.
 * Selecting a tab sends a web request with type "A" for the first tab or "B" for the second. The
 * reply comes back through success or fail, and setGridView turns it into the list field and a
 * fresh Adapter. The Adapter reports row taps back through gridviewCallback, which reads that same
 * list field to find the order number.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.member;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class MemberConsumeListActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {

    private static final String TAG = "MallListActivity";

    private Globals globals;
    private AccountData accountData;

    private String modelName;
    private TabFragment tabFragment;
    /**
     * True while the activity is being recreated from saved state. setTop and setTab read it to
     * skip the back stack, and initail clears it once both have run.
     */
    private boolean restored;

    private ListView listView;
    private TextView nodataText;
    /**
     * Rows of the last successful reply. Adapter positions index into it, so it is replaced
     * together with the adapter.
     */
    private List<JSONObject> list;

    /**
     * Time of the last accepted row tap on the elapsedRealtime clock. It is shared by every row,
     * so one tap window covers the whole list.
     */
    private long mLastClickTime = 0;


    //WebApi Callback Start
    @Override
    public void success(JSONArray jsonArray, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + jsonArray);
        // Only replies named getConsumeList are rendered; any other name is just printed.
        switch (apiName) {
            case "getConsumeList":
                setGridView(jsonArray);
                break;
        }
    }

    @Override
    public void fail(JSONObject jsonObject, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + jsonObject);
        // A failed list query hides the list so records from the previous tab are not shown.
        switch (apiName) {
            case "getConsumeList":
                nodataText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
        }
    }
    //WebApi Callback End

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restored = savedInstanceState != null;
        // FLAG_SECURE keeps the consumption records out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_member_consume_list);

        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        //讀取App資料
        accountData = daoAccount.getInstance(this).getAccount();

        // Order matters. getDataFromIntent adds the top bar while restored still holds its
        // onCreate value. The views must be found before any reply arrives, and accountData must
        // be loaded before selectTab builds the request from the user id.
        getDataFromIntent();
        setFindViewById();
        setListener();
        setTab();
        // Cleared only after setTop and setTab, so later fragment swaps go onto the back stack.
        // selectTab(0) then loads the first tab, matching the tab fragment's initial index of 0.
        restored = false;
        selectTab(0);
    }

    private void getDataFromIntent() {
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);

        setTop("\u6d88\u8cbb\u8a18\u9304");
    }

    private void setFindViewById() {
        listView = (ListView) findViewById(R.id.listView);
        nodataText = (TextView) findViewById(R.id.nodataText);

    }

    private void setListener() {

    }

    private void setGridView(JSONArray jsonArray) throws JSONException {
        // The reply is expected as an array whose first object carries status, an optional err_msg
        // and a list array. For example, [{"status":"1","list":[{...},{...}]}] gives two rows.
        // Every early return below shows the no-data text instead of the list.
        if (jsonArray.length() < 1) {
            System.out.println("\u67e5\u8a62\u6d88\u8cbb\u8a18\u9304\u7121\u56de\u50b3\u503c");
            nodataText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }
        JSONObject jsonObj = jsonArray.getJSONObject(0);
        // A missing status counts as "0", so a reply without it is treated as an error and shown
        // with the fallback message.
        String status = jsonObj.has("status") ? jsonObj.getString("status") : "0";
        if (status.equals("0")) {
            String err_msg = jsonObj.has("err_msg") ? jsonObj.getString("err_msg") : "\u672a\u77e5\u932f\u8aa4\uff0cstatus = 0";
            Toast.makeText(this, err_msg, Toast.LENGTH_LONG).show();

            nodataText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }

        if (!jsonObj.has("list")) {
            System.out.println("\u67e5\u8a62\u6d88\u8cbb\u8a18\u9304\u7121list\u9663\u5217");
            nodataText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }

        JSONArray listArray = jsonObj.getJSONArray("list");
        if (listArray.length() < 1) {
            System.out.println("\u67e5\u8a62\u6d88\u8cbb\u8a18\u9304list\u9663\u5217\u70ba\u7a7a");
            nodataText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }
        //List Data
        list = new ArrayList<JSONObject>();
        // Entries that are not JSON objects are skipped with a stack trace, so list may end up
        // shorter than listArray or empty, which the check below handles.
        for (int i = 0; i < listArray.length(); i++) {
            try {
                list.add(listArray.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (list.size() > 0) {
            nodataText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            nodataText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        //ListView
        Adapter myAdapter = new Adapter(this, list);
        // A new adapter is built on each reply, so the list view shows exactly the list field that
        // gridviewCallback indexes.
        listView.setAdapter(myAdapter);
    }

    //消費記錄
    protected void webapi_getConsumeList(String type) {
        Api_pub api = new Api_pub(this);

        Map<String, String> map = new HashMap<String, String>();
        // Type "A" identifies the member by user_sno and calls getConsumeListOnline; any other
        // type sends user_id to getConsumeList. Both ask for page 1 with up to 30 rows, time "0"
        // and the type as consume_type.
        if (type.equalsIgnoreCase("A")) {
            map.put("user_sno", accountData.getUserid());
        } else {
            map.put("user_id", accountData.getUserid());
        }
        String startTime = DateTools.getDateFormat(DateTools.getNowDate(8), false, "2");
        map.put("time", "0");
        map.put("consume_type", type);
        map.put("pageindex", "1");
        map.put("pagesize", "30");
        if (type.equalsIgnoreCase("A")) {
            api.getConsumeListOnline(globals.getTargetURLBase(), map);
        } else {
            api.getConsumeList(globals.getTargetURLBase(), map);
        }


    }

    public void setTop(String title) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment fTop = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(
                title, 6);
        // The first call adds the bar. Later calls replace it and, unless the screen is being
        // recreated, push onto the back stack, so Back restores the previous bar.
        if (fTop == null) {
            ft.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            if (!restored) {
                ft.addToBackStack(TopFragment.class.getSimpleName());
            }
            ft.commit();
        }
    }


    public void setTab() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fTab = fm.findFragmentById(R.id.modeltabLayout);

        // Two tabs, whose positions 0 and 1 are the ones selectTab maps to consume types "A" and
        // "B"; selectIndex 0 opens the first.
        String[] titles = { "\u7dda\u4e0a\u5e73\u53f0\u6d88\u8cbb", "\u7dda\u4e0b\u5e97\u5bb6\u6d88\u8cbb" };
        int selectIndex = 0;
        int mode = 2;
        tabFragment = TabFragment.newInstance(
                titles, selectIndex, mode);

        // Same add-or-replace rule as setTop: a replace goes onto the back stack only when the
        // screen is not being restored.
        if (fTab == null) {
            ft.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            if (!restored) {
                ft.addToBackStack(TopFragment.class.getSimpleName());
            }
            ft.commit();
        }
    }

    @Override
    public void topRightClick2() {

    }


    @Override
    public void topLeftClick() {
        // Hands this activity's local class name to Globals.exit before finishing, pairing with
        // the addActivity call in initail.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // Opens the cart screen through ModelUtil.
        ModelUtil.goToActivity(this, "cart");
    }

    @Override
    public void selectTab(int position) {
        // Positions other than 0 and 1 send no request and leave the current list on screen.
        if (position == 0) {
            webapi_getConsumeList("A");
        } else if (position == 1) {
            webapi_getConsumeList("B");
        }
    }

    @Override
    public void gridviewCallback(int position) {
        Intent intent = new Intent(this, MemberConsumeDetailActivity.class);
        intent.putExtra("modelName", modelName);
        try {
            // The detail screen gets the row's order_number as "data". If the row has none, the
            // exception is printed and the screen still opens without that extra.
            intent.putExtra("data", list.get(position).getString("order_number"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.startActivity(intent);

    }


    class Adapter extends BaseAdapter {
        private List<JSONObject> list;
        private GridviewCallback callback;
        private LayoutInflater mInflater;


        public Adapter(Context context, List<JSONObject> list) {
            // The context must implement GridviewCallback or this cast throws ClassCastException;
            // row taps go back through it.
            this.callback = (GridviewCallback) context;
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
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when
            // a row view is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.activity_member_consume_list_item, null);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
                holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
                holder.typeText = (TextView) convertView.findViewById(R.id.typeText);
                holder.countText = (TextView) convertView.findViewById(R.id.countText);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                JSONObject btnJSON = list.get(position);
                // Missing fields show as empty text, which also clears values left on a recycled
                // row.
                String time = btnJSON.has("order_time") ? btnJSON.getString("order_time") : "";
                String type = btnJSON.has("order_paytype") ? btnJSON.getString("order_paytype") : "";
                String name = btnJSON.has("shop_name") ? btnJSON.getString("shop_name") : "";
                String price = btnJSON.has("payment_price") ? btnJSON.getString("payment_price") : "";
                holder.dateText.setText(time);
                holder.countText.setText(price);
                holder.nameText.setText(name);
                String typeText = "";
                // order_paytype is matched as a string; a code not listed here leaves the type
                // label empty.
                switch (type) {
                    case "0":
                        typeText = "\u62b5\u6263\u652f\u4ed8";
                        break;
                    case "5":
                        typeText = "\u5fae\u4fe1\u652f\u4ed8";
                        break;
                    case "15":
                        typeText = "\u4fe1\u7528\u5361\u652f\u4ed8";
                        break;
                    case "16":
                        typeText = "LinePay\u652f\u4ed8";
                        break;
                    case "17":
                        typeText = "\u8857\u53e3\u652f\u4ed8";
                        break;
                    case "25":
                        typeText = "\u652f\u4ed8\u5bf6\u652f\u4ed8";
                        break;
                    case "7":
                        typeText = "\u9ede\u6578\u652f\u4ed8";
                        break;
                    case"98":
                        typeText = "\u8ca8\u5230\u4ed8\u6b3e";
                        break;
                }
                holder.typeText.setText(typeText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The listener is set on every bind, so a recycled row reports its current position
            // rather than the one it was built for.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps less than 1000 ms after the last accepted one are ignored. For example,
                    // taps at 5000 ms and 5600 ms open one detail screen, and a third tap at 6100
                    // ms opens another.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    callback.gridviewCallback(position);
                }
            });
            return convertView;


        }

        class ViewHolder {
            LinearLayout layout;
            ImageView pic;
            TextView nameText;
            TextView dateText;
            TextView typeText;
            TextView countText;
        }

    }
}
