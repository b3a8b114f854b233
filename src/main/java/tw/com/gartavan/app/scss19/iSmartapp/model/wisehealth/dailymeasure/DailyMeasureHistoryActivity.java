/*
 * Shows a scrolling history of one kind of health measurement for a member, chosen by the
 * modelName extra: temperature, body fat, blood pressure, vision, grip, blood sugar, steps, sleep
 * or heart rate. On creation it reads the intent extras, adds a title fragment, inflates a
 * coloured header row from the same item layout the data rows use, attaches the adapter, and then
 * posts a query whose type is derived from modelName. When the web API answers, success hands the
 * JSON array to setList, which appends each entry to list and refreshes the adapter. getView reads
 * each JSON object through model-specific keys and turns result codes 1 to 5 into labels through
 * resultMap, painting codes 4 and 5 red.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

/**
 * Implements Callback_WebApi so the measurement query can report back through success and fail,
 * and TopInterface so the title fragment's buttons can call back into this screen.
 */
public class DailyMeasureHistoryActivity extends AppCompatActivity implements Callback_WebApi, TopInterface {

    private final static String TAG = "MallDetailActivity";

    private Globals globals;

    private AccountData accountData;

    /**
     * Rows fetched from the server, one JSON object per measurement; setList fills it and
     * MyAdapter reads it by position, so the adapter's count always equals its size.
     */
    private List<JSONObject> list = new ArrayList<>();

    private ListView listView;
    private MyAdapter adapter;
    private TextView moreBtn;

    private String userdata;
    /**
     * Measurement kind taken from the intent; every switch in this class (title, header, row
     * layout, field keys, query type) branches on it, and it stays fixed for the activity's life.
     */
    private String modelName;
    /**
     * Member serial number from the intent, sent unchanged as the nour_member_sno query parameter.
     */
    private String nour_member_sno;
    /**
     * Optional display mode from the intent; the value healthmanage swaps in shorter titles, and
     * it is forced to an empty string when absent so the equalsIgnoreCase calls never run on null.
     */
    private String type;

    /**
     * Maps the server's result codes to labels: 1 and 2 are the low grades, 3 is normal, 4 and 5
     * the high grades. Any other code, including the empty string used when a key is missing,
     * gives null from get.
     */
    private HashMap<String, String> resultMap = new HashMap<String, String>(){
        {
            put("1", "偏低");
            put("2", "稍低");
            put("3", "正常");
            put("4", "稍高");
            put("5", "偏高");
        }
    };

