/*
 * Shows a grid of clinics fetched from a web API and opens the next screen for the tapped clinic.
 * initail registers the activity with Globals, loads the stored account, binds views, and adds the
 * top bar and side menu. It then calls webapi_getClinic, whose result arrives later through
 * success, which hands the array to setGrid. The intent extra "action" switches between booking
 * and number-checking: with "check", the title, the tab strip and the target activity all change.
 * The extra is read with equals on the returned string, so the launching intent must supply it.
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
import java.util.Map;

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

public class AppointmentRegisActivity extends AppCompatActivity implements ViewPagerInterface, DrawerCallback, Callback_WebApi, TopInterface {

    /**
     * Kept to 23 characters, the log tag length limit on older Android versions.
     */
    private static final String TAG = "AppointmentRegisActivit";


    /**
     * Assigned only on the non-KingMedTMCA branch of setMenu.
     */
    private MenuList menu;
    private DrawerLayout drawer;
    private TabLayout tabLayout;

    private GridView grid;
    private ArrayList arrayList;

    private Globals globals;

    /**
     * Read once from the local account store during initail.
     */
    private AccountData accountData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_regis);

        initail();

    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        setFindViewById();
        // Builds the top bar only when the container is empty, so a bar the system restored after
        // recreation is kept rather than added twice.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop();
        }
        setMenu();

        // Runs after the views are bound, because the response fills the grid through success and
        // setGrid.
        webapi_getClinic();
    }

    /**
     * Each element of hospitals is a clinic object whose HospName, HospRowid, HospID and
     * HCClinicshc fields are read when it is tapped.
     */
    private void setGrid(final JSONArray hospitals) {


        // In check mode, the tab strip is shown with two tabs, "all" and "registered".
        if (getIntent().getStringExtra("action").equals("check")) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.addTab(tabLayout.newTab().setText("全部"));
            tabLayout.addTab(tabLayout.newTab().setText("已掛號"));
        }

        MedListAdapter adapter = new MedListAdapter(AppointmentRegisActivity.this, hospitals);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    // position indexes hospitals directly, which relies on the adapter showing
                    // clinics in array order.
                    Toast.makeText(AppointmentRegisActivity.this, "你選取了" + hospitals.getJSONObject(position).getString("HospName"),
                            Toast.LENGTH_SHORT).show();

                    // DoctorListActivity is the default target; check mode retargets the same
                    // intent to NumberCheckActivity, so the extras below reach either screen.
                    Intent intent = new Intent(AppointmentRegisActivity.this, DoctorListActivity.class);

                    if (getIntent().getStringExtra("action").equals("check"))
                        intent.setClass(AppointmentRegisActivity.this, NumberCheckActivity.class);

                    intent.putExtra("HospRowid", hospitals.getJSONObject(position).getString("HospRowid"));
                    intent.putExtra("HospID", hospitals.getJSONObject(position).getString("HospID"));
                    // The nested clinic array is sent as its JSON text, because an Intent extra
                    // cannot hold a JSONArray object.
                    intent.putExtra("HCClinicshc", hospitals.getJSONObject(position).getJSONArray("HCClinicshc").toString());
                    // sectionId is always sent empty from this screen.
                    intent.putExtra("sectionId", "");

                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setFindViewById() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        grid = (GridView) findViewById(R.id.medList);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));
    }

    /**
     * Picks the title from the action extra. With no fragment in the container, it adds the bar
     * plainly; otherwise it replaces the bar and records a back-stack entry, so Back brings the
     * previous bar back.
     */
    public void setTop() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment mFragmenttop = fragmentManager
                .findFragmentById(R.id.modeltopLayout);
        TopFragment tFragment;
        if (getIntent().getStringExtra("action").equals("check"))
            tFragment = TopFragment.newInstance("選擇查詢診所", 14);
        else
            tFragment = TopFragment.newInstance("選擇預約診所", 14);
        if (mFragmenttop == null) {
            ft.add(R.id.modeltopLayout, tFragment,TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, tFragment,TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * Uses the framework android.app fragment manager, which is separate from the support manager
     * in setTop. MenuListKing is chosen when the package name contains "KingMedTMCA", and MenuList
     * otherwise.
     */
    private void setMenu() {
        android.app.FragmentManager fmanager = getFragmentManager();
        android.app.FragmentTransaction ftransaction = fmanager.beginTransaction();
        android.app.Fragment menulist = fmanager.findFragmentById(R.id.menulist);

        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menu_shoulu = new MenuListKing(this);
            if (menulist == null) {
                ftransaction.add(R.id.menulist, menu_shoulu);
                ftransaction.commit();
            } else {
                ftransaction.replace(R.id.menulist, menu_shoulu);
                ftransaction.commit();
            }
        } else {
            menu = new MenuList(this);
            if (menulist == null) {
                ftransaction.add(R.id.menulist, menu);
                ftransaction.commit();
            } else {
                ftransaction.replace(R.id.menulist, menu);
                ftransaction.commit();
            }
        }
    }


    protected void webapi_getClinic() {
        // Passing this makes the activity's success and fail methods receive the response.
        Api_pub api_pub = new Api_pub(this);
        String token = "YOUR_CLINIC_GROUP_TOKEN";
        // No request parameters are sent; the map stays empty.
        Map<String, String> map = new HashMap<String, String>();
        api_pub.getClinicInGroup(token, map);
    }

    @Override
    public void topLeftClick() {
        // The left top-bar button hands this activity's name to Globals.exit and then closes the
        // screen.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // Opens the side drawer from the end edge.
        drawer.openDrawer(Gravity.END);
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void drawerCallback(int index) {

    }

    @Override
    public void picClick(int index) {

    }

    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        Log.i(TAG, "ApiName = " + ApiName + " para = " + para);
        // Dispatches on the API name; responses from any other API are only logged.
        switch (ApiName) {
            case "getClinicInGroup":
                setGrid(para);
                break;
        }
    }


    @Override
    public void fail(JSONObject response, String ApiName) {

    }
}
