/*
 * Drives the home screen that shows the signed-in member's profile, latest weight, blood pressure
 * and blood sugar, and a row of feature tiles, in either an outpatient or an inpatient layout
 * chosen by isInpatients. onCreate calls setPatients, which sets the matching layout and runs
 * initail to bind views, register listeners, install the top bar and side menu, build the tiles
 * and send the first web request. Each request goes through a new Api_pub with this activity as
 * its callback, and each reply handled here arrives in success or fail under its API name. The
 * queryuser reply stores the member's identifiers on the shared AccountData and then sends the
 * record, measurement, division, medical and doctor requests, whose parameters read those
 * identifiers. One mLastClickTime value limits navigation taps to one per second across the
 * screen.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.model.member.MemberActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure.DailyMeasureInsertActivity;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.CalendarUtils;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.HtmlImageGetter;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Serves as the callback for four interfaces: picClick, topLeftClick and topRightClick2 do nothing
 * here, topRightClick opens the member screen, drawerCallback opens a side-menu entry, and success
 * and fail receive the web replies.
 */
public class HomePageActivity extends AppCompatActivity implements ViewPagerInterface, DrawerCallback, Callback_WebApi, TopInterface {
    private Globals globals;
    private DrawerLayout drawer;
    /**
     * Loaded from daoAccount in initail and then updated in place as replies arrive; onResume
     * checks it for null before reading the member number.
     */
    private AccountData accountData = null;
    private ImageView remindBtn, contactBtn, logoIcon;
    private LinearLayout memberLayout, mallLayout, noMemberList;
    private ImageView userImage;
    private TextView userName, userSex, userAge, runningNews, userBlood, userWeight, userSugar, userHeight, managerName;
    private TextView medicalRecord, bedNo, birthday, inHospital; //住院病患資訊
    private LinearLayout userInfo, status_1, status_2, status_3;
    private JSONArray list;

