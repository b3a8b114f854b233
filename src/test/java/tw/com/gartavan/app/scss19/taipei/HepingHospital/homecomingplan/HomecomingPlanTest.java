/*
 * Runs the homecoming-plan screens of a signed-in discharged patient from start to finish under
 * Robolectric, against a hospital server that setUp starts anew for each test. setUp also fills
 * the account store and reads the URL bases from the bundled initial.json. Each test opens a
 * screen with open, starts the activity it asked for with next, and hands that activity's result
 * back with returns. These calls must come in that order, because next only peeks at the pending
 * request and returns then consumes it. The schedule tests write entries straight into shared
 * preferences and check the alarms the schedule sets. The other tests check what the screens sent,
 * using the server's find.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** The homecoming plan (返家計畫) as the discharged patient 陳美華 uses it. */
@RunWith(RobolectricTestRunner.class)
public class HomecomingPlanTest {

    /**
     * The server that setUp starts. Tests look up the records it received with find, by table,
     * field and value.
     */
    private HospitalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server starts before any account or URL base is set, and the instance kept here is
        // the one later find calls query.
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.freshAccountStore();
        // Both permissions are granted before any screen opens, so the wound-care camera path and
        // the schedule's reminder notifications run without a permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.POST_NOTIFICATIONS);
        // the account as the sign-in and the home page leave it
        daoAccount.getInstance(app).addItem(new JSONObject().put("account", "+886987654321").put("userid", "2")
                .put("medical_record_sno", "2").put("medical_sno", "2").put("medical_user_name", "陳美華")
                .put("information_tel", "02-0000-0000"));
        // The URL bases come from the same initial.json asset the app ships, so requests go
        // wherever that file points. Try-with-resources closes the asset stream even if parsing
        // throws.
        try (InputStream in = app.getAssets().open("initial.json")) {
            JSONObject initial = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            Globals.getInstance().setTargetURLBase(initial.getString("targetURLBase"));
            Globals.getInstance().setVGHTaichungURLBase(initial.getString("VGHTaichungURLBase"));
        }
        // past the screens' one-second guard against double taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Every homecoming-plan screen is started with the same modelName extra and no other extras.
     */
    private Activity open(Class<? extends Activity> screen) {
        return TestServer.startActivity(new Intent(app, screen).putExtra("modelName", "返家計畫"));
    }

