/*
 * Wraps each scss web service endpoint in one method that forwards to CallWebApi of Common_WebApi.
 * Each call passes a label equal to the method name, the caller's token, a relative service path
 * and a JSON body. Paths end in select, insert, update or delete, and several methods share a
 * resource with a different final segment. client_login, reginfo_sync and token_verify also pass
 * an apiName and are the only calls whose paths are not on scss-server. Because requests go
 * through the base class, no method here returns data.
 */
package tw.com.gartavan.app.scss19.iSmartapp.webapi;

import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Common_WebApi;

public class Api_scss extends Common_WebApi {

    private String url;

    /**
     * Passes the callback object to Common_WebApi, through which every request in this class is
     * issued.
     */
    public Api_scss(Callback_WebApi Interface) {
        super(Interface);
    }

    /*
     * 使用者登入 <br>
     * URL：scss-client/service/scss/webapi/token_by_caindex/select<br>
     */
    public void client_login(String token, JSONObject obj, String apiName) {
        // Five-argument form of CallWebApi; the extra apiName is forwarded unchanged.
        CallWebApi(
                "client_login",
                token,
                "scss-client/service/scss/webapi/token_by_caindex/select", obj,
                apiName);
    }


    /*
     * 同步註冊資訊 <br>
     * URL：oauth_apn/service/reginfo_sync/select<br>
     */
    public void reginfo_sync(String token, JSONObject obj, String apiName) {
        // Unlike the other calls, this path starts with oauth_apn rather than scss-client or
        // scss-server.
        CallWebApi("reginfo_sync",
                token,
                "oauth_apn/service/reginfo_sync/select", obj, apiName);
    }

    /*
     * 登入註冊 <br>
     * URL：scss-server/service/scss/webapi/login_reg/select<br>
     */
    public void login_reg(String token,JSONObject obj){
        // Four-argument form of CallWebApi, without an apiName, as in every call below except
        // token_verify.
        CallWebApi("login_reg",
                token,
                "scss-server/service/scss/webapi/login_reg/select",obj);

    }

    /*
     * 寫入App的Exception <br>
     * URL：scss-server/service/scss/webapi/appexceptionlog/insert<br>
     */
    public void app_exception_log(String token,JSONObject obj){
        // Sends the caller's JSON body to the appexceptionlog insert endpoint.
        CallWebApi("app_exception_log",
                token,
                "scss-server/service/scss/webapi/appexceptionlog/insert",obj);

    }

    /*
     * logwriteLog <br>
     * URL：scss-server/service/scss/webapi/userconlog/insert<br>
     */
    public void conLog_writeLog(String token,JSONObject obj){
        // Posts the body to the userconlog insert path; the label string must match the method
        // name passed in each call here.
        CallWebApi("conLog_writeLog",
                token,
                "scss-server/service/scss/webapi/userconlog/insert",obj);

    }

    /*
     * 驗證token <br>
     * URL：scss-client/service/scss/webapi/token_verify/select<br>
     */
    public void token_verify(String token, String apiName) {
        // Sends an empty JSONObject because only the token is checked; callers supply no body.
        CallWebApi("token_verify",
                token,
                "scss-client/service/scss/webapi/token_verify/select", new JSONObject(), apiName);
    }

    /*
     * URL：scss-server/service/scss/webapi/appuserhandy/select<br>
     */
    public void GetUserHandy(String token, JSONObject obj) {
        // Select on appuserhandy with the caller's filter object.
        CallWebApi("GetUserHandy",
                token,
                "scss-server/service/scss/webapi/appuserhandy/select", obj);
    }

    /**
     * 取得縣市行政區
     * URL：scss-server/service/scss/webapi/addr_gencity/select
     */
    public void getAddrGencity(String token, JSONObject obj) {
        // Select on addr_gencity; the body is passed through unchanged.
        CallWebApi("getAddrGencity",
                token,
                "scss-server/service/scss/webapi/addr_gencity/select", obj);
    }

    /**
     * webapi_writeLog <br>
     * URL：scss-server/service/scss/webapi/appwebapilog/insert<br>
     */
    public void Webapi_writeLog(String token, JSONObject obj) {
        // Insert on appwebapilog, the log endpoint alongside userconlog and appexceptionlog.
        CallWebApi("Webapi_writeLog",
                token,
                "scss-server/service/scss/webapi/appwebapilog/insert", obj);
    }

