/*
 * Starts the app: it gates on network, reads server base URLs from the bundled initial.json,
 * checks the store for a newer version, requests runtime permissions, and then routes to login or
 * home. Control runs onCreate → readInitailJson → iniVersion → onVersionChecked → getPermission →
 * iniData → checkLogin, and then through the asynchronous web API replies in success/fail. When an
 * account is stored, checkLogin sends getUser, getUserFamily or getNurseUser. A good reply is
 * written back to the account store before gotoHomepage runs, and a bad one goes through reLogin.
 * State is shared through the Globals singleton, the daoAccount store and two SharedPreferences
 * files. A crash report passed in the launch intent is parsed and posted to the error-log
 * endpoint.
 */
package tw.com.gartavan.app.scss19.iSmartapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.account.AccountMainActivity;
import tw.com.gartavan.app.scss19.iSmartapp.account.AccountUtil;
import tw.com.gartavan.app.scss19.iSmartapp.homepage.HomepageActivity;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.CheckVersionAsyncTask;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_scss;

public class MainActivity extends Activity implements Callback_WebApi {
    private static final String TAG="MainActivity";

    private Globals  globals;
   /**
    * The stored account loaded by checkLogin. The webapi_* calls send its account and password,
    * and the reply handlers copy server fields into it.
    */
   private AccountData accountdata;
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 100;
    private String latestVersion = "";
    private String versionName;
    /**
     * Set by readInitailJson from the optional errorLogURLBase key, so it must be read before
     * webapi_insertAppExceptionLog posts a report.
     */
    private String errorLogURLBase;

    /**
     * Login role read in checkLogin from the HepingHospital preferences, where a missing key means
     * 0. It is 0 for doctor and anything else for nurse, and gotoHomepage reads it again when
     * choosing the home screen.
     */
    private int loginType=0;
    /**
     * Reply dispatcher for the user lookups sent from checkLogin. getUser and getNurseUser replies
     * share setUser, so nurse logins are also stored with accountType 0. Any API name not listed
     * here is ignored.
     */
    @Override
    public void success(JSONArray json, String ApiName) throws JSONException {
        Log.i(TAG,"Yakumo ApiName = "+ApiName+" para = "+json);
        switch (ApiName){

            case "getUser":
                setUser(json);
                break;
            case "getUserFamily":
                setGetUserFamily(json);
                break;
            case "getNurseUser":
                setUser(json);
                break;
        }
    }

    /**
     * A failed lookup of any of the three kinds is handled the same way. The stored account is
     * dropped and the login check runs again, which then finds no account and opens the account
     * screen.
     */
    @Override
    public void fail(JSONObject jsonobj, String ApiName) {
        Log.e(TAG,"Yakumo ApiName = "+ApiName+" para = "+jsonobj);
        switch (ApiName){

          case "getUser":
          case "getUserFamily":
          case "getNurseUser":
              reLogin();
              break;
      }
    }


