/*
 * Shows a health dashboard for one member picked from a spinner, with a bar chart of one day's
 * five measurements or a line chart over the current week or month, plus icons that open related
 * modules. Startup wires views, listeners, the title fragment and the side menu, then asks the
 * server for the account's members. The member reply fills the spinner, and picking a member
 * stores userData and nour_member_sno and requests that member's records for the range in apimode.
 * The records reply is drawn with the bar or line chart. The day, week and month buttons and the
 * module icons share one 1000 ms click timestamp.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.MallListActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.model.recruitment.RecruitmentListActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure.DailyMeasureMemberListActivity;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

/**
 * Serves as the web API callback, the drawer menu callback and the title bar callback, so replies
 * from Api_pub, drawer picks and title bar taps all land in this activity.
 */
public class WiseHealthHomepageActivity extends AppCompatActivity implements DrawerCallback,Callback_WebApi, TopInterface {
    private static final String TAG = "HomepageActivity";
    private Globals globals;
    private AccountData accountData;
    private JSONObject userData;
    private JSONArray userArray;
    private BarChart barChart ;
    private LineChart lineChart ;
    private TextView monthBtn,weekBtn,todayBtn,dateText,memberText,heightText,weightText;
    private DrawerLayout drawer;
    private MenuList menu;
    private String apimode = "1";
    private String modelName;
    private String nour_member_sno;
    private Spinner roleSpinner;
    /**
     * Parallel arrays indexed 0 to 4: colors[i] is the bar, line and legend colour for the
     * measurement named libs[i], and both charts place measurements in the same order.
     */
    final String[] colors = {"#001eff","#ff0000","#9600b9","#00b90a","#00aab9"};
    final String [] libs = {"握力","血糖值","體溫", "收縮壓" , "舒張壓"};
    /**
     * The y axis runs from 0 to maxValue on both charts, with maxValue/devide labels, which is
     * 140/20 = 7 with these values.
     */
    float maxValue = 140 ;
    int devide = 20 ;
    /**
     * Shared by the three range buttons and goToActivity, so a tap on any of them blocks all the
     * others for one second.
     */
    private long mLastClickTime = 0;

    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName){
            case "queryuser":
                setQueryUser(para);
                break;
            case "healthRecordToTime":
                setChartData(para) ;
                break;
            default:break;
        }

    }

    @Override
    public void fail(JSONObject para, String ApiName) {
        Logs.e(TAG,"ApiName = " + ApiName + " para = " + para);
        switch (ApiName){
            case "queryuser":
                Toast.makeText(this, "查詢成員失敗", Toast.LENGTH_LONG).show();
                break;
            case "healthRecordToTime":
                Toast.makeText(this, "查詢量測記錄失敗", Toast.LENGTH_LONG).show();
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wise_health_homepage2);
        initail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webapi_queryuser();
    }

    /**
     * The order matters: the title needs the intent extra, listeners and layouts need the views
     * found first, and the legend row uses globals, which is set on the first line.
     */
    private void initail(){
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        setLayout();
        setMenu();
        webapi_queryuser();
        setLibLayout();
    }
    private void getDataFromIntent(){
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
        setTop(modelName);
    }
    /**
     * Each range button ignores taps within one second of the last tap, ignores a tap on itself
     * when already selected, then sets apimode ("1" day, "2" week, "3" month), selects itself
     * alone and reloads the chart.
     */
    private void setListener(){
        todayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (todayBtn.isSelected())return;
                apimode = "1" ;
                todayBtn.setSelected(true);
                weekBtn.setSelected(false);
                monthBtn.setSelected(false);
                getChartData();
            }
        });
        weekBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (weekBtn.isSelected())return;
                apimode = "2" ;
                weekBtn.setSelected(true);
                todayBtn.setSelected(false);
                monthBtn.setSelected(false);
                getChartData();
            }
        });
        monthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (monthBtn.isSelected())return;
                apimode = "3" ;
                todayBtn.setSelected(false);
                weekBtn.setSelected(false);
                monthBtn.setSelected(true);
                getChartData();
            }
        });
    }
    /**
     * 功能模組跳頁管理
     * @param modelName 模組名
     */
    private void goToActivity(String modelName,JSONObject para){

        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent();
        switch (modelName){
            case "人力媒合":
                intent.setClass(this, RecruitmentListActivity.class);
                intent.putExtra("pingtai_type","B");
                intent.putExtra("model",para.toString());
                break;
            case "送餐服務":
                intent = new Intent(this, MallListActivity.class);
                intent.putExtra("model",para.toString());
                break;
            case "每日檢測":
                intent = new Intent(this, DailyMeasureMemberListActivity.class);
                break;
            case "衛教影片":
                intent = new Intent(this, WiseHealthVideoListActivity.class);
                break;
            case "食養資訊":
                intent = new Intent(this, WiseHealthInfoListActivity.class);
                break;
            default:return;
        }
        // Every opened module gets the module name, the selected member number and, once a member
        // is picked, a copy of the member JSON.
        intent.putExtra("modelName",modelName);
        intent.putExtra("nour_member_sno",nour_member_sno);
        try {
            if (userData != null){
                // The member is re-parsed from its string form, so blanking nour_img_name changes
                // only the copy that is sent and leaves userData as it was.
                JSONObject json = new JSONObject(userData.toString());
                json.put("nour_img_name","");
                intent.putExtra("userdata",json.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    private void setFindViewById(){
        barChart = findViewById(R.id.barChart) ;
        lineChart = findViewById(R.id.chart1) ;
        roleSpinner = findViewById(R.id.roleSpinner);
        todayBtn = findViewById(R.id.todayBtn);
        weekBtn = findViewById(R.id.weekBtn);
        monthBtn = findViewById(R.id.monthBtn);
        dateText = findViewById(R.id.dateText);
        memberText = findViewById(R.id.memberText);
        heightText = findViewById(R.id.heightText);
        weightText = findViewById(R.id.weightText);
        // Day mode is the starting range, matching apimode's initial "1".
        todayBtn.setSelected(true);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Checks the reply in order (non-empty array, status not "0", a list key, a non-empty list)
     * and toasts the first problem. A missing status counts as "0". Day mode then charts only the
     * first record as bars; week and month pass the whole list to the line chart.
     */
    private void setChartData(JSONArray jsonArray) throws JSONException {
        if (jsonArray.length() < 1){
            Toast.makeText(this, "查詢量測記錄無回傳值", Toast.LENGTH_LONG).show();
            return ;
        }

        JSONObject object = jsonArray.getJSONObject(0) ;
        String status = object.has("status") ? object.getString("status") : "0" ;
        if (status.equals("0")){
            String err_msg = object.has("err_msg") ? object.getString("err_msg") : "未知錯誤，status = 0" ;
            Toast.makeText(this, err_msg, Toast.LENGTH_LONG).show();
            return ;
        }
        if (!object.has("list")){
            Toast.makeText(this, "查詢量測記錄無list陣列", Toast.LENGTH_LONG).show();
            return ;
        }

        JSONArray list = object.getJSONArray("list") ;
        if (list.length() < 1){
            Toast.makeText(this, "查詢量測記錄list陣列為空", Toast.LENGTH_LONG).show();
            // Day mode reads the first record; week and month clear the line chart below.
            if (apimode.equals("1")) return ;
        }
        if (apimode.equals("1"))setBarChart(list.getJSONObject(0));
        else setLineChart(list);
    }

    /**
     * Uses the same checks as setChartData, then keeps the member list in userArray and fills the
     * spinner with each member's name, falling back to "unknown". Spinner positions match
     * userArray indices because both come from the same list in the same order.
     */
    private void setQueryUser(JSONArray jsonArray) throws JSONException {
        if (jsonArray.length() < 1){
            Toast.makeText(this, "查詢成員無回傳值", Toast.LENGTH_LONG).show();
            return ;
        }
        JSONObject object = jsonArray.getJSONObject(0) ;
        String status = object.has("status") ? object.getString("status") : "0" ;
        if (status.equals("0")){
            String err_msg = object.has("err_msg") ? object.getString("err_msg") : "未知錯誤，status = 0" ;
            Toast.makeText(this, err_msg, Toast.LENGTH_LONG).show();
            return ;
        }

        if (!object.has("list")){
            Toast.makeText(this, "查詢成員無list陣列", Toast.LENGTH_LONG).show();
            return ;
        }

        JSONArray list = object.getJSONArray("list") ;
        userArray = list ;
        ArrayList<String> roleArray = new ArrayList<>();
        for (int i = 0 ; i < list.length() ; i++){
            JSONObject member = list.getJSONObject(i) ;
            String roleString = member.has("nour_member_name") ? member.getString("nour_member_name") : "unknown" ;
            roleArray.add(roleString);
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, roleArray);
        roleSpinner.setAdapter(arrayAdapter);
        // Android normally reports a selection once the new adapter is laid out, so the first
        // member's data and chart load without a tap.
        roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("onItemSelected position = " + position);
                if (userArray == null) return ;

                try {
                    JSONObject member = userArray.getJSONObject(position);
                    System.out.println("member = " + member);
                    // userData is assigned before nour_member_sno is read; if that key is missing,
                    // getString throws, so userData changes while the member number and chart stay
                    // as they were.
                    userData = member ;
                    nour_member_sno = member.getString("nour_member_sno") ;
                    String name = member.has("nour_member_name") ? member.getString("nour_member_name") : "unknown" ;
                    String height = member.has("nour_member_height") ? member.getString("nour_member_height") : "0" ;
                    String weight = member.has("nour_member_age") ? member.getString("nour_member_age") : "0" ;
                    memberText.setText(name);
                    heightText.setText(height);
                    weightText.setText(weight);
                    getChartData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Builds the date range for the current apimode and shows it above the chart. In day mode the
     * start and end are both today's date from DateTools, and the label adds the weekday. Week
     * mode starts at this week's Sunday: on a Wednesday the calendar moves back three days. Month
     * mode starts at day 1 of the current month. Both week and month end on today.
     */
    private void getChartData(){
        String nowDate = DateTools.getNowDate(8);
        String endDate = DateTools.getDateFormat(nowDate,false,"7") ;
        String startDate = endDate ;
        if (apimode.equals("2")){
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
            startDate = simpleDateFormat.format(calendar.getTime());
            System.out.println("start_time = " + startDate);
        }
        if (apimode.equals("3")){
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
            startDate = simpleDateFormat.format(calendar.getTime());
            System.out.println("start_time = " + startDate);
        }

        String str = apimode.equals("1") ? endDate.concat(DateTools.getWeek(nowDate,"(星期",")")) : startDate.concat("~").concat(endDate);
        dateText.setText(str);
        // The request goes out with whatever nour_member_sno the last spinner selection stored.
        webapi_healthRecordToTime(startDate,endDate);
    }

    /**
     * Builds the legend row: one inflated item per measurement, each a fifth of the device width
     * (1080 px gives 216 px), with its name and its colour swatch.
     */
    private void setLibLayout(){
        LinearLayout libLayout = findViewById(R.id.libLayout) ;
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(globals.getDeviceWidth()/libs.length, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0 ; i < libs.length ; i++){
            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.activity_daily_measure_line_chart_lib_item,null);
            item.setLayoutParams(params);
            TextView revText = item.findViewById(R.id.revText) ;
            TextView colorText = item.findViewById(R.id.colorText) ;
            revText.setText(libs[i]);
            colorText.setBackgroundColor(Color.parseColor(colors[i]));
            libLayout.addView(item);
        }
    }
    /**
     * Plots each record as x position i (its index in the list) on five lines, one per
     * measurement. Missing fields count as 0, while a value that is not numeric makes
     * Float.parseFloat throw a NumberFormatException that is not caught here.
     */
    private void setLineChart(JSONArray jsonArray) throws JSONException {
        barChart.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);
        // Clears the old data first, so an empty list still leaves a blank line chart instead of
        // the previous lines.
        lineChart.setData(new LineData());
        lineChart.invalidate();
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawBorders(false);
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.getLayoutParams().height = globals.getDeviceheight()/2;
        lineChart.setExtraTopOffset(20f);
        lineChart.setExtraRightOffset(20f);
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.getAxisRight().setDrawLabels(false);
        lineChart.getAxisLeft().setDrawLabels(true);
        final ArrayList<String> xLabel = new ArrayList<> ();
        YAxis yAxis = lineChart.getAxisLeft() ;
        yAxis.setTextSize(18f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(maxValue);
        yAxis.setLabelCount((int)(maxValue/devide));
        YAxis rightAxis = lineChart.getAxisRight() ;
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        Map<Integer,ArrayList<Entry>> datas = new HashMap<>();
        datas.put(0,new ArrayList<>());
        datas.put(1,new ArrayList<>());
        datas.put(2,new ArrayList<>());
        datas.put(3,new ArrayList<>());
        datas.put(4,new ArrayList<>());
        // Week labels are weekday names and month labels come from DateTools format "3", both from
        // the day field with dashes removed. apimode is always "2" or "3" here, so each record
        // adds exactly one label.
        for (int i = 0 ; i < jsonArray.length() ; i++){
            JSONObject object = jsonArray.getJSONObject(i) ;
            String hand =object.has("nour_Gripper_value") ? object.getString("nour_Gripper_value") : "0" ;
            String sugar =object.has("blood_glucose_level") ? object.getString("blood_glucose_level") : "0" ;
            String temp =object.has("temperature") ? object.getString("temperature") : "0" ;
            String HBP =object.has("nour_blood_contraction") ? object.getString("nour_blood_contraction") : "0" ;
            String LBP =object.has("nour_blood_diastolic") ? object.getString("nour_blood_diastolic") : "0" ;
            String day = object.has("day") ? object.getString("day") : "0" ;
            if (apimode.equals("2"))xLabel.add(DateTools.getWeek(day.replaceAll("-",""),"",""));
            else if (apimode.equals("3"))xLabel.add(DateTools.getDateFormat(day.replaceAll("-",""),false,"3"));
            datas.get(0).add(new Entry(i,Float.parseFloat(hand)));
            datas.get(1).add(new Entry(i,Float.parseFloat(sugar)));
            datas.get(2).add(new Entry(i,Float.parseFloat(temp)));
            datas.get(3).add(new Entry(i,Float.parseFloat(HBP)));
            datas.get(4).add(new Entry(i,Float.parseFloat(LBP)));
        }

        System.out.println("xLabel = " + xLabel);
        // A single record cannot form a line, so it is drawn as the five bars instead; this
        // switches the visible chart to the bar chart.
        if (xLabel.size() == 1){
            setBarChart(jsonArray.getJSONObject(0));
            return;
        }
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setTextSize(14f);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setDrawLabels(true);
        if (apimode.equals("2"))xAxis.setLabelCount(xLabel.size(),true);
        // Week mode shows one label per day; month mode shows at most 7. For example, 20 records
        // give 7 forced labels and 5 records give 5.
        if (apimode.equals("3"))xAxis.setLabelCount(xLabel.size() < 7 ? xLabel.size() : 7, true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is the record index used as x above, so it selects that record's
                // label.
                return xLabel.get((int)value);
            }
        });
        // Each line's colour is looked up by its key, so colours match the legend whatever order
        // the HashMap returns the keys in.
        for (Integer key : datas.keySet()){
            ArrayList<Entry> entries = datas.get(key) ;
            LineDataSet set1 = new LineDataSet(entries,"");
            set1.setLineWidth(2.5f);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            set1.setColor(Color.parseColor(colors[key]));
            dataSets.add(set1);
        }
        LineData data = new LineData(dataSets);
        lineChart.setData(data);
        lineChart.invalidate();
    }
    /**
     * Draws one record as five bars at x = 0 to 4 in libs order, labelled with libs and coloured
     * colors[i] in that order, and hides the line chart.
     */
    private void setBarChart(JSONObject object) throws JSONException {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Light.ttf");

        barChart.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
        barChart.setBackgroundColor(Color.WHITE);
        barChart.getLayoutParams().height = globals.getDeviceheight()/2;
        barChart.setExtraTopOffset(20f);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.getLegend().setEnabled(false);
        barChart.getAxisRight().setDrawLabels(false);
        barChart.setTouchEnabled(false);
        final ArrayList<String> xLabel = new ArrayList<>(Arrays.asList(libs));
        XAxis xAxis = barChart.getXAxis() ;
        xAxis.setEnabled(true);
        xAxis.setLabelCount(5);
        xAxis.setTextSize(18f);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xLabel.get((int)value);
            }
        });
        YAxis yAxis = barChart.getAxisLeft() ;
        yAxis.setTextSize(18f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(maxValue);
        yAxis.setLabelCount((int)(maxValue/devide));
        YAxis rightAxis = barChart.getAxisRight() ;
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        ArrayList<BarEntry> entries = new ArrayList<>();
        // A parse failure keeps the bars added before it and shows a toast, so the chart is drawn
        // with fewer than five bars.
        try {
            String hand =object.has("nour_Gripper_value") ? object.getString("nour_Gripper_value") : "0" ;
            String sugar =object.has("blood_glucose_level") ? object.getString("blood_glucose_level") : "0" ;
            String temp =object.has("temperature") ? object.getString("temperature") : "0" ;
            String HBP =object.has("nour_blood_contraction") ? object.getString("nour_blood_contraction") : "0" ;
            String LBP =object.has("nour_blood_diastolic") ? object.getString("nour_blood_diastolic") : "0" ;
            entries.add(new BarEntry(0,Float.parseFloat(hand)));
            entries.add(new BarEntry(1,Float.parseFloat(sugar)));
            entries.add(new BarEntry(2,Float.parseFloat(temp)));
            entries.add(new BarEntry(3,Float.parseFloat(HBP)));
            entries.add(new BarEntry(4,Float.parseFloat(LBP)));
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "產生圖表時，資料有誤", Toast.LENGTH_LONG).show();
        }
        BarDataSet dataSet = new BarDataSet(entries,"");
        int[] ks = new int[colors.length];
        for (int i = 0; i < colors.length ; i++){
            ks[i] = Color.parseColor(colors[i]);
        }
        dataSet.setColors(ks);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(18f);
        data.setValueTypeface(tf);
        // Bar width is a fraction of the one-unit spacing between x positions, so each bar takes
        // 30% of its slot.
        data.setBarWidth(0.3f);
        barChart.setData(data);
        barChart.invalidate();
    }
    /**
     * The daily measure icon is shown and made clickable only when the package name contains
     * "King"; otherwise it is hidden. The module icons come from
     * globals.getModel("wiseHealth_sub"), and each has weight 1 in its row, so icons in a row
     * share its width equally.
     */
    private void setLayout(){

        LinearLayout mallLayout3 = (LinearLayout) findViewById(R.id.mallLayout3);
        LinearLayout mallLayout = (LinearLayout) findViewById(R.id.mallLayout);
        LinearLayout mallLayout2 = (LinearLayout) findViewById(R.id.mallLayout2);
        if (getPackageName().contains("King")){
            mallLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToActivity("每日檢測",null);
                }
            });
        }else {
            mallLayout3.setVisibility(View.GONE);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1);
        List<JSONObject> modelList = globals.getModel("wiseHealth_sub") ;

        for (int i = 0; i < modelList.size(); i++) {
            final JSONObject para = modelList.get(i);

            // A module missing its image or modelName key is skipped, and the next one still gets
            // its row slot by index.
            try{
                int imageId = para.getInt("image");
                final String modelName = para.getString("modelName");

                ImageView imageView = (ImageView) inflater.inflate(R.layout.activity_homepage_item, null);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("name = " + modelName);
                        goToActivity(modelName,para);
                    }
                });
                imageView.setImageResource(imageId);
                imageView.setLayoutParams(params);
                // The first four modules go in the first row and the rest in the second. For
                // example, six modules give four quarter-width icons, then two half-width icons.
                if (i<4) mallLayout.addView(imageView);
                else mallLayout2.addView(imageView);
            }catch (JSONException e){
                e.printStackTrace();
            }

        }

    }
    /**
     * Adds the title fragment if the slot is empty; otherwise it replaces it and puts the swap on
     * the back stack.
     */
    public void setTop(String title){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment newFragment = TopFragment.newInstance(title, 14);
        if (fragment == null){
            ft.add(R.id.modeltopLayout,newFragment,TopFragment.class.getName());
            ft.commit();
        }else {
            ft.replace(R.id.modeltopLayout,newFragment,TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }
    /**
     * Uses the framework fragment manager, not the support one, for the side menu. Packages whose
     * name contains "KingMedTMCA" get MenuListKing in a local variable, so the menu field is set
     * only in the other branch. Such packages also contain "King", so setLayout shows the daily
     * measure icon for them.
     */
    private void setMenu(){
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        android.app.Fragment fragment = fm.findFragmentById(R.id.menulist);
        if (getPackageName().contains("KingMedTMCA")){
            MenuListKing menu = new MenuListKing(this);
            if(fragment == null){
                ft.add(R.id.menulist, menu);
                ft.commit();
            }else {
                ft.replace(R.id.menulist,menu);
                ft.commit();
            }
        }else {
            menu = new MenuList(this);
            if(fragment == null){
                ft.add(R.id.menulist, menu);
                ft.commit();
            }else {
                ft.replace(R.id.menulist,menu);
                ft.commit();
            }
        }

    }

    /**
     * Asks for the members of the logged-in account. The reply comes back through success or fail
     * under the name "queryuser", because this activity is passed to Api_pub as its callback.
     */
    protected void webapi_queryuser(){
        Api_pub api = new Api_pub(this);
        Map<String,String> child = new HashMap<>();
        child.put("user_sno",accountData.getUserid());
        api.queryuser(globals.getTargetURLBase(),child);
    }
    /**
     * Asks for the selected member's records between the two dates; the reply comes back under the
     * name "healthRecordToTime".
     */
    protected void webapi_healthRecordToTime(String start_time,String end_time){
        Api_pub api = new Api_pub(this);
        Map<String,String> child = new HashMap<>();
        child.put("nour_member_sno",nour_member_sno) ;
        child.put("start_time",start_time) ;
        child.put("end_time",end_time) ;
        api.healthRecordToTime(globals.getTargetURLBase(),child);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back key press: an open drawer is closed, otherwise the activity
        // removes itself from globals and finishes. Returning true keeps the key from the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK &&event.getRepeatCount() == 0){
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)){
                drawer.closeDrawer(Gravity.START);
            }else {
                doBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Removes this activity from the globals activity list before finishing.
     */
    public void doBack(){
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Closes an open drawer instead of leaving the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)){
            drawer.closeDrawer(Gravity.START);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void drawerCallback(int position) {
        JSONObject para = globals.getModelMap().get(position);
        try {
            String string = para.getString("modelName");
            if(string.equals(modelName)){
                return ;
            }
            if(ModelUtil.drawerGoToActivity(this, string, para)){
                globals.exit(getLocalClassName());
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void topLeftClick() {
        drawer.openDrawer(Gravity.START);
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }
}