    /**
     * Entry point for successful API replies; only the getMeasure reply is acted on, by loading
     * its rows into the list. Other API names fall through the switch and are ignored.
     */
    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName);
        switch (ApiName) {
            case "getMeasure":
                setList(para);
                break;
        }
    }

    /**
     * On a failed getMeasure call the error is only logged, so list stays empty and the screen
     * shows just the header row.
     */
    @Override
    public void fail(JSONObject para, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            case "getMeasure":
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays,
        // since it shows health data.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_daily_measure_history);
        initail();
    }

    /**
     * The call order matters: views must be found before setHeader adds to listView, the intent
     * must be read before setHeader and the query because both switch on modelName, and setHeader
     * must create the adapter before the query's reply reaches setList.
     */
    private void initail(){
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        setFindViewById();
        getDataFromIntent();
        setListener();
        setHeader();
        webapi_getMeasure();
    }

    /**
     * Reads the intent extras and builds the page title from modelName and type, then adds the
     * title fragment.
     */
    private void getDataFromIntent(){
        Intent it = getIntent();
        modelName = it.getStringExtra("modelName");
        nour_member_sno = it.getStringExtra("nour_member_sno");
        userdata = it.getStringExtra("userdata");
        type = it.getStringExtra("type");
        if(type == null)
            type = "";
        System.out.println("modelName = " + modelName);
        String title = "每日檢測";
        String subTitle = "-";
        // Builds the subtitle by appending to a leading dash; for some kinds the healthmanage mode
        // replaces it outright with a short label without the dash.
        switch (modelName){
            case "temp":
                subTitle += "量體溫";
                break;
            case "wh":
                subTitle +=  "量身高腰圍體重";
                if(type.equalsIgnoreCase("healthmanage"))
                    subTitle = "脂肪率";
                break;
            case "pressure":
                subTitle +=  "量血壓";
                if(type.equalsIgnoreCase("healthmanage"))
                    subTitle = "血壓";
                break;
            case "vision":
                subTitle +=  "量視力";
                break;
            case "grip":
                subTitle +=  "量握力";
                break;
            case "sugar":
                subTitle +=  "量血糖";
                if(type.equalsIgnoreCase("healthmanage"))
                    subTitle = "血糖值";
                break;
            case "pedometer":
                subTitle +=  "計步器";
                if(type.equalsIgnoreCase("healthmanage"))
                    subTitle = "步行";
                break;
            case "sleep":
                subTitle +=  "睡眠分析";
                if(type.equalsIgnoreCase("healthmanage"))
                    subTitle = "睡眠分析";
                break;
            case "heart":
                subTitle +=  "心率";
                if(type.equalsIgnoreCase("healthmanage"))
                    subTitle = "心率";
                break;
        }

        // Example: modelName pressure with no type gives 每日檢測-量血壓, while with type healthmanage
        // the subtitle becomes 血壓 and the title 數據-血壓.
        title += subTitle;
        if(type.equalsIgnoreCase("healthmanage"))
            title = "數據-" + subTitle;
        // When the activity is recreated the fragment manager restores the existing title fragment
        // into modeltopLayout, so a new one is added only when none is there yet.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop(title);
        }
    }

    /**
     * Only listView is used further in the code shown; moreBtn is looked up but not wired to
     * anything here.
     */
    private void setFindViewById(){
        moreBtn = findViewById(R.id.moreBtn);
        listView = findViewById(R.id.listView);
    }

    private void setListener(){

    }

    /**
     * Builds the column-title row for the list and installs the adapter; the header is inflated
     * from the same item layout the data rows use so its columns line up with theirs.
     */
    private void setHeader(){
        LayoutInflater inflater = LayoutInflater.from(this);
        View mView = null;
        TextView v3 = null;
        TextView v4 = null;
        // Layout choice per kind: temp and sugar use the three-column sugar layout, pressure and
        // vision the four-column pressure layout, and the rest the two-column wh layout. Only the
        // wider layouts have v3 and v4 to look up.
        switch (modelName){
            case "temp":
                mView = inflater.inflate(R.layout.activity_daily_measure_history_item_sugar, null);
                v3 = mView.findViewById(R.id.v3);
                break;
            case "wh":
                mView = inflater.inflate(R.layout.activity_daily_measure_history_item_wh, null);
                break;
            case "pressure":
                mView = inflater.inflate(R.layout.activity_daily_measure_history_item_pressure, null);
                v3 = mView.findViewById(R.id.v3);
                v4 = mView.findViewById(R.id.v4);
                break;
            case "vision":
                mView = inflater.inflate(R.layout.activity_daily_measure_history_item_pressure, null);
                v3 = mView.findViewById(R.id.v3);
                v4 = mView.findViewById(R.id.v4);
                break;
            case "grip":
                mView = inflater.inflate(R.layout.activity_daily_measure_history_item_wh, null);
                break;
            case "sugar":
                mView = inflater.inflate(R.layout.activity_daily_measure_history_item_sugar, null);
                v3 = mView.findViewById(R.id.v3);
                break;
            case "pedometer":
                mView = inflater.inflate(R.layout.activity_daily_measure_history_item_wh, null);
                break;
            case "sleep":
                mView = inflater.inflate(R.layout.activity_daily_measure_history_item_wh, null);
                break;
            case "heart":
                mView = inflater.inflate(R.layout.activity_daily_measure_history_item_wh, null);
                break;
        }

        // The header background is pink by default and a blue shade when the package name contains
        // a particular marker; white text is then set so it reads on either colour.
        LinearLayout layout = mView.findViewById(R.id.layout);
        layout.setBackgroundColor(Color.parseColor("#ea4c88"));
        if(getPackageName().contains("HepingHospital"))
            layout.setBackgroundColor(Color.parseColor("#46A4E1"));
        TextView dateText = mView.findViewById(R.id.dateText);
        TextView v1 = mView.findViewById(R.id.v1);
        TextView v2 = mView.findViewById(R.id.v2);
        dateText.setTextColor(Color.WHITE);
        v1.setTextColor(Color.WHITE);
        v2.setTextColor(Color.WHITE);
        // v3 and v4 stay null for the two-column layouts, so their colour is only set when the
        // layout has them.
        if(v3 != null)
            v3.setTextColor(Color.WHITE);
        if(v4 != null)
            v4.setTextColor(Color.WHITE);
        // Column titles per kind; for pressure and vision the first pair is systolic or right eye
        // and the second pair is diastolic or left eye, each followed by its own result column.
        switch (modelName){
            case "temp":
                v1.setText("量測類別");
                v2.setText("體溫");
                v3.setText("測量結果");
                break;
            case "wh":
                v1.setText("脂肪率");
                v2.setText("測量結果");
                break;
            case "pressure":
                v1.setText("收縮壓");
                v2.setText("測量結果");
                v3.setText("舒張壓");
                v4.setText("測量結果");
                break;
            case "vision":
                v1.setText("右眼度數");
                v2.setText("測量結果");
                v3.setText("左眼度數");
                v4.setText("測量結果");
                break;
            case "grip":
                v1.setText("握力");
                v2.setText("測量結果");
                break;
            case "sugar":
                v1.setText("狀態");
                v2.setText("血糖值");
                v3.setText("測量結果");
                break;
            case "pedometer":
                v1.setText("行走步數");
                v2.setText("測量結果");
                break;
            case "sleep":
                v1.setText("睡眠紀錄");
                v2.setText("測量結果");
                break;
            case "heart":
                v1.setText("心跳(次/分鐘)");
                v2.setText("測量結果");
                break;
        }


        // The header is added before setAdapter, which older Android versions require for
        // addHeaderView; ListView then offsets positions so getView's position indexes list
        // directly, with the header excluded.
        listView.addHeaderView(mView);
        adapter = new MyAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Adapter over list that builds each row from the item layout matching modelName and fills its
     * text columns from the row's JSON object.
     */
    public class MyAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;

        public MyAdapter(Context context)
        {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            // Returns the number of fetched rows; before the reply arrives this is zero, so only
            // the header shows.
            return list.size();
        }

        @Override
        public Object getItem(int arg0)
        {
            // Row data is read straight from list inside getView, so no item object is exposed
            // here.
            return null;
        }

        @Override
        public long getItemId(int arg0)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // ListView hands back recycled row views in convertView; a new view and ViewHolder are
            // built only when none is offered. Because modelName never changes, a recycled view
            // always has the layout the current kind needs.
            ViewHolder holder = null;
            if (convertView == null)
            {
                holder = new ViewHolder();
                // Each kind inflates the same layout family its header uses and caches the views
                // it will fill; v3 and v4 are only cached for the layouts that contain them.
                switch (modelName){
                    case "temp":
                        convertView = mInflater.inflate(R.layout.activity_daily_measure_history_item_sugar, null);
                        holder.layout = convertView.findViewById(R.id.layout);
                        holder.dateText = convertView.findViewById(R.id.dateText);
                        holder.v1 = convertView.findViewById(R.id.v1);
                        holder.v2 = convertView.findViewById(R.id.v2);
                        holder.v3 = convertView.findViewById(R.id.v3);
                        convertView.setTag (holder);
                        break;
                    case "wh":
                        convertView = mInflater.inflate(R.layout.activity_daily_measure_history_item_wh, null);
                        holder.layout = convertView.findViewById(R.id.layout);
                        holder.dateText = convertView.findViewById(R.id.dateText);
                        holder.v1 = convertView.findViewById(R.id.v1);
                        holder.v2 = convertView.findViewById(R.id.v2);
                        convertView.setTag (holder);
                        break;
                    case "pressure":
                        convertView = mInflater.inflate(R.layout.activity_daily_measure_history_item_pressure, null);
                        holder.layout = convertView.findViewById(R.id.layout);
                        holder.dateText = convertView.findViewById(R.id.dateText);
                        holder.v1 = convertView.findViewById(R.id.v1);
                        holder.v2 = convertView.findViewById(R.id.v2);
                        holder.v3 = convertView.findViewById(R.id.v3);
                        holder.v4 = convertView.findViewById(R.id.v4);
                        convertView.setTag (holder);
                        break;
                    case "vision":
                        convertView = mInflater.inflate(R.layout.activity_daily_measure_history_item_pressure, null);
                        holder.layout = convertView.findViewById(R.id.layout);
                        holder.dateText = convertView.findViewById(R.id.dateText);
                        holder.v1 = convertView.findViewById(R.id.v1);
                        holder.v2 = convertView.findViewById(R.id.v2);
                        holder.v3 = convertView.findViewById(R.id.v3);
                        holder.v4 = convertView.findViewById(R.id.v4);
                        convertView.setTag (holder);
                        break;
                    case "grip":
                        convertView = mInflater.inflate(R.layout.activity_daily_measure_history_item_wh, null);
                        holder.layout = convertView.findViewById(R.id.layout);
                        holder.dateText = convertView.findViewById(R.id.dateText);
                        holder.v1 = convertView.findViewById(R.id.v1);
                        holder.v2 = convertView.findViewById(R.id.v2);
                        convertView.setTag (holder);
                        break;
                    case "sugar":
                        convertView = mInflater.inflate(R.layout.activity_daily_measure_history_item_sugar, null);
                        holder.layout = convertView.findViewById(R.id.layout);
                        holder.dateText = convertView.findViewById(R.id.dateText);
                        holder.v1 = convertView.findViewById(R.id.v1);
                        holder.v2 = convertView.findViewById(R.id.v2);
                        holder.v3 = convertView.findViewById(R.id.v3);
                        convertView.setTag (holder);
                        break;
                    case "pedometer":
                        convertView = mInflater.inflate(R.layout.activity_daily_measure_history_item_wh, null);
                        holder.layout = convertView.findViewById(R.id.layout);
                        holder.dateText = convertView.findViewById(R.id.dateText);
                        holder.v1 = convertView.findViewById(R.id.v1);
                        holder.v2 = convertView.findViewById(R.id.v2);
                        convertView.setTag (holder);
                        break;
                    case "sleep":
                        convertView = mInflater.inflate(R.layout.activity_daily_measure_history_item_wh, null);
                        holder.layout = convertView.findViewById(R.id.layout);
                        holder.dateText = convertView.findViewById(R.id.dateText);
                        holder.v1 = convertView.findViewById(R.id.v1);
                        holder.v2 = convertView.findViewById(R.id.v2);
                        convertView.setTag (holder);
                        break;
                    case "heart":
                        convertView = mInflater.inflate(R.layout.activity_daily_measure_history_item_wh, null);
                        holder.layout = convertView.findViewById(R.id.layout);
                        holder.dateText = convertView.findViewById(R.id.dateText);
                        holder.v1 = convertView.findViewById(R.id.v1);
                        holder.v2 = convertView.findViewById(R.id.v2);
                        convertView.setTag (holder);
                        break;
                }


            }
            else
            {
                // A recycled row carries its ViewHolder as its tag, so the child views are not
                // looked up again.
                holder = (ViewHolder) convertView.getTag ();
            }

            // JSON reads can throw; when one does, the rest of that row is left unfilled and the
            // view is still returned.
            try {
                JSONObject jboj = list.get(position);
                // Every column starts as an empty string, so a key missing from the JSON shows as
                // blank rather than failing.
                String date = "";
                String v1 = "";
                String v2 = "";
                String v3 = "";
                String v4 = "";
                switch (modelName){
                    case "temp":

                        String nour_type = "";
                        if(jboj.has("measurement_state"))
                            nour_type = jboj.getString("measurement_state");
                        // The temp row's measurement_state code names the body site: codes 1 to 5
                        // pick one of five site labels, and any other code leaves v1 empty.
                        switch (nour_type){
                            case "1":
                                v1 = "腋溫";
                                break;
                            case "2":
                                v1 = "耳溫";
                                break;
                            case "3":
                                v1 = "額溫";
                                break;
                            case "4":
                                v1 = "口溫";
                                break;
                            case "5":
                                v1 = "肛溫";
                                break;
                        }

                        if(jboj.has("temperature"))
                            v2 = jboj.getString("temperature");
                        if(jboj.has("nour_animal_date"))
                            date = jboj.getString("nour_animal_date");
                        String nour_animal_Result = "";
                        if(jboj.has("nour_animal_Result"))
                            nour_animal_Result = jboj.getString("nour_animal_Result");
                        // An unknown result code makes get return null, which is what is then set
                        // on the result column.
                        v3 = resultMap.get(nour_animal_Result);

                        holder.dateText.setText(date);
                        // an unknown measurement type clears the label
                        holder.v1.setText(v1);
                        holder.v2.setText(v2);
                        holder.v3.setText(v3);
                        // Colours are set on both branches because a recycled row keeps the colour
                        // of whatever it showed before; codes 4 and 5 turn red and all others
                        // black.
                        if(nour_animal_Result.equals("4") || nour_animal_Result.equals("5"))
                            holder.v3.setTextColor(Color.RED);
                        else
                            holder.v3.setTextColor(Color.BLACK);
                        break;
                    case "wh":
                        // Body-fat rows show the fat rate in v1 and its graded result in v2, dated
                        // by nour_waist_date.
                        if(jboj.has("nour_fatRate"))
                            v1 = jboj.getString("nour_fatRate");
                        if(jboj.has("nour_waist_date"))
                            date = jboj.getString("nour_waist_date");
                        String nour_waist_Result = "";
                        if(jboj.has("nour_waist_Result"))
                            nour_waist_Result = jboj.getString("nour_waist_Result");
                        v2 = resultMap.get(nour_waist_Result);

                        holder.dateText.setText(date);
                        holder.v1.setText(v1);
                        holder.v2.setText(v2);
                        if(nour_waist_Result.equals("4") || nour_waist_Result.equals("5"))
                            holder.v2.setTextColor(Color.RED);
                        else
                            holder.v2.setTextColor(Color.BLACK);
                        break;
                    case "pressure":
                        // Blood-pressure rows put systolic in v1 and diastolic in v3, each
                        // followed by its own graded result in v2 and v4.
                        if(jboj.has("nour_blood_contraction"))
                            v1 = jboj.getString("nour_blood_contraction");

                        if(jboj.has("nour_blood_diastolic"))
                            v3 = jboj.getString("nour_blood_diastolic");
                        if(jboj.has("nour_blood_date"))
                            date = jboj.getString("nour_blood_date");

                        // Each of the two pressure readings has its own result code, so each
                        // result column is coloured independently.
                        String nour_blood_contraction_Result = "";
                        if(jboj.has("nour_blood_contraction_Result"))
                            nour_blood_contraction_Result = jboj.getString("nour_blood_contraction_Result");
                        String nour_blood_diastolic_Result = "";
                        if(jboj.has("nour_blood_diastolic_Result"))
                            nour_blood_diastolic_Result = jboj.getString("nour_blood_diastolic_Result");

                        holder.dateText.setText(date);
                        holder.v1.setText(v1);
                        holder.v3.setText(v3);
                        holder.v2.setText(resultMap.get(nour_blood_contraction_Result));
                        holder.v4.setText(resultMap.get(nour_blood_diastolic_Result));

                        if(nour_blood_contraction_Result.equals("4") || nour_blood_contraction_Result.equals("5"))
                            holder.v2.setTextColor(Color.RED);
                        else
                            holder.v2.setTextColor(Color.BLACK);

                        if(nour_blood_diastolic_Result.equals("4") || nour_blood_diastolic_Result.equals("5"))
                            holder.v4.setTextColor(Color.RED);
                        else
                            holder.v4.setTextColor(Color.BLACK);
                        break;
                    case "vision":
                        // Vision rows read the left eye into the local v4 but show it in the
                        // holder's v3 column, matching the header where v1 is the right eye and v3
                        // the left eye.
                        if(jboj.has("nour_visual_left"))
                            v4 = jboj.getString("nour_visual_left");
                        if(jboj.has("nour_visual_right"))
                            v1 = jboj.getString("nour_visual_right");
                        if(jboj.has("nour_visual_date"))
                            date = jboj.getString("nour_visual_date");

                        String nour_visual_leftResult = "";
                        if(jboj.has("nour_visual_leftResult"))
                            nour_visual_leftResult = jboj.getString("nour_visual_leftResult");
                        String nour_visual_rightResult = "";
                        if(jboj.has("nour_visual_rightResult"))
                            nour_visual_rightResult = jboj.getString("nour_visual_rightResult");

                        holder.dateText.setText(date);
                        holder.v1.setText(v1);
                        holder.v3.setText(v4);
                        // The right eye's grade goes next to it in v2 and the left eye's grade in
                        // v4.
                        holder.v2.setText(resultMap.get(nour_visual_rightResult));
                        holder.v4.setText(resultMap.get(nour_visual_leftResult));

                        if(nour_visual_rightResult.equals("4") || nour_visual_rightResult.equals("5"))
                            holder.v2.setTextColor(Color.RED);
                        else
                            holder.v2.setTextColor(Color.BLACK);

                        if(nour_visual_leftResult.equals("4") || nour_visual_leftResult.equals("5"))
                            holder.v4.setTextColor(Color.RED);
                        else
                            holder.v4.setTextColor(Color.BLACK);
                        break;
                    case "grip":
                        // Grip rows show the grip value in v1 and its graded result in v2, dated
                        // by nour_Gripper_date.
                        if(jboj.has("nour_Gripper_value"))
                            v1 = jboj.getString("nour_Gripper_value");
                        if(jboj.has("nour_Gripper_date"))
                            date = jboj.getString("nour_Gripper_date");
                        String gripperResult = "";
                        if(jboj.has("nour_GripperResult"))
                            gripperResult = jboj.getString("nour_GripperResult");

                        holder.dateText.setText(date);
                        holder.v1.setText(v1);
                        holder.v2.setText(resultMap.get(gripperResult));

                        if(gripperResult.equals("4") || gripperResult.equals("5"))
                            holder.v2.setTextColor(Color.RED);
                        else
                            holder.v2.setTextColor(Color.BLACK);
                        break;
                    case "sugar":
                        String measurement_state = "";
                        if(jboj.has("measurement_state"))
                            measurement_state = jboj.getString("measurement_state");
                        // Any measurement_state other than 1, including a missing one, is shown as
                        // the two-hours-after-meal label; only 1 gives the fasting label. Example:
                        // state 1 with level 5.6 shows the fasting label then 5.6.
                        v1 = "飯後兩小時";
                        if(measurement_state.equals("1"))
                            v1 = "飯前空腹";
                        if(jboj.has("blood_glucose_level"))
                            v2 = jboj.getString("blood_glucose_level");
                        if(jboj.has("nour_sugar_date"))
                            date = jboj.getString("nour_sugar_date");
                        String nour_sugar_Result = "";
                        if(jboj.has("nour_sugar_Result"))
                            nour_sugar_Result = jboj.getString("nour_sugar_Result");

                        holder.dateText.setText(date);
                        holder.v1.setText(v1);
                        holder.v2.setText(v2);
                        holder.v3.setText(resultMap.get(nour_sugar_Result));

                        if(nour_sugar_Result.equals("4") || nour_sugar_Result.equals("5"))
                            holder.v3.setTextColor(Color.RED);
                        else
                            holder.v3.setTextColor(Color.BLACK);
                        break;
                    case "pedometer":
                        // Step rows show the step count in v1 and its graded result in v2.
                        if(jboj.has("nour_step_number"))
                            v1 = jboj.getString("nour_step_number");
                        if(jboj.has("nour_pedometer_date"))
                            date = jboj.getString("nour_pedometer_date");
                        String nour_pedometer_Result = "";
                        if(jboj.has("nour_pedometer_Result"))
                            nour_pedometer_Result = jboj.getString("nour_pedometer_Result");

                        holder.dateText.setText(date);
                        holder.v1.setText(v1);
                        holder.v2.setText(resultMap.get(nour_pedometer_Result));

                        if(nour_pedometer_Result.equals("4") || nour_pedometer_Result.equals("5"))
                            holder.v2.setTextColor(Color.RED);
                        else
                            holder.v2.setTextColor(Color.BLACK);
                        break;
                    case "sleep":
                        // Sleep rows read their grade from nour_Sleep_result, with a lower-case
                        // result unlike the date and value keys.
                        if(jboj.has("nour_Sleep_value"))
                            v1 = jboj.getString("nour_Sleep_value");
                        if(jboj.has("nour_Sleep_date"))
                            date = jboj.getString("nour_Sleep_date");
                        String nour_Sleep_Result = "";
                        if(jboj.has("nour_Sleep_result"))
                            nour_Sleep_Result = jboj.getString("nour_Sleep_result");

                        holder.dateText.setText(date);
                        holder.v1.setText(v1);
                        holder.v2.setText(resultMap.get(nour_Sleep_Result));

                        if(nour_Sleep_Result.equals("4") || nour_Sleep_Result.equals("5"))
                            holder.v2.setTextColor(Color.RED);
                        else
                            holder.v2.setTextColor(Color.BLACK);
                        break;
                    case "heart":
                        // Heart-rate rows show beats per minute in v1 and read their grade from
                        // nour_HeartRate_result.
                        if(jboj.has("nour_HeartRate_value"))
                            v1 = jboj.getString("nour_HeartRate_value");
                        if(jboj.has("nour_HeartRate_date"))
                            date = jboj.getString("nour_HeartRate_date");
                        String nour_HeartRate_Result = "";
                        if(jboj.has("nour_HeartRate_result"))
                            nour_HeartRate_Result = jboj.getString("nour_HeartRate_result");

                        holder.dateText.setText(date);
                        holder.v1.setText(v1);
                        holder.v2.setText(resultMap.get(nour_HeartRate_Result));

                        if(nour_HeartRate_Result.equals("4") || nour_HeartRate_Result.equals("5"))
                            holder.v2.setTextColor(Color.RED);
                        else
                            holder.v2.setTextColor(Color.BLACK);
                        break;
                }

            } catch (JSONException e) {
                // The JSON failure is only printed; the partly filled row is still returned below.
                e.printStackTrace();
            }


            return convertView;
        }

        /**
         * Caches a row's child views; v3 and v4 are set only for the three- and four-column
         * layouts and stay null otherwise.
         */
        class ViewHolder {
            LinearLayout layout;
            TextView dateText;
            TextView v1;
            TextView v2;
            TextView v3;
            TextView v4;
        }

    }

    /**
     * Expects the reply's first element to hold a list array. Example: [{"list":[{...},{...}]}]
     * appends two rows. Rows are appended to any already in list, not replacing them.
     */
    private void setList(JSONArray para) throws JSONException {
        JSONArray jary = para.getJSONObject(0).getJSONArray("list");
        for(int i=0; i < jary.length(); i++){
            list.add(jary.getJSONObject(i));
        }
        // Tells the ListView to re-query getCount and redraw, so the new rows appear below the
        // header.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the query for the current kind: modelName picks the type parameter, for example sugar
     * sends querySugar and heart sends queryHeartRate. The reply comes back under the name
     * getMeasure, which success routes to setList.
     */
    protected void webapi_getMeasure(){
        Api_pub api = new Api_pub(this);
        Map<String, String> postData = new HashMap<>();
        switch (modelName){
            case "temp":
                postData.put("type", "queryAnimal");
                break;
            case "wh":
                postData.put("type", "queryFat");
                break;
            case "pressure":
                postData.put("type", "queryBlood");
                break;
            case "vision":
                postData.put("type", "queryVisual");
                break;
            case "grip":
                postData.put("type", "queryGripper");
                break;
            case "sugar":
                postData.put("type", "querySugar");
                break;
            case "pedometer":
                postData.put("type", "queryPedometer");
                break;
            case "sleep":
                postData.put("type", "querySleep");
                break;
            case "heart":
                postData.put("type", "queryHeartRate");
                break;
        }
        // The member serial comes from the intent and is sent with every kind of query.
        postData.put("nour_member_sno", nour_member_sno);
        api.getMeasure(globals.getVGHTaichungURLBase(), postData);
    }


    /**
     * Shows the title bar in modelTopLayout: the first time the fragment is added, and later calls
     * replace it and push the change onto the back stack so Back restores the earlier title.
     */
    public void setTop(String title){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tranction = manager.beginTransaction();
        Fragment curTopFrag = manager.findFragmentById(R.id.modeltopLayout);
        Fragment newTopFag = TopFragment.newInstance(title, 6);
        if (curTopFrag == null) {
            tranction.add(R.id.modeltopLayout, newTopFag, TopFragment.class.getName());
            tranction.commit();
        }else{
            tranction.replace(R.id.modeltopLayout, newTopFag, TopFragment.class.getName());
            tranction.addToBackStack(TopFragment.class.getSimpleName());
            tranction.commit();
        }
    }

    /**
     * The top bar's left button tells Globals to drop this activity by its class name and then
     * closes the screen.
     */
    @Override
    public void topLeftClick(){
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick(){

    }

    @Override
    public void topRightClick2(){

    }

}
