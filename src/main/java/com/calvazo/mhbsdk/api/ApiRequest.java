package com.calvazo.mhbsdk.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;

/**
 * <h3>Web服務請求</h3>
 * <p>
 * 包含網路請求的基本方法
 * <p>
 */
final public class ApiRequest extends ApiClient implements ApiClient.Callback {
    /**
     * <h3>連接類型</h3>
     * <p>
     * GET或POST
     * <p>
     */
    public enum HttpConnectType {
        HTTP_GET, HTTP_POST;
    }


    private Context context; // 內容
    private HashMap<String, String> params; // 參數
    private String url; // 網址
    private ProgressDialog progressDialog; // Loading Dialog
    private Callback callback; // 介面
    private static Gson gson; // google json
    private boolean showProgress; // 是否已設定進度Dialog

    public interface Callback {
        /**
         * <h3>成功取得Response</h3>
         * <p>
         * 成功取得HTTP Response時使用<br>
         * <p>
         *
         * @param response 回應
         */
        void onResponse(String response);

        /**
         * <h3>完成HTTP Request</h3>
         * <p>
         * 請求失敗或網址為空時呼叫
         * <p>
         */
        void onFailure();
    }

    public interface ApiCallback extends Callback {
    }

    /**
     * 物件
     *
     * @param context Context
     */
    private ApiRequest(Context context) {
        // Registers this instance with setCallback so the onSuccess and onFailure overrides below
        // receive the result of this request.
        setCallback(this);
        this.context = context;
    }

    /**
     * <h3>發送請求</h3>
     * <p>
     * 依連線方式送出資料
     * <p>
     *
     * @param context  內容
     * @param url      網址
     * @param param    參數
     * @param callback 介面
     * @param type     連線方式
     * @param progress 進度
     */
    public static void postWithParams(Context context, String url, HashMap<String, String> param, Callback callback, HttpConnectType type, HashMap<String, String> progress) {
        ApiRequest req = new ApiRequest(context);
        if ((progress != null)) {
            String title = "";
            if ((TextUtils.isEmpty(progress.get("title")))) {
                title = "處理中";
            } else {
                String s = progress.get("title");
                title = s;
            }
            String msg;
            if ((TextUtils.isEmpty(progress.get("msg")))) {
                msg = "請稍後...";
            } else {
                String s = progress.get("msg");
                msg = s;
            }
            req.showDialog(title, msg);
        }
        req.url = url;
        HashMap<String, String> params = new HashMap<String, String>();
        // All entries are sent as one "json" field, so {"id":"7"} goes out as json={"id":"7"}.
        gson = new Gson();
        try {
            params.put("json", gson.toJson(param));
        } catch (Exception e) {
            // If serialization throws, the caller's map is sent unchanged instead.
            params = param;
        }
        req.params = params;
        req.callback = callback;
        if (((type == HttpConnectType.HTTP_GET))) {
            req.replaceParams();
        } else {
            // A type that is neither GET nor POST, including null, sends nothing.
            if (((type == HttpConnectType.HTTP_POST))) {
                req.execute2();
            }
        }
    }

    /**
     * <h3>發送JSON請求</h3>
     * <p>
     * 將參數轉為JSON後依連線方式送出
     * <p>
     *
     * @param context  內容
     * @param url      網址
     * @param params   參數
     * @param callback 介面
     * @param type     連線方式
     * @param progress 進度
     */
    public static void postJson(Context context, String url, HashMap<String, Object> params, Callback callback,
                                HttpConnectType type, HashMap<String, String> progress) {
        ApiRequest req = new ApiRequest(context);

        // Unlike postWithParams, progress must not be null here, because get is called on it
        // directly and a dialog is always requested.
        String title = TextUtils.isEmpty(progress.get("title"))
                ? "\u8655\u7406\u4e2d"
                : progress.get("title");
        String msg = TextUtils.isEmpty(progress.get("msg")) ? "\u8acb\u7a0d\u5f8c..." : progress.get("msg");
        req.showDialog(title, msg);
        req.url = url;

        HashMap<String, String> _params = new HashMap<String, String>();

        gson = new Gson();
        try {
            _params.put("json", gson.toJson(params));
        } catch (Exception e) {
            e.printStackTrace();
            // If serialization fails, nothing is sent and the caller is told through onFailure.
            req.dismissDialog();
            callback.onFailure();
            return;
        }

        req.params = _params;
        req.callback = callback;

        if ((type == HttpConnectType.HTTP_GET)) {
            req.replaceParams();
            return;
        }

        if (type == HttpConnectType.HTTP_POST) {
            req.execute2();
        }
    }

    /**
     * <h3>顯示Dialog</h3>
     * <p>
     * 出現交易進度Dialog
     * <p>
     *
     * @param title 標題
     * @param msg   內容
     */
    private ApiRequest showDialog(String title, String msg) {
        // Set even when context is not an Activity. progressDialog then stays null, so
        // showProgress and dismissDialog do nothing.
        showProgress = true;
        if ((context instanceof Activity)) {
            if ((TextUtils.isEmpty(title))) {
                title = "Processing";
            }
            if ((TextUtils.isEmpty(msg))) {
                msg = "Please wait...";
            }
            progressDialog = ProgressDialog.show(context, title, msg, true);
        }
        return this;
    }

    /**
     * <h3>顯示Progress</h3>
     * <p>
     * 執行後Progress將被顯示
     * <p>
     */
    private void showProgress() {
        if ((progressDialog != null)) {
            if ((showProgress)) {
                if (((context instanceof Activity))) {
                    // Skips showing the dialog once the Activity is finishing.
                    if ((!((Activity) context).isFinishing())) {
                        progressDialog.show();
                    }
                }
            }
        }
    }

    /**
     * <h3>隱藏Dialog</h3>
     * <p>
     * 隱藏交易進度Dialog
     * <p>
     */
    private void dismissDialog() {
        if ((progressDialog != null)) {
            if ((showProgress)) {
                // The cast holds because showDialog only creates progressDialog when context is an
                // Activity.
                if ((!((Activity) context).isFinishing())) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * <h3>POST執行</h3>
     * <p>
     * 將params利用POST送出至url
     * <p>
     */
    private void execute2() {
        // An empty or null url sends nothing and reports through onFailure.
        if ((TextUtils.isEmpty(url))) {
            dismissDialog();
            callback.onFailure();
            return;
        }

        showProgress();
        // 開 POST
        post2(context, url, params);
    }

    /**
     * <h3>以GET方式送出資料</h3>
     * <p>
     * 以params的值取代url中對應的key後，利用GET送出至url
     * <p>
     */
    private void replaceParams() {
        // Same as execute2, an empty or null url sends nothing and reports through onFailure.
        if ((TextUtils.isEmpty(url))) {
            dismissDialog();
            callback.onFailure();
        } else {
            showProgress();
            String api = url;

            if ((params != null)) {
                if (((params.size() > 0))) {
                    Iterator<String> it = params.keySet().iterator();

                    while (((it.hasNext()))) {
                        String key = it.next();

                        // The key and the value are both taken literally.
                        // After the JSON wrapping, the only key is "json".
                        api = api.replace(key, params.get(key));
                    }
                }
            }
            // 開 GET
            get(context, api);
        }
    }

    @Override
    public final void onSuccess(String rep) {
        dismissDialog();
        callback.onResponse(rep);
    }

    @Override
    public final void onFailure() {
        // onFailure is called both on failure and when the url is empty.
        dismissDialog();
        callback.onFailure();
    }
}
