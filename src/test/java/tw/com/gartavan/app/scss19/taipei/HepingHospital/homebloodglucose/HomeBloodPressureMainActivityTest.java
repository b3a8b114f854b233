/*
 * Checks the home blood pressure screen. A systolic value that is not a number brings a
 * format-error dialog and leaves the entry screen open. A valid reading of 85 and 70 with pulse 66
 * is stored under the names of the chosen spinner items. The main screen then shows that reading
 * in its minimum and average and as a slice of the pie. slices() returns the pie legend's labels,
 * so the ranges can be compared as a list. The second test clears the readings and expects empty
 * text and no slices.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homebloodglucose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.HomeCareReservationBarChartActivityTest.type;
import static tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.HomeCareReservationBarChartActivityTest.back;

import android.app.Activity;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** Home blood pressure: a reading the server refuses keeps the form open, a new reading, then the readings in the statistics and in the pie by their judged range. */
public class HomeBloodPressureMainActivityTest extends SignedIn {

    private static List<String> slices(Activity main) {
        List<String> labels = new ArrayList<>();
        ((PieChart) main.findViewById(R.id.mPieChart1)).getData().legend(labels, new ArrayList<>());
        return labels;
    }

    @Test
    public void addsAReadingAndChartsEachByItsRange() throws Exception {
        patient();
        Activity main = start(screen(HomeBloodPressureMainActivity.class, "返家血糖"));
        idle(() -> text(main, R.id.max1Text).equals("128.0"));
        Activity insert = start(tap(main.findViewById(R.id.recordBtn)));
        type(insert, R.id.et_shrink, "8a5");
        type(insert, R.id.et_diastolic, "70");
        type(insert, R.id.et_heartbeat, "66");
        tap(insert.findViewById(R.id.recordBtn));
        // The null check comes first because no dialog may be showing yet when idle tests this
        // condition; String.valueOf turns a null message into "null" instead of throwing.
        idle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "數值格式錯誤".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertFalse(insert.isFinishing());
        // All three fields are typed again, so the test does not rely on the form keeping its
        // earlier values.
        type(insert, R.id.et_shrink, "85");
        type(insert, R.id.et_diastolic, "70");
        type(insert, R.id.et_heartbeat, "66");
        ((Spinner) insert.findViewById(R.id.sp_time)).setSelection(1);
        ((Spinner) insert.findViewById(R.id.sp_type)).setSelection(2);
        tap(insert.findViewById(R.id.recordBtn));
        idle(insert::isFinishing);
        // Position 1 of sp_time and position 2 of sp_type are expected to be stored as 餐後 and 晚餐.
        assertEquals("晚餐", server.find("blutdruck", "Blutdruck_shrink", "85", "Time_frame_name", "餐後").get("Meal_period_name").getAsString());
        back(main, insert);
        idle(() -> text(main, R.id.min1Text).equals("85.0"));
        // 106.5 equals (85 + 128) / 2, the new minimum and the maximum shown before.
        assertEquals("106.5", text(main, R.id.value1Text));
        // Two slices, in this order, one for each range the readings fall in.
        assertEquals(List.of("偏低", "正常"), slices(main));
    }

    @Test
    public void withoutReadingsShowsNoInventedOnes() throws Exception {
        patient();
        server.table("blutdruck").clear();
        Activity main = start(screen(HomeBloodPressureMainActivity.class, "返家血糖"));
        // Waits for chart data rather than for text, because with no readings the max text stays
        // empty and can't show that loading has ended.
        idle(() -> ((PieChart) main.findViewById(R.id.mPieChart1)).getData() != null);
        assertEquals("", text(main, R.id.max1Text));
        assertEquals(List.of(), slices(main));
    }
}
