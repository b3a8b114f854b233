/*
 * Maps menu labels to screens and starts them. goToActivity handles fixed keys from the mall and
 * member screens and starts the matching screen at once. drawerGoToActivity handles drawer labels:
 * each branch builds one Intent, one shared tail starts it, and then that tail calls callLogApi,
 * which may send a usage-log record to the web API. The two remaining helpers are pure string
 * functions. One splits a stored photo field into image paths, and the other wraps an HTML
 * fragment into a full page for display.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.mall;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.MainActivity;
import tw.com.gartavan.app.scss19.iSmartapp.homepage.HomepageActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.game.GameListActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.member.MemberActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.member.MemberConsumeListActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.member.MemberContactActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.member.MemberOrderActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.member.MemberProductListActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.member.MemberTrainingActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.member.MemberTutorialActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.smartagri.SmartAgriHomepageActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.WiseHealthHomepageActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.WiseHealthInfoListActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure.DailyMeasureHomepageActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure.DailyMeasureMemberListActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.CancerScreeningActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.InspectionInfoActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.KidneyDiseaseActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.LiverCancerActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.PreventionCareActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.SeekMedInfoActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.VaccinationInfoActivity;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.account.FamilyAccountActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.account.QuestionnaireActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.healthpromotion.HealthPromotionMainActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.healthpromotion.HealthPromotionVideoListActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homebloodglucose.HomeBloodGlucoseMainActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.HomeCareMainFragmentActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.HomeCareRehabActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan.HomecomingPlanScheduleActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.HomePageActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.InpatientsServiceMainActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.interaction.InteractionCallActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.interaction.InteractionConsultActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.medication.MedicationInfoMainActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase.PersonalCaseFlowActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase.PersonalCaseStepActivity;

/**
 * Stateless holder of static helpers: it has no fields, and every result depends only on the
 * arguments, the app's package name, stored preferences and the stored account.
 */
public class ModelUtil {

