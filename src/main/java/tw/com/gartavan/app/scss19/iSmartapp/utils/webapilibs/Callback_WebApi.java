/*
 * Reports a named API call's outcome: a JSON array on success, or a JSON object on failure.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface Callback_WebApi {

    void success(JSONArray results, String apiName) throws JSONException;

    void fail(JSONObject results, String apiName);

}
