/*
 * Builds OAuth token URLs by filling format strings from the global application object, or from a
 * supplied JSON object, and POSTs them through one shared Volley queue. The constructor chosen
 * decides where results go: the public one reports to a Callback_Oauth that is also the Context,
 * and the package one reuses a Common_WebApi's context and updateAccessPurview handler. A null API
 * name sends the reply to myCallback, and a non-null name sends it to updateAccessPurview together
 * with that name. Replies are parsed as JSON, and a reply that fails to parse takes the same error
 * path as a network failure.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.utils.BaseApplication;

public class Common_Oauth {

    private static final String TAG = "Common_Oauth";

    private BaseApplication global;
    /**
     * Used only when the API name is null, and set only by the public constructor.
     */
    private Callback_Oauth myCallback;
    private Context mContext;
    /**
     * Used only when an API name is given, and set only by the package constructor from the
     * Common_WebApi.
     */
    private updateAccessPurview updateAccessPurview;

    /**
     * One Volley queue shared by every instance, created on the first request.
     */
    private static RequestQueue sRequestQueue;

    /**
     * Synchronized so that two first calls cannot build two queues. It uses the application
     * context so the static queue does not keep the caller's own Context reachable.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sRequestQueue;
    }

    /**
     * The callback must also be a Context, otherwise the cast throws ClassCastException.
     */
    public Common_Oauth(Callback_Oauth callback) {
        myCallback = callback;
        mContext = (Context) callback;
        global = Globals.getInstance();
    }

    /**
     * Leaves myCallback unset, so results from this instance can only reach updateAccessPurview,
     * which is chosen by a non-null API name.
     */
    Common_Oauth(Common_WebApi webapi) {
        mContext = webapi.mContext;
        updateAccessPurview = webapi.updateAccessPurview;
        global = Globals.getInstance();
    }

    // 更新權限
    void updateAccess_TokenByPreauth_Token(String apiName) {
        // Fills the refresh format with seven arguments in this order: target base, fixed base,
        // callback URL, client ID, secret, device ID and the URL-encoded preauth token. The order
        // must match the format's placeholders, and the encoding keeps characters such as & or =
        // in the token from splitting the query.
        String url = null;
        try {
            url = String.format(global.getOauthRefreshTokenURLFormat(),
                                global.getTargetURLBase(),
                                global.getFixedTargetURLBase(),
                                global.getCallbackURL_alle(),
                                global.getClientID(),
                                global.getClientSecret(),
                                global.getDeviceID(),
                                URLEncoder.encode(global.getPreauth_token(), "utf-8"));

            // URL carries the client secret and token, so it is not printed
            System.out.println("updateAccess_TokenByPreauth_Token request sent");

            volley_json(url, apiName);

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java, but if this path were hit, no request would be
            // sent and no callback would fire.
            e.printStackTrace();
        }
    }

    /**
     * Passes a null API name so the reply goes to myCallback.
     */
    public void getAccessTokenByTimeoutToken(JSONObject json) {

        getAccessTokenByTimeoutToken(json, null);

    }

    private void getAccessTokenByTimeoutToken(JSONObject json, String apiName) {

        String url = null;
        try {
            // Every key is required: getString throws if one is missing, and the catch then drops
            // the request without calling any callback.
            String  targetURLBase = json.getString("ip");
            String  fixedTargetURLBase = json.getString("fixedip");
            String  callbackURL = json.getString("callback");
            String  clientID = json.getString("client_id");
            String  clientSecret = json.getString("client_secret");
            String  timeoutToken = json.getString("timeout_token");
            String  deviceID = json.getString("device_id");

            // Here the encoded timeout token comes before the device ID, unlike the refresh URL,
            // so the two format strings place these placeholders differently.
            url = String.format(global.getOauthTokenURLFormat(),
                    targetURLBase,
                    fixedTargetURLBase,
                    callbackURL,
                    clientID,
                    clientSecret,
                    URLEncoder.encode(timeoutToken, "utf-8"),
                    deviceID);

            // URL carries the client secret and token, so it is not printed
            System.out.println("getAccessTokenByTimeoutToken request sent");

            volley_json(url, apiName);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns at once, and the outcome arrives later through the listeners, which Volley by
     * default runs on the main thread.
     */
    private void volley_json(String url, final String ApiName) {

        RequestQueue requestQueue = getRequestQueue(mContext);

        // Declared before the request so that the success listener can reuse it for unparsable
        // replies. A non-null ApiName gets the error text wrapped as a "message" field for
        // UpdateFail.
        Response.ErrorListener onFailure = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "取得失敗:" + error.toString());
                if (ApiName == null) {
                    myCallback.fail( error.toString());
                } else {
                    try {
                        JSONObject err = new JSONObject();
                        err.put("message", error.toString());
                        updateAccessPurview.UpdateFail(err, ApiName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        StringRequest jsonRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response holds tokens, so only success is logged
                        Log.i(TAG,"成功取得");
                        // This empty object is never delivered: either the parse replaces it or
                        // the method returns.
                        JSONObject oauthObject= new JSONObject();
                        try {
                            // A reply that can't be parsed goes to the failure side.
                            oauthObject = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Wrapping the error in ParseError gives both callbacks a single
                            // failure format.
                            onFailure.onErrorResponse(new ParseError(e));
                            return;
                        }

                        try {
                            if (ApiName == null) {
                                myCallback.success(oauthObject);
                            } else {
                                updateAccessPurview.UpdateSuccess(oauthObject, ApiName);
                            }
                        } catch (JSONException e) {
                            // An exception thrown by the receiving callback is only printed, and
                            // no failure callback follows it.
                            e.printStackTrace();
                        }
                    }
                }, onFailure) {

            @Override
            protected Map<String, String> getParams() {
                //可空
                Map<String, String> map = new HashMap<String, String>();
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };

        requestQueue.add(jsonRequest);

    }

}
