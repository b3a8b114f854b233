/*
 * Shows three exercise categories, each with an on-toggle, a set of sub-exercise choices and two
 * number fields, and carries the form's state between screens in a JSON record passed through the
 * intent under "Recorder". On creation, the record is parsed into the act, actSub and value
 * arrays, the views are bound, and the arrays are painted onto the buttons and fields. Clicks then
 * update the arrays directly. Next copies the arrays back into the record, while Pass overwrites
 * it with cleared entries. Either way, the record and the member extras are forwarded to
 * PersonalCaseOT2Activity.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class PersonalCaseOT1Activity  extends AppCompatActivity implements Callback_WebApi, TopInterface {
    private static final String TAG  = "PersonalCasePhysiotherapy1Activity";

    private Globals globals;


    /**
     * The JSON record read from and written back to the "Recorder" extra. Each actTitle entry maps
     * to "act,actSub", and actTitle plus "數值" maps to the two field values joined by a comma.
     */
    private JSONObject              recordPage;
    private Button[]                options_btn = new Button[3];
    /**
     * A jagged array whose rows are sized from actName in setFindViewById, giving 2, 3 and 3
     * buttons, so row lengths always match the sub-exercise names.
     */
    private Button[][]              options_sub_btn = new Button[3][];
    private EditText[][]            options_editText = new EditText[3][2];
    private String[]                actTitle = {"關節運動","上肢功能與肌力運動","手部功能運動"};
    private String[][]              actName = {{"上肢被動關節運動","掌腕指被動關節運動"},{"手抬高拍球","抓握毛巾","拿沙包"},{"手部自行握放","好手帶壞手上抬","手握長棍平舉"}};
    /**
     * Per category, act is 0 when off and positive when on, actSub is the chosen sub-button column
     * or -1 for none, and value is the raw "a,b" text of the two fields.
     */
    private int[]                   act;
    private int[]                   actSub;
    private String[]                value;

    private AccountData accountData;
    private List<JSONObject> list;
    private String            nour_member_sno,userdata;
    private String            modelName;
    private String                  hint1 = "一天",hint2 = "回‧一回",hint3 = "次";
    @Override
    public void success(JSONArray para, String ApiName) throws JSONException
    {
        // Both web API callbacks only log their arguments, and their switches have no cases, so
        // every API name falls through to default.
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            default:
                break;
        }
    }

    @Override
    public void fail(JSONObject para, String ApiName)
    {
        Logs.e(TAG,"ApiName = " + ApiName + " para = " + para);
        switch (ApiName)
        {
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personalcase_ot_page_1);

        // The setup order matters: getRecorder must fill the arrays and setFindViewById must bind
        // the views before setButtonSize reads both.
        initail();
    }




    private void initail(){
        globals = Globals.getInstance();
        globals.addActivity(PersonalCaseOT1Activity.this);

        accountData  = daoAccount.getInstance(this).getAccount();

        getRecorder();

        getDataFromIntent();
        setFindViewById();
        setListener();

        // The top fragment is added only when none is present, which avoids stacking a second one
        // when the activity is recreated with its fragments restored.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("管理師個案評估");
        }

        setButtonSize();

    }
    private void getDataFromIntent() {
        Intent passIntent = getIntent();
        modelName = passIntent.getStringExtra("modelName");
        nour_member_sno = passIntent.getStringExtra("nour_member_sno");
        userdata = passIntent.getStringExtra("userdata");
        System.out.println("modelName = "+modelName);
    }
    private void getRecorder(){
        try {
            // A missing or malformed Recorder extra both give an empty record, so every category
            // then starts off with no sub-choice.
            if(getIntent().getStringExtra("Recorder") != null) {
                recordPage = new JSONObject(getIntent().getStringExtra("Recorder"));
            }
            else {
                recordPage = new JSONObject();
            }
        }catch (JSONException e){
            recordPage = new JSONObject();
            e.printStackTrace();
        }

        act = new int[actTitle.length];
        actSub = new int[actTitle.length];
        value = new String[actTitle.length];
        for(int i = 0;i < act.length;i++){

            String record = "";
            try{
                // A missing key throws and is swallowed, leaving record empty so the defaults
                // below apply.
                record    = recordPage.getString(actTitle[i]);
            }
            catch (Exception p){

            }

            act[i]=0;
            actSub[i]=-1;

            // For example, "1,2" gives act 1 and actSub 2. "1" alone makes values[1] throw, so
            // actSub stays -1, and a non-numeric part keeps that slot's default.
            if (record.length() > 0){
                String[] values = record.split(",");
                try {
                    act[i] = Integer.parseInt(values[0]);
                }catch (Exception e){}
                try {
                    actSub[i] = Integer.parseInt(values[1]);
                }catch (Exception e) {}

            }

        }

        for (int i = 0; i < value.length; i++){
            try{
                // A key that is absent leaves value[i] null, which setButtonSize checks before
                // splitting.
                value[i] = recordPage.getString(actTitle[i]+"數值");
            }
            catch (Exception p){

            }
        }

    }
    private void setButtonSize(){
        for (int i=0;i<options_btn.length;i++){
            // Any nonzero act, not just 1, is painted as checked.
            if (act[i] == 0) {
                options_btn[i].setBackgroundResource(R.drawable.icon_checked_grey);
            }
            else {
                options_btn[i].setBackgroundResource(R.drawable.icon_checked);
            }
        }
        for (int i=0;i<options_sub_btn.length;i++){
            for (int j=0;j<options_sub_btn[i].length;j++) {
                // At most one sub-button per row is shown checked, the one whose column equals
                // actSub. An actSub of -1 or out of range leaves the whole row grey.
                if(actSub[i] == j) {
                    options_sub_btn[i][j].setBackgroundResource(R.drawable.icon_checked);
                }else {
                    options_sub_btn[i][j].setBackgroundResource(R.drawable.icon_checked_grey);
                }
            }
        }
        for (int i=0;i<value.length;i++){

            // Missing trailing parts are skipped: "3" fills only the first field, while "3,4"
            // fills both.
            if (value[i] != null && value[i].length()>0) {
                String[] values = value[i].split(",");
                for(int j=0;j<options_editText[i].length;j++){
                    if(j < values.length) {
                        options_editText[i][j].setText(values[j]);
                    }
                }
            }
        }

    }
    private void setListener(){
        findViewById(R.id.buttonPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.buttonPass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passData();
                goToActivity(modelName);
                finish();
            }
        });
        findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
                goToActivity(modelName);
                finish();
            }
        });

        for (int i=0;i<options_btn.length;i++){
            final int index = i;
            options_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only turns a category on. No click here sets act back to 0.
                    options_btn[index].setBackgroundResource(R.drawable.icon_checked);
                    act[index] = 1;
                }
            });
        }
        for (int i=0;i<options_sub_btn.length;i++){
            for (int j=0;j<options_sub_btn[i].length;j++) {
                final int index = i;
                final int sub_index = j;
                options_sub_btn[index][sub_index].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        options_sub_btn[index][sub_index].setBackgroundResource(R.drawable.icon_checked);
                        actSub[index] = sub_index;
                        // This greys every other button in the row by stepping around it modulo
                        // the row length. For row 1 with 3 buttons and sub_index 2, k=1 gives 0
                        // and k=2 gives 1.
                        for (int k=1;k<options_sub_btn[index].length;k++)
                        {
                            options_sub_btn[index][(sub_index+k)%options_sub_btn[index].length].setBackgroundResource(R.drawable.icon_checked_grey);
                        }
                    }
                });
            }
        }

    }
    private void setFindViewById(){
        options_btn[0] = findViewById(R.id.options_btn1);
        options_btn[1] = findViewById(R.id.options_btn2);
        options_btn[2] = findViewById(R.id.options_btn3);

        // Rows are sized from actName, so the hard-coded view assignments below must match those
        // lengths or an index will fall outside the row.
        options_sub_btn[0] = new Button[actName[0].length];
        options_sub_btn[1] = new Button[actName[1].length];
        options_sub_btn[2] = new Button[actName[2].length];

        options_sub_btn[0][0] = findViewById(R.id.options_btn1_1);
        options_sub_btn[0][1] = findViewById(R.id.options_btn1_2);
        options_sub_btn[1][0] = findViewById(R.id.options_btn2_1);
        options_sub_btn[1][1] = findViewById(R.id.options_btn2_2);
        options_sub_btn[1][2] = findViewById(R.id.options_btn2_3);
        options_sub_btn[2][0] = findViewById(R.id.options_btn3_1);
        options_sub_btn[2][1] = findViewById(R.id.options_btn3_2);
        options_sub_btn[2][2] = findViewById(R.id.options_btn3_3);

        options_editText[0][0] = findViewById(R.id.options_editText1);
        options_editText[0][1] = findViewById(R.id.options_editText1_1);
        options_editText[1][0] = findViewById(R.id.options_editText2);
        options_editText[1][1] = findViewById(R.id.options_editText2_1);
        options_editText[2][0] = findViewById(R.id.options_editText3);
        options_editText[2][1] = findViewById(R.id.options_editText3_1);
    }
    /**
     * This holds the time of the last accepted navigation, measured on the elapsed-realtime clock.
     */
    private long mLastClickTime = 0;
    private void goToActivity(String modelName){
        // Calls within one second of the last accepted one return without starting anything.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1*1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();


        Intent intent;
        // The "casestep2_2" case and the default both open PersonalCaseOT2Activity, so the target
        // never depends on modelName. A null modelName, however, would throw here, because
        // switching on a String dereferences it.
        switch (modelName){
            case "casestep2_2":
                intent = new Intent(PersonalCaseOT1Activity.this, PersonalCaseOT2Activity.class);
                break;

            default:
                intent = new Intent(PersonalCaseOT1Activity.this, PersonalCaseOT2Activity.class);
                break;
        }

        intent.putExtra("modelName", modelName);
        intent.putExtra("nour_member_sno",nour_member_sno);
        intent.putExtra("userdata",userdata);
        // The whole record is passed on as a string, so the next screen receives everything this
        // one has written into it.
        intent.putExtra("Recorder",recordPage.toString());
        startActivity(intent);
    }

    private void passData(){
        // This resets every category to act 0 and actSub -1 and writes "0,-1" for each title, so
        // the next screen sees all categories as unselected.
        for (int i = 0; i < act.length; i++){
            act[i] = 0;
            actSub[i]=-1;
            String record = act[i]+","+actSub[i];

            try {
                recordPage.put(actTitle[i], record);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
            try {
                // This blanks only the value entry for actTitle[1].
                recordPage.put(actTitle[1] + "數值", "");
            } catch (JSONException e) {
                e.printStackTrace();

            }
    }
    private void saveData(){

        for (int i = 0; i < act.length; i++){
            // Every category's "act,actSub" is written, even those left off, for example "0,-1".
            String record = act[i]+","+actSub[i];

            try {
                recordPage.put(actTitle[i], record);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The field text is saved only for categories that are switched on, so a category left
            // off keeps whatever value entry the record already had.
            if (act[i] > 0){
               // An empty field is stored as "0", so empty first and 5 in the second give "0,5".
               value[i] = (options_editText[i][0].getText().toString().isEmpty()?"0":options_editText[i][0].getText().toString())+","+
                          (options_editText[i][1].getText().toString().isEmpty()?"0":options_editText[i][1].getText().toString());

               try {
                   recordPage.put(actTitle[i] + "數值", value[i]);
               } catch (JSONException e) {
                   e.printStackTrace();
               }
            }
        }
    }
    public void setTop(String title) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment f = TopFragment.newInstance(title,6);
        // The first call adds the fragment without a back-stack entry. Later calls replace it and
        // push a back-stack entry named after TopFragment.
        if (fragment==null) {
            transaction.add(R.id.modeltopLayout, f,TopFragment.class.getName());
            transaction.commit();
        }
        else {
            transaction.replace(R.id.modeltopLayout, f,TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }
    @Override
    public void topLeftClick() {
        // This passes the activity's local class name to the shared Globals before finishing.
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
