/*
 * Collects the search criteria for a home-care match: service type, date, start and end time, four
 * work-type toggles, and a city, district and street address. Cities come from two chained getShi
 * requests and districts from a getQu request sent whenever a city is picked. Both replies arrive
 * in success, which fills the spinners. The next button makes saveData pack the form into
 * recordPage, which goToActivity sends as the "Recorder" extra. goToActivity, the reminder dialog
 * and the drawer icons share the one-second click guard in mLastClickTime.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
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
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Callback_WebApi delivers the getShi and getQu replies, TopInterface handles the top-bar buttons,
 * and DrawerCallback handles picks from the side menu.
 */
public class HomeCareMatchSearchActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, DrawerCallback {
    private static final String TAG = HomeCareMatchSearchActivity.class.getSimpleName();

    private Globals globals;
    private AccountData accountData;

    private DrawerLayout drawer;
    private MenuList menu;

    private List<JSONObject> list;

    /**
     * Elapsed-realtime stamp of the last accepted navigation. It starts at 0, so the first tap
     * passes the one-second check.
     */
    private long mLastClickTime;

    /**
     * JSON record of the form, filled by saveData and serialized into the next activity's intent.
     */
    private JSONObject recordPage;

    private Spinner type_spinner;

    private TextView dateText, startTimeText, endTimeText;

    /**
     * Index i of options_btn, options_check and workTypeStr all refer to the same work-type
     * option, so the three arrays must keep the same length and order.
     */
    private Button[] options_btn = new Button[4];
    private boolean[] options_check = new boolean[4];

    private EditText address_editText;

    private Spinner address_city_spinner;
    private Spinner address_area_spinner;
    /**
     * shiStr backs the city spinner and is indexed by its position. shiCode maps a city name to
     * its shi_sno, and shiTemp gathers names across the two getShi replies. If a name appears
     * twice, the later code wins in shiCode while both rows stay in the spinner.
     */
    private String[] shiStr;
    private HashMap shiCode = new HashMap();
    private Vector shiTemp = new Vector();
    /**
     * quStr backs the district spinner; quCode maps district name to qu_sno and is never cleared.
     */
    private String[] quStr;
    private HashMap quCode = new HashMap();

    /**
     * Indexed by the type_spinner position, so its two entries must line up with the two labels
     * set in setFindViewById.
     */
    private String[] matchTypeStr = {"居家復健", "居家照護"};
    private String[] workTypeStr = {"生活照顧", "家事服務", "代購物品", "鼻胃管餵食"};

    private String nour_member_sno;

    private String modelName, userdata;

    @Override
    public void success(JSONArray jsonArray, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + jsonArray);
        switch (apiName) {
            case "getShi":
                JSONArray shiArray = jsonArray.getJSONObject(0).getJSONArray("list");

                // Only the first row sets shengSno, so the whole reply counts as belonging to that
                // row's sheng. If the list is empty, shengSno stays empty, neither branch below
                // runs, and the city spinner is left unfilled.
                String shengSno = "";

                for (int i = 0; i < shiArray.length(); i++) {
                    String temp = "";
                    if (shengSno.length() == 0) {
                        shengSno = shiArray.getJSONObject(i).getString("sheng_sno");

                        // Clearing at the start of the sheng "5" reply keeps a repeated 5-then-3
                        // load from listing the cities twice.
                        if(shengSno.equalsIgnoreCase("5")){
                            shiTemp.clear();
                        }
                    }

                    temp = shiArray.getJSONObject(i).getString("shi_name");
                    String code = shiArray.getJSONObject(i).getString("shi_sno");

                    shiTemp.add(temp);

                    // shiCode is never cleared, so names from earlier loads stay mapped.
                    shiCode.put(temp, code);
                }

                // Cities of sheng "5" are collected first, then those of sheng "3" are appended before filling the spinner
                if(shengSno.equalsIgnoreCase("5")){
                    webapi_getShi("3");
                }
                else if(shengSno.equalsIgnoreCase("3")){

                    // The array is built from the merged list. For example, 2 cities from sheng 5
                    // and 3 from sheng 3 give 5 entries, with sheng 5's cities first.
                    shiStr = new String[shiTemp.size()];

                    for (int i = 0; i < shiStr.length; i++) {
                        shiStr[i] = shiTemp.get(i).toString();
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, shiStr);
                    // When the spinner selects its first item, the city listener asks for that
                    // city's districts.
                    address_city_spinner.setAdapter(adapter);
                }

                break;
            case "getQu":
                JSONArray quArray = jsonArray.getJSONObject(0).getJSONArray("list");

                // quStr is rebuilt on each reply so its positions match the new adapter, which
                // saveData relies on.
                quStr = new String[quArray.length()];
                for (int i = 0; i < quArray.length(); i++) {
                    String temp = quArray.getJSONObject(i).getString("qu_name");
                    String code = quArray.getJSONObject(i).getString("qu_sno");
                    quCode.put(temp, code);
                    quStr[i] = temp;
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, quStr);
                address_area_spinner.setAdapter(adapter);
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(JSONObject jsonObject, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + jsonObject);
        switch (apiName) {
            case "getShi":
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_care_match_search);

        initail();
    }

