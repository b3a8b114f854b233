/*
 * Lets the user pick a clinic section. Top-level departments from getTopScection become tabs.
 * Selecting a tab requests that department's subsections through getSubScection, and the reply
 * fills the grid. Tapping a grid item starts DoctorListActivity with that item's code and
 * description. Both replies come through success. The fields wantedSubSection, sentSubSection and
 * subSectionLoading keep at most one subsection request in flight.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

public class SectionListActivity  extends AppCompatActivity implements ViewPagerInterface , DrawerCallback, Callback_WebApi, TopInterface {
    private static final String TAG ="SectionListActivity" ;
    private Globals globals;
    private TabLayout tabLayout;
    private DrawerLayout drawer;
    private GridView grid;

    private MenuList menu;

    private AccountData accountData;
    private ArrayList arrayList;

    /**
     * CBDRowid of the tab most recently asked for. It is updated on every request, even one that
     * is held back.
     */
    private String wantedSubSection;
    /**
     * CBDRowid of the subsection request actually sent. When its reply arrives, it is compared
     * with wantedSubSection.
     */
    private String sentSubSection;
    /**
     * True from sending a getSubScection request until success or fail handles its reply. While it
     * is true, new requests only update wantedSubSection.
     */
    private boolean subSectionLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        initail();
    }

    private void initail() {

        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        setFindViewById();
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop();
        }
        setMenu();

        // The tabs are built only when this reply reaches success.
        webapi_getTopScection();

    }

    /**
     * Adds one tab per element, with CBDDescription as its text and the JSONObject as its tag. The
     * listener maps a tab's position straight to the same index in para. The listener is attached
     * after the tabs exist, so the first tab's automatic selection does not reach it, and the
     * first list is requested explicitly at the end.
     */
    private void setTabBar(final JSONArray para) throws JSONException {
        for (int i = 0; i < para.length(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(para.getJSONObject(i).getString("CBDDescription")).setTag(para.getJSONObject(i)));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    webapi_getSubScection(para.getJSONObject(tab.getPosition()).getString("CBDRowid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // With an empty para, getJSONObject(0) throws a JSONException, which propagates out of
        // setTabBar and out of success.
        webapi_getSubScection(para.getJSONObject(0).getString("CBDRowid"));
    }
    /**
     * Each reply gets a fresh adapter and click listener. The listener captures this same para, so
     * a tapped position always indexes the array being shown.
     */
    private void setGrid(final JSONArray para) {
        SubSectionAdapter adapter = new SubSectionAdapter(SectionListActivity.this,para);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The toast shows a fixed prefix followed by the item's CBDDescription.
                    Toast.makeText(SectionListActivity.this,"\u4f60\u9078\u53d6\u4e86"+ para.getJSONObject(position).getString("CBDDescription"),Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(SectionListActivity.this,DoctorListActivity.class);
                    // The "sectionId" extra carries CBDCode, not CBDRowid.
                    intent.putExtra("sectionId",para.getJSONObject(position).getString("CBDCode"));
                    intent.putExtra("sectionName",para.getJSONObject(position).getString("CBDDescription"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });




    }

    private void setFindViewById() {
        tabLayout =(TabLayout)findViewById(R.id.tabLayout);
        grid = (GridView)findViewById(R.id.medList);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));
    }
    public void setTop() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment modelTopFragment = TopFragment.newInstance("\u9078\u64c7\u79d1\u5225", 14);

        if (fragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, modelTopFragment,TopFragment.class.getName() );
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, modelTopFragment, TopFragment.class.getName());
            // The replace branch also pushes a back-stack entry. initail calls this method only
            // when the container is empty, so from there the add branch runs.
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Uses the platform fragment manager. It installs MenuListKing when the package name contains
     * "KingMedTMCA", and MenuList otherwise. It replaces any existing menu fragment.
     */
    private void setMenu() {
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        android.app.Fragment fragment = fragmentManager.findFragmentById(R.id.menulist);
        if(getPackageName().contains("KingMedTMCA")){
            MenuListKing menuListKing = new MenuListKing(this);
            if (fragment == null) {
                fragmentTransaction.add(R.id.menulist, menuListKing);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, menuListKing);
                fragmentTransaction.commit();
            }
        }else {
            menu = new MenuList(this);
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
     * WebApi
     */
    //getTopScection
    protected void  webapi_getTopScection(){
        Api_pub api_pub =  new Api_pub(this);
        HashMap<String, String> input = new HashMap<String, String>();
        // Requests the "ClinicDepart" top sections with an empty input map.
        api_pub.getTopScection("ClinicDepart",input);
    }

    //getSubScection
    protected void  webapi_getSubScection(String top){
        // Example: the request for tab A is in flight, and the user selects B and then C.
        // wantedSubSection becomes B and then C, and each call returns early. When A's reply
        // arrives, C differs from A, so C is requested and A's list is dropped. When C's reply
        // arrives, the two ids match and C's list is shown.
        wantedSubSection = top;
        if (subSectionLoading) {
            return;
        }
        subSectionLoading = true;
        sentSubSection = top;
        Api_pub api_pub =  new Api_pub(this);
        HashMap<String, String> input = new HashMap<String, String>();
        api_pub.getSubScection(top,input);
    }

    /**
     * Interface
     */
    @Override
    public void topLeftClick() {
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        drawer.openDrawer(Gravity.END);
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void drawerCallback(int index) {

    }



    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        Log.i(TAG,"ApiName = "+ApiName +" para = "+para);
        // Both responses come through this one callback and are matched only by ApiName. Only one
        // getSubScection request is outstanding at a time; a result for a tab that is no longer
        // selected is dropped and the selected tab is requested instead.
        switch (ApiName){
            case "getTopScection":
                setTabBar(para);
                break;
            case "getSubScection":
                // The flag is cleared first, because webapi_getSubScection returns without sending
                // while it is true.
                subSectionLoading = false;
                if (wantedSubSection != null && !wantedSubSection.equals(sentSubSection)) {
                    webapi_getSubScection(wantedSubSection);
                } else {
                    setGrid(para);
                }
                break;

        }
    }

    @Override
    public void fail(JSONObject error, String ApiName) {
        // Clearing the flag lets later selections send requests again. The request is repeated
        // only when a different tab is now wanted. A failure for the tab that is still wanted is
        // not retried, and the grid keeps its earlier contents.
        if ("getSubScection".equals(ApiName)) {
            subSectionLoading = false;
            if (wantedSubSection != null && !wantedSubSection.equals(sentSubSection)) {
                webapi_getSubScection(wantedSubSection);
            }
        }
    }

    @Override
    public void picClick(int index) {

    }
}
