/*
 * Shows the outcome of one daily health measurement, using data that the launching screen puts in
 * the Intent. getDataFromIntent parses the "result" extra as JSON. The "modelName" extra then
 * picks which section of the layout to reveal and which JSON keys to read into its text views.
 * Each section sets a shared result code, and that code drives the progress bar and both status
 * marks. The retry and history buttons open another screen through goToActivity, which ignores
 * repeat clicks and then closes this one. A TopFragment header with a title built from the
 * measurement kind is placed in R.id.modeltopLayout.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.HorizontalProgressBarWithNumber;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;

/**
 * Of the interface callbacks implemented here, only success, fail and topLeftClick have bodies;
 * the rest are empty. The class is registered with Globals in initail.
 */
public class DailyMeasureResultActivity extends AppCompatActivity implements Callback_WebApi , TopInterface, TabInterface, GridviewCallback, ViewPagerInterface {

    private Globals globals;

    private static final String TAG = "MallDetailActivity";

    private List<JSONObject> list;

    /**
     * Account record read in initail before the Intent is processed; only its medical user name is
     * shown on screen.
     */
    private AccountData accountData;

    /**
     * Measurement kind taken from the Intent extra; getDataFromIntent switches on it, and
     * goToActivity passes it unchanged to the next screen.
     */
    private String modelName;

    /**
     * Taken from the Intent and not used here except to forward it as an extra in goToActivity.
     */
    private String nour_member_sno;

    /**
     * Parsed measurement result; every key is read only after a has() check, so a missing key
     * shows as an empty string.
     */
    private JSONObject resultdata;

    /**
     * statusPic and statusPic2 always receive the same drawable from the status switch at the end
     * of getDataFromIntent.
     */
    private ImageView statusPic,statusPic2,headPic;

    /**
     * Set to one of 0, 25, 50, 75 or 100 from the measurement's result code.
     */
    private HorizontalProgressBarWithNumber progressBar;

    //基本資料
    private TextView nameText, dateText, heightText, ageText, lastFatRateText, heightText2, ageText2, heightText3, ageText3, heightText4, ageText4, heightText5, ageText5, heightText6, ageText6, heightText7, ageText7, heightText8, ageText8;

    /**
     * Each measurement section has its own value and reference-range views. dateText is shared and
     * shows the date field of whichever section is filled.
     */
    private TextView normalSbpText, normalDbpText, dbpText, sbpText, fatRateText, normalFatRateText, normalTempText, normalSugarText, sugarStatusText, sugarText, normalPedoText, pedoText, rightVisionText, leftVisionText, normalVisionText,gripText, normalGripText, normalheartText, heartText, sleepText, normalSleepText;

    private TextView tempText,tempLibText;

    /**
     * Per-measurement sections; getDataFromIntent makes at most one of them visible, and none for
     * an unrecognised modelName.
     */
    private LinearLayout mhLayout,pressureLayout,sugarLayout,tempLayout,pedoLayout,visionLayout,gripLayout,heartLayout,sleepLayout;

    private Button comfirm;

    private TextView retryBtn, recordBtn;
    /**
     * Elapsed-realtime timestamp of the last accepted navigation click, used by goToActivity to
     * drop clicks under one second apart.
     */
    private long mLastClickTime = 0;

