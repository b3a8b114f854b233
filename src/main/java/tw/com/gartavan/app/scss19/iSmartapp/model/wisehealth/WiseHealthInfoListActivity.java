/*
 * Shows a tabbed list of feeding-information entries. On creation it requests the category
 * library, builds one tab per category and loads the entries of the first tab. Web API answers
 * arrive through success: "getFeedingLib" fills libs and the tab strip, and "getFeeding" fills
 * list and rebinds the ListView. Tab clicks come back through selectTab, which requests the chosen
 * category's entries by its nour_sno. Row clicks come back from the adapter through
 * gridviewCallback, which opens the detail screen with that row's JSON, so list and the adapter
 * must hold the same entries.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class WiseHealthInfoListActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {

    private static final String TAG = "MallListActivity";
    /**
     * Entries of the currently selected category, replaced on each "getFeeding" response; the
     * adapter is built on this same list, so gridviewCallback positions index into it.
     */
    private List<JSONObject> list;
    /**
     * Categories in tab order from "getFeedingLib"; selectTab turns a tab index into an entry
     * here. Null until a non-empty library response arrives.
     */
    private List<JSONObject> libs;
    private TabFragment tabFragment;

    private Globals globals;
    private AccountData accountData;
    /**
     * Elapsed-realtime timestamp of the last accepted row click, used to drop repeated clicks.
     */
    private long mLastClickTime = 0;

    private String modelName;

    private ListView listView;


    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);

        switch (ApiName) {
            case "getFeedingLib":

                if (para.length() > 0) {
                    JSONArray libary = para.getJSONObject(0).getJSONArray("list");
                    List<JSONObject> list = new ArrayList<>();
                    for (int i = 0; i < libary.length(); i++) {
                        list.add(libary.getJSONObject(i));
                    }
                    setTab(list);
                    // libs must be assigned before selectTab(0) below, which indexes into it.
                    libs = list;

                    // With no categories no entry request is made, and setTab shows its single
                    // fallback tab.
                    if (!list.isEmpty()) {
                        selectTab(0);
                    }
                }
                break;
            case "getFeeding":

                if (para.length() > 0) {
                    JSONArray liss = para.getJSONObject(0).getJSONArray("list");
                    List<JSONObject> list = new ArrayList<>();
                    for (int i = 0; i < liss.length(); i++) {
                        list.add(liss.getJSONObject(i));
                    }
                    // Kept so gridviewCallback resolves a clicked position to the same JSON the
                    // adapter displays.
                    this.list = list;
                    setGridView(list);
                }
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
        // 8192 is FLAG_SECURE, which keeps the window content out of screenshots and non-secure
        // displays.
        this.getWindow().setFlags(8192, 8192);
        setContentView(R.layout.activity_wise_health_info_list);

        initail();
    }

    /**
     * setFindViewById runs before the library request, so listView is already set when the chained
     * "getFeeding" response binds an adapter to it.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);

        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();

        webapi_getFeedingLib();
    }

    private void getDataFromIntent() {


        Intent intent = this.getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);

        // Adds the title bar only when the container is empty, for example not when the fragment
        // manager has already restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("食養資訊");
        }
    }

    private void setFindViewById() {
        listView = (ListView) this.findViewById(R.id.listView);
    }

    private void setListener() {

    }

    private void setGridView(List<JSONObject> list) {
        // A new adapter is built for every response instead of updating the previous one.
        Adapter adapter = new Adapter(this, list);
        listView.setAdapter(adapter);
    }

    protected void webapi_getFeedingLib() {
        Api_pub api = new Api_pub(this);

        Map<String, String> partms = new HashMap<String, String>();
        // Sends no parameters; the reply arrives in success under "getFeedingLib".
        api.getFeedingLib(globals.getTargetURLBase(), partms);
    }

    protected void webapi_getFeeding(String nour_sno) {
        Api_pub api = new Api_pub(this);

        Map<String, String> partms = new HashMap<String, String>();
        partms.put("nour_sno", nour_sno);
        // The reply arrives in success under "getFeeding".
        api.getFeeding(globals.getTargetURLBase(), partms);
    }


    public void setTop(String title) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        int SETTYPE = 6;
        Fragment f = TopFragment.newInstance(title, SETTYPE);

        // An empty container gets the fragment added directly; otherwise the old one is replaced
        // and the change is pushed on the back stack, so Back restores the previous top bar.
        if (fragment == null) {

            fragmentTransaction.add(R.id.modeltopLayout, f,
                    TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, f,
                    TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class
                    .getSimpleName());
            fragmentTransaction.commit();
        }


    }


    /**
     * Builds one tab label per category from nour_name and installs a new TabFragment with tab 0
     * preselected, adding or replacing it the same way setTop does.
     */
    public void setTab(List<JSONObject> list) {

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltabLayout);

        String[] arrayString;

        if (list.size() > 0) {
            arrayString = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                JSONObject object = list.get(i);
                try {
                    // A category without nour_name leaves its label null; the trace is printed and
                    // the loop goes on.
                    arrayString[i] = object.getString("nour_name");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {
            // An empty category list still gets one tab, which selectTab ignores because libs has
            // no entry at index 0.
            arrayString = new String[]{"全部"};
        }

        int showItemNumber = globals.getTabItemCountPerView();

        // Caps the visible tab count at the label count: with 3 labels and a global setting of 5,
        // number is 3; with 8 labels it is 5.
        int number = (arrayString.length < showItemNumber) ? arrayString.length : showItemNumber;

        /**(arraystring,預設0,每頁顯示數量)**/
        tabFragment = TabFragment.newInstance(arrayString, 0, number);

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

    @Override
    public void topLeftClick() {
        // Passes this screen's local class name to Globals.exit before finishing.
        globals.exit(this.getLocalClassName());
        this.finish();
    }

    @Override
    public void topRightClick() {
        // Hands off to ModelUtil with the "cart" target.
        ModelUtil.goToActivity(this, "cart");
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void selectTab(int select) {
        // The fallback tab shown for an empty category list has no libs entry to load.
        if (select >= libs.size()) {
            return;
        }
        // A category without nour_sno prints the trace and sends no request, leaving the previous
        // entries on screen.
        JSONObject obj = libs.get(select);
        try {
            webapi_getFeeding(obj.getString("nour_sno"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void gridviewCallback(int position) {

        // Clicks within 1000 ms of the last accepted one are dropped: a click at 5000 ms after one
        // at 4500 ms returns here and mLastClickTime stays 4500.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();


        Intent intent = new Intent(this, WiseHealthInfoDetailActivity.class);
        intent.putExtra("modelName", modelName);
        // The row is passed as a JSON string, which the detail screen parses itself.
        intent.putExtra("data", list.get(position).toString());
        startActivity(intent);

    }


    /**
     * Binds category entries to list rows and reports row clicks back to the hosting activity
     * through GridviewCallback.
     */
    class Adapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<JSONObject> list;
        private GridviewCallback callback;

        public Adapter(Context context, List<JSONObject> list) {
            // The context must implement GridviewCallback, otherwise this cast throws
            // ClassCastException.
            callback = (GridviewCallback) context;
            mInflater = LayoutInflater.from(context);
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

            ViewHolder holder = null;
            // Child views are inflated and looked up only for a new row; a recycled row carries
            // its ViewHolder in its tag.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.activity_wise_health_info_list_item, null);

                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
                holder.dateText = (TextView) convertView.findViewById(R.id.dateText);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            JSONObject object = list.get(position);
            try {
                // Missing title or date keys show as empty text rather than failing.
                String content_title = object.has("nour_content_title") ? object.getString("nour_content_title") : "";
                String cdate = object.has("cdate") ? object.getString("cdate") : "";

                holder.titleText.setText(content_title);
                holder.dateText.setText(cdate);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The listener is set again on every bind so a recycled row reports its current
            // position, not the one it was created for.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.gridviewCallback(position);
                }
            });

            return convertView;
        }

        /**
         * Caches one row's child views so they are looked up only once per inflated row.
         */
        class ViewHolder {
            LinearLayout layout;

            ImageView pic;
            TextView titleText;
            TextView dateText;
        }

    }
}
