/*
 * Screen that shows records from the model's r6 array as a three-column table beside a navigation
 * drawer. onCreate sets the content view, and initail then wires things up in order. It registers
 * the activity with the shared Globals instance and gets the MHBmodel instance. Next it looks up
 * the views, adds the top bar fragment and the menu fragment, and finally fills the table. The top
 * bar callbacks either close the screen or open the drawer.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.json.JSONArray;
import org.json.JSONException;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;

public class VaccinationInfoActivity extends AppCompatActivity implements ViewPagerInterface, DrawerCallback, TopInterface {
    private static final String TAG = "VaccinationInfoActivity";
    private Globals globals;
    private DrawerLayout drawer;
    private MenuList menu;
    private MHBmodel mhBmodel;
    private TableLayout tableLayout;
    private TableRow tableRow;
    /**
     * Set to "r6" before setTable runs, so every key read is "r6." followed by a number.
     */
    private String prefix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccination_info);
        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        mhBmodel = MHBmodel.getInstance(this);
        setFindViewById();
        // After re-creation the fragment manager already holds a fragment in this container, so a
        // second top bar is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop();
        }
        setMenu();
        try {
            // prefix has to be assigned before setTable, because every key is built from it.
            prefix="r6";
            setTable(mhBmodel.getr6());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setFindViewById(){
        tableLayout = findViewById(R.id.tableLayout);
        tableRow = findViewById(R.id.tableRow);
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));
    }

    /**
     * Adds the top bar when the container is empty; otherwise it replaces the bar and records the
     * change on the back stack, so Back restores the previous fragment.
     */
    public void setTop(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment topFragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment mTopFragment = TopFragment.newInstance("預防接種資料",14);
        if (topFragment == null) {
            ft.add(R.id.modeltopLayout, mTopFragment, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, mTopFragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }


    /**
     * Uses the framework android.app FragmentManager instead of the support one that setTop uses.
     * The package name decides which menu class goes into R.id.menulist, and only the MenuList
     * case is kept in the menu field. Unlike setTop, neither branch adds to the back stack.
     */
    private void setMenu(){
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        android.app.Fragment fragment = fm.findFragmentById(R.id.menulist);
        if (getPackageName().contains("KingMedTMCA")){
            MenuListKing mMenuListKing=new MenuListKing(this);
            if (fragment == null) {
                ft.add(R.id.menulist, mMenuListKing);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, mMenuListKing);
                ft.commit();
            }
        }else {
            menu=new MenuList(this);
            if (fragment == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }
        }

    }

    /**
     * A null array gives one row of four dashes, one more cell than a record row has, while an
     * empty array adds nothing. Record cells read .1, .3 and .5; for example, key r6.3 fills
     * column 1, and missing keys show "-".
     */
    private void setTable(JSONArray jsonArray)throws JSONException{
        TableRow trHead=new TableRow(this);
        trHead.setLayoutParams(tableRow.getLayoutParams());
        if (jsonArray !=null){
            for (int index=0;index < jsonArray.length();index++){
                TableRow tr=new TableRow(this);
                tr.setLayoutParams(tableRow.getLayoutParams());
                tr.setTag(jsonArray.getJSONObject(index));
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".1","-"),0);
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".3","-"),1);
                createView(tr,jsonArray.getJSONObject(index).optString(prefix+".5","-"),2);
                tableLayout.addView(tr);
            }
        }else{
            createView(trHead,"-",0);
            createView(trHead,"-",1);
            createView(trHead,"-",2);
            createView(trHead,"-",3);
            tableLayout.addView(trHead);
        }
    }
    /**
     * Each cell is weighted 1 in its column and then fixed at 100 dp converted to pixels, for
     * example 300 px at density 3.0.
     */
    private void createView(TableRow tr,String viewdata,int loction){
        TextView tv=new TextView(this);
        tv.setText(viewdata);
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT, 1);
        params.column = loction;
        tv.setLayoutParams(params);
        float scale = getResources().getDisplayMetrics().density;
        tv.setWidth((int) (100 * scale));
        tv.setBackgroundResource(R.drawable.pub_bg_white_stroke_grey_noround);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(14);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tr.setClickable(true);
        tr.addView(tv);
    }
    @Override
    public void picClick(int picId) {

    }

    @Override
    public void drawerCallback(int position) {

    }

    @Override
    public void topLeftClick() {
        // Globals is told this activity's local class name before finish closes the screen.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // Opens the drawer from the end side, which is the right side in left-to-right layouts.
        drawer.openDrawer(Gravity.END);
    }

    @Override
    public void topRightClick2() {

    }
}
