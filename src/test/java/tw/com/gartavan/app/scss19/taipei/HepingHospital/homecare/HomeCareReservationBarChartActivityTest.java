package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.Patient;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** The care calendar: a tap on an empty hour adds an entry, a tap on the entry edits or deletes it. */
@RunWith(RobolectricTestRunner.class)
public class HomeCareReservationBarChartActivityTest {

    /** Taps the middle of the week view and answers the entry screen it opens. */
    private static HomeCareScheduleSettingActivity tapWeek(Activity calendar) throws Exception {
        View week = calendar.findViewById(R.id.weekView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        week.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(week.getWidth(), week.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        float x = week.getWidth() * 0.6f, y = week.getHeight() * 0.6f;
        long now = SystemClock.uptimeMillis();
        week.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (HomeCareScheduleSettingActivity) TestServer.runUntilSettled(calendar);
    }

    private static String stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("1", 0).getString("schedule", "");
    }

    @Test
    public void addsEditsAndDeletesAnEntryOfTheWeek() throws Exception {
        Patient.signIn();
        Activity calendar = Patient.open(HomeCareReservationBarChartActivity.class, "modelName", "治療計畫");

        HomeCareScheduleSettingActivity entry = tapWeek(calendar);
        assertEquals(View.GONE, entry.findViewById(R.id.btn_schedule_delete).getVisibility());
        Patient.tap(entry, R.id.tvEndTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        String start = ((android.widget.TextView) entry.findViewById(R.id.tvStartTime)).getText().toString();
        picker.updateTime(Integer.parseInt(start.substring(0, 2)) + 1, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Patient.tap(entry, R.id.btn_schedule_2);
        ((EditText) entry.findViewById(R.id.et_schedule_other)).setText("復健師到府");
        Patient.tap(entry, R.id.btn_schedule_send);
        Patient.returnResult(calendar, entry);
        JSONArray schedule = new JSONArray(stored());
        assertEquals("居家復健", schedule.getJSONObject(0).getString("title"));

        entry = tapWeek(calendar);
        assertEquals("復健師到府", ((EditText) entry.findViewById(R.id.et_schedule_other)).getText().toString());
        ((EditText) entry.findViewById(R.id.et_schedule_other)).setText("改到醫院");
        Patient.tap(entry, R.id.btn_schedule_send);
        Patient.returnResult(calendar, entry);
        assertEquals(1, new JSONArray(stored()).length());
        assertEquals("改到醫院", new JSONArray(stored()).getJSONObject(0).getString("other"));

        entry = tapWeek(calendar);
        Patient.tap(entry, R.id.btn_schedule_delete);
        Patient.returnResult(calendar, entry);
        assertEquals("[]", stored());
        assertEquals(View.GONE, tapWeek(calendar).findViewById(R.id.btn_schedule_delete).getVisibility());
    }
}
