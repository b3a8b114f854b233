package tw.com.gartavan.app.scss19.iSmartapp.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.opens;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.text;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.Screens;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.MallListActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.InpatientsServiceMainActivity;

/** The generic home page after a generic sign-in of the seeded inpatient, and the search screen. */
@RunWith(RobolectricTestRunner.class)
public class HomepageActivityTest {

    @Test
    public void marqueeSliderTilesDrawerAndSearch() throws Exception {
        Screens.start(true);
        Globals.getInstance().setPlatform_level_type("inpatients");
        HomepageActivity home = Screens.open(HomepageActivity.class);

        assertEquals("流感疫苗開打，歡迎預約接種。　本週六門診暫停一次。", text(home, R.id.marqueeText));
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.banner)).getChildCount());

        // the inpatient set's one homepage_main tile: the mall
        ViewGroup tiles = home.findViewById(R.id.mallLayout);
        assertEquals(1, tiles.getChildCount());
        Intent mall = opens(home, tiles.getChildAt(0));
        assertEquals(MallListActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("健康商城", mall.getStringExtra("modelName"));

        // the drawer's rows open their screens
        ListView rows = home.findViewById(R.id.menuListView);
        Intent service = opens(home, rows.getAdapter().getView(1, null, rows));
        assertEquals(InpatientsServiceMainActivity.class.getName(), service.getComponent().getClassName());

        // the search screen lists its rows, a row opens the news detail
        SearchActivity search = Screens.open(SearchActivity.class, "modelName", "搜尋");
        ListView results = search.findViewById(R.id.listView);
        assertEquals(2, results.getAdapter().getCount());
        shadowOf(results).performItemClick(1);
        assertEquals(LatestNewsDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