    /**
     * The order matters. Intent extras are read first. Views are looked up before setListener
     * attaches handlers to them. setFindViewById ends by starting the city load. The top fragment
     * is added only when the container is empty, as on a fresh start rather than a recreated
     * activity. The reminder dialog opens last.
     */
    private void initail() {
        globals = Globals.getInstance();

        globals.addActivity(this);

        accountData = daoAccount.getInstance(this).getAccount();

        recordPage = new JSONObject();

        getDataFromIntent();

        setFindViewById();

        setListener();

        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("居家復健管理");
        }

        setMenu();

        setLayout();


        showNeedHomeCareDialog();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        // Any missing extra is null and is passed on unchanged by goToActivity.
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");
        userdata = intent.getStringExtra("userdata");
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveData must run before goToActivity, because goToActivity serializes
                // recordPage at the moment it starts the intent.
                saveData();
                goToActivity("homecarematch");
                finish();
            }
        });

        for (int i = 0; i < options_btn.length; i++) {
            // A final copy of the index is needed because the click listener captures it.
            final int no = i;

            options_btn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the flag, and the background shows the new state: checked or
                    // grey.
                    options_check[no] = !options_check[no];

                    if (options_check[no]) {
                        options_btn[no].setBackgroundResource(R.drawable.icon_checked);
                    } else {
                        options_btn[no].setBackgroundResource(R.drawable.icon_checked_grey);
                    }
                }
            });
        }

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        startTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 sends the picked time to the start field; any other value sends it to the end
                // field.
                showTimePickerDialog(0);
            }
        });
        endTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(1);
            }
        });

        address_city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected position is turned into a name through shiStr and then into a code
                // through shiCode, and that code is sent as shi_sno.
                webapi_getQu(shiCode.get(shiStr[i]).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        address_area_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void setFindViewById() {
        type_spinner = (Spinner) findViewById(R.id.type_spinner);
        address_city_spinner = (Spinner) findViewById(R.id.address_city_spinner);
        address_area_spinner = (Spinner) findViewById(R.id.address_area_spinner);
        dateText = (TextView) findViewById(R.id.dateText);
        startTimeText = (TextView) findViewById(R.id.startTimeText);
        endTimeText = (TextView) findViewById(R.id.endTimeText);

        options_btn[0] = (Button) findViewById(R.id.options_btn1);
        options_btn[1] = (Button) findViewById(R.id.options_btn2);
        options_btn[2] = (Button) findViewById(R.id.options_btn3);
        options_btn[3] = (Button) findViewById(R.id.options_btn4);

        // All options_check values are false on creation, so every option starts grey.
        for (int i = 0; i < options_btn.length; i++) {
            if (options_check[i]) {
                options_btn[i].setBackgroundResource(R.drawable.icon_checked);
            } else {
                options_btn[i].setBackgroundResource(R.drawable.icon_checked_grey);
            }
        }

        address_editText = (EditText) findViewById(R.id.address_editText);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        // Two labels padded with full-width spaces; their positions feed matchTypeStr in saveData.
        String[] typeStr = {"居家復健　　", "居家照顧　　"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, typeStr);
        type_spinner.setAdapter(adapter);

        int yearI = Calendar.getInstance().get(Calendar.YEAR);
        int monthI = Calendar.getInstance().get(Calendar.MONTH);
        int dayI = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the +1. Month index 2 becomes 3, is shown as "03",
        // and a day of 5 becomes "05".
        monthI += 1;
        String monthS = String.valueOf(monthI);
        String dayS = String.valueOf(dayI);
        if (monthI < 10) {
            monthS = "0" + monthS;
        }
        if (dayI < 10) {
            dayS = "0" + dayS;
        }
        // The date is year/MM/DD with slashes. showDatePicker produces the same format.
        String date = String.format("%d/%s/%s", yearI, monthS, dayS);
        dateText.setText(date);

        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        String hourS = String.valueOf(hour);
        String minuteS = String.valueOf(minute);

        if (hour < 10) {
            hourS = "0" + hourS;
        }
        if (minute < 10) {
            minuteS = "0" + minuteS;
        }

        // Hour 9 and minute 7 give "09:07". Start and end both begin at the current time.
        String time = hourS + ":" + minuteS;
        startTimeText.setText(time);
        endTimeText.setText(time);

        // Sheng "5" is asked for first. Its reply triggers the sheng "3" request in success.
        webapi_getShi("5");
    }

    /**
     * Any call within 1000 ms of the last accepted navigation returns without doing anything. The
     * reminder dialog and the drawer icons share this timestamp.
     */
    private void goToActivity(String goToActivity) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        Intent intent = null;
        // An unknown key falls back to the match list activity.
        switch (goToActivity) {
            case "homecarematch":
                intent = new Intent(HomeCareMatchSearchActivity.this, HomeCareMatchListActivity.class);
                break;
            case "homecarereservation":
                intent = new Intent(HomeCareMatchSearchActivity.this, HomeCareReservationBarChartActivity.class);
                break;
            default:
                intent = new Intent(HomeCareMatchSearchActivity.this, HomeCareMatchListActivity.class);
                break;
        }

        // The outgoing modelName is the navigation key, not the modelName this activity received.
        intent.putExtra("modelName", goToActivity);
        intent.putExtra("nour_member_sno", nour_member_sno);
        intent.putExtra("userdata", userdata);
        // recordPage is sent as it stands. When called from the reminder dialog, saveData has not
        // run, so it is still the empty object made in initail.
        intent.putExtra("Recorder", recordPage.toString());
        startActivity(intent);
    }

    private void showNeedHomeCareDialog() {
        // This runs during onCreate and sets mLastClickTime. The dialog's reset button clears it,
        // so its tap navigates even within the first second.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Inflated with no parent because the dialog supplies its container.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_home_care_remind, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);

        TextView sendBtn = (TextView) view.findViewById(R.id.sendBtn);
        TextView resetBtn = (TextView) view.findViewById(R.id.resetBtn);
        TextView remind_textView = (TextView) view.findViewById(R.id.remind_textView);

        final AlertDialog alertDialog = builder.create();

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing leaves the user on the search form.
                alertDialog.dismiss();


            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastClickTime = 0;
                goToActivity("homecarereservation");
                // The reservation screen is started first, then the dialog closes; this activity
                // stays open underneath.
                alertDialog.dismiss();
            }
        });

        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Anchors the dialog near the top of the screen, moved 100 pixels down.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.y = 100;

        alertDialog.show();
    }

    /**
     * The picker always opens on today's date rather than the date already shown in dateText.
     */
    private void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                String monthS = String.valueOf(month + 1);
                String dayS = String.valueOf(dayOfMonth);
                // The picked month is 0-based like Calendar's, so month 0 is shown as "01".
                if ((month + 1) < 10) {
                    monthS = "0" + (month + 1);
                }
                if (dayOfMonth < 10) {
                    dayS = "0" + dayOfMonth;
                }
                String date = String.format("%d/%s/%s", year, monthS, dayS);

                dateText.setText(date);
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void showTimePickerDialog(final int button_no) {
        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                String hourS = String.valueOf(hour);
                String minuteS = String.valueOf(minute);

                if (hour < 10) {
                    hourS = "0" + hourS;
                }
                if (minute < 10) {
                    minuteS = "0" + minuteS;
                }

                String time = hourS + ":" + minuteS;

                if (button_no == 0) {
                    startTimeText.setText(time);

                } else {
                    endTimeText.setText(time);
                }
            }
        };

        // The picker opens on the current time in 24-hour mode, not on the time already shown in
        // the field.
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, listener,
                hour, minute, true);
        timePickerDialog.show();
    }

    /**
     * Writes MatchType, Date, StartTime, EndTime, WorkType and WorkAddress into recordPage. Each
     * put has its own try, so one exception does not skip the other fields. Keys that already
     * exist are overwritten.
     */
    private void saveData() {

        try {
            recordPage.put("MatchType", matchTypeStr[type_spinner.getSelectedItemPosition()]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            recordPage.put("Date", dateText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            recordPage.put("StartTime", startTimeText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            recordPage.put("EndTime", endTimeText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Checked options are joined with commas in array order. Checking options 0 and 2 gives
        // workTypeStr[0] + "," + workTypeStr[2]; checking none gives an empty string.
        String workTypeS = "";
        for (int i = 0; i < options_check.length; i++) {


            if (options_check[i]) {
                if(workTypeS.length()>0){
                    workTypeS += ",";
                }

                workTypeS += workTypeStr[i];
            }

        }

        try {
            recordPage.put("WorkType", workTypeS);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // shiStr and quStr are indexed by the selected positions. A spinner without getShi or
        // getQu results adds nothing to the address.
        int cityPos = address_city_spinner.getSelectedItemPosition();
        int areaPos = address_area_spinner.getSelectedItemPosition();
        // City, district and free text are joined with no separator between them.
        String address = (shiStr != null && cityPos >= 0 ? shiStr[cityPos] : "") + (quStr != null && areaPos >= 0 ? quStr[areaPos] : "")
        + address_editText.getText().toString();

        try {
            recordPage.put("WorkAddress", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("recordPage1="+recordPage.toString());

    }

    /**
     * The value is sent under the sheng_sno key. success handles the reply under "getShi".
     */
    protected void webapi_getShi(String nation) {
        Api_pub api = new Api_pub(this);

        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("sheng_sno", nation);

        api.getShi(globals.getTargetURLBase(), parameter);
    }

    /**
     * Called from the city spinner listener; the reply is handled under "getQu" and replaces the
     * district list.
     */
    protected void webapi_getQu(String shi_sno) {
        Api_pub api = new Api_pub(this);

        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("shi_sno", shi_sno);

        api.getQu(globals.getTargetURLBase(), parameter);
    }

    /**
     * An empty container gets the fragment added. Otherwise the fragment is replaced and the
     * change is pushed onto the back stack, so Back brings the previous title bar back.
     */
    public void setTop(String top_title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);

        Fragment top = TopFragment.newInstance(top_title, 16);
        if (fragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, top, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, top, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Uses the framework fragment manager, not the support one. A package name containing
     * "KingMedTMCA" selects MenuListKing; any other package uses MenuList, and only that instance
     * is kept in menu.
     */
    private void setMenu() {
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        android.app.Fragment fragment = fragmentManager.findFragmentById(R.id.menulist);

        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menuList = new MenuListKing(this);
            if (fragment == null) {
                fragmentTransaction.add(R.id.menulist, menuList);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, menuList);
                fragmentTransaction.commit();
            }
        } else {
            menu = new MenuList(this);
            if (fragment == null) {
                fragmentTransaction.add(R.id.menulist, menu);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, menu);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Builds one ImageView per entry of the "homepage_heping_main" model list. An entry without
     * modelName or image throws JSONException and is skipped by the catch.
     */
    private void setLayout() {
        LayoutInflater layoutInflater;
        // Zero width with weight 1, so the icons share the row width equally. The same params
        // object is reused for every icon.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        ImageView imageView;
        layoutInflater = LayoutInflater.from(this);
        List<JSONObject> list = globals.getModel("homepage_heping_main");

        for (int i = 0; i < list.size(); i++) {
            final JSONObject object = list.get(i);

            try {
                final String modelName = object.getString("modelName");
                final int image = object.getInt("image");

                imageView = (ImageView) layoutInflater.inflate(R.layout.activity_homepage_item, null);

                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same one-second guard and timestamp as goToActivity, so an icon
                        // tap right after another navigation is ignored.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }

                        if (finalI == 0) {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            ModelUtil.drawerGoToActivity(HomeCareMatchSearchActivity.this, modelName, object);
                        } else {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            ModelUtil.drawerGoToActivity(HomeCareMatchSearchActivity.this, modelName, object);
                        }

                    }
                });
                imageView.setImageResource(image);

                imageView.setLayoutParams(layoutParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void topLeftClick() {
        // globals.exit receives this activity's local class name before the activity finishes.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // The drawer opens from the end edge.
        drawer.openDrawer(Gravity.END);
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void drawerCallback(int menucallback) {

        // menucallback is the key into the global model map. The entry's modelName and the whole
        // object go to ModelUtil, which chooses the destination.
        JSONObject object = globals.getModelMap().get(menucallback);

        try {
            String modelName = object.getString("modelName");
            ModelUtil.drawerGoToActivity(this, modelName, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
