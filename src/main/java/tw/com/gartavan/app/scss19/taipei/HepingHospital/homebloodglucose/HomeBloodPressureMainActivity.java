/*
 * Shows a patient's home blood-pressure records. On start it requests the record list from a web
 * API and keeps the parsed rows in one shared list. From that list it draws a pie of reading
 * categories with min, max and average texts, a systolic and diastolic line chart, heart-rate
 * statistics and a heart-rate line chart. Four spinners each filter the rows by a meal or time
 * label for one of these views, and every view method returns early until the list is set. The
 * tabs open the sibling glucose and weight screens and finish this one; the record button opens an
 * entry screen, and a successful return re-queries, which redraws every view.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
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
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * The activity is its own web-API callback and its own top-bar, tab-bar and drawer listener, so
 * API replies and bar clicks all arrive in methods of this class.
 */
public class HomeBloodPressureMainActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback {

    private static final String TAG = "HomeBloodPressureMainActivity";
    /**
     * Request code for the insert screen; onActivityResult compares against it to tell that a
     * record was saved and the list must be fetched again.
     */
    private final int ADDRECORD = 0;

    private TextView accountName;
    private DrawerLayout drawer;

    private LinearLayout home_blood_glucose_tab_1, home_blood_glucose_tab_2, home_blood_glucose_tab_3;
    private TextView home_blood_glucose_tab_text_1, home_blood_glucose_tab_text_2, home_blood_glucose_tab_text_3;
    private View tab_select_1, tab_select_2, tab_select_3;
    private Spinner type1_spinner, type2_spinner, type3_spinner, type4_spinner;
    private TextView min1Text, max1Text, value1Text;
    private TextView min2Text, max2Text, value2Text;
    private TextView min3Text, max3Text, value3Text;
    private PieChart mPieChart1;
    private LineChart lineChart1, lineChart2;
    private Button recordBtn;

    private String modelName;

    private MenuList menu;

    private TabFragment tabFragment;
    private AccountData accountData;

    /**
     * Stays null until the first non-empty response arrives. Every
     * chart method returns at once while it is null, so spinner callbacks fired before then do
     * nothing.
     */
    private List<JSONObject> list;

    private Globals globals;

    private long mLastClickTime = 0;

    /**
     * Starts at 1, the blood-pressure tab this screen shows. callHomeServiceLogApi reads it during
     * setup, so the entry log is written as type B. The tab clicks set 0 or 2 before setSelectTab
     * leaves for another screen.
     */
    private int selectTab = 1;  //預設選取的標籤

    /**
     * lunch1 begins with 全部, which every filter method treats as "no filter". lunch2 lacks it, so
     * type2 and type4 always filter. Because a spinner starts at position 0, those two begin on
     * the first meal label while type1 and type3 begin unfiltered.
     */
    private final String[] lunch1 = new String[]{"全部", "餐前", "餐後", "早餐", "中餐", "晚餐"},
            lunch2 = new String[]{"餐前", "餐後", "早餐", "中餐", "晚餐"};

    @Override
    public void success(JSONArray response, String api_ados_id) throws JSONException {
        System.out.println("ApiName = " + api_ados_id + " para = " + response);

        // Only queryBlutdruckList replies are handled. An empty array is ignored, which leaves the
        // list and every view as they were.
        switch (api_ados_id) {
            case "queryBlutdruckList":
                if (response.length() > 0) {
                    setQueryBlutdruckList(response);
                }
                break;

        }

    }

    @Override
    public void fail(JSONObject response, String api_ados_id) {
        // Failures are only logged; the current list and charts stay unchanged.
        Logs.e(TAG, "ApiName = " + api_ados_id + " para = " + response);

        switch (api_ados_id) {
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be in place before initail, because setFindViewById looks up every view
        // in it.
        setContentView(R.layout.activity_home_blood_pressure_record);
        initail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the insert screen re-queries, so the new record reaches every
        // chart. A cancel that carries data switches tab instead; a missing selectTab extra reads
        // as 0, which opens the glucose screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADDRECORD) //若有新增紀錄回來時，要重新call api取資料
                webapi_queryBlutdruckList();
        } else if (resultCode == RESULT_CANCELED && data != null) {
            selectTab = data.getIntExtra("selectTab", 0);
            setSelectTab();
        }
    }

