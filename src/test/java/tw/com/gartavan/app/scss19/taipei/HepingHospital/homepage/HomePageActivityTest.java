package tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tw.com.gartavan.app.scss19.iSmartapp.SignIn.tap;
import static tw.com.gartavan.app.scss19.iSmartapp.SignIn.text;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.gartavan.app.scss19.iSmartapp.SignIn;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure.DailyMeasureInsertActivity;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.CalendarUtils;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    private static List<String> grid(HomePageActivity home) {
        List<String> opened = new ArrayList<>();
        for (int layout : new int[] {R.id.mallLayout, R.id.memberLayout}) {
            ViewGroup row = home.findViewById(layout);
            for (int i = 0; i < row.getChildCount(); i++) {
                opened.add(tap(row.getChildAt(i)).getComponent().getShortClassName().replaceAll(".*\\.", ""));
            }
        }
        return opened;
    }

    @Test
    public void showsTheCaseAndMeasuresAndOpensTheMenus() throws Exception {
        HomePageActivity home = SignIn.patient();
        TestServer.idleUntil(() -> text(home, R.id.bloodSugarText).equals("105") && text(home, R.id.managerName).length() > 0);
        assertEquals((CalendarUtils.getYear() - 1970) + "歲 男性 內科", text(home, R.id.userAge) + " " + text(home, R.id.userSex) + " " + text(home, R.id.managerName));
        assertEquals("172 69 128/82", text(home, R.id.heightText) + " " + text(home, R.id.weightText) + " " + text(home, R.id.bloodPreasureText));
        assertTrue(text(home, R.id.runningNews).startsWith("範例醫院提醒您"));

        tap(home.findViewById(R.id.remindBtn));
        AlertDialog remind = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("返家後請每日量測血糖，飯前與睡前各一次。", ((TextView) remind.findViewById(R.id.returnHomeRemindText)).getText().toString().trim());

        Intent measure = tap(home.findViewById(R.id.status_2));
        assertEquals(DailyMeasureInsertActivity.class.getName() + " pressure 1", measure.getComponent().getClassName() + " "
                + measure.getStringExtra("modelName") + " " + measure.getStringExtra("nour_member_sno"));

        assertEquals(Arrays.asList("HomecomingPlanScheduleActivity", "DailyMeasureHomepageActivity", "MallListActivity",
                "HealthPromotionMainActivity", "InteractionConsultActivity", "QuestionnaireActivity"), grid(home));
        tap(home.findViewById(R.id.userName));
        TestServer.idleUntil(() -> text(home, R.id.userName).length() > 0);
        assertEquals(Arrays.asList("InpatientsServiceMainActivity", "QuestionnaireActivity", "InteractionCallActivity", "MemberActivity"), grid(home));
    }
}
