/*
 * Shows an account's home-care schedule in a seven-day WeekView and opens
 * HomeCareScheduleSettingActivity to add or edit entries. onCreate runs initail, which finds the
 * views, attaches listeners, installs the title and drawer-menu fragments and calls
 * getChartData(0) to label and show the current day. The view asks onMonthChange for events month
 * by month, and the events are rebuilt each time from a JSON array stored under "schedule" in the
 * account's SharedPreferences. When the settings screen returns RESULT_OK, the view is made to
 * reload. The tab buttons and the top-left button finish the activity with a result for its
 * caller.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase.PersonalCaseFlowActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase.PersonalCaseStepActivity;

/**
 * One instance is the listener for web API replies, the top bar, tabs, grid, pager, the drawer and
 * every WeekView gesture; several of these interface methods have empty bodies.
 */
public class HomeCareReservationBarChartActivity extends AppCompatActivity implements Callback_WebApi, TopInterface,
        TabInterface, GridviewCallback,
        ViewPagerInterface, DrawerCallback,
        WeekView.EventClickListener, MonthLoader.MonthChangeListener, WeekView.EventLongPressListener,
        WeekView.EmptyViewLongPressListener, WeekView.EmptyViewClickListener{
    private static final String TAG = "HomecomingPlanScheduleActivity";

    private Globals globals;

    private String modelName;
    /**
     * Read from the launching intent and sent as the "nour_member_sno" parameter of both web API
     * requests; null when the extra is absent.
     */
    private String nour_member_sno;
    private AccountData accountData;

    private WeekView mWeekView;
    private ImageView leftBtn;
    private ImageView rightBtn;
    private TextView dateText;

    private DrawerLayout drawer;

    private MenuList menu;
    /**
     * Both startActivityForResult calls use this code, and onActivityResult refreshes the calendar
     * only for it.
     */
    private final int REQUESTCODE_SCHEDULE_SETTING = 0;


    private List<JSONObject> list;

    final String colors[] = {"#001eff", "#ff0000", "#9600b9", "#00b90a", "#00aab9"};
    final String [] libs ={"握力", "血糖","體溫","收縮壓","舒張壓"};
    String [] axisData = {"12/1", "12/2", "12/3", "12/4", "12/5", "12/6", "12/7"};
    float maxValue = 140f;
    /**
     * The day dateText shows; getChartData shifts it and reads its first eight characters as
     * four-digit year, two-digit month and two-digit day.
     */
    private String nowDay = DateTools.getNowDate(8);
    /**
     * SystemClock.elapsedRealtime of the last accepted tap, shared by the day arrows and the model
     * buttons, so a tap within 1000 ms of either is dropped.
     */
    private long mLastClickTime = 0;
    /**
     * Cleared by getChartData and onActivityResult; onMonthChange appends every event it returns,
     * while its duplicate check uses only its own local list.
     */
    private List<WeekViewEvent> events = new ArrayList<>();

    // button
    private LinearLayout home_care_tab_1;
    private LinearLayout home_care_tab_2;
    private LinearLayout home_care_tab_3;
    private LinearLayout home_care_tab_4;

    private TextView home_care_tab_text_1;
    private TextView home_care_tab_text_2;
    private TextView home_care_tab_text_3;
    private TextView home_care_tab_text_4;

    /**
     * Zero-based tab index put into the result; the initial 1 matches tab 2, which setFindViewById
     * highlights and which gets no click listener.
     */
    private int selectTab = 1;


    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);

        switch (ApiName){
            case "signlife":
            case "healthRecordToTime":
                setChartData(para);
                break;

        }
    }

    @Override
    public void fail(JSONObject para, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + para);

        switch (ApiName){
            case "signlife":
                Toast.makeText(this, "查詢生命徵象失敗", Toast.LENGTH_LONG).show();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_care_reservation_bar_chart);

        initail();
    }

    /**
     * Order matters: views must be found before setListener attaches to them, and getChartData
     * comes last because it writes dateText and moves mWeekView.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);

        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();

        setFindViewById();

        setListener();

        // When the container already holds a fragment, such as one the fragment manager restored
        // after recreation, no second title fragment is added.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("治療計畫");
        }
        setMenu();

        setLayout();

        getChartData(0);
    }

    /**
     * Missing extras leave modelName and nour_member_sno null; modelName is later forwarded
     * unchanged to the activities this screen starts.
     */
    private void getDataFromIntent() {

        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        nour_member_sno = intent.getStringExtra("nour_member_sno");

        System.out.println("modelName = " + modelName);
    }

    /**
     * The arrows move the shown day by one in either direction through getChartData, so they share
     * its one-second debounce.
     */
    private void setListener() {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getChartData(-1);
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getChartData(1);
            }
        });

        // Each tab passes its zero-based index and leaves the activity at once through
        // setSelectTab.
        home_care_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 0;
                setSelectTab();
            }
        });

        home_care_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 2;
                setSelectTab();
            }
        });

        home_care_tab_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 3;
                setSelectTab();
            }
        });

        mWeekView.setOnEventClickListener(this);
        mWeekView.setMonthChangeListener(this);
        mWeekView.setEventLongPressListener(this);
        mWeekView.setEmptyViewLongPressListener(this);
        mWeekView.setEmptyViewClickListener(this);
        // true selects the single-character weekday header in the interpreter.
        setupDateTimeInterpreter(true);
    }

    private void setFindViewById() {
        mWeekView = findViewById(R.id.weekView);
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        dateText = findViewById(R.id.dateText);

        drawer = findViewById(R.id.drawer_layout);

        // drawer 外側狀態列調色
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        mWeekView.setNumberOfVisibleDays(7);
        // On its first draw a seven-day view moves back by 7 + the days since the first day of the
        // week; with the week starting today it stays on the day dateText shows.
        mWeekView.setFirstDayOfWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        mWeekView.setColumnGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        mWeekView.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mWeekView.setEventTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));

        home_care_tab_1 = (LinearLayout) findViewById(R.id.home_care_tab_1);
        home_care_tab_2 = (LinearLayout) findViewById(R.id.home_care_tab_2);
        home_care_tab_3 = (LinearLayout) findViewById(R.id.home_care_tab_3);
        home_care_tab_4 = (LinearLayout) findViewById(R.id.home_care_tab_4);

        home_care_tab_text_1 = (TextView) findViewById(R.id.home_care_tab_text_1);
        home_care_tab_text_2 = (TextView) findViewById(R.id.home_care_tab_text_2);
        home_care_tab_text_3 = (TextView) findViewById(R.id.home_care_tab_text_3);
        home_care_tab_text_4 = (TextView) findViewById(R.id.home_care_tab_text_4);


        // Tab 2 is drawn as the selected tab because this screen is the one it stands for.
        home_care_tab_2.setBackgroundColor(ContextCompat.getColor(HomeCareReservationBarChartActivity.this, R.color.colorBlueBtn));
        home_care_tab_text_2.setTextColor(ContextCompat.getColor(HomeCareReservationBarChartActivity.this, R.color.colorWhite));
    }

    /**
     * Uses the platform FragmentManager rather than the support one used by setTop; it adds the
     * menu into R.id.menulist when empty and replaces it otherwise.
     */
    private void setMenu() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment f = fm.findFragmentById(R.id.menulist);

        // This branch builds a local MenuListKing, so the menu field is assigned only in the other
        // branch and stays null here.
        if(getPackageName().contains("KingMedTMCA")){
            MenuListKing menu = new MenuListKing(HomeCareReservationBarChartActivity.this);
            if(f == null){
                ft.add(R.id.menulist,menu); // 加入到Layout當中
                ft.commit();
            }else{
                ft.replace(R.id.menulist,menu);
                ft.commit();
            }
        }else {
            menu = new MenuList(HomeCareReservationBarChartActivity.this);
            if(f == null){
                ft.add(R.id.menulist,menu); // 加入到Layout當中
                ft.commit();
            }else{
                ft.replace(R.id.menulist,menu);
                ft.commit();
            }
        }
    }

    /**
     * Builds one ImageView per entry of the "homepage_heping_main" model list, each taking its
     * image resource and modelName from the entry; an entry missing either key is skipped after
     * printing the exception.
     */
    private void setLayout() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        String para = "homepage_heping_main";
        List<JSONObject> list = globals.getModel(para);

        for(int i = 0 ; i < list.size() ; i++) {
            final JSONObject object = list.get(i);
            try {
                final String modelName = object.getString("modelName");
                int image = object.getInt("image");
                final int position = i;

                ImageView btn = (ImageView) mInflater.inflate(R.layout.activity_homepage_item, null);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares mLastClickTime with getChartData, so a model tap soon after a day
                        // change, or after the first load, is ignored.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        if(position == 0){
                            mLastClickTime = SystemClock.elapsedRealtime();
                            ModelUtil.drawerGoToActivity(HomeCareReservationBarChartActivity.this, modelName, object);
                        }else {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            ModelUtil.drawerGoToActivity(HomeCareReservationBarChartActivity.this, modelName, object);
                        }
                    }
                });
                btn.setImageResource(image);
                btn.setLayoutParams(layoutParams);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the chosen tab index back to the caller as RESULT_OK with extra "selectTab", then
     * closes this screen.
     */
    private void setSelectTab(){
        Intent intent = new Intent();
        intent.putExtra("selectTab",selectTab);
        this.setResult(RESULT_OK, intent);
        globals.exit(this.getLocalClassName());
        this.finish();

    }

    /**
     * day is the offset applied to nowDay: -1 for the left arrow, 1 for the right, 0 on first
     * load; the first call also sets mLastClickTime, so arrow taps within a second of opening are
     * ignored.
     */
    private void getChartData(int day){
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        nowDay = DateTools.datePlus(nowDay, day);

        String date = DateTools.getDateFormat(nowDay, false, "7");
        date = date + DateTools.getWeek(nowDay, "(星期", ")");

        dateText.setText(date);


        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

        // Calendar months are zero-based, so a month field of "03" becomes 2 in the next line.
        int year = Integer.parseInt(nowDay.substring(0,4));
        int month = Integer.parseInt(nowDay.substring(4,6)) -1;
        int dayOfMonth = Integer.parseInt(nowDay.substring(6,8));

        calendar.set(year, month, dayOfMonth);

        // Dropping the recorded events before moving lets the view load the target date's months
        // afresh.
        events.clear();
        mWeekView.goToDate(calendar);

    }

    /**
     * Only an empty reply is acted on, with a toast; a non-empty array changes nothing on screen.
     */
    private void setChartData(JSONArray para) throws JSONException {
        if (para.length() < 1) {
            Toast.makeText(this, "查詢生命徵象無回傳值", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Set up a date time interpreter which shows either short or full weekday names.
     * @param shortDate
     *        True if the date values should be short.
     */
    private void setupDateTimeInterpreter(final boolean shortDate) {
        // WeekView calls interpretDate for each day header and interpretTime for each hour label
        // down the side.
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
                String weekday = weekdayNameFormat.format(date.getTime());
                SimpleDateFormat format = new SimpleDateFormat(" d", Locale.getDefault());


                // Keeps only the second character of the abbreviated weekday name, so that name
                // must have at least two characters.
                if (shortDate)
                    weekday = String.valueOf(weekday.charAt(1));
                // The header is the weekday, a newline and carriage return, then the unpadded day
                // of month after a space from the " d" pattern.
                return weekday.toUpperCase() + '\n' + '\r' + format.format(date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // Prefixing "0" and keeping the last two characters pads the hour: 9 becomes "09",
                // and 14 becomes "014" and then "14".
                String tmp = "0" + hour;
                tmp = tmp.substring(tmp.length() - 2, tmp.length());
                // The digits stay in 24-hour form and only the prefix changes: 0 gives "AM 00:00",
                // 12 gives "PM 12:00", 23 gives "PM 23:00".
                return hour > 11 ? "PM " + tmp +":00" : "AM " + tmp +":00";
            }
        });
    }


    /**
     * Formats hour and minute zero-padded, then the month shifted from Calendar's zero base, then
     * the day; 9:05 gives "Event of 09:05" followed by month/day.
     */
    protected String getEventTitle(Calendar time) {
        return String.format("Event of %02d:%02d %s/%d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Sends the member number and time range to the "signlife" API; the reply comes back through
     * success or fail with that API name.
     */
    protected void webapi_signlife(String start_time, String end_time) {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<>();
        para.put("nour_member_sno", nour_member_sno);
        para.put("start_time", start_time);
        para.put("end_time", end_time);

        api_pub.signlife(globals.getTargetURLBase(), para);
    }

    /**
     * Same parameters as webapi_signlife, sent to the "healthRecordToTime" API, whose success
     * reply also goes to setChartData.
     */
    protected void webapi_healthRecordToTime(String start_time, String end_time) {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<>();
        para.put("nour_member_sno", nour_member_sno);
        para.put("start_time", start_time);
        para.put("end_time", end_time);

        api_pub.healthRecordToTime(globals.getTargetURLBase(), para);
    }

    /**
     * TopFragment.newInstance receives the title and 22; the fragment is tagged with TopFragment's
     * class name in both branches.
     */
    public void setTop(String TopText) {
        // 呼叫新Fragment
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment top = TopFragment.newInstance(TopText, 22);
        if (null == fragment) {
            // 加入此fragment到空間裡面
            transaction.add(R.id.modeltopLayout, top, TopFragment.class.getName());
            transaction.commit();
        } else {
            // 将fragment从堆栈移除，并添加新的进去
            transaction.replace(R.id.modeltopLayout, top, TopFragment.class.getName());
            // 加入到回退堆栈中，允许回退
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void selectTab(int position) {

    }

    @Override
    public void topLeftClick() {
        // The caller gets no tab selection.
        setResult(RESULT_CANCELED);
        globals.exit(getLocalClassName());
        this.finish();
    }

    @Override
    public void topRightClick2() {
        Intent intent;
        // The "FirstLogin" flag defaults to true, so the flow screen opens until something stores
        // false in "PersonalCaseStatus".
        SharedPreferences sp = getSharedPreferences("PersonalCaseStatus", MODE_PRIVATE);
        boolean firstLogin = sp.getBoolean("FirstLogin",true);
        if (firstLogin){
            intent = new Intent(this,PersonalCaseFlowActivity.class);
        }else {
            intent = new Intent(this, PersonalCaseStepActivity.class);
        }

        intent.putExtra("modelName",modelName);
        startActivity(intent);
    }

    @Override
    public void topRightClick() {
        // Opens the drawer from the end edge, which holds the menu fragment added by setMenu.
        drawer.openDrawer(Gravity.END);
    }

    @Override
    public void gridviewCallback(int position) {

    }

    @Override
    public void picClick(int position) {

    }

    @Override
    public void drawerCallback(int position) {
        // position indexes the model map from Globals, and the entry's "modelName" selects where
        // ModelUtil navigates; an entry without that key only prints the exception.
        JSONObject json = globals.getModelMap().get(position);

        try {
            final String modelName = json.getString("modelName");
            final JSONObject content = json;
            ModelUtil.drawerGoToActivity(this, modelName, content);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        List<WeekViewEvent> events = new ArrayList<>();

        // The preferences file name is the signed-in account's user id, so each account keeps its
        // own schedule.
        SharedPreferences sharedPreferences = getSharedPreferences(accountData.getUserid(), 0);
        String schedule = sharedPreferences.getString("schedule", "");
        if(schedule.length() > 0){
            try {
                JSONArray jsonArray = new JSONArray(schedule);
                // The array index i becomes the event id, which onEventClick passes on as
                // "event_id" to locate the entry.
                for(int i = 0 ; i < jsonArray.length() ; i++){
                    JSONObject json = jsonArray.getJSONObject(i);
                    String start_date = json.getString("start_date");
                    String end_date = json.getString("end_date");
                    String start_time = json.getString("start_time");
                    String end_time = json.getString("end_time");
                    String title = json.getString("title");
                    String other = json.getString("other");

                    // Stored dates and times must join into the "yyyy/MM/dd HH:mm" form to be
                    // parsed.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    Date startDate = null;
                    try {
                        startDate = simpleDateFormat.parse(start_date + " " + start_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime(startDate);

                    // falls back to the start date when the end cannot be parsed
                    Date endDate = startDate;
                    try {
                        endDate = simpleDateFormat.parse(end_date + " " + end_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar endTime = Calendar.getInstance();
                    endTime.setTime(endDate);

                    WeekViewEvent event = new WeekViewEvent(i, title + " " + other, startTime, endTime);
                    // Titles matching the first six entries of
                    // HomeCareScheduleSettingActivity.scheduleTitle get a fixed color each; any
                    // other title keeps the event's default color.
                    if(title.equals(HomeCareScheduleSettingActivity.scheduleTitle[0])){
                        event.setColor(getResources().getColor(R.color.color_detail_title_blue));
                    }else if(title.equals(HomeCareScheduleSettingActivity.scheduleTitle[1])) {
                        event.setColor(getResources().getColor(R.color.md_amber_600));
                    }else if(title.equals(HomeCareScheduleSettingActivity.scheduleTitle[2])) {
                        event.setColor(getResources().getColor(R.color.md_brown_600));
                    }else if(title.equals(HomeCareScheduleSettingActivity.scheduleTitle[3])) {
                        event.setColor(getResources().getColor(R.color.md_cyan_600));
                    }else if(title.equals(HomeCareScheduleSettingActivity.scheduleTitle[4])) {
                        event.setColor(getResources().getColor(R.color.md_deep_orange_600));
                    }else if(title.equals(HomeCareScheduleSettingActivity.scheduleTitle[5])) {
                        event.setColor(getResources().getColor(R.color.md_deep_purple_600));
                    }

                    // skip events outside the requested month or already in this call's list
                    boolean isAdd = startTime.get(Calendar.YEAR) != newYear || startTime.get(Calendar.MONTH) + 1 != newMonth;
                    // Each call returns only entries starting in newYear/newMonth (one-based
                    // month), so the view gets each entry from the month that holds it, every
                    // time it loads that month. this.events records what was returned.
                    for(WeekViewEvent event_ : events){
                        if(event_.getName().equals(event.getName()) && event_.getStartTime().equals(event.getStartTime()) && event_.getEndTime().equals(event.getEndTime())){
                            isAdd = true;
                            break;
                        }
                    }

                    if(!isAdd){
                        events.add(event);
                        this.events.add(event);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns the local list, not the field, so each call hands the view only the entries it
        // found in this call.
        return events;
    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        SharedPreferences sharedPreferences = getSharedPreferences(accountData.getUserid(), 0);
        String schedule = sharedPreferences.getString("schedule", "");

        Calendar startTime = event.getStartTime();
        Calendar endTime = event.getEndTime();
        int eventId = (int) event.getId();

        Intent intent = new Intent();
        intent.setClass(this, HomeCareScheduleSettingActivity.class);
        intent.putExtra("modelName", modelName);
        intent.putExtra("year", startTime.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, and the value is passed in that form.
        intent.putExtra("month", startTime.get(Calendar.MONTH));
        intent.putExtra("day", startTime.get(Calendar.DAY_OF_MONTH));
        intent.putExtra("start_hour", startTime.get(Calendar.HOUR_OF_DAY));
        intent.putExtra("start_min", startTime.get(Calendar.MINUTE));
        intent.putExtra("end_hour", endTime.get(Calendar.HOUR_OF_DAY));
        intent.putExtra("end_min", endTime.get(Calendar.MINUTE));
        intent.putExtra("event_id", eventId);
        intent.putExtra("title", event.getName());

        startActivityForResult(intent, REQUESTCODE_SCHEDULE_SETTING);

        return;


    }

    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {
    }

    @Override
    public void onEmptyViewLongPress(Calendar time) {
    }

    @Override
    public void onEmptyViewClicked(Calendar time) {
        Intent intent = new Intent();
        intent.setClass(this, HomeCareScheduleSettingActivity.class);
        intent.putExtra("modelName", modelName);
        intent.putExtra("year", time.get(Calendar.YEAR));
        intent.putExtra("month", time.get(Calendar.MONTH));
        intent.putExtra("day", time.get(Calendar.DAY_OF_MONTH));
        intent.putExtra("start_hour", time.get(Calendar.HOUR_OF_DAY));
        intent.putExtra("start_min", 0);
        intent.putExtra("end_hour", time.get(Calendar.HOUR_OF_DAY));
        intent.putExtra("end_min", 0);
        // -1 cannot be an array index, so it separates a new entry from an edited one, whose id is
        // 0 or more.
        intent.putExtra("event_id", -1);
        intent.putExtra("title", "");

        startActivityForResult(intent, REQUESTCODE_SCHEDULE_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUESTCODE_SCHEDULE_SETTING) {
            if (resultCode == RESULT_OK) {
                // The returned list is discarded; for entries whose year is not 0 this call adds
                // nothing to the events field.
                onMonthChange(0, 0);
                events.clear();
                // WeekView responds by requesting its months again through onMonthChange, which
                // re-reads the stored schedule.
                mWeekView.notifyDatasetChanged();
            }
        }
    }
}