    /**
     * Each recognised key starts its screen right away and puts the key itself in the "modelName"
     * extra, except member_icon14, which sends a fixed label instead. An unrecognised key does
     * nothing, and a null key throws NullPointerException from the String switch.
     */
    public static void goToActivity(Context packageContext, String modelName){
        Intent intent = new Intent();
        System.out.println("modelName = " + modelName);
        // Matching is exact and case-sensitive, so "Cart" would fall through to default and start
        // nothing.
        switch (modelName){
            case "mealMall":
                intent = new Intent(packageContext, MallListActivity.class);
                intent.putExtra("modelName", modelName);
                packageContext.startActivity(intent);
                break;

            case "cart":
                intent = new Intent(packageContext, MallCartActivity.class);
                intent.putExtra("modelName", modelName);
                packageContext.startActivity(intent);
                break;

            // cart_A and cart_B open the same cart screen as "cart"; only the extra "type" ("shop"
            // or "online") tells that screen which cart to show.
            case "cart_A":
                intent = new Intent(packageContext, MallCartActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("type", "shop");
                packageContext.startActivity(intent);
                break;

            case "cart_B":
                intent = new Intent(packageContext, MallCartActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("type", "online");
                packageContext.startActivity(intent);
                break;

            case "member_icon08":
                intent = new Intent(packageContext, MemberOrderActivity.class);
                intent.putExtra("modelName", modelName);
                packageContext.startActivity(intent);
                break;

            case "member_icon09":
                intent = new Intent(packageContext, MemberConsumeListActivity.class);
                intent.putExtra("modelName", modelName);
                packageContext.startActivity(intent);
                break;

            case "member_icon10":
                intent = new Intent(packageContext, MemberProductListActivity.class);
                intent.putExtra("modelName", modelName);
                packageContext.startActivity(intent);
                break;

            case "member_icon11":
                intent = new Intent(packageContext, MemberTutorialActivity.class);
                intent.putExtra("modelName", modelName);
                packageContext.startActivity(intent);
                break;

            case "member_icon12":
                intent = new Intent(packageContext, MemberTrainingActivity.class);
                intent.putExtra("modelName", modelName);
                packageContext.startActivity(intent);
                break;

            case "member_icon13":
                intent = new Intent(packageContext, MemberContactActivity.class);
                intent.putExtra("modelName", modelName);
                packageContext.startActivity(intent);
                break;

            // Unlike the other cases, the receiver gets the literal "家屬帳號" as "modelName" rather
            // than the key "member_icon14".
            case "member_icon14":
                intent = new Intent(packageContext, FamilyAccountActivity.class);
                intent.putExtra("modelName", "家屬帳號");
                packageContext.startActivity(intent);
                break;

            case "member":
                intent = new Intent(packageContext, MemberActivity.class);
                intent.putExtra("modelName", modelName);
                packageContext.startActivity(intent);
                break;

            // Unknown keys are ignored on purpose, so callers can pass any key without checking it
            // first.
            default:
                break;

        }
    }

    /**
     * Returns true when the label was handled by starting a screen or showing a dialog. It returns
     * false when nothing happens: the label is unknown, the current screen already is the target,
     * or a home request comes from a package with no home mapping. Cases that call
     * model.toString() need a non-null model, or they throw NullPointerException before anything
     * starts.
     */
    public static boolean drawerGoToActivity(Context packageContext, String modelName, JSONObject model){
        System.out.println("modelName = " + modelName);
        Intent intent = new Intent();
        switch (modelName){
            // The home target depends on which app variant is running, found by substrings of the
            // package name. The tests run in order, teleCare, miaoli, KingMedTMCA, then
            // HepingHospital, and the first match wins.
            case "首頁":
                // Returning false when already on the home screen avoids stacking a second copy of
                // it.
                if(packageContext.getPackageName().contains("teleCare")){
                    if(packageContext instanceof HomepageActivity){
                        return false;
                    }
                    try {
                        // The class is looked up by name at runtime, so this class does not need a
                        // compile-time reference to each variant's home screen.
                        intent = new Intent(packageContext, Class.forName("tw.com.gartavan.app.scss19.teleCareApp.homepage.teleCareHomepageActivity") );
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    // FLAG_ACTIVITY_CLEAR_TOP finishes any screens above an existing home instance
                    // in the task, so the user returns to it instead of opening a new one on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                }
                if(packageContext.getPackageName().contains("miaoli")){
                    if(packageContext instanceof HomepageActivity){
                        return false;
                    }
                    try {
                        intent = new Intent(packageContext, Class.forName("tw.com.gartavan.app.scss19.miaoliapp.homepage.HomepageActivity") );
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                }
                if(packageContext.getPackageName().contains("KingMedTMCA")){
                    if(packageContext instanceof HomepageActivity){
                        return false;
                    }
                    try {
                        intent = new Intent(packageContext, Class.forName("tw.com.gartavan.app.scss19.KingMedTMCA.homepage.HomePageActivity") );
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                }
                if(packageContext.getPackageName().contains("HepingHospital")){
                    if(packageContext instanceof HomePageActivity){
                        return false;
                    }
                    intent = new Intent(packageContext, HomePageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                }
                // No package substring matched, so there is no home screen to go to and nothing is
                // started.
                return false;
            // Both labels share one screen; the label and the serialised model are passed on so
            // that screen can tell which mall it is showing.
            case "iSmart我要買":
            case "前線媒體商城":
                intent = new Intent(packageContext, MallSubHomepageActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("model", model.toString());
                break;

            case "居家照護":
            case "智慧健康":
                // A false return here tells the caller that the drawer choice led nowhere new,
                // because the user is already on this screen.
                if(packageContext instanceof WiseHealthHomepageActivity){
                    return false;
                }
                intent = new Intent(packageContext, WiseHealthHomepageActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("model", model.toString());
                break;

            case "會員中心":
                if(packageContext instanceof MemberActivity){
                    return false;
                }
                intent = new Intent(packageContext, MemberActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("model", model.toString());
                break;

            // This case bypasses the shared start-and-log tail. It either opens another installed
            // app or offers to download it, then returns true directly, so callLogApi is not
            // called for this label here.
            case "智慧安全":
                // getLaunchIntentForPackage returns null when that package is not installed, which
                // decides between launching it and showing the download prompt.
                Intent launchIntent = packageContext.getPackageManager().getLaunchIntentForPackage("net.ezhome.smarthome");
                if (launchIntent != null) {
                    packageContext.startActivity(launchIntent);
                } else {
                    // The dialog is built on packageContext, so the caller must pass an Activity
                    // context for it to be shown.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(packageContext);
                    dialog.setTitle("提示");
                    dialog.setMessage("是否前往下載智慧安全APP?");
                    dialog.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                packageContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=net.ezhome.smarthome")));
                            } catch (ActivityNotFoundException anfe) {
                                packageContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=net.ezhome.smarthome")));
                            }
                        }
                    });
                    dialog.setNeutralButton("取消",null);
                    dialog.show();
                }
                // Returns true even when only the dialog was shown, since the label was handled.
                return true;

            case "娛樂中心":
                intent = new Intent(packageContext, GameListActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("model", model.toString());
                break;

            case "智農產銷":
                intent = new Intent(packageContext, SmartAgriHomepageActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("model", model.toString());
                break;

            // The target screen receives the label "輔具器材" rather than the drawer label.
            case "輔具租售":
                intent = new Intent(packageContext, MallListActivity.class);
                intent.putExtra("modelName", "輔具器材");
                intent.putExtra("model", model.toString());
                break;

            // Opens the same screen as "智慧健康" and "居家照護", with the same guard against opening it
            // twice.
            case "生理測量與貼心小叮嚀":
                if(packageContext instanceof WiseHealthHomepageActivity){
                    return false;
                }
                intent = new Intent(packageContext, WiseHealthHomepageActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("model", model.toString());
                break;

            // These record screens get no extras, so they must not depend on "modelName" or
            // "model".
            case "檢驗檢查資料":
                intent = new Intent(packageContext, InspectionInfoActivity.class);
                break;

            case "就醫資料":
                intent = new Intent(packageContext, SeekMedInfoActivity.class);
                break;

            case "癌症篩檢結果":
                intent = new Intent(packageContext, CancerScreeningActivity.class);
                break;

            case "肝癌風險預測":
                intent = new Intent(packageContext, LiverCancerActivity.class);
                break;

            case "末期腎病評估":
                intent = new Intent(packageContext, KidneyDiseaseActivity.class);
                break;

            case "成人預防保健結果":
                intent = new Intent(packageContext, PreventionCareActivity.class);
                break;

            case "預防接種資料":
                intent = new Intent(packageContext, VaccinationInfoActivity.class);
                break;

            case "生理量測":
                intent = new Intent(packageContext, DailyMeasureMemberListActivity.class);
                break;

            case "衛教影片":
                intent = new Intent(packageContext, HealthPromotionVideoListActivity.class);
                intent.putExtra("modelName", modelName);
                break;

            case "每日檢測":
                intent = new Intent(packageContext, DailyMeasureHomepageActivity.class);
                intent.putExtra("modelName", modelName);
                break;

            case "健康促進":
                intent = new Intent(packageContext, HealthPromotionMainActivity.class);
                intent.putExtra("modelName", modelName);
                break;

            // Three labels share one screen; the "modelName" extra is the only way that screen can
            // tell which of them was chosen.
            case "健康管理":
            case "居家服務":
            case "治療計畫":
                intent = new Intent(packageContext, HomeCareMainFragmentActivity.class);
                intent.putExtra("modelName", modelName);
                break;

            case "食養資訊":
                intent = new Intent(packageContext, WiseHealthInfoListActivity.class);
                break;

            case "復健計畫":
                intent = new Intent(packageContext, HomeCareRehabActivity.class);
                intent.putExtra("modelName", modelName);
                break;

            // Which of two screens opens depends on a stored flag, not on the label itself.
            case "管理師個案評估":

                // 判斷是否為第一次使用
                SharedPreferences preferences = packageContext.getSharedPreferences("PersonalCaseStatus", Context.MODE_PRIVATE);
                // The flag defaults to true when it has never been written, so a fresh install
                // opens the flow screen. This method only reads the flag; it never sets it.
                boolean isFirstLogin = preferences.getBoolean("FirstLogin", true);
                if(isFirstLogin){
                    intent = new Intent(packageContext, PersonalCaseFlowActivity.class);
                } else {
                    intent = new Intent(packageContext, PersonalCaseStepActivity.class);
                }
                break;

            case "返家計畫":
                intent = new Intent(packageContext, HomecomingPlanScheduleActivity.class);
                intent.putExtra("modelName", modelName);
                break;

            case "返家血糖":
                intent = new Intent(packageContext, HomeBloodGlucoseMainActivity.class);
                intent.putExtra("modelName", modelName);
                break;

            // Same list screen as the assistive-equipment case, but with the drawer label kept and
            // "type" fixed to "online".
            case "健康商城":
                intent = new Intent(packageContext, MallListActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("model", model.toString());
                intent.putExtra("type", "online");
                break;

            // Returns false when called from MemberActivity, so this entry starts nothing from the
            // member screen.
            case "滿意度調查":
                if(packageContext instanceof MemberActivity){
                    return false;
                }
                intent = new Intent(packageContext, QuestionnaireActivity.class);
                intent.putExtra("modelName", modelName);
                break;

            case "住院服務":
                intent = new Intent(packageContext, InpatientsServiceMainActivity.class);
                intent.putExtra("modelName", modelName);
                break;

            case "用藥資訊":
                intent = new Intent(packageContext, MedicationInfoMainActivity.class);
                intent.putExtra("modelName", modelName);
                break;

            case "互動平台":
                intent = new Intent(packageContext, InteractionConsultActivity.class);
                intent.putExtra("modelName", modelName);
                break;

            case "互動呼叫":
                intent = new Intent(packageContext, InteractionCallActivity.class);
                intent.putExtra("modelName", modelName);
                break;

            // Logout clears the stored account before the login entry screen is started.
            // FLAG_ACTIVITY_CLEAR_TOP then removes any screens above that entry screen if it is
            // still in the task.
            case "登出本系統":
                daoAccount.getInstance(packageContext).delete();
                intent = new Intent(packageContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;

            // Unknown labels start nothing and report false, so the caller can fall back to its
            // own handling.
            default:
                return false;
        }
        // Only cases that reach this point through break start a screen here. Each of them has
        // already assigned a target Intent.
        packageContext.startActivity(intent);
        // Logout is excluded because callLogApi reads the stored account, which was just deleted
        // above.
        if(!modelName.equals("登出本系統")){
            callLogApi(packageContext, modelName);
        }
        return true;
    }

    /**
     * Sends a usage-log record for a subset of drawer labels. Every exception is caught and
     * printed, so a logging failure never affects the navigation that has already started.
     * Example: "健康商城" in a package containing "miaoli" sends appid "2", logtype "C001" and
     * logcontent "進入 健康商城 應用服務".
     */
    private static void callLogApi(Context packageContext, String modelName){
        try{
            // The context must also implement Callback_WebApi to receive the response. If it does
            // not, the cast throws ClassCastException, which the catch below absorbs, and no log
            // is sent.
            Api_pub api_pub = new Api_pub((Callback_WebApi) packageContext);
            Map<String, String> param = new HashMap<>();

            // The app id comes from package-name substrings, checked in order; any package
            // matching neither substring is id "1".
            if(packageContext.getPackageName().contains("miaoli")) {
                param.put("appid", "2");
            } else if(packageContext.getPackageName().contains("HomeRehabi")) {
                param.put("appid", "4");
            } else {
                param.put("appid", "1");
            }
            // The account is read before the label is checked, so it is looked up even for labels
            // that end up not being logged.
            param.put("account", daoAccount.getInstance(packageContext).getAccount().getAccount());
            // Each logged label maps to one log type; the two health labels share "D001".
            switch (modelName) {
                case "iSmart我要買":
                    param.put("logtype", "A001");
                    break;
                case "前線媒體商城":
                    param.put("logtype", "B001");
                    break;
                case "健康商城":
                    param.put("logtype", "C001");
                    break;
                case "智慧健康":
                case "居家照護":
                    param.put("logtype", "D001");
                    break;
                case "智慧教育":
                    param.put("logtype", "E001");
                    break;
                case "智慧安全":
                    param.put("logtype", "F001");
                    break;
                case "會員中心":
                    param.put("logtype", "G001");
                    break;
                // No log is sent for this label, the same result as the default branch.
                case "娛樂中心":
                    return;
                // Labels without a log type leave without calling the API, so most drawer choices
                // are not logged.
                default:
                    return;
            }
            // The log text embeds the label exactly as the drawer passed it.
            param.put("logcontent", String.format("進入 %s 應用服務", modelName));
            // The device IP is requested with true passed to WifiUtil.getIPAddress and sent as
            // clientip.
            param.put("clientip", WifiUtil.getIPAddress(true));
            api_pub.writeLog(Globals.getInstance().getTargetURLBase(), param);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Parses a field of the form "directory|name1,name2" into full paths. For example,
     * "img/p|a.jpg,b.jpg" gives ["img/p/a.jpg", "img/p/b.jpg"].
     */
    public static List<String> getIsmartPhotos(String photo){
        List<String> photoList = new ArrayList<>();
        // An empty field means no photos and gives an empty list, not an error. A null argument
        // throws NullPointerException here.
        if(photo.equals("")) {
            return photoList;
        }
        // A non-empty field must contain "|", because the second segment is read without a length
        // check. Text after a second "|" is ignored.
        String s[] = photo.split("\\|");
        String directory = s[0];
        // Each comma-separated name becomes one path, kept in input order.
        String photoGroup[] = s[1].split(",");
        for (int i = 0; i < photoGroup.length; i++) {
            StringBuilder s1 = new StringBuilder();
            // A "/" is always inserted, so a directory that already ends in "/" yields a double
            // slash.
            s1.append(directory).append("/").append(photoGroup[i]);
            System.out.println("s1 = " + s1);
            photoList.add(s1.toString());
        }
        return photoList;
    }

    /**
     * Wraps an HTML body fragment in a full document for a web view. The fragment is inserted as
     * is, with no escaping.
     */
    public static String getHtmlData(String bodyHTML) {

        // The viewport is fixed at device width and scale 1 with zooming disabled. The image rule
        // caps every img at 100% width so wide images shrink to the screen while keeping their
        // aspect ratio.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";

        String end = "</body></html>";

        // The result is plain concatenation: an empty body gives a page with the header and an
        // empty body element.
        return head+bodyHTML+end;
    }
}
