/*
 * Shows the second page of the case assessment: the same four-item single-choice form and record
 * handling as PersonalCasePage1Activity, with its own four keys in recordPage. initail parses the
 * "Recorder" extra, binds and wires the buttons, adds the header and restores earlier choices.
 * Next stores act into the record and Pass stores -1 for every item; both then start
 * PersonalCasePage3Activity and finish this page. Prev differs from page 1: it starts
 * PersonalCasePage1Activity with the record and modelName "casestep1" before finishing, so page 1
 * shows its stored answers again.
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

/**
 * Implements Callback_WebApi for web API results and TopInterface, whose three click methods are
 * implemented at the end of the class.
 */
public class PersonalCasePage2Activity extends AppCompatActivity implements Callback_WebApi, TopInterface {
    private final static String TAG = "PersonalCasePage2Activity";
    private AccountData accountData;
    private List<JSONObject> list;
    private Globals globals;
    /**
     * Stamp of the last navigation that goToActivity accepted, from SystemClock.elapsedRealtime; 0
     * lets the first one through.
     */
    private long mLastClickTime = 0;
    private String modelName, nour_member_sno, userdata;
    /**
     * Button groups of 4, 3, 4, 3, filled in setFindViewById; every loop and modulo below depends
     * on these sizes.
     */
    private Button[] turn_right_btn = new Button[4], turn_right_before_btn = new Button[3], turn_left_btn = new Button[4], turn_left_before_btn = new Button[3];
    /**
     * Keys for this page's items. They differ from page 1's keys, so both pages' answers can sit
     * side by side in one record; index i matches act[i] and the button group order.
     */
    private String[] actTitle = new String[]{"平躺←→坐", "躺坐與之前相比", "坐←→站", "坐站與之前相比"};
    /**
     * Selected index per item, -1 meaning no choice; its length comes from actTitle.
     */
    private int[] act = new int[actTitle.length];
    /**
     * Shared answer record for the whole assessment, parsed from the incoming extra and forwarded
     * as a string.
     */
    private JSONObject recordPage;


    /**
     * Callback_WebApi result hook; it prints the API name and the returned array.
     */
    @Override
    public void success(JSONArray jsonArray, String apiname) throws JSONException {
        //讀取回來的字串
        System.out.println("ApiName = " + apiname + " para = " + jsonArray);
        switch (apiname) {

        }
    }