    /*
    * App裝置列表
    * URL:scss-server/service/scss/webapi/userdevice/select
    * */
    public void getUserDevice(String token,JSONObject obj){
        // Shares the userdevice resource with insertUserDevice and deleteUserDevice; only the last
        // path segment differs.
        CallWebApi("getUserDevice",
                token,
                "scss-server/service/scss/webapi/userdevice/select", obj);

    }

    /*
   * 簡訊驗證資料
   * URL:scss-server/service/scss/webapi/smsverify/select
   * */
    public void getSmsDevice(String token,JSONObject obj){
        // Select on smsverify, the same resource written by insertSmsverify and updateSmsverify.
        CallWebApi("getSmsDevice",
                token,
                "scss-server/service/scss/webapi/smsverify/select", obj);

    }

    /*
  * 簡訊驗證資料
  * URL: scss-server/service/scss/webapi/smsverify/insert
  * */
    public void insertSmsverify(String token,JSONObject obj){
        // Insert on smsverify.
        CallWebApi("insertSmsverify",
                token,
                "scss-server/service/scss/webapi/smsverify/insert", obj);

    }
    /*
   * 註冊裝置
   * URL: scss-server/service/scss/webapi/userdevice/insert
   * */
    public void insertUserDevice(String token,JSONObject obj){
        // Insert on userdevice.
        CallWebApi("insertUserDevice",
                token,
                "scss-server/service/scss/webapi/userdevice/insert", obj);
    }

    /*
    * 修改簡訊驗證狀態
    * URL：scss-server/service/scss/webapi/smsverify/update
    * */
    public void updateSmsverify(String token,JSONObject obj){
        // Update on smsverify, the only update endpoint in this class.
        CallWebApi("updateSmsverify",
                token,
                "scss-server/service/scss/webapi/smsverify/update", obj);
    }

    /*
    * 刪除註冊裝置
    * URL：scss-server/service/scss/webapi/userdevice/delete
    * */
    public void deleteUserDevice(String token,JSONObject obj){
        // Delete on userdevice.
        CallWebApi("deleteUserDevice",
                token,
                "scss-server/service/scss/webapi/userdevice/delete", obj);
    }

    /*
   * 取得通知帳號設定
   * URL：scss-server/service/scss/webapi/useraccount/select
   * */
    public void getUserAccount(String token,JSONObject obj){
        // Select on useraccount, paired with insertUserAccount and deleteUserAccount on the same
        // resource.
        CallWebApi("getUserAccount",
                token,
                "scss-server/service/scss/webapi/useraccount/select", obj);
    }

    /*
  * URL：scss-server/service/scss/webapi/useraccount/insert
  * */
    public void insertUserAccount(String token,JSONObject obj){
        // Insert on useraccount.
        CallWebApi("insertUserAccount",
                token,
                "scss-server/service/scss/webapi/useraccount/insert", obj);
    }

    /*
    * URL：scss-server/service/scss/webapi/useraccount/delete
    * */
    public void deleteUserAccount(String token,JSONObject obj){
        // Delete on useraccount.
        CallWebApi("deleteUserAccount",
                token,
                "scss-server/service/scss/webapi/useraccount/delete", obj);
    }

    /**
     * Sends the caller's record object to the userrecord insert path.
     */
    public void insertUserRecord(String token,JSONObject obj){
        CallWebApi("insertUserRecord",
                token,
                "scss-server/service/scss/webapi/userrecord/insert",obj);
    }

    /*
    * URL:scss-server/service/scss/webapi/elementar2/select
    * */
    public void getElementar2(String token,JSONObject obj){
        // Select on elementar2.
        CallWebApi("getElementar2",
                token,
                "scss-server/service/scss/webapi/elementar2/select",obj);
    }

    /*
    * 取得使用者服務
    * URL:scss-server/service/scss/webapi/userservice/select
    * */
    public void getUserService(String token,JSONObject obj){
        // Select on userservice.
        CallWebApi("getUserService",
                token,
                "scss-server/service/scss/webapi/userservice/select",obj);
    }


}
