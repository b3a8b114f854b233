package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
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
import java.util.List;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;

/** The home page's 每日檢測: entries of the nine kinds judged by the stand-in, the history, and the blood-pressure chart. */
@RunWith(RobolectricTestRunner.class)
public class DailyMeasureTest {

    private HospitalServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    private static Activity hub() throws Exception {
        Activity home = SignedIn.home();
        return SignedIn.tap(home, ((ViewGroup) home.findViewById(R.id.mallLayout)).getChildAt(1));
    }

    @Test
    public void eachKindIsJudgedStoredAndListed() throws Exception {
        Activity hub = hub();
        // tile, its panel, the fields and values typed, the progress of the stand-in's judgement, a value it sends back
        Object[][] kinds = {
                {R.id.p1, R.id.mhLayout, new int[]{R.id.weightEdit, R.id.waistlineEdit}, new String[]{"80", "90"}, 100, "27.7"},
                {R.id.p2, R.id.sugarLayout, new int[]{R.id.sugarEdit}, new String[]{"110"}, 75, "70~99 mg/dL"},
                {R.id.p4, R.id.tempLayout, new int[]{R.id.tempEdit}, new String[]{"36.5"}, 50, "35.5~37.2°C"},
                {R.id.p5, R.id.visionLayout, new int[]{R.id.leftVisionEdit, R.id.rightVisionEdit}, new String[]{"0.6", "1.0"}, 25, "0.8 以上"},
                {R.id.p6, R.id.gripLayout, new int[]{R.id.gripEdit}, new String[]{"20"}, 25, "28 公斤以上"},
                {R.id.p7, R.id.pedoLayout, new int[]{R.id.pedoEdit}, new String[]{"2500"}, 0, "7000 步以上"},
                {R.id.p8, R.id.sleepLayout, new int[]{R.id.sleepEdit, R.id.wakeEdit}, new String[]{"23:00", "06:00"}, 50, "7.0"},
                {R.id.p9, R.id.heartLayout, new int[]{R.id.heartEdit}, new String[]{"110"}, 75, "60~100 次/分"},
                {R.id.p3, R.id.pressureLayout, new int[]{R.id.sbpEdit, R.id.dbpEdit}, new String[]{"150", "85"}, 100, "90~119"}};
        Activity result = null;
        for (Object[] kind : kinds) {
            Activity form = SignedIn.tap(hub, hub.findViewById((int) kind[0]));
            assertEquals(View.VISIBLE, form.findViewById((int) kind[1]).getVisibility());
            if (kind[1].equals(R.id.mhLayout)) {
                assertEquals("170", ((EditText) form.findViewById(R.id.heightEdit)).getText().toString());
                SignedIn.tap(form, form.findViewById(R.id.finishBtn));
                Dialog remind = ShadowDialog.getLatestDialog();
                assertTrue(remind.isShowing());
                remind.dismiss();
            }
            for (int i = 0; i < ((int[]) kind[2]).length; i++) {
                ((EditText) form.findViewById(((int[]) kind[2])[i])).setText(((String[]) kind[3])[i]);
            }
            result = SignedIn.tap(form, form.findViewById(R.id.finishBtn));
            assertEquals(DailyMeasureResultActivity.class, result.getClass());
            assertEquals(kind[4], ((ProgressBar) result.findViewById(R.id.progressBar)).getProgress());
            assertTrue(SignedIn.texts(result.getWindow().getDecorView()).contains(kind[5]));
        }
        assertEquals(2, server.where("measureFat", "nour_member_sno", "1").size());
        JsonObject blood = server.find("measureBlood", "nour_blood_contraction", "150");
        assertEquals("5", blood.get("nour_blood_contraction_Result").getAsString());
        assertEquals("4", blood.get("nour_blood_diastolic_Result").getAsString());

        Activity history = SignedIn.tap(result, result.findViewById(R.id.recordBtn));
        TestServer.idleUntil(() -> SignedIn.texts(history.getWindow().getDecorView()).contains("150"));
        List<String> shown = SignedIn.texts(history.getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("偏高", "85", "稍高", "128", "118")));
    }

    private JsonObject reading(LocalDateTime at, String systolic, String diastolic) {
        JsonObject row = new JsonObject();
        row.addProperty("nour_member_sno", "1");
        row.addProperty("nour_blood_contraction", systolic);
        row.addProperty("nour_blood_diastolic", diastolic);
        row.addProperty("nour_blood_date", at.format(java.time.format.DateTimeFormatter.ofPattern("yyyy/M/d HH:mm:ss")));
        return row;
    }

    @Test
    public void dayAndWeekChartsDrawTheStoredReadings() throws Exception {
        LocalDateTime today = LocalDateTime.now().withHour(8);
        server.table("measureBlood").addAll(List.of(reading(today, "135", "88"), reading(today.withHour(0).withMinute(5), "120", "70"),
                reading(today.minusDays(1), "160", "95"), reading(today.minusDays(9), "170", "99")));
        Activity hub = hub();
        Activity chart = SignedIn.tap(hub, hub.findViewById(R.id.p0));
        ScatterChart day = chart.findViewById(R.id.scatterChart);
        TestServer.idleUntil(() -> day.getData() != null);
        assertEquals(135f, day.getData().getYMax(), 0f);

        // the arrow beside the date (the top bar's back button has the same id)
        SignedIn.tap(chart, ((ViewGroup) chart.findViewById(R.id.dateText).getParent()).getChildAt(0));
        TestServer.idleUntil(() -> day.getData().getYMax() == 160f);

        LineChart week = chart.findViewById(R.id.chart1);
        SignedIn.tap(chart, chart.findViewById(R.id.btn_week));
        TestServer.idleUntil(() -> week.getData() != null);
        assertEquals(14, week.getData().getEntryCount());
        assertEquals(160f, week.getData().getYMax(), 0f);
    }
}
