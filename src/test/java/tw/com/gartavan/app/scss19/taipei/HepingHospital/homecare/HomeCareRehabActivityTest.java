/*
 * Checks the rehab plan's two buttons. The schedule button starts the calendar with modelName
 * 復健計畫. The report button starts the case-flow screen until FirstLogin in the PersonalCaseStatus
 * preferences is set to false, and after that it starts the step screen.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** The rehab plan opens the care calendar, and the assessment: its flow at first, its steps once the terms are passed. */
public class HomeCareRehabActivityTest extends SignedIn {

    @Test
    public void opensTheCalendarAndTheAssessment() throws Exception {
        patient();
        Activity rehab = start(screen(HomeCareRehabActivity.class, "復健計畫"));
        Intent calendar = tap(rehab.findViewById(R.id.home_rehab_schedule));
        assertEquals("HomeCareReservationBarChartActivity", name(calendar));
        assertEquals("復健計畫", calendar.getStringExtra("modelName"));
        assertEquals("PersonalCaseFlowActivity", name(tap(rehab.findViewById(R.id.home_rehab_report))));
        // commit() writes the preference synchronously, so the next tap already sees FirstLogin as
        // false.
        RuntimeEnvironment.getApplication().getSharedPreferences("PersonalCaseStatus", 0).edit().putBoolean("FirstLogin", false).commit();
        assertEquals("PersonalCaseStepActivity", name(tap(rehab.findViewById(R.id.home_rehab_report))));
    }
}
