/*
 * Shows a table built from MHBmodel's r6 array without any network call. initail sets key to "r6",
 * reads getr6, and passes the array to setTable. setTable adds one TableRow per element, with
 * three text cells read from the keys "r6.1", "r6.3" and "r6.5". Every row copies its layout
 * params from the tableRow declared in the layout. The top bar and side menu use the same
 * arrangement as the other screens in this package.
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

public class PreventionCareActivity extends AppCompatActivity implements ViewPagerInterface , DrawerCallback , TopInterface {
    private static final String TAG ="PreventionCareActivity" ;
    private Globals globals;

    private DrawerLayout drawer;

    /**
     * This row from the layout is never filled. It only supplies layout params to the rows built
     * in setTable.
     */
    private TableRow tableRow;
    private TableLayout tableLayout;

    private MenuList menu;
    private MHBmodel mhBmodel;
    /**
     * Prefix for the JSON field names that setTable reads. It must be set before setTable runs,
     * because the names are built from it.
     */
    private String key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prevention_care);
        initail();
    }

    private void initail() {

        globals = Globals.getInstance();
        globals.addActivity(this);
        mhBmodel = MHBmodel.getInstance(this);

        setFindViewById();
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop();
        }
        setMenu();
        // key is assigned before setTable because setTable builds its field names from it. A
        // JSONException from getr6 or from setTable is only printed, and any rows added before it
        // stay in the table.
        try {
            key = "r6";
            setTable(mhBmodel.getr6());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    private void setFindViewById() {
        tableLayout = (TableLayout) findViewById(R.id.tableLayout);
        tableRow = (TableRow) findViewById(R.id.tableRow);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));
    }
    public void setTop() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment modelTopFragment = TopFragment.newInstance("\u6210\u4eba\u9810\u9632\u4fdd\u5065\u7d50\u679c", 14);

        if (fragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, modelTopFragment,TopFragment.class.getName() );
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, modelTopFragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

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
     * For the element {"r6.1":"A","r6.5":"C"} the row reads A, -, C, because optString falls back
     * to "-". A null array gives one placeholder row of four "-" cells in columns 0 to 3. An empty
     * array adds no rows at all. C_parents is always created but is added only in the null case.
     */
    private void setTable(final JSONArray para) throws JSONException {
        TableRow C_parents = new TableRow(this);
        C_parents.setLayoutParams(tableRow.getLayoutParams());

        if(para != null) {
            for (int i = 0; i < para.length(); i++) {
                TableRow par = new TableRow(this);
                par.setLayoutParams(tableRow.getLayoutParams());
                // Each row's tag holds its JSONObject. An element that is not an object makes
                // getJSONObject throw, and the exception leaves setTable.
                par.setTag(para.getJSONObject(i));
                createView(par, para.getJSONObject(i).optString(key + ".1", "-"), 0);
                createView(par, para.getJSONObject(i).optString(key + ".3", "-"), 1);
                createView(par, para.getJSONObject(i).optString(key + ".5", "-"), 2);
                tableLayout.addView(par);
            }
        }else{
            createView(C_parents,"-",0);
            createView(C_parents,"-",1);
            createView(C_parents,"-",2);
            createView(C_parents,"-",3);
            tableLayout.addView(C_parents);
        }

    }
        /**
         * Builds one bordered, centred black cell in column i with weight 1 and appends it to
         * parent.
         */
        private void createView(TableRow parent, String para, int i) {
        TextView textView =new TextView(this);
        textView.setText(para);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT,1);
        layoutParams.column = i;
        textView.setLayoutParams(layoutParams);
        // The width is fixed at 100 dp converted to pixels and truncated by the cast. For example,
        // density 2.625 gives 262.5, which becomes 262 px.
        textView.setWidth((int) (100 * getResources().getDisplayMetrics().density));
        textView.setBackgroundResource(R.drawable.pub_bg_white_stroke_grey_noround);
        textView.setTextColor(Color.BLACK);
        // The single-argument setTextSize takes sp units.
        textView.setTextSize(14);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // The row is marked clickable again for every cell it receives.
        parent.setClickable(true);
            parent.addView(textView);
    }

    @Override
    public void topLeftClick() {
        // Globals is told which activity is leaving, and then the activity is finished.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // Opens the drawer from its end edge.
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
}
