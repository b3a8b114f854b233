package tw.com.gartavan.app.scss19.taipei.HepingHospital.homebloodglucose;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.taipei.HepingHospital.homebloodglucose.HomeBloodGlucoseMainActivityTest.text;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.Patient;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** Home weight: the visit is logged as the weight service, the readings in the statistics, and a new reading. */
@RunWith(RobolectricTestRunner.class)
public class HomeWeightMainActivityTest {

    @Test
    public void showsTheWeightsAndAddsOne() throws Exception {
        HospitalServer server = Patient.signIn();
        Activity main = Patient.open(HomeWeightMainActivity.class, "modelName", "返家血糖");
        TestServer.idleUntil(() -> text(main, R.id.max1Text).equals("68.5") && !server.table("home_service_log").isEmpty());
        assertEquals("C", server.table("home_service_log").get(0).get("logtype").getAsString());
        assertEquals("24.1", text(main, R.id.max2Text));

        Activity insert = Patient.tap(main, R.id.recordBtn);
        ((EditText) insert.findViewById(R.id.et_weight)).setText("70.5");
        ((EditText) insert.findViewById(R.id.et_fatRate)).setText("25");
        ((Spinner) insert.findViewById(R.id.sp_type)).setSelection(1);
        Patient.tap(insert, R.id.recordBtn);
        TestServer.idleUntil(insert::isFinishing);
        JsonObject added = server.find("weights", "Weight_num", "70.5");
        assertEquals("25", added.get("Fat_percentage").getAsString());
        assertEquals("中餐", added.get("Meal_period_name").getAsString());

        Patient.returnResult(main, insert);
        TestServer.idleUntil(() -> text(main, R.id.max1Text).equals("70.5"));
        assertEquals("69.5", text(main, R.id.value1Text));
    }
}
