/*
 * Checks the generic HomepageActivity with the seeded patient signed in and the platform level
 * switched to inpatients. The marquee text and banner count are read once the screen has settled.
 * The first mall tile and the second drawer row are tapped through opens, which returns the
 * started screen's class. SearchActivity is then opened on its own, and its second result is
 * clicked.
 */
package tw.com.gartavan.app.scss19.iSmartapp.homepage;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.*;

import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.MallListActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.InpatientsServiceMainActivity;

/** The generic home page after a generic sign-in of the seeded inpatient, and the search screen. */
@RunWith(RobolectricTestRunner.class)
public class HomepageActivityTest {

    @Test
    public void marqueeSliderTilesDrawerAndSearch() throws Exception {
        start(true);
        // This runs after start(true), which sets discharged, and before the activity is created,
        // so the home page is built for inpatients.
        Globals.getInstance().setPlatform_level_type("inpatients");
        HomepageActivity home = open(HomepageActivity.class);
        assertEquals("流感疫苗開打，歡迎預約接種。　本週六門診暫停一次。", text(home, R.id.marqueeText));
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.banner)).getChildCount());
        // the inpatient set's one tile opens the mall; a drawer row opens its screen
        assertEquals(MallListActivity.class.getName(), opens(home, ((ViewGroup) home.findViewById(R.id.mallLayout)).getChildAt(0)));
        // The drawer row is built through its adapter; id 0 asks row for the row view itself.
        assertEquals(InpatientsServiceMainActivity.class.getName(), opens(home, row(home, R.id.menuListView, 1, 0)));

        SearchActivity search = open(SearchActivity.class);
        ListView results = search.findViewById(R.id.listView);
        assertEquals(2, results.getCount());
        // performItemClick is wrapped in a Runnable so opens runs it instead of clicking a view.
        assertEquals(LatestNewsDetailActivity.class.getName(), opens(search, (Runnable) () -> results.performItemClick(null, 1, 0)));
    }
}
