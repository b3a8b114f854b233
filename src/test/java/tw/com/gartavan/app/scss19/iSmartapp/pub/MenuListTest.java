package tw.com.gartavan.app.scss19.iSmartapp.pub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.gartavan.app.scss19.iSmartapp.SignIn.tap;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.SignIn;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.HomePageActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuListTest {

    /** Taps the drawer rows first to last; answers the screens they start (- for none). */
    private static List<String> rows(Activity host, int first, int last) {
        ListView list = host.findViewById(R.id.menuListView);
        List<String> opened = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            Intent intent = tap(list.getAdapter().getView(i, null, list));
            opened.add(intent == null ? "-" : intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        return opened;
    }

    @Test
    public void rowsOpenTheirScreensInBothMenuSets() throws Exception {
        HomePageActivity home = SignIn.patient();
        assertEquals(Arrays.asList("-", "HomecomingPlanScheduleActivity", "DailyMeasureHomepageActivity", "MallListActivity",
                "HealthPromotionMainActivity", "InteractionConsultActivity", "QuestionnaireActivity"), rows(home, 0, 6));
        tap(home.findViewById(R.id.userName));
        assertEquals(Arrays.asList("-", "InpatientsServiceMainActivity", "MallListActivity", "QuestionnaireActivity",
                "InteractionCallActivity", "MemberActivity"), rows(home, 0, 5));

        Activity member = TestServer.startActivity(tap(home.findViewById(R.id.rightBtn)));
        assertEquals(Arrays.asList("HomePageActivity"), rows(member, 0, 0));
        EditText search = member.findViewById(R.id.searchEdit);
        search.setText("血壓計");
        shadowOf(member).clearNextStartedActivities();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent mall = shadowOf(member).getNextStartedActivity();
        assertEquals("MallListActivity 實體店面 血壓計", mall.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                + mall.getStringExtra("modelName") + " " + mall.getStringExtra("searchKey"));
    }
}
