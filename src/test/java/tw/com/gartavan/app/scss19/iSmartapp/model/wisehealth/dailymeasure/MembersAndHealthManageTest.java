package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.item;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.opens;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.row;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.server;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.tap;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.Screens;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.WiseHealthVideoDetailActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure.healthmanage.HealthManageHomepageActivity;

/** The members to measure (add, delete, pick one) and a member's health-manage page with its targets and videos. */
@RunWith(RobolectricTestRunner.class)
public class MembersAndHealthManageTest {

    private static Dialog fill(Object... idsAndTexts) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        return dialog;
    }

    @Test
    public void membersAndHealthManage() throws Exception {
        Screens.start(true);
        DailyMeasureMemberListActivity members = Screens.open(DailyMeasureMemberListActivity.class, "modelName", "每日檢測");
        RecyclerView grid = members.findViewById(R.id.gridView1);
        ViewGroup bar = members.findViewById(R.id.editbar);
        assertEquals(2, grid.getAdapter().getItemCount());

        tap(members, bar.findViewById(R.id.addBtn));
        tap(members, fill(R.id.nameEdit, "王小美", R.id.ageEdit, "12", R.id.heightEdit, "148").findViewById(R.id.sendBtn));
        assertEquals("新增成員成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(1, bar.getChildCount());
        assertEquals("0|148", server.find("wiseMembers", "nour_member_name", "王小美").get("nour_member_sex").getAsString()
                + "|" + server.find("wiseMembers", "nour_member_name", "王小美").get("nour_member_height").getAsString());

        tap(members, bar.findViewById(R.id.deleteBtn));
        tap(members, item(grid, 2, R.id.delBtn));
        assertEquals(2, grid.getAdapter().getItemCount());
        Intent picked = opens(members, item(grid, 0, R.id.tabLayout));
        assertEquals(DailyMeasureHomepageActivity.class.getName(), picked.getComponent().getClassName());
        assertEquals("11", picked.getStringExtra("nour_member_sno"));

        // the member's health manage page: the latest day against the targets, new targets, a history and a video
        HealthManageHomepageActivity manage = Screens.open(HealthManageHomepageActivity.class, "modelName", "healthmanage",
                "nour_member_sno", "11", "userdata", picked.getStringExtra("userdata"));
        assertEquals("2026-11-20|6400/8000|22/20|32/35", text(manage, R.id.action_date_textview) + "|" + text(manage, R.id.steps_textview)
                + "|" + text(manage, R.id.fatrate_textview) + "|" + text(manage, R.id.grip_strength_textview));
        assertEquals("121/79|72", text(manage, R.id.blood_preassure_textview) + "|" + text(manage, R.id.heart_beat_textview));
        tap(manage, R.id.health_target_textview);
        tap(manage, fill(R.id.editText1, "10000", R.id.editText2, "18", R.id.editText3, "40").findViewById(R.id.sendBtn));
        assertEquals("健康目標設定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6400/10000", text(manage, R.id.steps_textview));

        Intent history = opens(manage, R.id.bloodPreassureLayout);
        assertEquals(DailyMeasureHistoryActivity.class.getName() + "|pressure|healthmanage", history.getComponent().getClassName()
                + "|" + history.getStringExtra("modelName") + "|" + history.getStringExtra("type"));
        Activity videos = TestServer.startActivity(opens(manage, R.id.workout_imageview));
        Screens.settle();
        Intent video = opens(videos, row(videos.findViewById(R.id.gridView), 0, R.id.layout));
        assertEquals(WiseHealthVideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(true, video.getStringExtra("data").contains("居家健走"));
    }
}
