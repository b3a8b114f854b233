/*
 * Shows a list screen in the activity_latest_news layout. onCreate registers the activity with
 * Globals, loads the stored account, reads the modelName extra, wires the row click handler, adds
 * a title bar fragment and fills the list. The list field holds the JSONObjects that ListAdapter
 * counts and that the click handler turns into the data extra for LatestNewsDetailActivity. Web
 * API callbacks only log what they receive. The title bar's left button leaves through
 * Globals.exit and finish.
 */
package tw.com.gartavan.app.scss19.iSmartapp.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;

public class SearchActivity extends AppCompatActivity implements Callback_WebApi, TopInterface {
    private static final String TAG = "LatestNewsActivity";
    private Globals globals;
    private AccountData accountData;
    private ListView listView;
    private TextView titleText;

    private String modelName;

    private List<JSONObject> list;
    /**
     * Time of the last accepted row tap, from SystemClock.elapsedRealtime; starting at 0 lets the
     * first tap pass once the device has been up more than 1000 ms.
     */
    private long mLastClickTime = 0;

    @Override
    public void success(JSONArray paras, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + paras);
        // The switch has no cases, so a response is only printed and changes nothing on this
        // screen.
        switch (apiName) {
        }
    }

    @Override
    public void fail(JSONObject paras, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + paras);
        switch (apiName) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_news);

        initail();
    }

    private void initail(){
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();
        // When the activity is recreated, the fragment manager restores the title fragment itself,
        // so one is added only when the container is empty; this keeps setTop from taking its
        // replace path and adding a back stack entry.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("最新消息＆影片");
        }
        // setList runs after setFindViewById because it sets the adapter on listView.
        setList();
    }

    private void getDataFromIntent(){
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps within 1000 ms of the last accepted tap are dropped. For example, taps at
                // 5000 and 5600 ms open one detail screen, and since the dropped tap does not move
                // mLastClickTime, a third tap at 6100 ms passes.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(SearchActivity.this, LatestNewsDetailActivity.class);
                // position indexes list directly, so rows and list entries must stay in the same
                // order; the detail screen gets the object's JSON text, which is {} for the empty
                // objects built in setList.
                intent.putExtra("data", list.get(position).toString());
                startActivity(intent);
            }
        });
    }

    private void setFindViewById(){
        listView = (ListView)findViewById(R.id.listView);
        titleText = (TextView)findViewById(R.id.titleText);
    }

    private void setList(){
        // Each call builds a new list and a new adapter, so earlier rows are replaced rather than
        // appended to; the two empty objects give two rows.
        list = new ArrayList<>();
        JSONObject tmp = new JSONObject();
        list.add(tmp);

        tmp = new JSONObject();
        list.add(tmp);

        ListAdapter adapter = new ListAdapter(this);
        listView.setAdapter(adapter);
    }

    class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);

        }

        /**
         * The count is read from the activity's list field on every call, so it follows whatever
         * list setList last assigned.
         */
        public int getCount() {
            return list.size();
        }
        public Object getItem(int position) {
            return null;
        }
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A view is inflated only when the ListView has no recycled one to offer; a recycled
            // view brings back its ViewHolder through the tag. No row data is bound, so each row
            // shows the item layout as inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.activity_latest_news_item, parent, false);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            return convertView;
        }

        class ViewHolder {


        }

    }


    /**
     * Adds a TopFragment with the title when the container is empty; otherwise it replaces the
     * fragment and records the swap on the back stack, so Back brings the previous title bar back.
     */
    public void setTop(String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment topFragment = fragmentManager.findFragmentById(R.id.modeltopLayout);

        TopFragment fragment = TopFragment.newInstance(title, 6);

        if (topFragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, fragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, fragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void topLeftClick() {
        // Globals is given this activity's local class name before finish closes the screen.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }
}
