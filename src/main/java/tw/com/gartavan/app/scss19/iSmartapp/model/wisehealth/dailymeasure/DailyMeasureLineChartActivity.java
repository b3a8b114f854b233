/*
 * Shows one member's blood pressure readings as two series, values from nour_blood_contraction and
 * nour_blood_diastolic, in either a day view (scatter chart by minute) or a 7-day view (line chart
 * by record). initail wires up the views and legend, then getChartData picks the request from
 * chartType and nowDay. Api_pub answers through success or fail, and success passes the reply to
 * setChartData or setScatterChartData. Those check the reply envelope before setLineChart or
 * setScatterChart draw it. The arrows, the day and week buttons and the reply handlers share
 * nowDay, chartType and mLastClickTime.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

/**
 * Implements Callback_WebApi so Api_pub can hand results to success and fail; of the other
 * interface methods shown here, only topLeftClick does anything.
 */
public class DailyMeasureLineChartActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback, ViewPagerInterface {
    private final static String TAG = "DailyMeasureLineChartActivity";

    //UI
    private LineChart lineChart;
    private ScatterChart scatterChart;
    private LinearLayout libLayout;
    private ImageView rightBtn, leftBtn;
    private Button btn_week, btn_day;
    private TextView dateText;
    //Params
    private Globals globals;
    private AccountData accountData;
    private List<JSONObject> list;
    private String nour_member_sno;
    /**
     * colors and libs are index-aligned: index 0 is the contraction series and index 1 the
     * diastolic series, in the legend and in both charts.
     */
    final String[] colors = {"#00b90a", "#00aab9"};
    final String[] libs = {"收縮壓", "舒張壓"};
    String[] axisData = {"12/1", "12/2", "12/3", "12/4", "12/5", "12/6", "12/7"};
    float maxValue = 140;
    /**
     * Day the current view ends on; getChartData moves it, and setScatterChart reads it back as
     * yyyyMMdd by fixed substrings.
     */
    private String nowDay = DateTools.getNowDate(8);
    /**
     * SystemClock.elapsedRealtime of the last accepted getChartData call; starting at 0 lets the
     * first arrow tap through unless the device booted less than a second ago.
     */
    private long mLastClickTime = 0;
    private LinearLayout chartlayout, scatterchartlayout;
    /**
     * 0 is the day view (scatter chart, getMeasure) and 1 the week view (line chart,
     * healthRecordToTime); it starts at 0, so the first load is the day view.
     */
    private int chartType = 0;
    private String modelName;

    //Tabbar
    @Override
    public void selectTab(int tabIndex) {

    }

    //GridView
    @Override
    public void gridviewCallback(int itemIndex) {

    }

    @Override
    public void picClick(int itemIndex) {

    }

