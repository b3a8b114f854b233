/*
 * Checks the smart agriculture home page and the services it links to, using the static Screens
 * helpers. The page is opened with its model taken from the Globals map. The product grids are
 * read first, and a product row's tap must open the mall detail carrying that product. Each
 * service tile is then opened through service, and the news list, product record, farm hospital
 * and stories screens are checked in turn.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.smartagri;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.MallDetailActivity;

/** Smart agriculture: the shops' products on its home page, and its news, product record, farm hospital and stories. */
@RunWith(RobolectricTestRunner.class)
public class SmartAgriHomepageActivityTest {

    /**
     * Taps the tile at the given index inside a row layout, asserts which screen class that tap
     * would start, then launches that screen and returns it.
     */
    private static Activity service(Activity home, int row, int tile, Class<?> expected) throws InterruptedException {
        assertEquals(expected.getName(), opens(home, ((ViewGroup) home.findViewById(row)).getChildAt(tile)));
        return next(opened);
    }

    @Test
    public void productsNewsRecordHospitalAndStories() throws Exception {
        start(true);
        // The model extra is the string form of this module's entry in the Globals model-name map.
        Activity home = open(SmartAgriHomepageActivity.class, "modelName", "智農產銷", "model",
                Globals.getInstance().getModelNameMap().get("智農產銷").toString());
        // the rows of 苗栗青農 (426), 玉順紅棗 (427) and 花卉雜糧 (428)
        assertEquals("有機白米,桶柑禮盒|紅棗乾|桐花盆栽|$ 350 元", texts(home, R.id.gridView1, R.id.titleText) + "|" + texts(home, R.id.gridView2, R.id.titleText)
                + "|" + texts(home, R.id.gridView3, R.id.titleText) + "|" + text(row(home, R.id.gridView1, 0, 0), R.id.priceText));
        // Tapping the tabLayout of the first grid's second row opens the mall detail; its data
        // extra must name that row's product.
        assertEquals(MallDetailActivity.class.getName(), opens(home, row(home, R.id.gridView1, 1, R.id.tabLayout)));
        assertEquals(true, opened.getStringExtra("data").contains("桶柑禮盒"));

        // the news feed from its setting, newest first: a row's detail, back to the list
        Activity news = service(home, R.id.serviceLayout, 2, SmartAgriNewsListActivity.class);
        ((ListView) news.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // A row click swaps the list for the detail inside the same screen, so recordLayout2
        // becomes GONE, and the left button makes it VISIBLE again.
        assertEquals("2026/11/18|" + View.GONE, text(news, R.id.dateText) + "|" + news.findViewById(R.id.recordLayout2).getVisibility());
        tap(news, R.id.leftBtn);
        assertEquals(View.VISIBLE, news.findViewById(R.id.recordLayout2).getVisibility());

        Activity record = service(home, R.id.serviceLayout, 1, SmartAgriProductRecordActivity.class);
        // The second tab makes productLayout visible.
        tab(record, 1);
        assertEquals(View.VISIBLE, record.findViewById(R.id.productLayout).getVisibility());

        Activity hospital = service(home, R.id.serviceLayout2, 0, SmartAgriHospitalActivity.class);
        // Taps the second card of the hospital list; its title then shows in the detail header.
        tap(hospital, row(hospital, R.id.recyclerView, 1, R.id.tabLayout));
        assertEquals("果樹健康門診", text(hospital, R.id.detail_titleText));

        // the stories of 苗栗縣's districts, one story's page
        Activity stories = service(home, R.id.serviceLayout2, 2, SmartAgriStoryActivity.class);
        // The search is limited to productLayout1, so the recyclerView found is that panel's.
        View cards = stories.findViewById(R.id.productLayout1).findViewById(R.id.recyclerView);
        assertEquals("老街的糕餅師傅", texts(stories, cards, R.id.nameText));
        tab(stories, 1);
        // Opening a story hides productLayout1 and shows the story's date, as asserted next.
        tap(stories, row(stories, cards, 0, R.id.tabLayout));
        assertEquals("2026/09/20|" + View.GONE, text(stories, R.id.dateText) + "|" + stories.findViewById(R.id.productLayout1).getVisibility());
    }
}
