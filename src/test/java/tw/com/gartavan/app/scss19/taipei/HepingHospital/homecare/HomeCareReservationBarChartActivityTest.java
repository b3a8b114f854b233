package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alamkanak.weekview.WeekView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** The care calendar: a tap on an empty hour adds an entry; a tap on the entry edits it, or deletes it. */
public class HomeCareReservationBarChartActivityTest extends SignedIn {

    /** Sets the time in the picker that the field opens. */
    public static void pickTime(View field, int hour, int minute) {
        tap(field);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Hands the finished screen's result back to its starter. */
    public static void back(Activity starter, Activity finished) {
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Shows the week, taps it at 60% of its size and opens the entry screen asked for. */
    private static Activity tapWeek(Activity calendar) {
        View week = calendar.findViewById(R.id.weekView);
        week.draw(new Canvas(Bitmap.createBitmap(week.getWidth(), week.getHeight(), Bitmap.Config.ARGB_8888)));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            week.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, week.getWidth() * 0.6f, week.getHeight() * 0.6f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the entry's button; answers the stored schedule. */
    private static JSONArray save(Activity calendar, Activity entry, int button) throws Exception {
        tap(entry.findViewById(button));
        back(calendar, entry);
        return new JSONArray(RuntimeEnvironment.getApplication().getSharedPreferences("1", 0).getString("schedule", ""));
    }

    @Test
    public void addsEditsAndDeletesAnEntry() throws Exception {
        patient();
        Activity calendar = start(screen(HomeCareReservationBarChartActivity.class, "治療計畫"));
        Activity entry = tapWeek(calendar);
        // the week begins on today, the day the date line shows
        assertEquals(String.format("%tF", Calendar.getInstance()), String.format("%tF", calendar.<WeekView>findViewById(R.id.weekView).getFirstVisibleDay()));
        pickTime(entry.findViewById(R.id.tvEndTime), Integer.parseInt(text(entry, R.id.tvStartTime).substring(0, 2)) + 1, 0);
        tap(entry.findViewById(R.id.btn_schedule_2));
        type(entry, R.id.et_schedule_other, "復健師到府");
        assertEquals("居家復健", save(calendar, entry, R.id.btn_schedule_send).getJSONObject(0).getString("title"));

        entry = tapWeek(calendar);
        assertEquals("復健師到府", text(entry, R.id.et_schedule_other));
        type(entry, R.id.et_schedule_other, "改到醫院");
        JSONArray schedule = save(calendar, entry, R.id.btn_schedule_send);
        assertEquals("1 改到醫院", schedule.length() + " " + schedule.getJSONObject(0).getString("other"));

        assertEquals(0, save(calendar, tapWeek(calendar), R.id.btn_schedule_delete).length());
        assertEquals(View.GONE, tapWeek(calendar).findViewById(R.id.btn_schedule_delete).getVisibility());
    }
}
