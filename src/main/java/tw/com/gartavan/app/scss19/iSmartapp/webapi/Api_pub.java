/*
 * Builds and sends requests to the app's server-side handlers. Each public method takes the
 * caller's string map and usually writes a "type" entry naming the server-side operation into it.
 * It then passes a label, a base address, a handler path and the map to one of the inherited
 * senders: CallWebApiISmart, CallWebApiOpenData or CallWebApiKingMed. Most methods take their base
 * address from the caller's cmodule argument. The payment, live-list and second shop-cart calls
 * read their base from setting instead, and the booking calls build theirs through kingMed. The
 * class keeps no state of its own, so calls can come in any order and results travel only through
 * the inherited callback machinery.
 */
package tw.com.gartavan.app.scss19.iSmartapp.webapi;

import java.util.HashMap;
import java.util.Map;

import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Common_WebApi;

/**
 * Every public method follows one of three shapes: put a type and send under cmodule; send to an
 * address taken from setting; or send through kingMed. Several pairs share a label:
 * getConsumeList/getConsumeListOnline, getshopcart/getshopcart2, writeLog/writeHomeServiceLog and
 * getFeedingDetail/getFeedingDetailAddClick. Any code that tells replies apart by label sees those
 * pairs as one. The "type" value is written into the caller's own map and overwrites any earlier
 * value. A map reused across calls therefore carries the type of the last call made with it.
 */
public class Api_pub extends Common_WebApi {

    /**
     * Nothing is stored here. The callback goes straight to Common_WebApi, so an instance is just
     * that callback plus the inherited send helpers.
     */
    public Api_pub(Callback_WebApi callback_webApi) {
        super(callback_webApi);
    }

    /** The KingMed API's address (the setting kingMedURLBase of assets/initial.json) followed by path. */
    private String kingMed(String path) {
        // Plain string concatenation with no separator added, so each caller supplies its own
        // trailing "/" or, for ConfirmBooking, "?". getTopScection passes "" and gets the base
        // alone. If the setting lookup returned null, Java concatenation would produce the text
        // "null" followed by path.
        return setting(mContext, "kingMedURLBase") + path;
    }
    /**
     * The caller's map is changed in place: "type" is put before the send. The map must therefore
     * be non-null and writable. A null map throws NullPointerException at put, and an unmodifiable
     * map can throw UnsupportedOperationException there. The same holds for every method in this
     * class that puts a key.
     */
    public  void  getConsumeList(String cmodule,Map<String,String> params){
        params.put("type","getConsumeList");
        CallWebApiISmart("getConsumeList",cmodule,"App.ashx",params);
    }
    /**
     * Sends the same type and the same label as getConsumeList. Only the handler differs,
     * AppNew.ashx instead of App.ashx, so a reply handler keyed on "getConsumeList" receives both.
     */
    public  void  getConsumeListOnline(String cmodule,Map<String,String> params){
        params.put("type","getConsumeList");
        CallWebApiISmart("getConsumeList",cmodule,"AppNew.ashx",params);
    }
    /**
     * One of the calls routed to AppNew.ashx, together with getConsumeListOnline, getOrderInfo,
     * onlineConsume and WXPayCompleted.
     */
    public void  getOrderList(String cmodule,Map<String,String> params){
        params.put("type","getOrderList");
        CallWebApiISmart("getOrderList",cmodule,"AppNew.ashx",params);
    }

    /**
     * Type and label both use the capitalised "GetOrderInfo", unlike getOrderList just above. Copy
     * each string exactly rather than deriving it from the method name.
     */
    public void  getOrderInfo(String cmodule,Map<String,String> params){
        params.put("type","GetOrderInfo");
        CallWebApiISmart("GetOrderInfo",cmodule,"AppNew.ashx",params);
    }
    /**
     * The type "add" is also sent by add() and addfriend(), each to a different handler. Here the
     * handler path, not the type, is what separates this request from those.
     */
    public void  insertMsg(String cmodule,Map<String,String> params){
        params.put("type","add");
        CallWebApiISmart("insertMsg",cmodule,"manageAPP/Contact.ashx",params);
    }
    /**
     * The four log methods share recuperateAPP/recuperate.ashx. Only the type suffix tells them
     * apart in the request: add_1 here, add_2 physiotherapy, add_3 functional therapy, add_4
     * language therapy. Changing a suffix changes which of them the server receives.
     */
    public void  recuperateLog(String cmodule,Map<String,String> params){
        params.put("type","add_1");
        CallWebApiISmart("recuperateLog",cmodule,"recuperateAPP/recuperate.ashx",params);
    }
    public void  physiotherapyLog(String cmodule,Map<String,String> params){
        params.put("type","add_2");
        CallWebApiISmart("physiotherapyLog",cmodule,"recuperateAPP/recuperate.ashx",params);
    }
    public void  functionalTherapyLog(String cmodule,Map<String,String> params){
        params.put("type","add_3");
        CallWebApiISmart("functionalTherapyLog",cmodule,"recuperateAPP/recuperate.ashx",params);
    }
    public void  languageTherapyLog(String cmodule,Map<String,String> params){
        params.put("type","add_4");
        CallWebApiISmart("languageTherapyLog",cmodule,"recuperateAPP/recuperate.ashx",params);
    }
    /**
     * The map holds only strings, so any photo content must already be encoded as string values in
     * params before this call.
     */
    public void  upLoadPhoto(String cmodule,Map<String,String> params){
        params.put("type","upLoadPhoto");
        CallWebApiISmart("upLoadPhoto",cmodule,"App.ashx",params);
    }

