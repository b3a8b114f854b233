/*
 * Screen for entering one kind of daily health measurement, picked by the "modelName" intent
 * extra, and sending it to a web API. onCreate inflates the layout, and initail then looks up
 * every view, reads the extras (showing the matching input section and filling its spinner), and
 * wires the listeners, in that order because getDataFromIntent touches views and spinners.
 * Pressing finish runs checkInput, then webapi_insertMeasure; the Api_pub reply comes back through
 * success, which opens DailyMeasureResultActivity and closes this screen. For "wh" a query also
 * runs at start, and its reply pre-fills the height field. A null modelName makes the String
 * switches throw NullPointerException.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class DailyMeasureInsertActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback, ViewPagerInterface {

    /** Log tag. */
    private static final String TAG = "MallDetailActivity";
    /**
     * Shared app singleton, used for the URL base and for the exit calls made before each
     * finish().
     */
    private Globals globals;
    private AccountData accountData;
    /**
     * Each layout is one input section. getDataFromIntent sets only the section matching modelName
     * to VISIBLE.
     */
    private LinearLayout mhLayout, pressureLayout, sugarLayout, tempLayout, pedoLayout, visionLayout, gripLayout, heartLayout, sleepLayout;
    private TextView cancelBtn, finishBtn, recordBtn;
    private EditText sbpEdit, dbpEdit, pedoEdit, tempEdit, heightEdit, weightEdit, waistlineEdit, sugarEdit, rightVisionEdit, leftVisionEdit, gripEdit, heartEdit, sleepEdit, wakeEdit;
    private Spinner statusSpinner, libSpinner;
    private String modelName, nour_member_sno, userdata;
    private List<JSONObject> list;

    /**
     * Last accepted click time from SystemClock.elapsedRealtime(), shared by finishBtn and
     * recordBtn, so a click on either blocks both for one second.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //螢幕擷取
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_daily_measure_insert);
        // Runs after setContentView, because setFindViewById inside it needs the inflated layout.
        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        setFindViewById();
        getDataFromIntent();
        setListener();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");

        System.out.println("userdata = "+ userdata);

        System.out.println("modelName = "+ modelName);
        String top = "-";
        // An unmatched modelName shows no section and leaves the title as "每日檢測-". Checking and
        // sending then pass only nour_member_sno.
        switch (modelName){
            case "pressure":
                pressureLayout.setVisibility(View.VISIBLE);
                top += "量血壓";
                break;
            case "sugar":
                sugarLayout.setVisibility(View.VISIBLE);
                top += "量血糖";

                // The order of this list matters: webapi_insertMeasure sends the selected position
                // plus one, so "飯前空腹" is sent as 1 and "飯後兩小時" as 2.
                List<String>sugarList = new ArrayList<String>() {{
                    add("飯前空腹");
                    add("飯後兩小時");
                }};
                ArrayAdapter<String> sugarAda = new ArrayAdapter<>(DailyMeasureInsertActivity.this, android.R.layout.simple_list_item_1, sugarList);
                statusSpinner.setAdapter(sugarAda);

                break;
            case "temp":
                tempLayout.setVisibility(View.VISIBLE);
                top += "量體溫";

                // Positions map to measurement_state 1 to 5 in this order, e.g. "額溫" at position 2
                // is sent as "3".
                List<String>tempList = new ArrayList<String>() {{
                    add("腋溫");
                    add("耳溫");
                    add("額溫");
                    add("口溫");
                    add("肛溫");
                }};

                ArrayAdapter<String> tempAda = new ArrayAdapter<>(DailyMeasureInsertActivity.this, android.R.layout.simple_list_item_1, tempList);
                libSpinner.setAdapter(tempAda);

                break;
            case "pedometer":
                pedoLayout.setVisibility(View.VISIBLE);
                top += "計步器";
                break;
            case "vision":
                visionLayout.setVisibility(View.VISIBLE);
                top += "量視力";
                break;
            case "grip":
                gripLayout.setVisibility(View.VISIBLE);
                top += "量握力";
                break;
            case "heart":
                heartLayout.setVisibility(View.VISIBLE);
                top += "心率";
                break;
            case "sleep":
                sleepLayout.setVisibility(View.VISIBLE);
                top += "睡眠分析";
                break;
            case "wh":
                mhLayout.setVisibility(View.VISIBLE);
                top += "量身高腰圍體重";
                // Only the "wh" case queries existing data here. The reply reaches setData, which
                // can pre-fill height.
                webapi_getMeasure();
                break;
        }

        // The title fragment is added only when the container is empty. When the activity is
        // recreated, the FragmentManager restores the old fragment, so a second one is not
        // stacked. For "pressure" the title is "每日檢測-量血壓".
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("每日檢測".concat(top));
        }
    }

    private void setListener(){
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce. A click at 5000 ms followed by one at 5600 ms gives 600 < 1000, so the
                // second click is ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }

                // The time is stored before validation, so a click that fails checkInput and shows
                // the reminder also starts the one-second block.
                mLastClickTime = SystemClock.elapsedRealtime();
                if(checkInput()){
                    webapi_insertMeasure();
                }
                else{
                    showInputRemindDialog();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topLeftClick();
            }
        });

        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                // The history screen gets the same three extras this screen received, so it can
                // show the same member and measurement type.
                Intent intent = new Intent(DailyMeasureInsertActivity.this, DailyMeasureHistoryActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("nour_member_sno", nour_member_sno);
                intent.putExtra("userdata", userdata);

                startActivity(intent);
                globals.exit(getLocalClassName());
                // Finishing means Back from the history screen does not return to this form.
                finish();
            }
        });

        // TYPE_NULL stops the soft keyboard, so this field is filled only through the time picker
        // below.
        sleepEdit.setInputType(InputType.TYPE_NULL);
        sleepEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                final int hour = cal.get(Calendar.HOUR_OF_DAY);
                int min = cal.get(Calendar.MINUTE);

                // The picker opens at the current time in 24-hour mode (last argument true).
                TimePickerDialog tpd = new TimePickerDialog(DailyMeasureInsertActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Zero-padding keeps the last two characters: hour 7 gives "07" and stays
                        // "07", hour 13 gives "013" and becomes "13". The result is always
                        // "HH:mm".
                        String hourStr = "0" + hourOfDay;
                        String minStr = "0" + minute;

                        sleepEdit.setText(
                                hourStr.substring(hourStr.length() - 2, hourStr.length()) +
                                ":" +
                                minStr.substring(minStr.length() - 2, minStr.length()));
                    }
                }, hour, min, true);

                tpd.show();
            }
        });

        wakeEdit.setInputType(InputType.TYPE_NULL);
        // Same picker and HH:mm formatting as sleepEdit, but it writes the wake-up time.
        wakeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                final int hour = cal.get(Calendar.HOUR_OF_DAY);
                int min = cal.get(Calendar.MINUTE);

                TimePickerDialog tpd = new TimePickerDialog(DailyMeasureInsertActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String hourStr = "0" + hourOfDay;
                        String minStr = "0" + minute;

                        wakeEdit.setText(hourStr.substring(hourStr.length() - 2, hourStr.length()) +
                                ":" +
                                minStr.substring(minStr.length() - 2, minStr.length()));
                    }
                }, hour, min, true);

                tpd.show();
            }
        });
    }

    /**
     * Every view is looked up whatever modelName is, so all fields used by checkInput and
     * webapi_insertMeasure are non-null after this runs.
     */
    private void setFindViewById() {
        mhLayout = (LinearLayout) findViewById(R.id.mhLayout);
        heightEdit = (EditText) findViewById(R.id.heightEdit);
        weightEdit = (EditText) findViewById(R.id.weightEdit);
        waistlineEdit = (EditText) findViewById(R.id.waistlineEdit);

        pressureLayout = (LinearLayout) findViewById(R.id.pressureLayout);
        sbpEdit = (EditText) findViewById(R.id.sbpEdit);
        dbpEdit = (EditText) findViewById(R.id.dbpEdit);

        sugarLayout = (LinearLayout) findViewById(R.id.sugarLayout);
        statusSpinner = (Spinner) findViewById(R.id.statusSpinner);
        sugarEdit = (EditText) findViewById(R.id.sugarEdit);

        tempLayout = (LinearLayout) findViewById(R.id.tempLayout);
        libSpinner = (Spinner) findViewById(R.id.libSpinner);
        tempEdit = (EditText) findViewById(R.id.tempEdit);

        pedoLayout = (LinearLayout) findViewById(R.id.pedoLayout);
        pedoEdit = (EditText) findViewById(R.id.pedoEdit);

        visionLayout = (LinearLayout) findViewById(R.id.visionLayout);
        rightVisionEdit = (EditText) findViewById(R.id.rightVisionEdit);
        leftVisionEdit = (EditText) findViewById(R.id.leftVisionEdit);

        gripLayout = (LinearLayout) findViewById(R.id.gripLayout);
        gripEdit = (EditText) findViewById(R.id.gripEdit);

        heartLayout = (LinearLayout) findViewById(R.id.heartLayout);
        heartEdit = (EditText) findViewById(R.id.heartEdit);

        sleepLayout = (LinearLayout) findViewById(R.id.sleepLayout);
        sleepEdit = (EditText) findViewById(R.id.sleepEdit);
        wakeEdit = (EditText) findViewById(R.id.wakeEdit);

        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        finishBtn = (TextView) findViewById(R.id.finishBtn);
        recordBtn = (TextView) findViewById(R.id.recordBtn);


    }

    /**
     * Reads info[0].list[0]. An empty or missing array throws JSONException, which propagates out
     * of success.
     */
    private void setData(JSONArray info) throws JSONException {

        JSONObject data = info.getJSONObject(0).getJSONArray("list").getJSONObject(0);

        // Only a present, non-empty height overwrites the field. Weight and waistline are always
        // left for the user to type.
        if(data.has("nour_member_height") && !data.getString("nour_member_height").isEmpty()){
            String height = data.getString("nour_member_height");
            heightEdit.setText(height);
        }
    }

    //檢查輸入框完整
    private boolean checkInput() {

        switch (modelName){
            case "sugar":
                if(sugarEdit.getText().toString().trim().isEmpty())
                    return false;
                break;

            case "temp":
                if(tempEdit.getText().toString().trim().isEmpty())
                    return false;
                break;

            case "pressure":
                if(sbpEdit.getText().toString().trim().isEmpty() ||
                dbpEdit.getText().toString().trim().isEmpty())
                    return false;
                break;

            case "vision":
                if(rightVisionEdit.getText().toString().trim().isEmpty() ||
                    leftVisionEdit.getText().toString().trim().isEmpty()  )
                    return false;
                break;

            case "grip":
                if(gripEdit.getText().toString().trim().isEmpty())
                    return false;
                break;

            case "heart":
                if(heartEdit.getText().toString().trim().isEmpty())
                    return false;
                break;

            case "pedometer":
                if(pedoEdit.getText().toString().trim().isEmpty())
                    return false;
                break;

            case "sleep":
                if(sleepEdit.getText().toString().trim().isEmpty() ||
                    wakeEdit.getText().toString().trim().isEmpty())
                    return false;
                break;

            case "wh":
                if(waistlineEdit.getText().toString().trim().isEmpty() ||
                    weightEdit.getText().toString().trim().isEmpty() ||
                    heightEdit.getText().toString().trim().isEmpty()){
                    return false;
                }
                break;
        }
        return true;
    }

    //未輸入完整提示
    private void showInputRemindDialog(){
        // The remind layout is inflated with a null parent because AlertDialog.Builder.setView
        // attaches it to the dialog.
        View v = LayoutInflater.from(DailyMeasureInsertActivity.this).inflate(R.layout.dialog_daily_measure_input_remind, null);

        AlertDialog.Builder dialog = new AlertDialog.Builder(DailyMeasureInsertActivity.this);
        dialog.setCancelable(true);
        dialog.setView(v);

        TextView sendBtn = (TextView) v.findViewById(R.id.sendBtn);

        //彈出欲執行一的對話視窗
        final AlertDialog dig = dialog.create();

        //發送按鈕的點擊事件
        sendBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog's own button just closes it. Since setCancelable(true) is
                        // set, tapping outside or pressing Back also closes it.
                        dig.dismiss();
                    }
                }
        );

        WindowManager.LayoutParams wlp = dig.getWindow().getAttributes();// 获取对话框当前的参值
        // Places the dialog at top centre, 100 pixels below the top edge instead of the default
        // centred position.
        wlp.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        wlp.y = 100;
        dig.show();
    }

    //新增量測資料
    protected void webapi_insertMeasure() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> param = new HashMap<>();
        switch (modelName){
            case "sugar":
                param.put("type", "addSugar");
                // Spinner position 0 or 1 becomes measurement_state "1" or "2", matching the list
                // order set in getDataFromIntent.
                param.put("measurement_state", String.valueOf(statusSpinner.getSelectedItemPosition() + 1));
                param.put("blood_glucose_level", sugarEdit.getText().toString());
                break;

            case "pressure":
                param.put("type", "addBlood");
                param.put("nour_blood_contraction", sbpEdit.getText().toString());
                param.put("nour_blood_diastolic", dbpEdit.getText().toString());
                break;

            case "temp":
                param.put("type", "addAnimal");
                param.put("measurement_state", String.valueOf(libSpinner.getSelectedItemPosition() + 1));
                param.put("temperature", tempEdit.getText().toString());
                break;

            case "vision":
                param.put("type", "addVisual");
                param.put("nour_visual_left", leftVisionEdit.getText().toString());
                param.put("nour_visual_right", rightVisionEdit.getText().toString());
                break;

            case "grip":
                param.put("type", "addGripper");
                param.put("nour_Gripper_value", gripEdit.getText().toString());
                break;

            case "heart":
                param.put("type", "addHeartRate");
                param.put("nour_HeartRate_value", heartEdit.getText().toString());
                break;

            case "pedometer":
                param.put("type", "addPedometer");
                param.put("nour_step_number", pedoEdit.getText().toString());
                // No distance is entered on this screen, so the pedometer distance is always sent
                // as "0".
                param.put("nour_pedometer_distance", "0");
                break;
            case "sleep":
                param.put("type", "addSleep");
                // Both times are in the HH:mm form written by the time pickers.
                param.put("nour_Sleep_bt", sleepEdit.getText().toString());
                param.put("nour_Sleep_et", wakeEdit.getText().toString());
                break;

            case "wh":
                param.put("type", "addFat");
                param.put("nour_waist_num", waistlineEdit.getText().toString());
                param.put("nour_weight_num", weightEdit.getText().toString());
                param.put("nour_member_height", heightEdit.getText().toString());
                break;
        }
        // Every request carries the member serial from the intent extras, whatever modelName is.
        param.put("nour_member_sno", nour_member_sno);

        api_pub.insertMeasure(globals.getVGHTaichungURLBase(), param);
    }

    //查詢量測資料
    protected void webapi_getMeasure() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> param = new HashMap<>();
        switch (modelName){
            case "wh":
                param.put("type", "queryFat");
                break;
            case "pressure":
                param.put("type", "queryBlood");
                break;
            case "sugar":
                param.put("type", "querySugar");
                break;
            case "temp":
                param.put("type", "queryAnimal");
                break;
            case "pedometer":
                param.put("type", "queryPedometer");
                break;
            case "vision":
                param.put("type", "queryVisual");
                break;
            case "grip":
                param.put("type", "queryGripper");
                break;
            case "heart":
                param.put("type", "queryHeartRate");
                break;
            case "sleep":
                param.put("type", "querySleep");
                break;
        }
        param.put("nour_member_sno", nour_member_sno);
        api_pub.getMeasure(globals.getVGHTaichungURLBase(), param);
    }

    @Override
    public void success(JSONArray info, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName);
        switch (apiName) {
            case "getMeasure":
                setData(info);
                break;
            case "insertMeasure":
                Intent intent = new Intent(this, DailyMeasureResultActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("nour_member_sno", nour_member_sno);
                // Only the first element of the reply is sent on, as a JSON string, for the result
                // screen to parse.
                intent.putExtra("result", info.getJSONObject(0).toString());
                intent.putExtra("userdata", userdata);
                startActivity(intent);
                // This form closes after a successful insert, so Back from the result screen skips
                // it.
                globals.exit(getLocalClassName());
                finish();
                break;

        }
    }

    @Override
    public void fail(JSONObject info, String apiName) {
        // A failed call is only logged and the form stays as it is. Finish can be pressed again
        // once the one-second block has passed.
        Logs.e(TAG, "ApiName = " + apiName + " para = " + info);
        switch (apiName) {

        }
    }

    /**
     * Interface callback that this screen does not need, so the body is empty. The same goes for
     * the other empty overrides below.
     */
    @Override
    public void picClick(int position) {

    }

    /**
     * Called by the title bar's left button and by cancelBtn. Either one closes the screen without
     * sending anything.
     */
    @Override
    public void topLeftClick() {
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    /**
     * The first call adds the title fragment. Later calls replace it and push the change onto the
     * back stack, so Back brings back the previous title.
     */
    public void setTop(String topTitle){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        Fragment topfg = manager.findFragmentById(R.id.modeltopLayout);
        TopFragment fg = TopFragment.newInstance(topTitle, 6);

        if (topfg == null) {
            trans.add(R.id.modeltopLayout, fg, TopFragment.class.getName());
            trans.commit();
        } else {

            trans.replace(R.id.modeltopLayout, fg,
                    TopFragment.class.getName());
            trans.addToBackStack(TopFragment.class.getSimpleName());
            trans.commit();
        }

    }

    /**
     * Required by TabInterface; this screen has no tabs.
     */
    @Override
    public void selectTab(int index) {

    }

    /**
     * Required by GridviewCallback; this screen has no grid, so the position is ignored.
     */
    @Override
    public void gridviewCallback(int positon) {

    }
}
