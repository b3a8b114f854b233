package tw.com.gartavan.app.scss19.taipei.HepingHospital.homebloodglucose;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.Patient;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** Home blood glucose: readings of 3 and 14 days in the statistics and charts, a new reading classified by the meal times. */
@RunWith(RobolectricTestRunner.class)
public class HomeBloodGlucoseMainActivityTest {

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void reading(HospitalServer server, int daysAgo, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("Medical_record_sno", "1");
        row.addProperty("Glucose_num", value);
        row.addProperty("Time_frame", "A");
        row.addProperty("Meal_period", "A");
        row.addProperty("Result", "2");
        row.addProperty("Cdate", new SimpleDateFormat("yyyy/MM/dd 07:00:00").format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L)));
        server.table("plasma_glucose").add(row);
    }

    private static void pickTime(Activity screen, int id, int hour, int minute) throws Exception {
        Patient.tap(screen, id);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showsTheReadingsOfTheDaysAndAddsOneAfterLunch() throws Exception {
        HospitalServer server = Patient.signIn();
        server.table("plasma_glucose").clear();
        server.table("dining_times").clear();
        reading(server, 0, "95");
        reading(server, 1, "125");
        reading(server, 10, "60");

        Activity main = Patient.open(HomeBloodGlucoseMainActivity.class, "modelName", "返家血糖");
        TestServer.idleUntil(() -> text(main, R.id.maxText).equals("125.0"));
        assertEquals("95.0", text(main, R.id.minText));
        assertEquals("110.0", text(main, R.id.valueText));
        assertEquals(2, ((LineChart) main.findViewById(R.id.lineChart)).getData().getEntryCount());
        ((Spinner) main.findViewById(R.id.type4_spinner)).setSelection(2);
        TestServer.idleUntil(() -> text(main, R.id.minText).equals("60.0"));

        Activity insert = Patient.tap(main, R.id.recordBtn);
        TestServer.idleUntil(() -> text(insert, R.id.et_sleep_time).equals("22:00") && server.table("dining_times").size() == 5);
        pickTime(insert, R.id.et_lunch_time, 12, 30);
        Patient.tap(insert, R.id.btn_edit_2);
        TestServer.idleUntil(() -> server.find("dining_times", "Meal_period", "B", "Dining_timing", "12:30") != null);

        ((EditText) insert.findViewById(R.id.et_glucose)).setText("150");
        pickTime(insert, R.id.et_glucose_time, 13, 30);
        Patient.tap(insert, R.id.recordBtn);
        TestServer.idleUntil(insert::isFinishing);
        JsonObject added = server.find("plasma_glucose", "Glucose_num", "150");
        assertEquals("B", added.get("Time_frame").getAsString());
        assertEquals("B", added.get("Meal_period").getAsString());

        Patient.returnResult(main, insert);
        TestServer.idleUntil(() -> text(main, R.id.maxText).equals("150.0"));
    }
}
