/*
 * Shows one page of the case assessment with three tick options (完全鼻胃管進食, 由口進食, 由口喝水), number
 * fields for the last two, and a food-type spinner. Answers arrive as a JSON string in the
 * "Recorder" extra. They are unpacked into the act, value and foodTypeNo arrays, shown in the
 * views, then written back into the same JSONObject. That object is serialised into the Intent for
 * PersonalCaseLanguage2Activity. Next saves what was entered, while Pass resets all three options
 * to unticked with empty values and food type 0. In initail, getRecorder must fill the arrays and
 * setFindViewById must bind the views before setListener and setButtonSize use them.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class PersonalCaseLanguage1Activity extends AppCompatActivity implements Callback_WebApi, TopInterface {

    private Globals globals;
    private static final String TAG = "PersonalCaseLanguage1Activity";
    private List<JSONObject> list;
    private AccountData accountData;
    private String modelName, nour_member_sno, userdata;

    private long mLastClickTime = 0;

    /**
     * Answers carried between pages, keyed by each title, by each title plus "數值" for its
     * comma-joined numbers, and by "食物類型" for the spinner position.
     */
    private JSONObject recordPage;
    /**
     * Index order here is shared by act, value and options_btn; index 0 has no number fields.
     */
    private String[] actTitle = {"完全鼻胃管進食", "由口進食", "由口喝水"};
    /**
     * Per option, -1 means unticked and 0 or more means ticked; a button click only ever sets 0.
     */
    private int[] act = new int[actTitle.length];
    /**
     * Comma-joined field text per option, null when the record lacks it; value[0] is read but
     * never shown.
     */
    private String[] value = new String[actTitle.length];
    private Button[] options_btn = new Button[actTitle.length];
    /**
     * Row a-1 holds the fields of option a: row 0 gets four fields for 由口進食 and row 1 gets three
     * for 由口喝水.
     */
    private EditText[][] options_editText = new EditText[2][];

    private Spinner foodType;
    /**
     * Spinner position from 0 to 2, in the order of the food array built in setFindViewById.
     */
    private int foodTypeNo;


    @Override
    public void success(JSONArray result, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + result);
        switch (ApiName) {

        }
    }

    @Override
    public void fail(JSONObject result, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + result);
        switch (ApiName) {

        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcase_language_page_1);
        initail();
    }

    private void initail(){
        globals = Globals.getInstance();
        globals.addActivity(this);
        daoAccount da = daoAccount.getInstance(this);
        accountData = da.getAccount();

        getRecorder();
        getDataFromIntent();
        setFindViewById();
        setListener();
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("管理師個案評估");
        }
        setButtonSize();
    }
    private void getDataFromIntent(){
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");
        System.out.println("modelName = " + modelName);

    }
    /**
     * A missing "Recorder" extra and one that fails to parse both leave an empty record, so every
     * option then starts unticked with no values and food type 0.
     */
    private void getRecorder(){
        try {
            if (getIntent().getStringExtra("Recorder") != null){
                recordPage = new JSONObject( getIntent().getStringExtra("Recorder"));
            }else{
                recordPage = new JSONObject();
            }
        } catch (JSONException e) {
            recordPage = new JSONObject();
            e.printStackTrace();
        }
        for(int a = 0; a < act.length;a++){
            // The preset -1 survives when getInt throws on a missing or non-numeric key, since the
            // catch is empty.
            act[a] = -1;

            try {
                act[a] = recordPage.getInt(actTitle[a]);
            }catch(Exception e){
            }
        }
        for(int a = 0; a < value.length;a++) {
            try {
                // A missing key leaves value[a] null, which setButtonSize skips.
                value[a] = recordPage.getString(actTitle[a]+"數值");
            } catch (Exception e) {
            }
        }

        foodTypeNo = 0;
        try {
            foodTypeNo = recordPage.getInt("食物類型");
        }catch(Exception e){
        }
    }
    private void setButtonSize(){
        //依勾選狀態設定圖示
        for(int a = 0; a < options_btn.length;a++){
            // Example: a record holding 由口進食 = 0 and the other two titles at -1 shows only the
            // second button as ticked.
            if(act[a] >= 0)
                options_btn[a].setBackgroundResource(R.drawable.icon_checked);
            else
                options_btn[a].setBackgroundResource(R.drawable.icon_checked_grey);
        }
        for(int a = 0; a < value.length;a++){
            // Example: value[1] = "3,0,2,1" splits into four parts that fill row 0 in order; if
            // fewer parts arrive the later fields keep their text, and extra parts are ignored.
            if(a > 0 && value[a] != null && value[a].length() > 0){
                String[] s = value[a].split(",");
                for (int b = 0; b < options_editText[a-1].length; b++) {
                    if(b < s.length)
                        options_editText[a-1][b].setText(s[b]);
                }
            }
        }

        foodType.setSelection(foodTypeNo);
    }
    private void setListener() {
        findViewById(R.id.buttonPrev).setOnClickListener(v -> finish());
        // Pass writes the reset state into recordPage before goToActivity serialises it, so the
        // next page receives the cleared answers.
        findViewById(R.id.buttonPass).setOnClickListener(v -> {passData();goToActivity(modelName);finish();});
        findViewById(R.id.buttonNext).setOnClickListener(v -> {
            // saveData must run first because goToActivity copies recordPage into the Intent.
            saveData();
            goToActivity(modelName);
            finish();
        });

        foodType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the position is kept, and it reaches recordPage when saveData runs.
                foodTypeNo = i;
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        for(int a = 0; a < options_btn.length;a++){
            // Copied to a final local so each listener keeps its own index.
            final int no1 = a;
            options_btn[a].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //標示為已勾選
                    options_btn[no1].setBackgroundResource(R.drawable.icon_checked);
                    // Nothing on this page sets an option back to -1 except passData.
                    act[no1] = 0;
                }
            });
        }

    }
    private void setFindViewById() {
        options_btn[0] = findViewById(R.id.options_btn1);
        options_btn[1] = findViewById(R.id.options_btn2);
        options_btn[2] = findViewById(R.id.options_btn3);
        // These sizes fix how many comma parts saveData writes and setButtonSize reads back for
        // each option.
        options_editText[0] = new EditText[4];
        options_editText[1] = new EditText[3];
        options_editText[0][0] = findViewById(R.id.options_editText2_1);
        options_editText[0][1] = findViewById(R.id.options_editText2_2);
        options_editText[0][2] = findViewById(R.id.options_editText2_3);
        options_editText[0][3] = findViewById(R.id.options_editText2_4);
        options_editText[1][0] = findViewById(R.id.options_editText3);
        options_editText[1][1] = findViewById(R.id.options_editText3_1);
        options_editText[1][2] = findViewById(R.id.options_editText3_2);

        foodType = findViewById(R.id.food_spinner);
        String[] food = {"流質　　", "半流質　　", "普通　　"};
        ArrayAdapter<String> adapter = new ArrayAdapter(PersonalCaseLanguage1Activity.this,
                android.R.layout.simple_spinner_dropdown_item,food);
        foodType.setAdapter(adapter);
    }
    private void goToActivity(String modelName) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        Intent intent;
        // The "casestep2_2" case and the default both open PersonalCaseLanguage2Activity, and the
        // modelName this page received is passed on as it is.
        switch (modelName) {
            case "casestep2_2":
            default:
                intent = new Intent(this, PersonalCaseLanguage2Activity.class);
                break;
        }
        intent.putExtra("modelName", modelName);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);
        // The whole record, not only this page's answers, travels on to the next page.
        intent.putExtra("Recorder",recordPage.toString());
        startActivity(intent);
    }
    private void passData(){
        for(int a = 0; a < act.length;a++){
            // Resetting act as well as the record keeps the arrays matching what is sent on.
            act[a] = -1;
            try {
                recordPage.put(actTitle[a],act[a]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                recordPage.put(actTitle[a]+"數值","");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        foodTypeNo = 0;
        try {
            recordPage.put("食物類型",foodTypeNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Tick states and the food type are written every time, but number strings only for ticked
     * options, so an unticked option keeps whatever string the incoming record already held.
     */
    private void saveData(){
        //勾選狀態
        for(int a = 0; a < act.length;a++){
            try {
                recordPage.put(actTitle[a],act[a]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //由口進食
        if(act[1] >= 0){
            // An empty field is stored as "0" so the part count stays fixed; example: fields "2",
            // "", "1", "" give "2,0,1,0".
            String value2 = options_editText[0][0].getText().toString().isEmpty()? "0" : options_editText[0][0].getText().toString();
            for (int a = 1; a < options_editText[0].length; a++) {
                value2 += ("," + (options_editText[0][a].getText().toString().isEmpty()? "0" : options_editText[0][a].getText().toString()));
            }
            try {
                recordPage.put(actTitle[1]+"數值",value2 );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //由口喝水
        if(act[2] >= 0){
            // Built the same way as value2, giving three parts, such as "1,0,0" when only the
            // first field holds 1.
            String value3 = options_editText[1][0].getText().toString().isEmpty()? "0" : options_editText[1][0].getText().toString();
            for (int a = 1; a < options_editText[1].length; a++) {
                value3 += ("," + (options_editText[1][a].getText().toString().isEmpty()? "0" : options_editText[1][a].getText().toString()));
            }
            try {
                recordPage.put(actTitle[2]+"數值",value3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            recordPage.put("食物類型",foodTypeNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTop(String topName){
        //取得FragmentManager 為了要放置 Fragment (Top.xml)
        FragmentManager fragmentManager = getSupportFragmentManager();
        //取得 FragmentTransaction以便對 Fragment 進行新增、移除或替換
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // .findFragmentById 可以在 Activity 透過 R.id 來取得 指定的 Fragment 物件實體
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        // The bar is built before the branch so that one instance serves whether it is added or
        // swapped in.
        TopFragment topFragment = TopFragment.newInstance(topName,6);
        if(fragment == null){//檢查 top 是否已存在當個 Activity 裡面，沒有就將它 Add
            // add 有三個參數(容器的ID, fragment的實體, fragment的tag)
            fragmentTransaction.add(R.id.modeltopLayout,topFragment,TopFragment.class.getName());
            fragmentTransaction.commit();
        }
        else {//有fragment，就取代原有的fragment
            // replace有三個參數(容器的ID,新的fragment,新的fragment 的tag)
            fragmentTransaction.replace(R.id.modeltopLayout,topFragment,TopFragment.class.getName());
            // 利用這個方法回到上一個 fragment
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void topLeftClick() {
        // Globals.exit receives this page's local class name before the page finishes.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }
}
