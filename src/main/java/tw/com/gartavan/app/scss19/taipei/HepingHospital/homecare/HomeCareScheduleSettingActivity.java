/*
 * Lets the user create, edit or delete one home-care schedule entry and stores it in the signed-in
 * user's SharedPreferences as one element of a JSON array. Intent extras set the starting date,
 * times, title and array index, and filling the views from them depends on that order. Six type
 * buttons pick one of the fixed schedule titles, while text views open date and time pickers that
 * write formatted strings back into them. Saving reads those views, writes the array back under
 * the "schedule" key, returns RESULT_OK and closes the screen. A shared one-second click guard
 * covers both the type buttons and the module icons.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Calendar;
import java.util.List;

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
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Several callback interfaces are implemented, but most of their methods have empty bodies; only
 * the web API callbacks and the top bar's left click do anything.
 */
public class HomeCareScheduleSettingActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback, ViewPagerInterface, DrawerCallback {
    private static final String TAG = "HomecomingPlanScheduleSettingActivity";
    /**
     * Index order matches btn_schedule_1 to btn_schedule_6, so index i is both the highlighted
     * button and the title text saved for the entry.
     */
    public static String[] scheduleTitle = {"醫院復健", "居家復健", "居家照護", "居家清潔", "回醫院復診" ,"聯繫個管師"};
    private MenuList menu;
    private Globals globals;
    private AccountData accountData;

    private List<JSONObject> list;
    private DrawerLayout drawer;
    private Button btn_schedule_1, btn_schedule_2, btn_schedule_3;
    private Button btn_schedule_4, btn_schedule_5, btn_schedule_6;
    private Button btn_schedule_send, btn_schedule_delete;
    private EditText et_schedule_other;
    private TextView tv_start_date;
    private TextView tv_end_date;
    private TextView tv_start_time, tv_end_time, titleText;
    /**
     * id is the entry's index in the stored JSON array; -1 means a new entry, and any value of 0
     * or more means an existing entry to overwrite or delete.
     */
    private int id = -1, year, month, day;
    private String nowDay = DateTools.getNowDate(8);
    private int start_hour, start_min, end_hour, end_min;
    private String modelName, title, nour_member_sno;
    /**
     * One timestamp is shared by the module icons and the schedule type buttons, so a tap on
     * either kind blocks taps on both for one second.
     */
    private long mLastClickTime = 0;

