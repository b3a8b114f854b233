/*
 * Shows one patient's records in four tabs that share a single fragment container, with a title
 * bar at the top, a navigation drawer and the signed-in account's name. The patient is read as
 * JSON from the launching Intent, so getDataFromIntent must run before any tab is shown. Clicking
 * a tab sets selectTab, restyles the tab strip and swaps in a new list fragment. Each fragment
 * asks for its data through onQuery, which sends a web API request keyed by fields of
 * patient_info. The result comes back through success, which passes the array to the fragment
 * field for that API.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.patientinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.CallResListFragment;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.DiagnoseListFragment;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.HospitalRecordsFragment;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.SurgicalListFragment;

/**
 * Serves as the web API callback, the title bar and drawer handler, and the query listener for all
 * four list fragments, so every request and response passes through this activity.
 */
public class PatientInfoMainActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback, HospitalRecordsFragment.QueryListener, SurgicalListFragment.QueryListener, DiagnoseListFragment.QueryListener, CallResListFragment.QueryListener {
    private static final String TAG = "HealthCheckActivity";
    private MenuList menu;
    private Globals globals;
    private AccountData accountData;

    private final int CHEKDETAIL = 0;
    private final int RESERVATION = 1;
    private long mLastClickTime = 0;
    /**
     * Index of the shown tab, from 0 to 3; the click listeners write it, and setSelectTab and
     * setMainFragment read it to choose styling and content.
     */
    private int selectTab = 0;
    private LinearLayout homecoming_plan_main_1;
    private LinearLayout homecoming_plan_tab_1;
    private LinearLayout homecoming_plan_tab_2;
    private LinearLayout homecoming_plan_tab_3;
    private LinearLayout homecoming_plan_tab_4;
    private TextView homecoming_plan_tab_text_1;
    private TextView homecoming_plan_tab_text_2;
    private TextView homecoming_plan_tab_text_3;
    private TextView homecoming_plan_tab_text_4;
    /**
     * Each field holds the newest fragment made for its tab; setMainFragment replaces it on every
     * selection, and success writes results into whichever instance the field holds when the
     * response arrives.
     */
    private HospitalRecordsFragment hospitalRecordsFragment;
    private SurgicalListFragment surgicalListFragment;
    private DiagnoseListFragment diagnoseListFragment;
    private CallResListFragment callResListFragment;
    private DrawerLayout drawer;
    private String modelName;
    private ImageView pic;
    private TextView accountName;
    /**
     * Parsed once from the Intent, then read by setMainFragment for tab 0 and by all four webapi_
     * methods for their request keys.
     */
    private JSONObject patient_info;