    /** Starts the screen that from asked for (a result), as a user who looks at it for a while. */
    private static Activity next(Activity from) {
        // peekNextStartedActivityForResult leaves the request in place, so returns can take it
        // later with getNextStartedActivityForResult and pair the result with the right request.
        // The two-second idle gets past the new screen's double-tap guard, the same way setUp
        // does.
        Activity next = TestServer.startActivity(shadowOf(from).peekNextStartedActivityForResult().intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next;
    }

    /**
     * Fails unless the child screen has already finished itself. Then it delivers the child's
     * result code and intent to from with the original request, as Android would when the child
     * closes. It only works after next, because the request must still be pending.
     */
    private static void returns(Activity from, Activity to) {
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** Keeps the entries in the schedule store (a day and time for each). */
    private void store(Object... titleAndStart) throws Exception {
        // The arguments alternate between a title and a Calendar, so an odd count throws
        // ArrayIndexOutOfBoundsException. Each entry gets other set to 門診, the same day for start
        // and end, and an end time of 23:59.
        JSONArray entries = new JSONArray();
        for (int i = 0; i < titleAndStart.length; i += 2) {
            // The start is formatted as "yyyy/MM/dd HH:mm" and split at the space. A Calendar from
            // in(1, 1) gives day[0] as tomorrow's date and day[1] as "01:00".
            String[] day = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(((Calendar) titleAndStart[i + 1]).getTime()).split(" ");
            entries.put(new JSONObject().put("title", titleAndStart[i]).put("other", "門診").put("start_date", day[0])
                    .put("end_date", day[0]).put("start_time", day[1]).put("end_time", "23:59"));
        }
        // Writes to the preferences file named "2", which is also the seeded account's userid.
        // commit writes synchronously, so a screen opened right after already reads the entries.
        app.getSharedPreferences("2", Context.MODE_PRIVATE).edit().putString("schedule", entries.toString()).commit();
    }

    /**
     * Sets only the hour and zeroes the minute. Seconds and milliseconds keep the current time,
     * which is why alarm times are compared in whole minutes.
     */
    private static Calendar in(int days, int hour) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        return day;
    }

    /**
     * Returns an empty string when nothing has been stored.
     */
    private String schedule() {
        return app.getSharedPreferences("2", Context.MODE_PRIVATE).getString("schedule", "");
    }

    /**
     * Lists the alarms still set on the shadow AlarmManager. A cancelled alarm no longer appears.
     */
    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * getDeclaredField only searches the object's own class, not its superclasses, so name must be
     * declared there or NoSuchFieldException is thrown.
     */
    private static Object field(Object of, String name) throws Exception {
        java.lang.reflect.Field field = of.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    /** Draws the week view, then taps the event whose name starts with name, or else the point x, y. */
    private static void tap(WeekView view, String name, float x, float y) throws Exception {
        // The event rectangles read below are filled in while the view draws. So the view first
        // draws once onto a bitmap of its own size, otherwise no event would have a position.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        // When name is null the loop is skipped and the given x, y are tapped. Otherwise the
        // centre of the matching drawn event replaces them.
        for (Object shown : name == null ? List.of() : (List<?>) field(view, "mEventRects")) {
            RectF rect = (RectF) field(shown, "rectF");
            // An event that was not drawn has a null rectF, so only events on screen can match.
            // Setting name to null marks the event as found for the assertion below.
            if (rect != null && ((WeekViewEvent) field(shown, "event")).getName().startsWith(name)) {
                x = rect.centerX();
                y = rect.centerY();
                name = null;
            }
        }
        // If no drawn event matched, the failure message is "<name> is shown".
        assertTrue(name + " is shown", name == null);
        // A down and an up at the same point, 50 ms apart, make a single tap. The one-second idle
        // lets the view handle it and start whatever the tap opens.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void scheduleShowsTheStoredEntriesOpensOneAndArmsTheComingReminders() throws Exception {
        // Stores one entry for yesterday at 01:00 and one for tomorrow at 01:00, so only the
        // second lies in the future.
        store("居家照護", in(-1, 1), "回醫院復診", in(1, 1));
        Activity screen = open(HomecomingPlanScheduleActivity.class);
        // When a name is given, the 0, 0 coordinates are ignored.
        tap(screen.findViewById(R.id.weekView), "回醫院復診", 0, 0);

        Intent setting = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(HomecomingPlanScheduleSettingActivity.class.getName(), setting.getComponent().getClassName());
        // The tapped entry was stored second and gets id 1. The default of -9 makes a missing
        // extra fail the check.
        assertEquals(1L, setting.getLongExtra("event_id", -9));
        // The title passed on is the entry's title and its other field joined by a space.
        assertEquals("回醫院復診 門診", setting.getStringExtra("title"));
        // only the coming entry has a reminder, at its start
        assertEquals(1, alarms().size());
        // Compared in minutes, because the Calendar from in() keeps the current seconds.
        assertEquals(in(1, 1).getTimeInMillis() / 60000, alarms().get(0).getTriggerAtMs() / 60000);
    }

    @Test
    public void settingAddsEditsAndDeletesAnEntryThatTheScheduleThenShows() throws Exception {
        // No entries are stored, so the schedule opens empty.
        Activity screen = open(HomecomingPlanScheduleActivity.class);
        WeekView week = screen.findViewById(R.id.weekView);
        // The point 10 pixels in from the bottom-right corner falls in the last day column, away
        // from any event.
        tap(week, null, week.getWidth() - 10, week.getHeight() - 10);  // an empty slot six days on
        // -1 is the id sent for a new entry. The default of 0 makes a missing extra fail.
        assertEquals(-1L, shadowOf(screen).peekNextStartedActivityForResult().intent.getLongExtra("event_id", 0));
        Activity setting = next(screen);
        // This button sets the title to 醫院復健, as the stored entry's title shows below.
        setting.findViewById(R.id.btn_schedule_1).performClick();
        ((EditText) setting.findViewById(R.id.et_schedule_other)).setText("復健科");
        setting.findViewById(R.id.btn_schedule_send).performClick();
        // The schedule saves the entry and sets its alarm only after the setting screen's result
        // is handed back.
        returns(screen, setting);
        assertEquals("醫院復健", new JSONArray(schedule()).getJSONObject(0).getString("title"));
        assertEquals(1, alarms().size());

        // After the edit the entry is drawn as its title plus other, 醫院復健 復健科.
        tap(week, "醫院復健 復健科", 0, 0);
        setting = next(screen);
        ((EditText) setting.findViewById(R.id.et_schedule_other)).setText("二樓");
        setting.findViewById(R.id.btn_schedule_send).performClick();
        returns(screen, setting);
        // Editing replaces the entry instead of adding a second one.
        assertEquals(1, new JSONArray(schedule()).length());
        tap(week, "醫院復健 二樓", 0, 0);
        setting = next(screen);
        setting.findViewById(R.id.btn_schedule_delete).performClick();
        returns(screen, setting);
        // Deleting the only entry leaves an empty JSON array and cancels its alarm.
        assertEquals("[]", schedule());
        assertEquals(0, alarms().size());
    }

    @Test
    public void reminderPostsANotificationThatOpensTheSchedule() throws Exception {
        // Stores one entry for tomorrow at 09:00, which gives exactly one alarm to fire.
        store("回醫院復診", in(1, 9));
        open(HomecomingPlanScheduleActivity.class);
        // Sends the alarm's PendingIntent directly instead of moving the clock forward. Idling the
        // main looper runs what it starts, which posts the notification.
        alarms().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("schedule", shown.getChannelId());
        assertEquals("行程提醒", manager.getNotificationChannel("schedule").getName());
        assertEquals("您今天有預約行程唷!", shadowOf(shown).getContentText());
        // The content intent must be immutable, and tapping the notification opens the schedule
        // screen.
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertTrue(TestServer.startActivity(opens) instanceof HomecomingPlanScheduleActivity);
    }

    /** The views of row position once the list shows count rows. */
    private static View row(RecyclerView list, int count, int position) throws InterruptedException {
        // Waits until the adapter reports count rows, then idles 100 ms so the row is laid out.
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, which would
        // throw here.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /**
     * The decor view of the most recently shown dialog, so its views can be found by id.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void healthCheckReservesAPackageWithAnAddOn() throws Exception {
        Activity packages = open(HomecomingPlanHealthCheckActivity.class);
        // The package list shows two packages, and the first row's checkbox is clicked.
        View box = row(packages.findViewById(R.id.recyclerView), 2, 0).findViewById(R.id.checkBox);
        box.performClick();
        box.performClick();  // unchecked again: the next step asks for a package
        packages.findViewById(R.id.nextBtn).performClick();
        // With nothing checked, the next button shows this message dialog and starts no screen.
        assertEquals("請選擇健檢項目!", text(dialog(), android.R.id.message));
        assertNull(shadowOf(packages).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        // Reset so that getLatestDialog later only returns dialogs shown after this point.
        ShadowDialog.reset();
        // Tapping the package title, not its checkbox, opens the package detail.
        row(packages.findViewById(R.id.recyclerView), 2, 0).findViewById(R.id.titleLayout).performClick();
        Activity detail = next(packages);
        assertEquals("抽血、X光、腹部超音波", text(detail.getWindow().getDecorView(), R.id.contentText).trim());
        // The detail's next button finishes it. Once its result reaches the package screen, that
        // screen starts the reservation, which next(packages) picks up.
        detail.findViewById(R.id.nextBtn).performClick();
        returns(packages, detail);

        Activity reservation = next(packages);
        // Checks the second of two add-on rows on the reservation screen.
        row(reservation.findViewById(R.id.recyclerView), 2, 1).findViewById(R.id.checkBox).performClick();
        reservation.findViewById(R.id.nextBtn).performClick();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The reservation reaches the server under medical_record_sno 2 with physical_sno_list
        // "11,22".
        JsonObject stored = server.find("forwards", "medical_record_sno", "2");
        assertEquals("11,22", stored.get("physical_sno_list").getAsString());
        View ok = dialog();
        assertEquals("一日健康檢查", text(ok, R.id.tv_reservation));
        assertEquals("骨質密度超音波", text(ok, R.id.tv_reservation_desc));
        // Confirming the dialog ends the reservation screen with RESULT_OK.
        ok.findViewById(R.id.sendBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(reservation).getResultCode());
        // the tab bar: 行程 opens the schedule in place of the packages
        packages.findViewById(R.id.homecoming_plan_tab_3).performClick();
        assertTrue(packages.isFinishing());
        assertEquals(HomecomingPlanScheduleActivity.class.getName(), shadowOf(packages).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void insulinRecordAddsARecordThatTheListThenShows() throws Exception {
        // Starts from the two insulin records the server already holds. Row 1 shows body part and
        // place together, as in 右手3.
        Activity records = open(InsulinRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertEquals("右手3", text(row(list, 2, 1), R.id.insulinTypeText));
        records.findViewById(R.id.recordBtn).performClick();
        Activity insert = next(records);
        Spinner brand = insert.findViewById(R.id.brandType);
        // Both spinners are filled after the screen opens, so the test waits for their adapters
        // before selecting anything.
        TestServer.idleUntil(() -> brand.getAdapter() != null && ((Spinner) insert.findViewById(R.id.insulinType1)).getAdapter() != null);
        insert.findViewById(R.id.body_part_4).performClick();  // 左腹, then its place 5
        dialog().findViewById(R.id.select_5).performClick();
        // Chooses the second brand, which the new row later shows as 優泌林.
        brand.setSelection(1);
        ((EditText) insert.findViewById(R.id.insulinNum)).setText("12");
        insert.findViewById(R.id.recordBtn).performClick();
        // The insert screen finishes itself once the record is saved.
        TestServer.idleUntil(insert::isFinishing);
        // The record is found by its Insulin_num of 12. The part and place picked above are sent
        // as insulinType_sno 29.
        JsonObject stored = server.find("insulins", "Insulin_num", "12");
        assertEquals("29", stored.get("insulinType_sno").getAsString());
        // Handing back the insert screen's result makes the list reload. The new record then shows
        // at position 1 of three rows.
        returns(records, insert);

        View added = row(list, 3, 1);
        assertEquals("左腹5", text(added, R.id.insulinTypeText));
        assertEquals("優泌林", text(added, R.id.brandTypeText));
        // The tab bar's first tab starts the health check screen.
        records.findViewById(R.id.homecoming_plan_tab_1).performClick();
        assertEquals(HomecomingPlanHealthCheckActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void woundCareSendsAPickedPhotoAndShowsTheNursesReply() throws Exception {
        Activity wounds = open(WoundCareActivity.class);
        RecyclerView list = wounds.findViewById(R.id.recyclerView);
        // Waits for the one wound record the server already holds before starting an upload.
        row(list, 1, 0);
        wounds.findViewById(R.id.photoBtn).performClick();
        Activity chooser = next(wounds);
        chooser.findViewById(R.id.pickBtn).performClick();
        Uri photo = Uri.parse("content://media/external/images/1");
        // Registers three bytes for the content URI so the app can read the picked photo through
        // its ContentResolver.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Delivers a picked-photo result to the chooser, as the system would when a gallery
        // returns a photo.
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The chooser passes the photo back to the wound list, which then opens the upload dialog
        // read just below.
        returns(wounds, chooser);
        View upload = dialog();
        ((EditText) upload.findViewById(R.id.et_photo_desc)).setText("結痂");
        upload.findViewById(R.id.sendBtn).performClick();
        // The new upload appears at position 1 with the waiting-for-reply text.
        assertEquals("等待回覆", text(row(list, 2, 1), R.id.tv_response));
        // The three registered bytes are sent base64-encoded in Wound_img, together with the typed
        // remark.
        assertEquals("AQID", server.find("wounds", "Wound_remark", "結痂").get("Wound_img").getAsString());

        // Tapping the first row opens its detail screen, which loads the nurse's reply.
        row(list, 2, 0).findViewById(R.id.layout).performClick();
        Activity detail = next(wounds);
        TestServer.idleUntil(() -> text(detail.getWindow().getDecorView(), R.id.wound_remind_text).endsWith("請持續換藥並保持乾燥"));
        // A tab tapped on the detail screen finishes it. After its result is handed back, the
        // wound list starts the chosen screen, here the insulin record.
        detail.findViewById(R.id.homecoming_plan_tab_4).performClick();
        returns(wounds, detail);
        assertEquals(InsulinRecordActivity.class.getName(), shadowOf(wounds).getNextStartedActivity().getComponent().getClassName());
    }
}