    /**
     * Defaults to 0, so an entry saved without a type button being tapped gets the title at index
     * 0.
     */
    private int scheduleNo = 0;

    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + para);
        switch (apiName) {
            case "":

                break;
        }
    }

    @Override
    public void fail(JSONObject para, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + para);
        switch (apiName) {
            case "signlife":
                Toast.makeText(this, "查詢生命徵象失敗", Toast.LENGTH_LONG).show();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_care_schedule_setting);
        initail();
    }

    /**
     * Order matters: intent data must be read before the views are filled with it, and the views
     * must be found before listeners are attached to them.
     */
    private void initail() {

        globals = Globals.getInstance();
        globals.addActivity(this);
        daoAccount daoAcc = daoAccount.getInstance(this);
        accountData = daoAcc.getAccount();

        getDataFromIntent();

        setFindViewById();
        setListener();

        // modelName must come in the intent, because equals is called on it directly; the top bar
        // is only added when the container does not already hold a fragment.
        if (modelName.equals("復健計畫")) {
            if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
                setTop("復健/返家計畫");
            }
        } else {
            if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
                setTop("居家復健管理");
            }
        }
        setLayout();
    }

    /**
     * Each number falls back to the current date or time when the extra is missing, so a bare
     * intent opens on "now" with equal start and end times.
     */
    private void getDataFromIntent() {
        // 從 Intent 收取資訊
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        year = intent.getIntExtra("year", Calendar.getInstance().get(Calendar.YEAR));
        // Month is zero-based as in Calendar, and the display code adds 1 to it.
        month = intent.getIntExtra("month", Calendar.getInstance().get(Calendar.MONTH));
        day = intent.getIntExtra("day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        start_hour = intent.getIntExtra("start_hour", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        end_hour = intent.getIntExtra("end_hour", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        start_min = intent.getIntExtra("start_min", Calendar.getInstance().get(Calendar.MINUTE));
        end_min = intent.getIntExtra("end_min", Calendar.getInstance().get(Calendar.MINUTE));
        title = intent.getStringExtra("title");
        id = intent.getIntExtra("event_id", -1);

        System.out.println("modelName = " + modelName);
    }

    /**
     * The six type buttons map to indexes 0 to 5, the date and time views open pickers that write
     * into the tapped view, and the last two buttons save or delete.
     */
    private void setListener() {

        btn_schedule_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScheduleTitle(0);
            }
        });

        btn_schedule_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScheduleTitle(1);
            }
        });

        btn_schedule_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScheduleTitle(2);
            }
        });

        btn_schedule_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScheduleTitle(3);
            }
        });

        btn_schedule_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScheduleTitle(4);
            }
        });

        btn_schedule_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScheduleTitle(5);
            }
        });

        tv_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(tv_start_date);
            }
        });

        tv_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(tv_end_date);
            }
        });

        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(tv_start_time);
            }
        });

        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(tv_end_time);
            }
        });

        btn_schedule_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSchedule();
            }
        });

        btn_schedule_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSchedule();
            }
        });
    }

    private void setFindViewById() {
        titleText = findViewById(R.id.titleText);

        btn_schedule_1 = findViewById(R.id.btn_schedule_1);
        btn_schedule_2 = findViewById(R.id.btn_schedule_2);
        btn_schedule_3 = findViewById(R.id.btn_schedule_3);
        btn_schedule_4 = findViewById(R.id.btn_schedule_4);
        btn_schedule_5 = findViewById(R.id.btn_schedule_5);
        btn_schedule_6 = findViewById(R.id.btn_schedule_6);

        btn_schedule_send = findViewById(R.id.btn_schedule_send);
        btn_schedule_delete = findViewById(R.id.btn_schedule_delete);
        // Delete is only shown for an existing entry, so deleteSchedule is only reachable with an
        // index of 0 or more.
        if (id >= 0) {
            btn_schedule_delete.setVisibility(View.VISIBLE);
        } else {
            btn_schedule_delete.setVisibility(View.GONE);
        }

        tv_start_date = findViewById(R.id.tvStartDate);
        tv_start_time = findViewById(R.id.tvStartTime);
        tv_end_date = findViewById(R.id.tvEndDate);
        tv_end_time = findViewById(R.id.tvEndTime);
        et_schedule_other = findViewById(R.id.et_schedule_other);


        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        titleText.setText(accountData.getName() + " 您好，歡迎使用本系統");

        // This first date text is not zero-padded: year 2024, month 2 and day 5 show "2024/3/5",
        // whereas a date picked later shows "2024/03/05".
        String now_date = String.format("%d/%s/%s", year, month + 1, day);
        tv_start_date.setText(now_date);
        tv_end_date.setText(now_date);

        // Hours and minutes are padded to two digits, so 9 and 5 become "09:05".
        String hour = String.valueOf(start_hour);
        if (start_hour < 10) {
            hour = "0" + hour;
        }
        String min = String.valueOf(start_min);
        if (start_min < 10) {
            min = "0" + min;
        }
        tv_start_time.setText(hour + ":" + min);

        hour = String.valueOf(end_hour);
        if (end_hour < 10) {
            hour = "0" + hour;
        }
        min = String.valueOf(end_min);
        if (end_min < 10) {
            min = "0" + min;
        }
        tv_end_time.setText(hour + ":" + min);

        // 判斷標題為何
        if ((title != null) && (title.length() > 0)) {
            int index = title.indexOf(' ');
            String str = title;
            String other = "";
            if (index > 0) {
                str = title.substring(0, index);
                other = title.substring(index + 1);
            }

            et_schedule_other.setText(other);

            // A matching type highlights its button and sets scheduleNo. If nothing matches,
            // scheduleNo stays 0 and no button is highlighted.
            for (int i = 0; i < scheduleTitle.length; i++) {
                if (scheduleTitle[i].equalsIgnoreCase(str)) {
                    setScheduleTitle(i);
                    break;
                }
            }
        }
    }

    private void setMenu() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.menulist);

        if (this.getPackageName().contains("KingMedTMCA")) {
            MenuListKing menuListKing = new MenuListKing(this);
            if (fragment == null) {
                transaction.add(R.id.menulist, menuListKing);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, menuListKing);
                transaction.commit();
            }
        } else {
            menu = new MenuList(this);
            if (fragment == null) {
                transaction.add(R.id.menulist, menu);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }
        }
    }

    /**
     * Builds one ImageView per entry of the "homepage_heping_main" model list and wires it to open
     * that module. Entries missing "modelName" or "image" are skipped with a stack trace.
     */
    private void setLayout() {

        LayoutInflater vi = LayoutInflater.from(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        // 依模組清單建立 icon
        List<JSONObject> main = globals.getModel("homepage_heping_main");
        for (int i = 0; i < main.size(); i++) {
            final int finalI = i;
            final JSONObject object = main.get(i);
            try {
                final String modelName = object.getString("modelName");
                int image = object.getInt("image");
                ImageView imageView = (ImageView) vi.inflate(R.layout.activity_homepage_item, null);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 防止連續點擊
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }

                        if (finalI == 0) {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            // 去到對應的 activity
                            ModelUtil.drawerGoToActivity(HomeCareScheduleSettingActivity.this, modelName, object);
                        } else {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            ModelUtil.drawerGoToActivity(HomeCareScheduleSettingActivity.this, modelName, object);
                        }
                    }
                });
                imageView.setImageResource(image);
                imageView.setLayoutParams(lp);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Applies the same one-second guard as the icons, so a second type tap within a second of the
     * last accepted tap is dropped and the selection stays unchanged.
     */
    private void setScheduleTitle(int no) {

        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();

        scheduleNo = no;

        // All six buttons are reset to grey with black text first, so exactly one button ends up
        // blue for indexes 0 to 5.
        btn_schedule_1.setBackgroundResource(R.drawable.pub_btn_lightgrey_press);
        btn_schedule_2.setBackgroundResource(R.drawable.pub_btn_lightgrey_press);
        btn_schedule_3.setBackgroundResource(R.drawable.pub_btn_lightgrey_press);
        btn_schedule_4.setBackgroundResource(R.drawable.pub_btn_lightgrey_press);
        btn_schedule_5.setBackgroundResource(R.drawable.pub_btn_lightgrey_press);
        btn_schedule_6.setBackgroundResource(R.drawable.pub_btn_lightgrey_press);

        btn_schedule_1.setTextColor(getResources().getColor(R.color.colorBlack));
        btn_schedule_2.setTextColor(getResources().getColor(R.color.colorBlack));
        btn_schedule_3.setTextColor(getResources().getColor(R.color.colorBlack));
        btn_schedule_4.setTextColor(getResources().getColor(R.color.colorBlack));
        btn_schedule_5.setTextColor(getResources().getColor(R.color.colorBlack));
        btn_schedule_6.setTextColor(getResources().getColor(R.color.colorBlack));

        if (scheduleNo == 0) {
            btn_schedule_1.setBackgroundResource(R.drawable.pub_btn_blue_press);
            btn_schedule_1.setTextColor(getResources().getColor(R.color.colorWhite));
        } else if (scheduleNo == 1) {
            btn_schedule_2.setBackgroundResource(R.drawable.pub_btn_blue_press);
            btn_schedule_2.setTextColor(getResources().getColor(R.color.colorWhite));
        } else if (scheduleNo == 2) {
            btn_schedule_3.setBackgroundResource(R.drawable.pub_btn_blue_press);
            btn_schedule_3.setTextColor(getResources().getColor(R.color.colorWhite));
        } else if (scheduleNo == 3) {
            btn_schedule_4.setBackgroundResource(R.drawable.pub_btn_blue_press);
            btn_schedule_4.setTextColor(getResources().getColor(R.color.colorWhite));
        } else if (scheduleNo == 4) {
            btn_schedule_5.setBackgroundResource(R.drawable.pub_btn_blue_press);
            btn_schedule_5.setTextColor(getResources().getColor(R.color.colorWhite));
        } else if (scheduleNo == 5) {
            btn_schedule_6.setBackgroundResource(R.drawable.pub_btn_blue_press);
            btn_schedule_6.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    /**
     * The preferences file is named after the user id, so each account keeps its own "schedule"
     * array. The new entry is a JSON object holding title, other, start and end dates, and start
     * and end times, all copied as strings from the views.
     */
    private void setSchedule() {

        try {
            String key = accountData.getUserid();
            SharedPreferences sharedPreferences = getSharedPreferences(key, Context.MODE_PRIVATE);
            String earlier = sharedPreferences.getString("schedule", "");
            JSONArray schedule_array;

            // 先將前一動的資訊取出
            if (earlier.length() > 0) {
                schedule_array = new JSONArray(earlier);
            } else {
                schedule_array = new JSONArray();
            }

            // 將現在的資料 put 進去
            JSONObject schedule = new JSONObject();
            schedule.put("title", scheduleTitle[scheduleNo]);
            // Surrounding spaces are trimmed from the free text before it is stored.
            schedule.put("other", et_schedule_other.getText().toString().trim());
            schedule.put("start_date", tv_start_date.getText().toString());
            schedule.put("end_date", tv_end_date.getText().toString());
            schedule.put("start_time", tv_start_time.getText().toString());
            schedule.put("end_time", tv_end_time.getText().toString());

            // With -1 the entry is appended. Otherwise put(index, value) replaces the element at
            // id, or pads with nulls if id is past the end of the array.
            if (id == -1) {
                schedule_array.put(schedule);
            } else {
                schedule_array.put(id, schedule);
            }

            // 將資料放進 sp
            sharedPreferences.edit().putString("schedule", schedule_array.toString()).commit();
            setResult(RESULT_OK);
            finish();


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the same per-user array, removes the element at id and writes the array back. If the
     * stored text is empty or not valid JSON, the parse throws, nothing changes and the screen
     * stays open.
     */
    private void deleteSchedule() {
        try {
            String key = accountData.getUserid();
            SharedPreferences sharedPreferences = getSharedPreferences(key, Context.MODE_PRIVATE);
            String earlier = sharedPreferences.getString("schedule", "");
            JSONArray jsonArray = new JSONArray(earlier);
            // Removing an element shifts every later element down by one, so indexes the caller
            // held for those entries become stale after this save.
            jsonArray.remove(id);

            sharedPreferences.edit().putString("schedule", jsonArray.toString()).commit();
            setResult(RESULT_OK);
            finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void topLeftClick() {
        // The top bar's back action passes this activity's local class name to the globals before
        // closing the screen.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void selectTab(int pos) {

    }

    @Override
    public void gridviewCallback(int pos) {

    }

    @Override
    public void picClick(int pos) {

    }

    @Override
    public void drawerCallback(int pos) {

    }

    /**
     * Shows the top bar with the given title in the modeltopLayout container, using the class name
     * as the fragment tag.
     */
    public void setTop(String title) {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        androidx.fragment.app.Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(title, 20);

        // On the first call the top bar is added; later calls replace it and push the change onto
        // the back stack, so Back restores the previous title.
        if (fragment == null) {
            transaction.add(R.id.modeltopLayout, topFragment,
                    TopFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltopLayout, topFragment,
                    TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }


    private void showDatePicker(final TextView tv) {
        // The picker always opens on the intent's date, not on the date currently shown, and it
        // writes its result only into the view passed in.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String m = String.valueOf(month + 1);
                String d = String.valueOf(dayOfMonth);

                // Example: March 5 arrives as month 2 and day 5 and is written as "2024/03/05".
                if ((month + 1) < 10) {
                    m = "0" + m;
                }
                if (dayOfMonth < 10) {
                    d = "0" + d;
                }

                String date = String.format("%d/%s/%s", year, m, d);
                tv.setText(date);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    private void showTimePickerDialog(final TextView tv) {
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                String hour = String.valueOf(hourOfDay);
                if (hourOfDay < 10) {
                    hour = "0" + hour;
                }
                String min = String.valueOf(minute);
                if (minute < 10) {
                    min = "0" + min;
                }
                String time = hour + ":" + min;
                tv.setText(time);
            }
        };

        TimePickerDialog timePickerDialog;
        // Each picker opens on the intent's start or end time, not on the last value picked, and
        // uses a 12-hour clock because is24HourView is false; the stored text is still 24-hour
        // "HH:mm".
        if (tv.equals(tv_start_time)) {
            timePickerDialog = new TimePickerDialog(this, onTimeSetListener, start_hour, start_min, false);
        } else {
            timePickerDialog = new TimePickerDialog(this, onTimeSetListener, end_hour, end_min, false);
        }
        timePickerDialog.show();
    }
}
