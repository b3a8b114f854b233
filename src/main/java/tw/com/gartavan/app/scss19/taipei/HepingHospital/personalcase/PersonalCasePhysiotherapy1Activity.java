/*
 * Shows the first physiotherapy assessment page, where one of four buttons is picked for the first
 * item and one of three buttons, each with its own text box, for the second. A JSON record from
 * the Recorder extra is parsed at startup, and the two chosen indexes and the typed value are read
 * back from it to tint the buttons. Next writes the current choices into that record. Pass resets
 * them to -1 and an empty value. Either way, the record is sent as text to the second page and
 * this screen finishes.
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

/**
 * 物理治療個案評估第一頁：輔具使用與行走訓練
 **/
public class PersonalCasePhysiotherapy1Activity extends AppCompatActivity implements Callback_WebApi, TopInterface {

    private static final String TAG = "PersonalCasePhysiotherapy1Activity";
    private Globals globals;
    private AccountData accountData;
    private List<JSONObject> list;
    /**
     * Time of the last accepted navigation, from SystemClock.elapsedRealtime, used to drop repeat
     * taps within one second.
     */
    private long mLastClickTime = 0;
    /**
     * Strings copied from the incoming intent and forwarded unchanged to the next page.
     */
    private String modelName, nour_member_sno, userdata;
    /**
     * Record shared across the assessment pages: read at startup, updated by Next or Pass, then
     * sent on as a string.
     */
    private JSONObject recordPage;

    // 右轉按鈕
    private Button[] turn_right_btn = new Button[4];
    // 選項
    private Button[] options_btn = new Button[3];
    // 編輯框
    private EditText[] options_editText = new EditText[3];
    /**
     * The two titles double as JSON keys, and the second title plus the 數值 suffix keys the typed
     * value.
     */
    private String[] actTitle = {"輔具使用", "行走訓練"};
    /**
     * Chosen button index per title, -1 for none; act[0] ranges over the four turn buttons and
     * act[1] over the three option rows.
     */
    private int[] act = new int[actTitle.length];
    /**
     * Text typed into the option row chosen for the second title.
     */
    private String value = "";

