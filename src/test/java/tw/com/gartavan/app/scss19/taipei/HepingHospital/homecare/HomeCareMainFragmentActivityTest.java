package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.Patient;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** The treatment plan: the hospital record, the nursing records of the last three days, the diagnoses, the calendar tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeCareMainFragmentActivityTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String row(Activity screen, int position, int id) {
        ListView list = screen.findViewById(R.id.listView);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowTheRecordsOfThePatientAndOpenTheCalendar() throws Exception {
        HospitalServer server = Patient.signIn();
        JsonObject today = new JsonObject();
        today.addProperty("Medical_record_sno", "1");
        today.addProperty("Nursing_date", new SimpleDateFormat("yyyy/MM/dd 08:00").format(new Date()));
        today.addProperty("Nursing_name", "傷口換藥");
        server.table("nursing").add(today);

        Activity plan = Patient.open(HomeCareMainFragmentActivity.class, "modelName", "治療計畫");
        TestServer.idleUntil(() -> text(plan, R.id.tv_records_bed_no).equals("701-1"));
        assertEquals("男性", text(plan, R.id.tv_records_sex));
        assertEquals("內科", text(plan, R.id.tv_records_division));

        Patient.tap(plan, R.id.home_care_tab_3);
        TestServer.idleUntil(() -> ((ListView) plan.findViewById(R.id.listView)).getCount() == 2);
        assertEquals("傷口換藥", row(plan, 1, R.id.v2));

        Patient.tap(plan, R.id.home_care_tab_4);
        TestServer.idleUntil(() -> ((ListView) plan.findViewById(R.id.listView)).getCount() == 2 && row(plan, 1, R.id.v2).equals("第二型糖尿病"));

        assertEquals(HomeCareReservationBarChartActivity.class, Patient.tap(plan, R.id.home_care_tab_2).getClass());
    }
}
