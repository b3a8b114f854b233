/*
 * Screen for recording one home weight entry: the user types weight and body-fat rate, picks a
 * before/after-meal option and a meal, and the values go to the web API through Api_pub.addWeight.
 * The reply comes back through the Callback_WebApi methods success and fail, keyed by the API name
 * "addWeight". Setup runs in a fixed order: the account is loaded first because the view setup
 * writes the user name, and views are bound before listeners are attached to them. The tab strip
 * and the cancel button do not switch content here; they close the screen and report a tab index
 * to the caller. A successful upload closes it with RESULT_OK.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homebloodglucose;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class HomeWeightInsertActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, DrawerCallback {

    /**
     * Log tag, used only by the Logs.e call in fail.
     */
    private final static String TAG = "HomeBloodPressureInsertActivity";

    private DrawerLayout drawer;

    private Globals globals;

    private long mLastClickTime=0;

    private AccountData accountData;

    private String modelName;

    //drawer
    private MenuList menu;

    //tab 共用:TabFragment
    private TabFragment tabFragment;

    private TextView accountName;

    private LinearLayout home_blood_glucose_tab_1;

    private LinearLayout home_blood_glucose_tab_2;

    private LinearLayout home_blood_glucose_tab_3;


    private TextView home_blood_glucose_tab_text_1;

    private TextView home_blood_glucose_tab_text_2;

    private TextView home_blood_glucose_tab_text_3;


    private View tab_select_1;

    private View tab_select_2;

    private View tab_select_3;

    /**
     * Index reported back to the caller; it starts at 2, matching the third tab indicator that
     * setFindViewById makes visible.
     */
    private int selectTab = 2;


    private Spinner sp_time;

    private Spinner sp_type;

    private Button recordBtn;

    private Button cancelBtn;

    private EditText et_weight;

    private EditText et_fatrate;

    /**
     * Before/after-meal choices; webapi_addWeight turns position 0 into time_frame "A" and any
     * other position into "B", so the order of the entries matters.
     */
    private final String [] lunch1 = {"餐前", "餐後"};
    /**
     * Meal choices; positions 0, 1 and 2 become meal_period "A", "B" and "C" in webapi_addWeight.
     */
    private final String [] lunch2 = {"早餐", "中餐", "晚餐"};

    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = "+ApiName+" para = "+para);
        switch (ApiName){

            // Re-enables the record button that its click handler disabled, then parses the reply
            // only when the array has at least one element.
            case "addWeight": recordBtn.setEnabled(true); if(para.length()>0) { setAddWeight(para); } break;
        }
    }

    @Override
    public void fail(JSONObject para, String ApiName){
        Logs.e(TAG,"ApiName = "+ApiName+" para = "+para);
        switch (ApiName){
            case "addWeight":
                // Turning the button back on lets the user retry after a failed upload.
                recordBtn.setEnabled(true);
                MyAlertDialog.ShowConfirmDialog(this, "", "上傳失敗，請稍後再試!", null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_weight_insert);

        initail();
    }

    private void initail(){
        globals = Globals.getInstance();
        globals.addActivity(this);

        // The account must be read before setFindViewById, which reads the user name from it.
        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();

        setFindViewById();
        setListener();

        // The title comes from the "modelName" extra; getStringExtra gives null when the caller
        // did not supply it.
        setTop(modelName);
    }

    private void getDataFromIntent(){
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");

        System.out.println("modelName = " + modelName);
    }

    private void setListener(){
        home_blood_glucose_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tab click ends this screen and hands index 0 to the caller through
                // setSelectTab.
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

        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only checks that the fields are not blank after trimming; the numeric format is
                // not checked here.
                if(et_weight.getText().toString().trim().length()==0){
                    MyAlertDialog.ShowConfirmDialog(HomeWeightInsertActivity.this,"","請輸入體重值!",null);
                }else if(et_fatrate.getText().toString().trim().length()==0){
                    MyAlertDialog.ShowConfirmDialog(HomeWeightInsertActivity.this,"","請輸入體脂肪率值!",null);
                }else {
                    // Disabling blocks duplicate submissions until success or fail turns the
                    // button back on for "addWeight".
                    recordBtn.setEnabled(false);
                    webapi_addWeight();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel behaves like a click on the third tab and returns index 2.
                selectTab = 2;

                setSelectTab();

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

        sp_time = findViewById(R.id.sp_time);
        sp_type = findViewById(R.id.sp_type);

        recordBtn = findViewById(R.id.recordBtn);
        cancelBtn = findViewById(R.id.cancelBtn);

        et_weight = findViewById(R.id.et_weight);
        et_fatrate = findViewById(R.id.et_fatRate);

        // The adapters keep the array order, so spinner positions line up with the codes chosen in
        // webapi_addWeight.
        ArrayAdapter adapter1 = new ArrayAdapter(HomeWeightInsertActivity.this, android.R.layout.simple_spinner_dropdown_item ,lunch1);
        sp_time.setAdapter(adapter1);

        ArrayAdapter adapter2 = new ArrayAdapter(HomeWeightInsertActivity.this, android.R.layout.simple_spinner_dropdown_item ,lunch2);
        sp_type.setAdapter(adapter2);

        accountName = findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());

        // Only the third indicator starts visible, which agrees with the starting selectTab value
        // of 2.
        tab_select_1.setVisibility(View.INVISIBLE);
        tab_select_2.setVisibility(View.INVISIBLE);
        tab_select_3.setVisibility(View.VISIBLE);
    }

    /**
     * Returns RESULT_CANCELED together with the "selectTab" extra, so the caller can tell a tab
     * switch apart from a saved record (RESULT_OK, no extra).
     */
    private void setSelectTab(){

        Intent intent = new Intent();
        intent.putExtra("selectTab", selectTab);
        setResult(Activity.RESULT_CANCELED, intent);

        finish();
    }

    private void setAddWeight(JSONArray para)throws JSONException{

        if(para.length()>0) {
            // Only the first object is read, and its status is compared as a string, ignoring
            // case. For example, [{"status":"1"}] closes the screen with RESULT_OK, while
            // [{"status":"0","err_msg":"x"}] shows "x" and leaves the screen open. A missing key
            // throws JSONException out through success.
            if(para.getJSONObject(0).getString("status").equalsIgnoreCase("1")){
                setResult(Activity.RESULT_OK);
                finish();
            }else{
                String err_msg = para.getJSONObject(0).getString("err_msg");

                MyAlertDialog.ShowConfirmDialog(HomeWeightInsertActivity.this,"",err_msg,null);
            }
        }
    }

    protected void webapi_addWeight(){

        Api_pub api = new Api_pub(this);

        Map<String, String> map = new HashMap<>();

        map.put("medical_record_sno", accountData.getMedical_record_sno());

        // The text is sent as typed, without the trim that the validation applied.
        map.put("weight_num", et_weight.getText().toString());

        map.put("fatrate_num", et_fatrate.getText().toString());

        map.put("time_frame", sp_time.getSelectedItemPosition() == 0 ? "A":"B");

        // "A" is the default, and it is also what gets sent if the selected position is none of 0
        // to 2, for example -1 when nothing is selected.
        String type_str = "A";

        switch (sp_type.getSelectedItemPosition()){

            case 0: type_str = "A"; break;

            case 1: type_str = "B"; break;

            case 2: type_str = "C"; break;
        }

        map.put("meal_period", type_str);

        // The request runs through Api_pub; its outcome arrives later in success or fail under the
        // name "addWeight".
        api.addWeight(globals.getVGHTaichungURLBase(), map);
    }

    //在容器內加入top的fragment
    public void setTop(String title){

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // When the container is empty the header fragment is added; otherwise it is replaced and
        // the transaction is pushed onto the back stack.
        Fragment f1 = fm.findFragmentById(R.id.modeltopLayout);

        TopFragment topFragment = TopFragment.newInstance(title, 22);

        if(f1 == null){
            transaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.commit();
        }else{
            transaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    private void setMenu(){

        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction transaction = fm.beginTransaction();

        android.app.Fragment f1 = fm.findFragmentById(R.id.menulist);

        // Picks MenuListKing when the package name contains the marker string, and MenuList
        // otherwise. Only the MenuList branch stores its instance in the menu field.
        if(getPackageName().contains("KingMedTMCA")){

            MenuListKing menu = new MenuListKing(this);

            if(f1 == null){
                transaction.add(R.id.menulist, menu);
                transaction.commit();
            }else{
                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }

        } else {

            menu = new MenuList(this);

            if(f1 == null){
                transaction.add(R.id.menulist, menu);
                transaction.commit();
            }else{
                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }
        }

    }

    public void setTab(List<JSONObject> model_physical_array){

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        Fragment f1 = fm.findFragmentById(R.id.modeltabLayout);

        // Builds one label per entry from "Physical_type_name"; an entry whose lookup throws is
        // left as null in the array.
        String[] string = new String[0];

        if (model_physical_array.size() > 0) {

            string = new String[model_physical_array.size()];

            for (int i = 0; i < model_physical_array.size(); i++) {
                JSONObject tmp = model_physical_array.get(i);
                try {
                    string[i] = tmp.getString("Physical_type_name");
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // An empty list still yields one tab, so the tab fragment always gets at least one
            // label.
            string = new String[]{"全部"};
        }

        //每個tab文字個數
        final int showTab = globals.getTabItemCountPerView();

        // The visible count is the smaller of the label count and showTab. For example, 5 labels
        // with showTab 4 show 4, and 2 labels show 2.
        tabFragment = TabFragment.newInstance(
                string, 0, (string.length < showTab)?string.length:showTab );

        if(f1 == null){
            transaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.commit();
        }else{
            transaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void topLeftClick() {
        // Calls globals.exit with this activity's name and then finishes without setting a result,
        // so the caller receives RESULT_CANCELED with no "selectTab" extra.
        globals.exit(getLocalClassName());

        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void selectTab(int id) {

    }

    @Override
    public void drawerCallback(int id) {

        // Looks up the menu entry by the drawer id in the globals model map and navigates by its
        // "modelName"; if reading that key throws, the exception is printed and no navigation
        // happens.
        JSONObject menuObj = globals.getModelMap().get(id);

        try {

            ModelUtil.drawerGoToActivity(this, menuObj.getString("modelName"), menuObj);

        }catch (JSONException e){e.printStackTrace();}
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same exit path as the header's left button.
        topLeftClick();
    }

    private void goToActivity(String modelName){

    }
}
