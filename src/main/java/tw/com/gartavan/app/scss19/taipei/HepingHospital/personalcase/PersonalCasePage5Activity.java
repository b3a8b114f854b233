/*
 * Runs one step of a case-assessment flow: it shows two single-choice button groups, one with six
 * buttons and one with three, and carries the answers in a JSON record that is passed from screen
 * to screen as the "Recorder" extra. onCreate calls initail, which parses that record, reads the
 * other extras, binds and wires the buttons, adds the top bar, and then paints the saved choices.
 * The shared act array holds the chosen index for each group, with -1 meaning no choice. Next
 * writes act into the record, Pass writes -1 for both, and Prev forwards the record unchanged
 * through goToActivity.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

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

public class PersonalCasePage5Activity extends AppCompatActivity implements Callback_WebApi, TopInterface {
    private static final String TAG = "PersonalCasePage5Activity";

    /**
     * Answers gathered so far, keyed by question title; initail guarantees it is non-null before
     * any other method reads it.
     */
    private JSONObject recordPage;
    private String modelName, nour_member_sno,userdata;
    private Globals globals;
    private AccountData accountData;
    private List<JSONObject> list;
    /**
     * Time of the last accepted navigation, used by goToActivity to ignore taps that come less
     * than a second apart.
     */
    private long mLastClickTime = 0;
    /**
     * Six-choice group for the first title; its indices 0..5 are the values stored in act[0].
     */
    private Button[] turn_right_btn = new Button[6];
    /**
     * Three-choice group for the second title; its indices 0..2 are the values stored in act[1].
     */
    private Button[] turn_right_before_btn = new Button[3];
    private String[] actTitle = {"輔具使用","輔具與之前相比"};
    /**
     * act[i] is the chosen index for actTitle[i], or -1 when nothing is chosen, so both arrays
     * must keep the same length and order.
     */
    private int[] act = new int [actTitle.length];

    @Override
    public void topLeftClick() {
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void success(JSONArray jsonObject, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + jsonObject);
        switch (apiName) {

        }
    }

    @Override
    public void fail(JSONObject jsonObject, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + jsonObject);

        switch (apiName) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcase_page_5);
        initail();
    }

    /**
     * The order of calls matters: setFindViewById must run before setListener and setButtonSize,
     * because both index the button arrays, which hold nulls until they are bound. A missing or
     * malformed Recorder falls back to an empty object, so later put and getInt calls always have
     * a target.
     */
    private void initail() {
        try {
            if (getIntent().getStringExtra("Recorder") != null)
                recordPage = new JSONObject(getIntent().getStringExtra("Recorder"));
            else recordPage = new JSONObject();

        } catch (JSONException e) {
            recordPage = new JSONObject();
            e.printStackTrace();
        }
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();

        setFindViewById();
        setListener();
        // When the activity is recreated, the fragment manager restores the existing top fragment,
        // so this check avoids stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("管理師個案評估");
        }
        setButtonSize();
    }

    /**
     * 從intent接收資料
     */
    private void getDataFromIntent() {
        // These extras are not used on this screen except to be passed on by goToActivity; only
        // modelName affects which screen opens next.
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata=intent.getStringExtra("userdata");
        System.out.println("modelName = " + modelName);
    }

    /**
     * Restores act from the record and paints both groups. A missing key or a non-integer value
     * makes getInt throw, which leaves that slot at -1. For example, {"輔具使用":2} gives act =
     * {2,-1}: the third of the six buttons is checked and all three buttons of the second group
     * are grey.
     */
    private void setButtonSize() {
        for (int i=0;i<act.length;i++){
            act[i]=-1;
            try {
                act[i]=recordPage.getInt(actTitle[i]);
            }catch (Exception e){

            }
        }
        for (int i = 0; i < turn_right_btn.length; i++) {
            if (act[0] != i) {
                turn_right_btn[i].setBackgroundResource(
                        R.drawable.icon_checked_grey);
            } else {
                turn_right_btn[i].setBackgroundResource(
                        R.drawable.icon_checked);
            }
            // A single loop runs over the six-button range, and this bound keeps the three-button
            // group from being indexed past its end.
            if(i<turn_right_before_btn.length) {
                if (act[1] != i) {
                    turn_right_before_btn[i].setBackgroundResource(
                            R.drawable.icon_checked_grey);
                } else {
                    turn_right_before_btn[i].setBackgroundResource(
                            R.drawable.icon_checked);
                }
            }
        }
    }

    /**
     * 設置按鈕事件
     */
    private void setListener() {

        findViewById(R.id.buttonPrev).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToActivity("casestep");
                        finish();
                    }
                });
        findViewById(R.id.buttonPass).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        passData();
                        goToActivity(modelName);
                        finish();
                    }
                });
        findViewById(R.id.buttonNext).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveData();
                        goToActivity(modelName);
                        finish();
                    }
                });
        // Each button checks itself and greys the other five by stepping around the ring with
        // (no+t)%6. For example, no=4 greys buttons 5, 0, 1, 2 and 3. The literal 6 here must
        // match the length of turn_right_btn.
        for(int i=0;i<turn_right_btn.length;i++){
            final int no = i;
            turn_right_btn[no].setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            turn_right_btn[no].setBackgroundResource(
                                    R.drawable.icon_checked);
                            act[0]=no;
                            for(int t=1;t<6;t++) {
                                turn_right_btn[(no + t) % 6].setBackgroundResource(
                                        R.drawable.icon_checked_grey);
                            }
                        }
                    });
        }
        // Same ring logic for the three-button group: no=2 greys (2+1)%3=0 and (2+2)%3=1. The
        // literal 3 must match the array length.
        for(int i=0;i<turn_right_before_btn.length;i++){
            final int no = i;
            turn_right_before_btn[no].setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            turn_right_before_btn[no].setBackgroundResource(
                                    R.drawable.icon_checked );
                            act[1]=no;
                            for(int t=1;t<3;t++) {
                                turn_right_before_btn[(no + t) % 3].setBackgroundResource(
                                        R.drawable.icon_checked_grey);
                            }
                        }
                    });
        }
    }
    /**
     * 設置介面元件連結
     */
    private void setFindViewById() {
        turn_right_btn[0] = (Button) this.findViewById(R.id.turn_right_btn1);
        turn_right_btn[1] = (Button) this.findViewById(R.id.turn_right_btn2);
        turn_right_btn[2] = (Button) this.findViewById(R.id.turn_right_btn3);
        turn_right_btn[3] = (Button) this.findViewById(R.id.turn_right_btn4);
        turn_right_btn[4] = (Button) this.findViewById(R.id.turn_right_btn5);
        turn_right_btn[5] = (Button) this.findViewById(R.id.turn_right_btn6);
        turn_right_before_btn[0] = (Button) this.findViewById(R.id.turn_right_before_btn1);
        turn_right_before_btn[1] = (Button) this.findViewById(R.id.turn_right_before_btn2);
        turn_right_before_btn[2] = (Button) this.findViewById(R.id.turn_right_before_btn3);
    }

    /**
     * The parameter shadows the modelName field, so appending "1" below changes only what is
     * forwarded, never the field. Calls made within 1000 ms of the last accepted one return
     * without starting anything.
     */
    private void goToActivity(String modelName) {
        Intent intent;
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (modelName) {
            // "casestep" goes back to page 4 and forwards "casestep1". Every other name, including
            // "casestep1", opens page 6 with the name unchanged.
            case "casestep":
                intent = new Intent(PersonalCasePage5Activity.this, PersonalCasePage4Activity.class);
                modelName+="1";
                break;
            case "casestep1":
            default:
                intent = new Intent(PersonalCasePage5Activity.this, PersonalCasePage6Activity.class);
                break;
        }
        intent.putExtra("modelName", modelName);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);
        // The whole record travels as a string, so answers from earlier steps reach the next
        // screen along with this step's answers.
        intent.putExtra("Recorder",recordPage.toString());
        startActivity(intent);
    }

    /**
     * Skipping stores -1 under both titles, so the record marks this step as unanswered even if
     * buttons were tapped.
     */
    private void passData() {
        for (int i=0;i<act.length;i++){
            act[i]=-1;
            try {
                recordPage.put(actTitle[i],act[i]);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Stores the current selections, which may still be -1 for a group the user never tapped.
     */
    private void saveData() {
        for (int i=0;i<act.length;i++){
            try {
                recordPage.put(actTitle[i],act[i]);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
    /**
     * With no fragment in the container, the top bar is added directly. Otherwise it is replaced
     * and the change is put on the back stack, so a back press restores the previous top bar.
     */
    public void setTop(String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment fg = TopFragment.newInstance(title, 6);

        if (fragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, fg, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, fg, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }
}
