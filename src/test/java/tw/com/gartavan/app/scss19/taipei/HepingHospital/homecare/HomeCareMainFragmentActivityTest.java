/*
 * Adds a nursing record dated today for medical record 1 and opens the treatment plan. It checks
 * the bed and sex on the hospital record tab, the rows of the nursing and diagnosis tabs, and that
 * the calendar tab starts the calendar screen. row() builds a row's view from the list adapter and
 * reads its v2 text, giving "" past the end, so an idle condition can test that a row is absent.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** The treatment plan's tabs: hospital record, the last three days' nursing records, diagnoses, calendar. */
public class HomeCareMainFragmentActivityTest extends SignedIn {

    /**
     * getView gets a null convertView, so each call builds a new row view; a position at or past
     * getCount() answers "".
     */
    static String row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listView);
        return list.getCount() <= position ? "" : ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.v2)).getText().toString();
    }

    @Test
    public void tabsShowThePatientsRecordsAndOpenTheCalendar() throws Exception {
        patient();
        JsonObject nursing = new JsonObject();
        nursing.addProperty("Medical_record_sno", "1");
        nursing.addProperty("Nursing_date", new SimpleDateFormat("yyyy/MM/dd 08:00").format(new Date()));
        nursing.addProperty("Nursing_name", "傷口換藥");
        server.table("nursing").add(nursing);

        Activity plan = start(screen(HomeCareMainFragmentActivity.class, "治療計畫"));
        idle(() -> text(plan, R.id.tv_records_bed_no).equals("701-1"));
        assertEquals("男性", text(plan, R.id.tv_records_sex));
        tap(plan.findViewById(R.id.home_care_tab_3));
        // Position 1 must hold the added record and position 2 must be absent, so exactly one row
        // follows position 0.
        idle(() -> row(plan, 1).equals("傷口換藥") && row(plan, 2).isEmpty());
        tap(plan.findViewById(R.id.home_care_tab_4));
        idle(() -> row(plan, 1).equals("第二型糖尿病"));
        assertEquals("HomeCareReservationBarChartActivity", name(tap(plan.findViewById(R.id.home_care_tab_2))));
    }
}
