/*
 * Receives an OAuth request's outcome: the parsed JSON reply, or the error text.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs;

import org.json.JSONException;
import org.json.JSONObject;

public interface Callback_Oauth {

    void success(JSONObject results) throws JSONException;

    void fail(String errror_msg);

}
