/*
 * Shows a grid of call types that can be sent to the nursing station, sends the chosen one, and
 * lists recent calls with their response state. onCreate builds the screen and calls initail,
 * which loads the account, binds views, installs the top bar and fires two Api_pub requests. Every
 * reply comes back through success, keyed by API name: the call-type list fills the grid, the
 * call-history list fills nurse_response, and a successful addCallRes triggers a fresh history
 * query. Tapping a grid cell opens a dialog whose send button posts addCallRes. The activity's
 * list is handed to the adapter, and the dialog indexes that list by adapter position.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.interaction;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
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
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.SpacesItemDecoration;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.MyImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class InteractionCallActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface,
        DrawerCallback, GridviewCallback {
    /**
     * Used as the log tag in fail.
     */
    private static final String TAG = "InteractionChatBotActivity";
    /**
     * Time of the last tap that opened a dialog, read from SystemClock.elapsedRealtime and kept
     * across calls so showActionDialog can ignore taps within 1000 ms of it.
     */
    private long mLastClickTime = 0;
    private RecyclerView recyclerView;
    private InteractionCallRecyclerViewAdapter recyclerViewAdapter;
    private Globals globals;
    private AccountData accountData;
    private MenuList menu;
    private DrawerLayout drawer;
    private String modelName;
    /**
     * Holds the call-type objects in grid order. setQueryCallTypeList appends to it and passes it
     * to the adapter, so the adapter and showActionDialog read the same list by position.
     */
    private List<JSONObject> list;
    private TabFragment tabFragment;
    private MyImageLoader imageLoader;
    /**
     * Indexed by Call_type_sno minus one in setNurseResponse, so a sno of 1 picks the first entry,
     * and only 1 through 9 fit these nine entries.
     */
    private String[] interaction_call_str = {"更換尿布", "更換點滴", "上廁所", "調整病床", "傷口護理", "水分補給", "更換尿袋", "抽痰", "更換床單"};
    private TextView nurse_response;

    @Override
    public void success(JSONArray output, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + output);

        switch (apiName) {
            case "queryCallTypeList":
                setQueryCallTypeList(output);
                break;
            case "addCallRes":
                webapi_queryCallResList2();
                break;
            case "queryCallResList2":
                setQueryCallResList2(output);
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(JSONObject output, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + output);
        switch (apiName) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_interaction_call);
        initail();
    }

    /**
     * Order matters here: the account must be loaded before the requests, because they read its
     * medical_record_sno, and the views must be bound first, because the reply handlers write to
     * recyclerView and nurse_response. Both requests are sent back to back, and their replies are
     * handled in whichever order they arrive.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);

        // account
        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();
        setFindViewById();

        setListener();
        setTop(modelName);
        webapi_queryCallTypeList();
        webapi_queryCallResList2();
    }
    private void getDataFromIntent() {
        // Null if the extra is absent. The value is passed on to TopFragment and to
        // InteractionMainActivity.
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = "+modelName);
    }
    private void setListener() {

    }

    private void setFindViewById() {
        nurse_response = findViewById(R.id.nurse_response);

        imageLoader = new MyImageLoader(getBaseContext());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The list starts empty, and no adapter is attached until the call-type reply arrives.
        list = new ArrayList<>();

        // Three columns per row, with item spacing given by SpacesItemDecoration.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpacesItemDecoration(2));
    }


    /**
     * Builds a log record from the account, log type "A", a fixed entry text and the device IP.
     * Any exception, including one from a null account, is printed and swallowed, so logging
     * cannot interrupt the screen.
     */
    private void callHomeServiceLogApi() {
        try {
            Api_pub webapi = new Api_pub(this);

            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("account", accountData.getAccount());
            parameters.put("logtype", "A");
            parameters.put("logcontent", String.format("進入 %s 應用服務", "諮詢服務"));
            parameters.put("clientip", WifiUtil.getIPAddress(true));

            webapi.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries modelName on to InteractionMainActivity and finishes this activity, so it does not
     * stay beneath the new one.
     */
    private void goToActivity() {
        Intent intent = new Intent();
        intent.setClass(InteractionCallActivity.this, InteractionMainActivity.class);
        intent.putExtra("modelName", modelName);
        startActivity(intent);
        finish();
    }

    @SuppressLint("NewApi")
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            // try-with-resources closes the stream whether or not decoding succeeds.
            try (InputStream in = new URL(urldisplay).openStream()) {
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

    /**
     * Binds call-type JSON objects to grid cells showing an image and a title; a tap on a cell's
     * title area opens the send dialog for that position.
     */
    public class InteractionCallRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater mInflater;
        private List<JSONObject> list;
        private int mSelectedPos = -1;

        public InteractionCallRecyclerViewAdapter(Context context, List<JSONObject> list) {
            this.mInflater = LayoutInflater.from(context);
            // Keeps the reference it is given rather than a copy, so changes made through either
            // the activity or the adapter show up in both.
            this.list = list;
        }

        /**
         * clear runs before addAll, so the argument must be a different list object from the one
         * held. Passing the same list would empty it first and leave the grid empty.
         */
        public void updateData(List<JSONObject> list) {
            this.list.clear();
            this.list.addAll(list);
            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.activity_interaction_call_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;

        }

        /**
         * Left empty because the payload overload below is overridden and does all the binding.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List payloads) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            try {
                // Image and title are set only on a full bind, when payloads is empty. A partial
                // bind with payloads only re-attaches the click listener. Each full bind with an
                // image URL starts a new download.
                if (payloads.isEmpty()) {
                    JSONObject jsonObject = list.get(position);

                    String Call_type_image = "";
                    String Call_type_title = "";
                    // A missing key leaves the value empty: an empty image URL skips the download,
                    // and an empty title shows blank text.
                    if (jsonObject.has("Call_type_image")) {
                        Call_type_image = jsonObject.getString("Call_type_image");
                    }
                    if (jsonObject.has("Call_type_name")) {
                        Call_type_title = jsonObject.getString("Call_type_name");
                    }

                    if (Call_type_image.length() > 0) {
                        new DownloadImageTask(viewHolder.imageView)
                                .execute(Call_type_image);
                    }
                    viewHolder.titleText.setText(Call_type_title);
                }

                viewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position captured at bind time, which showActionDialog uses
                        // as an index into the activity's list.
                        showActionDialog(position);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            LinearLayout titleLayout;
            ImageView imageView;
            TextView titleText;

            ViewHolder(View itemView) {
                super(itemView);

                layout = (LinearLayout) itemView.findViewById(R.id.layout);
                titleLayout = (LinearLayout) itemView.findViewById(R.id.titleLayout);

                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                titleText = (TextView) itemView.findViewById(R.id.titleText);

            }
        }
    }
    private void showActionDialog(int position) {
        // 防抖
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }

        final JSONObject item = list.get(position);
        mLastClickTime = SystemClock.elapsedRealtime();
        // Inflated with no parent, because the AlertDialog supplies its own container through
        // setView.
        View viewItem = LayoutInflater.from(this).inflate(R.layout.dialog_interaction_call, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(viewItem);

        TextView sendBtn   = viewItem.findViewById(R.id.sendBtn);
        TextView cancelBtn = viewItem.findViewById(R.id.cancelBtn);
        ImageView imageView = viewItem.findViewById(R.id.interaction_view);

        try {
            String Call_type_image = "";
            if (item.has("Call_type_image")) {
                Call_type_image = item.getString("Call_type_image");
            }
            if (Call_type_image.length() > 0) {
                // The dialog's image is downloaded separately, even if the grid cell has already
                // loaded the same URL.
                new DownloadImageTask(imageView).execute(Call_type_image);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        final AlertDialog alertDialog = builder.create();
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The sno is read only when send is pressed. If it is missing, the exception
                    // is printed and no request goes out, but the dialog is still dismissed below.
                    webapi_addCallRes(item.getString("Call_type_sno"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                alertDialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The window attributes are changed after create and before show: the dialog is centred
        // horizontally, placed near the top and moved down 100 pixels.
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.y = 100; // Dialog位置移動

        alertDialog.show();

    }

    private void setNurseResponse(int Call_type_sno) {
        // For example, a sno of 2 reads the second entry of interaction_call_str and places it in
        // the brackets of the waiting message.
        String res = "『" + interaction_call_str[Call_type_sno-1] + "』需求已發出，等候護理站回應中....";

        nurse_response.setText(res);
    }
    /**
     * Expects element 0 to hold a status under "status" or else "Status"; if both are missing,
     * getString throws and the exception propagates out of success. When the status equals "1"
     * ignoring case, each entry of List is appended and a new adapter is attached. Entries are
     * appended without clearing first, so a second reply would add duplicates.
     */
    public void setQueryCallTypeList(JSONArray array) throws JSONException {
        JSONObject joPackagePublic = array.getJSONObject(0);

        String statusText;
        if (joPackagePublic.has("status")) {
            statusText = joPackagePublic.getString("status");
        } else {
            statusText = joPackagePublic.getString("Status");
        }

        // 取得狀態值
        if (statusText.equalsIgnoreCase("1")) {
            JSONArray resultArray = joPackagePublic.getJSONArray("List");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject jo = resultArray.getJSONObject(i);
                list.add(jo);
            }
            recyclerViewAdapter = new InteractionCallRecyclerViewAdapter(this, list);
            recyclerView.setAdapter(recyclerViewAdapter);

        }
    }

    /**
     * Shares the status rules of setQueryCallTypeList. It turns each entry into one line, with
     * lines joined by CRLF.
     */
    public void setQueryCallResList2(JSONArray array) throws JSONException {

        JSONObject joPackagePublic = array.getJSONObject(0);

        String statusText;
        if (joPackagePublic.has("status")) {
            statusText = joPackagePublic.getString("status");
        } else {
            statusText = joPackagePublic.getString("Status");
        }

        // 取得狀態值
        if (statusText.equalsIgnoreCase("1")) {
            JSONArray resultArray = joPackagePublic.getJSONArray("List");
            String res_text = "";
            for (int i = 0; i< resultArray.length(); i++) {
                JSONObject jo = resultArray.getJSONObject(i);

                // The separator goes before every line except the first, so the text never starts
                // with a blank line.
                if (res_text.length() > 0) {
                    res_text+= "\r\n";
                }
                res_text+= jo.getString("Call_time");
                res_text = res_text + " " + jo.getString("Call_type_name");
                // A state of "1" gives a line such as "Call_time Call_type_name 於Res_time已處理。".
                // Any other state appends the waiting note. A missing field throws, and then
                // nothing is shown at all, because setText is reached only after the loop.
                if (jo.getString("Call_res_state").equalsIgnoreCase("1")) {
                    res_text = res_text + " 於" + jo.getString("Res_time") + "已處理。";
                } else {
                    res_text+= " 等待護理站回應。";
                }
            }

            // An empty List sets empty text, which replaces any earlier content.
            nurse_response.setText(res_text);

            nurse_response.setMovementMethod(new ScrollingMovementMethod());
            enableScroll(nurse_response);

        }
    }
    /**
     * Lets a scrollable view move its content while inside a scrolling parent. On touch it asks
     * the parent not to take the gesture, and it gives that back when the finger lifts.
     */
    public static void enableScroll(View view) {
        if (view instanceof TextView) {
            // 如果要捲動的畫面是TextView
            // 直接設定TextView捲動文字的樣式
            TextView tv = (TextView)view;
            tv.setMovementMethod(new ScrollingMovementMethod());
        }
        // 設定"可點擊(Touch)"捲動文字的事件
        view.setOnTouchListener((view1, motionEvent) -> {
            // 不要讓上層畫面攔截事件
            view1.getParent().requestDisallowInterceptTouchEvent(true);
            // Masking removes the pointer-index bits, so ACTION_UP is matched even when the event
            // carries extra pointer data.
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                // 當手指離開螢幕時
                // 開放給上層的畫面攔截事件
                view1.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false leaves the event unconsumed, so the TextView's own scrolling still
            // runs.
            return false;
        });
    }
    /**
     * Sends the request with no parameters; the reply returns through success as
     * queryCallTypeList.
     */
    protected void webapi_queryCallTypeList() {
        Api_pub webapi = new Api_pub(this);
        HashMap<String, String> parameters = new HashMap<>();
        webapi.queryCallTypeList(globals.getVGHTaichungURLBase(), parameters);
    }
    /**
     * Links the chosen call type to the account's medical record. accountData must already be
     * loaded by initail.
     */
    protected void webapi_addCallRes(String call_type_sno) {
        Api_pub webapi = new Api_pub(this);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("call_type_sno", call_type_sno);
        parameters.put("medical_record_sno", accountData.getMedical_record_sno());
        webapi.addCallRes(globals.getVGHTaichungURLBase(), parameters);
    }
    /**
     * Queries a window that starts two days before now and ends now, with both ends formatted by
     * DateTools using format "7". Only the first page of up to 30 records is requested, so older
     * calls in that window are not shown.
     */
    protected void webapi_queryCallResList2() {
        Api_pub webapi = new Api_pub(this);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("medical_record_sno", accountData.getMedical_record_sno());

        String nowdate = DateTools.getNowDate(8);
        String btime = DateTools.datePlus(nowdate, -2);
        String etime = DateTools.getDateFormat(nowdate, false, "7");
        parameters.put("btime", DateTools.getDateFormat(btime, false, "7"));
        parameters.put("etime", etime);
        parameters.put("pageIndex", "1");
        parameters.put("pagesize", "30");
        webapi.queryCallResList2(globals.getVGHTaichungURLBase(), parameters);
    }
    /**
     * Adds the top bar if the container is empty. Otherwise it replaces the current one and
     * records the change on the back stack.
     */
    public void setTop(String modelName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment_top = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(modelName, 22);
        if (fragment_top == null) {
            fragmentTransaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Uses the framework FragmentManager, not the support one used in setTop. MenuListKing is
     * chosen when the package name contains the given substring. Only the MenuList branch stores
     * its menu in the field.
     */
    private void setMenu() {
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        android.app.Fragment fragment_menu = fragmentManager.findFragmentById(R.id.menulist);
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menu = new MenuListKing(this);
            if (fragment_menu == null) {
                fragmentTransaction.add(R.id.menulist, menu);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, menu);
                fragmentTransaction.commit();
            }
        } else {
            menu = new MenuList(this);
            if (fragment_menu == null) {
                fragmentTransaction.add(R.id.menulist, menu);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, menu);
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void selectTab(int tag) {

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
    public void drawerCallback(int pos) {
        // Looks up the model entry for the drawer position in the global map and hands its
        // modelName and the whole entry to ModelUtil. A missing modelName is printed and ignored.
        JSONObject item = globals.getModelMap().get(pos);
        try {
            ModelUtil.drawerGoToActivity(this, item.getString("modelName"), item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through topLeftClick, so it exits through Globals rather than by default
        // navigation.
        topLeftClick();
    }

    @Override
    public void gridviewCallback(int pos) {
    }
}
