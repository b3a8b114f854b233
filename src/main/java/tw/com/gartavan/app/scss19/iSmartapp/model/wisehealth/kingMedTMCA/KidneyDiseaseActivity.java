/*
 * Screen that grades kidney disease from an eGFR value plus either an ACR or a PCR value. The
 * start button runs setTable, which reads the three text fields, picks a grade label and color
 * through banded comparisons, and passes them to setResult. setResult shows the grade and swaps
 * the input panel for the result panel. Clear empties the fields; restart empties them and swaps
 * the panels back. On creation the views are bound, then listeners are set, then the top bar
 * fragment is added if the container is empty, then a drawer menu fragment is attached.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;

public class KidneyDiseaseActivity extends AppCompatActivity implements ViewPagerInterface, DrawerCallback, TopInterface {
    private static final String TAG = "KidneyDiseaseActivity";
    /**
     * Root drawer layout; topRightClick opens it from the end edge.
     */
    private DrawerLayout drawer;
    private Globals globals;
    private TextView startText,clearText,reStartText;
    private TextView eGFR,ACR,PCR,resultText;
    /**
     * Assigned only in setMenu's second branch, when the package name lacks the text it checks;
     * otherwise it stays null.
     */
    private MenuList menu;

    /**
     * setResult and the restart button toggle these two panels in opposite directions.
     */
    private LinearLayout input01,result01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kidney_disease);

        initail();
    }

    /**
     * Views must be bound before setListener runs, because the listeners are attached to those
     * fields. The null check stops a recreated activity, whose top fragment is already restored
     * into the container, from adding a second one.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        setFindViewById();
        setListener();
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop();
        }
        setMenu();
    }

    private void setListener() {
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTable();
            }
        });

        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the inputs are emptied; unlike restart, the panels keep their visibility.
                eGFR.setText("");
                ACR.setText("");
                PCR.setText("");
            }
        });

        reStartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eGFR.setText("");
                ACR.setText("");
                PCR.setText("");
                input01.setVisibility(View.VISIBLE);
                result01.setVisibility(View.GONE);
            }
        });
    }

    private void setFindViewById() {
        eGFR = findViewById(R.id.eGFR);
        ACR = findViewById(R.id.ACR);
        PCR = findViewById(R.id.PCR);
        resultText = findViewById(R.id.resultText);
        input01 = findViewById(R.id.input01);
        result01 = findViewById(R.id.result01);
        startText = findViewById(R.id.startBtn);
        clearText = findViewById(R.id.clearBtn);
        reStartText = findViewById(R.id.reStartBtn);
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));
    }

    /**
     * Adds a new top fragment when the container is empty. Otherwise it replaces the fragment and
     * records the swap on the back stack, so back brings the earlier bar back. From initail only
     * the add path runs.
     */
    public void setTop() {
        Fragment fragment = null;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance("末期腎病評估",14);
        if(fragment == null) {
            ft.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.commit();
        }else {
            ft.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    private void setMenu() {
        android.app.FragmentManager fm;
        android.app.Fragment fragment = null;
        fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        fragment = fm.findFragmentById(R.id.menulist);
        // The menu class is chosen by whether the app's package name contains this text. Each
        // branch adds into an empty container or replaces an existing fragment. This uses the
        // framework fragment manager, not the support manager used by setTop.
        if(getPackageName().contains("KingMedTMCA")){
            MenuListKing menuKing = new MenuListKing(this);
            if(fragment == null){
                ft.add(R.id.menulist,menuKing);
                ft.commit();
            }else {
                ft.replace(R.id.menulist,menuKing);
                ft.commit();
            }
        }else {
            menu = new MenuList(this);
            if(fragment == null){
                ft.add(R.id.menulist,menu);
                ft.commit();
            }else {
                ft.replace(R.id.menulist,menu);
                ft.commit();
            }
        }
    }

    /**
     * When the guard fails nothing happens and the panels stay as they are. ACR takes precedence,
     * so PCR is read only when ACR is empty. Each field must hold a plain integer, or
     * Integer.parseInt throws NumberFormatException, which nothing here catches.
     */
    private void setTable() {
        // eGFR is required, plus at least one of ACR / PCR
        if(!eGFR.getText().toString().isEmpty() && (!ACR.getText().toString().isEmpty() || !PCR.getText().toString().isEmpty())){
            int mGFR = Integer.parseInt(eGFR.getText().toString());
            if(!ACR.getText().toString().isEmpty()){
                int mCR = Integer.parseInt(ACR.getText().toString());
                // Below 15 the grade is 4+ whatever the second value is. Example: eGFR 50 with ACR
                // 100 falls in the 45–59 band; 100 is not above 300 but is at least 30, so the
                // grade is 2.
                if(mGFR < 15){
                    setResult("4+","#BF0001");
                }else if(mGFR < 30){
                    if(mCR > 300){
                        setResult("4+","#BF0001");
                    }else {
                        setResult("3","#FD0001");
                    }
                }else if(mGFR < 45){
                    // In this band any ACR of 30 or more gives 3, with no separate check above
                    // 300.
                    if(mCR >= 30){
                        setResult("3","#FD0001");
                    }else {
                        setResult("2","#E36C0A");
                    }
                }else if(mGFR < 60){
                    if(mCR > 300){
                        setResult("3","#FD0001");
                    }else if(mCR >= 30){
                        setResult("2","#E36C0A");
                    }else {
                        setResult("1","#FDFD01");
                    }
                }else if(mGFR >= 60){
                    if(mCR > 300){
                        setResult("2","#E36C0A");
                    }else if(mCR >= 30){
                        setResult("1","#FDFD01");
                    }else {
                        setResult("0","#91CF50");
                    }
                }
            }else {
                // The PCR path mirrors the ACR bands, with cutoffs 150 and 500 in place of 30 and
                // 300. Example: eGFR 40 with PCR 200 is in the 30–44 band, and 200 ≥ 150, so the
                // grade is 3.
                int mCR = Integer.parseInt(PCR.getText().toString());
                if(mGFR < 15){
                    setResult("4+","#BF0001");
                }else if(mGFR < 30){
                    if(mCR > 500){
                        setResult("4+","#BF0001");
                    }else {
                        setResult("3","#FD0001");
                    }
                }else if(mGFR < 45){
                    if(mCR >= 150){
                        setResult("3","#FD0001");
                    }else {
                        setResult("2","#E36C0A");
                    }
                }else if(mGFR < 60){
                    if(mCR > 500){
                        setResult("3","#FD0001");
                    }else if(mCR >= 150){
                        setResult("2","#E36C0A");
                    }else {
                        setResult("1","#FDFD01");
                    }
                }else if(mGFR >= 60){
                    if(mCR > 500){
                        setResult("2","#E36C0A");
                    }else if(mCR >= 150){
                        setResult("1","#FDFD01");
                    }else {
                        setResult("0","#91CF50");
                    }
                }
            }
        }
    }

    /**
     * Every successful grading ends here. The color must be a string that Color.parseColor
     * accepts. The method hides the inputs and shows the result panel.
     */
    private void setResult(String text,String color){
        resultText.setText(text);
        resultText.setBackgroundColor(Color.parseColor(color));
        input01.setVisibility(View.GONE);
        result01.setVisibility(View.VISIBLE);
    }

    @Override
    public void drawerCallback(int section_num) {

    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void topLeftClick() {
        // Passes this activity's local class name to the shared Globals before finishing the
        // activity.
        globals.exit(KidneyDiseaseActivity.this.getLocalClassName());
        KidneyDiseaseActivity.this.finish();
    }

    @Override
    public void topRightClick() {
        // Opens the drawer panel anchored at the end edge.
        drawer.openDrawer(Gravity.END);
    }

    @Override
    public void picClick(int index) {

    }
}
