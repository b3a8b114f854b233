/*
 * Taps every row of the side menu in both its sets: the set shown at first and the one the
 * user-name tap switches to. It then checks MemberActivity after a recreate, where the search box
 * opens the mall.
 */
package tw.com.gartavan.app.scss19.iSmartapp.pub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.iSmartapp.model.member.MemberActivity;

public class MenuListTest extends SignedIn {

    private static String rows(Activity host, int count) {
        ListView list = host.findViewById(R.id.menuListView);
        StringBuilder opened = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each row view is built fresh and tapped, and the name of what the tap answered is
            // collected; the first row of each set gives "-".
            opened.append(name(tap(list.getAdapter().getView(i, null, list)))).append(' ');
        }
        return opened.toString();
    }

    @Test
    public void rowsOpenTheirScreensInBothMenuSets() throws Exception {
        Activity home = patient();
        assertEquals("- HomecomingPlanScheduleActivity DailyMeasureHomepageActivity MallListActivity HealthPromotionMainActivity "
                + "InteractionConsultActivity QuestionnaireActivity ", rows(home, 7));
        // Tapping the user name swaps the menu to the six-row set.
        tap(home.findViewById(R.id.userName));
        assertEquals("- InpatientsServiceMainActivity MallListActivity QuestionnaireActivity InteractionCallActivity MemberActivity ",
                rows(home, 6));

        // as after a rotation: the menu comes back through the fragment's empty constructor
        Activity member = Robolectric.buildActivity(MemberActivity.class, tap(home.findViewById(R.id.rightBtn))).setup().recreate().get();
        // After the recreate the member screen's menu holds one row, back to HomePageActivity.
        assertEquals("HomePageActivity ", rows(member, 1));
        EditText search = member.findViewById(R.id.searchEdit);
        search.setText("血壓計");
        // The search action starts MallListActivity with the typed text as searchKey.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent mall = shadowOf(member).getNextStartedActivity();
        assertEquals("MallListActivity 實體店面 血壓計", name(mall) + " " + mall.getStringExtra("modelName") + " " + mall.getStringExtra("searchKey"));
    }
}
