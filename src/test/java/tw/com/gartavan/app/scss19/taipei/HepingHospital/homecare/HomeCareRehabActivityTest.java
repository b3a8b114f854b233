package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.gartavan.app.scss19.taipei.HepingHospital.Patient;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase.PersonalCaseFlowActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.personalcase.PersonalCaseStepActivity;

/** The rehab plan opens the care calendar, and the assessment: its flow at first, its steps once the terms are passed. */
@RunWith(RobolectricTestRunner.class)
public class HomeCareRehabActivityTest {

    @Test
    public void opensTheCalendarAndTheAssessment() throws Exception {
        Patient.signIn();
        Activity rehab = Patient.open(HomeCareRehabActivity.class, "modelName", "復健計畫");
        Activity calendar = Patient.tap(rehab, R.id.home_rehab_schedule);
        assertEquals(HomeCareReservationBarChartActivity.class, calendar.getClass());
        assertEquals("復健計畫", calendar.getIntent().getStringExtra("modelName"));

        assertEquals(PersonalCaseFlowActivity.class, Patient.tap(rehab, R.id.home_rehab_report).getClass());
        RuntimeEnvironment.getApplication().getSharedPreferences("PersonalCaseStatus", 0).edit().putBoolean("FirstLogin", false).commit();
        assertEquals(PersonalCaseStepActivity.class, Patient.tap(rehab, R.id.home_rehab_report).getClass());
    }
}
