/*
 * Sends HTTP requests through Volley for a callback object that is also a Context, and reports
 * each outcome to its success method (a JSONArray) or fail method (a JSONObject), tagged with the
 * API name. Each CallWebApi variant stores the URL, API name and parameters in instance fields,
 * then hands off to a private volley_* method that builds the request and adds it to one static
 * RequestQueue. Because these fields are per instance, a second call on the same instance
 * overwrites the first call's state. JSON calls wrap their parameters in a request envelope. When
 * the server reports an expired token, they renew it through the preauth token and resend the same
 * request from the stored fields.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RedirectError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.utils.BaseApplication;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;

public class Common_WebApi {
private static final String TAG = "Common_WebApi";
/**
 * When true, volley_json adds a Bearer Authorization header built from access_token. Only the two
 * JSONObject overloads of CallWebApi set it.
 */
private boolean authLimit;
private JsonObjectRequest mJsonObjectRequest;
private String URL; // 連線URL
protected String ApiName;
/**
 * Parameter object placed under "para" in the JSON envelope; it is kept here so that a resend
 * after token renewal can rebuild the same body.
 */
public JSONObject dara; // 接收para物件
private String access_token;
protected Context mContext;
protected BaseApplication global;
private Callback_WebApi myCallback;//接收序號callback
private RequestQueue mRequestQueue;
private StringRequest mStringRequest;
/**
 * Static, so every instance in the process shares one queue, which serverQueue creates lazily.
 */
private static RequestQueue sServerQueue;


/**
 * The callback is cast to Context, so the object passed in must be a Context (for example an
 * Activity); any other type throws ClassCastException here.
 */
public Common_WebApi(Callback_WebApi c) {
   myCallback = c;
   mContext = (Context) c;
   global = Globals.getInstance();
}

/**
 * Handles the outcome of a token renewal; getAccess_tokenByPreauth_token starts renewal under the
 * name "reAuth", and that is the only name UpdateSuccess acts on. On success it saves both tokens,
 * then resends the last JSON request from the stored URL, ApiName and dara. Because access_token
 * is updated before the resend, the Bearer header then carries the new token.
 */
updateAccessPurview updateAccessPurview = new updateAccessPurview() {
    @Override
public void UpdateSuccess(JSONObject para, String callbackName) {
        Log.i("updateAccessPurview", "callbackName = " + callbackName);
        switch (callbackName) {
        case "reAuth":
        try {
        // isNull is true for a missing key as well as a JSON null. In that case the account is
        // cleared on confirm and the request is neither resent nor reported to myCallback.
        if (para.isNull("access_token")) {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(
        mContext)
        .setCancelable(false)
        .setMessage(R.string.auth_expired)
        .setPositiveButton(R.string.confirm,
        (dialogInterface, i) -> {
        // 清除帳戶資訊 並 重新開機
        daoAccount.getInstance(mContext).delete();
        restart();
        }
        );
        mAlertDialog.show();
        return;
        }
        // 將access_token和preauth_token放到global
        global.setAccess_token(para.getString("access_token"));
        global.setPreauth_token(para.getString("preauth_token"));
        // 更新access_token
        access_token = saveAccess_token(para);
        // 如果為userInfo時重新組裝參數串
        if ("userinfo".equals(ApiName)) {
        // For userinfo the token travels inside the body as well, so the stored parameters are
        // patched with the renewed value before resending.
        dara.put("access_token", access_token);
        }
        volley_json(ApiName);
        } catch (JSONException e) {
        e.printStackTrace();
        // This is also reached if access_token is present but preauth_token is missing, since
        // getString throws on an absent key.
        myCallback.fail(new JSONObject(), ApiName);
        }
        break;
        }
        }

@Override
public void UpdateFail(JSONObject err, String callbackName) {
        // Ignores err and callbackName and always shows the same non-cancelable dialog, so any
        // failed renewal ends in clearing the account and restarting.
        Log.e("updateAccessPurview", "callbackName = " + callbackName);
        // 續期失敗 提示訊息
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(mContext)
        .setCancelable(false)
        .setMessage(R.string.auth_expired)
        .setPositiveButton(R.string.confirm,
        (dialogInterface, i) -> {
        // 清除帳戶資訊 並 重新開機
        daoAccount.getInstance(mContext).delete();
        restart();
        });
        mAlertDialog.show();
        }
        };

