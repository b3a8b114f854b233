/*
 * Books clinic sessions through AppointmentRegisActivity and the screens it leads to, as a
 * signed-in patient, against the stub server's kingmed tables. The screens share one grid,
 * medList. cells starts or reuses a screen and reads its grid once a new adapter has filled, and
 * pick taps a cell and answers the intent it started. fields renders that intent's class and
 * extras, and book runs the confirm screen's dialog and reads back the newest stored booking. The
 * test follows the path by clinic, then by department, and ends on the numbers each room calls.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;

public class AppointmentRegisActivityTest extends SignedIn {

    /**
     * The screen cells last read, reused when it is passed a null intent.
     */
    private Activity screen;
    private GridView grid;
    /**
     * The adapter cells last read; a later read waits for a different one, so a tab change or new
     * screen is never read from the old data.
     */
    private Object shown;

    /** Starts the screen (null: the one shown) and waits for its grid to fill anew; answers the texts of the cells' views. */
    private String cells(Intent intent, int... ids) throws Exception {
        screen = intent == null ? screen : start(intent);
        grid = screen.findViewById(R.id.medList);
        idle(() -> grid.getAdapter() != null && grid.getAdapter() != shown && grid.getAdapter().getCount() > 0);
        shown = grid.getAdapter();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            for (int id : ids) {
                // Each row's view is built afresh with a null convertView, and every id's text is
                // followed by one space, so two clinics read "康健診所 仁愛聯合診所 ".
                texts.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(id)).getText()).append(' ');
            }
        }
        return texts.toString();
    }

    /** Taps the grid's cell; answers what it started. */
    private Intent pick(int position) {
        // Clearing the queue makes the next started activity the one this click starts, not one
        // left from an earlier tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        grid.performItemClick(null, position, position);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String fields(Intent intent, String... names) {
        StringBuilder values = new StringBuilder(name(intent));
        for (String name : names) {
            // getStringExtra answers null for a missing extra, which appends as "null"; the two
            // spaces in "TimeTableActivity  家醫科" below therefore mark an empty HospID.
            values.append(' ').append(intent.getStringExtra(name));
        }
        return values.toString();
    }

    /** Books the session through the confirm screen as 王小明; answers the stored booking's fields of keys. */
    private static String book(Intent confirm, String[] keys) throws Exception {
        tap(start(confirm).findViewById(R.id.furtherBtn));
        Dialog input = ShadowDialog.getLatestDialog();
        input.<EditText>findViewById(R.id.editText).setText("A123456789");
        input.<EditText>findViewById(R.id.editText2).setText("王小明");
        tap(input.findViewById(R.id.confirmBtn));
        // Waits for a dialog other than the input one; that later dialog holds the numText read
        // after book returns.
        idle(() -> ShadowDialog.getLatestDialog() != input);
        List<JsonObject> bookings = server.table("kingmed_bookings");
        StringBuilder stored = new StringBuilder();
        for (String key : keys) {
            stored.append(bookings.get(bookings.size() - 1).get(key).getAsString()).append(' ');
        }
        return stored.toString();
    }

    @Test
    public void booksASessionByClinicOrByDepartmentAndShowsTheCalledNumbers() throws Exception {
        patient();
        assertEquals("康健診所 仁愛聯合診所 ", cells(screen(AppointmentRegisActivity.class, null).putExtra("action", "book"), R.id.medName));
        Intent doctors = pick(0);
        assertEquals("DoctorListActivity 3501 [{\"CBDDescription\":\"家醫科\"},{\"CBDDescription\":\"心臟內科\"}]", fields(doctors, "HospID", "HCClinicshc"));
        assertEquals("陳志明 醫師 ", cells(doctors, R.id.docName));
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 is the second department in HCClinicshc, 心臟內科, whose doctor list replaces the
        // first tab's.
        assertEquals("林美惠 醫師 ", cells(null, R.id.docName));
        assertEquals("TimeTableActivity 3501 林美惠", fields(pick(0), "HospID", "UserName"));
        cells(pick(0), R.id.dateText);
        Intent confirm = tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.bookBtn));
        assertEquals("ConfirmActivity 3501 林美惠 心臟內科 102診 1", fields(confirm, "HospID", "name", "section", "room", "shift"));

        // the session's first number is taken: the booking gets the next
        String date = confirm.getStringExtra("date");
        JsonObject taken = new JsonObject();
        String[] keys = {"sHospID", "sClinicDate", "sClinicRoom", "sShiftTime", "nClinicNumber", "sPatientID", "sPatientName", "sDoctorName"};
        // Five values for the first five keys: the seeded row holds hospital, date, room, shift 1
        // and number 1, so the booking made next gets number 2.
        String[] values = {"3501", date, "102診", "1", "1"};
        for (int i = 0; i < values.length; i++) {
            taken.addProperty(keys[i], values[i]);
        }
        server.table("kingmed_bookings").add(taken);
        assertEquals("3501 " + date + " 102診 1 2 A123456789 王小明 林美惠 ", book(confirm, keys));
        assertEquals("2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.numText)).getText().toString());

        // an afternoon session books as the morning one does, with shift 2
        int day = 0;
        // Finds the first day whose afternoon button shows the bookable label; the loop needs such
        // a day to exist.
        while (!((TextView) grid.getAdapter().getView(day, null, grid).findViewById(R.id.bookBtn2)).getText().toString().equals("我要預約")) {
            day++;
        }
        date = ((TextView) grid.getAdapter().getView(day, null, grid).findViewById(R.id.dateText)).getText().toString();
        Intent afternoon = tap(grid.getAdapter().getView(day, null, grid).findViewById(R.id.bookBtn2));
        assertEquals("3501 " + date + " 102診 2 1 A123456789 王小明 林美惠 ", book(afternoon, keys));

        // by department: the sub-departments of a top one, its doctors, one's profile and sessions
        cells(screen(SectionListActivity.class, null), android.R.id.text1);
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The second tab lists only 骨科; going back to tab 0 loads a new adapter, which cells waits
        // for.
        assertEquals("骨科 ", cells(null, android.R.id.text1));
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(0).select();
        assertEquals("家醫科 心臟內科 ", cells(null, android.R.id.text1));
        assertEquals("陳志明 醫師 張雅婷 醫師 ", cells(pick(0), R.id.docName));
        screen = start(pick(1));
        idle(() -> text(screen, R.id.docName).equals("張雅婷"));
        assertEquals("兒童及家庭保健 中山醫學大學醫學系", text(screen, R.id.expertiseText) + " " + text(screen, R.id.instituteText));
        Intent times = tap(screen.findViewById(R.id.bookBtn));
        // Reached by department, the timetable gets an empty HospID and also carries sectionName
        // and UserRowid.
        assertEquals("TimeTableActivity  家醫科 504 張雅婷", fields(times, "HospID", "sectionName", "UserRowid", "UserName"));
        cells(times, R.id.dateText);
        assertEquals("ConfirmActivity  1診", fields(tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.bookBtn)), "HospID", "room"));

        // the numbers each room of a clinic calls now
        cells(screen(AppointmentRegisActivity.class, null).putExtra("action", "check"), R.id.medName);
        // Picking the second clinic in check mode lists each room with its department, doctor and
        // the number it now calls.
        assertEquals("1診 家醫科 張雅婷 3 ", cells(pick(1), R.id.roomText, R.id.departmentText, R.id.docText, R.id.numberText));
    }
}