    private static Boolean isQuit = false;
    private MenuList menu;
    /**
     * Creating a Timer starts its background thread; onDestroy cancels it so that thread ends with
     * the activity.
     */
    private Timer timer = new Timer();
    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime so wall-clock changes do not
     * affect it; tiles, status rows, both remind dialogs and goToActivity compare against it, so
     * an accepted tap on any of them blocks all of them for 1000 ms.
     */
    private long mLastClickTime = 0;
    private int memberId = 0;
    /**
     * Starts false, so the outpatient layout comes up first; tapping the user name flips it and
     * rebuilds the screen. It selects the layout, the top-bar argument, which views are bound, the
     * tile split and whether the inpatient fields are filled.
     */
    private boolean isInpatients = false; //是否住院病患
    private boolean noMemberInfo = false; //no user list
    /**
     * Marquee text shown until queryMedicalInfo returns a Medical_marquee value, and restored when
     * that reply's status is not "1".
     */
    private String runningNewsStr = "範例診所關心您的健康!";
    /**
     * HTML text for the return-home reminder dialog; replaced by Division_content from
     * queryDivisionList and left unchanged when that lookup fails.
     */
    private String remindStr = "範例診所關心您的健康!";
    private String user_sno;
    private String divisionTel = "0212345678";
    /**
     * Read from the "type" extra, while initail branches on accountData.getAccountType() instead.
     */
    private int accountType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots, screen recordings and the
        // recent-apps thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // setPatients both sets the content view and runs initail, so every view lookup happens
        // after the layout exists.
        setPatients();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so the three summary values are
        // fetched again; the member number is stored only by a queryuser reply, and no measurement
        // request goes out while it is null.
        if (accountData != null) {
            if (accountData.getNour_member_sno() != null) {
                webapi_getMeasure("wh");
                webapi_getMeasure("pressure");
                webapi_getMeasure("sugar");
            }
        }
    }

    /**
     * Runs on every setPatients call, including each mode toggle. The order matters: views are
     * bound before listeners use them, setLayout adds tiles to layouts bound by setFindViewById,
     * and accountData must be loaded before the request below reads its type and ids.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(HomePageActivity.this).getAccount();

        getDataFromIntent();
        setFindViewById();
        setListener();
        setTop();
        setMenu();
        setLayout();

        System.out.println("accountData.getAccountType():"+accountData.getAccountType());
        // Type 0 accounts query the user directly by user id; other types first send
        // getUserOrAccountFamily with the account value as user_tel, whose reply in turn calls
        // webapi_queryuser, so both paths end in the same queryuser reply.
        if (accountData.getAccountType() == 0) {
            webapi_queryuser();
        } else {
            webapi_getUserOrAccountFamily();
        }
    }

    private void getDataFromIntent() {
        //取得使用者的類型
        Intent intent = this.getIntent();
        // Falls back to 0 when the extra is missing.
        accountType = intent.getIntExtra("type", 0);
    }

    private void setFindViewById() {
        logoIcon = findViewById(R.id.logoIcon);
        memberLayout = findViewById(R.id.memberLayout);
        mallLayout = findViewById(R.id.mallLayout);
        userInfo = findViewById(R.id.userInfo);
        noMemberList = findViewById(R.id.no_member_list);

        // noMemberInfo picks between the profile panel and the no-member prompt; a queryuser reply
        // later forces the profile panel visible.
        if (noMemberInfo) {
            userInfo.setVisibility(View.GONE);
            noMemberList.setVisibility(View.VISIBLE);
        } else {
            userInfo.setVisibility(View.VISIBLE);
            noMemberList.setVisibility(View.GONE);
        }

        runningNews = findViewById(R.id.runningNews);
        userImage = findViewById(R.id.userImage);
        userName = findViewById(R.id.userName);
        userSex = findViewById(R.id.userSex);
        userAge = findViewById(R.id.userAge);
        userHeight = findViewById(R.id.heightText);
        userWeight = findViewById(R.id.weightText);
        userBlood = findViewById(R.id.bloodPreasureText);
        userSugar = findViewById(R.id.bloodSugarText);
        managerName = findViewById(R.id.managerName);
        // Each layout holds only its own views, so the inpatient fields are bound only in
        // inpatient mode and the contact and remind buttons only in outpatient mode; setListener,
        // setUserInfo and setRecordList check isInpatients for the same reason.
        if (isInpatients) {
            bedNo = findViewById(R.id.bedNo);
            medicalRecord = findViewById(R.id.medicalRecord);
            birthday = findViewById(R.id.birthday);
            inHospital = findViewById(R.id.inHospital);
        } else {
            contactBtn = findViewById(R.id.contactBtn);
            remindBtn = findViewById(R.id.remindBtn);
        }

        status_1 = findViewById(R.id.status_1);
        status_2 = findViewById(R.id.status_2);
        status_3 = findViewById(R.id.status_3);

        // A TextView marquee scrolls only while focused or selected, so focus is requested for the
        // running-news line.
        runningNews.requestFocus();
        drawer = findViewById(R.id.drawer_layout);
        // Colors the status-bar area that the DrawerLayout draws behind.
        drawer.setStatusBarBackgroundColor(Color.parseColor("#46A4E1"));
    }

    private void setListener() {
        noMemberList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              topRightClick2();
            }
        });

        if (!isInpatients) {
            contactBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAlertDialog.ShowConfirmCancelDialog(HomePageActivity.this, "連絡健康諮詢中心", "確定要連絡健康諮詢中心?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With CALL_PHONE granted, ACTION_CALL places the call without showing
                            // the dialer; without it, ACTION_DIAL opens the dialer with the number
                            // filled in. The confirm dialog is the only step before it.
                            // divisionTel is never reassigned in this class.
                            boolean canCall = ContextCompat.checkSelfPermission(HomePageActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                            Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + divisionTel));
                            startActivity(intent);
                        }
                    });
                }
            });
            remindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReturnHomeRemindDialog();
                }
            });
        }

        // Each status row opens the measurement entry screen for its type key, the same keys
        // webapi_getMeasure maps to server query types.
        status_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("wh");
            }
        });

        status_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("pressure");
            }
        });

        status_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity("sugar");
            }
        });

        noMemberList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topRightClick2();
            }
        });

        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between outpatient and inpatient mode; setPatients swaps the content
                // view and reruns initail, so views, listeners, fragments, tiles and the user
                // requests are all rebuilt for the new mode.
                isInpatients = !isInpatients;
                setPatients();
            }
        });
    }

    @Override
    public void topRightClick2() {

    }

    public void setTop() {
        // Uses the support FragmentManager; looking up the top-bar container decides between add
        // and replace.
        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragManager.beginTransaction();
        Fragment fragment = fragManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance("", 21);
        if (isInpatients) {
            topFragment = TopFragment.newInstance("", 26);
        }
        // A new top fragment is added the first time. Later rebuilds replace it without using
        // the back stack, so Back leaves the screen.
        if (fragment == null) {
            transaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.commit();
        }
    }

    private void setMenu() {
        // The side menu uses the framework android.app FragmentManager rather than the support one
        // setTop uses, so MenuList and MenuListKing are committed there; a fragment held by one
        // manager is not found by the other.
        android.app.FragmentManager fragMan = getFragmentManager();
        android.app.FragmentTransaction fragTransaction = fragMan.beginTransaction();
        android.app.Fragment fragment = fragMan.findFragmentById(R.id.menulist);

        // A package name containing that marker installs MenuListKing, held only in a local
        // variable; any other build installs MenuList and keeps it in the menu field.
        if (this.getPackageName().contains("KingMedTMCA")) {
            MenuListKing menu = new MenuListKing(this);
            if (fragment == null) {
                fragTransaction.add(R.id.menulist, menu);
                fragTransaction.commit();
            } else {
                fragTransaction.replace(R.id.menulist, menu);
                fragTransaction.commit();
            }

        } else {
            menu = new MenuList(this);
            if (fragment == null) {
                fragTransaction.add(R.id.menulist, menu);
                fragTransaction.commit();
            } else {
                fragTransaction.replace(R.id.menulist, menu);
                fragTransaction.commit();
            }

        }
    }

    private void setLayout() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ImageView mImageView;
        // Width 0 with weight 1 makes the tiles in one row share its width equally, so three tiles
        // take a third each.
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // The level type is written to the shared Globals before the homepage model list is
        // requested.
        if (isInpatients) {
            globals.setPlatform_level_type("inpatients");
        } else {
            globals.setPlatform_level_type("discharged");
        }
        List<JSONObject> modelList = globals.getModel("homepage_heping_main");
        for (int i = 0; i < modelList.size(); i++) {
            final JSONObject item = modelList.get(i);
            try {
                final String modelName = item.getString("modelName");
                int image = item.getInt("image");
                final int position = i;
                // Inflating with a null parent drops the item XML's layout parameters, which is
                // why the weighted parameters are set below.
                mImageView = (ImageView) inflater.inflate(R.layout.activity_homepage_item, null);

                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps within 1000 ms of the last accepted tap are ignored; the time is
                        // recorded only when a tap is accepted, so rapid tapping still lets one
                        // tap through each second.
                        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                            return;
                        }
                        if (position == 0) {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            // Navigation is handed to ModelUtil with the tile's model name and its
                            // whole JSON entry.
                            ModelUtil.drawerGoToActivity(HomePageActivity.this, modelName, item);
                        } else {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            ModelUtil.drawerGoToActivity(HomePageActivity.this, modelName, item);
                        }
                    }
                });
                mImageView.setImageResource(image);
                mImageView.setLayoutParams(mParam);

                // In inpatient mode indices 0 to 3 go to mallLayout, in outpatient mode indices 0
                // to 2, and the rest go to memberLayout; seven models in outpatient mode give
                // three tiles in mallLayout and four in memberLayout.
                if (isInpatients) {
                    if (i>3)
                        memberLayout.addView(mImageView);
                    else
                        mallLayout.addView(mImageView);
                }
                else {
                    if (i>2)
                        memberLayout.addView(mImageView);
                    else
                        mallLayout.addView(mImageView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the remind layout near the top of the screen, closed by its send button or, being
     * cancelable, by Back or a tap outside; the shared tap time throttles it.
     */
    private void showRemindDialog() {
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        View dialogView = LayoutInflater.from(HomePageActivity.this).inflate(R.layout.dialog_homepage_remind, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(true);
        dialog.setView(dialogView);
        final TextView sendButton = dialogView.findViewById(R.id.sendBtn);
        final AlertDialog alertDialog = dialog.create();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The dialog's window exists once create has run, so its attributes can be changed before
        // show; with TOP gravity, y is an offset in pixels down from the top edge.
        WindowManager.LayoutParams dialogWindow = alertDialog.getWindow().getAttributes();
        dialogWindow.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        dialogWindow.y = 100;
        alertDialog.show();
    }

    /**
     * Shows remindStr as HTML in a scrollable text view, placed like the remind dialog and closed
     * by its send button or by cancelling.
     */
    private void showReturnHomeRemindDialog() {
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        final View dialogView = LayoutInflater.from(HomePageActivity.this).inflate(R.layout.dialog_returnhome_remind, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(true);
        dialog.setView(dialogView);

        final TextView remindText = dialogView.findViewById(R.id.returnHomeRemindText);
        // ScrollingMovementMethod lets reminder text longer than the view scroll inside it.
        remindText.setMovementMethod(ScrollingMovementMethod.getInstance());
        HtmlImageGetter htmlImageGetter = new HtmlImageGetter(getBaseContext(), remindText);
        // The fromHtml overload taking a flags argument exists from API 24 (N); older devices use
        // the one without flags. The image getter supplies drawables for img tags, and fromHtml
        // returns a SpannableStringBuilder, so the cast to Spannable holds.
        Spannable htmlSpan = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ?
                (Spannable) Html.fromHtml(remindStr, Html.FROM_HTML_MODE_LEGACY, htmlImageGetter, null)
                : (Spannable) Html.fromHtml(remindStr, htmlImageGetter, null);
        remindText.setText(htmlSpan);

        final TextView sendButton = dialogView.findViewById(R.id.sendBtn);
        final AlertDialog alertDialog = dialog.create();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        WindowManager.LayoutParams dialogWindow = alertDialog.getWindow().getAttributes();
        dialogWindow.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        dialogWindow.y = 100;
        alertDialog.show();
    }

    /**
     * Picks the layout for the current mode and runs initail; calling it again, as the name tap
     * does, replaces the whole view tree.
     */
    private void setPatients() {
        if (isInpatients) {
            setContentView(R.layout.activity_hospital_home_page);
        } else {
            setContentView(R.layout.activity_home_page);
        }
        initail();
    }

    /**
     * The reply acts as a trigger: getJSONObject(0) throws JSONException on an empty array, so
     * queryuser is sent only when the family lookup returned at least one entry.
     */
    private void setGetUserOrAccountFamily(JSONArray response) throws JSONException {
        JSONObject data = null;
        data = response.getJSONObject(0);
        webapi_queryuser();
    }

    /**
     * Fills the profile from the first entry of the queryuser reply, copies its identifiers onto
     * accountData, then sends every follow-up request; keys are read with getString, so a missing
     * key throws JSONException before any request goes out.
     */
    private void setUserInfo(JSONArray response, int memberId) throws JSONException {
        JSONObject data = null;
        data = response.getJSONObject(0);
        System.out.println("data keys=" + data.length());

        //姓名
        userName.setText(data.getString("Medical_user_name"));

        //年齡
        if (!data.getString("Medical_user_age").isEmpty()) {
            // Medical_user_age holds a slash-separated date, not an age; the text before the first
            // slash is taken as the year.
            String birthday = data.getString("Medical_user_age");
            String new_age = "";
            // Without a slash, indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException; a non-numeric year makes parseInt throw
            // NumberFormatException.
            String new_year = birthday.substring(0, birthday.indexOf("/"));
            int now_year = CalendarUtils.getYear();
            // The age is the difference of years alone: a year part 60 below
            // CalendarUtils.getYear() shows "60歲".
            new_age = (now_year - Integer.parseInt(new_year)) + "歲";
            userAge.setText(new_age);
        }  else {
            userAge.setText("- 歲");
        }
        // 住院病患資訊: Medical_user_age holds the birthday
        if (isInpatients) {
            // The local birthday string above is scoped to the age block, so birthday here is the
            // TextView field bound only in inpatient mode.
            birthday.setText(data.getString("Medical_user_age"));
        }
        //性別
        if (!data.getString("Medical_user_sex").isEmpty()) {
            String sex = data.getString("Medical_user_sex");
            userSex.setText(sex + "性");
        } else {
            userSex.setText("男性");
        }

        // This number is what onResume, webapi_getMeasure and goToActivity later read back from
        // accountData, and the setters below must run before the requests that read
        // Information_sno, Medical_record_sno, Division_sno and Medical_sno.
        user_sno = data.getString("Nour_member_sno");
        //帳號資訊存入快取DB
        accountData.setNour_member_sno(user_sno);
        accountData.setMedical_user_name(data.getString("Medical_user_name"));
        accountData.setInformation_sno(data.getString("Information_sno"));
        accountData.setInformation_tel(data.getString("Information_tel"));
        accountData.setMedical_record_sno(data.getString("Medical_record_sno"));
        accountData.setDivision_sno(data.getString("Division_sno"));
        accountData.setMedical_sno(data.getString("Medical_sno"));

        //webapi
        webapi_queryRecordList(accountData.getInformation_sno());
        // Together with queryRecordList above, seven requests go out back to back; each reply
        // reaches success separately under its own API name.
        webapi_getMeasure("wh");
        webapi_getMeasure("pressure");
        webapi_getMeasure("sugar");
        webapi_queryDivisionList();
        webapi_queryMedicalInfo();
        webapi_queryDoctorInfo();
    }

    /**
     * Copies the first List entry of the record reply onto accountData and shows its
     * Division_name.
     */
    private void setRecordList(JSONArray response) throws JSONException {
        JSONObject tempData = null;

        // The status flag may arrive as "status" or "Status"; the lower-case key is checked first,
        // and when neither exists getString("Status") throws JSONException. Both branches do the
        // same work when the flag equals "1", ignoring case.
        if (response.getJSONObject(0).has("status")){
            if (response.getJSONObject(0).getString("status").equalsIgnoreCase("1")) {
                tempData = response.getJSONObject(0).getJSONArray("List").getJSONObject(0);
                System.out.println("data keys=" + tempData.length());
                accountData.setMedical_record_number(tempData.getString("Medical_record_number"));
                accountData.setDoctor_sno(tempData.getString("Doctor_sno"));
                accountData.setDoctor_sno2(tempData.getString("Doctor_sno2"));
                accountData.setNutrition_sno(tempData.getString("Nutrition_sno"));
                accountData.setSuggest_sno(tempData.getString("Suggest_sno"));
                // Section_sno and Department_sno may be absent and then become "0"; the other keys
                // are required and throw JSONException when missing.
                accountData.setSection_sno(tempData.has("Section_sno") ? tempData.getString("Section_sno") : "0");
                accountData.setDepartment_sno(tempData.has("Department_sno") ? tempData.getString("Department_sno") : "0");
                managerName.setText(tempData.getString("Division_name"));
            }
        } else  {
            if (response.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
                tempData = response.getJSONObject(0).getJSONArray("List").getJSONObject(0);
                System.out.println("data keys=" + tempData.length());
                accountData.setMedical_record_number(tempData.getString("Medical_record_number"));
                accountData.setDoctor_sno(tempData.getString("Doctor_sno"));
                accountData.setDoctor_sno2(tempData.getString("Doctor_sno2"));
                accountData.setNutrition_sno(tempData.getString("Nutrition_sno"));
                accountData.setSuggest_sno(tempData.getString("Suggest_sno"));
                accountData.setSection_sno(tempData.has("Section_sno") ? tempData.getString("Section_sno") : "0");
                accountData.setDepartment_sno(tempData.has("Department_sno") ? tempData.getString("Department_sno") : "0");
                managerName.setText(tempData.getString("Division_name"));
            }
        }
        // 住院病患資訊, read under the names HospitalRecordsFragment reads the same record by
        if (isInpatients && tempData != null) {
            bedNo.setText(tempData.getString("Bednum_name"));
            medicalRecord.setText(tempData.getString("Medical_record_number"));
            inHospital.setText(tempData.getString("Medical_user_cdate"));
        }
    }

    /**
     * Here "Status" is checked before "status", the reverse of setRecordList, and a status of "1"
     * without Medical_marquee keeps the current text.
     */
    private void setQueryMedicalInfo(JSONArray response) throws JSONException {
        JSONObject data = response.getJSONObject(0);
        if (data.getString(data.has("Status") ? "Status" : "status").equalsIgnoreCase("1")) {
            //關心健康訊息
            if (data.has("Medical_marquee"))
                runningNewsStr = data.getString("Medical_marquee");
        } else {
            runningNewsStr = "範例診所關心您的健康!";
        }
        // Reached on both branches, so the running-news line shows the new marquee, the kept text
        // or the default.
        runningNews.setText(runningNewsStr);
    }

    /**
     * Updates only remindStr for the next return-home dialog; nothing is redrawn, and a failed
     * status or a missing List or Division_content keeps the earlier text.
     */
    private void setQueryDivisionList(JSONArray response) throws JSONException {
        JSONObject data = response.getJSONObject(0);
        if (data.getString(data.has("status") ? "status" : "Status").equalsIgnoreCase("1")) {
            if (data.has("List")) {
                JSONObject object = data.getJSONArray("List").getJSONObject(0);
                if (object.has("Division_content")) {
                    remindStr = object.getString("Division_content");
                }
            }
        }
    }

    private void setQueryDoctorInfo(JSONArray response) throws JSONException {
        JSONObject data = response.getJSONObject(0);
        if (data.getString("status").equalsIgnoreCase("1")) {
            data.has("Doctor_tel");
        }
    }

    /**
     * The three measurement requests all reply under the same API name, "getMeasure", so this
     * handler tells them apart by which keys the first list entry holds: blood-pressure, glucose
     * or weight.
     */
    private void setqueryLS(JSONArray response) throws JSONException {
        JSONObject data = response.getJSONObject(0);
        // Only a lower-case "status" key is read; a reply without it throws JSONException.
        if (data.getString("status").equalsIgnoreCase("1")) {
            if (data.has("list")) {
                JSONObject object = data.getJSONArray("list").getJSONObject(0);

                //血壓
                if (object.has("nour_blood_contraction")) {
                    String new_def = "";
                    if (!object.getString("nour_blood_contraction").isEmpty()) {
                        new_def = object.getString("nour_blood_contraction");
                        // The fraction is cut, not rounded: "120.7" becomes "120". A value
                        // starting with "." has dot index 0 and is kept whole.
                        int dot_index = new_def.indexOf(".");
                        //strip int
                        if (dot_index > 0)
                            new_def = new_def.substring(0, dot_index);
                    } else {
                        new_def = " - ";
                    }

                    if (!object.getString("nour_blood_diastolic").isEmpty()) {
                        String postFix = object.getString("nour_blood_diastolic");
                        int dot_index = postFix.indexOf(".");
                        //strip int
                        if (dot_index > 0)
                            postFix = postFix.substring(0, dot_index);
                        // nour_blood_diastolic is read without a has check, so it must accompany
                        // the contraction key or JSONException is thrown. Contraction "128.0" with
                        // diastolic "82.0" shows "128/82"; an empty contraction shows " - /82".
                        new_def += "/" + postFix;
                    } else {
                        new_def += "/ - ";
                    }
                    userBlood.setText(new_def);
                }

                //血糖
                if (object.has("blood_glucose_level")) {
                    String def = "";
                    if (!object.getString("blood_glucose_level").isEmpty()) {
                        def = object.getString("blood_glucose_level");
                    } else {
                        def = " - ";
                    }
                    userSugar.setText(def);
                }

                // Height is read only inside the weight check, so the same entry must carry
                // nour_member_height or getString throws JSONException; weight "65.9" shows "65".
                if (object.has("nour_weight_num")) {
                    //體重
                    String def = "";
                    if (!object.getString("nour_weight_num").isEmpty()) {
                        def = object.getString("nour_weight_num");
                        int dot_index = def.indexOf(".");
                        //strip decimals
                        if (dot_index > 0)
                            def = def.substring(0, dot_index);
                    } else {
                        def = " - ";
                    }
                    userWeight.setText(def);

                    //身高
                    if (!object.getString("nour_member_height").isEmpty()) {
                        // Trimmed the same way: "170.5" shows "170", and an empty height shows " -
                        // ".
                        def = object.getString("nour_member_height");
                        int dot_index = def.indexOf(".");
                        //strip decimals
                        if (dot_index > 0)
                            def = def.substring(0, dot_index);
                    } else {
                        def = " - ";
                    }
                    userHeight.setText(def);
                }
            }
        }
    }

    /**
     * Opens the measurement entry screen for one type key, throttled by the shared tap time; the
     * member number comes from accountData, which setUserInfo fills from the queryuser reply.
     */
    private void goToActivity(String type) {
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this, DailyMeasureInsertActivity.class);
        intent.putExtra("modelName", type);
        intent.putExtra("nour_member_sno", accountData.getNour_member_sno());
        intent.putExtra("userdata", "");
        startActivity(intent);
    }

    /**
     * Each webapi_ method follows one pattern: a new Api_pub with this activity as callback, a
     * parameter map and the base URL from Globals; the replies handled in success carry the
     * matching API names. Here the stored user id is sent as user3_sno.
     */
    protected void webapi_queryuser() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("user3_sno", accountData.getUserid());
        api_pub.queryuser(globals.getVGHTaichungURLBase(), para);
    }

    protected void webapi_getUserOrAccountFamily() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        // The account value is sent as user_tel.
        para.put("user_tel", accountData.getAccount());
        api_pub.getUserOrAccountFamily(globals.getVGHTaichungURLBase(), para);
    }

    protected void webapi_queryRecordList(String information_sno) {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("information_sno", information_sno);
        api_pub.queryRecordList(globals.getVGHTaichungURLBase(), para);
    }

    /**
     * Maps a screen type key to the server query type; this screen asks only for wh, pressure and
     * sugar. An unknown key adds no "type" entry and the request is still sent.
     */
    protected void webapi_getMeasure(String type) {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        switch (type) {
            case "wh":
                para.put("type", "queryFat");
                break;
            case "sugar":
                para.put("type", "querySugar");
                break;
            case "pressure":
                para.put("type", "queryBlood");
                break;
            case "temp":
                para.put("type", "queryAnimal");
                break;
            case "vision":
                para.put("type", "queryVisual");
                break;
            case "grip":
                para.put("type", "queryGripper");
                break;
            case "pedometer":
                para.put("type", "queryPedometer");
                break;
            case "heart":
                para.put("type", "queryHeartRate");
                break;
            case "sleep":
                para.put("type", "querySleep");
                break;
        }
        // The member number is read from accountData at call time, for every type.
        para.put("nour_member_sno", accountData.getNour_member_sno());
        api_pub.getMeasure(globals.getVGHTaichungURLBase(), para);
    }

    protected void webapi_queryDivisionList() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("medical_record_sno", accountData.getMedical_record_sno());
        api_pub.queryDivisionList(globals.getVGHTaichungURLBase(), para);
    }

    protected void webapi_queryMedicalInfo() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("medical_sno", accountData.getMedical_sno());
        api_pub.queryMedicalInfo(globals.getVGHTaichungURLBase(), para);
    }

    protected void webapi_queryDoctorInfo() {
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("doctor_sno", accountData.getDivision_sno());
        api_pub.queryDoctorInfo(globals.getVGHTaichungURLBase(), para);
    }

    /**
     * Any result other than RESULT_OK reloads the user; RESULT_OK reloads only for request code
     * 100, after taking user_id from the extras into memberId. The reload uses the same
     * account-type branch as initail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {//有回傳值時
            if (requestCode == 100) {
                Bundle extras = data.getExtras();
                memberId = extras.getInt("user_id");
                if (accountData.getAccountType() == 0) {
                    webapi_queryuser();
                }
                else
                    webapi_getUserOrAccountFamily();
            }
        } else {
            if (accountData.getAccountType() == 0) {
                webapi_queryuser();
            }
            else
                webapi_getUserOrAccountFamily();
        }
    }

    @Override
    public void drawerCallback(int position) {
        // position indexes the model map on Globals; the entry's modelName picks the target
        // screen, and a missing modelName is only logged.
        JSONObject item = globals.getModelMap().get(position);
        try {
            String modelName = item.getString("modelName");
            ModelUtil.drawerGoToActivity(this, modelName, item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens MemberActivity with 會員中心 as its modelName.
     */
    @Override
    public void topRightClick() {
        Intent intent = new Intent();
        intent.setClass(this, MemberActivity.class);
        intent.putExtra("modelName", "會員中心");
        startActivity(intent);
    }

    @Override
    public void picClick(int position) {

    }

    @Override
    public void topLeftClick() {

    }

    /**
     * Routes each web reply by API name; queryPlasmaGlucoseList and names not listed do nothing,
     * and a JSONException from any handler propagates to the caller.
     */
    @Override
    public void success(JSONArray response, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para count = " + response.length());
        switch (ApiName) {
            case "queryuser":
                // setUserInfo runs before the panel switch, so if it throws, the prompt and panel
                // stay as they were; on success the profile panel replaces the no-member prompt.
                setUserInfo(response, memberId);
                noMemberInfo = false;
                noMemberList.setVisibility(View.GONE);
                userInfo.setVisibility(View.VISIBLE);
                break;
            case "queryRecordList":
                setRecordList(response);
                break;
                //根據Medical_record_sno 取得關心健康訊息。
            case "queryDivisionList":
                setQueryDivisionList(response);
                break;
            case "queryMedicalInfo":
                setQueryMedicalInfo(response);
                break;
            case "getMeasure":
                setqueryLS(response);
                break;
            case "queryDoctorInfo":
                setQueryDoctorInfo(response);
                break;
            case "queryPlasmaGlucoseList":

                break;
            // The family reply only leads to a queryuser request, whose reply is then handled by
            // the first case.
            case "getUserOrAccountFamily":
                setGetUserOrAccountFamily(response);
                break;
        }
    }

    /**
     * Failures are logged only; no case changes the screen, so the profile, measurements and
     * default texts stay as they were.
     */
    @Override
    public void fail(final JSONObject response, String ApiName) {
        System.out.println("ApiName = " + ApiName + " para = " + response);
        switch (ApiName) {
            case "queryuser":
                break;
            case "getactivityRecord":

                break;
        }
    }
}
