/*
 * Shows a health-management home screen for one member. On create it reads the member number and
 * two other extras from the launching Intent, binds views and tap handlers, and installs a top bar
 * and a side-menu fragment. It then requests the latest activity record and the latest
 * measurements. Responses come back through success, which routes each API name to a method that
 * fills text views and sizes three progress bars against the member's targets. Tiles and images
 * launch other screens carrying the same extras. The target dialog posts new targets and then
 * re-requests the activity record, and every tap handler shares one timestamp so taps under a
 * second apart are dropped.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure.healthmanage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure.DailyMeasureHistoryActivity;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

/**
 * Serves three roles at once: receiver of web API results, click target for the top bar fragment,
 * and receiver of side-menu selections.
 */
public class HealthManageHomepageActivity extends AppCompatActivity implements Callback_WebApi,TopInterface,DrawerCallback {
    private static final String TAG = "HealthManageActivity";
    private Globals globals;
    private AccountData accountData;
    private MenuList menu;
    /**
     * All three are copied from the launching Intent and are null when the extra is absent;
     * nour_member_sno goes into every web request and, with userdata, is forwarded to each screen
     * opened from here.
     */
    private String modelName, nour_member_sno, userdata;
    /**
     * Single timestamp shared by every tap handler, including the dialog's send button, so a tap
     * within 1000 ms of any accepted tap is ignored.
     */
    private long mLastClickTime = 0;
    private TextView action_date_textview, steps_textview, fatrate_textview, grip_strength_textview;
    /**
     * The *_now cards act as progress bars; setactivityRecord sets their widths as a fraction of
     * steps_goal's current width, which serves as the full scale for all three bars.
     */
    private CardView steps_goal, step_now, fat_goal, fat_now, grip_strength_goal, grip_strength_now;
    private TextView steps_record_textview, blood_surgar_textview, blood_preassure_textview, fat_rate_textview, sleep_record_textview, heart_beat_textview;
    private DrawerLayout drawer;
    private List<JSONObject> list;
    @Override
    public void success(JSONArray apiResult, String api) throws JSONException {
        System.out.println("ApiName = " + api + " para = " + apiResult);
        switch (api) {
            case "getactivityRecord":
                setactivityRecord(apiResult);
                break;

            case "getqueryLS":
                setqueryLS(apiResult);
                break;

            case "editTarget":
                seteditTarget(apiResult);
                break;
        }

    }