    //Top
    @Override
    public void topLeftClick() {
        // Tells Globals this activity is leaving before closing it, matching the addActivity call
        // in initail.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    //Call Back
    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName);
        // Routes by the API name Api_pub reports; both line-chart APIs go through the same
        // setChartData checks, and names not listed here are ignored.
        switch (apiName) {
            case "signlife": //量測數據 (折線圖)
            case "healthRecordToTime": //量測數據 (折線圖)
                setChartData(para);
                break;
            case "getMeasure": //量測數據 (散點圖)
                setScatterChartData(para);
                break;
        }
    }

    @Override
    public void fail(JSONObject response, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + response);
        // Only a signlife failure is shown to the user; failures of healthRecordToTime and
        // getMeasure are only logged.
        switch (apiName) {
            case "signlife": //量測數據
                Toast.makeText(this, "查詢量測數據失敗", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    //Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the content in the recent-apps preview, since
        // the screen shows health data.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_daily_measure_line_chart);

        initail();
    }

    //Initail
    private void initail(){
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        // Order matters: the intent extras must be read before any request, and the view fields
        // must be found before setListener and setLayout use them; getChartData(0) comes last to
        // load the current day without moving it.
        getDataFromIntent();
        setFindViewById();
        setListener();
        // After the activity is recreated, the fragment manager restores the top fragment itself,
        // so it is only added when none is present.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("量測數據");
        }
        setLayout();
        getChartData(0);
    }

    private void setLineChart(JSONArray para) throws JSONException {
        // Runs on every line-chart reply; setData below replaces whatever the previous reply drew.
        lineChart = (LineChart) findViewById(R.id.chart1);
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawBorders(false);
        lineChart.setBackgroundColor(Color.WHITE);
        // Sets half the device height on the layout params before layout, so the chart fits under
        // the legend and buttons at a fixed size.
        lineChart.getLayoutParams().height = globals.getDeviceheight() / 2;
        lineChart.setExtraTopOffset(20f);
        // All touch, drag and zoom are turned off, so the chart is a static picture of the reply.
        boolean movable = false;
        lineChart.setTouchEnabled(movable);
        lineChart.setDragEnabled(movable);
        lineChart.setScaleEnabled(movable);
        lineChart.setPinchZoom(movable);
        lineChart.getLegend().setEnabled(false);
        lineChart.getAxisRight().setDrawLabels(false);
        lineChart.getAxisLeft().setDrawLabels(true);

        ArrayList<String> xLabel = new ArrayList<>();
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setTextSize(18);
        // The y axis starts at 0, so a missing reading, which defaults to 0 below, sits on the
        // axis instead of stretching the scale down.
        yAxis.setAxisMinimum(0);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        Map<Integer, ArrayList<Entry>> dataset = new HashMap<>();
        dataset.put(0, new ArrayList<>());
        dataset.put(1, new ArrayList<>());
        // Each record becomes point x = i in both series; a missing value defaults to "0", while a
        // present but non-numeric value makes Float.parseFloat throw NumberFormatException out of
        // success.
        for (int i = 0; i < para.length(); i++) {
            JSONObject jObj = para.getJSONObject(i);
            String nour_Gripper_value = "";
            if (jObj.has("nour_Gripper_value")) {
                nour_Gripper_value = jObj.getString("nour_Gripper_value");
            }

            String blood_glucose_level = "";
            if (jObj.has("blood_glucose_level")) {
                blood_glucose_level = jObj.getString("blood_glucose_level");
            }

            String temperature = "";
            if (jObj.has("temperature")) {
                temperature = jObj.getString("temperature");
            }

            String nour_blood_contraction = "0";
            if (jObj.has("nour_blood_contraction")) {
                nour_blood_contraction = jObj.getString("nour_blood_contraction");
            }

            String nour_blood_diastolic = "0";
            if (jObj.has("nour_blood_diastolic")) {
                nour_blood_diastolic = jObj.getString("nour_blood_diastolic");
            }

            String day = "0";
            if (jObj.has("day")) {
                day = jObj.getString("day");
            }

            // xLabel grows in step with the entries, so label i names the day of record i; without
            // a "day" field the label comes from the string "0".
            xLabel.add(DateTools.getWeek(day.replaceAll("-", ""), "", ""));

            ArrayList<Entry> values_1 = dataset.get(0);
            ArrayList<Entry> values_2 = dataset.get(1);

            values_1.add(new Entry(i, Float.parseFloat(nour_blood_contraction)));
            values_2.add(new Entry(i, Float.parseFloat(nour_blood_diastolic)));
        }

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setTextSize(18);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Uses the point index, not a date, so the label order follows the server's list
                // order. Axis positions outside the points get no label.
                int index = (int) value;
                if (index < 0 || index >= xLabel.size()) {
                    return "";
                }
                return xLabel.get(index);
            }
        });

        // One LineDataSet per key; the color is looked up by key, so series 0 always gets
        // colors[0] to match libs[0] in the legend, whatever order the HashMap gives.
        Set<Integer> keys = dataset.keySet();
        for (Integer key : keys) {
            ArrayList<Entry> values = dataset.get(key);
            LineDataSet set1 = new LineDataSet(values, "");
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

    private void setScatterChart(JSONArray para) throws JSONException {
        // Only records from the day in nowDay are kept; the getMeasure request sends no date, so
        // this filter is what picks the day.
        JSONArray finalPara = new JSONArray();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String nYear = nowDay.substring(0, 4);
        String nMon = nowDay.substring(4, 6);
        String nDay = nowDay.substring(6, 8);
        // Integer.parseInt strips the leading zeros, so month "03" and day "07" become "/3/7". The
        // match is then done on this unpadded form of nowDay at the start of nour_blood_date, up to
        // the space before the time. nowDay must be 8 characters, yyyyMMdd, or the substrings throw.
        String finalDay = nYear + "/" + Integer.parseInt(nMon) + "/" + Integer.parseInt(nDay);
        for (int i = 0; i < para.length(); i++) {
            JSONObject jObj = para.getJSONObject(i);

            // getString throws JSONException when a record has no nour_blood_date, which aborts
            // the whole chart.
            String nour_blood_date = jObj.getString("nour_blood_date");

            // With nowDay yyyy0307, finalDay is "yyyy/3/7": "yyyy/3/7 08:30:00" is kept, and
            // "yyyy/3/17 08:30:00" is dropped because the space must follow right after the day.
            if (nour_blood_date.startsWith(finalDay + " ")) {
                finalPara.put(jObj);
            }
        }
        scatterChart = (ScatterChart) findViewById(R.id.scatterChart);
        scatterChart.setDrawGridBackground(false);
        scatterChart.getDescription().setEnabled(false);
        scatterChart.setDrawBorders(false);
        scatterChart.setBackgroundColor(Color.WHITE);
        scatterChart.getLayoutParams().height = globals.getDeviceheight() / 2;
        scatterChart.setExtraTopOffset(20f);
        boolean movable = false;
        scatterChart.setTouchEnabled(movable);
        scatterChart.setDragEnabled(movable);
        scatterChart.setScaleEnabled(movable);
        scatterChart.setPinchZoom(movable);
        scatterChart.getLegend().setEnabled(false);
        scatterChart.getAxisRight().setDrawLabels(false);
        scatterChart.getAxisLeft().setDrawLabels(true);

        ArrayList<String> xLabel = new ArrayList<>();
        YAxis yAxis = scatterChart.getAxisLeft();
        yAxis.setTextSize(18);
        yAxis.setAxisMinimum(0);

        YAxis rightAxis = scatterChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
        Map<Integer, ArrayList<Entry>> dataset = new HashMap<>();
        dataset.put(0, new ArrayList<>());
        dataset.put(1, new ArrayList<>());

        // One slot per minute of the day
        for (int i = 0; i < 1440; i++) {
            xLabel.add(i + "");
        }

        Map<Integer, Entry> contractionMap = new HashMap<>();
        Map<Integer, Entry> diastolicMap = new HashMap<>();
        // Turns each kept record into one point per series at its minute of the day; two readings
        // in the same minute keep only the later one, because the map key is the minute.
        for (int i = 0; i < finalPara.length(); i++) {
            try {
                JSONObject jObj = finalPara.getJSONObject(i);
                String nour_blood_contraction = "0";
                if (jObj.has("nour_blood_contraction")) {
                    nour_blood_contraction = jObj.getString("nour_blood_contraction");
                }

                String nour_blood_diastolic = "0";
                if (jObj.has("nour_blood_diastolic")) {
                    nour_blood_diastolic = jObj.getString("nour_blood_diastolic");
                }

                String nour_blood_date = jObj.getString("nour_blood_date");
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date date2 = sdf3.parse(nour_blood_date);
                // Minute of the day, e.g. 08:30 gives 8 * 60 + 30 = 510.
                int minutes = (date2.getHours() * 60) + date2.getMinutes();
                contractionMap.put(minutes, new Entry(minutes, Float.parseFloat(nour_blood_contraction)));
                diastolicMap.put(minutes, new Entry(minutes, Float.parseFloat(nour_blood_diastolic)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Fills both series with exactly 1440 entries in x order; a minute without a reading gets
        // a point at y = 0, so empty minutes are drawn along the axis.
        for (int i = 0; i < 1440; i++) {
            try {
                ArrayList<Entry> values_1 = dataset.get(0);
                ArrayList<Entry> values_2 = dataset.get(1);
                Entry contractionEntry = contractionMap.get(i);
                Entry diastolicEntry = diastolicMap.get(i);
                if (contractionEntry != null) {
                    values_1.add(contractionEntry);
                } else {
                    values_1.add(new Entry(i, 0f));
                }

                if (diastolicEntry != null) {
                    values_2.add(diastolicEntry);
                } else {
                    values_2.add(new Entry(i, 0f));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        XAxis xAxis = scatterChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setTextSize(18);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Turns the minute back into the hour for the label: 510 / 60 = 8 gives xLabel[8],
                // which is "8", because xLabel holds "0" to "1439".
                return xLabel.get((int) value / 60);
            }
        });

        Set<Integer> keys = dataset.keySet();
        for (Integer key : keys) {
            ArrayList<Entry> values = dataset.get(key);
            // Same key-to-color pairing as the line chart, so the day view matches the legend too.
            ScatterDataSet set1 = new ScatterDataSet(values, "");
            set1.setDrawValues(false);
            set1.setColor(Color.parseColor(colors[key]));
            dataSets.add(set1);
        }
        ScatterData data = new ScatterData(dataSets);
        scatterChart.setData(data);
        scatterChart.invalidate();
    }

    private void getDataFromIntent(){
        Intent it = getIntent();
        // A missing extra gives null; nour_member_sno then goes into every request's params as
        // null.
        modelName = it.getStringExtra("modelName");
        nour_member_sno = it.getStringExtra("nour_member_sno");
        System.out.println("modelName = " + modelName);
    }

    private void setListener(){
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows move nowDay by one day back or forward; getChartData throttles these
                // non-zero steps.
                getChartData(-1);
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChartData(1);
            }
        });

        btn_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Day button selects type 0 and week button type 1; setChartType ignores a tap on
                // the view already shown.
                setChartType(0);
            }
        });

        btn_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChartType(1);
            }
        });
    }

    private void setFindViewById(){
        lineChart = (LineChart) findViewById(R.id.chart1);
        libLayout = (LinearLayout) findViewById(R.id.libLayout);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        dateText = (TextView) findViewById(R.id.dateText);
        btn_day = (Button) findViewById(R.id.btn_day);
        btn_week = (Button) findViewById(R.id.btn_week);
        chartlayout = (LinearLayout) findViewById(R.id.chartlayout);
        scatterchartlayout = (LinearLayout) findViewById(R.id.scatterchartlayout);
        // Sets the starting visibility for chartType 0, the day view, by hiding the line chart
        // container.
        if(chartType == 0){
            chartlayout.setVisibility(View.GONE);
        } else {
            scatterChart.setVisibility(View.GONE);
        }
    }

    private void setLayout(){
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Each legend item gets an equal share of the screen width, e.g. 2 labels gives half the
        // width each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(globals.getDeviceWidth() / libs.length, LinearLayout.LayoutParams.WRAP_CONTENT);
        for(int i = 0; i < libs.length; i++){
            // Inflated without a parent, so the layout params are set explicitly before the item
            // is added to libLayout.
            LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.activity_daily_measure_line_chart_lib_item, null);
            layout.setLayoutParams(params);
            TextView revText = (TextView) layout.findViewById(R.id.revText);;
            TextView colorText = (TextView) layout.findViewById(R.id.colorText);;

            revText.setText(libs[i]);
            colorText.setBackgroundColor(Color.parseColor(colors[i]));
            libLayout.addView(layout);
        }
    }

    private void setChartType(int type){
        // Re-selecting the current view returns at once, so there is no restyle and no new
        // request.
        if(chartType == type){
            return;
        }
        chartType = type;
        if(type == 0){
            btn_day.setTextColor(getResources().getColor(R.color.colorWhite));
            btn_day.setBackgroundResource(R.drawable.pub_btn_vghtaichung_green_press);
            btn_week.setTextColor(getResources().getColor(R.color.colorBlack));
            btn_week.setBackgroundResource(R.drawable.pub_btn_lightgrey_press);
            scatterchartlayout.setVisibility(View.VISIBLE);
            chartlayout.setVisibility(View.GONE);
        } else {
            btn_week.setTextColor(getResources().getColor(R.color.colorWhite));
            btn_week.setBackgroundResource(R.drawable.pub_btn_vghtaichung_green_press);
            btn_day.setTextColor(getResources().getColor(R.color.colorBlack));
            btn_day.setBackgroundResource(R.drawable.pub_btn_lightgrey_press);
            scatterchartlayout.setVisibility(View.GONE);
            chartlayout.setVisibility(View.VISIBLE);
        }
        // Reloads with step 0, which keeps nowDay and is never throttled, so the new view always
        // gets its own data.
        getChartData(0);
    }

    private void getChartData(int type){
        // 取得系統開機時間
        long tempTime = SystemClock.elapsedRealtime();

        // 使用者點擊間格
        long intervalTime = tempTime - mLastClickTime;
        // Any arrow call within 1000 ms of the last accepted one is dropped. Reloads with step 0,
        // from initail and setChartType, are never dropped, so a quick tab switch still fetches
        // data for the new view.
        if (type != 0 && intervalTime < 1000) {
            return;
        }

        // 更新上次點擊時間
        mLastClickTime = tempTime;
        // Passes nowDay and the step to DateTools.datePlus and stores the result, so a step of 0
        // re-requests the same day.
        nowDay = DateTools.datePlus(nowDay, type);

        // The week view spans from this date through nowDay, 7 days in all, and both ends are
        // formatted the same way for the request.
        String beginOfWeek = DateTools.datePlus(nowDay, -6);

        String endOfWeek = DateTools.getDateFormat(nowDay, false, "7");
        String dayOfWeek = DateTools.getWeek(nowDay, "(星期", ")");
        String beginOfWeekDate = DateTools.getDateFormat(beginOfWeek, false, "7");
        // The title shows the end date and its weekday, and both views use it.
        String title = endOfWeek + dayOfWeek;
        dateText.setText(title);
        // The day view asks getMeasure for every reading and leaves the choice of day to
        // setScatterChart; the week view sends the date range.
        if(chartType == 0){
            webapi_getMeasure();
        } else {
            webapi_healthRecordToTime(beginOfWeekDate, endOfWeek);
        }
    }

    private void setChartData(JSONArray para) throws JSONException {
        // Only the first element of the reply is read; any failed check shows a toast and leaves
        // the previous chart as it was.
        if(para.length() < 1){
            Toast.makeText(this, "查詢量測數據無回傳值", Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jObj = para.getJSONObject(0);
        String status_txt = "0";
        // A missing status counts as "0" and is treated as an error, so only a reply that carries
        // a status other than "0" is drawn.
        if(jObj.has("status")){
            status_txt = jObj.getString("status");
        }

        if(status_txt.equals("0")){
            String msg = "未知錯誤，status = 0";
            if(jObj.has("err_msg")){
                msg = jObj.getString("err_msg");
            }
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            return;
        }

        if(!jObj.has("list")){
            Toast.makeText(this, "查詢量測數據無list陣列", Toast.LENGTH_LONG).show();
            return;
        }

        JSONArray list = jObj.getJSONArray("list");

        // An empty list is reported instead of drawn, so setLineChart always gets at least one
        // record.
        if(list.length() < 1){
            Toast.makeText(this, "查詢量測數據list陣列為空", Toast.LENGTH_LONG).show();
            return;
        }
        setLineChart(list);
    }

    private void setScatterChartData(JSONArray para) throws JSONException {
        // Same envelope checks as setChartData, ending in the scatter chart instead.
        if(para.length() < 1){
            Toast.makeText(this, "查詢量測數據無回傳值", Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jObj = para.getJSONObject(0);
        String status_txt = "0";
        if(jObj.has("status")){
            status_txt = jObj.getString("status");
        }

        if(status_txt.equals("0")){
            String msg = "未知錯誤，status = 0";
            if(jObj.has("err_msg")){
                msg = jObj.getString("err_msg");
            }
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            return;
        }

        if(!jObj.has("list")){
            Toast.makeText(this, "查詢量測數據無list陣列", Toast.LENGTH_LONG).show();
            return;
        }

        JSONArray list = jObj.getJSONArray("list");

        if(list.length() < 1){
            Toast.makeText(this, "查詢量測數據list陣列為空", Toast.LENGTH_LONG).show();
            return;
        }
        setScatterChart(list);
    }

    protected void webapi_signlife(String start_time, String end_time) {  //量測數據
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> params = new HashMap<String, String>();
        // Sends the member number and the time span; Api_pub reports the reply under the name
        // signlife, which success routes to the line chart.
        params.put("nour_member_sno", nour_member_sno);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        api_pub.signlife(globals.getTargetURLBase(), params);
    }

    /**
     * Used by the week view with the start and end of the 7-day span that getChartData computes.
     */
    protected void webapi_healthRecordToTime(String start_time, String end_time) {  //量測數據
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("nour_member_sno", nour_member_sno);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        api_pub.healthRecordToTime(globals.getTargetURLBase(), params);
    }

    /**
     * Unlike the other two requests, this one uses a different base URL getter, a fixed type of
     * queryBlood and no date range.
     */
    protected void webapi_getMeasure() {  //量測數據
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> params = new HashMap<String, String>();

        params.put("type", "queryBlood");
        params.put("nour_member_sno", nour_member_sno);
        api_pub.getMeasure(globals.getVGHTaichungURLBase(), params);
    }

    public void setTop(String title) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment f = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment tf = TopFragment.newInstance(title, 6);
        // The first top bar is added plainly; a later call replaces it and puts the change on the
        // back stack, so Back first restores the previous top bar.
        if (f == null) {
            ft.add(R.id.modeltopLayout, tf, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, tf, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }
}
