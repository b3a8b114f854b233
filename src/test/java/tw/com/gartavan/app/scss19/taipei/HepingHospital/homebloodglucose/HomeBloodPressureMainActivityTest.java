package tw.com.gartavan.app.scss19.taipei.HepingHospital.homebloodglucose;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.taipei.HepingHospital.homebloodglucose.HomeBloodGlucoseMainActivityTest.text;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.Patient;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** Home blood pressure: the readings in the statistics and in the pie by their judged range, and a new reading. */
@RunWith(RobolectricTestRunner.class)
public class HomeBloodPressureMainActivityTest {

    private static List<String> slices(Activity main) {
        List<String> labels = new ArrayList<>();
        ((PieChart) main.findViewById(R.id.mPieChart1)).getData().legend(labels, new ArrayList<>());
        return labels;
    }

    @Test
    public void chartsTheReadingsByTheirRangeAndAddsOne() throws Exception {
        HospitalServer server = Patient.signIn();
        JsonObject high = server.table("blutdruck").get(0).deepCopy();
        high.addProperty("Blutdruck_shrink", "150");
        high.addProperty("shrink_Result", "5");
        high.addProperty("Blutdruck_diastolic", "95");
        high.addProperty("diastolic_Result", "5");
        server.table("blutdruck").add(high);

        Activity main = Patient.open(HomeBloodPressureMainActivity.class, "modelName", "返家血糖");
        TestServer.idleUntil(() -> text(main, R.id.max1Text).equals("150.0"));
        assertEquals("139.0", text(main, R.id.value1Text));
        assertEquals(List.of("正常", "過高"), slices(main));

        Activity insert = Patient.tap(main, R.id.recordBtn);
        ((EditText) insert.findViewById(R.id.et_shrink)).setText("85");
        ((EditText) insert.findViewById(R.id.et_diastolic)).setText("70");
        ((EditText) insert.findViewById(R.id.et_heartbeat)).setText("66");
        ((Spinner) insert.findViewById(R.id.sp_time)).setSelection(1);
        ((Spinner) insert.findViewById(R.id.sp_type)).setSelection(2);
        Patient.tap(insert, R.id.recordBtn);
        TestServer.idleUntil(insert::isFinishing);
        JsonObject added = server.find("blutdruck", "Blutdruck_shrink", "85");
        assertEquals("餐後", added.get("Time_frame_name").getAsString());
        assertEquals("晚餐", added.get("Meal_period_name").getAsString());

        Patient.returnResult(main, insert);
        TestServer.idleUntil(() -> text(main, R.id.min1Text).equals("85.0"));
        assertEquals(List.of("偏低", "正常", "過高"), slices(main));
    }
}
