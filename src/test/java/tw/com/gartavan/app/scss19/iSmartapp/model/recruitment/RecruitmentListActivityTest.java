/*
 * Walks the recruitment list with the static Screens helpers. Tabs filter the openings by district
 * and by job type, and the region chooser switches city. A row opens the detail, the detail's
 * button opens the application form, and the new-posting button opens my postings. opens returns
 * the class name of the screen it would start and leaves its intent in opened, which next then
 * launches. Each step relies on the screen state the previous one left.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.recruitment;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.gartavan.app.scss19.iSmartapp.R;

/** Recruitment as smart agriculture opens it: openings by district and by job type, another city, an opening, the form, my postings. */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentListActivityTest {

    @Test
    public void openingsDetailFormAndMyPostings() throws Exception {
        start(true);
        RecruitmentListActivity recruits = open(RecruitmentListActivity.class, "modelName", "人才招募", "pingtai_type", "A", "model", "{}");
        assertEquals("草莓園採收員", texts(recruits, R.id.listView, R.id.nameText));
        tab(recruits, 1);
        assertEquals("紅棗包裝員", texts(recruits, R.id.listView, R.id.nameText));
        // On the job-type tab, the second tab lists both openings that the district tabs showed
        // separately.
        tap(recruits, R.id.positionTab);
        tab(recruits, 1);
        assertEquals("草莓園採收員,紅棗包裝員", texts(recruits, R.id.listView, R.id.nameText));

        // another city from the region chooser has no openings
        tap(recruits, R.id.rightBtn);
        // choose(0) is called twice to pick the first entry of two successive chooser levels,
        // province and then city.
        assertEquals("臺灣省臺北市", choose(0) + choose(0));
        tab(recruits, 1);
        assertEquals("", texts(recruits, R.id.listView, R.id.nameText));

        tap(recruits, R.id.countryTab);
        tap(recruits, R.id.rightBtn);
        assertEquals("臺灣省苗栗縣", choose(0) + choose(1));
        ListView list = recruits.findViewById(R.id.listView);
        // The cast to Runnable selects the opens overload that runs an action; the item click
        // passes a null view with position and id 0.
        assertEquals(RecruitmentDetailActivity.class.getName(), opens(recruits, (Runnable) () -> list.performItemClick(null, 0, 0)));
        Activity detail = next(opened);
        assertEquals("公館草莓園|2026/11/01", text(detail, R.id.compText) + "|" + text(detail, R.id.dateText));

        opens(detail, R.id.appliBtn);
        Activity apply = next(opened);
        tap(apply, R.id.birthdayText);
        ((DatePickerDialog) dialog()).updateDate(1990, 2, 5);
        // DatePicker months are zero-based, so month 2 passed to updateDate is March, shown as 03.
        tap(dialog(), ((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("公館草莓園|1990/03/05", text(apply, R.id.compText) + "|" + text(apply, R.id.birthdayText));

        // Taps the list screen again rather than the form, so opened now holds the postings
        // screen.
        opens(recruits, R.id.newImgBtn);
        assertEquals("草莓園採收員", texts(next(opened), R.id.listView, R.id.nameText));
    }
}
