/*
 * Lets the user create, edit or delete one entry in a schedule list kept as a JSON array string
 * under the key "schedule", in SharedPreferences named after the logged-in user's id. onCreate
 * calls initail, which loads the account, reads the intent extras, binds and fills the views,
 * wires the listeners and adds the top bar fragment. The extras are the date, start and end time,
 * a combined title and the entry's array position in event_id. The selected type index scheduleNo,
 * the date and time labels and the free-text field are the shared state that setSchedule later
 * turns into one JSON object. An event_id of -1 appends, 0 or more replaces or removes that
 * position, and a value below -1 opens the screen without editing listeners.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan;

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
import android.view.WindowManager;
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
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Implements the web-API callback and the top bar, tab, grid, pager and drawer callbacks; of these
 * only fail and topLeftClick act beyond logging.
 */
public class HomecomingPlanScheduleSettingActivity extends AppCompatActivity
        implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback, ViewPagerInterface, DrawerCallback {

    private static final String TAG = HomecomingPlanScheduleSettingActivity.class.getSimpleName();

    private DrawerLayout drawer;
    private String nowDay = DateTools.getNowDate(8);
    private TextView titleText;

    private MenuList menu;
    private String nour_member_sno;
    private AccountData accountData;
    private Button btn_schedule_1;
    private Button btn_schedule_2;
    private Button btn_schedule_3;
    private Button btn_schedule_4;
    private Button btn_schedule_5;
    private Button btn_schedule_6;
    private Button btn_schedule_send;
    private Button btn_schedule_delete;

    private LinearLayout btn_layout_1;
    private LinearLayout btn_layout_2;
    private LinearLayout btn_layout_3;
    private LinearLayout btn_layout_4;
    private String modelName;
    private Globals globals;
    private List<JSONObject> list;

    private int year;
    private int month;
    private int day;

    private int start_hour;
    private int start_min;
    private int end_hour;
    private int end_min;

    private TextView tv_start_date;
    private TextView tv_start_time;
    private TextView tv_end_date;
    private TextView tv_end_time;

    private EditText et_schedule_other;
    private TextView tv_title;

    /**
     * Schedule type labels; position i matches button btn_schedule_(i+1) and scheduleNo, and the
     * label at scheduleNo is what setSchedule stores as "title". A stored title is matched back to
     * a position by comparing its first word, ignoring case.
     */
    public static String[] scheduleTitle = {"醫院復健", "居家復健", "居家照護", "居家清潔", "回醫院復診", "聯繫個管師"};
    private String title;
    /**
     * Debounce timestamp shared by the type buttons and the model icons, so an accepted tap on
     * either blocks taps on both for one second.
     */
    private long mLastClickTime = 0;
    /**
     * Index into scheduleTitle of the selected type; starts at 0, but initail normally moves it to
     * 4 unless a stored title already matched.
     */
    private int scheduleNo = 0;
    /**
     * Array position of the edited entry, taken from the event_id extra: -1 means a new entry, 0
     * or more an existing one, and below -1 view-only.
     */
    private long id = -1L;

    @Override
    public void success(JSONArray result, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + result);
        switch (apiName) {


        }
    }

    @Override
    public void fail(JSONObject result, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + result);
        switch (apiName) {
            // Only a failure of the "signlife" API is shown to the user; failures from other API
            // names are just logged.
            case "signlife":
                Toast.makeText(this, "查詢生命徵象失敗", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(                                              //防止截圖、錄影
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_home_care_schedule_setting);

        initail();


    }

    /**
     * Order matters: accountData must be loaded before setFindViewById writes the greeting, the
     * intent fields must be read before the views are filled and before setListener tests id, and
     * the views must be bound before listeners attach.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        daoAccount dao = daoAccount.getInstance(this);

        accountData = dao.getAccount();


        getDataFromIntent();
        setFindViewById();
        setListener();

        // Adds the top bar only when the fragment manager holds none yet, as it already does after
        // the activity is recreated, so a second copy is not stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop(modelName);
        }
        setLayout();


        // Default type is index 4, but this call comes within a second of any setScheduleTitle
        // made by setFindViewById for a matching stored title, so the debounce drops it and the
        // stored type stays selected; with no match, mLastClickTime is still 0 and index 4 is
        // applied.
        setScheduleTitle(4);

    }

    /**
     * Each missing extra falls back to the current moment; month stays 0-based, as both Calendar
     * and DatePickerDialog use it.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        Calendar calendar = Calendar.getInstance();
        year = intent.getIntExtra("year", calendar.get(Calendar.YEAR));
        month = intent.getIntExtra("month", calendar.get(Calendar.MONTH));
        day = intent.getIntExtra("day", calendar.get(Calendar.DAY_OF_MONTH));

        start_hour = intent.getIntExtra("start_hour", calendar.get(Calendar.HOUR_OF_DAY));
        start_min = intent.getIntExtra("start_min", calendar.get(Calendar.MINUTE));

        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.YEAR, year);
        calendar2.set(Calendar.MONTH, month);
        calendar2.set(Calendar.DAY_OF_MONTH, day);
        calendar2.set(Calendar.HOUR_OF_DAY, start_hour);
        calendar2.set(Calendar.MINUTE, start_min);
        // The default end is one hour after the start, computed with Calendar so it wraps past
        // midnight: a start of 23:30 gives end_hour 0 and end_min 30, while both date labels still
        // show the same day.
        calendar2.add(Calendar.HOUR_OF_DAY, 1);
        end_hour = intent.getIntExtra("end_hour", calendar2.get(Calendar.HOUR_OF_DAY));
        end_min = intent.getIntExtra("end_min", calendar2.get(Calendar.MINUTE));
        title = intent.getStringExtra("title");
        id = intent.getLongExtra("event_id", -1L);
        System.out.println("modelName = " + modelName);
        System.out.println("id = " + id);
    }

    private void setListener() {
        // Any id of -1 or more gets full editing: the type buttons, date and time pickers and
        // delete get listeners, and btn_layout_4 is hidden.
        if (id >= -1L) {
            btn_schedule_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setScheduleTitle(0);
                }
            });

            btn_schedule_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setScheduleTitle(1);
                }
            });

            btn_schedule_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setScheduleTitle(2);
                }
            });

            btn_schedule_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setScheduleTitle(3);
                }
            });

            btn_schedule_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setScheduleTitle(4);
                }
            });

            btn_schedule_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setScheduleTitle(5);
                }
            });


            tv_start_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker(tv_start_date);
                }
            });

            tv_end_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker(tv_end_date);
                }
            });

            tv_start_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePickerDialog(tv_start_time);
                }
            });

            tv_end_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePickerDialog(tv_end_time);
                }
            });

            btn_schedule_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteSchedule();

                }
            });


            btn_layout_4.setVisibility(View.GONE);

        } else {
            // Below -1, btn_layout_3 is hidden and the free text is disabled, and the type buttons
            // and pickers get no listeners.
            btn_layout_3.setVisibility(View.GONE);
            et_schedule_other.setEnabled(false);
        }

        // Send is wired in both modes; with id below -1, setSchedule only sets RESULT_CANCELED and
        // closes.
        btn_schedule_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSchedule();

            }
        });


    }


    private void setFindViewById() {
        titleText = (TextView) findViewById(R.id.titleText);
        btn_schedule_1 = (Button) findViewById(R.id.btn_schedule_1);
        btn_schedule_2 = (Button) findViewById(R.id.btn_schedule_2);
        btn_schedule_3 = (Button) findViewById(R.id.btn_schedule_3);
        btn_schedule_4 = (Button) findViewById(R.id.btn_schedule_4);
        btn_schedule_5 = (Button) findViewById(R.id.btn_schedule_5);
        btn_schedule_6 = (Button) findViewById(R.id.btn_schedule_6);
        btn_schedule_send = (Button) findViewById(R.id.btn_schedule_send);

        btn_schedule_delete = (Button) findViewById(R.id.btn_schedule_delete);

        // Delete is shown only for an existing entry (id 0 or more), so deleteSchedule is never
        // reached with -1.
        if (id >= 0L) {
            btn_schedule_delete.setVisibility(View.VISIBLE);
        } else {
            btn_schedule_delete.setVisibility(View.GONE);
        }

        tv_start_date = (TextView) findViewById(R.id.tvStartDate);
        tv_start_time = (TextView) findViewById(R.id.tvStartTime);
        tv_end_date = (TextView) findViewById(R.id.tvEndDate);
        tv_end_time = (TextView) findViewById(R.id.tvEndTime);

        et_schedule_other = (EditText) findViewById(R.id.et_schedule_other);

        tv_title = (TextView) findViewById(R.id.tv_title);

        btn_layout_1 = (LinearLayout) findViewById(R.id.btn_layout_1);
        btn_layout_2 = (LinearLayout) findViewById(R.id.btn_layout_2);
        btn_layout_3 = (LinearLayout) findViewById(R.id.btn_layout_3);
        btn_layout_4 = (LinearLayout) findViewById(R.id.btn_layout_4);


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));
        titleText.setText(accountData.getMedical_user_name() + " 您好，歡迎使用本系統");

        // Initial dates are not zero-padded: month index 2 and day 5 give "<year>/3/5", whereas a
        // pick from showDatePicker writes "<year>/03/05".
        String date = String.format("%d/%s/%s", year, month + 1, day);
        tv_start_date.setText(date);
        tv_end_date.setText(date);

        // Hours and minutes are padded to two digits, so 9 and 5 become "09:05", the same format
        // showTimePickerDialog writes.
        String hour = String.valueOf(start_hour);
        if (start_hour < 10) {
            hour = "0" + hour;
        }


        String min = String.valueOf(start_min);

        if (start_min < 10) {
            min = "0" + min;
        }

        String time = hour + ":" + min;
        tv_start_time.setText(time);


        hour = String.valueOf(end_hour);
        if (end_hour < 10) {
            hour = "0" + hour;
        }


        min = String.valueOf(end_min);

        if (end_min < 10) {
            min = "0" + min;
        }

        time = hour + ":" + min;
        tv_end_time.setText(time);


        if (title != null && title.length() > 0) {
            // The title is stored as "<schedule type> <free text>"
            String other = "";
            String indexTitle = title;
            // Splits only at a space after position 0; with no space, or only a leading one, the
            // whole title is the type and the free text stays empty.
            int index = title.indexOf(' ');
            if (index > 0) {
                indexTitle = title.substring(0, index);
                other = title.substring(index + 1);
            }

            tv_title.setText(indexTitle);
            et_schedule_other.setText(other);
            // The first label equal to the type, ignoring case, selects that button; an unknown
            // type leaves the choice to initail's default.
            for (int i = 0; i < scheduleTitle.length; i++) {
                if (scheduleTitle[i].equalsIgnoreCase(indexTitle)) {
                    setScheduleTitle(i);
                    break;
                }
            }
        }


    }

    private void setMenu() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction fTransaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentById(R.id.menulist);
        String packageName = this.getPackageName();
        if (packageName.contains("KingMedTMCA")) {
            MenuListKing king = new MenuListKing(this);
            if (fragment == null) {
                fTransaction.add(R.id.menulist, king);
                fTransaction.commit();
            } else {
                fTransaction.replace(R.id.menulist, king);
                fTransaction.commit();
            }

        } else {
            menu = new MenuList(this);
            if (fragment == null) {
                fTransaction.add(R.id.menulist, menu);
                fTransaction.commit();
            } else {
                fTransaction.replace(R.id.menulist, menu);
                fTransaction.commit();
            }
        }
    }

    private void setLayout() {
        LayoutInflater inflater = LayoutInflater.from(this);
//----若LinearLayout採用weight就要如此宣告LayoutParams (view外層是LinearLayout)
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        // Builds one clickable image per model in the "homepage_heping_main" list; this local list
        // and the modelName below shadow the fields of the same names, and each listener captures
        // its own object and modelName.
        final List<JSONObject> list = globals.getModel("homepage_heping_main");
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = list.get(i);
            try {
                String modelName = object.getString("modelName");
                int imageID = object.getInt("image");
                final int finalI = i;
                ImageView rl = (ImageView) inflater.inflate(R.layout.activity_homepage_item, null);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap within one second of the last accepted tap is ignored, including a
                        // tap on a type button.
                        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                            return;
                        }

                        if (finalI == 0) {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            ModelUtil.drawerGoToActivity(HomecomingPlanScheduleSettingActivity.this, modelName, object);
                        } else {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            ModelUtil.drawerGoToActivity(HomecomingPlanScheduleSettingActivity.this, modelName, object);
                        }
                    }
                });
                rl.setImageResource(imageID); //設定圖片
                rl.setLayoutParams(params);


            } catch (JSONException e) {
                // An item missing "modelName" or "image" is skipped, and the loop goes on with the
                // rest.
                e.printStackTrace();
            }
        }
    }

    /**
     * Selects a type: after the one-second debounce it resets all six buttons to grey with black
     * text, then colours only the chosen one blue with white text. A second tap within a second is
     * dropped, leaving scheduleNo unchanged.
     */
    private void setScheduleTitle(int index) {

        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        scheduleNo = index;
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
     * Saves the form: rejects identical start and end text, then reads, edits and rewrites the
     * whole stored array, and closes with a result for the caller.
     */
    private void setSchedule() {

        try {
            String startDate = tv_start_date.getText().toString();
            String endDate = tv_end_date.getText().toString();
            String startTime = tv_start_time.getText().toString();
            String endTime = tv_end_time.getText().toString();

            // Only exact equality of both date and time label text is rejected; the labels are
            // compared as strings, not parsed times.
            if (startDate.equalsIgnoreCase(endDate) &&
                    startTime.equalsIgnoreCase(endTime)) {
                MyAlertDialog.ShowConfirmDialog(this, "時間錯誤", "建議時間間隔請至少半小時以上!", null);
                return;
            }

            if (id >= -1L) {
                SharedPreferences preferences = getSharedPreferences(accountData.getUserid(), Context.MODE_PRIVATE);
                String schedule = preferences.getString("schedule", "");
                JSONArray array;

                // A missing or empty value starts a new array; malformed stored text throws
                // JSONException, which is caught below, and the screen stays open.
                if (schedule.length() > 0) {
                    array = new JSONArray(schedule);
                } else {
                    array = new JSONArray();
                }

                JSONObject object = new JSONObject();
                // The type label and the free text go into separate keys here, whereas the title
                // extra read in getDataFromIntent carries both, split at its first space.
                object.put("title", scheduleTitle[scheduleNo]);
                object.put("other", et_schedule_other.getText().toString().trim());
                object.put("start_date", tv_start_date.getText().toString());
                object.put("end_date", tv_end_date.getText().toString());
                object.put("start_time", tv_start_time.getText().toString());
                object.put("end_time", tv_end_time.getText().toString());

                // -1 appends at the end; any other id overwrites that position, and org.json's
                // put(index, value) pads with nulls if the index lies past the end.
                if (id == -1L) {
                    array.put(object);
                } else {
                    array.put((int) id, object);
                }
                // commit() writes synchronously, so the array is stored before the result is set
                // and the activity closes.
                preferences.edit().putString("schedule", array.toString()).commit();
                setResult(RESULT_OK);
            } else {
                // View-only mode closes without touching storage.
                setResult(RESULT_CANCELED);
            }
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes position id from the stored array and rewrites it; an empty or malformed stored
     * value throws JSONException, which is only logged, and the screen stays open.
     */
    private void deleteSchedule() {
        try {
            SharedPreferences preferences = getSharedPreferences(accountData.getUserid(), Context.MODE_PRIVATE);
            String schedule = preferences.getString("schedule", "");
            JSONArray array = new JSONArray(schedule);
            array.remove((int) id);
            preferences.edit().putString("schedule", array.toString()).commit();
            setResult(RESULT_OK);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void topLeftClick() {
        // The top bar's left action hands this activity's local class name to globals.exit and
        // then closes the activity.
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
    public void selectTab(int tabID) {

    }

    @Override
    public void gridviewCallback(int position) {

    }

    @Override
    public void drawerCallback(int position) {

    }

    @Override
    public void picClick(int pattern) {

    }

    /**
     * Places a TopFragment for modelName in modeltopLayout; only a replacement goes onto the back
     * stack, so the first bar is not removed by Back.
     */
    public void setTop(String modelName) {
        androidx.fragment.app.FragmentManager manager = this.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fTransaction = manager.beginTransaction();
        androidx.fragment.app.Fragment fragment = manager.findFragmentById(R.id.modeltopLayout);
        TopFragment topModel = TopFragment.newInstance(modelName, 20);
        if (fragment == null) {
            fTransaction.add(R.id.modeltopLayout, topModel, TopFragment.class.getName());
            fTransaction.commit();
        } else {
            fTransaction.replace(R.id.modeltopLayout, topModel, TopFragment.class.getName());
            fTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fTransaction.commit();
        }
    }

    /**
     * Opens at the date from the intent, not the date currently shown in v, and writes the pick to
     * v as zero-padded "yyyy/MM/dd". monthOfYear is 0-based, hence the +1, so 2 is written "03".
     * The year, month and day fields are never updated, so reopening starts from the original date
     * again.
     */
    private void showDatePicker(TextView v) {

        DatePickerDialog FromDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year1, int monthOfYear,
                                          int dayOfMonth) {

                        monthOfYear = monthOfYear + 1;
                        String month = String.valueOf(monthOfYear);
                        String day = String.valueOf(dayOfMonth);
                        if (monthOfYear < 10) {
                            month = "0" + month;
                        }
                        if (dayOfMonth < 10) {
                            day = "0" + day;
                        }
                        String date = String.format("%d/%s/%s", year1, month, day);
                        v.setText(date);
                    }
                }, year, month, day);
        FromDialog.show();
    }

    private void showTimePickerDialog(TextView v) {

        TimePickerDialog.OnTimeSetListener timepicker = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                String hour = String.valueOf(hourOfDay);
                String min = String.valueOf(minute);
                if (hourOfDay < 10) {
                    hour = "0" + hour;
                }

                if (minute < 10) {
                    min = "0" + min;
                }

                String time = hour + ":" + min;
                v.setText(time);

            }

        };

        TimePickerDialog tpd;
        // The start label opens at the intent's start time and any other label at the end time;
        // picks don't update these fields, so reopening shows the original values.
        if (v.equals(tv_start_time)) {
            tpd = new TimePickerDialog(this, timepicker, start_hour, start_min, false);

        } else {
            tpd = new TimePickerDialog(this, timepicker, end_hour, end_min, false);

        }

        tpd.show();
    }
}
