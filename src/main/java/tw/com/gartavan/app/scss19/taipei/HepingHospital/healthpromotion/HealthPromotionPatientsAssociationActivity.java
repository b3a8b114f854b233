/*
 * Shows the first health-promotion tab, a WebView with JavaScript enabled that loads a fixed page,
 * while taps on the other three bottom tabs start the matching health-promotion activity, pass on
 * the incoming modelName extra and close this screen. onCreate runs initail, which loads the
 * stored account, reads the intent, binds views (this also loads the page and logs entry for tab
 * 0) and then wires the tab listeners, in that order because each step uses what the one before it
 * set. Each tab change is reported through Api_pub.writeHomeServiceLog, keyed by selectTab. Back
 * first walks the WebView history; the top bar's left button and the drawer callback route through
 * Globals.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.healthpromotion;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Registers itself as the web API callback, the top bar listener and the drawer listener, so
 * Api_pub, TopFragment and the drawer menu call back into the methods below.
 */
public class HealthPromotionPatientsAssociationActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, DrawerCallback {

    private static final String TAG = "HealthPromotionPatientsAssociationActivity";

    private MenuList menu;
    private Globals globals;
    private DrawerLayout drawer;
    private LinearLayout health_promotion_tab_1, health_promotion_tab_2, health_promotion_tab_3, health_promotion_tab_4;
    private TextView health_promotion_tab_text_1, health_promotion_tab_text_2, health_promotion_tab_text_3, health_promotion_tab_text_4;
    private ImageView health_promotion_tab_iv_1,health_promotion_tab_iv_2,health_promotion_tab_iv_3,health_promotion_tab_iv_4;
    private TextView accountName;
    private AccountData accountData;
    /**
     * Page loaded into webView when the views are bound; changing it changes what this tab shows.
     */
    private String url = "https://www.vghtc.gov.tw/UnitPage/RowView?WebMenuID=dedde464-2ecf-43ec-8d27-8879b7272e6c&UnitID=f26469a2-3a2f-4256-a5a4-adf665a8d295&UnitDefaultTemplate=1";
    /**
     * Message code that GetByHttpClient sends to handler once the body is stored in detail;
     * handler ignores any other code.
     */
    public static final int SHOW_DATA = 0x123;
    private WebView webView;
    /**
     * Time of the last accepted dialog open, from SystemClock.elapsedRealtime, which
     * showNeedHomeCareDialog uses to drop taps closer than 1000 ms.
     */
    private long mLastClickTime = 0;
    /**
     * Set by the tab listeners before setSelectTab and read by callHomeServiceLogApi; in the code
     * 1 opens HealthPromotionExerciseActivity, 2 HealthPromotionVideoListActivity and 3
     * HealthPromotionInfoListActivity, while 0 is this screen.
     */
    private int selectTab = 0;// 0=病友會 1=衛教影片 2=飲食紀錄 3=運動處方
    private String modelName;
    /**
     * HTML body written by GetByHttpClient on its worker thread and read by handler on the main
     * thread; starts empty.
     */
    private String detail = "";