// 更新access_token
private String saveAccess_token(JSONObject access_token) throws JSONException {
        // Writes both tokens to the stored account, then reads the access token back from that
        // record, so the field ends up holding what was actually stored.
        daoAccount.getInstance(mContext).updateAccess_token(access_token.getString("access_token"),
        access_token.getString("preauth_token"));
        return daoAccount.getInstance(mContext).getAccount().getAccess_token();
        }

//取得新access_token
private void getAccess_tokenByPreauth_token() {
        Common_Oauth mCommon_Oauth = new Common_Oauth(this);
        // "reAuth" is the case name that updateAccessPurview.UpdateSuccess switches on.
        mCommon_Oauth.updateAccess_TokenByPreauth_Token("reAuth");
        }

// 封裝api
protected void CallWebApi(String ApiName, String serverUrl, String getUrl, JSONObject para) {
        this.dara = para;
        URL = serverUrl + getUrl;
        this.ApiName = ApiName;
        // No token is given here, so authLimit is cleared and the request goes out without an
        // Authorization header.
        authLimit = false;
        volley_json(ApiName);
        }

/**
 * This form-field overload sets neither dara nor authLimit; it posts the map through
 * volley_string.
 */
protected void CallWebApi(String ApiName, String serverUrl, String getUrl, Map<String, String> para) {
        URL = serverUrl + getUrl;
        this.ApiName = ApiName;
        System.out.println("para = " + para);
        volley_string(ApiName, para);
        }

protected void CallWebApiISmart(String ApiName, String serverUrl, String getUrl, Map<String, String> para) {
        URL = serverUrl + getUrl;
        this.ApiName = ApiName;
        System.out.println("para = " + para);
        volley_ismart(ApiName, para);
        }

protected void CallWebApiKingMed(String ApiName, String serverUrl, String getUrl, Map<String, String> para) {
        URL = serverUrl + getUrl;
        this.ApiName = ApiName;
        System.out.println("para = " + para);
        // Only the exact name "ConfirmBooking" is sent as POST; every other name goes out as GET.
        if ("ConfirmBooking".equals(ApiName)) {
        volley_KingMend(ApiName, para, Request.Method.POST);
        } else {
        volley_KingMend(ApiName, para, Request.Method.GET);
        }

        }

protected void CallWebApiOpenData(String ApiName, String serverUrl, String getUrl, Map<String, String> para) {
        URL = serverUrl + getUrl;
        this.ApiName = ApiName;
        System.out.println("para = " + para);
        volley_openData(ApiName, para);
        }

// 帶access_token呼叫api
protected void CallWebApi(String ApiName, String serverUrl, String getUrl, JSONObject para, String access_token) {
        this.dara = para;
        this.access_token = access_token;
        URL = serverUrl + getUrl;
        this.ApiName = ApiName;
        // Turns on the Bearer header. The token is also kept so a later renewal can replace it
        // before the resend.
        authLimit = true;
        volley_json(ApiName);
        }


