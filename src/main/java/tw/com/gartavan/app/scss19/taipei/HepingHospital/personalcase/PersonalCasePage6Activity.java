/*
 * Shows one page of a personal-case assessment with two single-choice questions, one with four
 * options and one with three. The chosen indexes live in act and are saved into recordPage, a JSON
 * record passed between pages as the "Recorder" intent extra. onCreate parses that extra, restores
 * the highlighted buttons and wires the buttons. Next writes the answers into recordPage and
 * uploads every recognized key through Api_pub.recuperateLog; Pass stores -1 for both answers and
 * skips the upload, and both then open the step activity with the record. The upload result comes
 * back through success or fail as a toast.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Implements Callback_WebApi to receive the upload result and TopInterface for the top bar
 * callbacks.
 */
public class PersonalCasePage6Activity extends AppCompatActivity implements Callback_WebApi, TopInterface {

    private static final String TAG = "PersonalCasePage6Activity";

    private Globals globals;
    private String modelName, nour_member_sno, userdata;
    private AccountData accountData;

    /**
     * Time of the last accepted click in elapsedRealtime milliseconds. goToActivity,
     * showSendDataDialog and the reset button all share it, so any accepted action blocks the
     * others for 1000 ms.
     */
    private long mLastClickTime = 0;
    /**
     * Answers collected across pages, keyed by question title; it arrives as the Recorder extra,
     * is updated here and is forwarded to the next activity.
     */
    private JSONObject recordPage;

    /**
     * Option buttons for the question stored under actTitle[0]. setFindViewById fills both arrays,
     * so they are null until it runs.
     */
    private Button[] turn_right_btn = new Button[4];
    private Button[] turn_right_before_btn = new Button[3];

    /**
     * Keys under which the two answers are stored in recordPage; index i of this array pairs with
     * act[i].
     */
    private String[] actTitle = new String[]{"日常生活", "生活與之前相比"};
    /**
     * Selected option index for each question, with -1 meaning none. act[0] ranges over 0 to 3 and
     * act[1] over 0 to 2, matching the sizes of the two button arrays.
     */
    private int[] act = new int[actTitle.length];

