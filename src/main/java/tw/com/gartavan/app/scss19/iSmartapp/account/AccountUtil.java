/*
 * Converts a server user record into the JSON shape stored locally after login, renaming keys and
 * adding the phone and password that were passed in. Each field is copied as a string, and any key
 * the server omits becomes an empty string, so the result always holds the same 24 keys.
 */
package tw.com.gartavan.app.scss19.iSmartapp.account;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountUtil {
    /**
     * The constructor ignores its context and holds no state; the mapping method is static.
     */
    public AccountUtil(Context context) {

    }

    /**
     * Reads string values only. getString turns numeric server values into text, so a point total
     * of 120 is stored as "120".
     */
    public static JSONObject mapUserData(JSONObject jObj, String phone, String pwd) throws JSONException {
        JSONObject json = new JSONObject();

        String user_sno = jObj.has("user_sno") ? jObj.getString("user_sno") : "";
        String photo = jObj.has("photo") ? jObj.getString("photo") : "";
        String user_name = jObj.has("user_name") ? jObj.getString("user_name") : "";
        String sex = jObj.has("sex") ? jObj.getString("sex") : "";
        String box_tel = jObj.has("box_tel") ? jObj.getString("box_tel") : "";
        String box_name = jObj.has("box_name") ? jObj.getString("box_name") : "";
        String user_card = jObj.has("user_card") ? jObj.getString("user_card") : "";
        String email = jObj.has("email") ? jObj.getString("email") : "";
        String user_vip_level = jObj.has("user_vip_level") ? jObj.getString("user_vip_level") : "";
        String user_point = jObj.has("user_point") ? jObj.getString("user_point") : "";
        String user_bonus = jObj.has("user_bonus") ? jObj.getString("user_bonus") : "";
        String box_address = jObj.has("box_address") ? jObj.getString("box_address") : "";
        String user_platform_sno = jObj.has("user_platform_sno") ? jObj.getString("user_platform_sno") : "";
        String platform_level_type = jObj.has("platform_level_type") ? jObj.getString("platform_level_type") : "";
        String information_tel = jObj.has("information_tel") ? jObj.getString("information_tel") : "";
        String medical_user_name = jObj.has("medical_user_name") ? jObj.getString("medical_user_name") : "";
        String medical_identity_card = jObj.has("medical_identity_card") ? jObj.getString("medical_identity_card") : "";
        String medical_user_sex = jObj.has("medical_user_sex") ? jObj.getString("medical_user_sex") : "";
        String medical_user_age = jObj.has("medical_user_age") ? jObj.getString("medical_user_age") : "";
        String medical_user_language = jObj.has("medical_user_language") ? jObj.getString("medical_user_language") : "";
        // The same user_card value is read twice: it is written both as identity and under its own
        // key user_card.
        String user_card2 = jObj.has("user_card") ? jObj.getString("user_card") : "";
        String user2_status = jObj.has("user2_status") ? jObj.getString("user2_status") : "";

        // Uses the same rewrite as the login request, e.g. "0912345678" is stored as
        // "+886912345678". Other numbers are kept as given.
        String account = phone;
        if (phone.startsWith("09"))
            account = phone.replaceFirst("09", "+8869");

        // Renamed keys: photo to pic, user_name to name, box_tel to tel, box_name to schname,
        // user_card to identity and email to mail.
        json.put("pic", photo);
        json.put("name", user_name);
        json.put("sex", sex);
        json.put("tel", box_tel);
        json.put("schname", box_name);
        json.put("account", account);
        // The password is stored exactly as passed in.
        json.put("password", pwd);
        json.put("identity", user_card);
        json.put("mail", email);

        json.put("user_vip_level", user_vip_level);
        json.put("user_point", user_point);
        json.put("user_bonus", user_bonus);
        // box_address goes to address, user_sno to userid and user_platform_sno to platform_sno.
        // The remaining keys keep their server names.
        json.put("address", box_address);
        json.put("userid", user_sno);
        json.put("platform_sno", user_platform_sno);
        json.put("platform_level_type", platform_level_type);
        json.put("information_tel", information_tel);

        json.put("medical_user_name", medical_user_name);
        json.put("medical_identity_card", medical_identity_card);
        json.put("medical_user_sex", medical_user_sex);
        json.put("medical_user_age", medical_user_age);
        json.put("medical_user_language", medical_user_language);

        json.put("user_card", user_card2);
        json.put("user2_status", user2_status);

        return json;
    }


}