// 以volley方式取得json資料
private void volley_json(final String ApiName) {
        // Builds the envelope
        // {"type":"request","version":"1.0","format":"json","name":"function_name","para":dara};
        // only dara varies between calls.
        JSONObject para = new JSONObject();
        try {
        // 組json格式
        para.put("type", "request");
        para.put("version", "1.0");
        para.put("format", "json");
        para.put("name", "function_name");
        para.put("para", dara);
        } catch (JSONException e) {
        e.printStackTrace();
        }
        Log.i(TAG, "URL = " + URL);
        Logs.d(TAG, "params = " + para.toString());

        // QueueRequest
        RequestQueue serverQueue = serverQueue();
        // Volley sends a JsonObjectRequest with a non-null body as POST, and para is never null
        // here.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
        URL, para,
        (Response.Listener<JSONObject>) response -> {
        Log.i(TAG, "成功取得");
        try {
        // If "result" is missing, getJSONObject throws, and the catch below prints it and
        // calls fail.
        JSONObject dataJO = response.getJSONObject("result");
        if (dataJO != null) {
        // For userinfo, a result without "list" counts as a failed login. With an empty stored
        // preauth token the caller gets fail with a message; otherwise renewal starts and the
        // request is resent later.
        if ("userinfo".equals(ApiName) && dataJO.isNull("list")) {
        JSONObject err = new JSONObject();
        //一開始帳號認證失敗
        err.put("message", "帳號認證失敗");
        //沒有preauth_token則回傳失敗，否則去續期
        if ("".equals(global.getPreauth_token())) {
            myCallback.fail(err, ApiName);
        } else {
            getAccess_tokenByPreauth_token();
        }

        } else if (dataJO.isNull("list")) {
            JSONArray json = new JSONArray();
            json.put(dataJO);
            myCallback.success(json, ApiName);
        } else if (dataJO.has("extra")) {
            JSONArray json = new JSONArray();
            json.put(dataJO);
            myCallback.success(json, ApiName);
        } else {
            JSONArray json = dataJO.getJSONArray("list");
            myCallback.success(json, ApiName);
        }
        } else {
            //api 資料沒有回傳值
            JSONObject err = new JSONObject();
            err.put("message", "API 沒有回傳值");
            myCallback.fail(err, ApiName);
        }

        } catch (JSONException e) {
        e.printStackTrace();
        myCallback.fail(new JSONObject(), ApiName);
        }
        }, error -> {
        Log.e(TAG, ApiName + " 取得失敗:" + error.toString());
        JSONObject jsonObject = new JSONObject();
        try {
        // 傳回錯誤訊息
        if (error instanceof TimeoutError) {
        jsonObject.put("message", "連線時間逾時");
        } else if (error instanceof NoConnectionError) {
        jsonObject.put("message", "無法建立連線");
        } else if (error instanceof AuthFailureError) {
        jsonObject.put("message", "認證錯誤");
        } else if (error instanceof ServerError) {
        jsonObject.put("message", "伺服器錯誤");
        } else if (error instanceof NetworkError) {
        jsonObject.put("message", "網路錯誤");
        } else if (error instanceof ParseError) {
        jsonObject.put("message", "網頁解析錯誤");
        } else if (error instanceof RedirectError) {
        jsonObject.put("message", "轉址錯誤");
        }
        //取得傳回碼
        if (error.networkResponse != null) {
        //取得錯誤訊息
        if (error.networkResponse.data != null) {
        Log.e(TAG, "error.networkResponse.data " + new String(error.networkResponse.data));
        // A body containing the server's expired-token text starts renewal and returns before
        // fail, so the caller hears only the result of the resend.
        if (new String(error.networkResponse.data).indexOf("在db中找不到有效且未過期的 accessToken") >= 0) {
            getAccess_tokenByPreauth_token();
            return;
        } else {
            // A JSON error body replaces the message object. If the body is not JSON, the
            // constructor throws before the assignment, and fail still receives the message chosen
            // above.
            jsonObject = new JSONObject(new String(error.networkResponse.data));
        }
        } else {
            Log.e(TAG, "error.networkResponse.data is null");
        }
        } else {
            Log.e(TAG, "error.networkResponse is null");
        }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        myCallback.fail(jsonObject, ApiName);
    }) {
        //加入授權標頭
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headerMap = new HashMap<>();
            if (authLimit) {
                // getHeaders runs when Volley dispatches the request, so it reads whatever
                // access_token holds at that moment.
                headerMap.put("Authorization", "Bearer " + access_token);
            }
            return headerMap;
        }
    };

        // A 300000 ms (5 × 60 × 1000) socket timeout with 0 retries, so a slow server is waited on
        // once and never re-sent.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 60 * 1000, 0, 1f));
        serverQueue.add(jsonObjectRequest);
}

// One request queue for every call, so its dispatcher threads start once.
private RequestQueue serverQueue() {
    if (sServerQueue == null) {
        // Uses the application context so the shared queue does not keep the callback Activity
        // alive after it finishes.
        sServerQueue = Volley.newRequestQueue(mContext.getApplicationContext());
    }
    return sServerQueue;
}

