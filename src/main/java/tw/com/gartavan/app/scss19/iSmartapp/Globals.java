/*
 * Holds app-wide state in a lazily created singleton: menu entries, shop lists, an icon lookup,
 * the tab layout, a picture URL base and order values. Construction runs initModel, initShop and
 * initModelIconMap. initModel fills four structures through addModel, so each entry object is
 * shared by its group list, the index map, the name map and the drawer list. Callers read menus by
 * group key with getModel, find a label's icon through getModelIconMap and read a category's shops
 * with getShop. Calling setPlatform_level_type rebuilds the menus for that level, while shops and
 * icons stay as they were built at construction.
 */
package tw.com.gartavan.app.scss19.iSmartapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.BaseApplication;

/**
 * Extends BaseApplication but is reached through getInstance, and all menu and shop data lives on
 * that one instance.
 */
public class Globals extends BaseApplication {

	/**
	 * Created on the first getInstance call and kept for the life of the process; restart ends the
	 * process, so the next launch builds a fresh instance.
	 */
	private static Globals instance;
    /**
     * Maps a menu label to a drawable resource id and is filled by initModelIconMap; a label with
     * no entry, such as 實體店面, gives null from get.
     */
    Map<String, Integer> modelIconMap;

    /**
     * Entries by numeric index; when an index repeats, only the last entry added is kept.
     */
    private Map<Integer, JSONObject> modelMap;
    /**
     * Entries by display label; when a label repeats, the last one wins, so 送餐服務, added at index
     * 11 and again at 50, resolves here to the index 50 entry.
     */
    private Map<String, JSONObject> modelNameMap;
    /**
     * Entries grouped by mapKey, such as iSmart_main or agri_sub, in insertion order; read through
     * getModel.
     */
    private Map<String, List<JSONObject>> modelMapList;
	/**
	 * Shops grouped by category label, except one entry keyed by wiseHealth_sub1; filled by
	 * initShop and read through getShop or getShopByid.
	 */
	private Map<String, List<JSONObject>> shopMapList;

    /**
     * Holds every entry whose mapKey contains homepage, in addModel call order rather than index
     * order, so in the inpatients menu the logout entry (index 7) follows index 9.
     */
    private List<JSONObject> drawerList;

    /**
     * Four items per tab view until setTabItemCountPerView changes it.
     */
    private int tabItemCountPerView =4;

    private String IsmartPicTargetURLBase;

    /**
     * These start as empty strings rather than null, so reads before any set return empty text.
     */
    private String OrderNumberId ="";
    private String LinetransactionId ="";
    private String Lineamount ="";
	/**
	 * Null until setPlatform_level_type is called, so the constructor's initModel takes the
	 * non-inpatient branch.
	 */
	private String platform_level_type;



    /**
     * Private, so instances come only from getInstance; the three init calls build independent
     * structures.
     */
    private Globals(){
        initModel();
        initShop();
        initModelIconMap();
    }
	/**
	 * Synchronized so two threads making the first call still create only one instance; later
	 * calls return the same object.
	 */
	public static synchronized Globals getInstance(){
		if(instance==null){
			instance=new Globals();
		}
		return instance;
	}
	/**
	 * Returns the list itself, not a copy; setPlatform_level_type replaces it with a new list, so
	 * a reference taken earlier keeps the old menu.
	 */
	public List<JSONObject> getDrawerList() {
		return drawerList;
	}
    public Map<Integer, JSONObject> getModelMap() {
        return modelMap;
    }
    public Map<String, JSONObject> getModelNameMap() {
        return modelNameMap;
    }
    public int getTabItemCountPerView() {
        return tabItemCountPerView;
    }
    public void setTabItemCountPerView(int tabItemCountPerView) {
        this.tabItemCountPerView = tabItemCountPerView;
    }

    public String getIsmartPicTargetURLBase() {
        return IsmartPicTargetURLBase;
    }
    /**
     * Stores the value exactly as given, null included, with no check.
     */
    public void setIsmartPicTargetURLBase(String isImagePath) {
        IsmartPicTargetURLBase = isImagePath;
    }