    // Sends the caller's ID number and birth date with the schedule request
    public void  getSchedule(String cmodule,Map<String,String> params){
        // Nothing is added here except the type. The request carries exactly what the caller put
        // in params, sent to GetScheduleItem.ashx.
        params.put("type","getSchedule");
        CallWebApiISmart("getSchedule",cmodule,"GetScheduleItem.ashx",params);
    }
    /**
     * First of four calls to Hospital.ashx: getUser, getUserOrAccountFamily, getNurseUser and
     * getFamilyUser. Each differs only in its type and label.
     */
    public void  getUser(String cmodule,Map<String,String> params){
        params.put("type","getUser");
        CallWebApiISmart("getUser",cmodule,"Hospital.ashx",params);
    }
    public void  getUserOrAccountFamily(String cmodule,Map<String,String> params){
        params.put("type","getUserOrAccountFamily");
        CallWebApiISmart("getUserOrAccountFamily",cmodule,"Hospital.ashx",params);
    }
    public void  getNurseUser(String cmodule,Map<String,String> params){
        // The type sent is "getUserOrDoctor" while the label stays "getNurseUser". The label
        // follows the method, and the type is whatever the handler expects.
        params.put("type","getUserOrDoctor");
        CallWebApiISmart("getNurseUser",cmodule,"Hospital.ashx",params);
    }
    public void  getFamilyUser(String cmodule,Map<String,String> params){
        params.put("type","getUserFamily");
        // The label is "getUserFamily", matching the type rather than the method name
        // getFamilyUser.
        CallWebApiISmart("getUserFamily",cmodule,"Hospital.ashx",params);
    }
    public void  getUserId(String cmodule,Map<String,String> params){
        params.put("type","getUserId");
        CallWebApiISmart("getUserId",cmodule,"App.ashx",params);
    }
    public void  registerApp(String cmodule,Map<String,String> params){
        // The type sent is "registr" and the label is "register". These two differ from each other
        // and from the method name, so a text search for one will not find the others.
        params.put("type","registr");
        CallWebApiISmart("register",cmodule,"careSystemAPP/zrBasicInformation.ashx",params);
    }
    public void  sendSmsCode(String cmodule,Map<String,String> params){
        // sendSmsCode and setUserPwd both go to App.ashx. This class keeps nothing between them,
        // so any value linking the two steps must travel in the caller's params.
        params.put("type","sendSmsCode");
        CallWebApiISmart("sendSmsCode",cmodule,"App.ashx",params);
    }
    public void  setUserPwd(String cmodule,Map<String,String> params){
        params.put("type","setUserPwd");
        CallWebApiISmart("setUserPwd",cmodule,"App.ashx",params);
    }
    public void getSheng(String cmodule,Map<String,String> params){
        // getSheng, getShi and getQu are three separate App.ashx requests with matching type and
        // label. No selection is remembered between them here, so the caller carries any chosen
        // level into the next request's params.
        params.put("type","getSheng");
        CallWebApiISmart("getSheng",cmodule,"App.ashx",params);
    }
    public void getShi(String cmodule,Map<String,String> params){
        params.put("type","getShi");
        CallWebApiISmart("getShi",cmodule,"App.ashx",params);
    }
    public void getQu(String cmodule,Map<String,String> params){
        params.put("type","getQu");
        CallWebApiISmart("getQu",cmodule,"App.ashx",params);
    }
    public void getMarquee(String cmodule,Map<String,String> params){
        params.put("type","getMarquee");
        CallWebApiISmart("getMarquee",cmodule,"App.ashx",params);
    }
    public void getMarquee2(String cmodule,Map<String,String> params){
        // Uses the generic type "query" on manageAPP/marquee.ashx, unlike getMarquee's App.ashx.
        // The same "query" type is also sent by getFilm, queryfriend and getFeedingLib, each to
        // its own handler.
        params.put("type","query");
        CallWebApiISmart("getMarquee2",cmodule,"manageAPP/marquee.ashx",params);
    }
    public void getSlider(String cmodule,Map<String,String> params){
        params.put("type","getSlider");
        CallWebApiISmart("getSlider",cmodule,"App.ashx",params);
    }
    public void queryInformationList(String cmodule,Map<String,String> params){
        // First of the careSystemAPP/ylyy.ashx calls. The type always equals the label; the others
        // are the call-result, surgical, diagnose and nursing lists below, plus queryCallTypeList
        // and addCallRes further down.
        params.put("type","queryInformationList");
        CallWebApiISmart("queryInformationList",cmodule,"careSystemAPP/ylyy.ashx",params);
    }
    public void queryCallResList0(String cmodule,Map<String,String> params){
        params.put("type","queryCallResList0");
        CallWebApiISmart("queryCallResList0",cmodule,"careSystemAPP/ylyy.ashx",params);
    }
    public void editCallRes(String cmodule,Map<String,String> params){
        params.put("type","editCallRes");
        CallWebApiISmart("editCallRes",cmodule,"careSystemAPP/ylyy.ashx",params);
    }
    public void querySurgicalList(String cmodule,Map<String,String> params){
        params.put("type","querySurgicalList");
        CallWebApiISmart("querySurgicalList",cmodule,"careSystemAPP/ylyy.ashx",params);
    }
    public void queryDiagnoseList(String cmodule,Map<String,String> params){
        params.put("type","queryDiagnoseList");
        CallWebApiISmart("queryDiagnoseList",cmodule,"careSystemAPP/ylyy.ashx",params);
    }
    public void queryCallResList2(String cmodule,Map<String,String> params){
        params.put("type","queryCallResList2");
        CallWebApiISmart("queryCallResList2",cmodule,"careSystemAPP/ylyy.ashx",params);
    }