// 以volley方式取得String資料
private void volley_string(final String ApiName, final Map<String, String> para) {
    Log.d(TAG, URL);
    mRequestQueue = serverQueue();
    // The response body is not parsed. It is wrapped as [{"secret": body}], so a body "abc"
    // reaches success as [{"secret":"abc"}].
    mStringRequest = new StringRequest(Request.Method.POST, URL,
            response->{
                Log.i("INFO", ApiName + " 成功取得");
                try {
                    JSONObject result = new JSONObject();
                    result.put("secret", response);
                    JSONArray json = new JSONArray();
                    json.put(result);
                    myCallback.success(json, ApiName);
                } catch (JSONException e) {e.printStackTrace();}
            }, error->{
        Log.e("INFO", ApiName + " 取得失敗:" + error.toString());
        JSONObject obj = new JSONObject();
        try {
            if (error instanceof TimeoutError) {
                obj.put("message", "連線時間逾時");
            } else if (error instanceof NoConnectionError) {
                obj.put("message", "無法建立連線");
            } else if (error instanceof AuthFailureError) {
                obj.put("message", "認證錯誤");
            } else if (error instanceof ServerError) {
                obj.put("message", "伺服器錯誤");
            } else if (error instanceof NetworkError) {
                obj.put("message", "網路錯誤");
            } else if (error instanceof ParseError) {
                obj.put("message", "網頁解析錯誤");
            } else if (error instanceof RedirectError) {
                obj.put("message", "轉址錯誤");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myCallback.fail(obj, ApiName);
    }) {
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return para;
        }

        @Override
        public String getBodyContentType() {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }
    };
    mRequestQueue.add(mStringRequest);
}


/**
 * Posts form fields and expects a JSON object in reply, wrapped as a one-element array. A non-JSON
 * reply ends in fail with an empty object.
 */
private void volley_ismart(final String ApiName, final Map<String, String> para) {
    Log.d(TAG, URL);
    mRequestQueue = serverQueue();
    mStringRequest = new StringRequest(Request.Method.POST, URL,
            response -> {
                Log.i("INFO", ApiName + " 成功取得");
                try {
                    JSONObject result = new JSONObject(response);
                    JSONArray json = new JSONArray();
                    json.put(result);
                    myCallback.success(json, ApiName);
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject obj = new JSONObject();
                    myCallback.fail(obj, ApiName);
                }
            }, error -> {
        Log.e("INFO", ApiName + " 取得失敗:" + error.toString());
        JSONObject obj = new JSONObject();
        try {
            if (error instanceof TimeoutError) {
                obj.put("message", "連線時間逾時");
            } else if (error instanceof NoConnectionError) {
                obj.put("message", "無法建立連線");
            } else if (error instanceof AuthFailureError) {
                obj.put("message", "認證錯誤");
            } else if (error instanceof ServerError) {
                obj.put("message", "伺服器錯誤");
            } else if (error instanceof NetworkError) {
                obj.put("message", "網路錯誤");
            } else if (error instanceof ParseError) {
                obj.put("message", "網頁解析錯誤");
            } else if (error instanceof RedirectError) {
                obj.put("message", "轉址錯誤");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        myCallback.fail(obj, ApiName);
    }) {
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return para;
        }

        @Override
        public String getBodyContentType() {
            return "application/x-www-form-urlencoded";
        }
    };
    // Waits up to 200000 ms with no retry.
    mStringRequest.setRetryPolicy(new DefaultRetryPolicy(200000, 0, 1f));
    mRequestQueue.add(mStringRequest);
}

//線上預約掛號API
private void volley_KingMend(final String ApiName, final Map<String, String> para, int Net_Type) {
        Log.d(TAG, URL);
        mRequestQueue = serverQueue();
        mStringRequest = new StringRequest(Net_Type, URL,
        response -> {
        Log.i("INFO", ApiName + " 成功取得");
        try {
        // These two names return plain text, which is wrapped as a one-string array. Every other
        // name must return a JSON array, or it ends in fail with an empty object.
        if (ApiName.equals("getBookingNum") || ApiName.equals("ConfirmBooking")) {
        JSONArray jsona = new JSONArray();
        jsona.put(response);
        myCallback.success(jsona, ApiName);
        } else {
        JSONArray json = new JSONArray(response);
        myCallback.success(json, ApiName);
        }
        } catch (JSONException e) {
        e.printStackTrace();
        JSONObject obj = new JSONObject();
        myCallback.fail(obj, ApiName);
        }
        }, error -> {
        Log.e("INFO", ApiName + " 取得失敗:" + error.toString());
        JSONObject obj = new JSONObject();
        try {
        if (error instanceof TimeoutError) {
        obj.put("message", "連線時間逾時");
        } else if (error instanceof NoConnectionError) {
        obj.put("message", "無法建立連線");
        } else if (error instanceof AuthFailureError) {
        obj.put("message", "認證錯誤");
        } else if (error instanceof ServerError) {
        obj.put("message", "伺服器錯誤");
        } else if (error instanceof NetworkError) {
        obj.put("message", "網路錯誤");
        } else if (error instanceof ParseError) {
        obj.put("message", "網頁解析錯誤");
        } else if (error instanceof RedirectError) {
        obj.put("message", "轉址錯誤");
        }
        } catch (JSONException e) {
        e.printStackTrace();
        }
        myCallback.fail(obj, ApiName);
        }) {
@Override
protected Map<String, String> getParams() throws AuthFailureError {
        return para;
        }

@Override
public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
        }
        };
        // The same 200000 ms, no-retry policy as volley_ismart.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(200000, 0, 1f));
        mRequestQueue.add(mStringRequest);
        }


//openData API
private void volley_openData(final String ApiName, final Map<String, String> para) {
        // Expects a JSON array from a form POST. No retry policy is set, so Volley's default
        // timeout and retry apply.
        Log.d(TAG, URL);
        mRequestQueue = serverQueue();
        mStringRequest = new StringRequest(Request.Method.POST, URL,
        response -> {
        Log.i("INFO", ApiName + " 成功取得");
        try {
        JSONArray json = new JSONArray(response);
        myCallback.success(json, ApiName);
        } catch (JSONException e) {
        e.printStackTrace();
        JSONObject obj = new JSONObject();
        myCallback.fail(obj, ApiName);
        }
        }, error -> {
        Log.e("INFO", ApiName + " 取得失敗:" + error.toString());
        JSONObject obj = new JSONObject();
        try {
        if (error instanceof TimeoutError) {
        obj.put("message", "連線時間逾時");
        } else if (error instanceof NoConnectionError) {
        obj.put("message", "無法建立連線");
        } else if (error instanceof AuthFailureError) {
        obj.put("message", "認證錯誤");
        } else if (error instanceof ServerError) {
        obj.put("message", "伺服器錯誤");
        } else if (error instanceof NetworkError) {
        obj.put("message", "網路錯誤");
        } else if (error instanceof ParseError) {
        obj.put("message", "網頁解析錯誤");
        } else if (error instanceof RedirectError) {
        obj.put("message", "轉址錯誤");
        }
        } catch (JSONException e) {
        e.printStackTrace();
        }
        myCallback.fail(obj, ApiName);
        }) {
@Override
protected Map<String, String> getParams() throws AuthFailureError {
        return para;
        }

@Override
public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
        }
        };
        mRequestQueue.add(mStringRequest);
        }

// The address of a service the app calls, as assets/initial.json names it under key ("" if unread).
public static String setting(Context context, String key) {
        // The "\A" delimiter makes next() return the whole asset as one token. A missing file,
        // invalid JSON or an absent key all fall through to the catch and give "".
        try (java.util.Scanner in = new java.util.Scanner(context.getAssets().open("initial.json"), "UTF-8").useDelimiter("\\A")) {
        return new JSONObject(in.next()).getString(key);
        } catch (java.io.IOException | JSONException e) {
        e.printStackTrace();
        return "";
        }
        }

// 當accessToken用盡後重開程式
public void restart() {
        // Gets the app's launch intent and clears the existing task, so the app comes back on a
        // fresh start screen.
        Intent mStartActivity = mContext.getPackageManager().getLaunchIntentForPackage(
        mContext.getPackageName()
        );
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mStartActivity.putExtra("report", "");
        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, 0,
        mStartActivity, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // A one-shot alarm at RTC time 0 is already in the past, so it fires right away and
        // relaunches the app after exit() closes the current process state.
        mgr.set(AlarmManager.RTC, 0, mPendingIntent);
        BaseApplication.getInstance().exit();
        }
        }