    /**
     * Request code 100 comes back here only from the Wi-Fi settings screen opened by the offline
     * dialog. The app is relaunched so that the network check in onCreate runs again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode ==REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS ){
         restart();
        }

    }

    /**
     * Startup continues with iniData whatever the user granted or denied, because the grant
     * results are not inspected.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        iniData();
    }

    /**
     * Runs on every launch. The work after the network check is kicked off here, and later steps
     * are reached only through callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_main);
        globals = Globals.getInstance();
        globals.addActivity(this);
        // When offline, no further startup happens in this instance. The dialog's only button
        // opens Wi-Fi settings, and its result triggers restart in onActivityResult.
        if(!globals.isOnline(this)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.no_network)
                    .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS),REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                        }
                    })
                    .show();
        }
        else {

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Converts physical pixels to density-independent height. For example, 2400 px at
            // density 3.0 gives 800.0 dp, which is only printed.
            float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
            int pxWidth = displayMetrics.widthPixels; //螢幕寬度 px
            float density = displayMetrics.density; //螢幕密度
            System.out.println("dpHeight = "+dpHeight);
            // setStatusBarColor exists from API 21. The system-bar-backgrounds flag is what makes
            // the transparent colour take effect.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the layout draw under the status bar
                // while keeping stable insets.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE );

            }

            // The URLs must be in Globals before the version check, because every later step that
            // calls the server reads them from there.
            this.readInitailJson();

            iniVersion();
        }
    }

    // the store's answer, on the UI thread: a newer version asks for the update, else the start goes on
    private void onVersionChecked(boolean newVersion) {
            // Closing the dialog by back or by 取消 finishes the activity. 更新 opens the store
            // listing and leaves this activity in place.
            if(newVersion){
                System.out.println("New Version");
                AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("版本更新")
                        .setMessage("有新版本，請更新!")
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                dialog.dismiss();
                                MainActivity.this.finish();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MainActivity.this.finish();
                            }
                        }).setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateApp();
                            }
                        } ).create();
                alertDialog.show();
            }
            else{
                System.out.println("Old Version");
                // getPermission runs first. If nothing has to be asked for, it calls iniData
                // synchronously, so the login check has already started before the crash report
                // below is handled.
                getPermission();
                getDataFromBundle();
            }
    }



    /**
     * A crash report arrives as the "report" string extra. Any failure while parsing or sending it
     * is caught here, so a malformed report never stops startup.
     */
    private void getDataFromBundle() {
        if(this.getIntent().hasExtra("report")){
            String report = this.getIntent().getStringExtra("report");
            System.out.println(report);

            try {
                webapi_insertAppExceptionLog(report);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Cuts the plain-text report into fields by the labels it contains. When a label is missing,
     * indexOf returns -1 and substring throws, and the caller catches that.
     */
    @SuppressLint("WrongConstant")
    private void webapi_insertAppExceptionLog(String report) throws JSONException {

        accountdata = daoAccount.getInstance(this).getAccount();
        Api_scss api_scss = new Api_scss(this);

        JSONObject dataObj = new JSONObject();
        // Device id, model and OS version come from iniDevice. That step has already run only when
        // getPermission found nothing to request; otherwise Globals still holds whatever it had
        // before.
        dataObj.put("domain", globals.getTargetURLBase());    // 目標url
        dataObj.put("deviceid", globals.getDeviceID());   // 手機id
        dataObj.put("ostype", "0");   // 手機作業系統 : 0:android
        dataObj.put("typeno", globals.getOSname());    // 手機型號
        dataObj.put("osver", globals.getOSversion());   // 手機作業系統版本號
        dataObj.put("optype", "ALLE");   // 顯示訊息型式


        String errorAppId = getPackageName();
        dataObj.put("errorappid", errorAppId);

        // Takes the text between "Error Model: " and "Error Program: ", then strips the label,
        // newlines, spaces and the package prefix. With package p, "Error Model:
        // p.homepage.HomepageActivity\n" becomes "homepage.HomepageActivity".
        String errorModel = report.substring(report.indexOf("Error Model: "), report.indexOf("Error Program: "));
        errorModel = errorModel.replace("Error Model: ", "");
        errorModel = errorModel.replace("\n", "");
        errorModel = errorModel.replace(" ", "");
        errorModel = errorModel.replace(getPackageName()+".", "");
        dataObj.put("errormodel", errorModel);

        String errorProgram = report.substring(report.indexOf("Error Program: "), report.indexOf("Phone Model: "));
        errorProgram = errorProgram.replace("Error Program: ", "");
        errorProgram = errorProgram.replace("\n", "");
        errorProgram = errorProgram.replace(" ", "");
        dataObj.put("errorprogram", errorProgram);

        // Everything from "Stack:\n" to the end of the report is kept, including the "Stack:"
        // label, with only the end-of-report marker removed.
        String errorMessage = report.substring(report.indexOf("Stack:\n"));
        errorMessage = errorMessage.replace("****  End of current Report ***", "");
        dataObj.put("errormessage", errorMessage);

        // Same cutting as above, using the text between the first "Version: " and "Package: ",
        // with all spaces and newlines removed.
        String appVersion = report.substring(report.indexOf("Version: "), report.indexOf("Package: "));
        appVersion = appVersion.replace("Version: ", "");
        appVersion = appVersion.replace("\n", "");
        appVersion = appVersion.replace(" ", "");
        dataObj.put("appversion", appVersion);


        // Posted to the base URL read from initial.json, not to the target URL held in Globals.
        api_scss.app_exception_log(errorLogURLBase,dataObj);


    }

    /**
     * Loads the asset into one string and copies five base URLs into Globals. Lines are joined
     * without separators, which is fine for JSON.
     */
    private void readInitailJson(){

        AssetManager am = getAssets();
        BufferedReader rd = null;

        String line;
        StringBuilder buf = new StringBuilder("");
        try {
            rd = new BufferedReader(new InputStreamReader(am.open("initial.json")) );
            while ((line = rd.readLine()) != null) {
                // If reading stops with an IOException, the partial text is still parsed below and
                // will usually fail as JSON.
                buf.append(line);
            }
        } catch (IOException e) {
            // keep whatever was read so far
        }finally{
            if(rd != null){
                try {
                    rd.close();
                } catch (IOException e1) {
                    // ignore close failure
                }
            }
        }

        System.out.println("buf = "+buf);

        try {

           // Parse or lookup failures are only printed, so startup goes on with whatever Globals
           // already held.
           JSONObject jsonobject = new JSONObject(buf.toString());

            // All five getString lookups happen before any setter runs, so one missing required
            // key leaves every one of these Globals values unset.
            String targetURLBase=jsonobject.getString("targetURLBase");
            String fixedTargetURLBase=jsonobject.getString("fixedTargetURLBase");
            String ismartPicTargetURLBase=jsonobject.getString("IsmartPicTargetURLBase");
            String vghTaichungURLBase=jsonobject.getString("VGHTaichungURLBase");
            String vghHospitalURLBase=jsonobject.getString("VGHHospitalURLBase");

           globals.setTargetURLBase(targetURLBase);
           globals.setFixedTargetURLBase(fixedTargetURLBase);
           globals.setIsmartPicTargetURLBase(ismartPicTargetURLBase);
           globals.setVGHTaichungURLBase(vghTaichungURLBase);
           globals.setVGHHospitalURLBase(vghHospitalURLBase);
           // optString is used here, so a missing error-log key does not abort the read.
           errorLogURLBase=jsonobject.optString("errorLogURLBase");

       } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Relaunches from the package's launcher intent, then calls exit on the shared Globals, where
     * onCreate registered this activity.
     */
    private void restart() {
        Intent startActivity = getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(getApplicationContext().getPackageName());
        // CLEAR_TOP makes any existing instances above the launcher activity close instead of
        // stacking another copy.
        startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startActivity);
        globals.exit();
    }

    /**
     * Device facts are stored in Globals first, so they are set by the time checkLogin starts the
     * login calls and the screens that follow.
     */
    private void iniData() {

        checkGoogleService();
        iniRegid();
        iniWidth();
        iniNFC();
        iniAdmobId();
        iniNotification();
        iniDevice();
        checkLogin();
    }



    /**
     * Handles getUser and getNurseUser replies, and only the first array element is read. A
     * missing status counts as "0", so an empty array, an absent status or any status other than
     * "1" all lead to reLogin.
     */
    private void setUser(JSONArray jsonres) throws JSONException {
        if(jsonres.length() < 1) {
            reLogin();
            return;
        }

        JSONObject rep = jsonres.getJSONObject(0);
        String status = "0";
        if(rep.has("status"))
            status = rep.getString("status");

        if(status.equals("1")){
            //mapping json值
            JSONObject updateitem =AccountUtil.mapUserData(rep,this.accountdata.getAccount(),this.accountdata.getPassword());
            // The mapped record is saved with accountType 0. checkLogin later uses that type to
            // choose getUser over getUserFamily for doctor logins.
            updateitem.put("accountType",0);
            daoAccount.getInstance(this).updateItem(updateitem);
            //platform
            String level_type = "";
            if(rep.has("platform_level_type"))
                level_type = rep.getString("platform_level_type");
            // Stored upper-cased, so "vip" and "VIP" end up the same in Globals.
            globals.setPlatform_level_type(level_type.toUpperCase());
            if(rep.has("user2_no")){
                accountdata.setUser2_no(rep.getString("user2_no"));
            }
            // doctor_sno, and department_sno further down, are also saved to the
            // HepingRequestCallAction preferences. commit writes synchronously before the home
            // screen opens.
            if(rep.has("doctor_sno")) {
                accountdata.setDoctor_sno(rep.getString("doctor_sno"));
                SharedPreferences doctor_sno_pref = getSharedPreferences("HepingRequestCallAction", 0);
                SharedPreferences.Editor editor = doctor_sno_pref.edit();
                editor.putString("doctor_sno", rep.getString("doctor_sno"));
                editor.commit();
            }
            if(rep.has("doctor_name"))
                accountdata.setDoctor_name(rep.getString("doctor_name"));
            if(rep.has("doctor_sex"))
                accountdata.setDoctor_sex(rep.getString("doctor_sex"));
            if(rep.has("doctor_age"))
                accountdata.setDoctor_age(rep.getString("doctor_age"));
            if(rep.has("doctor_education"))
                accountdata.setDoctor_education(rep.getString("doctor_education"));
            if(rep.has("doctor_speciality"))
                accountdata.setDoctor_speciality(rep.getString("doctor_speciality"));
            if(rep.has("doctor_experience"))
                accountdata.setDoctor_experience(rep.getString("doctor_experience"));
            if(rep.has("doctor_certificate"))
                accountdata.setDoctor_certificate(rep.getString("doctor_certificate"));
            if(rep.has("doctor_img"))
                accountdata.setDoctor_img(rep.getString("doctor_img"));
            if(rep.has("position_sno"))
                accountdata.setPosition_sno(rep.getString("position_sno"));
            if(rep.has("position_sno2"))
                accountdata.setPosition_sno2(rep.getString("position_sno2"));
            if(rep.has("section_sno"))
                accountdata.setSection_sno(rep.getString("section_sno"));
            if(rep.has("sort"))
                accountdata.setSort(rep.getString("sort"));
            if(rep.has("doctor_tel"))
                accountdata.setDoctor_tel(rep.getString("doctor_tel"));
            if(rep.has("department_sno")){
                accountdata.setDepartment_sno(rep.getString("department_sno"));
                SharedPreferences pref = getSharedPreferences("HepingRequestCallAction", 0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("department_sno", rep.getString("department_sno"));
                editor.commit();
            }

            // The doctor fields are set only on the in-memory accountdata loaded by checkLogin,
            // after updateItem has already run.
            gotoHomepage();
        }
        else{
           reLogin();
        }
    }
    /**
     * Same status rules as setUser, for family-account replies. This version reloads the account
     * after saving it, maps user3_sno to the user id, and writes no preferences.
     */
    private void setGetUserFamily(JSONArray jsonres) throws JSONException {
        if(jsonres.length() < 1) {
            reLogin();
            return;
        }

        JSONObject rep = jsonres.getJSONObject(0);
        String status = "0";
        if(rep.has("status"))
            status = rep.getString("status");

        if(status.equals("1")){
            //mapping json值
            JSONObject updateitem = AccountUtil.mapUserData(rep,this.accountdata.getAccount(),this.accountdata.getPassword());
            // accountType 1 routes the next doctor login to getUserFamily.
            updateitem.put("accountType",1);
            daoAccount.getInstance(this).updateItem(updateitem);
            //platform
            String level_type = "";
            if(rep.has("platform_level_type"))
                level_type = rep.getString("platform_level_type");
            globals.setPlatform_level_type(level_type.toUpperCase());
            // Reloaded so that the field setters below act on the record just saved rather than on
            // the one checkLogin loaded.
            accountdata = daoAccount.getInstance(this).getAccount();

            if(rep.has("user3_sno"))
                accountdata.setUserid(rep.getString("user3_sno"));
            if(rep.has("user2_no"))
                accountdata.setUser2_no(rep.getString("user2_no"));
            if(rep.has("doctor_sno"))
                accountdata.setDoctor_sno(rep.getString("doctor_sno"));
            if(rep.has("doctor_name"))
                accountdata.setDoctor_name(rep.getString("doctor_name"));
            if(rep.has("doctor_sex"))
                accountdata.setDoctor_sex(rep.getString("doctor_sex"));
            if(rep.has("doctor_age"))
                accountdata.setDoctor_age(rep.getString("doctor_age"));
            if(rep.has("doctor_education"))
                accountdata.setDoctor_education(rep.getString("doctor_education"));
            if(rep.has("doctor_speciality"))
                accountdata.setDoctor_speciality(rep.getString("doctor_speciality"));
            if(rep.has("doctor_experience"))
                accountdata.setDoctor_experience(rep.getString("doctor_experience"));
            if(rep.has("doctor_certificate"))
                accountdata.setDoctor_certificate(rep.getString("doctor_certificate"));
            if(rep.has("doctor_img"))
                accountdata.setDoctor_img(rep.getString("doctor_img"));
            if(rep.has("position_sno"))
                accountdata.setPosition_sno(rep.getString("position_sno"));
            if(rep.has("position_sno2"))
                accountdata.setPosition_sno2(rep.getString("position_sno2"));
            if(rep.has("section_sno"))
                accountdata.setSection_sno(rep.getString("section_sno"));
            if(rep.has("sort"))
                accountdata.setSort(rep.getString("sort"));
            if(rep.has("doctor_tel"))
                accountdata.setDoctor_tel(rep.getString("doctor_tel"));
            if(rep.has("department_sno"))
                accountdata.setDepartment_sno(rep.getString("department_sno"));

            gotoHomepage();
        }
        else{
            reLogin();
        }

    }
     
    
    /**
     * Deletes the stored account before checking again, so checkLogin then takes its first-login
     * branch instead of repeating the failed lookup.
     */
    private void reLogin(){
      
        daoAccount.getInstance(this).delete();    
        checkLogin();
    }
    /**
     * Starts with the shared HomepageActivity. Package names that contain a known flavour
     * substring switch to that flavour's class by reflection, and if the class is absent the
     * exception is printed and the default is kept.
     */
    private void gotoHomepage(){
        Intent intent = new Intent(this, HomepageActivity.class);
       
        if(getPackageName().contains("miaoli")) {

            try {
                intent.setClass(this,Class.forName("tw.com.gartavan.app.scss19.miaoliapp.homepage.HomepageActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        else if(getPackageName().contains("KingMedTMCA")) {

            try {
                intent.setClass(this,Class.forName("tw.com.gartavan.app.scss19.KingMedTMCA.homepage.HomePageActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        else if(getPackageName().contains("HepingHospital")) {

            // HepingHospital alone splits its home screen by role: loginType 0 opens the doctor
            // home, and any other value opens the nurse home.
            if(loginType == 0){
                try {
                    intent.setClass(this,Class.forName("tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.HomePageActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    intent.setClass(this,Class.forName("tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.NurseHomePageActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // NEW_TASK with CLEAR_TASK starts the home screen as the root of a fresh task, so back
        // does not return to this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // exit is passed this activity's local class name before finish closes it.
        globals.exit(this.getLocalClassName());
        finish();
    }
    /**
     * Reloads the account and login role on every call, including calls from reLogin. With no
     * account it routes to sign-up; otherwise it fires one user lookup whose reply arrives in
     * success or fail.
     */
    private void checkLogin(){
        this.accountdata = daoAccount.getInstance(this).getAccount();
        //取得登入方式 醫生/護士
        SharedPreferences sharedPreferences = getSharedPreferences("HepingHospital",0);
        loginType = sharedPreferences.getInt("HepingHospital_login_type",0);

        // First launch or after reLogin. The two package checks are separate ifs, so a name that
        // matched both would end on the HepingHospital class.
        if(accountdata == null) {
           System.out.println("Yakumo ===== 第一次登入 =====");
            Intent intent = new Intent(this, AccountMainActivity.class);
            if(getPackageName().contains("KingMedTMCA")) {

                try {
                    intent.setClass(this,Class.forName("tw.com.gartavan.app.scss19.KingMedTMCA.AccountMainActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            if(getPackageName().contains("HepingHospital")) {
                try {
                    intent.setClass(this,Class.forName("tw.com.gartavan.app.scss19.taipei.HepingHospital.account.AccountMainActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            startActivity(intent);
            globals.exit(this.getLocalClassName());
            finish();
        }else{
            System.out.println("Yakumo 呼叫登入api");
            //醫生
            if(loginType == 0){
                // For doctors, the stored accountType picks the endpoint: 0 uses getUser, and any
                // other value uses getUserFamily.
                if(accountdata.getAccountType() == 0){
                    webapi_getUser();
                }
                else {
                    webapi_getUserFamily();
                }
            }
            //護士
            else{
                // Every nurse login uses getNurseUser, whatever the stored account type.
                webapi_getUserNurse();
            }

        }
    }
    /**
     * When Play services are not ready, makeGooglePlayServicesAvailable shows the system prompt to
     * install or enable them. Startup continues without waiting for it.
     */
    private void checkGoogleService() {
        if(!isGooglePlayServicesAvailable(this)) {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            apiAvailability.makeGooglePlayServicesAvailable(this);
        }

    }
    /**
     * Collects every permission in the list that is not yet granted and asks for all of them in
     * one request, so onRequestPermissionsResult fires once. When nothing is missing, iniData runs
     * directly.
     */
    private void getPermission() {
        List<String> permissionsNeeded = new ArrayList<>();
        List<String> permissionsList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("READ_EXTERNAL_STORAGE");
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("WRITE_EXTERNAL_STORAGE");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
            permissionsNeeded.add("ACCESS_FINE_LOCATION");
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("CAMERA");
        if (!addPermission(permissionsList, Manifest.permission.READ_SMS))
            permissionsNeeded.add("READ_SMS");
        if (!addPermission(permissionsList, Manifest.permission.WRITE_CALENDAR))
            permissionsNeeded.add("WRITE_CALENDAR");
        if (!addPermission(permissionsList, Manifest.permission.CALL_PHONE))
            permissionsNeeded.add("CALL_PHONE");

        // Both branches send the same request.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {

                ActivityCompat.requestPermissions(this,
                        permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

            } else {
                ActivityCompat.requestPermissions(this,
                        permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        } else {
            // No system dialog is shown on this path, so the permission callback never fires and
            // iniData has to be called here instead.
            iniData();
        }
    }

    /**
     * Adds the permission to the list when it is not granted. It returns false only when it is
     * missing and no rationale is due, and true when it is granted or a rationale should be shown.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);

            // shouldShowRequestPermissionRationale is true after an earlier denial without "don't
            // ask again", and false on first ask or after a permanent denial.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }
    /**
     * Stores the ANDROID_ID setting, the device model and the OS release string in Globals, where
     * the crash-report upload reads them.
     */
    private void iniDevice() {

        @SuppressLint("HardwareIds")
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String OSname = Build.MODEL;
        String OSversion = Build.VERSION.RELEASE;
        globals.setDeviceID(deviceId);
        globals.setOSname(OSname);
        globals.setOSversion(OSversion);
    }

    private void iniRegid(){

    }

    /**
     * Updates the notification-launch flag only when the intent has extras. A launch with no
     * extras leaves the earlier Globals value unchanged, and extras without the key count as
     * false.
     */
    private void iniNotification() {
        Bundle extras=this.getIntent().getExtras();
        if(extras!=null){
            if(extras.getBoolean("notification")){
                System.out.println("通知欄開啟程式");
                globals.setNotificationLogin(true);
            }
            else{
                System.out.println("非通知欄開啟程式");
                globals.setNotificationLogin(false);
            }
        }
    }

    /**
     * NFC counts as enabled only when the device has an adapter and it is switched on. A missing
     * adapter or any thrown exception leaves it false or unset.
     */
    private void iniNFC() {
        try {
            final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);

            if (nfcAdapter != null) {
                if (nfcAdapter.isEnabled()) {
                    globals.setNFCenable(true);
                    Log.e("info", "NFC is OK");
                } else {
                    globals.setNFCenable(false);
                    Log.e("info", "不支援NFC");
                }
            } else {
                globals.setNFCenable(false);
                Log.e("info", "不支援NFC");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores the screen size in physical pixels, not dp.
     */
    private void iniWidth() {

        int width = getResources().getDisplayMetrics().widthPixels;
        int heigth = getResources().getDisplayMetrics().heightPixels;
        globals.setDeviceWidth(width);
        globals.setDeviceheight(heigth);
    }
    /**
     * Reads the installed versionName and compares it in the background against the store. The
     * Globals text is "ver " plus the name, so 1.2.3 gives "ver 1.2.3".
     */
    private void iniVersion(){
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            String versionText = String.format("%s %s","ver",versionName);
            globals.setVersionName(versionText);
            System.out.println("versionName = "+versionName);
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            new CheckVersionAsyncTask(this, versionName) {
                @Override
                protected void onPostExecute(Boolean newVersion) {
                    // The result arrives on the UI thread after the task finishes. It is dropped
                    // if this instance was destroyed meanwhile, so no dialog is attached to a dead
                    // window.
                    if (!isDestroyed()) {  // a screen rebuilt meanwhile asks again itself
                        onVersionChecked(newVersion);
                    }
                }
            }.execute(getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package info cannot be read, startup carries on as if no update exists.
            onVersionChecked(false);
        }
    }
    /**
     * Tries the market: scheme first so that an installed store app opens. When no activity
     * handles that, it falls back to the https store page in a browser.
     */
    private void updateApp(){
        String packageName = getPackageName();
       Intent intent = new Intent(Intent.ACTION_VIEW);
       intent.setData(Uri.parse("market://details?id="+ packageName));
       try {
           startActivity(intent);
       } catch (ActivityNotFoundException anfe) {
           startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
       }
    }

    private void iniAdmobId() {


    }

    /**
     * Only ConnectionResult.SUCCESS counts. Outdated, disabled or missing services all return
     * false.
     */
    public boolean isGooglePlayServicesAvailable(Context context) {
        int isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return isAvailable == ConnectionResult.SUCCESS;
    }


    //---------------WEB API---------------------------
    //get user
    protected void  webapi_getUser() {

        // Sends the stored phone number and password to the VGHTaichung base URL. The reply comes
        // back to success or fail as "getUser", and accountdata must already be non-null, which
        // checkLogin ensures.
        Api_pub api1 = new Api_pub(this);
        Map<String,String> params = new HashMap<>();
        params.put("user_tel",accountdata.getAccount());
        params.put("user_pwd",accountdata.getPassword());
            api1.getUser(globals.getVGHTaichungURLBase(),params);

    }

    /**
     * Same credentials as webapi_getUser, sent to the family-user lookup. The reply is handled as
     * "getUserFamily".
     */
    protected void webapi_getUserFamily() {
        Api_pub api1 = new Api_pub(this);
        Map<String,String> params = new HashMap<>();
        params.put("user_tel",accountdata.getAccount());
        params.put("user_pwd",accountdata.getPassword());

            api1.getFamilyUser(globals.getVGHTaichungURLBase(),params);
    }

    /**
     * Same credentials, sent to the nurse lookup. The reply is handled as "getNurseUser" and goes
     * through setUser.
     */
    protected void webapi_getUserNurse() {
        Api_pub api1 = new Api_pub(this);
        Map<String,String> params = new HashMap<>();
        params.put("user_tel",accountdata.getAccount());
        params.put("user_pwd",accountdata.getPassword());

            api1.getNurseUser(globals.getVGHTaichungURLBase(),params);
    }

    //---------------WEB API end-------------------------------

}