    public void queryNursingList(String cmodule,Map<String,String> params){
        params.put("type","queryNursingList");
        CallWebApiISmart("queryNursingList",cmodule,"careSystemAPP/ylyy.ashx",params);
    }
    public void queryPhysicalTypeList(String cmodule,Map<String,String> params){
        // First of the careSystemAPP/zrfj.ashx calls, the largest group in this class. The handler
        // path is shared, and the type string alone selects the operation.
        params.put("type","queryPhysicalTypeList");
        CallWebApiISmart("queryPhysicalTypeList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryPhysicalList(String cmodule,Map<String,String> params){
        params.put("type","queryPhysicalList");
        CallWebApiISmart("queryPhysicalList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void querySurveySuggestsList(String cmodule,Map<String,String> params){
        params.put("type","querySurveySuggestsList");
        CallWebApiISmart("querySurveySuggestsList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void addSuggestionList(String cmodule,Map<String,String> params){
        params.put("type","addSuggestionList");
        CallWebApiISmart("addSuggestionList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void getShopBigClass(String cmodule,Map<String,String> params){
        // First of the ShopNew.ashx calls. getShopList2 below uses the same naming but goes to
        // App.ashx instead.
        params.put("type","getShopBigClass");
        CallWebApiISmart("getShopBigClass",cmodule,"ShopNew.ashx",params);
    }
    public void getFilm(String cmodule,Map<String,String> params){
        params.put("type","query");
        CallWebApiISmart("getFilm",cmodule,"manageAPP/film.ashx",params);
    }
    public void getShopList(String cmodule,Map<String,String> params){
        params.put("type","getShopList");
        CallWebApiISmart("getShopList",cmodule,"ShopNew.ashx",params);
    }
    public void getShopList2(String cmodule,Map<String,String> params){
        params.put("type","getShopList2");
        CallWebApiISmart("getShopList2",cmodule,"App.ashx",params);
    }
    public void getShopListSearch(String cmodule,Map<String,String> params){
        params.put("type","getShopListSearch");
        CallWebApiISmart("getShopListSearch",cmodule,"ShopNew.ashx",params);
    }
    public void getShopInfo(String cmodule,Map<String,String> params){
        params.put("type","getShopInfo");
        CallWebApiISmart("getShopInfo",cmodule,"ShopNew.ashx",params);
    }
    public void getLiveListByYueNaID(String cmodule,Map<String,String> params)
    {
        // Ignores cmodule and adds no type. The whole address, the liveURLBase setting plus
        // "api/getLiveListByYueNaID", is passed as the base with an empty path. params reaches the
        // sender untouched, including when it is null.
        CallWebApiISmart("getLiveListByYueNaID",setting(mContext, "liveURLBase") + "api/getLiveListByYueNaID","",params);
    }
    public void getShopCustomType(String cmodule,Map<String,String> params){
        params.put("type","GetShopCustomType");
        CallWebApiISmart("GetShopCustomType",cmodule,"ShopNew.ashx",params);
    }
    public void getProductList(String cmodule,Map<String,String> params){
        params.put("type","GetProductList");
        CallWebApiISmart("GetProductList",cmodule,"ShopNew.ashx",params);
    }
    public void getShopListArgi(String cmodule,Map<String,String> params){
        // Besides the type "getShopList3", which differs from the label "getShopListArgi", a fixed
        // smallclass_id of "74" is put into the map. It replaces any smallclass_id the caller set.
        params.put("type","getShopList3");
        params.put("smallclass_id","74");
        CallWebApiISmart("getShopListArgi",cmodule,"app.ashx",params);
    }
    public void getShopProductList(String cmodule,Map<String,String> params){
        params.put("type","GetShopProductList");
        CallWebApiISmart("GetShopProductList",cmodule,"ShopNew.ashx",params);
    }
    public void getShopTypeProductList(String cmodule,Map<String,String> params){
        params.put("type","GetShopTypeProductList");
        CallWebApiISmart("GetShopTypeProductList",cmodule,"ShopNew.ashx",params);
    }
    public void shop(String methodName,String cmodule,Map<String,String> params){
        params.put("type","shop");
        // The caller chooses the label through methodName, so different screens can issue the same
        // "shop" search on tba-webapi/search and still receive it under their own labels.
        CallWebApiISmart(methodName,cmodule,"tba-webapi/search",params);
    }
    public void productcategory(String cmodule,Map<String,String> params){
        // Shares tba-webapi/search with shop(). The type "productcategory" is the only thing in
        // the request that separates the two.
        params.put("type","productcategory");
        CallWebApiISmart("productcategory",cmodule,"tba-webapi/search",params);
    }
    public void getproduct(String cmodule,Map<String,String> params){
        // First of the tba-webapi/product calls: getproduct, addshopcart, getshopcart and
        // changeshopcart. Each is distinguished only by its type.
        params.put("type","getproduct");
        CallWebApiISmart("getproduct",cmodule,"tba-webapi/product",params);
    }
    public void getProductInfo(String cmodule,Map<String,String> params){
        params.put("type","GetProductInfo");
        CallWebApiISmart("GetProductInfo",cmodule,"ShopNew.ashx",params);
    }

    public void addshopcart(String cmodule,Map<String,String> params){
        params.put("type","addshopcart");
        CallWebApiISmart("addshopcart",cmodule,"tba-webapi/product",params);
    }
    public void shopCarSave(String cmodule,Map<String,String> params){
        params.put("type","ShopCarSave");
        CallWebApiISmart("ShopCarSave",cmodule,"ShopNew.ashx",params);
    }

    public void getshopcart(String cmodule,Map<String,String> params){
        params.put("type","getshopcart");
        CallWebApiISmart("getshopcart",cmodule,"tba-webapi/product",params);
    }
    public void getshopcart2(String cmodule,Map<String,String> params){
        params.put("type","getshopcart");
        // Same type, label and path as getshopcart. The base comes from the shopCartURLBase
        // setting instead of cmodule, which is ignored here.
        CallWebApiISmart("getshopcart",setting(mContext, "shopCartURLBase"),"tba-webapi/product",params);
    }
    public void getShopCar(String cmodule,Map<String,String> params){
        params.put("type","GetShopCar");
        CallWebApiISmart("GetShopCar",cmodule,"ShopNew.ashx",params);
    }
    public void changeshopcart(String cmodule,Map<String,String> params){
        params.put("type","changeshopcart");
        CallWebApiISmart("changeshopcart",cmodule,"tba-webapi/product",params);
    }

    public void getShop(String cmodule,Map<String,String> params) {
        // Sends the type "shop" like shop(), but to tba-webapi/shop with the fixed label
        // "getShop".
        params.put("type", "shop");
        CallWebApiISmart("getShop", cmodule, "tba-webapi/shop", params);
    }
    public void onlineConsume(String cmodule,Map<String,String> params) {
        params.put("type", "onlineConsume");
        CallWebApiISmart("onlineConsume", cmodule, "AppNew.ashx", params);
    }
    public void WXPayCompleted(String cmodule,Map<String,String> params)
    {
        // Another AppNew.ashx call. Whatever payment result the server needs must already be in
        // params as strings.
        params.put("type", "WXPayCompleted");
        CallWebApiISmart("WXPayCompleted", cmodule, "AppNew.ashx", params);
    }
    public void generateOrder(String cmodule,Map<String,String> params){
        // generateOrder and orderPayComplete both go to App.ashx with types equal to their labels.
        params.put("type","generateOrder");
        CallWebApiISmart("generateOrder",cmodule,"App.ashx",params);
    }
    public void orderPayComplete(String cmodule,Map<String,String> params){
        params.put("type","orderPayComplete");
        CallWebApiISmart("orderPayComplete",cmodule,"App.ashx",params);
    }
    public void streetPay(Map<String,String> params){
        // Takes no cmodule and adds no type, so the map goes out exactly as the caller built it.
        // The base is the payURLBase setting, and the handler path is passed separately.
        CallWebApiISmart("streetPay",setting(mContext, "payURLBase"),"jieKouZhiFu/EntryAPI.ashx",params);
    }
    public void streetPayQuery(Map<String,String> params){
        // Unlike streetPay, the base and handler are joined here. The sender receives the whole
        // address as its base argument and "" as the path.
        CallWebApiISmart("streetPayQuery",setting(mContext, "payURLBase") + "jieKouZhiFu/InquiryAPI.ashx","",params);
    }
    public void linePay(Map<String,String> params){
        // Same split form as streetPay: payURLBase as base and "LIENPay/reserveAPI.ashx" as path,
        // with no type added.
        CallWebApiISmart("linePay",setting(mContext, "payURLBase"),"LIENPay/reserveAPI.ashx",params);
    }
    public void linePayConfirm(Map<String,String> params){
        // Same joined form as streetPayQuery: the full confirm address as base and an empty path.
        CallWebApiISmart("linePayConfirm",setting(mContext, "payURLBase") + "LIENPay/confirmAPI.ashx","",params);
    }
    public void add(String cmodule,Map<String,String> params){
        // add() and deleteUser() share careSystemAPP/user.ashx, using the types "add" and
        // "delete".
        params.put("type","add");
        CallWebApiISmart("add",cmodule,"careSystemAPP/user.ashx",params);
    }
    public void deleteUser(String cmodule,Map<String,String> params){
        params.put("type","delete");
        CallWebApiISmart("deleteUser",cmodule,"careSystemAPP/user.ashx",params);
    }
    public void queryuser(String cmodule,Map<String,String> params){
        // The label "queryuser" goes with the type "queryInformation" on zrfj.ashx.
        params.put("type","queryInformation");
        CallWebApiISmart("queryuser",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryRecordList(String cmodule,Map<String,String> params){
        params.put("type","queryRecordList");
        CallWebApiISmart("queryRecordList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryfriend(String cmodule,Map<String,String> params){
        // The three friend calls share careSystemAPP/friend.ashx with the generic types "query",
        // "add" and "delete".
        params.put("type","query");
        CallWebApiISmart("queryfriend",cmodule,"careSystemAPP/friend.ashx",params);
    }
    public void addfriend(String cmodule,Map<String,String> params){
        params.put("type","add");
        CallWebApiISmart("addfriend",cmodule,"careSystemAPP/friend.ashx",params);
    }
    public void  deletefriend(String cmodule,Map<String,String> params){
        params.put("type","delete");
        CallWebApiISmart("deletefriend",cmodule,"careSystemAPP/friend.ashx",params);
    }
    public void insertMeasure(String cmodule,Map<String,String> params){
        // insertMeasure and getMeasure send the same handler path and add no type. Only their
        // labels and whatever the caller put in params separate them.
        CallWebApiISmart("insertMeasure",cmodule,"careSystemAPP/healthInspection.ashx",params);
    }
    public void getMeasure(String cmodule,Map<String,String> params){
        CallWebApiISmart("getMeasure",cmodule,"careSystemAPP/healthInspection.ashx",params);
    }
    public void getHealthyMovieLib(String cmodule,Map<String,String> params){
        // The video library and video list both go to zrfj.ashx. Their types,
        // "queryHealthVideoClassList" and "queryHealthVideoList", differ from their labels.
        params.put("type","queryHealthVideoClassList");
        CallWebApiISmart("getHealthyMovieLib",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void getHealthyMovie(String cmodule,Map<String,String> params){
        params.put("type","queryHealthVideoList");
        CallWebApiISmart("getHealthyMovie",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryPrescriptionList(String cmodule,Map<String,String> params){
        params.put("type","queryPrescriptionList");
        // queryType is forced to "1" after the type is set, replacing any queryType the caller
        // supplied.
        params.put("queryType","1");
        CallWebApiISmart("queryPrescriptionList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryWoundList(String cmodule,Map<String,String> params){
        // The wound calls (list, add, info) share zrfj.ashx, with types equal to their labels.
        params.put("type","queryWoundList");
        CallWebApiISmart("queryWoundList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void addWound(String cmodule,Map<String,String> params){
        params.put("type","addWound");
        CallWebApiISmart("addWound",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryWoundInfo(String cmodule,Map<String,String> params){
        params.put("type","queryWoundInfo");
        CallWebApiISmart("queryWoundInfo",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void addFood(String cmodule,Map<String,String> params){
        params.put("type","addFood");
        CallWebApiISmart("addFood",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryCureList(String cmodule,Map<String,String> params){
        params.put("type","queryCureList");
        CallWebApiISmart("queryCureList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void addRelationship(String cmodule,Map<String,String> params){
        // The relationship add/list/delete calls and addForward all send their own type to
        // zrfj.ashx.
        params.put("type","addRelationship");
        CallWebApiISmart("addRelationship",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryRelationshipList(String cmodule,Map<String,String> params){
        params.put("type","queryRelationshipList");
        CallWebApiISmart("queryRelationshipList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void deleteRelationship(String cmodule,Map<String,String> params){
        params.put("type","deleteRelationship");
        CallWebApiISmart("deleteRelationship",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void addForward(String cmodule,Map<String,String> params){
        params.put("type","addForward");
        CallWebApiISmart("addForward",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryCallTypeList(String cmodule,Map<String,String> params){
        params.put("type","queryCallTypeList");
        CallWebApiISmart("queryCallTypeList",cmodule,"careSystemAPP/ylyy.ashx",params);
    }
    public void addCallRes(String cmodule,Map<String,String> params){
        params.put("type","addCallRes");
        CallWebApiISmart("addCallRes",cmodule,"careSystemAPP/ylyy.ashx",params);
    }
    public void queryInsulinList(String cmodule,Map<String,String> params){
        // The insulin, insulin-type and brand-type lists and addInsulin all share zrfj.ashx, with
        // types equal to their labels.
        params.put("type","queryInsulinList");
        CallWebApiISmart("queryInsulinList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryInsulinTypeList(String cmodule,Map<String,String> params){
        params.put("type","queryInsulinTypeList");
        CallWebApiISmart("queryInsulinTypeList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryBrandTypeList(String cmodule,Map<String,String> params){
        params.put("type","queryBrandTypeList");
        CallWebApiISmart("queryBrandTypeList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void addInsulin(String cmodule,Map<String,String> params){
        params.put("type","addInsulin");
        CallWebApiISmart("addInsulin",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void addPlasmaGlucose(String cmodule,Map<String,String> params){
        // Plasma-glucose add/list and the dining-time query/add/edit calls follow the same
        // zrfj.ashx pattern.
        params.put("type","addPlasmaGlucose");
        CallWebApiISmart("addPlasmaGlucose",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryPlasmaGlucoseList(String cmodule,Map<String,String> params){
        params.put("type","queryPlasmaGlucoseList");
        CallWebApiISmart("queryPlasmaGlucoseList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryDiningTimeList(String cmodule,Map<String,String> params){
        params.put("type","queryDiningTimeList");
        CallWebApiISmart("queryDiningTimeList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void addDiningTime(String cmodule,Map<String,String> params){
        params.put("type","addDiningTime");
        CallWebApiISmart("addDiningTime",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void editDiningTime(String cmodule,Map<String,String> params){
        params.put("type","editDiningTime");
        CallWebApiISmart("editDiningTime",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void addBlutdruck(String cmodule,Map<String,String> params){
        params.put("type","addBlutdruck");
        CallWebApiISmart("addBlutdruck",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryBlutdruckList(String cmodule,Map<String,String> params){
        params.put("type","queryBlutdruckList");
        CallWebApiISmart("queryBlutdruckList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void addWeight(String cmodule,Map<String,String> params){
        params.put("type","addWeight");
        CallWebApiISmart("addWeight",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryWeightList(String cmodule,Map<String,String> params){
        params.put("type","queryWeightList");
        CallWebApiISmart("queryWeightList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryDoctorInfo(String cmodule,Map<String,String> params){
        // The doctor-info, division-list, medical-info and suggestion-list queries follow the same
        // zrfj.ashx pattern.
        params.put("type","queryDoctorInfo");
        CallWebApiISmart("queryDoctorInfo",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryDivisionList(String cmodule,Map<String,String> params){
        params.put("type","queryDivisionList");
        CallWebApiISmart("queryDivisionList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryMedicalInfo(String cmodule,Map<String,String> params){
        params.put("type","queryMedicalInfo");
        CallWebApiISmart("queryMedicalInfo",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void querySuggestList(String cmodule,Map<String,String> params){
        params.put("type","querySuggestList");
        CallWebApiISmart("querySuggestList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryQuestionAnswerList(String cmodule,Map<String,String> params){
        // The question-answer and consult calls, including addConsult, complete the zrfj.ashx
        // group.
        params.put("type","queryQuestionAnswerList");
        CallWebApiISmart("queryQuestionAnswerList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryQuestionAnswerInfo(String cmodule,Map<String,String> params){
        params.put("type","queryQuestionAnswerInfo");
        CallWebApiISmart("queryQuestionAnswerInfo",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void queryConsultList(String cmodule,Map<String,String> params){
        params.put("type","queryConsultList");
        CallWebApiISmart("queryConsultList",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void addConsult(String cmodule,Map<String,String> params){
        params.put("type","addConsult");
        CallWebApiISmart("addConsult",cmodule,"careSystemAPP/zrfj.ashx",params);
    }
    public void getFeedingLib(String cmodule,Map<String,String> params){
        // careSystemAPP/feeding.ashx is driven by the generic types "query", "queryList" and
        // "queryInfo", one per method in this order.
        params.put("type","query");
        CallWebApiISmart("getFeedingLib",cmodule,"careSystemAPP/feeding.ashx",params);
    }
    public void getFeeding(String cmodule,Map<String,String> params){
        params.put("type","queryList");
        CallWebApiISmart("getFeeding",cmodule,"careSystemAPP/feeding.ashx",params);
    }
    public void getFeedingDetail(String cmodule,Map<String,String> params){
        params.put("type","queryInfo");
        CallWebApiISmart("getFeedingDetail",cmodule,"careSystemAPP/feeding.ashx",params);
    }
    public void getFeedingDetailAddClick(String cmodule,Map<String,String> params){
        // Sends "queryInfo2" but reuses the label "getFeedingDetail". The type is the only
        // difference from getFeedingDetail in what this class sends.
        params.put("type","queryInfo2");
        CallWebApiISmart("getFeedingDetail",cmodule,"careSystemAPP/feeding.ashx",params);
    }
    public void  getTrainingCourse(String cmodule,Map<String,String> params){
        // The two training-course calls use the generic types "queryList" and "queryInfo" on
        // careSystemAPP/trainingcourse.ashx.
        params.put("type","queryList");
        CallWebApiISmart("getTrainingCourse",cmodule,"careSystemAPP/trainingcourse.ashx",params);
    }
    public void getTrainingCourseInfo(String cmodule,Map<String,String> params){
        params.put("type","queryInfo");
        CallWebApiISmart("getTrainingCourseInfo",cmodule,"careSystemAPP/trainingcourse.ashx",params);
    }
    public void updateAddress(String cmodule,Map<String,String> params){
        // An App.ashx call whose type matches its label; the address fields come entirely from
        // params.
        params.put("type","updateAddress");
        CallWebApiISmart("updateAddress",cmodule,"App.ashx",params);
    }
    public void healthRecordToTime(String cmodule,Map<String,String> params){
        // healthRecordToTime and signlife set explicit types on
        // careSystemAPP/healthInspection.ashx, unlike insertMeasure and getMeasure on the same
        // handler.
        params.put("type","healthRecordToTime");
        CallWebApiISmart("healthRecordToTime",cmodule,"careSystemAPP/healthInspection.ashx",params);
    }
    public void signlife(String cmodule,Map<String,String> params){
        params.put("type","signlife");
        CallWebApiISmart("signlife",cmodule,"careSystemAPP/healthInspection.ashx",params);
    }
    public void writeLog(String cmodule,Map<String,String> params){
        params.put("type","writeLog");
        CallWebApiISmart("writeLog",cmodule,"/App.ashx",params);
    }
    public void writeHomeServiceLog(String cmodule,Map<String,String> params){
        // Sends the type "writeHomeServiceLog" under the label "writeLog" to the same path as
        // writeLog. The type is the only difference between the two.
        params.put("type","writeHomeServiceLog");
        CallWebApiISmart("writeLog",cmodule,"/App.ashx",params);
    }
    public void getAgriNews(String cmodule,Map<String,String> params){
        // The only method using CallWebApiOpenData. No type is added, so params goes to the .aspx
        // path as given.
        CallWebApiOpenData("getAgriNews",cmodule,"Service/OpenData/Agriculturalnews_agriRss.aspx",params);
    }
    public void getInstructions(String cmodule,Map<String,String> params){
        // The Instructions and Ny_hospital handlers both use the type pair "menu" and "info", one
        // method for each.
        params.put("type","menu");
        CallWebApiISmart("getInstructions",cmodule,"/careSystemAPP/Instructions.ashx",params);
    }
    public void getInstructionsInfo(String cmodule,Map<String,String> params){
        params.put("type","info");
        CallWebApiISmart("getInstructionsInfo",cmodule,"/careSystemAPP/Instructions.ashx",params);
    }
    public void getNy_hospital(String cmodule,Map<String,String> params){
        params.put("type","menu");
        CallWebApiISmart("getNy_hospital",cmodule,"careSystemAPP/Ny_hospital.ashx",params);
    }
    public void getNy_hospitalInfo(String cmodule,Map<String,String> params){
        params.put("type","info");
        CallWebApiISmart("getNy_hospitalInfo",cmodule,"careSystemAPP/Ny_hospital.ashx",params);
    }
    public void getMenuQu(String cmodule,Map<String,String> params){
        // careSystemAPP/Ny_recruit.ashx takes six types: menuQu, menuJobtype, listJobtype, listQu,
        // listAccount and info. The label is always the method name.
        params.put("type","menuQu");
        CallWebApiISmart("getMenuQu",cmodule,"careSystemAPP/Ny_recruit.ashx",params);
    }
    public void getMenuJobtype(String cmodule,Map<String,String> params){
        params.put("type","menuJobtype");
        CallWebApiISmart("getMenuJobtype",cmodule,"careSystemAPP/Ny_recruit.ashx",params);
    }
    public void getListJobtype(String cmodule,Map<String,String> params){
        params.put("type","listJobtype");
        CallWebApiISmart("getListJobtype",cmodule,"careSystemAPP/Ny_recruit.ashx",params);
    }
    public void getListQu(String cmodule,Map<String,String> params){
        params.put("type","listQu");
        CallWebApiISmart("getListQu",cmodule,"careSystemAPP/Ny_recruit.ashx",params);
    }
    public void getListAccount(String cmodule,Map<String,String> params){
        params.put("type","listAccount");
        CallWebApiISmart("getListAccount",cmodule,"careSystemAPP/Ny_recruit.ashx",params);
    }
    public void getInfo(String cmodule,Map<String,String> params){
        params.put("type","info");
        CallWebApiISmart("getInfo",cmodule,"careSystemAPP/Ny_recruit.ashx",params);
    }
    public void getNy_storyMenu(String cmodule,Map<String,String> params){
        // careSystemAPP/Ny_story.ashx uses the type triple "menu", "list" and "info".
        params.put("type","menu");
        CallWebApiISmart("getNy_storyMenu",cmodule,"careSystemAPP/Ny_story.ashx",params);
    }
    public void getNy_storyList(String cmodule,Map<String,String> params){
        params.put("type","list");
        CallWebApiISmart("getNy_storyList",cmodule,"careSystemAPP/Ny_story.ashx",params);
    }
    public void getNy_storyInfo(String cmodule,Map<String,String> params){
        params.put("type","info");
        CallWebApiISmart("getNy_storyInfo",cmodule,"careSystemAPP/Ny_story.ashx",params);
    }
    public void getactivityRecord(String cmodule,Map<String,String> params){
        // The jkgl.ashx calls send "activityRecord", "queryLS" and "editTarget" under their own
        // labels.
        params.put("type","activityRecord");
        CallWebApiISmart("getactivityRecord",cmodule,"careSystemAPP/jkgl.ashx",params);
    }
    public void getqueryLS(String cmodule,Map<String,String> params){
        params.put("type","queryLS");
        CallWebApiISmart("getqueryLS",cmodule,"careSystemAPP/jkgl.ashx",params);
    }
    public void editTarget(String cmodule,Map<String,String> params){
        params.put("type","editTarget");
        CallWebApiISmart("editTarget",cmodule,"careSystemAPP/jkgl.ashx",params);
    }
    public void getClinicInGroup(String subPath,Map<String,String> params) {
        // From here on, the calls take subPath instead of cmodule and add no type. Each passes a
        // kingMed prefix as the base and the caller's subPath as the path. For example,
        // getDoctorList sends the kingMedURLBase value plus "HospDoctorList/", followed by
        // subPath.
        CallWebApiKingMed("getClinicInGroup",kingMed("MGRowid/"),subPath,params);
    }
    public void getDoctorList(String subPath,Map<String,String> params){
        CallWebApiKingMed("getDoctorList",kingMed("HospDoctorList/"),subPath,params);
    }
    public void getNumber(String subPath,Map<String,String> params){
        CallWebApiKingMed("getNumber",kingMed("ClinicHospID/"),subPath,params);
    }
    public void getTimeTableByClinic(String subPath,Map<String,String> params){
        CallWebApiKingMed("getTimeTableByClinic",kingMed("ClinicShift/"),subPath,params);
    }
    public void getTimeTable(String subPath,Map<String,String> params){

        // The time-table lookup uses the prefix "HospDoctorTimeList/". getTimeTableByClinic uses
        // "ClinicShift/" instead.
        CallWebApiKingMed("getTimeTable",kingMed("HospDoctorTimeList/"),subPath,params);
    }
    public void getTopScection(String subPath,Map<String,String> params){
        // kingMed("") returns the base unchanged, so this call's address is the base followed
        // directly by subPath.
        CallWebApiKingMed("getTopScection",kingMed(""),subPath,params);
    }
    public void getSubScection(String subPath,Map<String,String> params){
        CallWebApiKingMed("getSubScection",kingMed("ClinicDepart/"),subPath,params);
    }
    public void getDoctorListBySectioinId(String subPath,Map<String,String> params){
        // Same pattern, with the prefix "DoctorClinicDeptCode/". The subPath supplies the segment
        // after it.
        CallWebApiKingMed("getDoctorListBySectioinId",kingMed("DoctorClinicDeptCode/"),subPath,params);
    }
    public void getDoctorDetail(String subPath,Map<String,String> params){
        CallWebApiKingMed("getDoctorDetail",kingMed("DoctorID/"),subPath,params);
    }
    public void getBookingNum(String subPath,Map<String,String> params){
        CallWebApiKingMed("getBookingNum",kingMed("ReactNextNumber/"),subPath,params);
    }
    public void ConfirmBooking(String subPath,Map<String,String> params){
        // The only prefix ending in "?" rather than "/", so whatever follows it in the final
        // address comes after that "?".
        CallWebApiKingMed("ConfirmBooking",kingMed("PutAppointment?"),subPath,params);
    }
}
