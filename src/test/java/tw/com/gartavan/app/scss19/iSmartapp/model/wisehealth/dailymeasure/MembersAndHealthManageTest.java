/*
 * Drives the daily-measure member list and one member's health-manage page through the Screens
 * helpers against the stub server. A member is added through the edit bar's dialog, another
 * deleted, and a member's row opens the measure home. That screen's intent supplies the userdata
 * for the health-manage page, where a new step target is saved and the history and workout-video
 * screens are opened in turn.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.*;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.WiseHealthVideoDetailActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure.healthmanage.HealthManageHomepageActivity;

/** The members to measure (add, delete, pick) and a member's health-manage page (targets, history, videos). */
@RunWith(RobolectricTestRunner.class)
public class MembersAndHealthManageTest {

    @Test
    public void membersAndHealthManage() throws Exception {
        start(true);
        Activity members = open(DailyMeasureMemberListActivity.class, "modelName", "生理量測");
        View bar = members.findViewById(R.id.editbar);
        tap(members, bar.findViewById(R.id.addBtn));
        type(dialog(), R.id.nameEdit, "王小美", R.id.ageEdit, "12", R.id.heightEdit, "148");
        tap(dialog(), R.id.sendBtn);
        // The new member follows the two seeded ones in the grid, and the edit bar holds one
        // child. The stored record's nour_member_sex is "0" though the dialog took no sex.
        assertEquals("王小明,王大同,王小美|1|0", texts(members, R.id.gridView1, R.id.nameText) + "|" + ((android.view.ViewGroup) bar).getChildCount()
                + "|" + server.find("wiseMembers", "nour_member_name", "王小美").get("nour_member_sex").getAsString());
        tap(members, bar.findViewById(R.id.deleteBtn));
        // Row 1 is 王大同, so the other two remain.
        tap(members, row(members, R.id.gridView1, 1, R.id.delBtn));
        assertEquals("王小明,王小美", texts(members, R.id.gridView1, R.id.nameText));
        assertEquals(DailyMeasureHomepageActivity.class.getName() + "|11", opens(members, row(members, R.id.gridView1, 0, R.id.tabLayout))
                + "|" + opened.getStringExtra("nour_member_sno"));

        Activity manage = open(HealthManageHomepageActivity.class, "modelName", "healthmanage", "nour_member_sno", "11",
                "userdata", opened.getStringExtra("userdata"));
        assertEquals("2026-11-20|6400/8000|22/20|32/35|121/79", text(manage, R.id.action_date_textview) + "|" + text(manage, R.id.steps_textview)
                + "|" + text(manage, R.id.fatrate_textview) + "|" + text(manage, R.id.grip_strength_textview) + "|" + text(manage, R.id.blood_preassure_textview));
        tap(manage, R.id.health_target_textview);
        // Only the first field is checked afterwards: the step text keeps 6400 before the slash
        // and shows the new target 10000 after it, where 8000 stood.
        type(dialog(), R.id.editText1, "10000", R.id.editText2, "18", R.id.editText3, "40");
        tap(dialog(), R.id.sendBtn);
        assertEquals("6400/10000", text(manage, R.id.steps_textview));
        assertEquals(DailyMeasureHistoryActivity.class.getName() + "|pressure", opens(manage, R.id.bloodPreassureLayout)
                + "|" + opened.getStringExtra("modelName"));
        opens(manage, R.id.workout_imageview);
        // next(opened) brings up the screen the workout image asked for, a grid of videos whose
        // first cell opens the detail screen with that video's data.
        Activity videos = next(opened);
        assertEquals(WiseHealthVideoDetailActivity.class.getName(), opens(videos, row(videos, R.id.gridView, 0, R.id.layout)));
        assertEquals(true, opened.getStringExtra("data").contains("居家健走"));
    }
}