    /**
     * Callback_WebApi error hook; it logs the message and payload through Logs.e.
     */
    @Override
    public void fail(JSONObject jsonObject, String msg) {
        //得到錯誤訊息
        Logs.e(TAG, "ApiName = " + msg + " para = " + jsonObject);
        switch (msg) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcase_page_2);
        initail();
    }

    private void initail() {
        try {
            // A missing extra or invalid JSON both end in an empty record, so later put and getInt
            // calls always have an object to work on.
            if (getIntent().getStringExtra("Recorder") != null) {
                recordPage = new JSONObject(getIntent().getStringExtra("Recorder"));
            } else {
                recordPage = new JSONObject();
            }
        } catch (JSONException e) {
            recordPage = new JSONObject();
            e.printStackTrace();
        }
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        // The buttons are bound before setListener and setButtonSize, which both index the button
        // arrays.
        getDataFromIntent();
        setFindViewById();
        setListener();
        // A header restored by the fragment manager after recreation is reused rather than added
        // again.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("管理師個案評估");
        }
        // Draws the stored choices onto the buttons once they exist.
        setButtonSize();
    }

    private void getDataFromIntent() {
        //用getIntent()將資訊(info)抓出來
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        // Passed unchanged to whichever page goToActivity opens.
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");
        System.out.println("modelName = " + modelName);
    }

    private void setButtonSize() {
        // getInt throws for a missing or non-integer key; act[i] then keeps -1 and the whole group
        // stays grey.
        for (int i = 0; i < act.length; i++) {
            act[i] = -1;
            try {
                act[i] = recordPage.getInt(actTitle[i]);
            } catch (Exception e) {
                // no saved value: nothing selected
            }
        }
        // Example: act = {0, 2, -1, -1} checks turn_right_btn[0] and turn_right_before_btn[2], and
        // every button of the two left groups stays grey.
        for (int i = 0; i < turn_right_btn.length; i++) {
            if (act[0] != i) {
                turn_right_btn[i].setBackgroundResource(R.drawable.icon_checked_grey);
            } else {
                turn_right_btn[i].setBackgroundResource(R.drawable.icon_checked);
            }
            if (act[2] != i) {
                turn_left_btn[i].setBackgroundResource(R.drawable.icon_checked_grey);
            } else {
                turn_left_btn[i].setBackgroundResource(R.drawable.icon_checked);
            }
            if (i < 3) {
                if (act[1] != i) {
                    turn_right_before_btn[i].setBackgroundResource(R.drawable.icon_checked_grey);
                } else {
                    turn_right_before_btn[i].setBackgroundResource(R.drawable.icon_checked);
                }
                if (act[3] != i) {
                    turn_left_before_btn[i].setBackgroundResource(R.drawable.icon_checked_grey);
                } else {
                    turn_left_before_btn[i].setBackgroundResource(R.drawable.icon_checked);
                }
            }
        }
    }

    private void setListener() {
        findViewById(R.id.buttonPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prev reopens page 1 with the record instead of only finishing. The current
                // selections are not saved first, so the record carries only what this page stored
                // earlier.
                goToActivity("casestep");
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
        // A click checks the tapped button, saves its index into act, and greys the other three
        // via (no + j) % 4; e.g. no = 0 greys 1, 2, 3.
        for (int i = 0; i < turn_right_btn.length; i++) {
            final int no = i;
            turn_right_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turn_right_btn[no].setBackgroundResource(R.drawable.icon_checked);
                    act[0] = no;
                    for (int j = 1; j < 4; j++) {
                        turn_right_btn[(no + j) % 4].setBackgroundResource(R.drawable.icon_checked_grey);
                    }
                }
            });
            turn_left_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turn_left_btn[no].setBackgroundResource(R.drawable.icon_checked);
                    act[2] = no;
                    for (int j = 1; j < 4; j++) {
                        turn_left_btn[(no + j) % 4].setBackgroundResource(R.drawable.icon_checked_grey);
                    }
                }
            });
        }
        // The 3-button groups use modulo 3 and write act[1] and act[3]; e.g. no = 1 greys 2 and 0.
        for (int i = 0; i < turn_right_before_btn.length; i++) {
            final int no = i;
            turn_right_before_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turn_right_before_btn[no].setBackgroundResource(R.drawable.icon_checked);
                    act[1] = no;
                    for (int j = 1; j < 3; j++) {
                        turn_right_before_btn[(no + j) % 3].setBackgroundResource(R.drawable.icon_checked_grey);
                    }
                }
            });
            turn_left_before_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turn_left_before_btn[no].setBackgroundResource(R.drawable.icon_checked);
                    act[3] = no;
                    for (int j = 1; j < 3; j++) {
                        turn_left_before_btn[(no + j) % 3].setBackgroundResource(R.drawable.icon_checked_grey);
                    }
                }
            });
        }
    }

    /**
     * Array index k holds button k+1 of the layout, and k is what act stores.
     */
    private void setFindViewById() {

        turn_right_btn[0] = (Button) findViewById(R.id.turn_right_btn1);
        turn_right_btn[1] = (Button) findViewById(R.id.turn_right_btn2);
        turn_right_btn[2] = (Button) findViewById(R.id.turn_right_btn3);
        turn_right_btn[3] = (Button) findViewById(R.id.turn_right_btn4);

        turn_right_before_btn[0] = (Button) findViewById(R.id.turn_right_before_btn1);
        turn_right_before_btn[1] = (Button) findViewById(R.id.turn_right_before_btn2);
        turn_right_before_btn[2] = (Button) findViewById(R.id.turn_right_before_btn3);

        turn_left_btn[0] = (Button) findViewById(R.id.turn_left_btn1);
        turn_left_btn[1] = (Button) findViewById(R.id.turn_left_btn2);
        turn_left_btn[2] = (Button) findViewById(R.id.turn_left_btn3);
        turn_left_btn[3] = (Button) findViewById(R.id.turn_left_btn4);

        turn_left_before_btn[0] = (Button) findViewById(R.id.turn_left_before_btn1);
        turn_left_before_btn[1] = (Button) findViewById(R.id.turn_left_before_btn2);
        turn_left_before_btn[2] = (Button) findViewById(R.id.turn_left_before_btn3);

    }

    private void goToActivity(String Model) {
        // Navigations closer than 1000 ms to the last accepted one return without opening
        // anything.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        } else {
            mLastClickTime = SystemClock.elapsedRealtime();
        }
        Intent intent = null;
        switch (Model) {
            // Example: Prev passes "casestep", page 1 receives modelName "casestep1", and its Next
            // or Pass opens this page again with that name.
            case "casestep":
                intent = new Intent(PersonalCasePage2Activity.this, PersonalCasePage1Activity.class);
                Model = "casestep1";
                break;

            // "casestep1" and any other value continue to page 3 with modelName forwarded
            // unchanged.
            case "casestep1":
                intent = new Intent(PersonalCasePage2Activity.this, PersonalCasePage3Activity.class);
                break;
            default:
                intent = new Intent(PersonalCasePage2Activity.this, PersonalCasePage3Activity.class);
                break;

        }

        intent.putExtra("modelName", Model);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);
        // Forwards the record, including this page's keys just written by saveData or passData.
        intent.putExtra("Recorder", recordPage.toString());
        startActivity(intent);
    }

    /**
     * Resets every selection to -1 in act and in recordPage, so a later visit shows no choices.
     */
    private void passData() {
        for (int i = 0; i < act.length; i++) {
            act[i] = -1;
            try {
                recordPage.put(actTitle[i], act[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes act under the keys as it stands, e.g. {1, -1, 0, -1} stores 1 and 0 for the first and
     * third keys and -1 for the other two.
     */
    private void saveData() {
        for (int i = 0; i < act.length; i++) {
            try {
                recordPage.put(actTitle[i], act[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTop(String title) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(title, 6);
        // Adds the header into an empty container, or replaces the current one and puts the
        // replacement on the back stack; initail calls this only when the container is empty.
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
     * Header left action: hands this activity's local class name to the shared Globals exit, then
     * finishes.
     */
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
}
