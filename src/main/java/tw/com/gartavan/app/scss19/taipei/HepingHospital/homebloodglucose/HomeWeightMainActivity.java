/*
 * Shows home weight and body-fat records. On creation it reads the stored account, builds the
 * header fragment, writes an entry-log record and requests the weight list. success handles the
 * queryWeightList reply: it stores the records in list and calls setData, which fills two
 * statistic panels and two line charts. Each of the four spinners then re-filters list for its own
 * panel or chart without another server request. list is null until the first successful reply, so
 * every display method returns early before then. Two tabs hand off to the glucose and pressure
 * screens, and the add button opens the insert screen, whose OK result triggers a reload.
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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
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

public class HomeWeightMainActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback {
    private static final String TAG = "HomeBloodPressureMainActivity";
    private Globals globals;
    private TabFragment tabFragment;
    private DrawerLayout drawer;
    private MenuList menu;
    private Button recordBtn;
    private Spinner type1_spinner;
    private Spinner type2_spinner;
    private Spinner type3_spinner;
    private Spinner type4_spinner;
    private TextView min1Text, max1Text, value1Text;
    private TextView min2Text, max2Text, value2Text;
    private LineChart lineChart1, lineChart2;
    private TextView accountName;
    private View tab_select_1, tab_select_2, tab_select_3;
    private AccountData accountData;
    private String modelName;
    /**
     * Request code for the insert screen; onActivityResult matches it to decide that the list must
     * be fetched again.
     */
    private final int ADDRECORD = 0;
    private LinearLayout home_blood_glucose_tab_1, home_blood_glucose_tab_2, home_blood_glucose_tab_3;
    private TextView home_blood_glucose_tab_text_1, home_blood_glucose_tab_text_2, home_blood_glucose_tab_text_3;
    private long mLastClickTime = 0;
    /**
     * Index of the screen currently shown: 0 opens the glucose screen, 1 the pressure screen, and
     * 2 is this weight screen. It starts at 2, so the entry log written during setup uses type C.
     */
    private int selectTab = 2;
    /**
     * Holds the records of the last successful reply; it is null before any reply and an empty
     * list after a reply whose status is not 1.
     */
    private List<JSONObject> list;
    /**
     * Options for the two statistic spinners. "全部" is the only entry that skips filtering.
     */
    private final String[] lunch1 = new String[]{ "全部", "餐前", "餐後", "早餐", "中餐", "晚餐"};
    /**
     * Options for the two chart spinners. "全部" is absent here, so the charts always show one
     * filtered subset.
     */
    private final String[] lunch2 = new String[]{ "餐前", "餐後", "早餐", "中餐", "晚餐" };

    /**
     * Only queryWeightList replies are handled. An empty array is ignored, so list and the display
     * keep whatever they held before, which is nothing on the first load.
     */
    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            case "queryWeightList":         //體重列表(程式)
                if (para.length() > 0)
                    setQueryWeightList(para);
                break;
        }
    }

    /**
     * A failed queryWeightList request only logs the reply, so the screen keeps its previous
     * figures and charts.
     */
    @Override
    public void fail(JSONObject ret, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + ret);
        switch (ApiName) {
            case "queryWeightList":
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_weight_record);
        initail();
    }

    /**
     * Dispatches on resultCode first, then on requestCode. RESULT_OK from the insert screen
     * reloads the data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case ADDRECORD:
                        webapi_queryWeightList();
                        break;
                }
                break;
            // When a child screen is cancelled and sends back a selectTab extra, this screen
            // follows that choice. A missing extra reads as 0, which opens the glucose screen. A
            // value of 2 keeps this screen.
            case RESULT_CANCELED:
                if (data != null) {
                    selectTab = data.getIntExtra("selectTab", 0);
                    setSelectTab();
                }
                break;
        }
    }

    /**
     * The order matters. accountData must be loaded before setFindViewById, which shows the user
     * name and sends the log with the account. modelName must be read before setTop. Listeners
     * need the views to be found first. The list request goes last, once every view it fills
     * exists.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        setTop(modelName);
        webapi_queryWeightList();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    /**
     * Tabs 0 and 1 leave this screen through setSelectTab. Tab 2 is this screen, so it does
     * nothing there. Each spinner only redraws its own panel from the cached list.
     */
    private void setListener() {
        home_blood_glucose_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab = 0;
                setSelectTab();
            }
        });
        home_blood_glucose_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab = 1;
                setSelectTab();
            }
        });
        home_blood_glucose_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab = 2;
                setSelectTab();
            }
        });

        // Styles the selected item shown in the closed spinner: blue text at 12 sp. It then
        // recomputes the weight statistics for the chosen filter. This can run before any data
        // arrives, and the list null check in setWeightData covers that case.
        type1_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLUE);
                ((TextView) parent.getChildAt(0)).setTextSize(12);
                // setWeightData can throw JSONException on a record without the filter fields.
                // Catching Exception here also covers a Weight_num that does not parse as a float.
                try {
                    setWeightData();
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Chart spinner for weight. Choosing an item rebuilds only lineChart1 from the cached
        // list.
        type2_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLUE);
                ((TextView) parent.getChildAt(0)).setTextSize(12);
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

        // Statistic spinner for body fat. It shares the options that include "全部" with
        // type1_spinner.
        type3_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLUE);
                ((TextView) parent.getChildAt(0)).setTextSize(12);
                try {
                    setFatRateData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Chart spinner for body fat. Choosing an item rebuilds only lineChart2.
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


        // Opens the insert screen. Its OK result comes back to onActivityResult under ADDRECORD.
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity();
            }
        });
    }

    private void setFindViewById() {
        drawer = findViewById(R.id.drawer_layout);
        // Color.parseColor reads the six hex digits as an opaque RGB color for the drawer's status
        // bar area.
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

        lineChart1 = findViewById(R.id.lineChart1);
        lineChart2 = findViewById(R.id.lineChart2);

        // type1_spinner and type3_spinner share one adapter, so both offer the same six options.
        ArrayAdapter<String> lunchList1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, lunch1);
        type1_spinner.setAdapter(lunchList1);
        type3_spinner.setAdapter(lunchList1);

        // The two chart spinners share a second adapter without "全部", so their first selection is
        // the first meal entry.
        ArrayAdapter<String> lunchList2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, lunch2);
        type2_spinner.setAdapter(lunchList2);
        type4_spinner.setAdapter(lunchList2);

        accountName = findViewById(R.id.accountName);
        // Needs accountData, so initail must load the account before calling this method.
        accountName.setText(accountData.getMedical_user_name());
        // Only the third tab indicator is visible, which marks the weight tab as current.
        tab_select_1.setVisibility(View.INVISIBLE);
        tab_select_2.setVisibility(View.INVISIBLE);
        tab_select_3.setVisibility(View.VISIBLE);

        // Runs while selectTab still holds its initial 2, so the log sent at setup uses logtype C.
        callHomeServiceLogApi();
    }

    /**
     * Switching to another record screen starts it with the same modelName and then calls finish,
     * so this screen leaves the back stack. For selectTab 2 it returns before building anything,
     * because the weight screen is already shown.
     */
    private void setSelectTab() {
        Intent intent = new Intent();
        if (selectTab == 0) {
            intent.setClass(HomeWeightMainActivity.this, HomeBloodGlucoseMainActivity.class);
        } else if (selectTab == 1) {
            intent.setClass(HomeWeightMainActivity.this, HomeBloodPressureMainActivity.class);
        } else if (selectTab == 2) {
            return;
        }
        intent.putExtra("modelName", modelName);
        startActivity(intent);
        finish();
    }

    /**
     * Sends one entry log per screen visit. The logtype letter and tab name follow selectTab (0
     * gives A, 1 gives B, 2 gives C), and the content fills the tab name into the "進入 %s 應用服務"
     * template. Any exception is only printed, so a logging failure never blocks the screen.
     */
    private void callHomeServiceLogApi() {
        try {
            Api_pub api_pub = new Api_pub(HomeWeightMainActivity.this);
            Map<String, String> param = new HashMap<>();
            param.put("account", accountData.getAccount());

            String tabName;
            switch (selectTab) {
                case 0:
                    param.put("logtype", "A");
                    tabName = "返家血糖紀錄";
                    break;
                case 1:
                    param.put("logtype", "B");
                    tabName = "返家血壓紀錄";
                    break;
                case 2:
                    param.put("logtype", "C");
                    tabName = "返家體重紀錄";
                    break;
                // Any other selectTab value sends no log at all.
                default:
                    return;
            }

            String format = "進入 %s 應用服務";
            param.put("logcontent", String.format(format, tabName));
            param.put("clientip", WifiUtil.getIPAddress(true));
            api_pub.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes modelName through so the insert screen can show the same module header.
     */
    private void goToActivity() {
        Intent intent = new Intent();
        intent.setClass(HomeWeightMainActivity.this, HomeWeightInsertActivity.class);
        intent.putExtra("modelName", modelName);
        startActivityForResult(intent, ADDRECORD);
    }

    /**
     * Reads the status from the first element under either "status" or "Status", defaulting to
     * "0". Only "1" loads the "List" array; any other status clears list. Either way setData
     * redraws, so a non-1 status shows "-" in both panels and empty charts.
     */
    private void setQueryWeightList(JSONArray para) throws JSONException {
        if(para.length() > 0) {
            String status = "0";
            if(para.getJSONObject(0).has("status"))
                status = para.getJSONObject(0).getString("status");
            else if(para.getJSONObject(0).has("Status"))
                status = para.getJSONObject(0).getString("Status");

            if(status.equalsIgnoreCase("1")) {
                JSONArray lists = para.getJSONObject(0).getJSONArray("List");
                List<JSONObject> tempList = new ArrayList<>();
                // The records are copied into a new ArrayList before list is replaced, so the
                // filters in the display methods work on a plain List of JSONObject.
                for(int i = 0; i < lists.length(); i++)
                    tempList.add(lists.getJSONObject(i));
                list = tempList;
                setData();
            }else {
                list = new ArrayList<JSONObject>();
                setData();
                para.getJSONObject(0).getString("err_msg");
            }
        }
    }

    /**
     * Redraws all four outputs from the same list. Each one reads its own spinner, so the panels
     * and charts can show different filters at the same time.
     */
    private void setData() throws JSONException {
        setWeightData();
        setLineChar1Data();
        setFatRateData();
        setLineChar2Data();
    }

    /**
     * Computes count, min, max and mean of Weight_num over the records that match the selection in
     * type1_spinner.
     */
    private void setWeightData() throws JSONException {
        if(list == null)
            return;

        String type = type1_spinner.getSelectedItem().toString();
        List<JSONObject> tempList = new ArrayList<>();
        // For "全部" tempList refers to list itself rather than a copy; it is only read here, so
        // nothing changes in list.
        if(type.equalsIgnoreCase("全部")) {
            tempList = list;
        }else {
            for(int i = 0; i < list.size(); i++) {
                JSONObject obj = list.get(i);
                // A record passes when either its time-frame name or its meal-period name equals
                // the option, ignoring case. A record lacking either key throws JSONException from
                // getString.
                if(obj.getString("Time_frame_name").equalsIgnoreCase(type) || obj.getString("Meal_period_name").equalsIgnoreCase(type))
                    tempList.add(obj);
            }
        }

        // min starts at 10000 and max at 0, so readings are expected between those bounds. For
        // weights 60, 61, 62, 63 and 64 the page shows min 60.0, max 64.0 and average 62.0. With
        // no matching records, count stays 0 and all three show "-".
        float min = 10000, max = 0, total = 0;
        int count = 0;
        for(int k = 0; k < tempList.size(); k++) {
            JSONObject obj = tempList.get(k);
            count++;
            float num = Float.parseFloat(obj.getString("Weight_num"));
            min = Math.min(min, num);
            max = Math.max(max, num);
            total += num;
        }
        // The values are shown through float-to-string conversion. For example, readings 60 and 61
        // give an average of 60.5, and a whole number such as 62 shows as 62.0.
        min1Text.setText(count == 0 ? "-" : "" + min);
        max1Text.setText(count == 0 ? "-" : "" + max);
        value1Text.setText(count == 0 ? "-" : "" + (total / count));
    }

    // 日常體重趨勢
    private void setLineChar1Data() throws JSONException {
        // Plots Weight_num for the records that match type2_spinner, one point per record in list
        // order.
        if(list == null)
            return;
        ArrayList<Entry> values = new ArrayList<>();
        String type = type2_spinner.getSelectedItem().toString();
        List<JSONObject> tempList = new ArrayList<>();
        if(type.equalsIgnoreCase("全部")) {
            tempList = list;
        }else {
            for(int i = 0; i < list.size(); i++) {
                JSONObject obj = list.get(i);
                if(obj.getString("Time_frame_name").equalsIgnoreCase(type) || obj.getString("Meal_period_name").equalsIgnoreCase(type))
                    tempList.add(obj);
            }
        }
        // The x value is the position in the filtered list, not a date. Three matching records
        // become points at x = 0, 1 and 2.
        for (int n = 0; n < tempList.size(); n++) {
            float key = Float.parseFloat(tempList.get(n).getString("Weight_num"));
            values.add(new Entry(n, key));
        }

        // Once a data set exists, only its values are replaced and the chart is notified. The
        // styling below is therefore applied just once, on the first draw.
        if(lineChart1.getData() != null && lineChart1.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) lineChart1.getData().getDataSetByIndex(0);
            set.setValues(values);
            lineChart1.getData().notifyDataChanged();
            lineChart1.notifyDataSetChanged();
        }else {
            // First draw: builds the styled data set, which may be empty when no record matches.
            LineDataSet set1;
            set1 = new LineDataSet(values, "體重趨勢");
            set1.setDrawIcons(false);
            // Dashes are 10 units drawn and 5 units blank with no phase offset, and the same
            // pattern is used for the legend form line below.
            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.BLUE);
            set1.setCircleColor(Color.BLUE);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setFillColor(Color.LTGRAY);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            lineChart1.setData(data);
        }
        // These axis and interaction settings run on every redraw, so they hold whether the data
        // set was created or reused.
        lineChart1.setDescription(null);
        // interaction
        lineChart1.setPinchZoom(false);
        lineChart1.setClickable(false);
        // x axis
        lineChart1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps x-axis labels on whole numbers, matching the integer record
        // positions used as x.
        lineChart1.getXAxis().setGranularity(1f);
        // y right axis
        lineChart1.getAxisRight().setEnabled(false);
        lineChart1.invalidate();
    }

    /**
     * Same statistics as setWeightData, but for Fat_percentage and filtered by type3_spinner. An
     * empty filter gives the same "-" display.
     */
    private void setFatRateData() throws JSONException {
        if(list == null)
            return;
        // Uses Fat_percentage instead of Weight_num, with the same min starting value of 10000 and
        // max starting value of 0.
        String type = type3_spinner.getSelectedItem().toString();
        List<JSONObject> tempList = new ArrayList<>();
        if(type.equalsIgnoreCase("全部")) {
            tempList = list;
        }else {
            for( int i = 0 ; i < list.size(); i++ ){
                JSONObject obj = list.get(i);
                if(obj.getString("Time_frame_name").equalsIgnoreCase(type) || obj.getString("Meal_period_name").equalsIgnoreCase(type))
                    tempList.add(obj);
            }
        }

        float min = 10000, max = 0, total = 0;
        int count = 0;
        for(int k = 0; k < tempList.size(); k++) {
            JSONObject obj = tempList.get(k);
            count++;
            float num = Float.parseFloat(obj.getString("Fat_percentage"));
            min = Math.min(min, num);
            max = Math.max(max, num);
            total += num;
        }
        min2Text.setText(count == 0 ? "-" : "" + min);
        max2Text.setText(count == 0 ? "-" : "" + max);
        value2Text.setText(count == 0 ? "-" : "" + (total / count));
    }

    /**
     * Same reuse-or-create drawing as setLineChar1Data, but for Fat_percentage, lineChart2 and
     * type4_spinner.
     */
    private void setLineChar2Data() throws JSONException {
        if(list == null)
            return;
        ArrayList<Entry> values = new ArrayList<>();
        String type = type4_spinner.getSelectedItem().toString();
        List<JSONObject> tempList = new ArrayList<>();
        if(type.equalsIgnoreCase("全部")) {
            tempList = list;
        }else {
            for( int i = 0 ; i < list.size(); i++ ){
                JSONObject obj = list.get(i);
                if(obj.getString("Time_frame_name").equalsIgnoreCase(type) || obj.getString("Meal_period_name").equalsIgnoreCase(type))
                    tempList.add(obj);
            }
        }
        for (int n = 0; n < tempList.size(); n++) {
            float key = Float.parseFloat(tempList.get(n).getString("Fat_percentage"));
            values.add(new Entry(n, key));
        }

        // As with lineChart1, an existing data set only has its values swapped, so the styling set
        // below is applied once.
        if(lineChart2.getData() != null && lineChart2.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) lineChart2.getData().getDataSetByIndex(0);
            set.setValues(values);
            lineChart2.getData().notifyDataChanged();
            lineChart2.notifyDataSetChanged();
        }else {
            LineDataSet set1;
            set1 = new LineDataSet(values, "體脂肪率趨勢");
            set1.setDrawIcons(false);
            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.BLUE);
            set1.setCircleColor(Color.BLUE);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setFillColor(Color.LTGRAY);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            lineChart2.setData(data);
        }
        lineChart2.setDescription(null);
        // interaction
        lineChart2.setPinchZoom(false);
        lineChart2.setClickable(false);
        // x axis
        lineChart2.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart2.getXAxis().setGranularity(1f);
        // y right axis
        lineChart2.getAxisRight().setEnabled(false);
        lineChart2.invalidate();
    }

    /**
     * 取得體重列表(程式)
     */
    protected void webapi_queryWeightList() {
        // The request is keyed only by the account's medical record number. success or fail
        // handles the answer under the name queryWeightList.
        Api_pub api_pub = new Api_pub(HomeWeightMainActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("medical_record_sno", accountData.getMedical_record_sno());
        api_pub.queryWeightList(globals.getVGHTaichungURLBase(), map);
    }

    /**
     * The first call adds the header fragment. Later calls replace it and push the change onto the
     * back stack.
     */
    public void setTop(String modelName) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fTop = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment top;
        top = TopFragment.newInstance(modelName, 22);
        if (fTop == null) {
            transaction.add(R.id.modeltopLayout, top, TopFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltopLayout, top, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    /**
     * A package name containing "KingMedTMCA" selects MenuListKing, kept only in a local variable.
     * Otherwise a MenuList is created and stored in the menu field. In both cases the fragment is
     * added when the slot is empty and replaced otherwise.
     */
    private void setMenu() {
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction transaction = fm.beginTransaction();
        android.app.Fragment fMenu = fm.findFragmentById(R.id.menulist);
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menu = new MenuListKing(HomeWeightMainActivity.this);

            if (fMenu == null) {
                transaction.add(R.id.menulist, menu);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }
        } else {
            menu = new MenuList(HomeWeightMainActivity.this);

            if (fMenu == null) {
                transaction.add(R.id.menulist, menu);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }
        }
    }

    /**
     * Builds tab labels from each record's Physical_type_name. A record without that key leaves a
     * null label after printing the error.
     */
    public void setTab(List<JSONObject> List) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fTab = fm.findFragmentById(R.id.modeltabLayout);

        int tabCount = globals.getTabItemCountPerView();
        String[] tabArray = null;
        if (List.size() > 0) {
            tabArray = new String[List.size()];
            for (int i = 0; i < List.size(); i++) {
                JSONObject obj = List.get(i);
                try {
                    tabArray[i] = obj.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            tabArray = new String[]{"全部"};
        }
        int initialPosition = 0;
        // The tabs per view are capped at the number of labels. For example, a per-view count of 4
        // with two labels gives 2.
        if (tabArray.length < tabCount)
            tabCount = tabArray.length;
        tabFragment = TabFragment.newInstance(tabArray, initialPosition, tabCount);

        // The tab fragment is added when the slot is empty and replaced otherwise, in the same
        // add-or-replace pattern as setTop.
        if (fTab == null) {
            transaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    /**
     * Reports this screen's local class name to globals.exit and then closes the screen. The back
     * button takes the same path.
     */
    @Override
    public void topLeftClick() {
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void selectTab(int currentPosition) {

    }

    /**
     * Looks up the drawer entry by its position in the global model map and passes its modelName
     * and JSON to ModelUtil for navigation. A missing modelName only prints the error and stays on
     * this screen.
     */
    @Override
    public void drawerCallback(int position) {
        JSONObject model = globals.getModelMap().get(position);
        String modelName;
        try {
            modelName = model.getString("modelName");
            ModelUtil.drawerGoToActivity(HomeWeightMainActivity.this, modelName, model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes back presses through topLeftClick, so the globals exit call runs before the screen
     * closes.
     */
    @Override
    public void onBackPressed() {
        topLeftClick();
    }
}
