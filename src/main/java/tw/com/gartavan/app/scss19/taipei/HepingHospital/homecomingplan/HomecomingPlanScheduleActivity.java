package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Schedule tab (行事曆) of the homecoming plan. It shows the entries HomecomingPlanScheduleSettingActivity
 * keeps in the preferences named after the user id (key "schedule") in a seven-day view, opens
 * that screen to add or edit one, and arms a reminder (AlarmReceiver) at the start of each coming
 * entry. The other three tabs are separate activities, and this one finishes when the user
 * switches to one of them.
 */
public class HomecomingPlanScheduleActivity extends AppCompatActivity implements TopInterface, DrawerCallback,
        WeekView.EventClickListener, MonthLoader.MonthChangeListener, WeekView.EmptyViewClickListener {
    private final int REQUESTCODE_SCHEDULE_SETTING = 0;
    /**
     * Event colours, in the order of HomecomingPlanScheduleSettingActivity.scheduleTitle.
     */
    private final int[] colors = {R.color.color_detail_title_blue, R.color.md_amber_600, R.color.md_brown_600,
            R.color.md_cyan_600, R.color.md_deep_orange_600, R.color.md_deep_purple_600};

    private Globals globals;
    private AccountData accountData;
    private String modelName;
    private DrawerLayout drawer;
    private MenuList menu;
    private WeekView mWeekView;
    private ImageView leftBtn;
    private ImageView rightBtn;
    private TextView dateText;
    private LinearLayout homecoming_plan_tab_1;
    private LinearLayout homecoming_plan_tab_2;
    private LinearLayout homecoming_plan_tab_3;
    private LinearLayout homecoming_plan_tab_4;
    private String nowDay = DateTools.getNowDate(8);
    private long mLastClickTime = 0;
    private int selectTab = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_homecoming_plan_schedule);
        initail();
    }

    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        // The reminder notification opens this screen without extras, so modelName may be null.
        modelName = getIntent().getStringExtra("modelName");
        setFindViewById();
        setListener();
        setTop(modelName);
        setMenu();
        // The reminders are notifications, which API 33+ shows only once the user allows them.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
        setAlarms();
        getChartData(0);
    }

    private void setFindViewById() {
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));
        TextView accountName = findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());
        mWeekView = findViewById(R.id.weekView);
        mWeekView.setNumberOfVisibleDays(7);
        // On its first draw a seven-day view moves back by 7 + the days since the first day of the
        // week; with the week starting today it stays on the day dateText shows.
        mWeekView.setFirstDayOfWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        dateText = findViewById(R.id.dateText);

        homecoming_plan_tab_1 = findViewById(R.id.homecoming_plan_tab_1);
        homecoming_plan_tab_2 = findViewById(R.id.homecoming_plan_tab_2);
        homecoming_plan_tab_3 = findViewById(R.id.homecoming_plan_tab_3);
        homecoming_plan_tab_4 = findViewById(R.id.homecoming_plan_tab_4);
        // Tab 3 is this screen, so it is highlighted and gets no click listener.
        homecoming_plan_tab_3.setBackgroundColor(ContextCompat.getColor(this, R.color.md_pink_400));
        ((TextView) findViewById(R.id.homecoming_plan_tab_text_3)).setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
    }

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
        homecoming_plan_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 0;
                setSelectTab();
            }
        });
        homecoming_plan_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 1;
                setSelectTab();
            }
        });
        homecoming_plan_tab_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab = 3;
                setSelectTab();
            }
        });
        mWeekView.setOnEventClickListener(this);
        mWeekView.setMonthChangeListener(this);
        mWeekView.setEmptyViewClickListener(this);
    }

    private void setSelectTab() {
        openTab(this, selectTab, modelName);
    }

    /**
     * The tab bar of the homecoming plan's screens: 0 opens the health check, 1 the wound care, 2 the
     * schedule and 3 the insulin record, as on HomecomingPlanMainActivity, and the screen it is
     * tapped on finishes.
     */
    static void openTab(Activity from, int selectTab, String modelName) {
        Class<?>[] screens = {HomecomingPlanHealthCheckActivity.class, WoundCareActivity.class,
                HomecomingPlanScheduleActivity.class, InsulinRecordActivity.class};
        Intent intent = new Intent(from, screens[selectTab]);
        intent.putExtra("modelName", modelName);
        from.startActivity(intent);
        from.finish();
    }

    /**
     * Moves the shown date by day days (0 on start) and scrolls the week view to it.
     */
    private void getChartData(int day) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        nowDay = DateTools.datePlus(nowDay, day);
        dateText.setText(DateTools.getDateFormat(nowDay, false, "7") + DateTools.getWeek(nowDay, "(星期", ")"));

        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(nowDay.substring(0, 4)), Integer.parseInt(nowDay.substring(4, 6)) - 1, Integer.parseInt(nowDay.substring(6, 8)));
        mWeekView.goToDate(calendar);
    }

    /**
     * The stored entries as week view events; the id of each is its index in the stored array.
     * Entries whose date or time can't be read are left out.
     */
    private List<WeekViewEvent> getEvents() {
        List<WeekViewEvent> events = new ArrayList<>();
        String schedule = getSharedPreferences(accountData.getUserid(), MODE_PRIVATE).getString("schedule", "");
        if (schedule.length() == 0) {
            return events;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        try {
            JSONArray array = new JSONArray(schedule);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Calendar startTime = Calendar.getInstance();
                Calendar endTime = Calendar.getInstance();
                try {
                    startTime.setTime(format.parse(json.getString("start_date") + " " + json.getString("start_time")));
                    endTime.setTime(format.parse(json.getString("end_date") + " " + json.getString("end_time")));
                } catch (ParseException e) {
                    e.printStackTrace();
                    continue;
                }
                String title = json.getString("title");
                WeekViewEvent event = new WeekViewEvent(i, title + " " + json.getString("other"), startTime, endTime);
                int type = Arrays.asList(HomecomingPlanScheduleSettingActivity.scheduleTitle).indexOf(title);
                if (type >= 0) {
                    event.setColor(ContextCompat.getColor(this, colors[type]));
                }
                events.add(event);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return events;
    }

    /**
     * Arms one reminder per entry that starts later than now, with the entry's index as request
     * code, and cancels the reminder of an entry that has passed. The index one past the last
     * entry is cancelled too: a deletion shifts the entries down by one.
     */
    private void setAlarms() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        List<WeekViewEvent> events = getEvents();
        for (WeekViewEvent event : events) {
            PendingIntent sender = getReminder((int) event.getId());
            if (event.getStartTime().getTimeInMillis() > System.currentTimeMillis()) {
                am.set(AlarmManager.RTC_WAKEUP, event.getStartTime().getTimeInMillis(), sender);
            } else {
                am.cancel(sender);
            }
        }
        am.cancel(getReminder(events.isEmpty() ? 0 : (int) events.get(events.size() - 1).getId() + 1));
    }

    private PendingIntent getReminder(int requestCode) {
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.putExtra("title", "activity_app");
        return PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        // The view asks for each month it shows (newMonth counts from 1), so only that month's
        // entries are returned.
        List<WeekViewEvent> events = new ArrayList<>();
        for (WeekViewEvent event : getEvents()) {
            if (event.getStartTime().get(Calendar.YEAR) == newYear && event.getStartTime().get(Calendar.MONTH) + 1 == newMonth) {
                events.add(event);
            }
        }
        return events;
    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        Calendar startTime = event.getStartTime();
        Calendar endTime = event.getEndTime();
        Intent intent = new Intent(this, HomecomingPlanScheduleSettingActivity.class);
        intent.putExtra("modelName", modelName);
        intent.putExtra("year", startTime.get(Calendar.YEAR));
        // Calendar's zero-based month, as the setting screen reads it.
        intent.putExtra("month", startTime.get(Calendar.MONTH));
        intent.putExtra("day", startTime.get(Calendar.DAY_OF_MONTH));
        intent.putExtra("start_hour", startTime.get(Calendar.HOUR_OF_DAY));
        intent.putExtra("start_min", startTime.get(Calendar.MINUTE));
        intent.putExtra("end_hour", endTime.get(Calendar.HOUR_OF_DAY));
        intent.putExtra("end_min", endTime.get(Calendar.MINUTE));
        // A long, as the setting screen reads it with getLongExtra.
        intent.putExtra("event_id", event.getId());
        intent.putExtra("title", event.getName());
        startActivityForResult(intent, REQUESTCODE_SCHEDULE_SETTING);
    }

    @Override
    public void onEmptyViewClicked(Calendar time) {
        // No end is passed, so the setting screen proposes an hour after the start.
        Intent intent = new Intent(this, HomecomingPlanScheduleSettingActivity.class);
        intent.putExtra("modelName", modelName);
        intent.putExtra("year", time.get(Calendar.YEAR));
        intent.putExtra("month", time.get(Calendar.MONTH));
        intent.putExtra("day", time.get(Calendar.DAY_OF_MONTH));
        intent.putExtra("start_hour", time.get(Calendar.HOUR_OF_DAY));
        intent.putExtra("start_min", 0);
        intent.putExtra("event_id", -1L);
        startActivityForResult(intent, REQUESTCODE_SCHEDULE_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_SCHEDULE_SETTING && resultCode == RESULT_OK) {
            setAlarms();
            mWeekView.notifyDatasetChanged();
        }
    }

    public void setTop(String modelName) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment fg = TopFragment.newInstance(modelName, 22);
        if (fragment == null) {
            transaction.add(R.id.modeltopLayout, fg, TopFragment.class.getName());
        } else {
            transaction.replace(R.id.modeltopLayout, fg, TopFragment.class.getName());
        }
        transaction.commit();
    }

    private void setMenu() {
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction transaction = fm.beginTransaction();
        android.app.Fragment fragment = fm.findFragmentById(R.id.menulist);
        menu = new MenuList(this);
        if (fragment == null) {
            transaction.add(R.id.menulist, menu);
        } else {
            transaction.replace(R.id.menulist, menu);
        }
        transaction.commit();
    }

    @Override
    public void topLeftClick() {
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        drawer.openDrawer(Gravity.END);
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void drawerCallback(int position) {
        JSONObject item = globals.getModelMap().get(position);
        try {
            ModelUtil.drawerGoToActivity(this, item.getString("modelName"), item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
