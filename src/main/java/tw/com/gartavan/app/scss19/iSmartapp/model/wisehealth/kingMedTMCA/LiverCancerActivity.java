/*
 * Screen that scores liver cancer risk from sex, an age bracket, a typed S_GPT number and an HBeAg
 * choice. Listeners store the current selections in sexid, ageid and HBid as the user changes
 * them. On start, setTable adds up points from those fields and the typed value, writes a percent
 * range to percentText and feeds the sum to the progress view. Clear resets the inputs; restart
 * also swaps back to the input panel. View binding, top bar and menu setup follow the same order
 * as in KidneyDiseaseActivity.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.SportProgressView;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;

public class LiverCancerActivity extends AppCompatActivity implements ViewPagerInterface, DrawerCallback, TopInterface {
    private static final String TAG = "LiverCancerActivity";
    private DrawerLayout drawer;
    private Globals globals;
    private TextView S_GPT,percentText,startText,clearText,reStartText;
    private Spinner age;
    private MenuList menu;
    private LinearLayout input01,result01;
    private RadioGroup HBeAg,sex;
    /**
     * sexid and HBid hold the checked radio button id: 0 before any change and -1 after
     * clearCheck. ageid holds the spinner position, which is added to the score unchanged. total
     * is the last computed score.
     */
    private int HBid,ageid,sexid,total;
    private SportProgressView sportview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liver_cancer);

        initail();
    }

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
                // Only an empty S_GPT is rejected. Sex and HBeAg may be left unselected, and then
                // they add no points.
                if(S_GPT.getText().toString().trim().isEmpty()){
                    S_GPT.requestFocus();
                    return;
                }
                input01.setVisibility(View.GONE);
                result01.setVisibility(View.VISIBLE);
                setTable();
            }
        });

        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex.clearCheck();
                age.setSelection(0);
                // ageid is set directly because the spinner's selection callback does not fire
                // when position 0 is already selected.
                ageid = 0;
                // clearCheck fires the change listener with -1, which resets HBid; the same holds
                // for sex and sexid above.
                HBeAg.clearCheck();
                S_GPT.setText("");
            }
        });

        reStartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex.clearCheck();
                age.setSelection(0);
                ageid = 0;
                HBeAg.clearCheck();
                S_GPT.setText("");
                input01.setVisibility(View.VISIBLE);
                result01.setVisibility(View.GONE);
            }
        });

        age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position itself becomes the age points, so entry i of the spinner is worth i
                // points.
                ageid = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                sexid = i;
            }
        });

        HBeAg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                HBid = i;
            }
        });
    }

    private void setFindViewById() {
        sportview = findViewById(R.id.sportview);
        sportview.setProgress(7.0f);
        S_GPT = findViewById(R.id.S_GPT);
        percentText = findViewById(R.id.percentText);
        age = findViewById(R.id.spinner);
        HBeAg = findViewById(R.id.HBeAgGroup);
        sex = findViewById(R.id.sexGroup);
        input01 = findViewById(R.id.input01);
        result01 = findViewById(R.id.result01);
        startText = findViewById(R.id.startBtn);
        clearText = findViewById(R.id.clearBtn);
        reStartText = findViewById(R.id.reStartBtn);
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));
    }

    /**
     * Same add-or-replace logic as the kidney screen; only the title passed to TopFragment
     * differs.
     */
    public void setTop() {
        Fragment fragment = null;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance("肝癌風險預測",14);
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
        // Picks the menu class by package name; each branch adds into an empty container or
        // replaces an existing fragment.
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
     * Points: male adds 2, the age position is added as is, S_GPT 15–44 adds 1, S_GPT 45 or more
     * adds 3, and HBeAg checked as plus adds 4. Example: male, age position 3, S_GPT 50 and HBeAg
     * plus give 2+3+3+4 = 12, which lands in the 12–13 band.
     */
    private void setTable() {
        total = 0;
        if(sexid == R.id.male){
            total += 2;
        }
        total += ageid;
        if(Integer.parseInt(S_GPT.getText().toString().trim()) >= 15){
            if(Integer.parseInt(S_GPT.getText().toString().trim()) < 45){
                total += 1;
            }else {
                total += 3;
            }
        }
        if(HBid == R.id.plus){
            total += 4;
        }
        // This default covers totals of 14 and above; the chain below overwrites it for lower
        // totals.
        percentText.setText("65%");
        // The bands are 0–3, 4–8, 9–11 and 12–13, each tested in order against the same total.
        if(total < 4){
            percentText.setText("少於1%");
        }else if(total < 9){
            percentText.setText("1% ~ 10%");
        }else if(total < 12){
            percentText.setText("10% ~ 25%");
        }else if(total < 14){
            percentText.setText("30% ~ 50%");
        }
        // The progress view is driven by the raw score, not by the percent text.
        sportview.setProgress(total);
    }

    @Override
    public void drawerCallback(int section_num) {

    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void topLeftClick() {
        // Passes this activity's local class name to Globals, then finishes the activity.
        globals.exit(LiverCancerActivity.this.getLocalClassName());
        LiverCancerActivity.this.finish();
    }

    @Override
    public void topRightClick() {
        drawer.openDrawer(Gravity.END);
    }

    @Override
    public void picClick(int index) {

    }
}
