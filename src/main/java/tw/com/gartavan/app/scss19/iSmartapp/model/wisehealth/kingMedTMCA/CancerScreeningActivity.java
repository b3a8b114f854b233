/*
 * Builds a read-only list of cancer screening results from data held in MHBmodel. initail
 * registers with Globals, binds views, adds the top bar and side menu, then fetches the r11 array
 * and passes it to setTable. setTable inflates one card per record into testLayout and ends with a
 * fixed notes block. The prefix field must be set before setTable runs, because every JSON key is
 * built from it, for example "r11.1" or "r11_1.3". Nothing loads asynchronously; the whole list is
 * built inside onCreate.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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

public class CancerScreeningActivity extends AppCompatActivity implements ViewPagerInterface, DrawerCallback, TopInterface {

    private static final String TAG = "VaccinationInfoActivity";

    /**
     * Stem for every JSON key in setTable; initail sets it to "r11".
     */
    private String prefix;

    private MenuList menu;
    private DrawerLayout drawer;

    private Globals globals;

    /**
     * Singleton obtained with this activity as context; getr11 supplies the screening records.
     */
    private MHBmodel mhBmodel;

    private LinearLayout testLayout;
    private TableLayout tableLayout;
    private TableRow tableRow;

    /**
     * Reassigned for each inflated card, so after setTable these fields point at the last card's
     * views.
     */
    private TextView cancerText, testText, dateText, clicnicText, resultText, adviceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancer_screening);

        initail();

    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        mhBmodel = MHBmodel.getInstance(this);

        setFindViewById();
        // Adds the bar only when the container is empty, keeping a bar restored after recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop();
        }
        setMenu();

        try {
            // Must come before setTable; if prefix were still null, every key would start with
            // "null" and the first lookup would throw.
            prefix = "r11";
            setTable(mhBmodel.getr11());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setFindViewById() {
        testLayout = (LinearLayout) findViewById(R.id.testLayout);
        tableLayout = (TableLayout) findViewById(R.id.tableLayout);
        tableRow = (TableRow) findViewById(R.id.tableRow);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));
    }

    public void setTop() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment mFragmenttop = fragmentManager
                .findFragmentById(R.id.modeltopLayout);
        // Fixed title meaning "cancer screening results".
        TopFragment tFragment = TopFragment.newInstance("癌症篩檢結果", 14);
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
     * Uses the framework android.app fragment manager, separate from setTop's. MenuListKing is
     * chosen when the package name contains "KingMedTMCA".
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

    /**
     * For record i, "r11.1" names the cancer, "r11.2" names the test, and "r11_1" holds its
     * visits. For example, two visits with dates d1 and d2 give dateText "d1\nd2", and the clinic,
     * result and advice fields fill the same way.
     */
    private void setTable(JSONArray para) throws JSONException {
        for (int i = 0; i < para.length(); i++) {
            // Inflated without a parent, so each card is a new view whose layout params come from
            // testLayout when it is added.
            View vi = LayoutInflater.from(this).inflate(R.layout.cancer_item, null);
            cancerText = (TextView) vi.findViewById(R.id.cancerText);
            testText = (TextView) vi.findViewById(R.id.testText);
            dateText = (TextView) vi.findViewById(R.id.dateText);
            clicnicText = (TextView) vi.findViewById(R.id.clicnicText);
            resultText = (TextView) vi.findViewById(R.id.resultText);
            adviceText = (TextView) vi.findViewById(R.id.adviceText);

            cancerText.setText(para.getJSONObject(i).getString(prefix + ".1"));
            testText.setText("檢查項目名稱 : " + para.getJSONObject(i).getString(prefix + ".2"));

            JSONArray para1 = para.getJSONObject(i).getJSONArray(prefix + "_1");
            // Every pass appends a line to the same four TextViews. A card therefore lists every
            // element of the inner array. An empty inner array leaves those fields at their layout
            // defaults.
            for (int j = 0; j < para1.length(); j++) {
                // Clears the layout's placeholder text once, before the first append, so the
                // following passes add to the text instead of replacing it.
                if (j == 0) {
                    dateText.setText("");
                    clicnicText.setText("");
                    resultText.setText("");
                    adviceText.setText("");
                }
                // The newline goes only between entries, so the text has no leading or trailing
                // blank line.
                String sep = j == 0 ? "" : "\n";
                dateText.append(sep + para1.getJSONObject(j).getString(prefix + "_1.1"));
                clicnicText.append(sep + para1.getJSONObject(j).getString(prefix + "_1.2"));
                resultText.append(sep + para1.getJSONObject(j).getString(prefix + "_1.3"));
                adviceText.append(sep + para1.getJSONObject(j).getString(prefix + "_1.4"));
            }

            // Each card is attached only after all its fields are filled.
            testLayout.addView(vi);
        }

        // Added after all cards, so it always sits at the bottom, and it appears even when para is
        // empty. It lists contact lines per cancer type and says that only the three most recent
        // screenings are shown.
        TextView textView = new TextView(this);
        textView.setText("註：\n 　1.針對本資料有疑義者，請洽提供檢查之醫事服務機構或洽國民健康署各癌篩\n" +
                "        檢之聯絡電話如下：\n" +
                "        大腸癌：(02)2522-0888分機776\n" +
                "        口腔癌：(02)2522-0888分機790\n" +
                "        乳　癌：(02)2522-0888分機758\n" +
                "        子宮頸癌：(02)2522-0888分機786\n" +
                " 　2.國民健康署現行提供105年之後醫事服務機構向該署申報之四癌篩檢資料，        本資料僅顯示最近三次接受篩檢之結果。\n" +
                " 　3.本資料非醫師法及醫療法規定之病歷，實際之檢查、檢驗結果或就醫情形，應以各該醫事服務機構之病歷記載為準。");
        testLayout.addView(textView);


    }

    @Override
    public void topLeftClick() {
        // The left top-bar button passes this activity's name to Globals.exit and then closes the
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
}
