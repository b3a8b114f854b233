/*
 * Shows a list of news rows and opens a detail screen for the tapped row. On creation it registers
 * with Globals, loads the account and reads the "modelName" extra. It adds a header TopFragment
 * only if none exists yet, then fills the ListView with two empty JSON objects through the inner
 * ListAdapter. A tap turns that row's JSONObject into a string and passes it as the "data" extra
 * to LatestNewsDetailActivity. The header's left button calls globals.exit with this activity's
 * local class name and then finishes it.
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

public class LatestNewsActivity extends AppCompatActivity implements Callback_WebApi, TopInterface {
    private static final String TAG = "LatestNewsActivity";
    private AccountData accountData;
    private Globals globals;
    private String modelName;
    private ListView listView;
    private List<JSONObject> list;

    @Override
    public void success(JSONArray object, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + object);
        switch (ApiName) {
            default:
                break;
        }
    }

    @Override
    public void fail(JSONObject object, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + object);
        switch (ApiName) {
            default:
                break;
        }
    }

    /**
     * Elapsed-realtime milliseconds of the last accepted row tap; it starts at 0, so the first tap
     * passes.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_news);
        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        // The header is added only when its container is empty. A fragment the FragmentManager
        // restores after re-creation, such as a rotation, is kept rather than replaced.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("最新消息＆影片");
        }
        setList();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setFindViewById() {
        listView = (ListView) this.findViewById(R.id.listView);
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: taps at 3000 ms and 3800 ms differ by 800 < 1000, so the second one
                // opens nothing.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime(); //獲取開機到現在的毫秒數
                Intent intent = new Intent(LatestNewsActivity.this, LatestNewsDetailActivity.class);
                // position indexes the same list the adapter counts. For the empty placeholder
                // rows the extra is the string "{}".
                intent.putExtra("data", list.get(position).toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Two empty JSONObjects make the list show two rows. The adapter reads the list field
     * directly, so the list must be assigned before setAdapter.
     */
    private void setList() {
        list = new ArrayList<>();
        list.add(new JSONObject());
        list.add(new JSONObject());

        ListAdapter adapter = new ListAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Same add-or-replace logic as the home header, but with the given title and 6 as the second
     * argument.
     */
    public void setTop(String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(title, 6);
        if (fragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void topLeftClick() {
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    /**
     * The row count comes from the enclosing list field. getView reuses a recycled row through its
     * ViewHolder tag and only inflates the row layout; no item data is bound.
     */
    class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating against parent with attach set to false applies the parent's layout
                // params but leaves attaching to the ListView.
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
}