    @Override
    public void success(JSONArray paras, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + paras);
        // The switch has no cases, so each API name only gets logged.
        switch (apiName) {

        }
    }

    @Override
    public void fail(JSONObject paras, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + paras);
        switch (apiName) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initail, since it looks up views.
        setContentView(R.layout.activity_personalcase_physiotherapy_page_1);
        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        // Loading the record first fills act and value before setButtonSize reads them.
        getRecorder();

        getDataFromIntent();
        // Views must be found before setListener and setButtonSize, which index the button arrays
        // directly.
        setFindViewById();
        setListener();
        // After recreation the fragment manager may already hold the restored top bar, so a new
        // one is added only when the slot is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("管理師個案評估");
        }

        setButtonSize();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");
        System.out.println("modelName = " + modelName);
    }

    private void getRecorder() {
        try {
            // A missing or malformed Recorder extra yields an empty record, so a first visit
            // starts with nothing chosen.
            if (getIntent().getStringExtra("Recorder") != null) {
                recordPage = new JSONObject(getIntent().getStringExtra("Recorder"));
            } else {
                recordPage = new JSONObject();
            }
        } catch (JSONException e) {
            recordPage = new JSONObject();
            e.printStackTrace();
        }
        for (int i = 0; i < act.length; i++) {
            act[i] = -1;
            try {
                // getInt throws when the key is absent or cannot become an int, and the catch
                // leaves -1 in place.
                act[i] = recordPage.getInt(actTitle[i]);
            } catch (Exception e) {
            }
        }

        try {
            // If the key is missing, value keeps its empty default.
            value = recordPage.getString(actTitle[1] + "數值");
        } catch (Exception e) {
        }
    }

    private void setButtonSize() {
        // Only the button whose index equals act[0] gets the checked icon; with -1 all four stay
        // grey.
        for (int i = 0; i < turn_right_btn.length; i++) {
            if (act[0] != i) {
                turn_right_btn[i].setBackgroundResource(R.drawable.icon_checked_grey);

            } else {
                turn_right_btn[i].setBackgroundResource(R.drawable.icon_checked);
            }
        }

        for (int i = 0; i < options_btn.length; i++) {
            if (act[1] != i) {
                options_btn[i].setBackgroundResource(R.drawable.icon_checked_grey);
            } else {
                options_btn[i].setBackgroundResource(R.drawable.icon_checked);
            }
        }
        // The saved text goes into the box of the chosen row, which assumes the stored index is 0,
        // 1 or 2.
        if (act[1] >= 0) {
            options_editText[act[1]].setText(value);
        }

    }

    private void setListener() {
        findViewById(R.id.buttonPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.buttonPass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass discards this page's choices before forwarding, so the record carries -1
                // and an empty value.
                passData();
                goToActivity(modelName);
                finish();
            }
        });

        findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next stores the selections and typed value into the record before goToActivity
                // serializes it.
                saveData();
                goToActivity(modelName);
                finish();
            }
        });

        for (int i = 0; i < turn_right_btn.length; i++) {
            final int no = i;
            turn_right_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turn_right_btn[no].setBackgroundResource(R.drawable.icon_checked);
                    act[0] = no;
                    // Greys every other button by walking forward from the chosen one with
                    // wraparound; with four buttons and no = 2, a = 1..3 reaches indexes 3, 0, 1.
                    for (int a = 1; a < turn_right_btn.length; a++) {
                        turn_right_btn[(no + a) % turn_right_btn.length].setBackgroundResource(R.drawable.icon_checked_grey);
                    }
                }
            });
        }

        for (int i = 0; i < options_btn.length; i++) {
            final int no = i;
            options_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    options_btn[no].setBackgroundResource(R.drawable.icon_checked);
                    act[1] = no;
                    for (int a = 1; a < options_btn.length; a++) {
                        options_btn[(no + a) % options_btn.length].setBackgroundResource(R.drawable.icon_checked_grey);
                    }
                }
            });
        }
    }

    private void setFindViewById() {
        //右轉按鈕
        turn_right_btn[0] = findViewById(R.id.turn_right_btn1);
        turn_right_btn[1] = findViewById(R.id.turn_right_btn2);
        turn_right_btn[2] = findViewById(R.id.turn_right_btn3);
        turn_right_btn[3] = findViewById(R.id.turn_right_btn4);

        //選項按鈕
        options_btn[0] = findViewById(R.id.options_btn1);
        options_btn[1] = findViewById(R.id.options_btn2);
        options_btn[2] = findViewById(R.id.options_btn3);

        //編輯框
        options_editText[0] = findViewById(R.id.options_editText1);
        options_editText[1] = findViewById(R.id.options_editText2);
        options_editText[2] = findViewById(R.id.options_editText3);
    }

    private void goToActivity(String modelName) {
        //防止一秒內重複點擊
        long currentTime = SystemClock.elapsedRealtime();
        // A call within 1000 ms of the last accepted one returns without starting a new page.
        if (currentTime - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent;
        // Both branches open page two, so every modelName leads there.
        switch (modelName) {
            case "casestep2_1":
                intent = new Intent(PersonalCasePhysiotherapy1Activity.this, PersonalCasePhysiotherapy2Activity.class);
                break;
            default:
                intent = new Intent(PersonalCasePhysiotherapy1Activity.this, PersonalCasePhysiotherapy2Activity.class);
                break;
        }
        intent.putExtra("modelName", modelName);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);
        // The record travels under the same Recorder key that getRecorder reads.
        intent.putExtra("Recorder", recordPage.toString());
        startActivity(intent);
    }

    private void passData() {
        for (int i = 0; i < act.length; i++) {
            // Resetting act clears the in-memory selection as well as the stored one.
            act[i] = -1;
            try {
                recordPage.put(actTitle[i], act[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            recordPage.put(actTitle[1] + "數值", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveData() {
        for (int i = 0; i < act.length; i++) {
            try {
                recordPage.put(actTitle[i], act[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (act[1] >= 0) {
            // An empty box stores "0", so a chosen row never saves an empty value; with no row
            // chosen the value is "".
            value = options_editText[act[1]].getText().toString().isEmpty() ? "0" : options_editText[act[1]].getText().toString();
        } else {
            value = "";
        }

        try {
            recordPage.put(actTitle[1] + "數值", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTop(String topTile) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(topTile, 6);
        // The first top bar is added directly; a later one replaces it on the back stack, so Back
        // brings the earlier bar back.
        if (fragment == null) {
            ft.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    @Override
    public void topLeftClick() {
        // The top-left button hands this activity's local class name to Globals.exit, then closes
        // the screen.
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
