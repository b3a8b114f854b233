/*
 * Shows a one-button alert built from a JSON error response. Without a usable "code", it asks the
 * user to log in again or retry later; otherwise it shows that code in a contact message.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.tools;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorAlertDialog {

    private final Context context;

    public ErrorAlertDialog(Context context) {
        this.context = context;
    }

    public void ShowErrorDialog(JSONObject jsonObject) {

        String showStr = "";

        try {

            // isNull is true for a missing key or a JSON null. On a JSONException the message
            // stays empty.
            showStr = jsonObject.isNull("code")?
                    "資料取得失敗，請重新登入或是過一分鐘再試，謝謝":
                    String.format("錯誤代碼:%1$s。\n請您與範例科技公司聯絡。",
                    jsonObject.getString("code"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setMessage(showStr);
        adb.setPositiveButton("確定", null);
        adb.show();
    }
}
