/*
 * Shows one page of a multi-page case assessment with four single-choice items, and carries the
 * answers forward in a JSON record passed between pages as the "Recorder" intent extra. onCreate
 * calls initail, which parses the record, binds the buttons, wires the listeners, adds the header
 * fragment and then restores earlier choices from the record. Tapping a choice highlights it and
 * stores its index in act. Next copies act into the record and Pass writes -1 for every item; both
 * then start PersonalCasePage2Activity with the record and the incoming identifiers, and finish
 * this page. Prev only finishes this page.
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
public class PersonalCasePage1Activity extends AppCompatActivity implements Callback_WebApi, TopInterface {
    private final static String TAG = "PersonalCasePage1Activity";
    private AccountData accountData;
    private List<JSONObject> list;
    private Globals globals;
    /**
     * Time of the last navigation accepted by goToActivity, on the SystemClock.elapsedRealtime
     * clock; starting at 0 lets the first navigation through.
     */
    private long mLastClickTime = 0;
    private String modelName, nour_member_sno, userdata;
    /**
     * Choice buttons in group sizes 4, 3, 4, 3; setFindViewById, setButtonSize and the listener
     * loops all rely on these lengths.
     */
    private Button[] turn_right_btn = new Button[4], turn_right_before_btn = new Button[3], turn_left_btn = new Button[4], turn_left_before_btn = new Button[3];
    /**
     * Keys under which each item's answer is stored in recordPage; index i matches act[i] and the
     * group order right, right-before, left, left-before.
     */
    private String[] actTitle = new String[]{"翻身往右", "往右與之前相比", "翻身往左", "往左與之前相比"};
    /**
     * Selected button index per item, or -1 when nothing is chosen; it is sized from actTitle so
     * the two stay in step.
     */
    private int[] act = new int[actTitle.length];
    /**
     * Answers gathered across the assessment pages; it is read from the "Recorder" extra and sent
     * on to the next page as a string.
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
        setContentView(R.layout.activity_personalcase_page_1);
        initail();
    }

    private void initail() {
        try {
            // A missing extra gives an empty record, and a string that is not valid JSON is caught
            // below and also replaced by an empty record, so recordPage is never null after this
            // block.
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
        // Buttons must be bound before setListener and setButtonSize run, because both dereference
        // the button arrays.
        getDataFromIntent();
        setFindViewById();
        setListener();
        // After a configuration change the fragment manager restores the existing header, so it is
        // created only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("管理師個案評估");
        }
        setButtonSize();
    }

    private void getDataFromIntent() {
        //用getIntent()將資訊(info)抓出來
        Intent intent = getIntent();
        // nour_member_sno and userdata are only forwarded by goToActivity; modelName is forwarded
        // and also passed to goToActivity's switch.
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");
        System.out.println("modelName = " + modelName);
    }

    private void setButtonSize() {
        // A missing or non-integer key makes getInt throw, so act[i] keeps -1 and no button in
        // that group is highlighted.
        for (int i = 0; i < act.length; i++) {
            act[i] = -1;
            try {
                act[i] = recordPage.getInt(actTitle[i]);
            } catch (Exception e) {
                // no saved value: nothing selected
            }
        }
        // Example: act = {2, -1, 0, 1} checks turn_right_btn[2], turn_left_btn[0] and
        // turn_left_before_btn[1] and greys all the others. The 3-button groups share this loop
        // behind the i < 3 guard.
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
                // Closes the page without writing to the record or starting another page.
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
        // Each listener captures its own index in no. A click checks that button, stores no in
        // act, and greys the other buttons of its group: (no + j) % 4 for j = 1..3 visits the
        // other three, e.g. no = 2 greys 3, 0, 1.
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
        // Same pattern for the 3-button groups with modulo 3, writing act[1] and act[3]; e.g. no =
        // 2 greys buttons 0 and 1.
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
     * Binds the buttons in display order, so index k holds button k+1, and k is the value stored
     * in act.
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
        // Ignores a navigation within 1000 ms of the last accepted one. elapsedRealtime is used
        // for both the check and the stamp, so wall-clock changes do not affect it.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        } else {
            mLastClickTime = SystemClock.elapsedRealtime();
        }
        Intent intent = null;
        // The default case and "casestep1" both lead to page 2, so the target does not depend on
        // modelName; the value is still forwarded.
        switch (Model) {
            default:
                intent = new Intent(PersonalCasePage1Activity.this, PersonalCasePage2Activity.class);
                break;

            case "casestep1":
                intent = new Intent(PersonalCasePage1Activity.this, PersonalCasePage2Activity.class);
                break;

        }

        intent.putExtra("modelName", Model);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);
        // Sends the whole record, including this page's keys just written by saveData or passData.
        intent.putExtra("Recorder", recordPage.toString());
        startActivity(intent);
    }

    /**
     * Clears all four selections in act and writes -1 under every key, so this page later restores
     * with nothing selected.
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
     * Copies act into recordPage as it is. E.g. if only the second turn_right_btn was picked, 1 is
     * stored under the first key and -1 under the other three.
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

    /**
     * Called by initail only when the container is empty, so the add branch runs there; the
     * replace branch applies only when a header is already present.
     */
    public void setTop(String title) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(title, 6);
        // Adds the header the first time. When the container already holds a fragment, that
        // fragment is replaced and the replacement goes on the back stack.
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
     * Header left action: passes this activity's local class name to the shared Globals exit, then
     * finishes this page.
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