    /**
     * Each key is a menu label, matching the modelName values that addModel stores, so a drawer
     * entry's icon is found by its modelName. Several labels share one drawable; for example 村里長服務
     * and everything from 醫院 through 用藥資料 map to icon_village_head. A second call replaces the
     * whole map.
     */
    public void initModelIconMap(){
        modelIconMap =new HashMap<>();
        modelIconMap.put("首頁", R.drawable.icon_home);
        modelIconMap.put("iSmart我要買", R.drawable.icon_cart);
        modelIconMap.put("前線媒體商城", R.drawable.icon_eye);
		modelIconMap.put("健康商城", R.drawable.icon_heartbeat);
		modelIconMap.put("智慧健康", R.drawable.icon_fillin);
        modelIconMap.put("智慧教育", R.drawable.icon_direction);
		modelIconMap.put("智慧安全", R.drawable.icon_upload);
		modelIconMap.put("娛樂中心", R.drawable.icon_fun);
		modelIconMap.put("會員中心", R.drawable.icon_member);
		modelIconMap.put("登出本系統", R.drawable.icon_logout);

        modelIconMap.put("居家照護" ,R.drawable.icon_fillin);
        modelIconMap.put("智農產銷" ,R.drawable.icon_direction);
        modelIconMap.put("照護中心" ,R.drawable.icon_takecare_center);
        modelIconMap.put("村里長服務" ,R.drawable.icon_village_head);
        modelIconMap.put("醫院",R.drawable.icon_village_head);
        modelIconMap.put("診所",R.drawable.icon_village_head);
        modelIconMap.put("藥局",R.drawable.icon_village_head);
        modelIconMap.put("長照ABC據點",R.drawable.icon_village_head);
        modelIconMap.put("線上掛號",R.drawable.icon_village_head);
        modelIconMap.put("就診/回診",R.drawable.icon_village_head);
        modelIconMap.put("用藥資料",R.drawable.icon_village_head);
        modelIconMap.put("預約掛號",R.drawable.icon_04);
        modelIconMap.put("醫師簡介",R.drawable.icon_04);
        modelIconMap.put("每日檢測",R.drawable.icon_heartbeat);
        modelIconMap.put("線上燈號",R.drawable.icon_04);
        modelIconMap.put("生理測量與貼心小叮嚀",R.drawable.icon_04);
        modelIconMap.put("預防接種資料",R.drawable.icon_04);
        modelIconMap.put("就醫資料",R.drawable.icon_04);
        modelIconMap.put("檢驗檢查資料",R.drawable.icon_04);
        modelIconMap.put("成人預防保健結果",R.drawable.icon_04);
        modelIconMap.put("癌症篩檢結果",R.drawable.icon_04);
        modelIconMap.put("肝癌風險預測",R.drawable.icon_04);
        modelIconMap.put("輔具租售",R.drawable.icon_04);
        modelIconMap.put("管理師個案評估" ,R.drawable.icon_fillin);
        modelIconMap.put("生理量測" ,R.drawable.icon_heartbeat);
        modelIconMap.put("居家服務",R.drawable.icon_fillin);
        modelIconMap.put("末期腎病評估",R.drawable.icon_04);
        modelIconMap.put("用藥資訊",R.drawable.icon_eye);
        modelIconMap.put("復健計畫",R.drawable.icon_fillin);
        modelIconMap.put("衛教影片",R.drawable.icon_eye);
        modelIconMap.put("食養資訊",R.drawable.icon_fillin);
        modelIconMap.put("治療計畫",R.drawable.icon_fillin);
        modelIconMap.put("住院血糖",R.drawable.icon_eye);
        modelIconMap.put("出院準備",R.drawable.icon_fillin);
        modelIconMap.put("返家血糖",R.drawable.icon_fillin);
        modelIconMap.put("返家計畫",R.drawable.icon_direction);
        modelIconMap.put("健康促進",R.drawable.icon_heartbeat);
        modelIconMap.put("互動平台",R.drawable.icon_fun);
        modelIconMap.put("滿意度調查",R.drawable.icon_fillin);
        modelIconMap.put("互動呼叫",R.drawable.icon_fun);
        modelIconMap.put("住院服務",R.drawable.icon_heartbeat);
	}
	
    public Map<String, Integer> getModelIconMap() {
        return modelIconMap;
    }

