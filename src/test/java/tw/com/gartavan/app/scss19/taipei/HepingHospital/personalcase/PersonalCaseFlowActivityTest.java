/*
 * Walks the case-manager assessment from its flow screen to the end, using the page helpers
 * inherited from SignedIn. Each pass taps Next. If that starts nothing but a new dialog has
 * appeared, the dialog's send button is tapped, and the loop ends when neither starts an activity.
 * The FirstLogin flag must then be false, and the recuperate table must hold four records in
 * order, add_1 to add_4, each for user 1.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** The case-manager assessment from flow to end: terms, steps, functional pages, three therapies, each stored. */
public class PersonalCaseFlowActivityTest extends SignedIn {

    @Test
    public void walksTheAssessmentAndStoresEachRecord() throws Exception {
        patient();
        Activity page = start(screen(PersonalCaseFlowActivity.class, "管理師個案評估"));
        // The update step starts the intent the last tap returned; a null intent ends the walk.
        for (Intent next = null; page != null; page = next == null ? null : start(next)) {
            if (page instanceof PersonalCasePage1Activity) {
                // Only the right-turn choice is tapped, so the first record keeps 未填寫 for the left
                // turn.
                tap(page.findViewById(R.id.turn_right_btn2));
            }
            // The dialog shown before the tap is remembered, so a dialog left from an earlier page
            // is not taken as a new one.
            Dialog before = ShadowDialog.getLatestDialog();
            next = tap(page.findViewById(R.id.buttonNext));
            if (next == null && ShadowDialog.getLatestDialog() != before) {
                next = tap(ShadowDialog.getLatestDialog().findViewById(R.id.sendBtn));
            }
        }
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("PersonalCaseStatus", 0).getBoolean("FirstLogin", true));
        idle(() -> server.table("recuperate").size() == 4);
        List<JsonObject> records = server.table("recuperate");
        for (int i = 0; i < 4; i++) {
            // For example, the third record must read "add_3 1": request type add_3, user_sno 1.
            assertEquals("add_" + (i + 1) + " 1", records.get(i).get("request_type").getAsString() + " " + records.get(i).get("user_sno").getAsString());
        }
        assertEquals("依賴-輕度", records.get(0).get("turn_over_right").getAsString());
        assertEquals("未填寫", records.get(0).get("turn_over_left").getAsString());
    }
}