    /*
     *
     * 初始化
     * */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);

        // The account must be loaded before setFindViewById, which shows the user name and sends
        // the entry log with the account. The views must exist before setListener attaches to
        // them, and the query runs last so its reply finds every view ready.
        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();

        setTop(modelName);
        webapi_queryBlutdruckList();
    }

    private void getDataFromIntent() {
        Intent i = this.getIntent();
        // modelName is null when the extra is absent. It is only passed on to the top bar and to
        // the screens started from here.
        modelName = i.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        // Each tab sets selectTab and calls setSelectTab. The middle tab is this screen and
        // changes nothing; the other two replace this activity.
        home_blood_glucose_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //血糖記錄
                selectTab = 0;
                setSelectTab();
            }
        });
        home_blood_glucose_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //血壓記錄
                selectTab = 1;
                setSelectTab();
            }
        });
        home_blood_glucose_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //體重記錄
                selectTab = 2;
                setSelectTab();
            }
        });

        // The shown item is the spinner's first child, cast to TextView to restyle it. The cast
        // holds for the simple_spinner_dropdown_item layout given to the adapters in
        // setFindViewById.
        type1_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLUE);
                ((TextView) parent.getChildAt(0)).setTextSize(12);
                // Pie styling, data and legend are rebuilt together. Any exception, such as a
                // missing key or a non-numeric reading, is swallowed. Since all parsing happens
                // before any text or chart is set, the previous display then stays as it was.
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
                ((TextView) parent.getChildAt(0)).setTextSize(12);

                // Only JSONException, thrown for a missing key, is caught around the systolic and
                // diastolic chart refresh.
                try {
                    setLineChar1Data();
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
                ((TextView) parent.getChildAt(0)).setTextSize(12);

                try {
                    setHeartBeatData();
                } catch (JSONException e) {
                    e.printStackTrace();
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
                ((TextView) parent.getChildAt(0)).setTextSize(12);

                try {
                    setLineChar2Data();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity();
            }
        });

    }

    private void setFindViewById() {
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        home_blood_glucose_tab_1 = findViewById(R.id.home_blood_glucose_tab_1);
        home_blood_glucose_tab_2 = findViewById(R.id.home_blood_glucose_tab_2);
        home_blood_glucose_tab_3 = findViewById(R.id.home_blood_glucose_tab_3);
        home_blood_glucose_tab_text_1 = findViewById(R.id.homecoming_plan_tab_text_1);
        home_blood_glucose_tab_text_2 = findViewById(R.id.homecoming_plan_tab_text_2);
        home_blood_glucose_tab_text_3 = findViewById(R.id.homecoming_plan_tab_text_3);
        tab_select_1 = findViewById(R.id.tab_select_1);
        tab_select_2 = findViewById(R.id.tab_select_2);
        tab_select_3 = findViewById(R.id.tab_select_3);

        recordBtn = findViewById(R.id.recordBtn);

        type1_spinner = findViewById(R.id.type1_spinner);
        type2_spinner = findViewById(R.id.type2_spinner);
        type3_spinner = findViewById(R.id.type3_spinner);
        type4_spinner = findViewById(R.id.type4_spinner);

        min1Text = findViewById(R.id.min1Text);
        max1Text = findViewById(R.id.max1Text);
        value1Text = findViewById(R.id.value1Text);

        min2Text = findViewById(R.id.min2Text);
        max2Text = findViewById(R.id.max2Text);
        value2Text = findViewById(R.id.value2Text);

        min3Text = findViewById(R.id.min3Text);
        max3Text = findViewById(R.id.max3Text);
        value3Text = findViewById(R.id.value3Text);

        mPieChart1 = findViewById(R.id.mPieChart1);
        lineChart1 = findViewById(R.id.lineChart1);
        lineChart2 = findViewById(R.id.lineChart2);

        // One adapter serves type1 and type3 and another serves type2 and type4, so each pair
        // shows the same labels.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, lunch1);
        type1_spinner.setAdapter(adapter);
        type3_spinner.setAdapter(adapter);

        adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, lunch2);
        type2_spinner.setAdapter(adapter);
        type4_spinner.setAdapter(adapter);

        accountName = findViewById(R.id.accountName);       //帳號名稱
        // accountData is used here without a null check, which is why initail loads it before
        // calling this method.
        accountName.setText(accountData.getMedical_user_name());

        // Only the middle indicator is visible, matching the starting selectTab of 1.
        tab_select_1.setVisibility(View.INVISIBLE);
        tab_select_2.setVisibility(View.VISIBLE);
        tab_select_3.setVisibility(View.INVISIBLE);

        // Runs during setup while selectTab is still 1, so the log is sent with logtype B.
        callHomeServiceLogApi();
    }

    /**
     * 設定選取的 Tab
     */
    private void setSelectTab() {
        Intent i = new Intent();
        // Case 1 returns before startActivity, so tapping the current tab keeps this screen. Cases
        // 0 and 2 pass modelName on and finish this activity, so the screen is replaced rather
        // than stacked.
        switch (selectTab) {
            case 0:
                //血糖記錄
                i.setClass(this, HomeBloodGlucoseMainActivity.class);
                break;
            case 1:
                //血壓記錄
                return;
            case 2:
                //體重記錄
                i.setClass(this, HomeWeightMainActivity.class);
                break;
        }
        i.putExtra("modelName", modelName);
        startActivity(i);
        finish();
    }

    /**
     * 呼叫居家照護服務日誌api
     */
    private void callHomeServiceLogApi() {
        // The whole call is wrapped, so any failure while building or sending the log, including
        // one from WifiUtil, is printed and never stops the screen.
        try {
            Api_pub api = new Api_pub(this);
            Map<String, String> Logparams = new HashMap<>();
            String featureName = "";

            Logparams.put("account", accountData.getAccount());     //使用者帳號

            switch (selectTab) {
                case 0:
                    //血糖記錄
                    Logparams.put("logtype", "A");      //功能類別A=血糖、B=血壓、C=體重
                    featureName = "返家血糖紀錄";
                    break;
                case 1:
                    //血壓記錄
                    Logparams.put("logtype", "B");
                    featureName = "返家血壓紀錄";
                    break;
                case 2:
                    //體重記錄
                    Logparams.put("logtype", "C");
                    featureName = "返家體重紀錄";
                    break;
                // Any other tab value returns without sending a log.
                default:
                    return;
            }

            // Example: with selectTab 1 the content becomes 進入 返家血壓紀錄 應用服務.
            Logparams.put("logcontent", String.format("進入 %s 應用服務", featureName));    //功能內容

            Logparams.put("clientip", WifiUtil.getIPAddress(true)); //用戶端的IP

            api.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), Logparams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 到下一個activity
     * */
    private void goToActivity() {
        Intent intent = new Intent();
        intent.setClass(this, HomeBloodPressureInsertActivity.class);
        intent.putExtra("modelName", modelName);
        // Started for a result under ADDRECORD so that onActivityResult can re-query after a save.
        startActivityForResult(intent, ADDRECORD);
    }

    private void setQueryBlutdruckList(JSONArray response) throws JSONException {
        if (response.length() > 0) {
            String status = "0";
            // The status may come under "status" or "Status". When neither key is present it stays
            // "0", and the branch below treats the reply as a failure.
            if (response.getJSONObject(0).has("status")) {
                status = response.getJSONObject(0).getString("status");
            } else if (response.getJSONObject(0).has("Status")) {
                status = response.getJSONObject(0).getString("Status");
            }
            // On status 1 the rows of List are copied into a new list, which replaces the old one
            // in a single assignment before the views are redrawn.
            if (status.equalsIgnoreCase("1")) {
                JSONArray jaList = response.getJSONObject(0).getJSONArray("List");
                List<JSONObject> jolist = new ArrayList<JSONObject>();
                for (int j = 0; j < jaList.length(); j++) {
                    JSONObject jo = jaList.getJSONObject(j);
                    jolist.add(jo);
                }
                list = jolist;
                setData();
            } else {
                // Any other status replaces the list with an empty one. The statistics texts are
                // then blanked and the charts emptied rather than keeping the old data.
                list = new ArrayList<JSONObject>();
                setData();
                String err_msg = response.getJSONObject(0).getString("err_msg");
            }
        }
    }

    private void setData() throws JSONException {
        // Each view method reads its own spinner, so a full reload keeps every current filter
        // choice.
        setPieCharView();
        setPieCharData();
        setPieCharLegend();
        setLineChar1Data();
        setHeartBeatData();
        setLineChar2Data();
    }

    private void setPieCharData() throws JSONException {
        if (list == null) {
            return;
        }

        // A row matches when either its Time_frame_name or its Meal_period_name equals the label,
        // ignoring case; getString throws when a row lacks either key. With 全部 the shared list
        // itself is used, not a copy, so the code below only reads it.
        final String selectedValue = type1_spinner.getSelectedItem().toString();
        List<JSONObject> jalist = new ArrayList<JSONObject>();
        if (selectedValue.equalsIgnoreCase("全部")) {
            jalist = list;
        } else {
            for (int i = 0; i < list.size(); i++) {
                JSONObject jo = list.get(i);
                if (jo.getString("Time_frame_name").equalsIgnoreCase(selectedValue) ||
                        jo.getString("Meal_period_name").equalsIgnoreCase(selectedValue)) {
                    jalist.add(jo);
                }
            }
        }

        // Bucket labels in index order; bucket i collects results whose value is i+1.
        String [] xyArray = new String[]{"偏低", "稍低", "正常", "稍高", "過高"};
        int [] xyArrayNum = new int[xyArray.length];
        int minLineChartSysCount = 0;
        int minLineChartDiaCount = 0;
        // Min starts at 10000 and max at 0 so the first reading replaces both. With no matching
        // rows the texts are left empty.
        float minLineChartSysNum = 10000;
        float minLineChartDiaNum = 10000;
        float maxLineChartSysNum = 0;
        float maxLineChartDiaNum = 0;
        float medLineChartSysMum = 0;
        float medLineChartDiaNum = 0;
        for(int i = 0; i < jalist.size(); i++){
            JSONObject jo = jalist.get(i);
            // The systolic reading counts in the bucket of its shrink_Result, the diastolic one in
            // that of its diastolic_Result ("1" 偏低 .. "5" 過高).
            int diastolicBucket = Integer.parseInt(jo.getString("diastolic_Result")) - 1;
            // A shrink_Result outside 1..5 matches no case. That row then adds to neither bucket
            // nor count, while its readings still enter the min, max and sum below.
            switch (Integer.parseInt(jo.getString("shrink_Result")) - 1) {
                case 0:
                    xyArrayNum[0]++;
                    minLineChartSysCount++;
                    xyArrayNum[diastolicBucket]++;
                    minLineChartDiaCount++;
                    break;
                case 1:
                    xyArrayNum[1]++;
                    minLineChartSysCount++;
                    xyArrayNum[diastolicBucket]++;
                    minLineChartDiaCount++;
                    break;
                case 2:
                    xyArrayNum[2]++;
                    minLineChartSysCount++;
                    xyArrayNum[diastolicBucket]++;
                    minLineChartDiaCount++;
                    break;
                case 3:
                    xyArrayNum[3]++;
                    minLineChartSysCount++;
                    xyArrayNum[diastolicBucket]++;
                    minLineChartDiaCount++;
                    break;
                case 4:
                    xyArrayNum[4]++;
                    minLineChartSysCount++;
                    xyArrayNum[diastolicBucket]++;
                    minLineChartDiaCount++;
                    break;
            }

            // The med variables hold running sums and are divided by the count only when shown.
            // Example: rows 120/80 and 140/90 give 120.0, 140.0 and 130.0 for systolic, and 80.0,
            // 90.0 and 85.0 for diastolic.
            float sysNum = Float.parseFloat(jo.getString("Blutdruck_shrink"));
            minLineChartSysNum = Math.min(minLineChartSysNum, sysNum);
            maxLineChartSysNum = Math.max(maxLineChartSysNum, sysNum);
            medLineChartSysMum += sysNum;

            float diaNum = Float.parseFloat(jo.getString("Blutdruck_diastolic"));
            minLineChartDiaNum = Math.min(minLineChartDiaNum, diaNum);
            maxLineChartDiaNum = Math.max(maxLineChartDiaNum, diaNum);
            medLineChartDiaNum += diaNum;
        }

        // Each counted row raises both counts, so they are equal after the loop. A zero count
        // blanks all six texts.
        min1Text.setText(minLineChartSysCount > 0 ? "" + minLineChartSysNum : "");
        max1Text.setText(minLineChartSysCount > 0 ? "" + maxLineChartSysNum : "");
        value1Text.setText(minLineChartSysCount > 0 ? ""+(medLineChartSysMum/minLineChartSysCount) : "");

        min2Text.setText(minLineChartDiaCount > 0 ? "" + minLineChartDiaNum : "");
        max2Text.setText(minLineChartDiaCount > 0 ? "" + maxLineChartDiaNum : "");
        value2Text.setText(minLineChartDiaCount > 0 ? ""+(medLineChartDiaNum/minLineChartDiaCount) : "");

        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#f17548"));
        colors.add(Color.parseColor("#FF9933"));
        colors.add(Color.parseColor("#f75481"));
        colors.add(Color.parseColor("#F933F9"));
        colors.add(Color.parseColor("#f54817"));

        for (int i = 0; i < xyArrayNum.length; i++) {
            if(xyArrayNum[i] > 0){
                // Each row adds 1 to a bucket for each of its two readings and 1 to each of the
                // two counts, so the buckets sum to sysCount + diaCount and the slices total 100.
                // Example: 10 rows all 正常 give 20 in that bucket, and 20*100/20 = 100 for its
                // slice. Empty buckets get no slice.
                entries.add(new PieEntry(((float) (xyArrayNum[i] * 100)) / (minLineChartSysCount + minLineChartDiaCount), xyArray[i]));
            }
        }

        PieDataSet dataset = new PieDataSet(entries, "血壓分布");
        dataset.setSliceSpace(3f);
        dataset.setSelectionShift(10f);
        dataset.setColors(colors);

        PieData data = new PieData(dataset);
        data.setDrawValues(true);
        data.setValueTextColor(Color.BLUE);
        data.setValueTextSize(12);
        // PercentFormatter adds a percent sign. setUsePercentValues is false, so the chart shows
        // the percentages computed above as given rather than recomputing them.
        data.setValueFormatter(new PercentFormatter());

        mPieChart1.setData(data);
        // Passing null clears any slice still highlighted from a tap on the previous data.
        mPieChart1.highlightValues(null);
        mPieChart1.invalidate();

    }

    private void setPieCharView() {

        // Only styling is set here and no data is read, so calling it on every refresh just
        // reapplies the same settings.
        mPieChart1.setUsePercentValues(false);
        mPieChart1.getDescription().setEnabled(false);
        mPieChart1.setBackgroundColor(Color.WHITE);
        mPieChart1.setExtraOffsets(40, 10, 10, 10);
        mPieChart1.setDragDecelerationFrictionCoef(0.95f);

        mPieChart1.setRotationAngle(0);
        // disable rotation of the chart by touch
        mPieChart1.setRotationEnabled(false);
        mPieChart1.setHighlightPerTapEnabled(true);

        mPieChart1.setDrawEntryLabels(true);
        mPieChart1.setEntryLabelColor(Color.WHITE);
        mPieChart1.setEntryLabelTextSize(10f);

        mPieChart1.setDrawHoleEnabled(true);
        //轉盤半徑
        mPieChart1.setHoleRadius(28f);
        // Hole and transparent-circle radii are percentages of the pie radius. The 31 circle shows
        // as a thin ring just outside the 28 hole.
        mPieChart1.setTransparentCircleRadius(31f);
        mPieChart1.setTransparentCircleColor(Color.BLACK);
        mPieChart1.setTransparentCircleAlpha(50);

        mPieChart1.setHoleColor(Color.WHITE);

        mPieChart1.setDrawCenterText(true);
        mPieChart1.setCenterText("Test");
        mPieChart1.setCenterTextSize(10f);
        mPieChart1.setCenterTextColor(Color.RED);
    }

    private void setPieCharLegend() {

        //標籤設定
        Legend l = mPieChart1.getLegend();
        // The legend lists one entry per slice with its bucket label. It is drawn outside the pie,
        // top left, in a vertical column with wrapping.
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setForm(Legend.LegendForm.DEFAULT);
        l.setFormSize(10f);
        l.setFormToTextSpace(10f);
        l.setDrawInside(false);
        l.setWordWrapEnabled(true);
        l.setXEntrySpace(10f);
        l.setYEntrySpace(8f);
        l.setYOffset(0f);
        l.setTextSize(14f);
        l.setTextColor(Color.parseColor("#ff9933"));
    }

    //    第一個折線圖
    private void setLineChar1Data() throws JSONException {
        if (list == null) {
            return;
        }

        // Systolic and diastolic points share the x value i, the row's position in the filtered
        // list. The x axis therefore counts readings rather than dates, and point i of both lines
        // comes from the same row.
        ArrayList<Entry> yData_sys = new ArrayList<>();
        ArrayList<Entry> yData_dia = new ArrayList<>();

        final String selectedValue = type2_spinner.getSelectedItem().toString();
        List<JSONObject> jalist = new ArrayList<JSONObject>();
        if (selectedValue.equalsIgnoreCase("全部")) {
            jalist = list;
        } else {
            for (int i = 0; i < list.size(); i++) {
                JSONObject jo = list.get(i);
                if (jo.getString("Time_frame_name").equalsIgnoreCase(selectedValue) ||
                        jo.getString("Meal_period_name").equalsIgnoreCase(selectedValue)) {
                    jalist.add(jo);
                }
            }
        }

        for(int i = 0; i < jalist.size(); i++){
            JSONObject jo = jalist.get(i);
            float value1 = Float.parseFloat(jo.getString("Blutdruck_shrink"));
            yData_sys.add(new Entry(i, value1));

            float value2 = Float.parseFloat(jo.getString("Blutdruck_diastolic"));
            yData_dia.add(new Entry(i, value2));
        }
        // create a data object 未設定X軸data
        if (lineChart1.getData() != null && lineChart1.getData().getDataSetCount() > 0) {
            ((LineDataSet) lineChart1.getData().getDataSetByIndex(0)).setValues(yData_sys);
            ((LineDataSet) lineChart1.getData().getDataSetByIndex(1)).setValues(yData_dia);
            // After the first build, later refreshes only swap the values of data sets 0 and 1,
            // keeping their styling. notifyDataChanged recomputes the data's ranges, and the chart
            // call updates the axes before the redraw below.
            lineChart1.getData().notifyDataChanged();
            lineChart1.notifyDataSetChanged();

        } else {
            // On the first call the two styled data sets are created, systolic then diastolic. The
            // reuse branch above relies on that order.
            LineDataSet set1 = new LineDataSet(yData_sys, "收縮壓趨勢");

            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            set1.setColor(Color.BLUE);
            set1.setCircleColor(Color.BLUE);

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);

            // customize legend entry
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // text size of values
            set1.setValueTextSize(9f);

            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set1.setDrawFilled(true);

            // set color of filled area
            set1.setFillColor(Color.LTGRAY);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);

            LineDataSet set2 = new LineDataSet(yData_dia, "舒張壓趨勢");

            set2.setDrawIcons(false);

            // draw dashed line
            set2.enableDashedLine(10f, 5f, 0f);

            set2.setColor(Color.DKGRAY);
            set2.setCircleColor(Color.DKGRAY);

            // line thickness and point size
            set2.setLineWidth(1f);
            set2.setCircleRadius(3f);

            // draw points as solid circles
            set2.setDrawCircleHole(false);

            // customize legend entry
            set2.setFormLineWidth(1f);
            set2.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set2.setFormSize(15.f);

            // text size of values
            set2.setValueTextSize(9f);

            // draw selection line as dashed
            set2.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set2.setDrawFilled(true);

            // set color of filled area
            set2.setFillColor(Color.GREEN);

            dataSets.add(set2); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            lineChart1.setData(data);

        }

        // no description text
        lineChart1.setDescription(null);

        lineChart1.setPinchZoom(false);

        lineChart1.setClickable(false);
        lineChart1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps x labels on whole numbers, matching the integer row positions.
        lineChart1.getXAxis().setGranularity(1f);
        lineChart1.getAxisRight().setEnabled(false); //設定是否顯示右邊的Y軸
        lineChart1.invalidate();

    }

    /**
     * Min, max and average of the Heartbeat field of the rows matching type3. Despite the variable
     * names, these hold heart rates. The same sentinel and empty-list handling apply as in the pie
     * statistics.
     */
    private void setHeartBeatData() throws JSONException {
        if (list == null) {
            return;
        }

        // Same filter as the pie but read from type3, so type3's choice affects only the three
        // heart-rate texts.
        final String selectedValue = type3_spinner.getSelectedItem().toString();
        List<JSONObject> jalist = new ArrayList<JSONObject>();
        if (selectedValue.equalsIgnoreCase("全部")) {
            jalist = list;
        } else {
            for (int i = 0; i < list.size(); i++) {
                JSONObject jo = list.get(i);
                if (jo.getString("Time_frame_name").equalsIgnoreCase(selectedValue) ||
                        jo.getString("Meal_period_name").equalsIgnoreCase(selectedValue)) {
                    jalist.add(jo);
                }
            }
        }

        String [] xyArray = new String[]{"偏低", "稍低", "正常", "稍高", "過高"};
        int minLineChartSysCount = 0;
        float minLineChartSysNum = 10000;
        float maxLineChartSysNum = 0;
        float medLineChartSysMum = 0;
        for(int i = 0; i < jalist.size(); i++){
            JSONObject jo = jalist.get(i);

            minLineChartSysCount++;
            // A row without a numeric Heartbeat throws before any text is set, leaving the three
            // texts at their previous values. Example: rates 70, 80 and 90 give 70.0, 90.0 and an
            // average of 80.0.
            float sysNum = Float.parseFloat(jo.getString("Heartbeat"));
            minLineChartSysNum = Math.min(minLineChartSysNum, sysNum);
            maxLineChartSysNum = Math.max(maxLineChartSysNum, sysNum);
            medLineChartSysMum += sysNum;
        }

        min3Text.setText(minLineChartSysCount > 0 ? "" + minLineChartSysNum : "");
        max3Text.setText(minLineChartSysCount > 0 ? "" + maxLineChartSysNum : "");
        value3Text.setText(minLineChartSysCount > 0 ? ""+(medLineChartSysMum/minLineChartSysCount) : "");
    }

