/*
 * Seeds glucose readings dated 0, 1 and 10 days back and clears the stored meal times. It then
 * checks the main screen's max, min and average for the default range, and the minimum after the
 * range at spinner position 2 is chosen. Next it opens the entry screen, which fills in default
 * meal times. The test saves a lunch time of 12:30 and records 150 at 13:30, and that reading is
 * stored with Time_frame and Meal_period B. Handing the entry screen's result back to the main
 * screen makes it show 150 as the new maximum.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homebloodglucose;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.HomeCareReservationBarChartActivityTest.type;
import static tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.HomeCareReservationBarChartActivityTest.back;
import static tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.HomeCareReservationBarChartActivityTest.pickTime;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** Home blood glucose: readings of 3 and 14 days; the meal times stored at first use; a reading after lunch. */
public class HomeBloodGlucoseMainActivityTest extends SignedIn {

    /**
     * Copies the table's first row, so every other column matches the seeded reading and only the
     * value and the date change. The time is fixed at 07:00 on the day daysAgo days before now;
     * for example, 1 day is 86,400,000 ms back.
     */
    private static void reading(int daysAgo, String value) {
        JsonObject row = server.table("plasma_glucose").get(0).deepCopy();
        row.addProperty("Glucose_num", value);
        row.addProperty("Cdate", new SimpleDateFormat("yyyy/MM/dd 07:00:00").format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L)));
        server.table("plasma_glucose").add(row);
    }

    @Test
    public void chartsTheDaysReadingsAndClassifiesANewOne() throws Exception {
        patient();
        reading(0, "95");
        reading(1, "125");
        reading(10, "60");
        server.table("dining_times").clear();
        Activity main = start(screen(HomeBloodGlucoseMainActivity.class, "返家血糖"));
        idle(() -> text(main, R.id.maxText).equals("125.0"));
        // The reading of 60 from 10 days back stays out of these figures until position 2 is
        // picked below.
        assertEquals("95.0 110.0", text(main, R.id.minText) + " " + text(main, R.id.valueText));
        ((Spinner) main.findViewById(R.id.type4_spinner)).setSelection(2);
        idle(() -> text(main, R.id.minText).equals("60.0"));

        Activity insert = start(tap(main.findViewById(R.id.recordBtn)));
        idle(() -> text(insert, R.id.et_sleep_time).equals("22:00"));
        pickTime(insert.findViewById(R.id.et_lunch_time), 12, 30);
        tap(insert.findViewById(R.id.btn_edit_2));
        // The edit's reply dialog comes up before the next time picker is opened.
        idle(() -> server.find("dining_times", "Meal_period", "B", "Dining_timing", "12:30") != null
                && !(ShadowDialog.getLatestDialog() instanceof TimePickerDialog));
        type(insert, R.id.et_glucose, "150");
        pickTime(insert.findViewById(R.id.et_glucose_time), 13, 30);
        tap(insert.findViewById(R.id.recordBtn));
        idle(insert::isFinishing);
        JsonObject added = server.find("plasma_glucose", "Glucose_num", "150");
        // Both fields are B for a reading taken at 13:30, after the 12:30 lunch time saved above.
        assertEquals("B B", added.get("Time_frame").getAsString() + " " + added.get("Meal_period").getAsString());
        back(main, insert);
        idle(() -> text(main, R.id.maxText).equals("150.0"));
    }
}
