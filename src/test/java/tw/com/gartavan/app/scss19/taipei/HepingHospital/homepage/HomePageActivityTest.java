/*
 * Checks the home page of a signed-in patient. The test covers the case values and measures it
 * loads, the return-home reminder dialog, a measure shortcut, and the screens opened by the two
 * menu rows. It checks those rows before tapping the user's name and again after, since the tap
 * switches the page to inpatient details with a different menu. Starting, tapping, reading text
 * and waiting all go through the SignedIn helpers it extends.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.CalendarUtils;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class HomePageActivityTest extends SignedIn {

    /**
     * Taps each child of the two rows in layout order and joins the class names of the started
     * activities, each followed by a space. So the expected strings end with a space, and their
     * order follows the layout.
     */
    private static String grid(HomePageActivity home) {
        StringBuilder opened = new StringBuilder();
        for (int id : new int[] {R.id.mallLayout, R.id.memberLayout}) {
            ViewGroup row = home.findViewById(id);
            for (int i = 0; i < row.getChildCount(); i++) {
                opened.append(name(tap(row.getChildAt(i)))).append(' ');
            }
        }
        return opened.toString();
    }

    @Test
    public void showsTheCaseAndMeasuresAndOpensTheMenus() throws Exception {
        HomePageActivity home = patient();
        // Waits until both the measures and the department have loaded, since they arrive
        // separately.
        idle(() -> text(home, R.id.bloodSugarText).equals("96") && text(home, R.id.managerName).length() > 0);
        // The age is computed from the current year minus 1970, the birth year shown later, so the
        // expectation stays right as years pass.
        assertEquals((CalendarUtils.getYear() - 1970) + "歲 男性 內科 170 72 118/76 範例醫院提醒您：流感疫苗開打，歡迎預約接種。",
                String.join(" ", text(home, R.id.userAge), text(home, R.id.userSex), text(home, R.id.managerName),
                        text(home, R.id.heightText), text(home, R.id.weightText), text(home, R.id.bloodPreasureText), text(home, R.id.runningNews)));
        tap(home.findViewById(R.id.remindBtn));
        assertEquals("返家後請每日量測血糖，飯前與睡前各一次。",
                ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.returnHomeRemindText).getText().toString().trim());
        // The second status shortcut opens the measure insert screen for pressure, for member 1.
        Intent measure = tap(home.findViewById(R.id.status_2));
        assertEquals("DailyMeasureInsertActivity pressure 1", name(measure) + " " + measure.getStringExtra("modelName") + " "
                + measure.getStringExtra("nour_member_sno"));

        assertEquals("HomecomingPlanScheduleActivity DailyMeasureHomepageActivity MallListActivity HealthPromotionMainActivity "
                + "InteractionConsultActivity QuestionnaireActivity ", grid(home));
        // Tapping the user's name switches the page to inpatient details and replaces the menu
        // rows that grid reads.
        tap(home.findViewById(R.id.userName));
        idle(() -> text(home, R.id.userName).length() > 0 && text(home, R.id.bedNo).length() > 0);
        assertEquals("701-1 MR0001 1970/05/20 2024-03-01", String.join(" ", text(home, R.id.bedNo), text(home, R.id.medicalRecord),
                text(home, R.id.birthday), text(home, R.id.inHospital)));
        assertEquals("InpatientsServiceMainActivity QuestionnaireActivity InteractionCallActivity MemberActivity ", grid(home));
    }
}