    /**
     * Creates all four model structures anew, so a second call, made from setPlatform_level_type,
     * drops every entry from the first.
     */
    private void initModel() {
        modelMapList = new HashMap<>();
        modelMap = new HashMap<>();
        modelNameMap = new HashMap<>();
        drawerList=new ArrayList<>();

        // The test runs contains on a fixed literal; that literal includes HepingHospital, so this
        // branch is taken and platform_level_type chooses between the inpatient menu and the home
        // menu.
        if("tw.com.gartavan.app.scss19.taipei.HepingHospital".contains("HepingHospital")) {
            // Only the exact text inpatients selects this menu; null, as at construction, or any
            // other value falls to the else branch.
            if("inpatients".equals(platform_level_type)) {
                    addModel(0, "homepage", "首頁", "首頁", R.drawable.store_iwantbuy);
                    addModel(1, "homepage_heping_main", "住院服務", "inpatientsService", R.drawable.menu_00);
                    // Its mapKey homepage_main still contains homepage, so this entry joins
                    // drawerList like the others here.
                    addModel(4, "homepage_main", "健康商城", "health_mall13", R.drawable.menu_03);
                    addModel(6, "homepage_heping_main", "滿意度調查", "healthMall", R.drawable.menu_06);
                    addModel(8, "homepage_heping_main", "互動呼叫", "healthMall", R.drawable.menu_07);
                    addModel(9, "homepage_heping_main", "會員中心", "member", R.drawable.menu_08);
                    // Added last, so it ends the drawer list even though its index 7 is below 8
                    // and 9.
                    addModel(7, "homepage", "登出本系統", "登出本系統", R.drawable.store_iwantbuy);

            }else {
                    addModel(0, "homepage", "首頁", "首頁", R.drawable.store_iwantbuy);
                    addModel(1, "homepage_heping_main", "返家計畫", "healthMall", R.drawable.menu_01_1);
                    addModel(2, "homepage_heping_main", "每日檢測", "healthMall", R.drawable.menu_02_1);
                    addModel(3, "homepage_heping_main", "健康商城", "healthMall", R.drawable.menu_06_1);
                    addModel(4, "homepage_heping_main", "健康促進", "villageHead", R.drawable.menu_04_1);
                    addModel(5, "homepage_heping_main", "互動平台", "wiseHealth_sub5", R.drawable.menu_05_1);
                    addModel(6, "homepage_heping_main", "滿意度調查", "villageHead", R.drawable.menu_03_1);
                    addModel(7, "homepage", "登出本系統", "登出本系統", R.drawable.store_iwantbuy);
                }

        }else  if("tw.com.gartavan.app.scss19.taipei.HepingHospital".contains("KingMedTMCA")){
                    // Indices 10 to 13 and 15 here are reused by the shared entries added after
                    // the branches, so modelMap ends up with the shared entries at those indices,
                    // while this group's list keeps these.
                    addModel(0, "homepage", "首頁", "首頁", R.drawable.store_iwantbuy);
                    addModel(3, "homepage_KingMedTMCA_main", "健康商城", "healthMall", R.drawable.menu_03_2);
                    addModel(5, "homepage_KingMedTMCA", "生理測量與貼心小叮嚀", "villageHead", R.drawable.menu_01);
                    addModel(6, "homepage_KingMedTMCA", "用藥提醒", "villageHead", R.drawable.menu_02);
                    addModel(7, "homepage_KingMedTMCA", "就醫資料", "healthMall", R.drawable.menu_03);
                    addModel(8, "homepage_KingMedTMCA", "預防接種資料", "wiseHealth", R.drawable.menu_04);
                    addModel(9, "homepage_KingMedTMCA", "檢驗檢查資料", "healthMall", R.drawable.menu_05);
                    addModel(10, "homepage_KingMedTMCA", "成人預防保健結果", "agri", R.drawable.menu_06);
                    addModel(11, "homepage_KingMedTMCA", "癌症篩檢結果", "agri", R.drawable.menu_07);
                    addModel(12, "homepage_KingMedTMCA", "肝癌風險預測", "agri",R.drawable.menu_08);
                    addModel(13, "homepage_KingMedTMCA", "末期腎病評估","agri", R.drawable.menu_09);
                    addModel(15, "homepage", "登出本系統", "登出本系統", R.drawable.store_iwantbuy);

        }else  if("tw.com.gartavan.app.scss19.taipei.HepingHospital".contains("miaoli")) {
                    // The B and C menus differ only in their second entry, 村里長服務 or 照護中心; any
                    // other value gives the five-entry menu without either one.
                    if("B".equals(platform_level_type)){
                        addModel(0, "homepage", "首頁", "首頁", R.drawable.store_iwantbuy);
                        addModel(1, "homepage_miaoli", "村里長服務", "villageHead", R.drawable.icon_village_head_home);
                        addModel(2, "homepage_miaoli", "居家照護", "wiseHealth", R.drawable.menu_01_2);
                        addModel(3, "homepage_miaoli", "健康商城", "healthMall", R.drawable.menu_03_2);
                        addModel(4, "homepage_miaoli", "智農產銷", "agri", R.drawable.menu_02_2);
                        addModel(5, "homepage_miaoli", "會員中心", "member", R.drawable.menu_04_2);
                        addModel(6, "homepage", "登出本系統", "登出本系統", R.drawable.store_iwantbuy);

                    }else if("C".equals(platform_level_type)){
                        addModel(0, "homepage", "首頁", "首頁", R.drawable.store_iwantbuy);
                        addModel(1, "homepage_miaoli", "照護中心", "takecareCenter", R.drawable.icon_takecare_center_home);
                        addModel(2, "homepage_miaoli", "居家照護", "wiseHealth", R.drawable.menu_01_2);
                        addModel(3, "homepage_miaoli", "健康商城", "healthMall", R.drawable.menu_03_2);
                        addModel(4, "homepage_miaoli", "智農產銷", "agri", R.drawable.menu_02_2);
                        addModel(5, "homepage_miaoli", "會員中心", "member", R.drawable.menu_04_2);
                        addModel(6, "homepage", "登出本系統", "登出本系統", R.drawable.store_iwantbuy);

                    }else {
                        addModel(0, "homepage", "首頁", "首頁", R.drawable.store_iwantbuy);
                        addModel(1, "homepage_miaoli", "居家照護", "wiseHealth", R.drawable.menu_01_2);
                        addModel(2, "homepage_miaoli", "健康商城", "healthMall", R.drawable.menu_03_2);
                        addModel(3, "homepage_miaoli", "智農產銷", "agri", R.drawable.menu_02_2);
                        addModel(4, "homepage_miaoli", "會員中心", "member", R.drawable.menu_04_2);
                        addModel(5, "homepage", "登出本系統", "登出本系統", R.drawable.store_iwantbuy);
                    }


            }else {
            addModel(0, "homepage", "首頁", "首頁", R.drawable.store_iwantbuy);
            addModel(1, "homepage_main", "iSmart我要買", "iSmart", R.drawable.store_iwantbuy);
            addModel(2, "homepage_main", "前線媒體商城", "mediaMall", R.drawable.store_fontline);
            addModel(3, "homepage_main", "健康商城", "healthMall", R.drawable.store_health);
            addModel(4, "homepage_sub", "智慧健康", "wiseHealth", R.drawable.btn_health);
            addModel(5, "homepage_sub", "智慧教育", "wiseEdu", R.drawable.btn_education);
            addModel(6, "homepage_sub", "智慧安全", "wiseSafe", R.drawable.btn_safety);
            addModel(7, "homepage_sub", "娛樂中心", "gameCenter", R.drawable.btn_gamecenter);
            addModel(8, "homepage_sub", "會員中心", "member", R.drawable.btn_member);
            addModel(9, "homepage", "登出本系統", "登出本系統", R.drawable.store_iwantbuy);
        }
		//iSmart我要買
		addModel(10, "iSmart_main", "實體店面", "physicalMall", R.drawable.store_phisycal);
		addModel(11, "iSmart_main", "送餐服務", "mealMall", R.drawable.store_meal);
		addModel(12, "iSmart_main", "系列飲品", "drinkMall", R.drawable.store_drink);
		addModel(13, "iSmart_main", "日用商品", "dailyMall", R.drawable.store_daily);
		addModel(14, "iSmart_sub", "智農產銷", "agri", R.drawable.btn_vagetable);
		addModel(15, "iSmart_sub", "森田藥妝", "drjou", R.drawable.btn_drjou);
		addModel(16, "iSmart_sub", "化妝品", "makeup", R.drawable.btn_makeup);
		addModel(17, "iSmart_sub", "莫桑鑽", "diamond", R.drawable.btn_diamond);
		addModel(18, "iSmart_sub", "醫美專區", "beauty", R.drawable.btn_beauty);
		addModel(19, "iSmart_sub", "藝術精品", "art", R.drawable.btn_artwork);
		//前線媒體商城
		addModel(20, "mediaMall_main", "奇美食品", "media_mall1", R.drawable.menu_19);
		addModel(21, "mediaMall_main", "JT美髮沙龍", "media_mall2", R.drawable.menu_20);
		addModel(22, "mediaMall_main", "創意點心屋", "media_mall3", R.drawable.menu_21);
		addModel(23, "mediaMall_sub", "Acer電競", "media_service1", R.drawable.menu_22);
		addModel(24, "mediaMall_sub", "LG家電", "media_service2", R.drawable.menu_23);
		addModel(25, "mediaMall_sub", "清潔服務", "media_service3", R.drawable.menu_24);
		addModel(26, "mediaMall_sub", "保險服務", "media_service4", R.drawable.menu_25);
		addModel(27, "mediaMall_sub", "商品服務", "media_service5", R.drawable.menu_26);
		//健康商城
		addModel(30, "healthMall_main", "健康食品", "health_mall1", R.drawable.menu_27);
		addModel(31, "healthMall_main", "生活用品", "health_service1", R.drawable.menu_28);
		addModel(32, "healthMall_main", "輔具器材", "health_mall13", R.drawable.menu_29);
		addModel(33, "healthMall_sub", "美容保養", "health_mall2", R.drawable.menu_30);
		addModel(34, "healthMall_sub", "運動塑身", "health_service2", R.drawable.menu_31);
		addModel(35, "healthMall_sub", "嬰兒用品", "health_service3", R.drawable.menu_32);
		addModel(36, "healthMall_sub", "清潔用品", "health_service4", R.drawable.menu_33);
		addModel(37, "healthMall_sub", "送洗服務", "health_service5", R.drawable.menu_34);
		//智農產銷
		addModel(40, "agri_main", "苗栗青農", "agri_main1", R.drawable.footer_menu_01);
		addModel(41, "agri_main", "玉順紅棗", "agri_main2", R.drawable.footer_menu_02);
		addModel(42, "agri_main", "花卉雜糧", "agri_main3", R.drawable.footer_menu_03);
		addModel(43, "agri_sub", "溯源餐廳", "agri_sub0", R.drawable.footer_menu_11);
		// Reuses index 43: both entries stay in the agri_sub list, but modelMap keeps only this
		// one.
		addModel(43, "agri_sub", "產銷履歷", "agri_sub1", R.drawable.footer_menu_06);
		addModel(44, "agri_sub", "農業新聞", "agri_sub2", R.drawable.footer_menu_07);
		addModel(45, "agri_sub", "農業醫院", "agri_sub3", R.drawable.footer_menu_08);
		addModel(46, "agri_sub", "人才招募", "agri_sub4", R.drawable.footer_menu_09);
		addModel(47, "agri_sub", "文創故事", "agri_sub5", R.drawable.footer_menu_10);
		//智慧健康
		addModel(50, "wiseHealth_sub", "送餐服務", "wiseHealth_sub1", R.drawable.wisehealth_sub1);
		addModel(51, "wiseHealth_sub", "醫療計程車", "wiseHealth_sub2", R.drawable.wisehealth_sub2);
		addModel(52, "wiseHealth_sub", "每日檢測", "wiseHealth_sub3", R.drawable.wisehealth_sub3);
		addModel(53, "wiseHealth_sub", "衛教影片", "wiseHealth_sub4", R.drawable.wisehealth_sub4);
		addModel(54, "wiseHealth_sub", "食養資訊", "wiseHealth_sub5", R.drawable.wisehealth_sub5);
		addModel(55, "wiseHealth_sub", "線上診間", "wiseHealth_sub6", R.drawable.wisehealth_sub6);
		addModel(56, "wiseHealth_sub", "健康管理", "wiseHealth_sub7", R.drawable.wisehealth_sub7);
		addModel(57, "wiseHealth_sub", "人力媒合", "wiseHealth_sub8", R.drawable.wisehealth_sub8);
	}

