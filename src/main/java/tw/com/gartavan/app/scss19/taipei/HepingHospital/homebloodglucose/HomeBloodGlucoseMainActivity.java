/*
 * Shows a patient's home blood-glucose readings for a recent span of days as three charts, and
 * keeps them in step with spinner choices. On creation it loads the account, binds views and
 * listeners, builds the top bar, writes a service-log entry and asks the web API for readings from
 * a start date up to today. The API replies through success, which stores the records in the
 * shared list field and redraws every chart. The pie chart summarises result codes along with the
 * minimum, maximum and mean; the line chart plots readings in list order; and the bar chart, drawn
 * through the inner BarChartManager, shows one before-meal bar and one after-meal bar per day.
 * Each chart filters the shared list by its own spinner, while the day-range spinner triggers a
 * fresh query, and two tabs hand over to the blood-pressure and weight screens and close this one.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homebloodglucose;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Of the callbacks this activity implements, the API success, top-left click and drawer callback
 * do work; fail only logs, and the tab and top-right callbacks have empty bodies.
 */
public class HomeBloodGlucoseMainActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback {

    /**
     * Set only by setTab, which builds a new tab fragment each time it runs and keeps the latest
     * one here.
     */
    private TabFragment tabFragment;
    /**
     * Title read from the starting intent; it is shown in the top bar and forwarded by
     * setSelectTab and goToActivity, so the next screen gets the same title.
     */
    private String modelName;
    /**
     * Logged-in account loaded in initail; it supplies the displayed user name, the account for
     * the service log and the record number sent in the glucose query, so it must be loaded before
     * setFindViewById and the query run.
     */
    private AccountData accountData;
    private Globals globals;
    private static final String TAG = "HomeBloodGlucoseMainActivity";
    /**
     * type1 filters the pie chart, type2 the line chart and type3 the bar chart, while type4 picks
     * the day range used both by the query and by the bar chart's days.
     */
    private Spinner type1_spinner;
    private Spinner type2_spinner;
    private Spinner type3_spinner;
    private Spinner type4_spinner;
    private TextView accountName;
    private TextView minText;
    private TextView maxText;
    private TextView valueText;
    private LineChart lineChart;
    private BarChart barChart;
    private PieChart mPieChart;
    /**
     * Request code for the add-record screen; goToActivity passes the literal 0, which equals this
     * value, so onActivityResult recognises the return.
     */
    private final int ADDRECORD = 0;
    private long mLastClickTime = 0;
    private DrawerLayout drawer;
    private LinearLayout home_blood_glucose_tab_1;
    private LinearLayout home_blood_glucose_tab_2;
    private LinearLayout home_blood_glucose_tab_3;
    private TextView home_blood_glucose_tab_text_1;
    private TextView home_blood_glucose_tab_text_2;
    private TextView home_blood_glucose_tab_text_3;
    private View tab_select_1;
    private View tab_select_2;
    private View tab_select_3;
    private Button recordBtn;
    private MenuList menu;
    /**
     * Index of the tab last tapped: 0 is this glucose screen, 1 blood pressure, 2 weight. It is
     * still 0 when callHomeServiceLogApi runs during setup.
     */
    private int selectTab = 0;
    /**
     * Pie filter choices; the filter compares the selected text with these entries by index, so
     * the order fixes which Time_frame and Meal_period pair each choice matches, and the first
     * entry selects every record.
     */
    private final String[] lunch1 = {"全部", "餐前(早餐)", "餐後(早餐)", "餐前(中餐)", "餐後(中餐)", "餐前(晚餐)", "餐後(晚餐)", "睡前", "其他"};
    /**
     * Line chart choices: the same periods as lunch1 without its leading all-records entry, so
     * each index is one lower than the matching lunch1 index.
     */
    private final String[] lunch2 = {"餐前(早餐)", "餐後(早餐)", "餐前(中餐)", "餐後(中餐)", "餐前(晚餐)", "餐後(晚餐)", "睡前", "其他"};
    /**
     * Bar chart choices, matched against Meal_period A, B and C in this order.
     */
    private final String[] lunch3 = {"早餐", "中餐", "晚餐"};
    /**
     * Day-range labels; the selected position indexes before_days, so both arrays must keep the
     * same length and order.
     */
    private final String[] lunch4 = {"3天", "7天", "14天"};
    /**
     * Records from the last successful query in the order the server sent them; null until that
     * first reply, which is why the line and bar builders return early on null.
     */
    private List<JSONObject> list;
    /**
     * Day offsets from today for each day-range choice; today counts as a day, so -2 covers 3
     * days, -6 covers 7 and -13 covers 14, matching lunch4.
     */
    private final int[] before_days = {-2, -6, -13};
    private int select_days = 0;

    /**
     * Only queryPlasmaGlucoseList is handled, and an empty array is ignored, which leaves the
     * charts showing their previous data.
     */
    @Override
    public void success(JSONArray response, String apiName) throws JSONException {
        // Prints the API name and the whole response to standard output before dispatching.
        System.out.println("ApiName = " + apiName + " para = " + response);
        switch (apiName) {
            case "queryPlasmaGlucoseList":
                if (response.length() > 0) {
                    setQueryPlasmaGlucoseList(response);
                }
                break;
        }
    }

