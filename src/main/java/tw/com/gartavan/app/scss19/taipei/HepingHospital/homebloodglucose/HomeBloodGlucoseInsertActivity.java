/*
 * An Android screen where a patient records one home blood glucose reading and views or edits
 * their four meal times. Creating the screen loads the stored account, binds the views, installs
 * the listeners, adds the title fragment and asks the web API for the meal-time list. Every web
 * API reply comes back through success or fail, keyed by the API name, and each reply fills fields
 * or triggers the next request. Before a reading is sent, getData compares the reading time with
 * the loaded meal times to pick a time frame and meal period, so a reading can only be sent once
 * those times have arrived.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homebloodglucose;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Acts as its own web API callback, title-bar listener, tab listener and drawer listener, so every
 * network reply and navigation event lands in this one object.
 */
public class HomeBloodGlucoseInsertActivity extends AppCompatActivity implements Callback_WebApi,TopInterface,TabInterface,DrawerCallback {
    private static final String TAG = "HomeBloodGlucoseInsertActivity";
    private Globals globals;
    private DrawerLayout drawer;
    private LinearLayout home_blood_glucose_tab_1,home_blood_glucose_tab_2,home_blood_glucose_tab_3;
    private TextView home_blood_glucose_tab_text_1, home_blood_glucose_tab_text_2, home_blood_glucose_tab_text_3;
    private View tab_select_1, tab_select_2, tab_select_3;
    private TabFragment tabFragment;
    private MenuList menu;
    private String modelName;
    private long mLastClickTime = 0;
    private Button recordBtn,cancelBtn;
    private EditText et_glucose,et_glucose_time;
    private Button btn_edit_1,btn_edit_2,btn_edit_3,btn_edit_4;
    private EditText et_breakfast_time,et_lunch_time,et_dinner_time,et_sleep_time;
    /**
     * Only setSelectTab reads this; it is sent back to the caller as the "selectTab" extra and is
     * never changed from 0 here.
     */
    private int selectTab = 0;
    private TextView accountName;
    private AccountData accountData;
    /**
     * These stay null until a meal-time query succeeds or the defaults are parsed. The record
     * button checks breakfast through sleep for null because getData formats them and would fail
     * on null.
     */
    private Date breakfast;
    private Date lunch;
    private Date dinner;
    private Date sleep;
    private Date midnight;
    /**
     * Parsing "HH:mm" with this format gives a Date on 1 January 1970 in the default time zone.
     * That is why getData formats these times again and joins them onto today's date before
     * comparing.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    private String meal_period, time_frame;
    /**
     * Server row numbers of the meal times, kept in the order the List came back. The four edit
     * buttons use positions 0 to 3.
     */
    private String[] diningTimeSno;
    /**
     * Positions 0 to 4 match meal periods A to E in addDiningTimeAll, and the length (5) is the
     * number of add replies awaited.
     */
    private String[] diningTimeDefault = {"07:00", "12:00", "18:00", "22:00", "00:00"};
    /**
     * Counts add-meal-time replies, whether they succeeded or failed. It is reset to 0 before the
     * five requests go out.
     */
    private int diningTimeAdded = 0;

    /**
     * Sends each successful reply to its handler by API name. An empty array is ignored, except
     * for the add-meal-time count, which moves on every reply.
     */
    @Override
    public void success(JSONArray jsonArray, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + jsonArray);