//    第二個折線圖
    private void setLineChar2Data() throws JSONException {
        if (list == null) {
            return;
        }

        ArrayList<Entry> yData_sys = new ArrayList<>();

        final String selectedValue = type4_spinner.getSelectedItem().toString();
        List<JSONObject> jalist = new ArrayList<JSONObject>();
        if (selectedValue.equalsIgnoreCase("全部")) {
            jalist = list;
        } else {
            for (int i = 0; i < list.size(); i++) {
                JSONObject jo = list.get(i);
                if (jo.getString("Time_frame_name").equalsIgnoreCase(selectedValue) ||
                        jo.getString("Meal_period_name").equalsIgnoreCase(selectedValue)) {
                    jalist.add(jo);
                }
            }
        }

        // One heart-rate point per row of the type4 filter, again indexed by position in the
        // filtered list.
        for(int i = 0; i < jalist.size(); i++){
            JSONObject jo = jalist.get(i);
            float value1 = Float.parseFloat(jo.getString("Heartbeat"));
            yData_sys.add(new Entry(i, value1));
        }
        // create a data object 未設定X軸data
        if (lineChart2.getData() != null && lineChart2.getData().getDataSetCount() > 0) {
            ((LineDataSet) lineChart2.getData().getDataSetByIndex(0)).setValues(yData_sys);
            // Reuse swaps only data set 0, the single set created in the branch below.
            lineChart2.getData().notifyDataChanged();
            lineChart2.notifyDataSetChanged();

        } else {
            LineDataSet set1 = new LineDataSet(yData_sys, "心跳趨勢");

            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            set1.setColor(Color.BLUE);
            set1.setCircleColor(Color.BLUE);

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);

            // customize legend entry
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // text size of values
            set1.setValueTextSize(9f);

            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set1.setDrawFilled(true);

            // set color of filled area
            set1.setFillColor(Color.LTGRAY);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            lineChart2.setData(data);

        }

        // no description text
        lineChart2.setDescription(null);

        lineChart2.setPinchZoom(false);

        lineChart2.setClickable(false);

        lineChart2.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart2.getXAxis().setGranularity(1f);
        lineChart2.getAxisRight().setEnabled(false); //設定是否顯示右邊的Y軸
        lineChart2.invalidate();

    }


    @SuppressWarnings("unused")
    protected void webapi_queryBlutdruckList() {
        // The only parameter sent is the patient's record number. The reply arrives in success or
        // fail, and success processes it under queryBlutdruckList.
        Api_pub api = new Api_pub(this);
        Map<String, String> params = new HashMap<>();

        params.put("medical_record_sno", accountData.getMedical_record_sno());  //病歷號
        // This query uses getVGHTaichungURLBase, while the entry log uses getTargetURLBase.
        api.queryBlutdruckList(globals.getVGHTaichungURLBase(), params);
    }

    public void setTop(String modelName) {
        // Populate the top bar.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The first call adds the top bar. A later call replaces it and records a back-stack
        // entry.
        Fragment top = fm.findFragmentById(R.id.modeltopLayout);

        int unread = 22;
        TopFragment fragment = TopFragment.newInstance(modelName, unread);

        if (top == null) {
            ft.add(R.id.modeltopLayout, fragment, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, fragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /*
     * setMenu
     * */
    private void setMenu() {
        // Populate the menu.
        android.app.FragmentManager fm2 = getFragmentManager();
        // The menu uses the framework fragment manager rather than the support one used for the
        // top and tab bars. Its replacement records no back-stack entry.
        android.app.FragmentTransaction ft2 = fm2.beginTransaction();
        android.app.Fragment menulist = fm2.findFragmentById(R.id.menulist);

        // A package name containing KingMedTMCA selects MenuListKing. Otherwise MenuList is built
        // and also kept in the menu field.
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menuKing = new MenuListKing(this);

            if (menulist == null) {
                ft2.add(R.id.menulist, menuKing);
                ft2.commit();
            } else {
                ft2.replace(R.id.menulist, menuKing);
                ft2.commit();
            }
        } else {
            menu = new MenuList(this);
            if (menulist == null) {
                ft2.add(R.id.menulist, menu);
                ft2.commit();
            } else {
                ft2.replace(R.id.menulist, menu);
                ft2.commit();
            }
        }
    }

    public void setTab(List<JSONObject> list) {
        // Populate the tab bar.
        FragmentManager fm3 = getSupportFragmentManager();
        FragmentTransaction ft3 = fm3.beginTransaction();
        Fragment ftab = fm3.findFragmentById(R.id.modeltabLayout);

        String[] sa;
        // Labels come from each row's Physical_type_name, in list order.
        if (list.size() > 0) {
            sa = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                JSONObject jo = list.get(i);
                try {
                    // A row lacking Physical_type_name prints the exception and leaves its label
                    // null.
                    sa[i] = jo.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // An empty list still yields one tab, labelled 全部.
            sa = new String[]{"全部"};
        }
        int itemCount = globals.getTabItemCountPerView();

        // The visible count is the smaller of the label count and the per-view count. Example:
        // with a per-view count of 5, three labels show 3 and eight labels show 5. Index 0 starts
        // selected.
        tabFragment = TabFragment.newInstance(sa, 0, sa.length < itemCount ? sa.length : itemCount);

        if (ftab == null) {
            ft3.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft3.commit();
        } else {
            ft3.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft3.addToBackStack(TopFragment.class.getSimpleName());
            ft3.commit();
        }
    }

    @Override
    public void topLeftClick() {
        // globals.exit receives this activity's local class name before the activity finishes.
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void selectTab(int postion) {
        // Tab-bar selections are ignored; on this screen tab changes come only from the three
        // layout tabs.
        return;
    }

    @Override
    public void drawerCallback(int postion) {
        // The position indexes the shared model map. The entry's modelName chooses the screen
        // ModelUtil opens, and the entry is passed along; a missing modelName prints the exception
        // and stays here.
        JSONObject jo = globals.getModelMap().get(postion);

        try {
            ModelUtil.drawerGoToActivity(this, jo.getString("modelName"), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back always goes through topLeftClick, so the back key never pops entries that setTop or
        // setTab added to the back stack.
        topLeftClick();
    }

}
