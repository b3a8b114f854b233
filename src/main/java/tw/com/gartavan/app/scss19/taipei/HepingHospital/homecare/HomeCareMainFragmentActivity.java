/*
 * Shows a four-tab home-care screen and routes data between its tabs, fragments and the web API. A
 * tab click sets selectTab, and setSelectTab then recolours the tabs, swaps the main fragment and
 * writes an entry log. Tab 1 instead starts a schedule activity for result, and onActivityResult
 * either switches tabs or closes this screen. Fragments ask for data through onQuery, which sends
 * an Api_pub query; success then hands the JSON array to the fragment that setMainFragment last
 * created, chosen by the source function name. The top bar, drawer and drawer menu are separate
 * fragments wired through TopInterface and DrawerCallback.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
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
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * The three QueryListener interfaces let the hosted fragments call onQuery, so each fragment's
 * data request and its reply both pass through this activity.
 */
public class HomeCareMainFragmentActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, DrawerCallback, HospitalRecordsFragment.QueryListener,DiagnoseListFragment.QueryListener,NurseRecordsFragment.QueryListener{

    final private static String TAG = "HomeCareMainFragmentActivity";
    private AccountData accountData;
    private String modelName,nour_member_sno,userdata;
    private LinearLayout home_care_tab_1,home_care_tab_2,home_care_tab_3,home_care_tab_4;
    private TextView home_care_tab_text_1,home_care_tab_text_2,home_care_tab_text_3,home_care_tab_text_4;
    /**
     * Holds the index of the current tab, 0 to 3. It drives the highlight, the fragment choice and
     * the log type; any other value highlights nothing and writes no log.
     */
    private int selectTab = 0;
    private MenuList menu;
    private DrawerLayout drawer;
    private List<JSONObject> list;
    private TextView accountName;
    /**
     * success reads these three references, so each one must have been created by setMainFragment
     * before a reply for its query arrives.
     */
    private HospitalRecordsFragment hospitalRecordsFragment;
    private DiagnoseListFragment diagnoseListFragment;
    private NurseRecordsFragment nurseRecordsFragment;
    /**
     * goToActivity and showNeedHomeCareDialog share this timestamp, so a call within 1000 ms of an
     * accepted call to either one is ignored.
     */
    private long mLastClickTime = 0;