    private List<JSONObject> list;

    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + para);
        switch (apiName) {
            case "recuperateLog":
                JSONObject jsonObject = para.getJSONObject(0);
                String status = jsonObject.has("status") ? jsonObject.getString("status") : "0";
                if (status.equals("1")) {
                    Toast.makeText(this, "資料上傳成功", Toast.LENGTH_SHORT).show();
                } else {
                    String error = jsonObject.has("err_msg") ? "上傳失敗 : " + jsonObject.getString("err_msg") : "資料上傳失敗";
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void fail(JSONObject para, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + para);
        switch (apiName) {
            case "recuperateLog":
                Toast.makeText(this, "資料上傳失敗", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcase_page_6);
        initail();
    }

    /**
     * Order matters: recordPage must be parsed before setButtonSize reads it, and setFindViewById
     * must fill the button arrays before setListener and setButtonSize dereference them.
     */
    private void initail() {
        try {
            // A missing or malformed Recorder extra leaves recordPage empty, so both questions
            // start unselected.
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
        getDataFromIntent();
        setFindViewById();
        setListener();
        // The top fragment is added only when none exists yet, so a fragment the manager has
        // already restored is not added a second time.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("管理師個案評估");
        }
        setButtonSize();
    }


    /**
     * Keeps the identifiers that goToActivity forwards to the next page; any missing extra is
     * stored as null.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");
        System.out.println("modelName = " + modelName);
    }

    /**
     * Restores act from recordPage and highlights the matching buttons. getInt throws for an
     * absent or non-numeric key, which leaves -1, so every button of that question stays grey. For
     * example, a stored 2 under the second title marks turn_right_before_btn[2] and greys 0 and 1.
     */
    private void setButtonSize() {
        for (int i = 0; i < act.length; i++) {
            act[i] = -1;
            try {
                act[i] = recordPage.getInt(actTitle[i]);
            } catch (Exception ignored) {
            }
        }
        for (int i = 0; i < turn_right_btn.length; i++) {
            if (act[0] != i) {
                turn_right_btn[i].setBackgroundResource(R.drawable.icon_checked_grey);
            } else {
                turn_right_btn[i].setBackgroundResource(R.drawable.icon_checked);
            }
            // One loop covers both arrays; the shorter second array is skipped once i reaches 3.
            if (i < turn_right_before_btn.length) {
                if (act[1] != i) {
                    turn_right_before_btn[i].setBackgroundResource(R.drawable.icon_checked_grey);
                } else {
                    turn_right_before_btn[i].setBackgroundResource(R.drawable.icon_checked);
                }
            }
        }
    }

    private void setListener() {
        findViewById(R.id.buttonPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prev forwards recordPage without copying act into it, so selections made on this
                // page are not carried back.
                goToActivity("casestep");
                finish();
            }
        });
        findViewById(R.id.buttonPass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass overwrites both answers with -1 before navigating, so the forwarded record
                // shows them as unanswered and nothing is uploaded.
                passData();
                goToActivity("casestep2_1");
                finish();
            }
        });
        findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveData must run before goToActivity so that the forwarded Recorder already
                // includes this page's answers.
                saveData();
                goToActivity("casestep2_1");
                finish();
            }
        });

        for (int i = 0; i < turn_right_btn.length; i++) {
            final int k = i;
            turn_right_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting k highlights it and greys the other three by stepping around the
                    // ring. For k = 2, j = 1..3 gives indexes 3, 0 and 1. The choice is only held
                    // in act until saveData copies it.
                    turn_right_btn[k].setBackgroundResource(R.drawable.icon_checked);
                    act[0] = k;
                    for (int j = 1; j < 4; j++) {
                        turn_right_btn[(k + j) % 4].setBackgroundResource(R.drawable.icon_checked_grey);
                    }
                }
            });
        }

        for (int i = 0; i < turn_right_before_btn.length; i++) {
            final int k = i;
            turn_right_before_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same scheme modulo 3: for k = 0 the greyed buttons are 1 and 2.
                    turn_right_before_btn[k].setBackgroundResource(R.drawable.icon_checked);
                    act[1] = k;
                    for (int j = 1; j < 3; j++) {
                        turn_right_before_btn[(k + j) % 3].setBackgroundResource(R.drawable.icon_checked_grey);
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
    }

    //PASS  存未填寫
    private void passData() {
        // Resets act as well as recordPage, so -1 is stored for both questions whatever buttons
        // were chosen.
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
     * Copies the current selections into recordPage, including -1 for unanswered ones, and then
     * uploads the whole record.
     */
    private void saveData() {
        for (int i = 0; i < act.length; i++) {
            try {
                recordPage.put(actTitle[i], act[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        webapi_sendData();
    }

    /**
     * Builds the upload parameters from every key in recordPage, not just this page's two. Each
     * known title becomes a field name and its index becomes a label; keys not listed in the
     * switch are skipped.
     */
    private void webapi_sendData() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> mPara = new HashMap<>();
        mPara.put("user_sno", accountData.getUserid());
        Iterator it;
        try {
            // The catch sits outside the loop, so a listed key whose value is not an int stops the
            // scan and the request is sent with the parameters gathered up to that point.
            for (it = recordPage.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                switch (key) {
                    case "翻身往右":
                    case "翻身往左":
                    case "平躺←→坐":
                    case "坐←→站":
                    case "轉位":
                    case "日常生活":
                        putData1(key, recordPage.getInt(key), mPara);
                        break;
                    case "坐平衡":
                    case "站平衡":
                        putData2(key, recordPage.getInt(key), mPara);
                        break;
                    case "輔具使用":
                        putData3(key, recordPage.getInt(key), mPara);
                        break;
                    case "往右與之前相比":
                    case "往左與之前相比":
                    case "躺坐與之前相比":
                    case "坐站與之前相比":
                    case "轉位與之前相比":
                    case "坐平衡與之前相比":
                    case "站平衡與之前相比":
                    case "輔具與之前相比":
                    case "生活與之前相比":
                        putComparison(key, recordPage.getInt(key), mPara);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Globals gb = Globals.getInstance();
        // The request is sent even when no listed key was found; in that case only user_sno is
        // included.
        api_pub.recuperateLog(gb.getTargetURLBase(), mPara);
    }

    /**
     * Maps a dependency-scale answer: the title selects the field name and the index -1 to 3
     * selects a label. An index outside that range leaves the label empty; for example, 4 under
     * daily_life sends daily_life as an empty string.
     */
    private void putData1(String title, int tVal, Map<String, String> mPara) {
        String var = "";
        String val = "";
        switch (title) {
            case "翻身往右":
                var = "turn_over_right";
                break;
            case "翻身往左":
                var = "turn_over_left";
                break;
            case "平躺←→坐":
                var = "lie_low";
                break;
            case "坐←→站":
                var = "sit_stand";
                break;
            case "轉位":
                var = "transposition";
                break;
            case "日常生活":
                var = "daily_life";
                break;
        }
        switch (tVal) {
            case -1:
                val = "未填寫";
                break;
            case 0:
                val = "可獨立";
                break;
            case 1:
                val = "依賴-輕度";
                break;
            case 2:
                val = "依賴-中度";
                break;
            case 3:
                val = "依賴-重度";
                break;
        }
        mPara.put(var, val);
    }

    /**
     * Same mapping for the sitting_balance and standing_balance answers, with four grades for
     * indexes 0 to 3 and -1 for unanswered.
     */
    private void putData2(String title, int tVal, Map<String, String> mPara) {
        String var = "";
        String val = "";
        switch (title) {
            case "坐平衡":
                var = "sitting_balance";
                break;
            case "站平衡":
                var = "standing_balance";
                break;
        }
        switch (tVal) {
            case -1:
                val = "未填寫";
                break;
            case 0:
                val = "正常";
                break;
            case 1:
                val = "好";
                break;
            case 2:
                val = "普通";
                break;
            case 3:
                val = "差";
                break;
        }
        mPara.put(var, val);
    }

    /**
     * The assist_instrument answer has six options, indexes 0 to 5, plus -1 for unanswered; any
     * other index sends an empty label.
     */
    private void putData3(String title, int tVal, Map<String, String> mPara) {
        String var = "";
        String val = "";
        switch (title) {
            case "輔具使用":
                var = "assist_instrument";
                break;
        }
        switch (tVal) {
            case -1:
                val = "未填寫";
                break;
            case 0:
                val = "輪椅";
                break;
            case 1:
                val = "助行器";
                break;
            case 2:
                val = "四腳拐";
                break;
            case 3:
                val = "單拐";
                break;
            case 4:
                val = "監督下獨立";
                break;
            case 5:
                val = "獨立";
                break;
        }
        mPara.put(var, val);
    }

    /**
     * Each comparison title maps to its field name with a 2 suffix. Indexes 0, 1 and 2 map to
     * three labels and -1 to the unanswered label; any other index sends an empty label.
     */
    private void putComparison(String title, int tVal, Map<String, String> mPara) {
        String var = "";
        String val = "";
        switch (title) {
            case "往右與之前相比":
                var = "turn_over_right2";
                break;
            case "往左與之前相比":
                var = "turn_over_left2";
                break;
            case "躺坐與之前相比":
                var = "lie_low2";
                break;
            case "坐站與之前相比":
                var = "sit_stand2";
                break;
            case "轉位與之前相比":
                var = "transposition2";
                break;
            case "坐平衡與之前相比":
                var = "sitting_balance2";
                break;
            case "站平衡與之前相比":
                var = "standing_balance2";
                break;
            case "輔具與之前相比":
                var = "assist_instrument2";
                break;
            case "生活與之前相比":
                var = "daily_life2";
                break;
        }
        switch (tVal) {
            case -1:
                val = "未填寫";
                break;
            case 0:
                val = "維持";
                break;
            case 1:
                val = "改善";
                break;
            case 2:
                val = "退步";
                break;
        }
        mPara.put(var, val);
    }

    /**
     * Shows a confirmation dialog near the top of the screen. Send saves and uploads the record,
     * then closes this page. Reset opens the first page without a Recorder extra, so the collected
     * answers are not carried over.
     */
    private void showSendDataDialog() {
        // Ignores calls that come within 1000 ms of the last accepted click.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_personal_case_submit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(v);
        TextView sendBtn = (TextView) v.findViewById(R.id.sendBtn);
        TextView resetBtn = (TextView) v.findViewById(R.id.resetBtn);
        AlertDialog dialog = builder.create();
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
                dialog.dismiss();
                finish();
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset button checks the same shared timestamp, which was set when the dialog
                // opened, so it ignores taps during the first second after it is shown.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(PersonalCasePage6Activity.this, PersonalCasePage1Activity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });

        // Positions the window at the top center, offset 100 pixels downward, by editing its
        // attributes before show is called.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.y = 100;
        dialog.show();
    }

    /**
     * On the first call, adds the top fragment into modeltopLayout. Later calls replace it and
     * record the swap on the back stack, so Back restores the previous top bar.
     */
    public void setTop(String title2) {
        String title = title2;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fg = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment tfg = TopFragment.newInstance(title, 6);
        if (fg == null) {
            ft.add(R.id.modeltopLayout, tfg, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, tfg, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * Opens the page chosen by name and forwards the member identifiers and, except for casestep1,
     * the record; an unknown name falls back to the first page. Within 1000 ms of the last
     * accepted click it returns before starting anything.
     */
    private void goToActivity(String name) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent = null;
        boolean isFirst = false;
        switch (name) {
            case "casestep":
                intent = new Intent(PersonalCasePage6Activity.this, PersonalCasePage5Activity.class);
                // Prev is opened with modelName "casestep1" rather than "casestep".
                name = name + "1";
                break;
            case "casestep1":
                intent = new Intent(PersonalCasePage6Activity.this, PersonalCasePage1Activity.class);
                // Starting over at the first page omits Recorder, so that page begins with an
                // empty record.
                isFirst = true;
                break;
            case "casestep2_1":
                intent = new Intent(PersonalCasePage6Activity.this, PersonalCaseStepActivity.class);
                break;
            default:
                intent = new Intent(PersonalCasePage6Activity.this, PersonalCasePage1Activity.class);
                break;
        }
        intent.putExtra("modelName", name);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);
        if (!isFirst) {
            intent.putExtra("Recorder", recordPage.toString());
        }
        startActivity(intent);
    }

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
