/*
 * Shows the next page of the step-by-step case assessment, with four single-choice questions
 * stored as 坐平衡 and 站平衡 plus a "compared with before" entry for each. Two four-button rows and two
 * three-button rows each write one slot of act. onCreate restores recordPage from the "Recorder"
 * extra, binds all fourteen buttons, attaches listeners and repaints the saved choices, in that
 * order. Next saves act into recordPage and Pass blanks it to -1. goToActivity then forwards the
 * record, member number and user data to PersonalCasePage3Activity or PersonalCasePage5Activity.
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
 * Implements the web API callback and the header TopInterface; the API callbacks only print or log
 * their arguments because no API name is matched.
 */
public class PersonalCasePage4Activity extends AppCompatActivity implements Callback_WebApi, TopInterface {
    private static final String TAG = "PersonalCasePage4Activity";
    private AccountData accountData;
    private Globals globals;

    private String modelName;
    private List<JSONObject> list;
    private String nour_member_sno;
    private String userdata;

    /**
     * Running answer record shared along the page chain; it holds keys from earlier pages too, and
     * this page only overwrites its own four keys.
     */
    private JSONObject recordPage;

    // 避免重複點擊
    private long mLastClickTime = 0;

    //UI
    private Button[] turn_right_btn = new Button[4];
    private Button[] turn_right_before_btn = new Button[3];
    private Button[] turn_left_btn = new Button[4];
    /**
     * Slot mapping used throughout: turn_right_btn to act[0], turn_right_before_btn to act[1],
     * turn_left_btn to act[2], turn_left_before_btn to act[3].
     */
    private Button[] turn_left_before_btn = new Button[3];

    //data
    private String[] actTitle = {"坐平衡", "坐平衡與之前相比", "站平衡", "站平衡與之前相比"};
    /**
     * Parallel to actTitle: act[i] is the chosen button index for key actTitle[i], or -1 when none
     * is chosen.
     */
    private int[] act = new int[actTitle.length];

    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + para);
        switch (apiName) {

        }
    }

    @Override
    public void fail(JSONObject para, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + para);
        switch (apiName) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcase_page_4);
        initail();
    }

    private void initail() {
        try {
            // Both a missing extra and a JSONException end with an empty object, so this page
            // starts with no saved selections instead of failing.
            if (getIntent().getStringExtra("Recorder") != null)
                recordPage = new JSONObject(getIntent().getStringExtra("Recorder"));
            else
                recordPage = new JSONObject();
        } catch (JSONException e) {
            recordPage = new JSONObject();
            e.printStackTrace();
        }

        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        // Button arrays are filled here first; setListener and setButtonSize index into them and
        // would hit null elements if run earlier.
        setFindViewById();
        setListener();
        // Skips adding the header when one already sits in the container, as after a configuration
        // change restores it.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("管理師個案評估");
        }
        setButtonSize();
    }

    //從 Intent 取得 資料
    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");
        System.out.println("modelName = " + modelName);
    }

    //依記錄設定按鈕選取狀態
    private void setButtonSize() {
        // Any key that is absent or not an int makes getInt throw, and the catch leaves -1; for
        // {"坐平衡":1,"站平衡與之前相比":0}, act becomes {1, -1, -1, 0}.
        for (int j = 0; j < act.length; j++) {
            act[j] = -1;
            try {
                act[j] = recordPage.getInt(actTitle[j]);
            } catch (Exception e) {
            }
        }
        for (int i = 0; i < turn_right_btn.length; i++) {
            if (act[0] != i) {
                turn_right_btn[i].setBackgroundResource(R.drawable.icon_checked_grey);
            } else {
                turn_right_btn[i].setBackgroundResource(R.drawable.icon_checked);
            }

            // turn_left_btn shows act[2]; both four-button rows share index i, so one loop
            // repaints them together.
            if (act[2] != i) {
                turn_left_btn[i].setBackgroundResource(R.drawable.icon_checked_grey);
            } else {
                turn_left_btn[i].setBackgroundResource(R.drawable.icon_checked);
            }

            // The three-button rows exist only for i = 0 to 2, so this guard keeps i = 3 off them.
            if (i < turn_right_before_btn.length) {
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
                // Going back sends "casestep", which goToActivity turns into "casestep1" for page
                // 3.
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
                // Saving must happen before goToActivity, because goToActivity serializes
                // recordPage into the intent.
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
                    // Checks the tapped button, then walks offsets 1 to 3 modulo 4 to grey the
                    // other three; for no = 3 that is 0, 1 and 2.
                    for (int j = 1; j < 4; j++) {
                        turn_right_btn[(no + j) % 4].setBackgroundResource(R.drawable.icon_checked_grey);
                    }
                }
            });
            // Built in the same pass as the right-row listener and sharing its captured index, but
            // this one writes act[2].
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
        for (int i = 0; i < turn_right_before_btn.length; i++) {
            final int no = i;
            turn_right_before_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turn_right_before_btn[no].setBackgroundResource(R.drawable.icon_checked);
                    act[1] = no;
                    // Greys the two other buttons in the three-button row; for no = 1 the offsets
                    // land on 2 and 0.
                    for (int j = 1; j < 3; j++) {
                        turn_right_before_btn[(no + j) % 3].setBackgroundResource(R.drawable.icon_checked_grey);
                    }
                }
            });
            turn_left_before_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turn_left_before_btn[no].setBackgroundResource(R.drawable.icon_checked);
                    // Writes the fourth slot; only the button whose array index equals act[3] is
                    // shown as checked.
                    act[3] = no;
                    for (int j = 1; j < 3; j++) {
                        turn_left_before_btn[(no + j) % 3].setBackgroundResource(R.drawable.icon_checked_grey);
                    }
                }
            });
        }
    }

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

    private void goToActivity(String act) {
        // Ignores any navigation within one second of the last accepted one, so a quick double tap
        // does not start two pages.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent;
        switch (act) {
            case "casestep":
                intent = new Intent(this, PersonalCasePage3Activity.class);
                // Page 3 gets "casestep1" as its modelName; every other non-null name, including
                // "casestep1", goes forward to page 5 unchanged.
                act = act + '1';
                break;
            case "casestep1":
            default:
                intent = new Intent(this, PersonalCasePage5Activity.class);
                break;
        }

        intent.putExtra("modelName", act);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);
        // The serialized record carries this page's answers along with everything gathered before.
        intent.putExtra("Recorder", recordPage.toString());
        startActivity(intent);
    }

    //清空選項
    private void passData() {
        // Sets all four slots to -1 and writes them, so passing the page clears any answers loaded
        // from the record.
        for (int i = 0; i < act.length; i++) {
            act[i] = -1;
            try {
                recordPage.put(actTitle[i], act[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //保存選項
    private void saveData() {
        // Stores each slot's current value, which is -1 for a question neither loaded nor tapped.
        for (int i = 0; i < act.length; i++) {
            try {
                recordPage.put(actTitle[i], act[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTop(String userName) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft;
        Fragment fragment;
        ft = fm.beginTransaction();
        fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(userName, 6);

        // First display adds the header; any later call replaces it and records the swap on the
        // back stack.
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
        // Hands this activity's local class name to Globals.exit, then finishes this activity.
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
