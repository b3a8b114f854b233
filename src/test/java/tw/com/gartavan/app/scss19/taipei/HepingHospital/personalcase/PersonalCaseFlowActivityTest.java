package tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.Patient;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** The case-manager assessment from its flow to its end: terms, steps, functional pages and the three therapies, each stored. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCaseFlowActivityTest {

    @Test
    public void walksTheAssessmentAndStoresEachRecord() throws Exception {
        HospitalServer server = Patient.signIn();
        Activity screen = Patient.open(PersonalCaseFlowActivity.class, "modelName", "管理師個案評估");
        Dialog submitted = null;
        for (int pages = 0; pages < 30; pages++) {
            if (screen instanceof PersonalCasePage1Activity) {
                Patient.tap(screen, R.id.turn_right_btn2);
            }
            Activity next = Patient.tap(screen, R.id.buttonNext);
            Dialog submit = ShadowDialog.getLatestDialog();
            if (next == screen && submit != null && submit != submitted && submit.isShowing()) {
                submitted = submit;
                next = Patient.tap(screen, submit.findViewById(R.id.sendBtn));
            }
            if (next == screen) {
                break;
            }
            screen = next;
        }
        assertEquals(PersonalCaseLanguage2Activity.class, screen.getClass());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("PersonalCaseStatus", 0).getBoolean("FirstLogin", true));

        TestServer.idleUntil(() -> server.table("recuperate").size() == 4);
        List<JsonObject> records = server.table("recuperate");
        for (int i = 0; i < 4; i++) {
            assertEquals("add_" + (i + 1), records.get(i).get("request_type").getAsString());
            assertEquals("1", records.get(i).get("user_sno").getAsString());
        }
        assertEquals("依賴-輕度", records.get(0).get("turn_over_right").getAsString());
        assertEquals("未填寫", records.get(0).get("turn_over_left").getAsString());
    }
}