        // For a reading, the button is enabled again before the reply is checked, so a reply whose
        // status is not "1" leaves the user free to try again.
        switch (apiName) {
            case "addPlasmaGlucose":
                //返家血糖
                recordBtn.setEnabled(true);
                if (jsonArray.length() > 0) {
                    setAddPlasmaGlucose(jsonArray);
                }
                break;

            case "queryDiningTimeList":
                //飲食時間
                if (jsonArray.length() > 0) {
                    setQueryDiningTimeList(jsonArray);
                }
                break;

            case "editDiningTime":
                //修改飲食時間
                if (jsonArray.length() > 0) {
                    setEditDiningTime(jsonArray);
                }
                break;

            case "addDiningTime":
                //預設飲食時間都新增後重新查詢，取得時間與其編號
                if (++diningTimeAdded == diningTimeDefault.length) {
                    webapi_queryDiningTimeList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failures are only logged, except two cases. A failed reading enables the button again and
     * shows a retry message. A failed add-meal-time still counts, so one rejected default cannot
     * stop the follow-up query.
     */
    @Override
    public void fail(JSONObject jsonObject, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + jsonObject);
        switch (apiName) {
            case "addPlasmaGlucose":
                //返家血糖
                recordBtn.setEnabled(true);
                MyAlertDialog.ShowConfirmDialog(this, "", "上傳失敗，請稍後再試!", null);
                break;

            case "queryDiningTimeList":
                //飲食時間
                break;

            case "editDiningTime":
                //修改飲食時間
                break;

            case "addDiningTime":
                //預設飲食時間都送出後重新查詢
                if (++diningTimeAdded == diningTimeDefault.length) {
                    webapi_queryDiningTimeList();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_blood_glucose_insert);
        initail();
    }

    /**
     * Any return from another screen, whatever the request or result code, reloads the meal times
     * so edits made elsewhere show here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //返回刷新
        webapi_queryDiningTimeList();
    }

    /**
     * The order matters: the account must be loaded before the views are bound, because binding
     * shows the patient name, and the views must exist before listeners are attached. The
     * meal-time query goes last, once the fields it fills are ready.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();
        setTop("返家血糖");
        webapi_queryDiningTimeList();
    }

    private void getDataFromIntent() {
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank entry, or meal times not yet loaded, is stopped here; any other text is sent as typed.
                if (et_glucose.getText().toString().trim().length() == 0) {
                    MyAlertDialog.ShowConfirmDialog(HomeBloodGlucoseInsertActivity.this, "", "請輸入血糖值!", null);
                } else if (breakfast == null || lunch == null || dinner == null || sleep == null) {
                    MyAlertDialog.ShowConfirmDialog(HomeBloodGlucoseInsertActivity.this, "", "飲食時間尚未載入，請稍後再試!", null);
                } else {
                    recordBtn.setEnabled(false);
                    webapi_addPlasmaGlucose();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_edit_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //--Dining_time_sno
                //--Dining_timing
                if (diningTimeSno != null && diningTimeSno.length > 0) {
                    webapi_editDiningTime(diningTimeSno[0], et_breakfast_time.getText().toString());
                }
            }
        });

        btn_edit_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diningTimeSno != null && diningTimeSno.length > 1) {
                    webapi_editDiningTime(diningTimeSno[1], et_lunch_time.getText().toString());
                }
            }
        });

        btn_edit_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diningTimeSno != null && diningTimeSno.length > 2) {
                    webapi_editDiningTime(diningTimeSno[2], et_dinner_time.getText().toString());
                }
            }
        });

        btn_edit_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diningTimeSno != null && diningTimeSno.length > 3) {
                    webapi_editDiningTime(diningTimeSno[3], et_sleep_time.getText().toString());
                }
            }
        });

        // 點擊EditText時以時間選擇器設定時間
        et_breakfast_time.setInputType(InputType.TYPE_NULL); // 禁用鍵盤輸入
        // Each time field opens a 24-hour picker that starts at the current clock time, not at the
        // time already in the field.
        et_breakfast_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(HomeBloodGlucoseInsertActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                                // 在这里处理选择的时间
                                String hourOfsDay = "0" + hourOfDay;
                                String minuteOfsHour = "0" + minuteOfHour;
                                // Zero-padding works by putting "0" in front and keeping the last
                                // two characters. Hour 7 becomes "07", which stays "07". Hour 14
                                // becomes "014", which becomes "14". So the field always holds
                                // HH:mm.
                                et_breakfast_time.setText(hourOfsDay.substring(hourOfsDay.length() - 2, hourOfsDay.length()) + ":" + minuteOfsHour.substring(minuteOfsHour.length() - 2, minuteOfsHour.length()));
                            }
                        }, hour, minute, true);
                timePickerDialog.show();
            }
        });

        et_lunch_time.setInputType(InputType.TYPE_NULL); // 禁用鍵盤輸入
        et_lunch_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(HomeBloodGlucoseInsertActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                                // 在这里处理选择的时间
                                String hourOfsDay = "0" + hourOfDay;
                                String minuteOfsHour = "0" + minuteOfHour;
                                et_lunch_time.setText(hourOfsDay.substring(hourOfsDay.length() - 2, hourOfsDay.length()) + ":" + minuteOfsHour.substring(minuteOfsHour.length() - 2, minuteOfsHour.length()));
                            }
                        }, hour, minute, true);
                timePickerDialog.show();
            }
        });

        et_dinner_time.setInputType(InputType.TYPE_NULL); // 禁用鍵盤輸入
        et_dinner_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(HomeBloodGlucoseInsertActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                                // 在这里处理选择的时间
                                String hourOfsDay = "0" + hourOfDay;
                                String minuteOfsHour = "0" + minuteOfHour;
                                et_dinner_time.setText(hourOfsDay.substring(hourOfsDay.length() - 2, hourOfsDay.length()) + ":" + minuteOfsHour.substring(minuteOfsHour.length() - 2, minuteOfsHour.length()));
                            }
                        }, hour, minute, true);
                timePickerDialog.show();
            }
        });

        et_sleep_time.setInputType(InputType.TYPE_NULL); // 禁用鍵盤輸入
        et_sleep_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(HomeBloodGlucoseInsertActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                                // 在这里处理选择的时间
                                String hourOfsDay = "0" + hourOfDay;
                                String minuteOfsHour = "0" + minuteOfHour;
                                et_sleep_time.setText(hourOfsDay.substring(hourOfsDay.length() - 2, hourOfsDay.length()) + ":" + minuteOfsHour.substring(minuteOfsHour.length() - 2, minuteOfsHour.length()));
                            }
                        }, hour, minute, true);
                timePickerDialog.show();
            }
        });

        // The reading time starts as the current time, padded the same way, so a reading can be
        // sent without opening the picker.
        Calendar calendar = Calendar.getInstance();

        // 获取当前时间
        String hourOfsDay = "0" + calendar.get(Calendar.HOUR_OF_DAY);
        String minuteOfsHour = "0" + calendar.get(Calendar.MINUTE);
        et_glucose_time.setText(hourOfsDay.substring(hourOfsDay.length() - 2, hourOfsDay.length()) + ":" + minuteOfsHour.substring(minuteOfsHour.length() - 2, minuteOfsHour.length()));

        // With keyboard input turned off, only the picker writes this field. That keeps it in the
        // HH:mm form that getData parses against today's date.
        et_glucose_time.setInputType(InputType.TYPE_NULL); // 禁用鍵盤輸入
        et_glucose_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(HomeBloodGlucoseInsertActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                                // 在这里处理选择的时间
                                String hourOfsDay = "0" + hourOfDay;
                                String minuteOfsHour = "0" + minuteOfHour;
                                et_glucose_time.setText(hourOfsDay.substring(hourOfsDay.length() - 2, hourOfsDay.length()) + ":" + minuteOfsHour.substring(minuteOfsHour.length() - 2, minuteOfsHour.length()));
                            }
                        }, hour, minute, true);
                timePickerDialog.show();
            }
        });
    }

    /**
     * Binds every view used by the listeners and API handlers. The tab text views are looked up
     * under IDs that carry a different prefix from their fields.
     */
    private void setFindViewById() {
        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        home_blood_glucose_tab_1 = (LinearLayout)findViewById(R.id.home_blood_glucose_tab_1);
        home_blood_glucose_tab_2 = (LinearLayout)findViewById(R.id.home_blood_glucose_tab_2);
        home_blood_glucose_tab_3 = (LinearLayout)findViewById(R.id.home_blood_glucose_tab_3);

        home_blood_glucose_tab_text_1 = (TextView)findViewById(R.id.homecoming_plan_tab_text_1);
        home_blood_glucose_tab_text_2 = (TextView)findViewById(R.id.homecoming_plan_tab_text_2);
        home_blood_glucose_tab_text_3 = (TextView)findViewById(R.id.homecoming_plan_tab_text_3);

        tab_select_1 = findViewById(R.id.tab_select_1);
        tab_select_2 = findViewById(R.id.tab_select_2);
        tab_select_3 = findViewById(R.id.tab_select_3);
        recordBtn = (Button)findViewById(R.id.recordBtn);
        cancelBtn = (Button)findViewById(R.id.cancelBtn);
        et_glucose = (EditText)findViewById(R.id.et_glucose);
        et_glucose_time = (EditText)findViewById(R.id.et_glucose_time);
        btn_edit_1 = (Button)findViewById(R.id.btn_edit_1);
        btn_edit_2 = (Button)findViewById(R.id.btn_edit_2);
        btn_edit_3 = (Button)findViewById(R.id.btn_edit_3);
        btn_edit_4 = (Button)findViewById(R.id.btn_edit_4);
        et_breakfast_time = (EditText)findViewById(R.id.et_breakfast_time);
        et_lunch_time = (EditText)findViewById(R.id.et_lunch_time);
        et_dinner_time = (EditText)findViewById(R.id.et_dinner_time);
        et_sleep_time = (EditText)findViewById(R.id.et_sleep_time);
        //病患資訊
        accountName = (TextView)findViewById(R.id.accountName);
        // Relies on accountData being loaded already in initail, and shows the stored patient
        // name.
        accountName.setText(accountData.getMedical_user_name());
        // The first tab's marker is shown and the other two are hidden. Nothing in this class
        // changes them later.
        tab_select_1.setVisibility(View.VISIBLE);
        tab_select_2.setVisibility(View.INVISIBLE);
        tab_select_3.setVisibility(View.INVISIBLE);
    }


    /**
     * Returns the tab index with RESULT_CANCELED rather than RESULT_OK, then closes the screen.
     */
    private void setSelectTab(){
        Intent intent = new Intent();
        intent.putExtra("selectTab",selectTab);
        // The tab index travels in the "selectTab" extra.
        setResult(RESULT_CANCELED,intent);
        finish();
    }


    /**
     * Reads the first object's "status". "1", compared without regard to case, reports RESULT_OK
     * and closes the screen. Any other value shows the server's "err_msg" and keeps the screen
     * open.
     */
    private void setAddPlasmaGlucose(JSONArray jsonArray) throws JSONException {
        if(jsonArray.length()>0){
            if(jsonArray.getJSONObject(0).getString("status").equalsIgnoreCase("1")){
                setResult(RESULT_OK);
                finish();
            }else{
                MyAlertDialog.ShowConfirmDialog(HomeBloodGlucoseInsertActivity.this, "",jsonArray.getJSONObject(0).getString("err_msg") , null);
            }
        }
    }

    /**
     * Fills the meal times and their row numbers from the query reply. If the reply's status is
     * not "1", it falls back to the defaults and sends them to the server.
     */
    private void setQueryDiningTimeList(JSONArray jsonArray) throws JSONException {
        if(jsonArray.length()>0){
            //如果這組ptnno沒有資料就塞預設的飲食時間，最後會呼叫webapi_addDiningTime()新增到DB
            if (jsonArray.getJSONObject(0).has("status") ? jsonArray.getJSONObject(0).getString("status").equalsIgnoreCase("1") : jsonArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray("List");
                // Sized to the List, so a shorter List gives a shorter array and the edit buttons
                // for the missing positions do nothing.
                diningTimeSno = new String[jsonArray1.length()];

                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject diningtime = jsonArray1.getJSONObject(i);

                    String diningTiming = diningtime.getString("Dining_timing");
                    String mealPeriod = diningtime.getString("Meal_period");
                    diningTimeSno[i] = diningtime.getString("Dining_time_sno");
                    try {
                        Date date = new Date();  // 获取当前日期

                        // Rows are matched by meal period, not by position. A to D set both the
                        // stored time and the matching field, E only sets midnight, and any other
                        // period is skipped. Its row number is still recorded.
                        switch (mealPeriod) {
                            case "A":
                                breakfast = sdf.parse(diningTiming);
                                date = breakfast;
                                et_breakfast_time.setText(sdf.format(date));
                                break;
                            case "B":
                                lunch = sdf.parse(diningTiming);
                                date = lunch;
                                et_lunch_time.setText(sdf.format(date));
                                break;
                            case "C":
                                dinner = sdf.parse(diningTiming);
                                date = dinner;
                                et_dinner_time.setText(sdf.format(date));
                                break;
                            case "D":
                                sleep = sdf.parse(diningTiming);
                                date = sleep;
                                et_sleep_time.setText(sdf.format(date));
                                break;
                            case "E":
                                midnight = sdf.parse(diningTiming);
                                break;
                        }
                    } catch (ParseException e) {
                        // A row whose time does not parse is skipped after its row number has been
                        // stored, so its stored time keeps any earlier value, or null.
                        e.printStackTrace();
                    }
                }
                //第一次啟動如果後台沒值，就傳預設值
            } else {
                try {
                    // This path sets the stored times but leaves the four text fields as they
                    // were. They are filled once the re-query after the five adds succeeds.
                    breakfast = sdf.parse(diningTimeDefault[0]);
                    lunch = sdf.parse(diningTimeDefault[1]);
                    dinner = sdf.parse(diningTimeDefault[2]);
                    sleep = sdf.parse(diningTimeDefault[3]);
                    midnight = sdf.parse(diningTimeDefault[4]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Sends the five defaults. The re-query is triggered from the callbacks once every
                // reply has arrived.
                addDiningTimeAll();
            }
        }
    }

    /**
     * Whatever the status, the server's "err_msg" is shown. The stored breakfast to sleep times
     * are not changed here, so readings use the edited times only after a later query reloads
     * them.
     */
    private void setEditDiningTime(JSONArray jsonArray) throws JSONException {
        if(jsonArray.length()>0){

            if (jsonArray.getJSONObject(0).has("status") ? jsonArray.getJSONObject(0).getString("status").equalsIgnoreCase("1") : jsonArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                MyAlertDialog.ShowConfirmDialog(HomeBloodGlucoseInsertActivity.this, "", jsonArray.getJSONObject(0).getString("err_msg"), null);
            } else {
                MyAlertDialog.ShowConfirmDialog(HomeBloodGlucoseInsertActivity.this, "",jsonArray.getJSONObject(0).getString("err_msg") , null);
            }
        }
    }

    /**
     * Sends one add request per meal period A to E with the matching default time. The counter is
     * reset first so the callbacks can count exactly these five replies.
     */
    private void addDiningTimeAll() {
        String[] meal_period = {"A", "B", "C", "D", "E"};
        diningTimeAdded = 0;
        int i = 0;
        for (i = 0; i < meal_period.length; i++) {
            webapi_addDiningTime(meal_period[i], diningTimeDefault[i]);
        }

    }

    /**
     * Classifies the reading time against breakfast, lunch, dinner and sleep, in that order, and
     * stops at the first match. For the three meals, time_frame is "A" before the meal and "B"
     * after it. Around sleep it is "C" with period "D". A reading that matches no window gets "C"
     * with period "E". The results go into fields that webapi_addPlasmaGlucose reads right after.
     */
    private void getData() {
        try {
            boolean flag = false;
            Date d1 = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String format_day = sdf.format(d1);

            // Formatting the stored time back to HH:mm and joining it to today's date moves it off
            // the 1970 day it was parsed onto. Without that step, every difference would be
            // decades long.
            String format_time = (new SimpleDateFormat("HH:mm")).format(breakfast);
            SimpleDateFormat sdf_0 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date d2 = sdf_0.parse(format_day + " " + format_time);

            // The reading is also placed on today's date, so a reading just after midnight is
            // compared as early today, not as late yesterday.
            Date d3 = sdf_0.parse(format_day + " " + et_glucose_time.getText().toString());

            long diff = d2.getTime() - d3.getTime();
            long seconds = diff / 1000;
            long minutes = diff / (60 * 1000);
            long hours = (diff / (60 * 60 * 1000));

            // Long division truncates toward zero, so "hours < 1" with diff >= 0 means under 60
            // minutes before the meal, or at it. "hours >= -2" with diff < 0 covers anything up to just
            // under 3 hours after. Example: reading 09:59 against 07:00 is -179 minutes, hours -2,
            // so it is B. Reading 10:00 gives hours -3 and moves on to lunch. A reading exactly at
            // the meal time has diff 0 and counts as before the meal.
            if (hours < 1 && diff >= 0) {
                time_frame = "A";
                meal_period = "A";
                flag = true;
            } else if (diff < 0 && hours >= -2) {
                time_frame = "B";
                meal_period = "A";
                flag = true;
            }
            // No breakfast match means the same two windows are tried against lunch, then against
            // dinner below.
            if (!flag) {
                String format_time_1 = (new SimpleDateFormat("HH:mm")).format(lunch);
                Date d4 = sdf_0.parse(format_day + " " + format_time_1);

                diff = d4.getTime() - d3.getTime();
                seconds = diff / 1000;
                minutes = diff / (60 * 1000);
                hours = (diff / (60 * 60 * 1000));

                if (hours < 1 && diff >= 0) {
                    time_frame = "A";
                    meal_period = "B";
                    flag = true;
                } else if (diff < 0 && hours >= -2) {
                    time_frame = "B";
                    meal_period = "B";
                    flag = true;
                }
                if (!flag) {
                    format_time_1 = (new SimpleDateFormat("HH:mm")).format(dinner);
                    Date d5 = sdf_0.parse(format_day + " " + format_time_1);

                    diff = d5.getTime() - d3.getTime();
                    seconds = diff / 1000;

                    minutes = diff / (60 * 1000);
                    hours = (diff / (60 * 60 * 1000));

                    if (hours < 1 && diff >= 0) {
                        time_frame = "A";
                        meal_period = "C";
                        flag = true;
                    } else if (diff < 0 && hours >= -2) {
                        time_frame = "B";
                        meal_period = "C";
                        flag = true;
                    }
                    if (!flag) {
                        format_time_1 = (new SimpleDateFormat("HH:mm")).format(sleep);
                        Date d6 = sdf_0.parse(format_day + " " + format_time_1);


                        diff = d6.getTime() - d3.getTime();
                        seconds = diff / 1000;

                        minutes = diff / (60 * 1000);
                        hours = (diff / (60 * 60 * 1000));

                        // The sleep window is symmetric. hours from -1 to 1 covers differences
                        // above -2 h and below +2 h. With sleep at 22:00, a reading at 20:30 (+90
                        // min, hours 1) matches, and so does one at 23:59 (-119 min, hours -1).
                        if (hours <= 1 && hours >= -1) {
                            time_frame = "C";
                            meal_period = "D";
                            flag = true;
                        }
                        // Fallback example with default times: a 05:30 reading is 90 min before
                        // breakfast (hours 1, not under 1). It is also far from lunch, dinner and
                        // 22:00 (+16 h), so it gets "C" and "E".
                        if (!flag) {
                            time_frame = "C";
                            meal_period = "E";
                        }

                    }
                }

            }
        } catch (ParseException e) {
            // On a parse failure, time_frame and meal_period keep their earlier values, which are
            // null if never set, and the request is still built from them.
            e.printStackTrace();
        }
    }

    /**
     * getData must run first because it sets the two classification fields placed in the request.
     * The glucose value is sent exactly as typed.
     */
    protected void webapi_addPlasmaGlucose() {
        getData();
        Api_pub api = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("medical_record_sno", accountData.getMedical_record_sno());
        para.put("glucose_num", et_glucose.getText().toString());
        para.put("time_frame", time_frame);
        para.put("meal_period", meal_period);

        api.addPlasmaGlucose(globals.getVGHTaichungURLBase(), para);

    }

    /**
     * Queries by the patient's record number. The reply goes to setQueryDiningTimeList, through
     * success, when it is not empty.
     */
    protected void webapi_queryDiningTimeList() {
        Api_pub api = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("medical_record_sno", accountData.getMedical_record_sno());

        api.queryDiningTimeList(globals.getVGHTaichungURLBase(), para);

    }

    /**
     * One default meal time per call. Each reply, success or failure, counts toward the five
     * awaited before the re-query.
     */
    protected void webapi_addDiningTime(String meal_period, String dining_timing) {
        Api_pub api = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("medical_record_sno", accountData.getMedical_record_sno());
        para.put("dining_timing", dining_timing);
        para.put("meal_period", meal_period);

        api.addDiningTime(globals.getVGHTaichungURLBase(), para);

    }

    /**
     * The edit is sent by server row number alone, without the patient's record number. The reply
     * goes to setEditDiningTime.
     */
    protected void webapi_editDiningTime(String Dining_time_sno, String Dining_timing) {
        Api_pub api = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("dining_time_sno", Dining_time_sno);
        para.put("dining_timing", Dining_timing);

        api.editDiningTime(globals.getVGHTaichungURLBase(), para);

    }

    /**
     * The first call adds the title fragment without a back-stack entry. Later calls replace it
     * and push an entry, so Back can bring back the earlier title.
     */
    public void setTop(String title) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment top_fragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment newFragment = TopFragment.newInstance(title, 22);
        if (top_fragment == null) {
            ft.add(R.id.modeltopLayout, newFragment, TopFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltopLayout, newFragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * Picks between two menu fragment types based on the package name. It adds the fragment into
     * the menu container if that is empty and replaces it otherwise.
     */
    private void setMenu() {
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction ft = fm.beginTransaction();
        android.app.Fragment tf = fm.findFragmentById(R.id.menulist);
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing newFragment = new MenuListKing(this);
            if (tf == null) {
                ft.add(R.id.menulist, newFragment);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, newFragment);
                ft.commit();

            }
        } else {
            menu = new MenuList(this);
            if (tf == null) {
                ft.add(R.id.menulist, menu);
                ft.commit();
            } else {
                ft.replace(R.id.menulist, menu);
                ft.commit();

            }
        }

    }

    /**
     * Builds tab labels from each object's "Physical_type_name". A label that fails to read stays
     * null, and an empty list gives one default label. The visible count is the smaller of the
     * label count and the global per-view count.
     */
    public void setTab(List<JSONObject> tab) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment tf = fm.findFragmentById(R.id.modeltabLayout);
        String[] tabs;
        if (tab.size() > 0) {
            tabs = new String[tab.size()];
            for (int i = 0; i < tab.size(); i++) {
                JSONObject jobj = tab.get(i);
                try {
                    tabs[i] = jobj.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            tabs = new String[]{"全部"};
        }

        // Always opens on the first tab.
        int selectedPage = 0;
        int t = globals.getTabItemCountPerView();
        tabFragment = TabFragment.newInstance(tabs, selectedPage,
                tabs.length < t ? tabs.length : t);

        if (tf == null) {
            ft.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.commit();
        } else {
            ft.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());

            ft.commit();
        }
    }

    /**
     * Tells the shared Globals to exit using this class's local name, then closes the screen. Back
     * is routed here too.
     */
    @Override
    public void topLeftClick() {
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

    private void goToActivity(String className){


    }

    /**
     * Tab selections are ignored on this screen.
     */
    @Override
    public void selectTab(int index) {

    }

    /**
     * Looks up the drawer entry by its index in the global model map and navigates using its
     * "modelName". If that key is missing, the error is only printed and the screen stays.
     */
    @Override
    public void drawerCallback(int index) {
        JSONObject jobj = globals.getModelMap().get(index);
        try {
            ModelUtil.drawerGoToActivity(this,jobj.getString("modelName"),jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the default Back behaviour with the title bar's left action, so the exit step in
     * Globals runs on Back as well.
     */
    @Override
    public void onBackPressed() {
        topLeftClick();
    }

}