    @Override
    public void fail(JSONObject apiResult, String api) {
        Logs.e(TAG, "ApiName = " + api + " para = " + apiResult);
        switch (api) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_manage_main);
        initail();
    }

    /**
     * Order matters: extras must be read before the requests that send nour_member_sno, and views
     * must be bound before any response can write into them.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        // After the activity is recreated, the fragment manager has already restored the top
        // fragment, so a new one is added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("健康管理");
        }
        setMenu();
        setLayout();
        //webApi
        webapi_activityRecord(nour_member_sno);
        // Both requests start together and their responses may arrive in either order; each
        // handler writes only its own views, so neither depends on the other.
        webapi_queryLS(nour_member_sno);
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");
        System.out.println("modelName = " + modelName);
    }

    /**
     * Each measurement tile and video image passes a fixed key to goToActivity; the key decides
     * the target screen and is forwarded as its modelName.
     */
    private void setListener() {
        findViewById(R.id.workout_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("workout_video");
            }
        });

        findViewById(R.id.endurance_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("endurance_video");
            }
        });

        findViewById(R.id.nutrition_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("nutrition_video");
            }
        });

        findViewById(R.id.sleep_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("sleep_video");
            }
        });

        findViewById(R.id.stepsLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("pedometer");
            }
        });

        findViewById(R.id.bloodSurgarLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("sugar");
            }
        });

        findViewById(R.id.bloodPreassureLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("pressure");
            }
        });

        findViewById(R.id.fatRateLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("wh");
            }
        });

        findViewById(R.id.sleepLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("sleep");
            }
        });

        findViewById(R.id.heartBeatLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("heart");
            }
        });

        // Opens the target-editing dialog instead of navigating away.
        findViewById(R.id.health_target_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTargetDialog();
            }
        });
    }

    private void setFindViewById() {
        action_date_textview = findViewById(R.id.action_date_textview);
        steps_textview = findViewById(R.id.steps_textview);
        fatrate_textview = findViewById(R.id.fatrate_textview);
        grip_strength_textview = findViewById(R.id.grip_strength_textview);
        steps_goal = findViewById(R.id.steps_goal);
        step_now = findViewById(R.id.steps_now);
        fat_goal = findViewById(R.id.fat_goal);
        fat_now = findViewById(R.id.fat_now);
        grip_strength_goal = findViewById(R.id.grip_strength_goal);
        grip_strength_now = findViewById(R.id.grip_strength_now);
        steps_record_textview = findViewById(R.id.steps_record_textview);
        blood_surgar_textview = findViewById(R.id.blood_surgar_textview);
        blood_preassure_textview = findViewById(R.id.blood_preassure_textview);
        fat_rate_textview = findViewById(R.id.fat_rate_textview);
        sleep_record_textview = findViewById(R.id.sleep_record_textview);
        heart_beat_textview = findViewById(R.id.heart_beat_textview);
        drawer = findViewById(R.id.drawer_layout);
        // Sets the colour painted behind the status bar while the drawer layout is shown.
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));
    }

    /**
     * Throttles taps, picks the destination from the key, and starts it with the member's extras
     * plus a type of "healthmanage".
     */
    private void goToActivity(String TargetName) {

        // Example: an accepted tap at 5000 ms makes a tap at 5600 ms return early, while a tap at
        // 6000 ms passes and resets the timestamp.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        Intent intent ;

        // The six measurement keys and any unknown key open the measurement history screen; only
        // the four *_video keys open the video list.
        switch (TargetName) {
            case "pedometer":
            case "sugar":
            case "pressure":
            case "wh":
            case "sleep":
            case "heart":
                intent = new Intent(this, DailyMeasureHistoryActivity.class);
                break;
            case "workout_video":
            case "endurance_video":
            case "nutrition_video":
            case "sleep_video":
                intent = new Intent(this, HealthManageVideoListActivity.class);
                break;

            default:
                intent = new Intent(this, DailyMeasureHistoryActivity.class);
        }

        // The key, not this screen's own modelName field, becomes the next screen's modelName.
        intent.putExtra("modelName", TargetName);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);
        intent.putExtra("type", "healthmanage");
        startActivity(intent);

    }

    @Override
    public void topRightClick2() {

    }

    /**
     * Installs a new top bar fragment with the given title in the modeltopLayout container.
     */
    public void setTop(String title){
        FragmentManager fragmentManager;
        Fragment currentFragment;

        fragmentManager= getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        currentFragment=fragmentManager.findFragmentById(R.id.modeltopLayout);

        TopFragment myFragment=TopFragment.newInstance(title,16);
        // The first install is added directly; a later one replaces the current bar and is put on
        // the back stack, so Back brings the previous bar back.
        if (currentFragment == null){
            fragmentTransaction.add(R.id.modeltopLayout, myFragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        }else{
            fragmentTransaction.replace(R.id.modeltopLayout, myFragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void topLeftClick() {
        // Passes this activity's class name to globals.exit and then closes the screen.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // Slides the side menu in from the end edge of the drawer layout.
        drawer.openDrawer(GravityCompat.END);
    }

    /**
     * Uses the platform android.app fragment manager, not the support one, because the menu
     * fragments are placed through it.
     */
    private void setMenu(){
        android.app.FragmentManager fragmentManager;
        android.app.Fragment currentFragment;

        fragmentManager= getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        currentFragment=fragmentManager.findFragmentById(R.id.menulist);

        // Package names containing "KingMedTMCA" get the MenuListKing fragment; all others get
        // MenuList, which is also kept in the menu field.
        if(getPackageName().contains("KingMedTMCA")){
            MenuListKing myFragment=new MenuListKing(this);
            if (currentFragment == null){
                fragmentTransaction.add(R.id.menulist, myFragment);
                fragmentTransaction.commit();
            }else{
                fragmentTransaction.replace(R.id.menulist, myFragment);
                fragmentTransaction.commit();
            }
        }else {
            menu = new MenuList(this);
            if (currentFragment == null) {
                fragmentTransaction.add(R.id.menulist, menu);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, menu);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Builds one image item per entry of the "homepage_heping_main" model list, using each entry's
     * image resource and opening its modelName through ModelUtil when tapped.
     */
    private void setLayout() {
        ImageView item;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Zero width with weight 1 gives every item an equal share of a horizontal LinearLayout.
        LinearLayout.LayoutParams LianJie = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT
                , 1f);
        // This local list hides the field of the same name.
        List<JSONObject> list = globals.getModel("homepage_heping_main");

        for (int j = 0; j < list.size(); j++) {
            final JSONObject object = list.get(j);
            try {
                String modelName = object.getString("modelName");
                int image = object.getInt("image");
                item = (ImageView) inflater.inflate(R.layout.activity_homepage_item, null);
                final int finalI = j;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Uses the same one-second throttle as the other handlers before opening
                        // the entry.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        if(finalI ==0) {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            ModelUtil.drawerGoToActivity(HealthManageHomepageActivity.this, modelName, object);
                        } else {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            ModelUtil.drawerGoToActivity(HealthManageHomepageActivity.this, modelName, object);
                        }
                    }
                });
                item.setImageResource(image);

                item.setLayoutParams(LianJie);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void drawerCallback(int index) {
        // The drawer's index is looked up in the globals model map, and the entry's modelName
        // selects the screen to open.
        JSONObject object = globals.getModelMap().get(index);

        try {
            ModelUtil.drawerGoToActivity(HealthManageHomepageActivity.this, object.getString("modelName"), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ---------------------- WebApi ----------------------
    protected void webapi_activityRecord(String nour_member_sno){
        // A new Api_pub is built for each call with this activity passed in; results arrive in
        // success or fail under the API name.
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> params = new HashMap<>();
        params.put("nour_member_sno", nour_member_sno);
        api_pub.getactivityRecord(globals.getTargetURLBase(), params);
    }

    protected void webapi_queryLS(String nour_member_sno){
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> params = new HashMap<>();
        params.put("nour_member_sno", nour_member_sno);
        api_pub.getqueryLS(globals.getTargetURLBase(), params);
    }

    /**
     * Takes the map built by the target dialog, holding the member number and the three target
     * strings.
     */
    protected void webapi_editTarget(Map<String, String> params){
        Api_pub api_pub = new Api_pub(this);
        api_pub.editTarget(globals.getTargetURLBase(), params);
    }

    /**
     * Reads only the first record. Every key must be present, because org.json getString throws
     * JSONException for a missing key. Each numeric field must parse as a float.
     */
    private void  setactivityRecord(JSONArray data) throws JSONException{
        JSONObject jsonObject = data.getJSONObject(0);
        float target_Gripper_value,nour_Gripper_value,target_BodyFatRate,nour_BodyFatRate,target_step_number,nour_step_number;
        String target_Gripper_value_s,nour_Gripper_value_s,target_BodyFatRate_s,nour_BodyFatRate_s,target_step_number_s,nour_step_number_s,dtime;
        // An empty value is shown as " - ". An empty target counts as 1 and an empty current value
        // as 0, so the bar falls back to empty rather than failing.
        if(!"".equals(jsonObject.getString("target_Gripper_value"))){
            target_Gripper_value_s = jsonObject.getString("target_Gripper_value");
            target_Gripper_value = Float.parseFloat(target_Gripper_value_s);
            // A target of 0 becomes 1 so the division below has a nonzero divisor.
            if (target_Gripper_value ==0) target_Gripper_value  =1;
        }else {
            target_Gripper_value_s = " - ";
            target_Gripper_value = 1;
        }
        if(!"".equals(jsonObject.getString("nour_Gripper_value"))) {
            nour_Gripper_value_s = jsonObject.getString("nour_Gripper_value");
            nour_Gripper_value = Float.parseFloat(nour_Gripper_value_s);
        }else {
            nour_Gripper_value_s = " - ";
            nour_Gripper_value = 0;
        }
        if(!"".equals(jsonObject.getString("target_BodyFatRate"))) {
            target_BodyFatRate_s = jsonObject.getString("target_BodyFatRate");
            target_BodyFatRate = Float.parseFloat(target_BodyFatRate_s);
            if (target_BodyFatRate ==0) target_BodyFatRate  =1;
        }else {
            target_BodyFatRate_s = " - ";
            target_BodyFatRate = 1;
        }
        if(!"".equals(jsonObject.getString("nour_BodyFatRate"))) {
            nour_BodyFatRate_s = jsonObject.getString("nour_BodyFatRate");
            nour_BodyFatRate = Float.parseFloat(nour_BodyFatRate_s);
        }else {
            nour_BodyFatRate_s = " - ";
            nour_BodyFatRate = 0;
        }
        if(!"".equals(jsonObject.getString("target_step_number"))) {
            target_step_number_s = jsonObject.getString("target_step_number");
            target_step_number = Float.parseFloat(target_step_number_s);
            if (target_step_number ==0) target_step_number  =1;
        }else {
            target_step_number_s = " - ";
            target_step_number = 1;
        }
        if(!"".equals(jsonObject.getString("nour_step_number"))) {
            nour_step_number_s = jsonObject.getString("nour_step_number");
            nour_step_number = Float.parseFloat(nour_step_number_s);
        }else {
            nour_step_number_s = " - ";
            nour_step_number = 0;
        }
        if(!"".equals(jsonObject.getString("dtime"))) {
            dtime = jsonObject.getString("dtime");
        }else {
            dtime = " - ";
        }

        // Each text shows current/target, for example "30/40" or " - /40".
        action_date_textview.setText(dtime);
        grip_strength_textview.setText(nour_Gripper_value_s+"/"+target_Gripper_value_s);
        steps_textview.setText(nour_step_number_s+"/"+target_step_number_s);
        fatrate_textview.setText(nour_BodyFatRate_s+"/"+target_BodyFatRate_s);

        // Example: a grip of 30 against a target of 40 gives 0.75, so the bar gets three quarters
        // of steps_goal's width; 50 against 40 is capped at 1.
        float view_size = nour_Gripper_value/ target_Gripper_value;
        if (view_size > 1){
            view_size = 1;
        }
        RelativeLayout.LayoutParams parame = (RelativeLayout.LayoutParams) grip_strength_now.getLayoutParams();
        // If steps_goal has not been laid out yet, getWidth returns 0 and the bar width becomes 0.
        parame.width = (int)(steps_goal.getWidth()*view_size);
        grip_strength_now.setLayoutParams(parame);

        // bar shows the smaller value over the larger one, so it never exceeds full width
        if(target_BodyFatRate > 1) {
            // Example: a target of 25 with a current value of 30 gives 25/30 ≈ 0.83; a target of
            // 25 with 20 gives 20/25 = 0.8.
            if(target_BodyFatRate >nour_BodyFatRate) {
                view_size = (nour_BodyFatRate/target_BodyFatRate);
            }else {
                view_size = (target_BodyFatRate/nour_BodyFatRate);
            }
        }else {
            // A target of 1 or less, including the substituted 1, divides current by target, so
            // any current value of 1 or more fills the bar after the cap.
            view_size =  (nour_BodyFatRate/target_BodyFatRate);
        }

        if (view_size > 1) {
            view_size = 1;
        }
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) fat_now.getLayoutParams();
        para.width = (int)(steps_goal.getWidth()*view_size);
        fat_now.setLayoutParams(para);

        // Example: 6000 steps against a target of 8000 gives 0.75 of the full width.
        view_size= nour_step_number/target_step_number;
        if (view_size > 1) {
            view_size = 1;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) step_now.getLayoutParams();
        params.width = (int)(steps_goal.getWidth()*view_size);
        step_now.setLayoutParams(params);
    }

    /**
     * Fills the six measurement tiles from the first record; as above, every key must exist, and
     * an empty value shows " - ".
     */
    private void setqueryLS(JSONArray data) throws JSONException {
        JSONObject jsonObject = data.getJSONObject(0);
        String nour_step_number,blood_glucose_level,blood_blood_contraction,nour_BodyFatRate,nour_Sleep_value,nour_HeartRate_value;
        if(!"".equals(jsonObject.getString("nour_step_number"))){
            nour_step_number = jsonObject.getString("nour_step_number");
        }else {
            nour_step_number = " - ";
        }
        if(!"".equals(jsonObject.getString("blood_glucose_level"))){
            blood_glucose_level = jsonObject.getString("blood_glucose_level");
        }else {
            blood_glucose_level = " - ";
        }
        if(!"".equals(jsonObject.getString("nour_blood_contraction"))){
            blood_blood_contraction = jsonObject.getString("nour_blood_contraction");
            // Drops the decimal part, so "120.5" becomes "120"; a value starting with "." has
            // index 0 and is left as it is.
            int index = blood_blood_contraction.indexOf(".");
            if(index>0)
                blood_blood_contraction = blood_blood_contraction.substring(0,index);
        }else {
            blood_blood_contraction = " - ";
        }
        // Joins systolic and diastolic as "systolic/diastolic", for example "120/80". An empty
        // side shows " - ", such as " - /80" or "120/ - ".
        if(!"".equals(jsonObject.getString("nour_blood_diastolic"))){
            blood_blood_contraction = blood_blood_contraction +"/";
            String nour_blood_diastolic = jsonObject.getString("nour_blood_diastolic");
            int index = nour_blood_diastolic.indexOf(".");
            if(index>0)
                nour_blood_diastolic = nour_blood_diastolic.substring(0,index);
            blood_blood_contraction = blood_blood_contraction + nour_blood_diastolic;
        }else {
            blood_blood_contraction = blood_blood_contraction +"/"+" - ";
        }
        if(!"".equals(jsonObject.getString("nour_BodyFatRate"))){
            nour_BodyFatRate = jsonObject.getString("nour_BodyFatRate");
        }else {
            nour_BodyFatRate = " - ";
        }
        if(!"".equals(jsonObject.getString("nour_Sleep_value"))){
            nour_Sleep_value = jsonObject.getString("nour_Sleep_value");
        }else {
            nour_Sleep_value = " - ";
        }
        if(!"".equals(jsonObject.getString("nour_HeartRate_value"))){
            nour_HeartRate_value = jsonObject.getString("nour_HeartRate_value");
        }else {
            nour_HeartRate_value = " - ";
        }

        steps_record_textview.setText(nour_step_number);
        blood_surgar_textview.setText(blood_glucose_level);
        blood_preassure_textview.setText(blood_blood_contraction);
        fat_rate_textview.setText(nour_BodyFatRate);
        sleep_record_textview.setText(nour_Sleep_value);
        heart_beat_textview.setText(nour_HeartRate_value);
    }

    private void seteditTarget(JSONArray data) throws JSONException {
        JSONObject jsonObject = data.getJSONObject(0);
        // Any non-empty err_msg is shown after the health-target prefix. The activity record is
        // re-requested either way, so the bars and texts reflect the stored targets.
        if(!"".equals(jsonObject.getString("err_msg"))) {
            Toast.makeText(this, "健康目標" + jsonObject.getString("err_msg"), Toast.LENGTH_SHORT).show();
        }
        /*重新查詢最新一筆機測記錄 狀態*/
        webapi_activityRecord(nour_member_sno);
    }

    /**
     * Throttled like the other taps; builds a dialog with three inputs for steps, body fat rate
     * and grip targets, plus a send button.
     */
    private void showTargetDialog() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        View dialogView = LayoutInflater.from(HealthManageHomepageActivity.this).inflate(R.layout.dialog_health_target, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(HealthManageHomepageActivity.this);
        builder.setCancelable(true);
        builder.setView(dialogView);
        final EditText stepsEdit = dialogView.findViewById(R.id.editText1);
        final EditText fatEdit = dialogView.findViewById(R.id.editText2);
        final EditText gripEdit = dialogView.findViewById(R.id.editText3);
        TextView sendButton = dialogView.findViewById(R.id.sendBtn);
        // Created once per dialog, so repeated sends from the same dialog overwrite the same four
        // keys.
        final Map<String,String> data = new HashMap<>();

        final AlertDialog alertDialog;
        alertDialog = builder.create();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares mLastClickTime with the tap that opened the dialog, so a send within one
                // second of opening is ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Collects the names of the empty fields, joined with "、"; with all three empty
                // the toast lists steps, fat rate and grip in that order, and nothing is sent.
                String result = "";
                if (stepsEdit.getText().toString().trim().length() == 0) {
                    result = "步行";
                }
                if (fatEdit.getText().toString().trim().length() == 0) {
                    if ((result.length() > 0)) result = result + "、";
                    result = result + "脂肪率";
                }
                if (gripEdit.getText().toString().trim().length() == 0) {
                    if ((result.length() > 0)) result = result + "、";
                    result = result + "握力";
                }
                if (result.length() > 0) {
                    Toast.makeText(HealthManageHomepageActivity.this, "請輸入" + result + "目標數值", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only reached when every field has non-whitespace text; the untrimmed text is
                // what gets sent.
                data.put("nour_member_sno", nour_member_sno);
                data.put("target_step_number",stepsEdit.getText().toString());
                data.put("target_BodyFatRate",fatEdit.getText().toString());
                data.put("target_Gripper_value",gripEdit.getText().toString());
                webapi_editTarget(data);
                // The dialog closes as soon as the request is started, without waiting for its
                // result.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