    /**
     * Failures are logged and nothing else; no case acts on them, so the charts keep their last
     * data.
     */
    @Override
    public void fail(JSONObject response, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + response);
        switch (apiName) {
        }
    }

    /**
     * The layout must be set before initail, because initail looks up every view in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_blood_glucose_record);

        initail();
    }

    /**
     * A RESULT_OK return from the add-record screen reloads the readings with the current day
     * range so the new record appears; any other result or request code leaves the data untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ADDRECORD) {
                webapi_queryPlasmaGlucoseList();
            }
        }
    }

    /**
     * Order matters here: the account must be loaded before views are bound, since setFindViewById
     * shows the user name and writes the service log. Adapters must exist before listeners are
     * attached and before the query reads type4's selected position, which is 0 at this point and
     * gives a 3-day range.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();
        setTop(modelName);
        webapi_queryPlasmaGlucoseList();
    }

    /**
     * modelName is null when the intent carries no such extra, and that null then goes to the top
     * bar and to the forwarded intents.
     */
    private void getDataFromIntent() {
        Intent it = getIntent();
        modelName = it.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    /**
     * Tab taps only set selectTab and call setSelectTab; tapping the first tab does nothing
     * because this screen already is that tab.
     */
    private void setListener() {
        home_blood_glucose_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 0;
                setSelectTab();
            }
        });
        home_blood_glucose_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 1;
                setSelectTab();
            }
        });
        home_blood_glucose_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 2;
                setSelectTab();
            }
        });

        type1_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Every spinner listener first restyles child 0 of the spinner, the shown selected
            // item, in blue at 12 sp, then redraws. Android calls onItemSelected once after an
            // adapter is set and laid out, so these handlers also run at start.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLUE);
                ((TextView) parent.getChildAt(0)).setTextSize(12.0f);
                // Rebuilds only the pie chart. Any exception is swallowed, including one thrown
                // while the record list is still null, so the screen keeps its previous state.
                try {
                    setPieCharView();
                    setPieCharData();
                    setPieCharLegend();
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        type2_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLUE);
                ((TextView) parent.getChildAt(0)).setTextSize(12.0f);
                // setLineCharData returns early when no records are loaded, so only JSON errors
                // reach this catch.
                try {
                    setLineCharData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        type3_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLUE);
                ((TextView) parent.getChildAt(0)).setTextSize(12.0f);
                // Re-filters the stored records and rebuilds the bar chart; errors are swallowed
                // the same way as for the pie.
                try {
                    setBarCharData();
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        type4_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLUE);
                ((TextView) parent.getChildAt(0)).setTextSize(12.0f);
                // A new day range does not redraw directly; it re-queries the server, and the
                // reply redraws all three charts through success and setData.
                try {
                    webapi_queryPlasmaGlucoseList();
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Opens the add-record screen; onActivityResult reloads the data when that screen returns
        // RESULT_OK.
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity();
            }
        });
    }

    private void setFindViewById() {
        drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        home_blood_glucose_tab_1 = (LinearLayout) findViewById(R.id.home_blood_glucose_tab_1);
        home_blood_glucose_tab_2 = (LinearLayout) findViewById(R.id.home_blood_glucose_tab_2);
        home_blood_glucose_tab_3 = (LinearLayout) findViewById(R.id.home_blood_glucose_tab_3);
        home_blood_glucose_tab_text_1 = (TextView) findViewById(R.id.homecoming_plan_tab_text_1);
        home_blood_glucose_tab_text_2 = (TextView) findViewById(R.id.homecoming_plan_tab_text_2);
        home_blood_glucose_tab_text_3 = (TextView) findViewById(R.id.homecoming_plan_tab_text_3);
        tab_select_1 = findViewById(R.id.tab_select_1);
        tab_select_2 = findViewById(R.id.tab_select_2);
        tab_select_3 = findViewById(R.id.tab_select_3);

        recordBtn=(Button)findViewById(R.id.recordBtn);
        type1_spinner=(Spinner) findViewById(R.id.type1_spinner);
        type2_spinner=(Spinner) findViewById(R.id.type2_spinner);
        type3_spinner=(Spinner) findViewById(R.id.type3_spinner);
        type4_spinner=(Spinner) findViewById(R.id.type4_spinner);
        minText=(TextView)findViewById(R.id.minText);
        maxText=(TextView)findViewById(R.id.maxText);
        valueText=(TextView)findViewById(R.id.valueText);

        mPieChart=(PieChart)findViewById(R.id.mPieChart);
        lineChart=(LineChart)findViewById(R.id.lineChart);
        barChart=(BarChart)findViewById(R.id.barChart);

        /* 血糖分布 */
        ArrayAdapter<String> lunch1 =new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, this.lunch1);
        // Each adapter is backed by one of the label arrays. The chart filters later read the
        // selected item's text, while type4 is read by position.
        type1_spinner.setAdapter(lunch1);
        /* 血糖趨勢 */
        ArrayAdapter<String> lunch2 =new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, this.lunch2);
        type2_spinner.setAdapter(lunch2);
        /* 血糖趨勢-長條圖 */
        ArrayAdapter<String> lunch3 =new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, this.lunch3);
        type3_spinner.setAdapter(lunch3);
        ArrayAdapter<String> lunch4 =new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, this.lunch4);
        type4_spinner.setAdapter(lunch4);

        // The name comes from accountData, so initail must have loaded the account before this
        // runs.
        accountName=(TextView)findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());

        // Only the first tab's marker is visible, because this screen is the glucose tab.
        tab_select_1.setVisibility(View.VISIBLE);
        tab_select_2.setVisibility(View.INVISIBLE);
        tab_select_3.setVisibility(View.INVISIBLE);

        // Runs while selectTab is still 0, so the entry written from here is the type A glucose
        // visit.
        callHomeServiceLogApi();
    }

    /**
     * For tab 1 or 2, starts the matching screen with the same modelName and then finishes this
     * one, so switching tabs replaces the screen instead of stacking another on top.
     */
    private void setSelectTab() {
        Intent intent = new Intent();
        if (selectTab == 0) {
            return;
        } else if (selectTab == 1) {
            intent.setClass(this, HomeBloodPressureMainActivity.class);
        } else if (selectTab == 2) {
            intent.setClass(this, HomeWeightMainActivity.class);
        }
        intent.putExtra("modelName", modelName);
        startActivity(intent);
        finish();
    }

    /**
     * Writes a visit entry containing the account, a log-type letter and a message chosen by
     * selectTab, plus the device IP from WifiUtil. An unexpected selectTab returns without
     * sending, and any exception is printed and ignored, so a logging error does not stop setup.
     */
    private void callHomeServiceLogApi() {
        try {
            Api_pub api_pub = new Api_pub(this);
            String actionName = "";
            Map<String, String> para = new HashMap<>();
            para.put("account", accountData.getAccount());
            switch (selectTab) {
                case 0:
                    para.put("logtype", "A");
                    actionName = "返家血糖紀錄";
                    break;
                case 1:
                    para.put("logtype", "B");
                    actionName = "返家血壓紀錄";
                    break;
                case 2:
                    para.put("logtype", "C");
                    actionName = "返家體重紀錄";
                    break;
                default:
                    return;
            }
            // The message embeds actionName, which the switch above always sets before this line
            // is reached.
            para.put("logcontent", String.format("進入 %s 應用服務", actionName));
            para.put("clientip", WifiUtil.getIPAddress(true));
            api_pub.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), para);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToActivity() {
        Intent intent = new Intent();
        intent.setClass(this, HomeBloodGlucoseInsertActivity.class);
        intent.putExtra("modelName", modelName);
        startActivityForResult(intent, 0);
    }

    /**
     * The first array element carries the result, and its status key is read in either lower or
     * upper case. Status "1" copies every element of its List array into the shared list and
     * redraws all charts; any other status shows err_msg in a dialog and keeps the old list. If
     * neither status key is present, getString throws out of this method.
     */
    private void setQueryPlasmaGlucoseList(JSONArray response) throws JSONException {
        if (response.length() <= 0) return;
        String status = response.getJSONObject(0).has("status") ? response.getJSONObject(0).getString("status") :
                response.getJSONObject(0).getString("Status");
        if (status.equalsIgnoreCase("1")) {
            JSONArray arr = response.getJSONObject(0).getJSONArray("List");
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                list.add(arr.getJSONObject(i));
            }
            this.list = list;
            setData();
        } else {
            MyAlertDialog.ShowConfirmDialog(this, "", response.getJSONObject(0).getString("err_msg"), null);
        }
    }

    /**
     * setPieCharView must run before setPieCharData, because it sets a placeholder centre text
     * that setPieCharData then replaces with the reading count.
     */
    private void setData() throws JSONException {
        setPieCharView();
        setPieCharData();
        setPieCharLegend();
        setLineCharData();
        setBarCharData();
    }

    /**
     * Filters records by the type1 choice, counts result codes, computes the minimum, maximum and
     * mean, and shows three slices as percentages of all filtered readings. The all-records choice
     * uses the shared list directly; other choices walk the list from the end, so the filtered
     * copy is in reverse order, which does not change these totals.
     */
    private void setPieCharData() throws JSONException {
        String sel_lunch = type1_spinner.getSelectedItem().toString();
        List<JSONObject> list = new ArrayList<>();
        if (sel_lunch.equalsIgnoreCase("全部")) {
            list = this.list;
        } else {
            // Indices 1 to 6 pair Time_frame A or B with Meal_period A, B or C in turn; index 7
            // needs Time_frame C with Meal_period D, and index 8 needs C with E. Records matching
            // none of these are left out.
            for (int j = this.list.size() - 1; j >= 0; j--) {
                JSONObject obj = this.list.get(j);
                if (sel_lunch.equalsIgnoreCase(lunch1[1])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("A") && obj.getString("Meal_period").equalsIgnoreCase("A")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch1[2])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("B") && obj.getString("Meal_period").equalsIgnoreCase("A")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch1[3])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("A") && obj.getString("Meal_period").equalsIgnoreCase("B")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch1[4])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("B") && obj.getString("Meal_period").equalsIgnoreCase("B")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch1[5])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("A") && obj.getString("Meal_period").equalsIgnoreCase("C")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch1[6])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("B") && obj.getString("Meal_period").equalsIgnoreCase("C")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch1[7])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("C") && obj.getString("Meal_period").equalsIgnoreCase("D")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch1[8])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("C") && obj.getString("Meal_period").equalsIgnoreCase("E")) {
                        list.add(obj);
                    }
                }
            }
        }
        // Slice labels for result codes 1, 2 and 3 in that order.
        String[] xTitle = {"過低", "正常", "過高"};
        // One count per result code 1 to 5. A reading with any other code is not counted here, but
        // it still adds to value_count and to the minimum, maximum and sum.
        int[] yCount = new int[5];
        int value_count = 0;
        // The minimum starts at 10000 as a sentinel so the first reading replaces it; the maximum
        // starts at 0.
        float min_value = 10000, max_value = 0, all_value = 0;
        for (int i = 0; i < list.size(); i++) {
            JSONObject obj = list.get(i);
            String Result = obj.getString("Result");
            if (Result.equalsIgnoreCase("1")) {
                yCount[0]++;
            } else if (Result.equalsIgnoreCase("2")) {
                yCount[1]++;
            } else if (Result.equalsIgnoreCase("3")) {
                yCount[2]++;
            } else if (Result.equalsIgnoreCase("4")) {
                yCount[3]++;
            } else if (Result.equalsIgnoreCase("5")) {
                yCount[4]++;
            }
            value_count++;
            // Glucose_num arrives as text; a non-numeric value throws NumberFormatException, which
            // is not a JSONException and is not caught in this method.
            float value = Float.parseFloat(obj.getString("Glucose_num"));
            min_value = Math.min(min_value, value);
            max_value = Math.max(max_value, value);
            all_value += value;
        }
        // With no readings the sentinel is still 10000, so the minimum is shown as 0 instead.
        min_value = min_value == 10000 ? 0 : min_value;
        minText.setText("" + min_value);
        maxText.setText("" + max_value);
        mPieChart.setCenterText("測量數:" + value_count);

        // The count is clamped to 1 only after it has been displayed, so an empty filter shows a
        // count of 0 and an average of 0.0 rather than dividing by zero.
        value_count = value_count == 0 ? 1 : value_count;
        valueText.setText("" + (all_value / value_count));

        ArrayList<PieEntry> yValues = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>(); //設置顏色

        // One colour per result slot; only the first three are applied, since three slices are
        // built.
        colors.add(Color.parseColor("#800080")); //過低
        colors.add(Color.parseColor("#228B22")); //正常
        colors.add(Color.parseColor("#FF0000")); //過高
        colors.add(Color.parseColor("#F933F9"));
        colors.add(Color.parseColor("#f54817"));
        // Example: four readings with codes 1, 2, 2 and 3 give slices of 25, 50 and 25. Readings
        // with codes 4 or 5 add to this total but get no slice, so the three slices then sum to
        // less than 100.
        float total = value_count;
        for (int i = 0; i < xTitle.length; i++) {
            float d = (float) (yCount[i] * 100) / total;
            yValues.add(new PieEntry(d, xTitle[i]));
        }
        PieDataSet pieDataSet = new PieDataSet(yValues, "血糖分布");    //PieDataSet對象(在括弧中加入值和餅圖標籤)。
        pieDataSet.setSliceSpace(3f); //餅圖之間的距離
        pieDataSet.setSelectionShift(10f); //選擇分離的餅圖距離
        pieDataSet.setColors(colors);  //設置各扇區的顏色
        PieData pieData = new PieData(pieDataSet); //填充數據
        pieData.setDrawValues(true);
        pieData.setValueTextColor(Color.BLUE); //設置數值顏色
        pieData.setValueTextSize(12f); //設置數值顯示大小
        // The values are already percentages, so the formatter only adds the percent sign;
        // setUsePercentValues(false) in setPieCharView keeps the chart from converting them a
        // second time.
        pieData.setValueFormatter(new PercentFormatter());
        mPieChart.setData(pieData);
        // Clears any highlighted slice so a selection from the previous data does not stay shown.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * Sets appearance only and does not read the record list, so it can run before any data has
     * loaded.
     */
    private void setPieCharView() {
        mPieChart.setUsePercentValues(false); //不將數值換算成百分比
        mPieChart.getDescription().setEnabled(false);//餅圖的描述
        mPieChart.setBackgroundColor(Color.WHITE); //設置餅圖的背景顏色
        mPieChart.setExtraOffsets(40, 10, 10, 10); //設置距離
        mPieChart.setDragDecelerationFrictionCoef(0.95f);           //拖拽滑動時的摩擦系數
        mPieChart.setRotationAngle(0);        //餅圖開始的地方：0為X軸正方向
        mPieChart.setRotationEnabled(false);                       //是否允許旋轉

        mPieChart.setHighlightPerTapEnabled(true);     //點擊餅圖時是否突出顯示

        mPieChart.setDrawEntryLabels(true);            //是否在餅圖上繪製Label
        mPieChart.setEntryLabelColor(Color.WHITE);    //座標系字體的顏色
        mPieChart.setEntryLabelTextSize(10f);         //座標系字體的大小

        mPieChart.setDrawHoleEnabled(true); //true 代表中心有洞, false 就是沒有洞, 那個PieDataSet就會直接變成一個圓餅圖
        mPieChart.setHoleRadius(28f);       //餅圖中間的空白的大小, 這個值是半徑
        mPieChart.setTransparentCircleRadius(31f);    //餅圖中間的空白與彩色的中間的透明圈的半徑
        mPieChart.setTransparentCircleColor(Color.BLACK);      //透明圈的顏色
        mPieChart.setTransparentCircleAlpha(50);//透明度(0~255)
        mPieChart.setHoleColor(Color.WHITE);             //設置餅圖內圓的顏色

        //餅圖中心圓的文字
        mPieChart.setDrawCenterText(true);   //設置中心可以顯示文字
        mPieChart.setCenterText("Test");    //這裡就是設置中心的文字
        mPieChart.setCenterTextSize(10f);
        mPieChart.setCenterTextColor(Color.RED); //設置文字顏色
    }

    /**
     * Styling only: slice labels are listed vertically at the top left, outside the pie.
     */
    private void setPieCharLegend() {
        Legend legend = mPieChart.getLegend();   //比例塊[圖例]
        legend.setEnabled(true);    //設置比例塊是否顯示

        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP); //顯示位置:上
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT); //顯示位置:左
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);       //顯示位置:垂直的

        legend.setForm(Legend.LegendForm.DEFAULT);      //比例塊[圖]形狀
        legend.setFormSize(10f);                        //比例塊[圖]大小
        legend.setFormToTextSpace(10f);                //比例塊[圖]和文字間的空間

        legend.setDrawInside(false);                    //比例塊不繪製在圖表的內部
        legend.setWordWrapEnabled(true);
        legend.setXEntrySpace(10f);                    //比例塊[圖]X間隔
        legend.setYEntrySpace(8f);                    //比例塊[圖]Y間隔

        legend.setYOffset(0f);                        //比例塊y軸偏移
        legend.setTextSize(14);
        legend.setTextColor(Color.parseColor("#ff9933"));
    }

    /**
     * Plots the records filtered by type2, one point per reading, with x set to the reading's
     * position in the filtered list, so spacing follows reading order rather than elapsed time.
     * The filter walks the list from the end, so points appear in reverse of the server order.
     */
    private void setLineCharData() throws JSONException {
        if (list == null)
            return;
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        String sel_lunch = type2_spinner.getSelectedItem().toString();
        List<JSONObject> list = new ArrayList<>();
        if (sel_lunch.equalsIgnoreCase("全部")) {
            list = this.list;
        } else {
            for (int j = this.list.size() - 1; j >= 0; j--) {
                JSONObject obj = this.list.get(j);
                // Uses the same Time_frame and Meal_period pairs as the pie filter, with each
                // index one lower.
                if (sel_lunch.equalsIgnoreCase(lunch2[0])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("A") && obj.getString("Meal_period").equalsIgnoreCase("A")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch2[1])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("B") && obj.getString("Meal_period").equalsIgnoreCase("A")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch2[2])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("A") && obj.getString("Meal_period").equalsIgnoreCase("B")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch2[3])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("B") && obj.getString("Meal_period").equalsIgnoreCase("B")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch2[4])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("A") && obj.getString("Meal_period").equalsIgnoreCase("C")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch2[5])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("B") && obj.getString("Meal_period").equalsIgnoreCase("C")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch2[6])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("C") && obj.getString("Meal_period").equalsIgnoreCase("D")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch2[7])) {
                    if (obj.getString("Time_frame").equalsIgnoreCase("C") && obj.getString("Meal_period").equalsIgnoreCase("E")) {
                        list.add(obj);
                    }
                }
            }
        }

        for (int i = 0; i < list.size(); i++) {
            JSONObject obj = list.get(i);
            float value = Float.parseFloat(obj.getString("Glucose_num"));
            yValues.add(new Entry(i, value));
        }

        //設置軸的規格
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);  // X軸的字可以顯示
        xAxis.setTextSize(10f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//設置軸位置 在底部
        xAxis.setDrawLabels(true);  //允許繪製標籤
        xAxis.setAxisMinimum(0);  //設置X軸的起始點
        // The formatter captures this filtered list so its labels match the points; every redraw
        // installs a new formatter holding the new list.
        final List listDataAll = list;
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            // For an integer position inside the list, drops the text of Cdate up to its first
            // slash and from its first space on, turning yyyy/MM/dd HH:mm:ss into MM/dd. Positions
            // outside the list get an empty label, and if Cdate cannot be read the label falls
            // back to the position as text, such as "3.0".
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < 0)
                    return "";
                if (value < listDataAll.size()) {
                    JSONObject obj = (JSONObject) listDataAll.get((int) value);
                    String ret = "" + value;
                    try {
                        ret = obj.getString("Cdate");
                        ret = ret.substring(ret.indexOf("/") + 1);
                        ret = ret.substring(0, ret.indexOf(" "));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return ret;
                }
                return "";

            }
        });
        // Once a data set exists, only its values are swapped and the chart notified, so the
        // styling in the else branch is applied on the first draw only.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(yValues);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            //設置線條的屬性
            LineDataSet lineDataSet1 = new LineDataSet(yValues, "血糖趨勢");
            lineDataSet1.setDrawIcons(false);
            // draw dashed line
            lineDataSet1.enableDashedLine(10f, 5f, 0f);
            lineDataSet1.enableDashedHighlightLine(10f, 5f, 0f);
            lineDataSet1.setColor(Color.DKGRAY);  //線的顏色
            lineDataSet1.setCircleColor(Color.DKGRAY);    //折線圓圈的顏色
            lineDataSet1.setLineWidth(1f); //線寬
            lineDataSet1.setCircleRadius(3f); //圈圈的半徑大小
            lineDataSet1.setDrawCircleHole(false);
            lineDataSet1.setValueTextSize(9f);  //數值的字體大小
            lineDataSet1.setDrawFilled(true);   //線以下的區域是否填充
            lineDataSet1.setFormLineWidth(1f);
            lineDataSet1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            lineDataSet1.setFormSize(15.f);
            lineDataSet1.setFillColor(Color.DKGRAY); //注意:是用setFillColor喔，設置填充區的顏色
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSet1);

            LineData lineData = new LineData(dataSets);
            lineChart.setData(lineData);  //將數據放到圖表當中去
        }

        // The description shows how many filtered readings are plotted.
        String description = "測量數:" + list.size();
        Description desc = new Description();
        desc.setText(description);  //圖表的描述!
        desc.setTextColor(Color.BLUE);
        lineChart.setDescription(desc);
        lineChart.setPinchZoom(false);  //不允許雙指縮放
        lineChart.setClickable(false); //不要被點到
        lineChart.setScaleEnabled(false); //禁止縮放
        // A granularity of 1 keeps labels on whole positions, so the (int) cast in the formatter
        // does not give two labels for the same record.
        lineChart.getXAxis().setGranularity(1); //最小間隔, 就是不然你資料太多，都會黏在一起
        lineChart.getAxisRight().setEnabled(false);//因為不需要右方YXis，所以就不顯示！
        lineChart.invalidate();
    }

    /**
     * Builds a grouped bar chart with one before-meal value and one after-meal value per day over
     * the selected range. Records are first filtered by Meal_period through type3, then indexed by
     * calendar day and Time_frame; a day with no matching reading gets a zero bar.
     */
    private void setBarCharData() throws JSONException {
        if (list == null)
            return;
        ArrayList<BarEntry> yValues = new ArrayList<>();
        String sel_lunch = type3_spinner.getSelectedItem().toString();
        List<JSONObject> list = new ArrayList<>();
        if (sel_lunch.equalsIgnoreCase("全部")) {
            list = this.list;
        } else {
            // This filter walks forward, so the indices stored below refer to the filtered list in
            // server order.
            for (int j = 0; j < this.list.size(); j++) {
                JSONObject obj = this.list.get(j);
                if (sel_lunch.equalsIgnoreCase(lunch3[0])) {
                    if (obj.getString("Meal_period").equalsIgnoreCase("A")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch3[1])) {
                    if (obj.getString("Meal_period").equalsIgnoreCase("B")) {
                        list.add(obj);
                    }
                } else if (sel_lunch.equalsIgnoreCase(lunch3[2])) {
                    if (obj.getString("Meal_period").equalsIgnoreCase("C")) {
                        list.add(obj);
                    }
                }
            }
        }
        Map<String, String> daysIndexMap = new HashMap<>();
        // Keys are the day text plus A or B; values are comma-separated indices into the filtered
        // list. For example, before-meal readings at indices 2 and 5 on the same day give "2,5".
        Map<String, String> mealPeriodIndexMap = new HashMap<>();
        // The parse exception is caught outside the loop, so a Cdate that does not match
        // yyyy/MM/dd HH:mm:ss stops indexing at that record, and no later record is indexed.
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = list.get(i);
                String Cdate = obj.getString("Cdate");
                // Dropping the time makes every reading on one calendar day share a single key.
                Date date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(Cdate);
                String key_date = new SimpleDateFormat("yyyy/MM/dd").format(date);
                // 記錄同一天的血糖資料索引
                String daysIndex = daysIndexMap.get(key_date);
                daysIndex = daysIndex == null ? "" + (i) : daysIndex + "," + (i);
                daysIndexMap.put(key_date, daysIndex);
                // 前
                String meal_period = obj.getString("Time_frame");
                if (meal_period.equalsIgnoreCase("A")) {
                    String mealPeriodIndex_A = mealPeriodIndexMap.get(key_date + "A");
                    mealPeriodIndex_A = mealPeriodIndex_A == null ? "" + (i) : mealPeriodIndex_A + "," + (i);
                    mealPeriodIndexMap.put(key_date + "A", mealPeriodIndex_A);
                }
                // 後
                else if (meal_period.equalsIgnoreCase("B")) {
                    String mealPeriodIndex_B = mealPeriodIndexMap.get(key_date + "B");
                    mealPeriodIndex_B = mealPeriodIndex_B == null ? "" + (i) : mealPeriodIndex_B + "," + (i);
                    mealPeriodIndexMap.put(key_date + "B", mealPeriodIndex_B);
                }
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        BarChartManager barChartManager = new BarChartManager(barChart);
        List<Float> xAxisValues = new ArrayList<>();
        List<List<Float>> yAxisValuesList = new ArrayList<>();
        List<Float> yAxisValues1 = new ArrayList<>();
        List<Float> yAxisValues2 = new ArrayList<>();
        // Bar x positions start at 1 and rise by one per day.
        float xIndex = 1;
        // Example: range position 1 gives -6, so the loop runs over offsets -6 to 0, which is
        // seven days with x values 1 to 7, oldest first.
        int startIndex = before_days[type4_spinner.getSelectedItemPosition()];
        for (int i = startIndex; i <= 0; i++) {
            // The lookups below only match when this text has the same form as key_date,
            // yyyy/MM/dd.
            String nowdate = DateTools.getDateFormat(DateTools.datePlus(DateTools.getNowDate(8), i), false, "9");
            String inputString = nowdate.substring(nowdate.indexOf("/") + 1);
            xAxisValues.add(xIndex++);
            // When several readings share a day and period, only the first stored index is used,
            // which is the earliest in the filtered list's order.
            String indexsA = mealPeriodIndexMap.get(nowdate + "A");
            if (indexsA != null) {
                yAxisValues1.add(Float.parseFloat(list.get(Integer.parseInt(indexsA.split(",")[0])).getString("Glucose_num")));
            } else
                yAxisValues1.add(0f);
            String indexsB = mealPeriodIndexMap.get(nowdate + "B");
            if (indexsB != null) {
                yAxisValues2.add(Float.parseFloat(list.get(Integer.parseInt(indexsB.split(",")[0])).getString("Glucose_num")));
            } else
                yAxisValues2.add(0f);
        }
        //設置軸的規格
        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);  // X軸的字可以顯示
        xAxis.setTextSize(10f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//設置軸位置 在底部
        xAxis.setDrawLabels(true);  //允許繪製標籤
        xAxis.setAxisMinimum(0);  //設置X軸的起始點
        // Works out the label from today and the current type4 position: value v maps to offset
        // before_days + v - 1, so v = 1 is the first bar's day. The datePlus result is cut into
        // four year digits, two month digits and two day digits, and parseInt drops leading zeros.
        // Value 0, the axis minimum, shows month/day; larger values show only the day number, and
        // negative values show nothing.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < 0)
                    return "";
                String nowdate = DateTools.datePlus(DateTools.getNowDate(8), before_days[type4_spinner.getSelectedItemPosition()] + (int) value - 1);
                String ac_date = nowdate.substring(0, 4);
                String d1 = nowdate.substring(4, 6);
                String d2 = nowdate.substring(6, 8);
                d1 = Integer.parseInt(d1) + "/" + Integer.parseInt(d2);
                if (value > 0) {
                    d1 = "" + Integer.parseInt(d2);
                }
                return d1;
            }
        });
        // Two series, before-meal first and after-meal second; this order matches the first two
        // names and colours.
        yAxisValuesList.add(yAxisValues1);
        yAxisValuesList.add(yAxisValues2);
        // Only the first two colours and names are used, because showBarChart makes one data set
        // per series list and there are two lists.
        List<Integer> colours = new ArrayList<>();
        colours.add(Color.MAGENTA);
        colours.add(Color.BLUE);
        colours.add(Color.RED);
        colours.add(Color.CYAN);
        List<String> names = new ArrayList<>();
        names.add("餐前");
        names.add("餐後");
        names.add("折線三");
        names.add("折線四");
        barChartManager.showBarChart(xAxisValues, yAxisValuesList, names, colours);
        // Runs after showBarChart, so this range and label count replace the label count set
        // there. For 7 days the axis runs from 0 to 7 with 8 labels.
        barChartManager.setXAxis(xAxisValues.size(), 0, xAxisValues.size() + 1);
    }

    /**
     * Requests readings for the account's record number between a start date (today plus the type4
     * offset) and today, using the URL base from Globals; the reply arrives through success.
     */
    protected void webapi_queryPlasmaGlucoseList() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<>();
        para.put("medical_record_sno", accountData.getMedical_record_sno());
        String nowdate = DateTools.getNowDate(8);
        // Example: with the 14-day choice the offset is -13, so the start date is thirteen days
        // before today.
        String datePlus = DateTools.datePlus(nowdate, before_days[type4_spinner.getSelectedItemPosition()]);
        String etime = DateTools.getDateFormat(nowdate, false, "7");
        String btime = DateTools.getDateFormat(datePlus, false, "7");
        para.put("btime", btime);   // 開始時間
        para.put("etime", etime);   // 結束時間
        api_pub.queryPlasmaGlucoseList(globals.getVGHTaichungURLBase(), para);
    }

    /**
     * Adds the top bar fragment when the container is empty; otherwise it replaces the current one
     * and pushes that transaction on the back stack. Both paths tag the fragment with its class
     * name.
     */
    public void setTop(String title) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);

        TopFragment topFragment = TopFragment.newInstance(title, 22);

        if (fragment == null) {

            ft.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.commit();

        } else {
            ft.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }

    }

    private void setMenu() {
        android.app.FragmentManager fm;
        fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();

        android.app.Fragment fragment = fm.findFragmentById(R.id.menulist);

        if (this.getPackageName().contains("KingMedTMCA")) {
            MenuListKing menu = new MenuListKing(this);
            if (fragment == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();
            }
        } else {
            menu = new MenuList(this);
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
     * Builds tabs from each record's Physical_type_name, or a single all-records tab when the list
     * is empty; if a name cannot be read, that tab entry stays null.
     */
    public void setTab(List<JSONObject> futList) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltabLayout);
        String[] arr = null;
        if (futList.size() > 0) {
            arr = new String[futList.size()];
            for (int i = 0; i < futList.size(); i++) {
                JSONObject obj = futList.get(i);
                try {
                    arr[i] = obj.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            arr = new String[]{"全部"};
        }
        // Tabs per view are the global setting capped at the tab count; for example, two names
        // with a setting of 4 give 2 per view.
        int defaultTabItemPerCount = globals.getTabItemCountPerView();
        defaultTabItemPerCount = (arr.length < defaultTabItemPerCount) ? arr.length : defaultTabItemPerCount;
        tabFragment = TabFragment.newInstance(arr, 0, defaultTabItemPerCount);

        if (fragment == null) {
            ft.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.commit();

        } else {
            ft.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    @Override
    public void selectTab(int position) {

    }

    /**
     * Tells Globals that this screen is exiting, by class name, then finishes. onBackPressed
     * routes here too, so the back key and the top-left button act the same way.
     */
    @Override
    public void topLeftClick() {
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    /**
     * Looks up the model entry for the drawer position in the global model map and hands
     * navigation to ModelUtil; a missing modelName key is printed and otherwise ignored.
     */
    @Override
    public void drawerCallback(int position) {
        JSONObject obj = globals.getModelMap().get(position);
        try {
            ModelUtil.drawerGoToActivity(this, obj.getString("modelName"), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        topLeftClick();
    }

    /**
     * Wraps one BarChart and its axes. Each showBarChart call restyles the chart and sets fresh
     * data, while the set methods adjust axis ranges, limit lines or the description and then
     * redraw.
     */
    public class BarChartManager {
        private BarChart mBarChart;
        private YAxis leftAxis;     //左側Y軸
        private YAxis rightAxis;    //右側Y2軸
        private XAxis xAxis;        //X軸

        /**
         * The axes are fetched once here and reused, so a manager only ever drives the chart it
         * was built with.
         */
        public BarChartManager(BarChart barChart) {
            this.mBarChart = barChart;
            leftAxis = mBarChart.getAxisLeft();
            rightAxis = mBarChart.getAxisRight();
            xAxis = mBarChart.getXAxis();
        }

        /**
         * 初始化圖表
         */
        private void initLineChart() {
            // Called at the start of every showBarChart, so the X and Y animations replay on each
            // refresh. Both Y axes start at 0, which keeps zero bars on the baseline.
            mBarChart.setBackgroundColor(Color.WHITE);  //設置背景色
            mBarChart.setDrawGridBackground(false); //不繪製網格背景
            mBarChart.setDrawBarShadow(false);
            mBarChart.setHighlightFullBarEnabled(false);

            mBarChart.setDrawBorders(true); //繪製圖表邊框

            //設置動畫效果
            mBarChart.animateY(1000, Easing.EasingOption.Linear);
            mBarChart.animateX(1000, Easing.EasingOption.Linear);

            //圖例 標籤 設置
            Legend legend = mBarChart.getLegend();

            // 圖示在圖表中的位置
            legend.setForm(Legend.LegendForm.LINE);//設置圖示的形狀。
            legend.setTextSize(11f);//文字大小
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setDrawInside(false);

            /***XY軸的設置***/
            //X軸設置顯示位置在底部
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);//設置最小間隔，防止當放大時，出現重複標籤。
            leftAxis.setAxisMinimum(0);//設置Y軸最小值 防止縮放以後有負值影響
            rightAxis.setAxisMinimum(0);
        }

        /**
         * Single-series variant: x and y values are paired by index, so yAxisValues needs at least
         * as many entries as xAxisValues. The label count is set to one less than the number of x
         * values.
         */
        public void showBarChart(List<Float> xAxisValues, List<Float> yAxisValues, String label, int color) {
            initLineChart();
            //一个BarDataSet就是一个一组数据,label是每组数据的标签
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            for (int i = 0; i < xAxisValues.size(); i++) {
                //BarEntry添加第一个参数需要是float类型的
                barEntries.add(new BarEntry(xAxisValues.get(i), yAxisValues.get(i)));
            }
            BarDataSet barDataSet = new BarDataSet(barEntries, label);
            //給每個Bar着色
            barDataSet.setColor(color);
            //设置柱形图上字体大小
            barDataSet.setValueTextSize(9f);
            barDataSet.setFormLineWidth(1f);    //設置形狀大小
            barDataSet.setFormSize(15.f);
            //该适配器需要的是IBarDataSet这个类型，它是个接口，其实就是上面的BarDataSet。
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);
            //BarData 是最终添加到BarChart 中的数据
            BarData barData = new BarData(dataSets);
            xAxis.setLabelCount(xAxisValues.size() - 1, false);
            mBarChart.setData(barData);
        }

        /**
         * Multi-series variant: builds one data set per inner list, using the label and colour at
         * the same index, so labels and colours need at least as many entries as there are series.
         * Each inner list is paired with xAxisValues by position.
         */
        public void showBarChart(List<Float> xAxisValues, List<List<Float>> yAxisValues, List<String> labels, List<Integer> colours) {
            initLineChart();
            BarData barData = new BarData();
            /**barEntry部分*/
            for (int i = 0; i < yAxisValues.size(); i++) {
                ArrayList<BarEntry> barEntries = new ArrayList<>();
                for (int j = 0; j < yAxisValues.get(i).size(); j++) {
                    barEntries.add(new BarEntry(xAxisValues.get(j), yAxisValues.get(i).get(j)));
                }
                BarDataSet barDataSet = new BarDataSet(barEntries, labels.get(i));
                barDataSet.setColor(colours.get(i));
                barDataSet.setValueTextColor(colours.get(i));
                barDataSet.setValueTextSize(10f);
                barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT); //設置軸依賴
                barData.addDataSet(barDataSet);
            }
            // 每組總寬度為1: (barWidth + barSpace) * 組內Bar數 + groupSpace(0.12)
            double barSpace = 0.88 / yAxisValues.size() / 10.0;
            xAxis.setLabelCount(xAxisValues.size() - 1, false);

            // With two series, barSpace = 0.88 / 2 / 10 = 0.044 and the bar width is 0.396; (0.396
            // + 0.044) × 2 + 0.12 = 1.0, so each day's group fills one x unit. groupBars then lays
            // the groups side by side starting at x 0.
            barData.setBarWidth((float) (barSpace * 9.0));
            barData.groupBars(0f, 0.12f, (float) barSpace);
            mBarChart.setData(barData);
        }

        /**
         * 設置高限制線
         */
        public void setHightLimitLine(float high, String name, int color) {
            // A null name falls back to the default label. Each call adds another line, and
            // earlier lines stay on the axis.
            if (name == null) {
                name = "高限制線";
            }
            LimitLine hightLimit = new LimitLine(high, name);
            hightLimit.setLineWidth(4f);
            hightLimit.setTextSize(10f);
            hightLimit.setLineColor(color);
            hightLimit.setTextColor(color);
            leftAxis.addLimitLine(hightLimit);
            mBarChart.invalidate();
        }

        /**
         * 設置低限制線
         */
        public void setLowLimitLine(int low, String name) {
            // No colour is set here, so the line and its text keep the library's default colours;
            // like the high line, each call adds another line.
            if (name == null) {
                name = "低限制線";
            }
            LimitLine hightLimit = new LimitLine(low, name);
            hightLimit.setLineWidth(4f);
            hightLimit.setTextSize(10f);
            leftAxis.addLimitLine(hightLimit);
            mBarChart.invalidate();
        }

        /**
         * 設置Y軸值
         */
        public void setYAxis(float max, float min, int labelCount) {
            // If max is below min, the axes are left unchanged; otherwise both axes get the same
            // range and label count, so the right axis mirrors the left.
            if (max < min) {
                return;
            }
            leftAxis.setAxisMaximum(max);
            leftAxis.setAxisMinimum(min);
            leftAxis.setLabelCount(labelCount, false);

            rightAxis.setAxisMaximum(max);
            rightAxis.setAxisMinimum(min);
            rightAxis.setLabelCount(labelCount, false);

            mBarChart.invalidate();
        }

        /**
         * 設置X軸的值
         */
        public void setXAxis(float max, float min, int labelCount) {
            // Sets the range and label count directly, then redraws.
            xAxis.setAxisMaximum(max);
            xAxis.setAxisMinimum(min);
            xAxis.setLabelCount(labelCount, false);
            mBarChart.invalidate();
        }

        /**
         * 設置描述
         */
        public void setDescription(String str) {
            // Replaces the chart description with a new one holding only this text, then redraws.
            Description description = new Description();
            description.setText(str);
            mBarChart.setDescription(description);
            mBarChart.invalidate();
        }


    }

}