    @Override
    public void success(JSONArray response, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + response);
        // Only a default branch, so no API result changes this screen; responses are just printed.
        switch (apiName){
            default:
                break;
        }

    }

    @Override
    public void fail(JSONObject response, String apiName) {
        Logs.e(TAG,"ApiName = " + apiName + " para = " + response);
        // Failures are only logged under TAG; nothing is retried or shown to the user.
        switch (apiName){
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_health_promotion_patients_association);
        initail();
    }

    private void initail() {

        globals = Globals.getInstance(); // 全域變數
        // Registering here lets globals.exit in topLeftClick find and remove this activity later.
        globals.addActivity(this); // 將此頁面加到BaseActivity之activityList

        daoAccount DAO = daoAccount.getInstance(HealthPromotionPatientsAssociationActivity.this);
        // Loaded before the views are bound, because setFindViewById writes the user name and the
        // entry log reads getAccount.
        accountData = DAO.getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();
        // After recreation the FragmentManager restores the top fragment itself, so setTop only
        // runs when the container is still empty.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("健康促進");
        }
    }

    private void getDataFromIntent(){
        Intent getIntent = getIntent();
        // Null when the extra is absent; it is forwarded unchanged to whichever tab activity is
        // started next.
        modelName = getIntent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setListener(){
        // Tab 1 gets no listener: it stands for this screen and is highlighted when the views are
        // bound.
        health_promotion_tab_2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectTab = 1;
            setSelectTab();
        }
    });

    health_promotion_tab_3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectTab = 2;
            setSelectTab();
        }
    });

    health_promotion_tab_4.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectTab = 3;
            setSelectTab();
        }
    });
    }

    private void setFindViewById() {

        // 設定滑動選單
        drawer = (DrawerLayout)findViewById(R.id.drawer_layout);

        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        webView = findViewById(R.id.webView);
        // JavaScript is enabled before loadUrl so the page's scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true); // 設定可執行js
        webView.loadUrl(url);

        // 下tab
        health_promotion_tab_1 = (LinearLayout) findViewById(R.id.health_promotion_tab_1);
        health_promotion_tab_2 = (LinearLayout) findViewById(R.id.health_promotion_tab_2);
        health_promotion_tab_3 = (LinearLayout) findViewById(R.id.health_promotion_tab_3);
        health_promotion_tab_4 = (LinearLayout) findViewById(R.id.health_promotion_tab_4);

        health_promotion_tab_text_1 = (TextView) findViewById(R.id.health_promotion_tab_text_1);
        health_promotion_tab_text_2 = (TextView) findViewById(R.id.health_promotion_tab_text_2);
        health_promotion_tab_text_3 = (TextView) findViewById(R.id.health_promotion_tab_text_3);
        health_promotion_tab_text_4 = (TextView) findViewById(R.id.health_promotion_tab_text_4);

        health_promotion_tab_iv_1 = findViewById(R.id.health_promotion_tab_iv_1);
        health_promotion_tab_iv_2 = findViewById(R.id.health_promotion_tab_iv_2);
        health_promotion_tab_iv_3 = findViewById(R.id.health_promotion_tab_iv_3);
        health_promotion_tab_iv_4 = findViewById(R.id.health_promotion_tab_iv_4);

        accountName = findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());

        // Only tab 1 is recoloured, pink with white text, to mark the current tab; the others keep
        // their layout colours.
        health_promotion_tab_1.setBackgroundColor(ContextCompat.getColor(HealthPromotionPatientsAssociationActivity.this, R.color.md_pink_400));
        health_promotion_tab_text_1.setTextColor(ContextCompat.getColor(HealthPromotionPatientsAssociationActivity.this, R.color.colorWhite));

        // selectTab is still 0 here, so this logs logtype A each time the views are bound.
        callHomeServiceLogApi();
    }

    private void GetByHttpClient(String receiveurl) {

        // The request runs on a worker thread because Android forbids network calls on the main
        // thread; the result goes back through handler because the WebView may only be touched on
        // the UI thread.
        new Thread(){
            public void run() {
                try{
                    HttpClient httpClient=new DefaultHttpClient();
                    HttpGet httpGet=new HttpGet(receiveurl);
                    HttpResponse response = httpClient.execute(httpGet);
                    // Any other status leaves detail as it was and sends no message; exceptions
                    // are printed and dropped.
                    if (response.getStatusLine().getStatusCode() == 200){
                        HttpEntity entity = response.getEntity();
                        detail = EntityUtils.toString(entity, "utf-8");
                        handler.sendEmptyMessage(SHOW_DATA);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void setSelectTab(){
        // For example, a tap on tab 3 sets selectTab to 3, starts HealthPromotionInfoListActivity
        // with modelName, finishes this screen and then logs logtype C.
        switch (selectTab){
            case 0:
                break;
            case 1:
                Intent exerciseIntent = new Intent();
                exerciseIntent.setClass(HealthPromotionPatientsAssociationActivity.this, HealthPromotionExerciseActivity.class);
                exerciseIntent.putExtra("modelName", modelName);
                startActivity(exerciseIntent);
                // Finishing makes tabs replace one another rather than pile up on the back stack.
                finish();
                break;
            case 2:
                Intent videoListIntent = new Intent();
                videoListIntent.setClass(HealthPromotionPatientsAssociationActivity.this, HealthPromotionVideoListActivity.class);
                videoListIntent.putExtra("modelName", modelName);
                startActivity(videoListIntent);
                finish();
                break;
            case 3:
                Intent infoListIntent = new Intent();
                infoListIntent.setClass(HealthPromotionPatientsAssociationActivity.this, HealthPromotionInfoListActivity.class);
                infoListIntent.putExtra("modelName", modelName);
                startActivity(infoListIntent);
                finish();
                break;
        }
        // Still runs after finish(), since finish only schedules destruction; with selectTab 0 it
        // would log logtype A again.
        callHomeServiceLogApi();
    }

    private void goToActivity(String goToActivity){

    }

    /**
     * Maps selectTab 0..3 to the logtype of the tab's screen, "A", "D", "B", "C", and any other value
     * returns without logging. For example, 2 gives logtype "B" and logcontent "進入 衛教影片 應用服務". Any exception is caught and
     * printed, so a logging failure never blocks navigation.
     */
    private void callHomeServiceLogApi(){
        try {
            Api_pub api_pub = new Api_pub(HealthPromotionPatientsAssociationActivity.this);
            Map<String,String> para = new HashMap<>();

            switch (selectTab) {
                case 0:
                    para.put("account", accountData.getAccount());
                    para.put("logtype","A");
                    para.put("logcontent", "進入 " + "病友會" +" 應用服務");
                    para.put("clientip", WifiUtil.getIPAddress(true));
                    break;
                case 2:
                    para.put("account", accountData.getAccount());
                    para.put("logtype","B");
                    para.put("logcontent", "進入 " + "衛教影片" +" 應用服務");
                    para.put("clientip", WifiUtil.getIPAddress(true));
                    break;
                case 3:
                    para.put("account", accountData.getAccount());
                    para.put("logtype","C");
                    para.put("logcontent", "進入 " + "飲食紀錄" +" 應用服務");
                    para.put("clientip", WifiUtil.getIPAddress(true));
                    break;
                case 1:
                    para.put("account", accountData.getAccount());
                    para.put("logtype","D");
                    para.put("logcontent", "進入 " + "運動處方" +" 應用服務");
                    para.put("clientip", WifiUtil.getIPAddress(true));
                    break;
                default:
                    return;
            }
            api_pub.writeHomeServiceLog(globals.getTargetURLBase(),para);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showNeedHomeCareDialog() {
        // Debounce: a tap at 5000 ms after one at 4400 ms is dropped because 600 is under 1000;
        // the time is only updated for accepted taps.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        @SuppressLint("InflateParams") View view = LayoutInflater.from(HealthPromotionPatientsAssociationActivity.this).inflate(R.layout.dialog_home_care_remind, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(HealthPromotionPatientsAssociationActivity.this);
        alertDialog.setCancelable(true);
        alertDialog.setView(view);
        TextView sendBtn = (TextView) view.findViewById(R.id.sendBtn);
        TextView resetBtn = (TextView) view.findViewById(R.id.resetBtn);
        // The reset button is hidden, so only sendBtn can be tapped, although a listener is still
        // attached to resetBtn.
        resetBtn.setVisibility(View.GONE);
        TextView remindTextView = (TextView) view.findViewById(R.id.remind_textView);
        final AlertDialog dialog = alertDialog.create();

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("homecarereservation");
                dialog.dismiss();
            }
        });
        // Changed after create and before show: the dialog sits at the top centre, 100 pixels
        // down.
        WindowManager.LayoutParams lp =dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL| Gravity.TOP; lp.y = 100;

        dialog.show();

    }

    /**
     * Adds a TopFragment with the given title, and 22 as its second argument, into an empty
     * container; otherwise it replaces the existing one and records the swap on the back stack, so
     * Back restores the earlier top bar.
     */
    public void setTop(String title) { // TopFragment 置頂泡泡
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment newFragment = TopFragment.newInstance(title,22); //置頂泡泡
        if (fragment == null) { // 無值時才吃入fragment
            ft.add(R.id.modeltopLayout, newFragment, TopFragment.class.getName());
            ft.commit();
        } else { // 有值時直接取代
            ft.replace(R.id.modeltopLayout,newFragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, the main
     * thread, so handleMessage can safely update webView.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message message){
            if (message.what == SHOW_DATA){
                // Loads the fetched string as HTML in place of the page from url.
                webView.loadDataWithBaseURL("", detail, "text/html", "UTF-8", "");
            }
        }
    };

    @Override
    public void topLeftClick() {
        // Removes this activity from the Globals list before finishing it.
        globals.exit(getLocalClassName()); // 判斷傳入的activity是否存在於globals.getActivityList()
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void drawerCallback(int position) {
        // 小幫手
        Map<Integer, JSONObject> drawerList = globals.getModelMap(); // 小幫手
        // position is a key into the model map; getString throws JSONException when the entry has
        // no modelName, which is printed and leads to no navigation.
        JSONObject drawerMenu = drawerList.get(position); // 取得model資料取得動作
        try {
            ModelUtil.drawerGoToActivity(HealthPromotionPatientsAssociationActivity.this, drawerMenu.getString("modelName"), drawerMenu); // 判斷drawer模組
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setMenu() {
        // Uses the framework FragmentManager, not the support one in setTop, because ft.add here
        // takes android.app.Fragment, so the menu classes must be of that kind.
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        android.app.Fragment fragment = fm.findFragmentById(R.id.menulist);
        // The package name picks the menu variant; only the else branch stores it in the field
        // menu, because the local in this branch hides the field.
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menu = new MenuListKing(this);
            if (fragment == null) {
                ft.add(R.id.menulist,menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }
        } else {
            menu = new MenuList(this);
            if (fragment == null) {
                ft.add(R.id.menulist,menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }
        }

    }

    @Override
    public void onBackPressed(){

        // Back first steps through the WebView's page history and leaves the activity only when
        // there is none.
        if (webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }
}
