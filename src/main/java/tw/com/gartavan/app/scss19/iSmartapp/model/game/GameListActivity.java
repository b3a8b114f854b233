/*
 * Shows a four-column grid of apps, built from the parallel arrays pics, apps and appIDs, under a
 * title bar and a tab bar. A tap on a cell goes through RecyclerViewAdapter's listener to
 * gridviewCallback. That method launches the app by package name or, when it has no launch intent,
 * offers to open the app's store page. setTab fills the tab bar from JSON entries and keeps them
 * in libs; selectTab reads libs to request a feeding list through Api_pub, whose results arrive in
 * success and fail, which only log them. initail sets the title and tabs first, then setGridView
 * builds the list that gridviewCallback indexes.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.game;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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

public class GameListActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback{
    private static final String TAG = "MallListActivity";
    private Globals globals;
    private AccountData accountData;
    private RecyclerView listView;

    private String modelName;

    private List<JSONObject> list;

    private TabFragment tabFragment;

    /**
     * pics, apps and appIDs are read at the same index in setGridView, so they must match in order
     * and length; the loop runs to apps.length, so a shorter pics or appIDs array throws
     * ArrayIndexOutOfBoundsException.
     */
    private Integer[] pics = {
            R.drawable.iqiyi,
    };

    private String[] apps = {
            "愛奇藝",
    };

    private String[] appIDs = {
            "com.qiyi.video",
    };


    /**
     * Tab entries last passed to setTab. selectTab uses a tab's position as an index into this
     * list, and each entry is expected to have nour_name and nour_sno.
     */
    private List<JSONObject> libs;

    /**
     * Both adapters' cell listeners share this time, so taps on two different cells within 1000 ms
     * also block each other.
     */
    private long mLastClickTime = 0;

    private long mLastConfirmClickTime = 0;

    @Override
    public void success(JSONArray paras, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + paras);
        // The switch has no cases, so a response from webapi_getFeeding or webapi_getFeedingLib is
        // only printed.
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
        setContentView(R.layout.activity_game_list);

        initail();
    }

    private void initail(){
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();
        // An empty list gives a single 全部 tab and leaves libs empty, so selectTab returns without
        // a request.
        setTab(new ArrayList<JSONObject>());
        setGridView();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);

        // The title bar is added only when the container is empty, because after recreation the
        // fragment manager restores the existing one.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("娛樂中心");
        }
    }

    private void setFindViewById() {
        listView = (RecyclerView) findViewById(R.id.listView);
    }

    private void setGridView() {
        list = new ArrayList<>();

        // Each cell is a JSONObject with pic (a drawable id), name and appid (a package name). A
        // failed put is printed and the object is still added, so a cell may lack keys;
        // onBindViewHolder checks for them with has.
        for (int i = 0; i < apps.length; i++) {
            JSONObject tmp = new JSONObject();
            try {
                tmp.put("pic", pics[i]);
                tmp.put("name", apps[i]);
                tmp.put("appid", appIDs[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.add(tmp);
        }

        // The span count of 4 matches the divisor the adapter uses for widthOfItem.
        listView.setLayoutManager(new GridLayoutManager(this, 4));
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, list);
        listView.setAdapter(adapter);
    }

    protected void webapi_getFeedingLib() {
        // Passing the activity lets Api_pub report back through its Callback_WebApi success and
        // fail methods; this request sends an empty parameter map.
        Api_pub api = new Api_pub(this);
        Map<String, String> paras = new HashMap<String, String>();
        api.getFeedingLib(globals.getTargetURLBase(), paras);
    }

    protected void webapi_getFeeding(String nour_sno) {
        Api_pub api = new Api_pub(this);
        Map<String, String> paras = new HashMap<String, String>();
        // nour_sno comes from the tab entry chosen in selectTab.
        paras.put("nour_sno", nour_sno);
        api.getFeeding(globals.getTargetURLBase(), paras);
    }

    public void setTop(String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment topFragment = fragmentManager.findFragmentById(R.id.modeltopLayout);

        TopFragment fragment = TopFragment.newInstance(title, 6);

        // The first call adds the title fragment; later calls replace it and push the swap onto
        // the back stack.
        if (topFragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, fragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, fragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    public void setTab(List<JSONObject> libs) {
        this.libs = libs;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment existingTab = fragmentManager.findFragmentById(R.id.modeltabLayout);

        // One title per entry, read from nour_name; an entry without it has its error printed and
        // leaves a null title in that slot.
        String[] tles;
        if (libs.size() > 0) {
            tles = new String[libs.size()];
            for (int i = 0; i < libs.size(); i++) {
                JSONObject lib = libs.get(i);
                try {
                    String tle = lib.getString("nour_name");
                    tles[i] = tle;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            tles = new String[]{"全部"};
        }
        // The number of tabs shown per view is capped by Globals. For example, 7 titles with a cap
        // of 5 give 5 per view, and the single 全部 title gives 1.
        int maxItem = globals.getTabItemCountPerView();
        tabFragment = TabFragment.newInstance(tles, 0, tles.length < maxItem ? tles.length : maxItem);

        if (existingTab == null) {
            fragmentTransaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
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
        ModelUtil.goToActivity(GameListActivity.this, "cart");
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void selectTab(int position) {
        // position indexes the libs field, and the tab's nour_sno picks which feeding list is
        // requested. The 全部 tab of an empty list has no entry and asks for nothing.
        if (position >= libs.size()) {
            return;
        }
        JSONObject lib = libs.get(position);
        try {
            String nour_sno = lib.getString("nour_sno");
            webapi_getFeeding(nour_sno);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setListener() {

    }

    @Override
    public void gridviewCallback(int position) {
        // position comes from the adapter, which was built on this same list object, so both index
        // the same cells.
        JSONObject app = list.get(position);
        try{
            String appName = app.getString("name");
            final String appid = app.getString("appid");
            // getLaunchIntentForPackage returns null when the package manager finds no launch
            // activity for that package; that null is what leads to the download prompt.
            Intent pe = getPackageManager().getLaunchIntentForPackage(appid);


            if(pe != null) {
                startActivity(pe);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(GameListActivity.this);
                builder.setTitle("提示");
                builder.setMessage(String.format("是否前往下載%s?", appName));
                builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This check keeps its own timestamp, apart from grid taps, so only
                        // repeated presses of this button within 1000 ms are ignored.
                        if (SystemClock.elapsedRealtime() - mLastConfirmClickTime < 1000){
                            return;
                        }
                        mLastConfirmClickTime = SystemClock.elapsedRealtime();

                        try {
                            // The market: link is handled by a store app if one is installed. With
                            // none, ActivityNotFoundException is thrown and the same id is opened
                            // as a Play Store web page instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appid)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appid)));
                        }
                    }
                });

                // A null listener on the neutral button just dismisses the dialog, so no store
                // page is opened.
                builder.setNeutralButton("取消", null);
                builder.show();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }



    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater mInflater;
        private List<JSONObject> list;
        private final int width, widthOfItem;

        public RecyclerViewAdapter(Context context, List<JSONObject> list) {
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
            width = globals.getDeviceWidth();
            // A quarter of the device width less 20; for example, a width of 1080 gives 250.
            widthOfItem = width / 4 - 20;
        }

        /**
         * The constructor stores the caller's list object rather than a copy, so clear and addAll
         * here also change the activity's list that gridviewCallback indexes. Passing that same
         * object empties it before the addAll, leaving no cells.
         */
        public void updateData(List<JSONObject> list) {
            this.list.clear();
            this.list.addAll(list);
            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.activity_game_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder vh = (ViewHolder) holder;

            // The has checks let a cell without name show an empty title. A cell without pic keeps
            // -1, which skips setImageResource, so a recycled view keeps the image it already
            // showed.
            JSONObject material = list.get(position);

            try {
                String titleText = "";
                int picId = -1;
                if (material.has("name")) {
                    titleText = material.getString("name");
                }

                if (material.has("pic")) {
                    picId = material.getInt("pic");
                }

                vh.titleText.setText(titleText);
                if (picId != -1){
                    vh.pic.setImageResource(picId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A new listener is set on each bind and captures that bind's position, so a recycled
            // cell reports the position it shows now.
            vh.tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    gridviewCallback(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the title, click area and image views of one activity_game_list_item cell, looked
         * up once when the holder is created.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            LinearLayout tabLayout;
            ImageView pic;

            ViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.titleText);
                tabLayout = itemView.findViewById(R.id.layout);
                pic = itemView.findViewById(R.id.pic);
            }
        }
    }



    /**
     * A BaseAdapter form of the same grid cell. It does the same binding and sends clicks to the
     * GridviewCallback that the context is cast to; a context that does not implement it makes the
     * constructor throw ClassCastException.
     */
    class Adapter extends BaseAdapter {
        private GridviewCallback callback;
        private LayoutInflater mInflater;
        private List<JSONObject> list;

        public Adapter(Context context, List<JSONObject> list) {
            this.callback = (GridviewCallback) context;
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // With a null parent, the item layout's root layout parameters are not applied to
                // the view.
                convertView = mInflater.inflate(R.layout.activity_game_list_item, null);

                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.titleText = (TextView) convertView.findViewById(R.id.titleText);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            JSONObject material = list.get(position);

            try {
                String titleText = "";
                int picId = -1;
                if (material.has("name")) {
                    titleText = material.getString("name");
                }

                if (material.has("pic")) {
                    picId = material.getInt("pic");
                }

                holder.titleText.setText(titleText);
                if (picId != -1){
                    holder.pic.setImageResource(picId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The listener is set again on each getView with the current position and shares the
            // activity's mLastClickTime with the other adapter.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    callback.gridviewCallback(position);
                }
            });

            return convertView;
        }

        class ViewHolder {
            private LinearLayout layout;
            ImageView pic;
            TextView titleText;
            TextView dateText;
        }
    }
}