    /**
     * onActivityResult uses this request code to recognise the reply from the schedule activity
     * launched for tab 1.
     */
    private final int REQUESTCODE_SCHEDULE=0;
    private Globals globals;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_home_care_main);
        initail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the schedule activity reports which tab to show, and a missing extra falls
        // back to 0. If it returns 1, setSelectTab launches the schedule activity again.
        if(requestCode==REQUESTCODE_SCHEDULE){
            if(resultCode==RESULT_OK){
                selectTab = data.getIntExtra("selectTab",0);
                setSelectTab();
            }else if(resultCode==RESULT_CANCELED){
                // Cancelling the schedule screen also closes this screen through the same path as
                // the top-left button.
                topLeftClick();
            }
        }
    }

    /**
     * Order matters here. The account must load first because setFindViewById shows its name.
     * setFindViewById ends by calling setSelectTab, so tab 0's fragment and its log entry are
     * created during onCreate.
     */
    private void initail(){
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        // After recreation the FragmentManager restores the top fragment, so it is added only when
        // the container is empty, which avoids a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("治療計畫");//TopFragment title
        }
        setMenu();
    }

    /**
     * Each extra is null when absent. The values are stored unchanged and later forwarded by
     * goToActivity and setMainFragment.
     */
    private void getDataFromIntent(){
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");
        System.out.println("modelName = "+modelName);
    }

    /**
     * Each listener only sets the index and redraws. Tapping the current tab again still rebuilds
     * its fragment and writes another log entry.
     */
    private void setListener() {
        home_care_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 0;
                setSelectTab();
            }
        });

        home_care_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 1;
                setSelectTab();
            }
        });

        home_care_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 2;
                setSelectTab();
            }
        });

        home_care_tab_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 3;
                setSelectTab();
            }
        });
    }

    private void setFindViewById() {
        drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));


        home_care_tab_1 = (LinearLayout)findViewById(R.id.home_care_tab_1);
        home_care_tab_2 = (LinearLayout)findViewById(R.id.home_care_tab_2);
        home_care_tab_3 = (LinearLayout)findViewById(R.id.home_care_tab_3);
        home_care_tab_4 = (LinearLayout)findViewById(R.id.home_care_tab_4);

        home_care_tab_text_1 = (TextView)findViewById(R.id.home_care_tab_text_1);
        home_care_tab_text_2= (TextView)findViewById(R.id.home_care_tab_text_2);
        home_care_tab_text_3 = (TextView)findViewById(R.id.home_care_tab_text_3);
        home_care_tab_text_4 = (TextView)findViewById(R.id.home_care_tab_text_4);

        accountName = (TextView)findViewById(R.id.accountName);
        accountName.setText(accountData.getName());

        setSelectTab();
    }

    /**
     * Every tab is reset to a white background and black text before the selected one is painted
     * blue with white text, so only one tab is ever highlighted.
     */
    private void setSelectTab(){
        home_care_tab_1.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        home_care_tab_2.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        home_care_tab_3.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        home_care_tab_4.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        home_care_tab_text_1.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        home_care_tab_text_2.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        home_care_tab_text_3.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        home_care_tab_text_4.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));

        if(selectTab == 0){
            home_care_tab_1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlueBtn));
            home_care_tab_text_1.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        }else if(selectTab == 1){
            home_care_tab_2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlueBtn));
            home_care_tab_text_2.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        }else if(selectTab == 2){
            home_care_tab_3.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlueBtn));
            home_care_tab_text_3.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        }else if(selectTab == 3){
            home_care_tab_4.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlueBtn));
            home_care_tab_text_4.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        }
        // The fragment swap and the log call run on every call, including a repeat selection of
        // the same tab.
        setMainFragment();

        callHomeServiceLogApi();
    }

    /**
     * Maps the tab to a logtype of A to D and a label that is inserted into logcontent. For
     * example, selectTab 2 sends logtype C with the 護理紀錄 label. Any exception is printed and not
     * rethrown, so a failed log never blocks the tab switch.
     */
    private void callHomeServiceLogApi(){
        try{
            Api_pub api_pub = new Api_pub(this);
            Map<String, String> para = new HashMap<String, String>();
            String tabName = "";
            para.put("account",accountData.getAccount());
            switch (selectTab) {
                case 0:
                    tabName = "住院病歷";
                    para.put("logtype","A");
                    break;
                case 1:
                    tabName = "治療排程";
                    para.put("logtype","B");
                    break;
                case 2:
                    tabName = "護理紀錄";
                    para.put("logtype","C");
                    break;
                case 3:
                    tabName = "檢驗報告";
                    para.put("logtype","D");
                    break;
                default:
                    // An out-of-range tab returns before any request is sent.
                    return;
            }
            para.put("logcontent",String.format("進入 %s 應用服務",tabName));
            para.put("clientip", WifiUtil.getIPAddress(true));
            api_pub.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(),para);
        }catch (Exception e){ e.printStackTrace(); }
    }
    /**
     * Ignores a call that comes too soon after the last accepted one. For example, calls at 5000
     * ms and 5600 ms: the second is dropped because 600 < 1000, and a third at 6100 ms passes. An
     * unknown target opens the match list.
     */
    private void goToActivity(String targetGo){
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent;
        // 設定 Class
        switch (targetGo) {
            case "homecarematch":
                intent = new Intent(this, HomeCareMatchListActivity.class);
                break;
            case "homecarereservation":
                intent = new Intent(this, HomeCareReservationBarChartActivity.class);
                break;
            default:
                intent = new Intent(this, HomeCareMatchListActivity.class);
                break;
        }
        // The target key, not this activity's modelName, is passed on as modelName.
        intent.putExtra("modelName",targetGo);
        intent.putExtra("nour_member_sno",nour_member_sno);
        intent.putExtra("userdata",userdata);
        startActivity(intent);
    }

    /**
     * Builds the reminder dialog from its layout. The reset button is hidden, so only the send
     * button, which just dismisses the dialog, can be reached.
     */
    private void showNeedHomeCareDialog() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // 彈跳選單的按鈕
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_home_care_remind, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(dialogView);

        final TextView sendBtn = (TextView) dialogView.findViewById(R.id.sendBtn);
        final TextView resetBtn = (TextView) dialogView.findViewById(R.id.resetBtn);
        resetBtn.setVisibility(View.GONE);
        TextView remind_textView = (TextView) dialogView.findViewById(R.id.remind_textView);

        final AlertDialog alertDialog = builder.create();
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("homecarereservation");
                alertDialog.dismiss();
            }
        });

        // Gravity and offset are set on the window attributes before show, which places the dialog
        // 100 pixels below the top and centred horizontally.
        final WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wmlp.y = 100;
        alertDialog.show();
    }

    /**
     * The first call adds the title bar without a back-stack entry. Later calls replace it and
     * push an entry, so the back button restores the previous title.
     */
    public void setTop(String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment topFragment=fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment dFT=TopFragment.newInstance(title, 22);
        if (topFragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, dFT, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, dFT, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }
    /**
     * Uses the platform android.app FragmentManager rather than the support one, because the menu
     * fragments are added through android.app.FragmentTransaction.
     */
    private void setMenu(){
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        android.app.Fragment menuFragment=fragmentManager.findFragmentById(R.id.menulist);
        // A package name containing "KingMedTMCA" selects MenuListKing. That instance stays local,
        // so the menu field is set only in the other branch.
        if (getPackageName().contains("KingMedTMCA"))
        {
            MenuListKing menu = new MenuListKing(this);
            if(menuFragment==null){
                fragmentTransaction.add(R.id.menulist, menu);
                fragmentTransaction.commit();
            }else{
                fragmentTransaction.replace(R.id.menulist,menu);
                fragmentTransaction.commit();
            }
        }
        else
        {
            menu = new MenuList(this);
            if(menuFragment==null){
                fragmentTransaction.add(R.id.menulist, menu);
                fragmentTransaction.commit();
            }else{
                fragmentTransaction.replace(R.id.menulist,menu);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Creates a new fragment on every call. It is added when the container is empty and replaced
     * otherwise. commitAllowingStateLoss lets this run after the state has been saved, for example
     * from onActivityResult, without throwing.
     */
    public void setMainFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment mainFragment = fragmentManager.findFragmentById(R.id.home_care_main_fragment);
        if(selectTab == 0){
            hospitalRecordsFragment = new HospitalRecordsFragment();
            if(mainFragment == null){
                fragmentTransaction.add(R.id.home_care_main_fragment,hospitalRecordsFragment);
            }else{
                fragmentTransaction.replace(R.id.home_care_main_fragment,hospitalRecordsFragment);
            }

            Bundle bundle = new Bundle();
            JSONObject patientInfoJson = new JSONObject();
            try {
                patientInfoJson.put("Medical_user_name",accountData.getMedical_user_name());
                // Sex "1" maps to 男性. Any other value, including an empty string, maps to 女性.
                if(accountData.getSex().equalsIgnoreCase("1")){
                    patientInfoJson.put("Sex","男性");
                }else{
                    patientInfoJson.put("Sex","女性");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            bundle.putString("modelName",modelName);
            bundle.putString("patient_info",patientInfoJson.toString());
            hospitalRecordsFragment.setArguments(bundle);
            fragmentTransaction.commitAllowingStateLoss();
        }else if(selectTab == 1){
            Intent intent = new Intent();
            intent.setClass(this, HomeCareReservationBarChartActivity.class);
            intent.putExtra("modelName",modelName);
            startActivityForResult(intent, REQUESTCODE_SCHEDULE);
        }else if(selectTab == 2){
            nurseRecordsFragment = new NurseRecordsFragment();

            if(mainFragment == null){
                fragmentTransaction.add(R.id.home_care_main_fragment,nurseRecordsFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }else{
                fragmentTransaction.replace(R.id.home_care_main_fragment,nurseRecordsFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }else if(selectTab == 3){
            diagnoseListFragment = new DiagnoseListFragment();
            if(mainFragment == null){
                fragmentTransaction.add(R.id.home_care_main_fragment,diagnoseListFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }else{
                fragmentTransaction.replace(R.id.home_care_main_fragment,diagnoseListFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Queries the record list with the account's information_sno. The reply reaches success, which
     * routes the name "queryRecordList" to hospitalRecordsFragment.
     */
    protected void webapi_queryRecordList() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("information_sno", accountData.getInformation_sno());
        api_pub.queryRecordList(globals.getVGHTaichungURLBase(), para);
    }

    /**
     * Queries the diagnose list with the account's medical_record_sno. success routes the name
     * "queryDiagnoseList" to diagnoseListFragment.
     */
    protected void webapi_queryDiagnoseList() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("medical_record_sno", accountData.getMedical_record_sno());
        api_pub.queryDiagnoseList(globals.getVGHTaichungURLBase(), para);
    }

    protected void webapi_queryNursingList() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("medical_record_sno", accountData.getMedical_record_sno());

        // The window runs from two days before the current date to the current date. Both ends are
        // formatted with the same "7" argument, and the request asks for page 1 with up to 30
        // rows.
        String now = DateTools.getNowDate(8);

        String dayBefore2 = DateTools.datePlus(now,-2);

        String time7End = "7";
        String etime = DateTools.getDateFormat(now,false,time7End);
        String btime = DateTools.getDateFormat(dayBefore2,false,time7End);

        para.put("btime",btime);
        para.put("etime",etime);
        para.put("pageIndex","1");
        para.put("pagesize","30");
        api_pub.queryNursingList(globals.getVGHTaichungURLBase(), para);
    }


    /**
     * Dispatches the reply by source function name. A name not listed is logged and otherwise
     * ignored.
     */
    @Override
    public void success(JSONArray result, String SrcFunName) throws JSONException {
        System.out.println("ApiName = " + SrcFunName + " para = " + result);
        switch (SrcFunName) {
            case "queryRecordList":
                hospitalRecordsFragment.setRecordList(result);
                break;
            case "queryDiagnoseList":
                diagnoseListFragment.setList(result);
                break;
            case "queryNursingList":
                nurseRecordsFragment.setList(result);
                break;
        }
    }

    /**
     * A failure is only logged; no fragment is told about it.
     */
    @Override
    public void fail(JSONObject result, String SrcFunName) {
        Logs.e(TAG,"ApiName = " + SrcFunName + " para = " + result);
        switch (SrcFunName) {
        }
    }

    /**
     * Removes this activity through Globals by its class name and then finishes it. A cancelled
     * schedule screen uses this path too.
     */
    @Override
    public void topLeftClick() {
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // Opens the drawer from the end edge, which is the right side in left-to-right layouts.
        drawer.openDrawer(GravityCompat.END);
    }

    @Override
    public void topRightClick2() {

    }

    /**
     * The index selects a model from the Globals model map, and ModelUtil opens the activity for
     * its modelName. A JSON error is printed and nothing opens.
     */
    @Override
    public void drawerCallback(int index) {
        JSONObject modelJson = globals.getModelMap().get(index);
        try {
            ModelUtil.drawerGoToActivity(this,modelJson.getString("modelName"),modelJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Keeps the default behaviour, which first pops any title entries pushed by setTop before
        // leaving the activity.
        super.onBackPressed();
    }

    /**
     * Query type 0 loads the record list, 2 the diagnose list and 3 the nursing list. Type 1 and
     * any other value send nothing.
     */
    @Override
    public void onQuery(int queryType) {
        if(queryType == 0){
            webapi_queryRecordList();
        }else if(queryType == 2){
            webapi_queryDiagnoseList();
        }else if(queryType == 3){
            webapi_queryNursingList();
        }
    }
}
