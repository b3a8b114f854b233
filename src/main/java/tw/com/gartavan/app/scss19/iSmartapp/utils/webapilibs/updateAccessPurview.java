package tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a token renewal (Common_Oauth), tagged with the name the renewal was asked under.
 */
public interface updateAccessPurview {

    void UpdateSuccess(JSONObject para, String callbackName) throws JSONException;

    void UpdateFail(JSONObject err, String callbackName);

}