    /**
     * Web API success callback. The switch has no cases, so every response is only printed.
     */
    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            default:
                break;
        }
    }

    /**
     * Failure callback. It only logs the API name and the error object through Logs.e.
     */
    @Override
    public void fail(JSONObject error, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + error);
        switch (ApiName) {
            default:
                break;
        }
    }

    /**
     * setContentView must run before initail, because initail looks up views by id and fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //無截圖 錄影
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_daily_measure_result);
        initail();
    }

    /**
     * Order matters here. The account must be loaded before getDataFromIntent, which writes its
     * name. setFindViewById must bind the views before they are filled, and setListener runs last.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        setFindViewById();
        // A malformed "result" string throws at the JSONObject constructor, which skips the rest
        // of getDataFromIntent. In that case no section, status or header is set, but the button
        // listeners are still attached.
        try {
            getDataFromIntent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setListener();
    }

    /**
     * Reads the Intent extras and parses the result JSON. It then fills the section for modelName
     * and stores that section's result code in status. Next it maps the code onto the progress bar
     * and marks, and finally adds the header when none exists.
     */
    private void getDataFromIntent() throws JSONException {
        Intent it = getIntent();
        modelName = it.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
        nour_member_sno = it.getStringExtra("nour_member_sno");
        System.out.println("nour_member_sno = " + nour_member_sno);
        // The userdata extra is read and printed only; nothing else uses it.
        String userdata = it.getStringExtra("userdata");
        System.out.println("userdatastr = " + userdata);
        String resultStr = it.getStringExtra("result");
        System.out.println("resultdatastr = " + resultStr);
        resultdata = new JSONObject(resultStr);
        System.out.println("resultdata = " + resultdata);

        // The title starts as "-" and each case appends its label. For example, "sugar" gives
        // "-量血糖", and setTop then receives "每日檢測-量血糖".
        String title = "-";
        // Empty until a case reads its result key; an empty or unmatched value falls into the
        // default (normal, 50) branch below.
        String status = "";
        headPic.setImageResource(R.drawable.icon_default);
        nameText.setText(accountData.getMedical_user_name());
        // modelName must be present, because a switch on a null String throws
        // NullPointerException. Any other unmatched value leaves every section hidden, the title
        // as "-" and status empty.
        switch (modelName) {
            case "wh":
                // 量身高腰圍體重
                mhLayout.setVisibility(View.VISIBLE);
                title += "量身高腰圍體重";
                // For this kind, the result code comes from the waist result key.
                if (resultdata.has("nour_waist_Result")) status = resultdata.getString("nour_waist_Result");
                String lestWaistDate = "";
                if (resultdata.has("lest_nour_waist_date"))
                    lestWaistDate = resultdata.getString("lest_nour_waist_date");
                String nour_FatRate = "";
                if (resultdata.has("nour_FatRate")) nour_FatRate = resultdata.getString("nour_FatRate");
                String nour_BodyFatRate = "";
                if (resultdata.has("nour_BodyFatRate"))
                    nour_BodyFatRate = resultdata.getString("nour_BodyFatRate");
                String nour_member_height = "";
                if (resultdata.has("nour_member_height"))
                    nour_member_height = resultdata.getString("nour_member_height");
                String nour_member_age = "";
                if (resultdata.has("nour_member_age"))
                    nour_member_age = resultdata.getString("nour_member_age");
                dateText.setText(lestWaistDate);
                fatRateText.setText(nour_FatRate);
                // The reference range is a fixed literal, not a value from the result JSON.
                normalFatRateText.setText("18.5% ≦ 體脂肪率＜24%");
                heightText.setText(nour_member_height);
                ageText.setText(nour_member_age);
                // Two fat-rate keys go to different views: nour_FatRate fills fatRateText, while
                // nour_BodyFatRate fills lastFatRateText.
                lastFatRateText.setText(nour_BodyFatRate);
                break;
            case "sugar":
                // 量血糖
                sugarLayout.setVisibility(View.VISIBLE);
                title += "量血糖";
                String measurement_state = "";
                if (resultdata.has("measurement_state"))
                    measurement_state = resultdata.getString("measurement_state");
                String blood_glucose_level = "";
                if (resultdata.has("blood_glucose_level"))
                    blood_glucose_level = resultdata.getString("blood_glucose_level");
                if (resultdata.has("nour_sugar_Result"))
                    status = resultdata.getString("nour_sugar_Result");
                String nour_sugar_date = "";
                if (resultdata.has("nour_sugar_date"))
                    nour_sugar_date = resultdata.getString("nour_sugar_date");
                String lest_nour_sugar_date = "";
                if (resultdata.has("lest_nour_sugar_date"))
                    lest_nour_sugar_date = resultdata.getString("lest_nour_sugar_date");
                // These locals were declared in the "wh" case. A switch body is one scope, so
                // redeclaring them here would not compile. They are still unassigned on this path,
                // so each later case assigns them before use.
                nour_member_height = "";
                if (resultdata.has("nour_member_height"))
                    nour_member_height = resultdata.getString("nour_member_height");
                nour_member_age = "";
                if (resultdata.has("nour_member_age"))
                    nour_member_age = resultdata.getString("nour_member_age");
                String sugar_normal = "";
                if (resultdata.has("nour_sugar_value"))
                    sugar_normal = resultdata.getString("nour_sugar_value");
                // Only "1" gives the fasting label. Any other value, including a missing key read
                // as "", gives the two-hours-after-meal label.
                if (measurement_state.equals("1")) {
                    sugarStatusText.setText("飯前空腹");
                } else {
                    sugarStatusText.setText("飯後兩小時");
                }
                sugarText.setText(blood_glucose_level);
                dateText.setText(lest_nour_sugar_date);
                heightText2.setText(nour_member_height);
                ageText2.setText(nour_member_age);
                normalSugarText.setText(sugar_normal);
                break;
            case "pressure":
                // 量血壓
                pressureLayout.setVisibility(View.VISIBLE);
                title += "量血壓";
                String nour_blood_contraction = "";
                if (resultdata.has("nour_blood_contraction"))
                    nour_blood_contraction = resultdata.getString("nour_blood_contraction");
                String nour_blood_diastolic = "";
                if (resultdata.has("nour_blood_diastolic"))
                    nour_blood_diastolic = resultdata.getString("nour_blood_diastolic");
                String nour_blood_value = "";
                if (resultdata.has("nour_blood_value"))
                    nour_blood_value = resultdata.getString("nour_blood_value");
                if (resultdata.has("nour_blood_Result"))
                    status = resultdata.getString("nour_blood_Result");
                String nour_blood_diastolic_Result = "";
                if (resultdata.has("nour_blood_diastolic_Result"))
                    nour_blood_diastolic_Result = resultdata.getString("nour_blood_diastolic_Result");
                String nour_blood_date = "";
                if (resultdata.has("nour_blood_date"))
                    nour_blood_date = resultdata.getString("nour_blood_date");
                String lest_nour_blood_date = "";
                if (resultdata.has("lest_nour_blood_date"))
                    lest_nour_blood_date = resultdata.getString("lest_nour_blood_date");
                // The reference value is split on "/": "120/80" puts "120" in normalSbpText and
                // "80" in normalDbpText. An empty value splits to a single empty string, so
                // normalSbpText is cleared and normalDbpText is left as it was.
                String[] temp = nour_blood_value.split("/");
                dateText.setText(lest_nour_blood_date);
                sbpText.setText(nour_blood_contraction);
                dbpText.setText(nour_blood_diastolic);
                // Length checks keep a value without "/" from indexing past the array.
                if (temp.length > 0) normalSbpText.setText(temp[0]);
                if (temp.length > 1) normalDbpText.setText(temp[1]);
                break;
            case "temp":
                // 量體溫
                tempLayout.setVisibility(View.VISIBLE);
                title += "量體溫";
                // Already declared in the "sugar" case of the same switch body, so it is only
                // reassigned here.
                measurement_state = "";
                if (resultdata.has("measurement_state"))
                    measurement_state = resultdata.getString("measurement_state");
                String temperature = "";
                if (resultdata.has("temperature"))
                    temperature = resultdata.getString("temperature");
                if (resultdata.has("nour_animal_Result"))
                    status = resultdata.getString("nour_animal_Result");
                String nour_animal_date = "";
                if (resultdata.has("nour_animal_date"))
                    nour_animal_date = resultdata.getString("nour_animal_date");
                String lest_nour_animal_date = "";
                if (resultdata.has("lest_nour_animal_date"))
                    lest_nour_animal_date = resultdata.getString("lest_nour_animal_date");
                nour_member_height = "";
                if (resultdata.has("nour_member_height"))
                    nour_member_height = resultdata.getString("nour_member_height");
                nour_member_age = "";
                if (resultdata.has("nour_member_age"))
                    nour_member_age = resultdata.getString("nour_member_age");
                String temp_normal = "";
                if (resultdata.has("nour_animal_value"))
                    temp_normal = resultdata.getString("nour_animal_value");
                // measurement_state codes "1" to "5" map to indexes 0 to 4, and each index picks a
                // site label below. Any other code leaves index at -1, so tempLibText keeps its
                // layout text.
                int index = -1;
                switch (measurement_state) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                    case "5":
                        index = 4;
                        break;
                }
                switch (index) {
                    case 0:
                        tempLibText.setText("腋溫");
                        break;
                    case 1:
                        tempLibText.setText("耳溫");
                        break;
                    case 2:
                        tempLibText.setText("額溫");
                        break;
                    case 3:
                        tempLibText.setText("口溫");
                        break;
                    case 4:
                        tempLibText.setText("肛溫");
                        break;
                }
                dateText.setText(lest_nour_animal_date);
                tempText.setText(temperature);
                normalTempText.setText(temp_normal);
                heightText3.setText(nour_member_height);
                ageText3.setText(nour_member_age);
                break;
            case "vision":
                // 量視力
                visionLayout.setVisibility(View.VISIBLE);
                title += "量視力";
                String nour_visual_left = "";
                if (resultdata.has("nour_visual_left"))
                    nour_visual_left = resultdata.getString("nour_visual_left");
                String nour_visual_right = "";
                if (resultdata.has("nour_visual_right"))
                    nour_visual_right = resultdata.getString("nour_visual_right");
                // The left-eye result is taken first; the right-eye result is compared with it
                // below.
                if (resultdata.has("nour_visual_leftResult"))
                    status = resultdata.getString("nour_visual_leftResult");
                String right = "";
                if (resultdata.has("nour_visual_rightResult"))
                    right = resultdata.getString("nour_visual_rightResult");
                String lest_nour_visual_date = "";
                if (resultdata.has("lest_nour_visual_date"))
                    lest_nour_visual_date = resultdata.getString("lest_nour_visual_date");
                String vision_normal = "";
                if (resultdata.has("nour_visual_value"))
                    vision_normal = resultdata.getString("nour_visual_value");
                nour_member_height = "";
                if (resultdata.has("nour_member_height"))
                    nour_member_height = resultdata.getString("nour_member_height");
                nour_member_age = "";
                if (resultdata.has("nour_member_age"))
                    nour_member_age = resultdata.getString("nour_member_age");
                // 取左右眼中較低的結果
                try {
                    // Example traces: left "3" and right "2" gives 3 > 2, so status becomes "2".
                    // An empty left with right "4" gives "4" without any parsing. If either side
                    // is not an integer, for example right "", the exception is caught and status
                    // keeps the left value.
                    if (status.isEmpty() || Integer.parseInt(status) > Integer.parseInt(right)){
                        status = right;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                rightVisionText.setText(nour_visual_right);
                leftVisionText.setText(nour_visual_left);
                dateText.setText(lest_nour_visual_date);
                normalVisionText.setText(vision_normal);
                heightText5.setText(nour_member_height);
                ageText5.setText(nour_member_age);
                break;
            case "grip":
                gripLayout.setVisibility(View.VISIBLE);
                title += "量握力";
                String nour_Gripper_value = "";
                if (resultdata.has("nour_Gripper_value"))
                    nour_Gripper_value = resultdata.getString("nour_Gripper_value");
                if (resultdata.has("nour_GripperResult"))
                    status = resultdata.getString("nour_GripperResult");
                String lest_nour_Gripper_date = "";
                if (resultdata.has("lest_nour_Gripper_date"))
                    lest_nour_Gripper_date = resultdata.getString("lest_nour_Gripper_date");
                String nour_Gripper_FitValue = "";
                if (resultdata.has("nour_Gripper_FitValue"))
                    nour_Gripper_FitValue = resultdata.getString("nour_Gripper_FitValue");
                nour_member_height = "";
                if (resultdata.has("nour_member_height"))
                    nour_member_height = resultdata.getString("nour_member_height");
                nour_member_age = "";
                if (resultdata.has("nour_member_age"))
                    nour_member_age = resultdata.getString("nour_member_age");
                gripText.setText(nour_Gripper_value);
                normalGripText.setText(nour_Gripper_FitValue);
                dateText.setText(lest_nour_Gripper_date);
                heightText6.setText(nour_member_height);
                ageText6.setText(nour_member_age);
                break;
            case "pedometer":
                // 計步器
                pedoLayout.setVisibility(View.VISIBLE);
                // Step count, reference value and date fill the pedometer views; height and age go
                // to the fourth height and age pair.
                title += "計步器";
                String nour_step_number = "";
                if (resultdata.has("nour_step_number"))
                    nour_step_number = resultdata.getString("nour_step_number");
                if (resultdata.has("nour_pedometer_Result"))
                    status = resultdata.getString("nour_pedometer_Result");
                String lest_nour_pedometer_date = "";
                if (resultdata.has("lest_nour_pedometer_date"))
                    lest_nour_pedometer_date = resultdata.getString("lest_nour_pedometer_date");
                String nour_pedometer_value = "";
                if (resultdata.has("nour_pedometer_value"))
                    nour_pedometer_value = resultdata.getString("nour_pedometer_value");
                nour_member_height = "";
                if (resultdata.has("nour_member_height"))
                    nour_member_height = resultdata.getString("nour_member_height");
                nour_member_age = "";
                if (resultdata.has("nour_member_age"))
                    nour_member_age = resultdata.getString("nour_member_age");
                pedoText.setText(nour_step_number);
                normalPedoText.setText(nour_pedometer_value);
                dateText.setText(lest_nour_pedometer_date);
                heightText4.setText(nour_member_height);
                ageText4.setText(nour_member_age);
                break;
            case "heart":
                // 心率
                heartLayout.setVisibility(View.VISIBLE);
                title += "心率";
                String nour_HeartRate_value = "";
                if (resultdata.has("nour_HeartRate_value"))
                    nour_HeartRate_value = resultdata.getString("nour_HeartRate_value");
                if (resultdata.has("nour_HeartRate_result"))
                    status = resultdata.getString("nour_HeartRate_result");
                String lest_nour_HeartRate_date = "";
                if (resultdata.has("lest_nour_HeartRate_date"))
                    lest_nour_HeartRate_date = resultdata.getString("lest_nour_HeartRate_date");
                String nour_HeartRate_FitValue = "";
                if (resultdata.has("nour_HeartRate_FitValue"))
                    nour_HeartRate_FitValue = resultdata.getString("nour_HeartRate_FitValue");
                nour_member_height = "";
                if (resultdata.has("nour_member_height"))
                    nour_member_height = resultdata.getString("nour_member_height");
                nour_member_age = "";
                if (resultdata.has("nour_member_age"))
                    nour_member_age = resultdata.getString("nour_member_age");
                // The heart-rate reference view is bound to R.id.normalHeartText, though its field
                // name is spelled normalheartText.
                heartText.setText(nour_HeartRate_value);
                normalheartText.setText(nour_HeartRate_FitValue);
                dateText.setText(lest_nour_HeartRate_date);
                heightText7.setText(nour_member_height);
                ageText7.setText(nour_member_age);
                break;
            case "sleep":
                // 睡眠分析
                sleepLayout.setVisibility(View.VISIBLE);
                title += "睡眠分析";
                String nour_Sleep_value = "";
                if (resultdata.has("nour_Sleep_value"))
                    nour_Sleep_value = resultdata.getString("nour_Sleep_value");
                if (resultdata.has("nour_Sleep_result"))
                    status = resultdata.getString("nour_Sleep_result");
                String lest_nour_Sleep_date = "";
                if (resultdata.has("lest_nour_Sleep_date"))
                    lest_nour_Sleep_date = resultdata.getString("lest_nour_Sleep_date");
                String nour_Sleep_FitValue = "";
                if (resultdata.has("nour_Sleep_FitValue"))
                    nour_Sleep_FitValue = resultdata.getString("nour_Sleep_FitValue");
                nour_member_height = "";
                if (resultdata.has("nour_member_height"))
                    nour_member_height = resultdata.getString("nour_member_height");
                nour_member_age = "";
                if (resultdata.has("nour_member_age"))
                    nour_member_age = resultdata.getString("nour_member_age");
                sleepText.setText(nour_Sleep_value);
                normalSleepText.setText(nour_Sleep_FitValue);
                dateText.setText(lest_nour_Sleep_date);
                heightText8.setText(nour_member_height);
                ageText8.setText(nour_member_age);
                break;
        }
        // Result codes map onto the bar and marks: "1" gives 0 with the low mark, "2" gives 25
        // with the low mark, "4" gives 75 with the high mark, and "5" gives 100 with the high
        // mark.
        switch (status) {
            case "1":
                progressBar.setProgress(0);
                statusPic.setImageResource(R.drawable.icon_low_mark);
                statusPic2.setImageResource(R.drawable.icon_low_mark);
                break;
            case "2":
                progressBar.setProgress(25);
                statusPic.setImageResource(R.drawable.icon_low_mark);
                statusPic2.setImageResource(R.drawable.icon_low_mark);
                break;
            case "4":
                progressBar.setProgress(75);
                statusPic.setImageResource(R.drawable.icon_high_mark);
                statusPic2.setImageResource(R.drawable.icon_high_mark);
                break;
            case "5":
                progressBar.setProgress(100);
                statusPic.setImageResource(R.drawable.icon_high_mark);
                statusPic2.setImageResource(R.drawable.icon_high_mark);
                break;
            // Code "3", an empty status and any other string all land here and show the middle
            // position with the normal mark.
            default:
                progressBar.setProgress(50);
                statusPic.setImageResource(R.drawable.icon_normal_mark);
                statusPic2.setImageResource(R.drawable.icon_normal_mark);
                break;
        }

        // After recreation the fragment manager may already hold a fragment in this container. The
        // header is only added when the container is empty, so setTop is not called again in that
        // case.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("每日檢測" + title);
        }

    }

    /**
     * Retry and history go through goToActivity, which debounces and forwards extras. Confirm only
     * closes this screen.
     */
    private void setListener() {

        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("insert");
            }
        });

        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("record");
            }
        });

        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Starts the screen for kind ("record", "insert" or "home") and passes both identifiers on. It
     * then ends this activity through Globals and finish(), so going back from the new screen does
     * not return here.
     */
    private void goToActivity(String kind) {
        // The clock is monotonic, so wall-clock changes do not affect this check. Example: an
        // accepted click at 5000 ms followed by one at 5600 ms gives 600 < 1000, so the second
        // click is ignored. Because mLastClickTime starts at 0, the first click passes once uptime
        // exceeds one second.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // The time is recorded before the Intent is built, so a click in the next second is
        // dropped even while this screen is closing.
        mLastClickTime = SystemClock.elapsedRealtime();

        Intent intent = new Intent();
        switch (kind) {
            case "record":
                intent = new Intent(this, DailyMeasureHistoryActivity.class);
                break;
            case "insert":
                intent = new Intent(this, DailyMeasureInsertActivity.class);
                break;
            case "home":
                intent = new Intent(this, DailyMeasureHomepageActivity.class);
                break;
        }
        // Both values come from the incoming Intent and are copied as extras of the same names.
        intent.putExtra("modelName", modelName);
        intent.putExtra("nour_member_sno", nour_member_sno);
        startActivity(intent);
        // Globals is given this activity's local class name before finish() ends it.
        globals.exit(getLocalClassName());
        finish();
    }

    /**
     * Every field must be bound here before getDataFromIntent writes to it. The casts assume each
     * id in activity_daily_measure_result has the matching widget type, and nameText is bound to
     * the view with id revText.
     */
    private void setFindViewById() {
        comfirm = (Button) findViewById(R.id.button3);
        statusPic = (ImageView) findViewById(R.id.statusPic);
        headPic = (ImageView) findViewById(R.id.headPic);
        progressBar = (HorizontalProgressBarWithNumber) findViewById(R.id.progressBar);

        nameText = (TextView) findViewById(R.id.revText);
        dateText = (TextView) findViewById(R.id.dateText);
        heightText = (TextView) findViewById(R.id.heightText);
        ageText = (TextView) findViewById(R.id.ageText);
        heightText2 = (TextView) findViewById(R.id.heightText2);
        ageText2 = (TextView) findViewById(R.id.ageText2);
        heightText3 = (TextView) findViewById(R.id.heightText3);
        ageText3 = (TextView) findViewById(R.id.ageText3);
        heightText4 = (TextView) findViewById(R.id.heightText4);
        ageText4 = (TextView) findViewById(R.id.ageText4);
        heightText5 = (TextView) findViewById(R.id.heightText5);
        ageText5 = (TextView) findViewById(R.id.ageText5);
        heightText6 = (TextView) findViewById(R.id.heightText6);
        ageText6 = (TextView) findViewById(R.id.ageText6);
        heightText7 = (TextView) findViewById(R.id.heightText7);
        ageText7 = (TextView) findViewById(R.id.ageText7);
        heightText8 = (TextView) findViewById(R.id.heightText8);
        ageText8 = (TextView) findViewById(R.id.ageText8);

        mhLayout = (LinearLayout) findViewById(R.id.mhLayout);
        lastFatRateText = (TextView) findViewById(R.id.lastFatRateText);
        fatRateText = (TextView) findViewById(R.id.fatRateText);
        normalFatRateText = (TextView) findViewById(R.id.normalFatRateText);
        statusPic2 = (ImageView) findViewById(R.id.statusPic2);

        pressureLayout = (LinearLayout) findViewById(R.id.pressureLayout);
        sbpText = (TextView) findViewById(R.id.sbpText);
        dbpText = (TextView) findViewById(R.id.dbpText);
        normalSbpText = (TextView) findViewById(R.id.normalSbpText);
        normalDbpText = (TextView) findViewById(R.id.normalDbpText);

        sugarLayout = (LinearLayout) findViewById(R.id.sugarLayout);
        sugarStatusText = (TextView) findViewById(R.id.sugarStatusText);
        sugarText = (TextView) findViewById(R.id.sugarText);
        normalSugarText = (TextView) findViewById(R.id.normalSugarText);
        tempLayout = (LinearLayout) findViewById(R.id.tempLayout);
        tempLibText = (TextView) findViewById(R.id.tempLibText);
        tempText = (TextView) findViewById(R.id.tempText);
        normalTempText = (TextView) findViewById(R.id.normalTempText);

        pedoLayout = (LinearLayout) findViewById(R.id.pedoLayout);
        pedoText = (TextView) findViewById(R.id.pedoText);
        normalPedoText = (TextView) findViewById(R.id.normalPedoText);

        visionLayout = (LinearLayout) findViewById(R.id.visionLayout);
        rightVisionText = (TextView) findViewById(R.id.rightVisionText);
        leftVisionText = (TextView) findViewById(R.id.leftVisionText);
        normalVisionText = (TextView) findViewById(R.id.normalVisionText);

        gripLayout = (LinearLayout) findViewById(R.id.gripLayout);
        gripText = (TextView) findViewById(R.id.gripText);
        normalGripText = (TextView) findViewById(R.id.normalGripText);

        heartLayout = (LinearLayout) findViewById(R.id.heartLayout);
        heartText = (TextView) findViewById(R.id.heartText);
        normalheartText = (TextView) findViewById(R.id.normalHeartText);

        sleepLayout = (LinearLayout) findViewById(R.id.sleepLayout);
        sleepText = (TextView) findViewById(R.id.sleepText);
        normalSleepText = (TextView) findViewById(R.id.normalSleepText);

        retryBtn = (TextView) findViewById(R.id.retryBtn);
        recordBtn = (TextView) findViewById(R.id.recordBtn);

    }

    /**
     * Puts a TopFragment with the given title into R.id.modeltopLayout. It is added when the
     * container is empty. Otherwise it replaces the current fragment and is pushed on the back
     * stack, so Back pops back to the previous header.
     */
    public void setTop(String moudlname) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment  = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(moudlname,6);
        if (fragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Header left action: same Globals exit and finish as after navigation, but no new screen is
     * opened.
     */
    @Override
    public void topLeftClick() {
        globals.exit(getLocalClassName());
        finish();
    }

    /**
     * The header's right-hand actions do nothing on this screen.
     */
    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    /**
     * Tab selection is ignored here.
     */
    @Override
    public void selectTab(int pos) {
    }

    /**
     * Grid item clicks are ignored here.
     */
    @Override
    public void gridviewCallback(int pos) {

    }

    /**
     * View pager picture clicks are ignored here.
     */
    @Override
    public void picClick(int viewpagepos) {

    }
}
