/*
 * Tests the daily-measure hub reached from the home page's second tile. One test fills every
 * measurement form in turn, checks the progress and value each result screen shows and what the
 * server stored, then opens the history. The other test seeds blood-pressure rows and checks that
 * the day chart and week chart draw them. A fresh server is started before each test.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;

/** The home page's 每日檢測: the nine kinds judged by the stand-in, the history, the blood-pressure chart. */
@RunWith(RobolectricTestRunner.class)
public class DailyMeasureTest {

    /**
     * Started anew in setUp, so rows seeded in one test are not seen by the other.
     */
    private HospitalServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Signs in through SignedIn.home and taps the second tile of mallLayout, which both tests use
     * as the hub.
     */
    private static Activity hub() throws Exception {
        Activity home = SignedIn.home();
        return SignedIn.tap(home, ((ViewGroup) home.findViewById(R.id.mallLayout)).getChildAt(1));
    }

    @Test
    public void eachKindIsJudgedStoredAndListed() throws Exception {
        Activity hub = hub();
        // tile, its panel, the progress of the stand-in's judgement, a value it sends back, then each field and what is typed
        Object[][] kinds = {
                {R.id.p1, R.id.mhLayout, 100, "27.7", R.id.weightEdit, "80", R.id.waistlineEdit, "90"},
                {R.id.p2, R.id.sugarLayout, 75, "70~99 mg/dL", R.id.sugarEdit, "110"},
                {R.id.p4, R.id.tempLayout, 50, "35.5~37.2°C", R.id.tempEdit, "36.5"},
                {R.id.p5, R.id.visionLayout, 25, "0.8 以上", R.id.leftVisionEdit, "0.6", R.id.rightVisionEdit, "1.0"},
                {R.id.p6, R.id.gripLayout, 25, "28 公斤以上", R.id.gripEdit, "20"},
                {R.id.p7, R.id.pedoLayout, 0, "7000 步以上", R.id.pedoEdit, "2500"},
                {R.id.p8, R.id.sleepLayout, 50, "7.0", R.id.sleepEdit, "23:00", R.id.wakeEdit, "06:00"},
                {R.id.p9, R.id.heartLayout, 75, "60~100 次/分", R.id.heartEdit, "110"},
                {R.id.p3, R.id.pressureLayout, 100, "90~119", R.id.sbpEdit, "150", R.id.dbpEdit, "85"}};
        // Keeps the last result screen, which belongs to the blood-pressure row because that row
        // is last; its record button opens the history.
        Activity result = null;
        for (Object[] kind : kinds) {
            Activity form = SignedIn.tap(hub, hub.findViewById((int) kind[0]));
            assertTrue(form.findViewById((int) kind[1]).isShown());
            // Only the first kind also checks the prefilled height and that finishing without
            // weight and waist raises a reminder dialog.
            if (kind[0].equals(R.id.p1)) { // height from the last entry; without waist and weight a reminder
                assertEquals("170", ((EditText) form.findViewById(R.id.heightEdit)).getText().toString());
                SignedIn.tap(form, form.findViewById(R.id.finishBtn));
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                ShadowDialog.getLatestDialog().dismiss();
            }
            // The fields follow from index 4 on as pairs of view id and typed text, so the index
            // steps by 2.
            for (int i = 4; i < kind.length; i += 2) {
                ((EditText) form.findViewById((int) kind[i])).setText((String) kind[i + 1]);
            }
            result = SignedIn.tap(form, form.findViewById(R.id.finishBtn));
            // kind[2] is a boxed Integer, so it equals the autoboxed progress value.
            assertEquals(kind[2], ((ProgressBar) result.findViewById(R.id.progressBar)).getProgress());
            assertTrue(SignedIn.shows(result, (String) kind[3]));
        }
        assertEquals(2, server.where("measureFat", "nour_member_sno", "1").size());
        // The row saved with systolic 150 holds "4" as its diastolic result.
        assertEquals("4", server.find("measureBlood", "nour_blood_contraction", "150").get("nour_blood_diastolic_Result").getAsString());

        Activity history = SignedIn.tap(result, result.findViewById(R.id.recordBtn));
        // The history loads after it opens, so the wait lasts until the latest systolic value is
        // shown.
        TestServer.idleUntil(() -> SignedIn.shows(history, "150"));
        for (String shown : new String[]{"偏高", "85", "稍高", "128", "118"}) {
            assertTrue(SignedIn.shows(history, shown));
        }
    }

    @Test
    public void dayAndWeekChartsDrawTheStoredReadings() throws Exception {
        // Starting at 08:00 means withHour(0) stays on the same day, giving two readings today.
        LocalDateTime today = LocalDateTime.now().withHour(8);
        // systolic readings: two today, one yesterday, one out of the week
        for (Object[] reading : new Object[][]{{today, "135"}, {today.withHour(0), "120"}, {today.minusDays(1), "160"}, {today.minusDays(9), "170"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("nour_member_sno", "1");
            row.addProperty("nour_blood_contraction", (String) reading[1]);
            row.addProperty("nour_blood_diastolic", "80");
            // The pattern has no zero padding for month or day, so those dates are written like
            // 2/5.
            row.addProperty("nour_blood_date", ((LocalDateTime) reading[0]).format(DateTimeFormatter.ofPattern("yyyy/M/d HH:mm:ss")));
            server.table("measureBlood").add(row);
        }
        Activity hub = hub();
        Activity chart = SignedIn.tap(hub, hub.findViewById(R.id.p0));
        ScatterChart day = chart.findViewById(R.id.scatterChart);
        TestServer.idleUntil(() -> day.getData() != null);
        // The day chart first shows today, so its maximum is 135, the larger of 135 and 120.
        assertEquals(135f, day.getData().getYMax(), 0f);

        // the arrow before the date (the top bar's back button has the same id)
        SignedIn.tap(chart, ((ViewGroup) chart.findViewById(R.id.dateText).getParent()).getChildAt(0));
        TestServer.idleUntil(() -> day.getData().getYMax() == 160f);

        LineChart week = chart.findViewById(R.id.chart1);
        SignedIn.tap(chart, chart.findViewById(R.id.btn_week));
        TestServer.idleUntil(() -> week.getData() != null);
        assertEquals(14, week.getData().getEntryCount());
        // The reading from nine days back falls outside the week, so the week's maximum is
        // yesterday's 160 and not 170.
        assertEquals(160f, week.getData().getYMax(), 0f);
    }
}
