/*
 * Shows a grid of clinic call numbers for one hospital, fetched from the web API. onCreate sets
 * the layout, and initail then registers the screen with Globals, wires the views, adds the top
 * bar and side menu fragments, and sends the getNumber request for the "HospRowid" intent extra.
 * The reply arrives through success, which hands the array to NumberCheckAdapter for the grid. The
 * top bar's left button leaves through Globals, and its right button opens the drawer.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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

public class NumberCheckActivity extends AppCompatActivity implements ViewPagerInterface , DrawerCallback, Callback_WebApi, TopInterface {
    private static final String TAG ="NumberCheckActivity" ;
    private Globals globals;

    private DrawerLayout drawer;
    private GridView grid;

    private MenuList menu;

    private AccountData accountData;
    private ArrayList arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_check);
        initail();
    }

    /**
     * The grid is looked up before the request is sent, because setGrid, reached from success,
     * writes to it.
     */
    private void initail() {

        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        setFindViewById();
        // The top fragment is added only when the container is empty, so a fragment that the
        // FragmentManager restored after recreation is not added a second time.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop();
        }
        setMenu();

        webapi_getNumber();


    }




    /**
     * Each call builds a new adapter over the response array and sets it, which replaces any
     * earlier grid contents.
     */
    private void setGrid(final JSONArray para) {
        NumberCheckAdapter adapter = new NumberCheckAdapter(NumberCheckActivity.this,para);
        grid.setAdapter(adapter);
    }

    private void setFindViewById() {
        grid = (GridView)findViewById(R.id.medList);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));
    }
    /**
     * If the container is empty, the fragment is added without a back-stack entry. Otherwise it is
     * replaced and pushed, so Back returns to the old top fragment. initail calls this only when
     * the container is empty.
     */
    public void setTop() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment modelTopFragment = TopFragment.newInstance("\u7dda\u4e0a\u71c8\u865f", 14);

        if (fragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, modelTopFragment,TopFragment.class.getName() );
                    fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, modelTopFragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Uses the platform android.app fragment manager, not the support one that setTop uses. When
     * the package name contains "KingMedTMCA" it installs MenuListKing, otherwise a MenuList kept
     * in menu. It replaces an existing fragment, so the menu never stacks, and it adds no
     * back-stack entry.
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
    //getNumber
    protected void  webapi_getNumber(){
        // This activity is the callback for Api_pub, so the reply comes back to success or fail.
        // The input map is sent empty. If the intent has no "HospRowid" extra, getStringExtra
        // yields null and that null is passed on.
        Api_pub api_pub =  new Api_pub(this);
        HashMap<String, String> input = new HashMap<String, String>();
        api_pub.getNumber(getIntent().getStringExtra("HospRowid"),input);
    }


    /**
     * Interface
     */
    @Override
    public void topLeftClick() {
        // Globals is told which activity is leaving, and then the activity is finished.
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
        // The reply is dispatched on ApiName. Any name other than "getNumber" is logged and
        // ignored.
        Log.i(TAG,"ApiName = "+ApiName +" para = "+para);
        switch (ApiName){
            case "getNumber":
                setGrid(para);
                break;

        }
    }

    /**
     * A failed request changes nothing, so the grid keeps whatever it showed before, or stays
     * empty.
     */
    @Override
    public void fail(JSONObject error, String ApiName) {

    }

    @Override
    public void picClick(int index) {

    }
}
