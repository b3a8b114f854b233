/*
 * Holds state shared across the whole app: server URL bases, OAuth client settings and URL
 * templates, tokens, device facts, feature flags, ad settings and the daily UI color set, mostly
 * as plain getter/setter pairs. The system-created instance stores itself in onCreate, so
 * getInstance returns that object and builds its own only when called before then. A list of open
 * activities is filled by addActivity, and the exit methods finish activities from it. The
 * constructor builds an eight-entry color table and picks today's entry, while isOnline and
 * isTablet are standalone checks on a given Context.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.DateTools;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.UnCaughtException;

public class BaseApplication extends Application {
    /**
     * Server URL bases start as null and are filled only through their setters; the OAuth formats
     * below take such a base as their leading %s.
     */
    private String targetURLBase;
    private String fixedTargetURLBase;
    private String GWTargetURLBase;
    private String VGHTaichungURLBase;
    private String VGHHospitalURLBase;
    /**
     * Relative callback paths: each OAuth format writes redirect_uri as %s%s, a URL base
     * immediately followed by one of these.
     */
    private String callbackURL_alle = "oauth_auth/service/codeprocess";
    private String callbackURL_open = "scss-client/rest/mobilelogin";
    private String clientID = "YOUR_CLIENT_ID";
    private String clientSecret = "YOUR_CLIENT_SECRET";
    /**
     * String.format argument order: service base, redirect base, callback path, client ID, device
     * ID, secret; scope_list is left empty.
     */
    private String oauthAuthorizeCodeURLFormat = "%soauth_auth/service/oauth2/authorize?redirect_uri=%s%s&response_type=code&client_id=%s&device_os=android&device_id=%s&secret=%s&scope_list=";
    /**
     * Seven arguments in order: service base, redirect base, callback path, client ID, client
     * secret, authorization code, device ID.
     */
    private String oauthTokenURLFormat = "%soauth_auth/service/oauth2/token?grant_type=authorization_code&redirect_uri=%s%s&client_id=%s&client_secret=%s&scope=read+write&code=%s&device_os=android&device_id=%s";
    /**
     * Seven arguments like the token format, but no code is taken and the device ID comes before
     * the refresh token; format does not check meaning, so a wrong order silently yields a wrong
     * URL.
     */
    private String oauthRefreshTokenURLFormat = "%soauth_auth/service/oauth2/token?grant_type=refresh_token&redirect_uri=%s%s&client_id=%s&client_secret=%s&device_os=android&device_id=%s&refresh_token=%s";
    /**
     * getAccess_token returns null before any set, while getPreauth_token returns an empty string.
     */
    private String access_token;
    private String preauth_token = "";
    private String deviceID;
    private int deviceWidth;
    private int deviceheight;

    private String OSversion;

    private String OSname = "android";
    private boolean NFCenable;

    private boolean notificationLogin;

    private boolean select_school;
    private boolean sms;

    private boolean login;

    private boolean ad;
    private String banner_ad_unit_id;
    private String ins_ad_unit_id;
    /**
     * Static, so the count is shared by every BaseApplication object, including one built by
     * getInstance before onCreate; the limit of 20 below is only exposed through its getter here.
     */
    private static int ad_count;
    private final int ad_count_limit = 20;

    private String reg_id;

    private String versionName;

    private String appid;

    /**
     * Filled with one JSON object per theme by the constructor; setTodayColor indexes it by
     * DateTools.getWeek.
     */
    private JSONArray ColorList = new JSONArray();

    /**
     * Set by setTodayColor from the chosen entry; they stay 0 until then or if that lookup fails.
     */
    private int cColor;
    private int bColor;
    private int sColor;
    private int ctColor;
    private int ntColor;

    private static BaseApplication instance;

    /**
     * Activities in the order addActivity received them; the last element is what getLastActivity
     * reports.
     */
    private List<Activity> mList = new LinkedList<Activity>();

    /**
     * Runs before onCreate, so the color table and today's colors are ready as soon as the object
     * exists.
     */
    public BaseApplication() {
        initAPPColorList();
    }

    // the application the system creates is the one getInstance hands out
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Synchronized so two first calls cannot each create an object. Once onCreate has run, the
     * system-created instance is returned. A call before onCreate creates a separate object whose
     * onCreate never runs, and onCreate later overwrites the field.
     */
    public static synchronized BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    // add Activity
    public void addActivity(Activity activity) {
        mList.removeIf(Activity::isDestroyed);  // closed screens are let go
        mList.add(activity);
        // Each added activity replaces the process-wide default handler, so uncaught exceptions go
        // to an UnCaughtException tied to the newest activity.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(activity));
    }

    /**
     * Finishes tracked activities in list order, then ends the process. The finally block makes
     * System.exit(0) run even when a finish throws, though activities after the one that threw are
     * not finished.
     */
    public void exit() {
        try {
            for (Activity activity : mList) {
                System.out.println(activity.toString());
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    // finish and remove the first tracked activity whose name contains the given text
    public void exit(String activityname) {
        try {
            // Removing at i is sound only because the loop breaks right after, so no shifted
            // element is visited. Matching uses toString, by default the class name, '@' and a
            // hash, so exit("Main") would match MainActivity or MainMenuActivity, whichever is
            // earlier in the list.
            for (int i = 0; i < mList.size(); i++) {
                Activity activity = mList.get(i);
                if (activity != null && activity.toString().contains(activityname)) {
                    System.out.println("activity = " + activity.toString());
                    activity.finish();
                    mList.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only asks the VM to collect garbage; no app state is released here.
        System.gc();
    }

    // class name of the most recently added activity
    public String getLastActivity() {
        // An empty list throws IndexOutOfBoundsException, and a toString without '@' gives indexOf
        // -1, so substring throws. With the default toString, "a.b.MainActivity@1f2e3d" yields
        // "a.b.MainActivity".
        String s = mList.get(mList.size() - 1).toString();
        int index = s.indexOf("@");
        return s.substring(0, index);
    }

    public String getTargetURLBase() {
        return targetURLBase;
    }

    public void setTargetURLBase(String targetURLBase) {
        this.targetURLBase = targetURLBase;
    }

    public String getFixedTargetURLBase() {
        return fixedTargetURLBase;
    }

    public void setFixedTargetURLBase(String fixedTargetURLBase) {
        this.fixedTargetURLBase = fixedTargetURLBase;
    }

    public String getGWTargetURLBase() {
        return GWTargetURLBase;
    }

    public void setGWTargetURLBase(String GWTargetURLBase) {
        this.GWTargetURLBase = GWTargetURLBase;
    }

    public String getVGHTaichungURLBase() {
        return VGHTaichungURLBase;
    }

    public void setVGHTaichungURLBase(String VGHTaichungURLBase) {
        this.VGHTaichungURLBase = VGHTaichungURLBase;
    }

    public String getCallbackURL_alle() {
        return callbackURL_alle;
    }

    public void setCallbackURL_alle(String callbackURL) {
        this.callbackURL_alle = callbackURL;
    }

    public String getCallbackURL_open() {
        return callbackURL_open;
    }

    public void setCallbackURL_open(String callbackURL_open) {
        this.callbackURL_open = callbackURL_open;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getOauthAuthorizeCodeURLFormat() {
        return oauthAuthorizeCodeURLFormat;
    }

    public void setOauthAuthorizeCodeURLFormat(String oauthAuthorizeCodeURLFormat) {
        this.oauthAuthorizeCodeURLFormat = oauthAuthorizeCodeURLFormat;
    }

    public String getOauthTokenURLFormat() {
        return oauthTokenURLFormat;
    }

    public void setOauthTokenURLFormat(String oauthTokenURLFormat) {
        this.oauthTokenURLFormat = oauthTokenURLFormat;
    }

    public String getOauthRefreshTokenURLFormat() {
        return oauthRefreshTokenURLFormat;
    }

    public void setOauthRefreshTokenURLFormat(String oauthRefreshTokenURLFormat) {
        this.oauthRefreshTokenURLFormat = oauthRefreshTokenURLFormat;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPreauth_token() {
        return preauth_token;
    }

    public void setPreauth_token(String preauth_token) {
        this.preauth_token = preauth_token;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public int getDeviceWidth() {
        return deviceWidth;
    }

    public void setDeviceWidth(int deviceWidth) {
        this.deviceWidth = deviceWidth;
    }

    public int getDeviceheight() {
        return deviceheight;
    }

    public void setDeviceheight(int deviceheight) {
        this.deviceheight = deviceheight;
    }

    public String getOSversion() {
        return OSversion;
    }

    public void setOSversion(String OSversion) {
        this.OSversion = OSversion;
    }

    public String getOSname() {
        return OSname;
    }

    public void setOSname(String OSname) {
        this.OSname = OSname;
    }

    public boolean isNFCenable() {
        return NFCenable;
    }

    public void setNFCenable(boolean NFCenable) {
        this.NFCenable = NFCenable;
    }

    public boolean isNotificationLogin() {
        return notificationLogin;
    }

    public void setNotificationLogin(boolean notificationLogin) {
        this.notificationLogin = notificationLogin;
    }

    public boolean isSelect_school() {
        return select_school;
    }

    public void setSelect_school(boolean select_school) {
        this.select_school = select_school;
    }

    public boolean isSms() {
        return sms;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public String getBanner_ad_unit_id() {
        return banner_ad_unit_id;
    }

    public void setBanner_ad_unit_id(String banner_ad_unit_id) {
        this.banner_ad_unit_id = banner_ad_unit_id;
    }

    public String getIns_ad_unit_id() {
        return ins_ad_unit_id;
    }

    public void setIns_ad_unit_id(String ins_ad_unit_id) {
        this.ins_ad_unit_id = ins_ad_unit_id;
    }

    public static int getAd_count() {
        return ad_count;
    }

    public static void setAd_count(int ad_count) {
        BaseApplication.ad_count = ad_count;
    }

    public int getAd_count_limit() {
        return ad_count_limit;
    }

    public String getReg_id() {
        return reg_id;
    }

    public void setReg_id(String reg_id) {
        this.reg_id = reg_id;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public JSONArray getColorList() {
        return ColorList;
    }

    public void setColorList(JSONArray colorList) {
        ColorList = colorList;
    }

    public int getcColor() {
        return cColor;
    }

    public void setcColor(int cColor) {
        this.cColor = cColor;
    }

    public int getbColor() {
        return bColor;
    }

    public void setbColor(int bColor) {
        this.bColor = bColor;
    }

    public int getsColor() {
        return sColor;
    }

    public void setsColor(int sColor) {
        this.sColor = sColor;
    }

    public int getCtColor() {
        return ctColor;
    }

    public void setCtColor(int ctColor) {
        this.ctColor = ctColor;
    }

    public int getNtColor() {
        return ntColor;
    }

    public void setNtColor(int ntColor) {
        this.ntColor = ntColor;
    }

    public boolean isOnline(Context context){
        boolean status=false;

        try {
            // With no active network, getActiveNetworkInfo returns null, so the first NetInfo call
            // throws NullPointerException. That exception is caught and status stays false, as it
            // does for any other failure here.
            ConnectivityManager cm=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo NetInfo=cm.getActiveNetworkInfo();
            Log.d("info", "[目前連線方式]"+NetInfo.getTypeName());
            Log.d("info", "[目前連線狀態]"+NetInfo.getState());
            Log.d("info", "[目前網路是否可使用]"+NetInfo.isAvailable());
            Log.d("info", "[網路是否已連接]"+NetInfo.isConnected());
            Log.d("info", "[網路是否已連接 或 連線中]"+NetInfo.isConnectedOrConnecting());
            Log.d("info", "[網路目前是否有問題 ]"+NetInfo.isFailover());
            Log.d("info", "[網路目前是否在漫遊中]"+NetInfo.isRoaming());

            // Queries the manager again instead of reusing NetInfo; the result is true while still
            // connecting, not only once connected.
            status=cm.getActiveNetworkInfo().isConnectedOrConnecting();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    public boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout; the literal 4 and the LARGE constant both count
        // as tablet, and any other size value returns false.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Appends eight entries, indices 0 to 7, each with background, selected, cover, ctext and
     * ntext. A JSONException from building or from setTodayColor is only printed, leaving the
     * colors as they were. Calling this again appends eight more, but lookups by index still reach
     * only the first eight.
     */
    public void initAPPColorList(){
        try {
            setColorCodeList("#03BBD3","#FFBF00","#40FFFFFF","#FFFFFF","#FFE9E9E9");
            setColorCodeList("#2196F3","#FFD740","#40FFFFFF","#FFFFFF","#FFE9E9E9");
            setColorCodeList("#FFA000","#84FFFF","#40FFFFFF","#D0000000","#C0000000");
            setColorCodeList("#FFCA28","#1DE9B6","#40FFFFFF","#D0000000","#C0000000");
            setColorCodeList("#8BC34A","#EEFF41","#40FFFFFF","#FFFFFF","#FFE9E9E9");
            setColorCodeList("#3F51B5","#FF4081","#40FFFFFF","#FFFFFF","#FFE9E9E9");
            setColorCodeList("#9C27B0","#84FFFF","#40FFFFFF","#FFFFFF","#FFE9E9E9");
            setColorCodeList("#673AB7","#FFFF00","#40FFFFFF","#FFFFFF","#FFE9E9E9");

            // Must follow the appends, since it reads ColorList by index.
            setTodayColor();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Picks entry number DateTools.getWeek(); a result of 2, for example, selects the third row,
     * giving background "#FFA000" and selected "#84FFFF". A result outside 0 to size-1 makes
     * getJSONObject throw JSONException before any color changes. Color.parseColor accepts both
     * #RRGGBB and #AARRGGBB. Being public, it can be called again to re-pick without rebuilding
     * the list.
     */
    public void setTodayColor() throws JSONException {
        int week = DateTools.getWeek();
        System.out.println("week = " + week);
        System.out.println("ColorList = " + ColorList);
        JSONObject colorcode = ColorList.getJSONObject(week);
        bColor = Color.parseColor(colorcode.getString("background"));
        sColor = Color.parseColor(colorcode.getString("selected"));
        cColor = Color.parseColor(colorcode.getString("cover"));
        ctColor = Color.parseColor(colorcode.getString("ctext"));
        ntColor = Color.parseColor(colorcode.getString("ntext"));
    }

    /**
     * The keys written here must match those setTodayColor reads; a renamed key makes getString
     * throw there.
     */
    private void setColorCodeList(String background, String selected,String cover, String ctext, String ntext) throws JSONException {
        JSONObject colorcode = new JSONObject();
        colorcode.put("background", background);
        colorcode.put("selected",selected);
        colorcode.put("cover",cover);
        colorcode.put("ctext",ctext);
        colorcode.put("ntext",ntext);

        ColorList.put(colorcode);
    }

    /**
     * Like the other URL bases, this is null until its setter is called.
     */
    public String getVGHHospitalURLBase() {
        return VGHHospitalURLBase;
    }

    public void setVGHHospitalURLBase(String VGHHospitalURLBase) {
        this.VGHHospitalURLBase = VGHHospitalURLBase;
    }
}