	/**
	 * Appends one entry to its group list, creating the list on first use. The same JSONObject is
	 * registered in modelMap and modelNameMap, and in drawerList when mapKey contains homepage.
	 * Because the object is shared, an edit made through any of these views shows in all of them.
	 * image holds a drawable resource id as an int.
	 */
	private void addModel(int index,String mapKey, String modelName,String modelNameId, int image){
		List<JSONObject> list;
		if(modelMapList.containsKey(mapKey)){
			 list = modelMapList.get(mapKey);
		}else{
			 list =new ArrayList<>();
		}
		JSONObject obj=new JSONObject();
		try {
			obj.put("index", index);
			obj.put("mapKey", mapKey);
			obj.put("modelName", modelName);
			obj.put("modelNameId", modelNameId);
			obj.put("image", image);
			list.add(obj);
            modelMap.put(index, obj);
            modelNameMap.put(modelName, obj);
            if(mapKey.contains("homepage")){
                drawerList.add(obj);
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Putting back an existing list changes nothing, but a list created above is stored only
		// by this put.
		modelMapList.put(mapKey, list);

	}

	/**
	 * Returns the stored list itself, so a caller's changes alter the menu; an unknown key gets a
	 * new empty list, never null.
	 */
	public List<JSONObject> getModel(String mapKey){
		if(modelMapList.containsKey(mapKey)){
			return modelMapList.get(mapKey);
		}
		return new ArrayList<>();
	}

	/**
	 * shop
	 */
	private void initShop() {
		// Built once, from the constructor; setPlatform_level_type does not rebuild it.
		shopMapList = new HashMap<>();
		// The fixed literal does not contain HomeRehabi, so the else branch supplies the shops.
		if("tw.com.gartavan.app.scss19.taipei.HepingHospital".contains("HomeRehabi")){
			addShop(39, "輔具器材", "高城輔具","437");
			addShop(40, "輔具器材", "福樂多","438");
			addShop(41, "健康食品", "玉順農創莊園","432");
			addShop(42, "健康食品", "清月農場","434");
			addShop(43, "健康食品", "船倉文旦柚","435");
		}else{

		// Each mapKey is a category label matching a modelName from initModel, such as 送餐服務 at
		// index 11, so a menu entry's label finds its shops. The index is only stored in the
		// object and is not used for lookup; 34 and 37 are not used.
		addShop(0, "送餐服務", "鐵李記排骨","409");
		addShop(1, "送餐服務", "鐵路便當","410");
		addShop(2, "系列飲品", "CoCo都可","411");
		addShop(3, "系列飲品", "迷客夏milk","412");
		addShop(4, "系列飲品", "莫非米茶舖","413");
		addShop(5, "日用商品", "杏一","414");
		addShop(6, "日用商品", "維康","415");
		addShop(7, "智農產銷", "智農產銷","369");
		addShop(70, "苗栗青農", "公館青農","426");
		addShop(71, "玉順紅棗", "玉順紅棗","427");
		addShop(72, "花卉雜糧", "花卉雜糧","428");
		addShop(8, "森田藥妝", "森田藥妝","382");
		addShop(9, "化妝品", "洛莉雅 LOVEREA","381");
		addShop(10, "莫桑鑽", "莫桑鑽","366");
		addShop(11, "醫美專區", "醫美專區","371");
		addShop(12, "藝術精品", "藝術精品","373");
		addShop(13, "奇美食品", "奇美食品","401");
		addShop(14, "JT美髮沙龍", "JT美髮沙龍","402");
		addShop(15, "創意點心屋", "創意點心屋","403");
		addShop(16, "Acer電競", "Acer電競","404");
		addShop(17, "LG家電", "LG家電","405");
		addShop(18, "清潔服務", "清潔服務","406");
		addShop(19, "保險服務", "保險服務","407");
		addShop(20, "商品服務", "商品服務","408");
		addShop(21, "健康食品", "杏一", "416");
		addShop(22, "健康食品", "維康", "425");
		addShop(23, "健康食品", "中華國際", "374");
		addShop(24, "美容保養", "杏一", "417");
		addShop(25, "美容保養", "維康", "418");
		addShop(26, "輔具器材", "杏一", "419");
		addShop(27, "輔具器材", "維康", "420");
		addShop(28, "輔具器材", "必翔", "389");
		addShop(29, "輔具器材", "康揚", "390");

		// Shop ids can repeat across categories; for example, 414 and 415 appear under both 日用商品
		// and 生活用品.
		addShop(30, "生活用品", "杏一", "414");
		addShop(31, "生活用品", "維康", "415");
		addShop(32, "運動塑身", "迪卡儂", "379");
		addShop(33, "嬰兒用品", "嬰兒用品", "378");
		addShop(35, "清潔用品", "維康", "422");
		addShop(36, "送洗服務", "絲碧潔", "423");

		// Keyed by wiseHealth_sub1, which is the modelNameId of index 50 rather than a label, so
		// this list is found by that id.
		addShop(38, "wiseHealth_sub1", "送餐服務", "393");

		}


	}

    /**
     * Groups entries the same way as addModel, but the object goes only into shopMapList. shopId
     * is kept as a string, and a repeated mapKey appends to the existing list in call order.
     */
    private void addShop(int index, String mapKey, String shopName , String shopId){
        List<JSONObject> list;
        if(shopMapList.containsKey(mapKey)){
             list = shopMapList.get(mapKey);
        }else{
             list =new ArrayList<>();
        }
        JSONObject obj=new JSONObject();
        try {

            obj.put("index", index);
            obj.put("mapKey", mapKey);
            obj.put("shopName", shopName);
            obj.put("shopId", shopId);

            list.add(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		shopMapList.put(mapKey, list);

	}

    /**
     * Returns the stored list itself or, for an unknown key, a new empty list.
     */
    public List<JSONObject> getShop(String mapKey){
        if(shopMapList.containsKey(mapKey)){
            return shopMapList.get(mapKey);
        }
        return new ArrayList<>();
	}

	/**
	 * Same lookup as getShop: the argument is a category key, not a shop id.
	 */
	public List<JSONObject> getShopByid(String mapKey){
		if(shopMapList.containsKey(mapKey)){
			return shopMapList.get(mapKey);
		}
		return new ArrayList<>();
	}



    /**
     * Schedules the app's own launch intent through AlarmManager, then finishes this activity and
     * exits the process. The system holds the alarm, so the app starts again in a new process with
     * a fresh Globals.
     */
    public void restart(Activity act) {
        Intent mStartActivity = act.getPackageManager()
                .getLaunchIntentForPackage(act.getPackageName());
        // CLEAR_TASK together with NEW_TASK starts the relaunch in a new task, so the old activity
        // stack is not restored.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 combined with FLAG_ONE_SHOT gives a pending intent that can be sent only
        // once.
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(act.getApplication()
                .getBaseContext(), mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) act.getApplication().getBaseContext()
                .getSystemService(Context.ALARM_SERVICE);
        // A trigger time of 0 in RTC lies in the past, so the alarm fires as soon as it is set.
        mgr.set(AlarmManager.RTC, 0L, mPendingIntent);
        act.finish();
        // Exits with status 2 after finish, discarding all in-memory state, this singleton
        // included.
        System.exit(2);
    }

	/**
	 * Stores the level and rebuilds the menus at once, so the next getModel or getDrawerList call
	 * sees the new level; the earlier lists and maps are replaced, not edited.
	 */
	public void setPlatform_level_type(String level_type) {
		this.platform_level_type =level_type;
		initModel();
	}


	/**
	 * The order number, transaction id and amount are plain holders that other code sets and
	 * reads; nothing here checks or changes them.
	 */
	public String getOrderNumberId() {
		return OrderNumberId;
	}

	public void setOrderNumberId(String orderNumberId) {
		OrderNumberId = orderNumberId;
	}

	public String getLinetransactionId() {
		return LinetransactionId;
	}

	public void setLinetransactionId(String linetransactionId) {
		LinetransactionId = linetransactionId;
	}

	public String getLineamount() {
		return Lineamount;
	}

	public void setLineamount(String lineamount) {
		Lineamount = lineamount;
	}
}