    @Override
    public void success(JSONArray jsonArray, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + jsonArray);
        switch (apiName) {
            case "queryRecordList":
                hospitalRecordsFragment.setRecordList(jsonArray);
                break;
            case "querySurgicalList":
                surgicalListFragment.setList(jsonArray);
                break;
            case "queryDiagnoseList":
                diagnoseListFragment.setList(jsonArray);
                break;
            case "queryCallResList2":
                callResListFragment.setList(jsonArray);
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(JSONObject jsonObject, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + jsonObject);
        switch (apiName) {
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and keeps the window content out of recent-apps previews
        // and non-secure displays, since the screen shows patient data.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_nurse_patient_info_main);
        initail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The order matters: accountData must be loaded before setFindViewById writes the account
     * name, the views must be bound before listeners and tab styling use them, and patient_info
     * must be parsed before setSelectTab shows tab 0.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        setTop("病患資訊");
        setSelectTab();
    }


    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
        // The caller must pass "patient_info" as a JSON string; if parsing throws, the error is
        // only printed and patient_info stays null.
        String s = intent.getStringExtra("patient_info");
        try {
            patient_info = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each of the four tabs sets its own index from 0 to 3 and then redraws through setSelectTab,
     * which also swaps the fragment.
     */
    private void setListener() {
        homecoming_plan_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 0;
                setSelectTab();
            }
        });
        homecoming_plan_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 1;
                setSelectTab();
            }
        });
        homecoming_plan_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 2;
                setSelectTab();
            }
        });
        homecoming_plan_tab_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 3;
                setSelectTab();
            }
        });
    }


    private void setFindViewById() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));


        homecoming_plan_tab_1 = (LinearLayout) findViewById(R.id.homecoming_plan_tab_1);
        homecoming_plan_tab_2 = (LinearLayout) findViewById(R.id.homecoming_plan_tab_2);
        homecoming_plan_tab_3 = (LinearLayout) findViewById(R.id.homecoming_plan_tab_3);
        homecoming_plan_tab_4 = (LinearLayout) findViewById(R.id.homecoming_plan_tab_4);
        homecoming_plan_tab_text_1 = (TextView) findViewById(R.id.homecoming_plan_tab_text_1);
        homecoming_plan_tab_text_2 = (TextView) findViewById(R.id.homecoming_plan_tab_text_2);
        homecoming_plan_tab_text_3 = (TextView) findViewById(R.id.homecoming_plan_tab_text_3);
        homecoming_plan_tab_text_4 = (TextView) findViewById(R.id.homecoming_plan_tab_text_4);
        homecoming_plan_main_1 = (LinearLayout) findViewById(R.id.homecoming_plan_main_1);
        pic = (ImageView) findViewById(R.id.pic);
        accountName = (TextView) findViewById(R.id.accountName);
        accountName.setText(accountData.getName());


    }
    /**
     * Resets all four tabs to white with black text, then highlights only the selected one in blue
     * with white text; an index outside 0 to 3 leaves every tab plain and shows no fragment.
     */
    private void setSelectTab(){
        homecoming_plan_tab_1.setBackgroundColor(Color.WHITE);
        homecoming_plan_tab_2.setBackgroundColor(Color.WHITE);
        homecoming_plan_tab_3.setBackgroundColor(Color.WHITE);
        homecoming_plan_tab_4.setBackgroundColor(Color.WHITE);
        homecoming_plan_tab_text_1.setTextColor(Color.BLACK);
        homecoming_plan_tab_text_2.setTextColor(Color.BLACK);
        homecoming_plan_tab_text_3.setTextColor(Color.BLACK);
        homecoming_plan_tab_text_4.setTextColor(Color.BLACK);

        // CHEKDETAIL and RESERVATION equal 0 and 1, so they pick the first two tabs, and the
        // literals 2 and 3 pick the others.
        if (selectTab == CHEKDETAIL) {
            homecoming_plan_tab_1.setBackgroundColor(Color.BLUE);
            homecoming_plan_tab_text_1.setTextColor(Color.WHITE);
        } else if (selectTab == RESERVATION) {
            homecoming_plan_tab_2.setBackgroundColor(Color.BLUE);
            homecoming_plan_tab_text_2.setTextColor(Color.WHITE);
        } else if (selectTab == 2) {
            homecoming_plan_tab_3.setBackgroundColor(Color.BLUE);
            homecoming_plan_tab_text_3.setTextColor(Color.WHITE);
        } else if (selectTab == 3) {
            homecoming_plan_tab_4.setBackgroundColor(Color.BLUE);
            homecoming_plan_tab_text_4.setTextColor(Color.WHITE);
        }
        setMainFragment();
    }

    /**
     * Builds a fresh fragment for the selected tab on every call, even when the same tab is
     * clicked again, so the old instance and its list are dropped.
     */
    public void setMainFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment beforFragment = fragmentManager.findFragmentById(R.id.nurse_patient_info_main_fragment);
        if (selectTab == CHEKDETAIL) {
            hospitalRecordsFragment = new HospitalRecordsFragment();
            // add is used only while the container is empty, on the first display; after that,
            // replace removes the current fragment. None of these transactions is added to the
            // back stack.
            if (beforFragment == null) {
                fragmentTransaction.add(R.id.nurse_patient_info_main_fragment, hospitalRecordsFragment);
            } else {
                fragmentTransaction.replace(R.id.nurse_patient_info_main_fragment, hospitalRecordsFragment);
            }
            // Only the tab 0 fragment gets patient_info as an argument. It is attached before the
            // commit, so the fragment can read it when it is created.
            Bundle bundle = new Bundle();
            bundle.putString("patient_info", patient_info.toString());
            hospitalRecordsFragment.setArguments(bundle);
            fragmentTransaction.commitAllowingStateLoss();
        } else if (selectTab == RESERVATION) {
            surgicalListFragment = new SurgicalListFragment();
            if (beforFragment == null) {
                fragmentTransaction.add(R.id.nurse_patient_info_main_fragment, surgicalListFragment);
                // Unlike the other tabs, this uses commit(), which throws IllegalStateException if
                // the activity has already saved its state; commitAllowingStateLoss does not.
                fragmentTransaction.commit();

            } else {
                fragmentTransaction.replace(R.id.nurse_patient_info_main_fragment, surgicalListFragment);
                fragmentTransaction.commit();
            }
        } else if (selectTab == 2) {
            diagnoseListFragment = new DiagnoseListFragment();
            if (beforFragment == null) {
                fragmentTransaction.add(R.id.nurse_patient_info_main_fragment, diagnoseListFragment);
                fragmentTransaction.commitAllowingStateLoss();

            } else {
                fragmentTransaction.replace(R.id.nurse_patient_info_main_fragment, diagnoseListFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else if (selectTab == 3) {
            callResListFragment = new CallResListFragment();
            if (beforFragment == null) {
                fragmentTransaction.add(R.id.nurse_patient_info_main_fragment, callResListFragment);
                fragmentTransaction.commitAllowingStateLoss();

            } else {
                fragmentTransaction.replace(R.id.nurse_patient_info_main_fragment, callResListFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }



    /**
     * Sends the record list request with the patient's Information_sno; the other three queries
     * use Medical_record_sno. Results arrive in success under "queryRecordList".
     */
    protected void webapi_queryRecordList() {
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        try {
            // If patient_info lacks the key, getString throws, the exception is only printed, and
            // the request is still sent without that parameter.
            map.put("information_sno", patient_info.getString("Information_sno"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String address = globals.getVGHTaichungURLBase();
        api.queryRecordList(address, map);
    }

    protected void webapi_querySurgicalList() {
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        try {
            map.put("medical_record_sno", patient_info.getString("Medical_record_sno"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String address = globals.getVGHTaichungURLBase();
        api.querySurgicalList(address, map);
    }

    protected void webapi_queryDiagnoseList() {
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        try {
            map.put("medical_record_sno", patient_info.getString("Medical_record_sno"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String address = globals.getVGHTaichungURLBase();
        api.queryDiagnoseList(address, map);
    }

    protected void webapi_queryCallResList2() {
        Api_pub api = new Api_pub(this);
        Map<String, String> map = new HashMap<>();
        try {
            map.put("medical_record_sno", patient_info.getString("Medical_record_sno"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // btime and etime mark a window that starts at the current date and ends at the date
        // DateTools.datePlus gives for an offset of 2. Both go through the same getDateFormat
        // call, so the two bounds share one format.
        String nowDate = DateTools.getNowDate(8);
        String datePlus = DateTools.datePlus(nowDate, 2);
        String btime = DateTools.getDateFormat(nowDate, false, "7");
        String etime = DateTools.getDateFormat(datePlus, false, "7");
        map.put("btime", btime);
        map.put("etime", etime);
        // Asks for the first page with at most 30 rows.
        map.put("pageIndex", "1");
        map.put("pagesize", "30");

        String address = globals.getVGHTaichungURLBase();
        api.queryCallResList2(address, map);
    }

    /**
     * The first call adds the title fragment without a back stack entry. Later calls replace it
     * and push a back stack entry under TopFragment's simple name; both cases tag it with the full
     * class name.
     */
    public void setTop(String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment beforFragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topF = TopFragment.newInstance(title, 22);
        if (beforFragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, topF, TopFragment.class.getName());
            fragmentTransaction.commit();

        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, topF, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }
    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    /**
     * The title bar's left button and the back key both end here: the activity is reported to
     * globals.exit by its local class name and then finished.
     */
    @Override
    public void topLeftClick() {
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void selectTab(int tabPosition) {
    }

    @Override
    public void drawerCallback(int position) {
        // Looks up the drawer entry for the clicked position in globals' model map and passes its
        // "modelName" and the whole entry to ModelUtil.drawerGoToActivity. If the key is missing,
        // the exception is only printed and nothing opens.
        JSONObject jsonObject = globals.getModelMap().get(position);
        try {
            ModelUtil.drawerGoToActivity(this, jsonObject.getString("modelName"), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back always closes the activity through topLeftClick rather than popping the title bar back
     * stack entries that setTop pushes.
     */
    @Override
    public void onBackPressed() {
        topLeftClick();
    }

    /**
     * Maps a fragment's query type to a request: 0 is the record list, 1 the surgical list and 2
     * the diagnose list. Any other value, such as 3 or -1, falls to queryCallResList2.
     */
    @Override
    public void onQuery(int queryType) {
        if(queryType == 0){
            webapi_queryRecordList();
        }else if(queryType == 1){
            webapi_querySurgicalList();
        }else if(queryType == 2){
            webapi_queryDiagnoseList();
        }else{
            webapi_queryCallResList2();
        }
    }
}
