/*
 * Activity that shows and edits four daily time settings for the signed-in account, filled from
 * the text fields for breakfast, lunch, dinner and sleep. Startup loads the account, binds views,
 * wires listeners, puts up the top bar and then sends the queryDiningTimeList request. Its reply
 * comes back through success, which fills the four fields and stores each record's Dining_time_sno
 * in diningTimeSno. Each edit button later reads that array together with its field's HH:mm text
 * to send editDiningTime, whose reply is shown in a dialog. The edit buttons do nothing until a
 * query reply has filled the array.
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
 * Acts as the web API callback (success/fail keyed by API name), the top bar and tab listener, and
 * the drawer item handler for this screen.
 */
public class HomeBloodGlucoseInsertTimeSettingActivity extends AppCompatActivity implements Callback_WebApi, TopInterface , TabInterface,  DrawerCallback {
    private static final String TAG = "HomeBloodGlucoseInsertTimeSettingActivity";
    private MenuList menu;
    private DrawerLayout drawer;
    private Globals globals;
    private TabFragment tabFragment;
    private String modelName;
    private TextView accountName;
    private LinearLayout home_blood_glucose_tab_1, home_blood_glucose_tab_2, home_blood_glucose_tab_3;
    private TextView home_blood_glucose_tab_text_1, home_blood_glucose_tab_text_2, home_blood_glucose_tab_text_3;
    private View tab_select_1, tab_select_2, tab_select_3;
    private Button recordBtn, cancelBtn, btn_edit_1, btn_edit_2, btn_edit_3, btn_edit_4;
    private EditText et_breakfast_time, et_lunch_time, et_dinner_time, et_sleep_time;
    private long mLastClickTime = 0;
    private AccountData accountData;
    /**
     * Record keys from the last query reply, in the order of the reply's List; index 0 to 3 are
     * read by edit buttons 1 to 4, and the array is null until a reply with status 1 arrives.
     */
    private String[] diningTimeSno;
    private int selectTab = 0;
    /**
     * Shared 24-hour hour:minute format used to parse the server's times and write them back into
     * the fields.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + para);
        switch (apiName) {
            // Query reply: fills the four time fields and the record keys.
            case "queryDiningTimeList":
                if (para.length() > 0) {
                    setQueryDiningTimeList(para);
                }
                break;
            // Edit reply: shows the server's message.
            case "editDiningTime":
                if (para.length() > 0) {
                    setEditDiningTime(para);
                }
                break;
        }
    }

    @Override
    public void fail(JSONObject error, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + error);
        switch (apiName) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initail, which looks up views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_blood_glucose_insert_time_setting);

        initail();
    }

    /**
     * Order matters here: the account is read before setFindViewById writes its user name, views
     * are bound before setListener attaches to them, and the query goes last because it needs the
     * account's record number and writes into the bound fields.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        // The account is read once from the local account store and reused by the view setup and
        // the query.
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();    // 取得其它activity傳遞的資料
        setFindViewById();
        setListener();
        setTop("返家血糖");
        webapi_queryDiningTimeList();
    }

    /**
     * Reads the modelName extra, which is null when the starting intent did not set it.
     */
    private void getDataFromIntent() {
        modelName = getIntent().getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Closes the screen without setting a result.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sends the breakfast field's text under the first stored record key; the length check
        // keeps a click before the query reply, or after a short reply, from indexing past the
        // array.
        btn_edit_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diningTimeSno != null && diningTimeSno.length > 0) {
                    webapi_editDiningTime(diningTimeSno[0], et_breakfast_time.getText().toString());
                }
            }
        });
        // Same as the first edit button, using the second record key and the lunch field.
        btn_edit_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diningTimeSno != null && diningTimeSno.length > 1) {
                    webapi_editDiningTime(diningTimeSno[1], et_lunch_time.getText().toString());
                }
            }
        });
        // Same pattern with the third record key and the dinner field.
        btn_edit_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diningTimeSno != null && diningTimeSno.length > 2) {
                    webapi_editDiningTime(diningTimeSno[2], et_dinner_time.getText().toString());
                }
            }
        });
        // Same pattern with the fourth record key and the sleep field.
        btn_edit_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diningTimeSno != null && diningTimeSno.length > 3) {
                    webapi_editDiningTime(diningTimeSno[3], et_sleep_time.getText().toString());
                }
            }
        });
        // With no input type the soft keyboard is not used, so the field's text comes from the
        // time picker below or from the query reply.
        et_breakfast_time.setInputType(InputType.TYPE_NULL);
        et_breakfast_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current local time instead of the time already in the
                // field.
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);//時
                int minute = c.get(Calendar.MINUTE);//分
                // The last argument true puts the picker in 24-hour mode, matching the HH:mm
                // format sent to the server.
                TimePickerDialog timePickerDialog = new TimePickerDialog(HomeBloodGlucoseInsertTimeSettingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Zero-pads by prefixing "0" and keeping the last two characters: hour 7
                        // gives "07" and hour 14 gives "014", then "14", so 7:05 shows as "07:05".
                        String sHour = "0" + hourOfDay;
                        String sMinute = "0" + minute;
                        et_breakfast_time.setText(sHour.substring(sHour.length() - 2, sHour.length()) + ":" + sMinute.substring(sMinute.length() - 2, sMinute.length()));
                    }
                }, hour, minute, true);
                timePickerDialog.show();
            }
        });
        // Same picker and padding as the breakfast field, writing into the lunch field.
        et_lunch_time.setInputType(InputType.TYPE_NULL);
        et_lunch_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);//時
                int minute = c.get(Calendar.MINUTE);//分
                TimePickerDialog timePickerDialog = new TimePickerDialog(HomeBloodGlucoseInsertTimeSettingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String sHour = "0" + hourOfDay;
                        String sMinute = "0" + minute;
                        et_lunch_time.setText(sHour.substring(sHour.length() - 2, sHour.length()) + ":" + sMinute.substring(sMinute.length() - 2, sMinute.length()));
                    }
                }, hour, minute, true);
                timePickerDialog.show();
            }
        });
        // Same picker and padding, writing into the dinner field.
        et_dinner_time.setInputType(InputType.TYPE_NULL);
        et_dinner_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);//時
                int minute = c.get(Calendar.MINUTE);//分
                TimePickerDialog timePickerDialog = new TimePickerDialog(HomeBloodGlucoseInsertTimeSettingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String sHour = "0" + hourOfDay;
                        String sMinute = "0" + minute;
                        et_dinner_time.setText(sHour.substring(sHour.length() - 2, sHour.length()) + ":" + sMinute.substring(sMinute.length() - 2, sMinute.length()));
                    }
                }, hour, minute, true);
                timePickerDialog.show();
            }
        });
        // Same picker and padding, writing into the sleep field.
        et_sleep_time.setInputType(InputType.TYPE_NULL);
        et_sleep_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);//時
                int minute = c.get(Calendar.MINUTE);//分
                TimePickerDialog timePickerDialog = new TimePickerDialog(HomeBloodGlucoseInsertTimeSettingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String sHour = "0" + hourOfDay;
                        String sMinute = "0" + minute;
                        et_sleep_time.setText(sHour.substring(sHour.length() - 2, sHour.length()) + ":" + sMinute.substring(sMinute.length() - 2, sMinute.length()));
                    }
                }, hour, minute, true);
                timePickerDialog.show();
            }
        });
    }

    /**
     * Binds every view used by the listeners and replies; accountData must already be loaded
     * because the account name is written here.
     */
    private void setFindViewById() {
        drawer = findViewById(R.id.drawer_layout); //get drawlayout of id
        // Sets the status bar color through the drawer layout.
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));

        home_blood_glucose_tab_1 = findViewById(R.id.home_blood_glucose_tab_1);
        home_blood_glucose_tab_2 = findViewById(R.id.home_blood_glucose_tab_2);
        home_blood_glucose_tab_3 = findViewById(R.id.home_blood_glucose_tab_3);
        home_blood_glucose_tab_text_1 = findViewById(R.id.homecoming_plan_tab_text_1);
        home_blood_glucose_tab_text_2 = findViewById(R.id.homecoming_plan_tab_text_2);
        home_blood_glucose_tab_text_3 = findViewById(R.id.homecoming_plan_tab_text_3);
        tab_select_1 = findViewById(R.id.tab_select_1);
        tab_select_2 = findViewById(R.id.tab_select_2);
        tab_select_3 = findViewById(R.id.tab_select_3);
        recordBtn = findViewById(R.id.recordBtn);
        cancelBtn = findViewById(R.id.cancelBtn);
        btn_edit_1 = findViewById(R.id.btn_edit_1);
        btn_edit_2 = findViewById(R.id.btn_edit_2);
        btn_edit_3 = findViewById(R.id.btn_edit_3);
        btn_edit_4 = findViewById(R.id.btn_edit_4);
        et_breakfast_time = findViewById(R.id.et_breakfast_time);
        et_lunch_time = findViewById(R.id.et_lunch_time);
        et_dinner_time = findViewById(R.id.et_dinner_time);
        et_sleep_time = findViewById(R.id.et_sleep_time);
        accountName = findViewById(R.id.accountName);
        accountName.setText(accountData.getMedical_user_name());
    }

    /**
     * Finishes with RESULT_CANCELED but still passes the current selectTab value back in the
     * result intent.
     */
    private void setSelectTab() {
        Intent intent = new Intent();
        intent.putExtra("selectTab", selectTab);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Only the first object of the reply is read; its List holds one record per meal period, each
     * with a Dining_timing, a Meal_period letter and a Dining_time_sno.
     */
    private void setQueryDiningTimeList(JSONArray response) throws JSONException {
        if (response.length() > 0) {
            // The status key is read as "status" if present, otherwise as "Status"; if neither key
            // exists getString throws JSONException, which propagates out through success. The
            // value must equal "1" ignoring case.
            if ((response.getJSONObject(0).has("status") ? response.getJSONObject(0).getString("status") : response.getJSONObject(0).getString("Status")).equalsIgnoreCase("1")) {
                JSONArray array = response.getJSONObject(0).getJSONArray("List");
                // A new array replaces the old one on each successful reply, sized to the List, so
                // fewer than four records leave the later edit buttons inactive.
                diningTimeSno = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String Dining_timing = obj.getString("Dining_timing");
                    String Meal_period = obj.getString("Meal_period");
                    // The key is stored by list position, not by meal period letter, so edit
                    // button n uses the n-th record in the reply.
                    diningTimeSno[i] = obj.getString("Dining_time_sno");
                    Date DiningD = new Date();
                    // Letters A to D map to the breakfast, lunch, dinner and sleep fields; any
                    // other letter still stores its record key but sets no field.
                    switch (Meal_period) {
                        case "A":
                            try {
                                // Parsing and reformatting zero-pads the time, so "8:30" becomes
                                // "08:30"; text after the minutes is ignored by parse. On a
                                // ParseException the field keeps its previous text.
                                DiningD = sdf.parse(Dining_timing);
                                et_breakfast_time.setText(sdf.format(DiningD));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "B":
                            try {
                                DiningD = sdf.parse(Dining_timing);
                                et_lunch_time.setText(sdf.format(DiningD));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "C":
                            try {
                                DiningD = sdf.parse(Dining_timing);
                                et_dinner_time.setText(sdf.format(DiningD));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "D":
                            try {
                                DiningD = sdf.parse(Dining_timing);
                                et_sleep_time.setText(sdf.format(DiningD));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Shows the first object's err_msg in a confirm dialog with an empty title; both status
     * branches show the same dialog, so a reply without err_msg throws JSONException out through
     * success.
     */
    private void setEditDiningTime(JSONArray response) throws JSONException {
        if (response.length() > 0) {
            if ((response.getJSONObject(0).has("status") ? response.getJSONObject(0).getString("status") : response.getJSONObject(0).getString("Status")).equalsIgnoreCase("1")) {
                MyAlertDialog.ShowConfirmDialog(HomeBloodGlucoseInsertTimeSettingActivity.this, "", response.getJSONObject(0).getString("err_msg"), null);
            } else {
                MyAlertDialog.ShowConfirmDialog(HomeBloodGlucoseInsertTimeSettingActivity.this, "", response.getJSONObject(0).getString("err_msg"), null);
            }
        }
    }

    /*
    0. 取得返家血糖時間設定
     */
    protected void webapi_queryDiningTimeList() {
        // A new API helper is built on this activity per request; the reply arrives in success
        // under the name queryDiningTimeList.
        Api_pub webApi = new Api_pub(this);
        Map<String, String> para = new HashMap<>();
        // The query is keyed by the account's medical record number, so accountData must be loaded
        // before this call.
        para.put("medical_record_sno", accountData.getMedical_record_sno());
        webApi.queryDiningTimeList(globals.getVGHTaichungURLBase(), para);
    }

    /*
    0. 編輯返家血糖時間設定
     */
    protected void webapi_editDiningTime(String dining_time_sno, String dining_timing) {
        // The reply to this request arrives in success under the name editDiningTime.
        Api_pub webApi = new Api_pub(this);
        Map<String, String> para = new HashMap<>();
        // The time text is sent exactly as the field shows it, which is HH:mm when it came from
        // the picker or the query reply.
        para.put("dining_time_sno", dining_time_sno);
        para.put("dining_timing", dining_timing);
        webApi.editDiningTime(globals.getVGHTaichungURLBase(), para);
    }

    /*
    設定 Top bar
     */
    public void setTop(String title) {
        // Puts a new TopFragment with the given title into the top bar container.
        FragmentManager frgManager = getSupportFragmentManager();
        FragmentTransaction transation = frgManager.beginTransaction();
        Fragment init = frgManager.findFragmentById(R.id.modeltopLayout);
        TopFragment top = TopFragment.newInstance(title, 22);
        // The first call adds the fragment; later calls replace it and push the change onto the
        // back stack.
        if (init == null) {
            transation.add(R.id.modeltopLayout, top, TopFragment.class.getName());
            transation.commit();
        } else {
            transation.replace(R.id.modeltopLayout, top, TopFragment.class.getName());
            transation.addToBackStack(TopFragment.class.getSimpleName());
            transation.commit();
        }
    }

    /*
    設定 左側 drawer item
     */
    private void setMenu() {
        android.app.FragmentManager frgManager = getFragmentManager();
        android.app.FragmentTransaction transaction = frgManager.beginTransaction();
        android.app.Fragment initMenu = frgManager.findFragmentById(R.id.menulist);

        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menu_igl = new MenuListKing(HomeBloodGlucoseInsertTimeSettingActivity.this);
            if (initMenu == null) {
                transaction.add(R.id.menulist, menu_igl);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, menu_igl);
                transaction.commit();
            }
        } else {
            menu = new MenuList(HomeBloodGlucoseInsertTimeSettingActivity.this);
            if (initMenu == null) {
                transaction.add(R.id.menulist, menu);
                transaction.commit();
            } else {
                transaction.replace(R.id.menulist, menu);
                transaction.commit();
            }
        }
    }

    /*
    設定Tab item
     */
    public void setTab(List<JSONObject> list) {
        // Builds tab labels from each entry's Physical_type_name and puts a TabFragment in the tab
        // container, with tab 0 selected.
        FragmentManager frgManager = getSupportFragmentManager();
        FragmentTransaction transation = frgManager.beginTransaction();
        Fragment initTab = frgManager.findFragmentById(R.id.modeltabLayout);
        String[] tabs = null;

        if (list.size() > 0) {
            tabs = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = list.get(i);
                try {
                    // When an entry lacks the key, the exception is printed and that label stays
                    // null.
                    tabs[i] = obj.getString("Physical_type_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // An empty list still produces one tab labelled "全部".
            tabs = new String[]{"全部"};
        }

        int tabCountView = globals.getTabItemCountPerView();
        // The visible tab count is the smaller of the label count and the global per-view count: 5
        // labels with a per-view count of 3 shows 3 at a time, while 2 labels shows 2.
        tabFragment = TabFragment.newInstance(tabs, 0, tabs.length < tabCountView ? tabs.length : tabCountView);
        // Add on first use, otherwise replace and record the change on the back stack, as setTop
        // does.
        if (initTab == null) {
            transation.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transation.commit();
        } else {
            transation.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transation.addToBackStack(TopFragment.class.getSimpleName());
            transation.commit();
        }
    }

    @Override
    public void selectTab(int position) {
    }

    @Override
    public void topRightClick() {
    }

    @Override
    public void topRightClick2() {
    }

    @Override
    public void topLeftClick() {
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void drawerCallback(int position) {
        // Looks up the tapped drawer entry by position in the global model map and hands it, with
        // its modelName, to ModelUtil to open the matching screen; a missing modelName key is
        // printed and nothing opens.
        JSONObject aObj = globals.getModelMap().get(position);
        try {
            ModelUtil.drawerGoToActivity(this, aObj.getString("modelName"), aObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button takes the same path as the top bar's left button rather than the
        // default back handling.
        topLeftClick();
    }

    private void goToActivity(String className) {
    }
}
