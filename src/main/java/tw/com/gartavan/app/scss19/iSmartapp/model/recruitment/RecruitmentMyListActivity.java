/*
 * Shows the recruitment postings tied to the logged-in account. On creation the activity registers
 * itself with Globals and loads the stored account. It then installs the title fragment, binds the
 * list views and sends the getListAccount request. Results come back through success and fail,
 * which dispatch on the API name. A successful reply's first object supplies a "List" array, which
 * the inner adapter renders as job-title and posting-date rows. The top-left button unregisters
 * the activity from Globals and closes it.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.recruitment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class RecruitmentMyListActivity extends AppCompatActivity implements
        Callback_WebApi, TopInterface, TabInterface, GridviewCallback {
    /**
     * Used as the log tag when an API call fails.
     */
    private static final String TAG = "RecruitmentListActivity";

    private TextView nodataText;
    private ListView listView;

    private Globals globals;
    private AccountData accountData;
    private TabFragment tabFragment;
    /**
     * Rebuilt on every successful reply; the same list instance is handed to the adapter, so rows
     * reflect its contents.
     */
    private List<JSONObject> list;

    /**
     * Read from the launching intent's "modelName" extra; here it is only printed.
     */
    private String modelName; //模組名

    /**
     * Only "getListAccount" is handled and other API names are ignored; a malformed reply's
     * JSONException is thrown back to the caller.
     */
    @Override
    public void success(JSONArray par, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + par);
        switch (apiName) {
            case "getListAccount":
                setGridView(par);
                break;
        }
    }


    /**
     * Failures are only logged, so the list and the no-data text stay as the layout left them.
     */
    @Override
    public void fail(JSONObject par, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + par);
        switch (apiName) {
            case "getListAccount":
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_agri_recruitment_new_list);

        initail();
    }

    /**
     * The account must be loaded and the views bound before the request is sent, because the
     * request reads the account number and the reply writes to listView and nodataText.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();

        webapi_getListAccount();
    }

    private void getDataFromIntent() {
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
        // After a recreation the fragment manager may already hold the restored title fragment, so
        // a new one is added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("人才招募");
        }
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    private void gotoDetail(int which) {
    }

    private void setFindViewById() {
        listView = findViewById(R.id.listView);
        nodataText = findViewById(R.id.nodataText);
    }

    /**
     * Expects a reply shaped like [{"List":[...]}]. With [{"List":[{},{}]}] two rows appear and
     * the no-data text is hidden. With [] the text is shown and the current adapter is left in
     * place. With [{}] an empty adapter is set and the text is shown.
     */
    private void setGridView(JSONArray jsonArray) throws JSONException {
        if (jsonArray.length() < 1){
            nodataText.setVisibility(View.VISIBLE);
            return;
        }
        list = new ArrayList<>();
        // Only the first element of the reply is read; any further elements are ignored.
        JSONObject jsobj = jsonArray.getJSONObject(0);
        JSONArray array = new JSONArray();
        if (jsobj.has("List")) {
            array = jsobj.getJSONArray("List");
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            list.add(json);
        }
        if (list.size() > 0) {
            nodataText.setVisibility(View.INVISIBLE);
        } else {
            nodataText.setVisibility(View.VISIBLE);
        }
        Adapter adapter = new Adapter(this, list);
        listView.setAdapter(adapter);
    }

    /**
     * Sends the stored account number and a fixed pingtai_type of "A"; the reply arrives later
     * through success or fail.
     */
    protected void webapi_getListAccount() {
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        map.put("recruit_accountNumber", accountData.getAccount());
        map.put("pingtai_type", "A");
        api.getListAccount(globals.getTargetURLBase(), map);
    }

    /**
     * The first call adds the title fragment. Later calls replace it and push the change onto the
     * back stack, so Back restores the previous title.
     */
    public void setTop(String title) {
        FragmentManager fg = getSupportFragmentManager();
        FragmentTransaction ft = fg.beginTransaction();
        Fragment fragment = fg.findFragmentById(R.id.modeltopLayout);
        TopFragment fragment1 = TopFragment.newInstance(title, 11);
        if (fragment == null) {
            ft.add(R.id.modeltopLayout, fragment1, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, fragment1, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * Builds one tab label from each object's "name". An object without "name" prints a stack
     * trace and leaves a null label in its slot. An empty list yields a single "全部" tab.
     */
    public void setTab(List<JSONObject> list) {
        String[] NCARY_TAG = null;
        if (list.size() > 0) {
            NCARY_TAG = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                JSONObject json = list.get(i);
                try {
                    NCARY_TAG[i] = json.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            NCARY_TAG = new String[]{"全部"};
        }

        FragmentManager fg = getSupportFragmentManager();
        FragmentTransaction ft = fg.beginTransaction();
        Fragment fragment = fg.findFragmentById(R.id.modeltabLayout);

        int cnt = globals.getTabItemCountPerView();
        // The visible tab count is the smaller of the label count and the per-view limit. For
        // example, 7 labels with a limit of 5 show 5 at a time, while 3 labels show 3. The tab
        // fragment starts on index 0.
        tabFragment = TabFragment.newInstance(NCARY_TAG, 0, NCARY_TAG.length < cnt ? NCARY_TAG.length : cnt);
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
    public void selectTab(int which) {
    }

    /**
     * Removes this activity from the Globals registry by its local class name before finishing, so
     * the registry and the activity stack stay in step.
     */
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
    public void gridviewCallback(int which) {
    }

    /**
     * 列表
     */
    class Adapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<JSONObject> list;
        private GridviewCallback callback;

        /**
         * The context must implement GridviewCallback, otherwise the cast throws
         * ClassCastException. The list is kept by reference rather than copied.
         */
        public Adapter(Context context, List<JSONObject> list) {
            callback = (GridviewCallback) context;
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            // The row count follows the shared list, so rows track that list's contents.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A row layout is inflated only when no recycled view is offered. Its child views are
            // looked up once and cached in the tag, and later calls reuse them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.activity_smart_agri_recruiment_new_lis_item, null);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.nameText = convertView.findViewById(R.id.nameText);
                holder.memoText = convertView.findViewById(R.id.memoText);
                holder.countText = convertView.findViewById(R.id.countText);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject json = list.get(position);

            try {
                String Recruit_jobTitle = "";
                String Recruit_day = "";

                // Missing keys leave empty strings, so a row without data shows a blank title and
                // the bare "刊登日期：" label.
                if (json.has("Recruit_jobTitle"))
                    Recruit_jobTitle = json.getString("Recruit_jobTitle");

                if (json.has("Recruit_day"))
                    Recruit_day = json.getString("Recruit_day");

                // A Recruit_day value of X becomes "刊登日期：X".
                Recruit_day = String.format("刊登日期：%s", Recruit_day);

                // Only the title and date are set; pic, img and countText keep whatever the row
                // layout defines.
                holder.nameText.setText(Recruit_jobTitle);
                holder.memoText.setText(Recruit_day);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Caches one row's child views so recycled rows skip repeated findViewById lookups.
         */
        class ViewHolder {
            ImageView pic;
            ImageView img;
            TextView nameText;
            TextView memoText;
            TextView countText;
        }
    }
}
