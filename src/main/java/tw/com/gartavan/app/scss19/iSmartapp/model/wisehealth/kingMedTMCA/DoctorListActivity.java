/*
 * Shows a grid of doctors for a hospital and opens the next screen for the doctor the user taps.
 * initail picks one of two modes from the sectionId extra. With an empty id it builds clinic tabs
 * from the HCClinicshc extra, requests every doctor of HospID, keeps the reply in doctorList and
 * filters it by the selected tab's sectionName. Otherwise it hides the tabs and requests only that
 * section's doctors. Replies come back through success, keyed by API name, which hands them to
 * setGrid or setGrid2; the title bar and side menu fragments are placed before any data loads.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class DoctorListActivity extends AppCompatActivity implements ViewPagerInterface, DrawerCallback, Callback_WebApi , TopInterface {

    private  static final  String TAG = "DoctorListActivity";
    private  Globals   globals;
    private  AccountData accountData;
    private DrawerLayout    drawer;
    private MenuList        menu;
    private TabLayout tabLayout;
    private  GridView   grid;
    /**
     * Full reply of getDoctorList, kept so a tab change can refilter it without a new request;
     * null until that reply arrives.
     */
    private JSONArray doctorList;
    /**
     * Clinic text used as the filter in setGrid: set by tab selection, cleared inside setGrid
     * after filtering, and set from the sectionName extra in section mode.
     */
    private String sectionName;
    private  ArrayList      arrayList   ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        initail();
    }

    private void initail() {

        globals     = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        setFindViewById();
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop();
        }
        setMenu();

        // The sectionId extra must be present: an empty value selects tab mode for the whole
        // hospital, any other value the single-section mode. In tab mode a parse failure of the
        // clinic list is only printed, and the doctor request is still sent.
        if (getIntent().getStringExtra("sectionId").isEmpty()){
            try {
                setTabBar(new JSONArray(getIntent().getStringExtra("HCClinicshc")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webapi_getDoctorList();
        }else {
            tabLayout.setVisibility(View.GONE);
            webapi_getDoctorListBySectioinId();

        }



    }

    /**
     * Adds one tab per clinic object, labelled with its CBDDescription, and changes the grid
     * filter when a tab is chosen.
     */
    private void setTabBar(final JSONArray para) throws JSONException {
        for (int i = 0; i < para.length(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(para.getJSONObject(i).getString("CBDDescription")).setTag(para.getJSONObject(i)));
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    sectionName = para.getJSONObject(tab.getPosition()).getString("CBDDescription");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Before the getDoctorList reply arrives doctorList is null, so a tab change only
                // records the new sectionName; the filter is applied when the reply reaches
                // setGrid.
                if (doctorList != null) {
                    setGrid(doctorList);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // TabLayout selects the first tab added while the listener is not yet attached, so
        // onTabSelected never runs for it; the first clinic's description is set here as the
        // initial filter. An empty clinic array makes getJSONObject(0) throw into the catch in
        // initail.
        sectionName = para.getJSONObject(0).getString("CBDDescription");

    }


    /**
     * Keeps only doctors whose CBDDescription equals sectionName; an entry lacking that key is
     * skipped because its JSONException is caught per item. For example, with 5 doctors of which 2
     * list the selected clinic, the grid holds those 2, and grid position 1 is the second of them.
     */
    private void setGrid(JSONArray array) {


        final JSONArray a = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            try {
                String s = array.getJSONObject(i).getString("CBDDescription");
                if (sectionName.equals(s)){
                    a.put(array.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With sectionName empty, the adapter shows each row's own CBDDescription, which here
        // always equals the tab text; the tab listener sets sectionName again before any later
        // call, so the filter is not lost.
        sectionName = "";
        DoctorListAdapter adapter = new DoctorListAdapter(this,a, sectionName);


        this.grid.setAdapter(adapter);



        // The listener reads from the filtered array a, so a grid position indexes the shown
        // doctors, not doctorList; the doctor's UserName and the incoming HospID go to
        // TimeTableActivity.
        this.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Toast.makeText(DoctorListActivity.this, "你選取了" + a.getJSONObject(position).getString("UserName"),Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(DoctorListActivity.this, TimeTableActivity.class);
                    i.putExtra("HospID",getIntent().getStringExtra("HospID"));
                    i.putExtra("UserName",a.getJSONObject(position).getString("UserName"));
                    startActivity(i);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Section mode: shows the whole reply unfiltered and gives the sectionName extra to the
     * adapter, so a non-empty name replaces each row's own CBDDescription; a tap opens
     * DoctorDetailActivity with the doctor's UserRowid, UserName and that name.
     */
    private void setGrid2(final JSONArray para) {

        sectionName = getIntent().getStringExtra("sectionName");
        DoctorListAdapter adapter = new DoctorListAdapter(this,para, sectionName);
        this.grid.setAdapter(adapter);



        this.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Toast.makeText(DoctorListActivity.this, "你選取了" + para.getJSONObject(position).getString("UserName"),Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(DoctorListActivity.this, DoctorDetailActivity.class);
                    i.putExtra("UserRowid",para.getJSONObject(position).getString("UserRowid"));
                    i.putExtra("UserName",para.getJSONObject(position).getString("UserName"));
                    i.putExtra("sectionName",sectionName);
                    startActivity(i);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setFindViewById() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.grid = (GridView) findViewById(R.id.medList);
        this.drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));


    }

    /**
     * initail calls this only when modeltopLayout is empty, so there the add branch runs; a later
     * call replaces the existing bar and puts the swap on the back stack.
     */
    public void setTop(){
        FragmentManager fragmentManager         = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment               = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment newFragment         = TopFragment.newInstance("選擇醫師",14);
        if (fragment  == null) {
            fragmentTransaction.add(R.id.modeltopLayout, newFragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        }else {
            fragmentTransaction.replace(R.id.modeltopLayout, newFragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }

    }
    /**
     * Uses the framework fragment manager, separate from the support manager that holds the title
     * bar. Packages whose name contains KingMedTMCA get MenuListKing, others MenuList, which is
     * also kept in the menu field; either is added to an empty menulist container or replaces its
     * content.
     */
    private void setMenu() {
        android.app.FragmentManager fragmentManager         = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        android.app.Fragment fragment              = fragmentManager.findFragmentById(R.id.menulist);
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menu   = new MenuListKing(this);
            if (fragment == null) {
                fragmentTransaction.add(R.id.menulist, menu);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, menu);
                fragmentTransaction.commit();
            }
        }else{
            menu  = new MenuList(this);
            if (fragment == null) {
                fragmentTransaction.add(R.id.menulist, menu);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, menu);
                fragmentTransaction.commit();
            }
        }
    }


    /**
     * Asks for all doctors of the HospID extra with an empty parameter map; success handles the
     * reply under the name getDoctorList.
     */
    protected void webapi_getDoctorList() {
        Api_pub api_pub = new Api_pub(this);
        HashMap<String, String> parm    = new HashMap<String, String>();
        api_pub.getDoctorList(getIntent().getStringExtra("HospID"), parm);
    }

    /**
     * Asks for the doctors of the sectionId extra; success handles the reply under
     * getDoctorListBySectioinId.
     */
    protected void webapi_getDoctorListBySectioinId() {
        Api_pub api_pub = new Api_pub(this);
        HashMap<String, String> parm    = new HashMap<String, String>();
        api_pub.getDoctorListBySectioinId(getIntent().getStringExtra("sectionId"), parm);
    }

    @Override
    public void picClick(int position) {

    }

    @Override
    public void topLeftClick() {
        // Back button of the title bar: passes this activity's class name to Globals.exit, then
        // finishes.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // Opens the side menu from the end edge of the drawer layout.
        drawer.openDrawer(GravityCompat.END);
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        Log.i(TAG,"ApiName = " +apiName+ " para = "+para);
        // A reply under any other apiName is only logged. doctorList is stored before setGrid so
        // later tab changes can refilter it.
        switch (apiName){

            case "getDoctorListBySectioinId":
                setGrid2(para);
                break;

            case "getDoctorList":
                doctorList = para;
                setGrid(para);
                break;
        }
    }

    /**
     * Failures get no handling, so the grid keeps whatever it showed before.
     */
    @Override
    public void fail(JSONObject para, String Ex) {

    }

    @Override
    public void drawerCallback(int position) {

    }
}
