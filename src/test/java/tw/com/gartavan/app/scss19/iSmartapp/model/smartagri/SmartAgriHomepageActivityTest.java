package tw.com.gartavan.app.scss19.iSmartapp.model.smartagri;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.item;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.opens;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.tab;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.tap;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.Screens;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.MallDetailActivity;

/** Smart agriculture: the shops' products on its home page, and its news, product record, farm hospital and stories. */
@RunWith(RobolectricTestRunner.class)
public class SmartAgriHomepageActivityTest {

    private static String name(RecyclerView list, int position) {
        return ((TextView) item(list, position, R.id.titleText)).getText().toString();
    }

    private static Activity open(Activity home, ViewGroup tiles, int tile, Class<?> expected) throws InterruptedException {
        Intent started = opens(home, tiles.getChildAt(tile));
        assertEquals(expected.getName(), started.getComponent().getClassName());
        Activity screen = TestServer.startActivity(started);
        Screens.settle();
        return screen;
    }

    @Test
    public void productsNewsRecordHospitalAndStories() throws Exception {
        Screens.start(true);
        JSONObject agri = Globals.getInstance().getModelNameMap().get("智農產銷");
        SmartAgriHomepageActivity home = Screens.open(SmartAgriHomepageActivity.class, "modelName", "智農產銷", "model", agri.toString());

        // each row shows its shop's products: 苗栗青農 (426), 玉順紅棗 (427), 花卉雜糧 (428)
        RecyclerView first = home.findViewById(R.id.gridView1), second = home.findViewById(R.id.gridView2), third = home.findViewById(R.id.gridView3);
        assertEquals("有機白米,桶柑禮盒|紅棗乾|桐花盆栽", name(first, 0) + "," + name(first, 1) + "|" + name(second, 0) + "|" + name(third, 0));
        assertEquals("$ 350 元", ((TextView) item(first, 0, R.id.priceText)).getText().toString());
        Intent product = opens(home, item(first, 1, R.id.tabLayout));
        assertEquals(MallDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("桶柑禮盒", new JSONObject(product.getStringExtra("data")).getString("productName"));

        // the news feed (from its setting), newest first; a row shows its detail, back shows the list
        ViewGroup services = home.findViewById(R.id.serviceLayout), services2 = home.findViewById(R.id.serviceLayout2);
        Activity news = open(home, services, 2, SmartAgriNewsListActivity.class);
        ListView rows = news.findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        assertEquals("2026/11/18|http://127.0.0.1:18080/hospital/news/2", text(news, R.id.dateText) + "|" + text(news, R.id.urlText));
        assertEquals(View.GONE, news.findViewById(R.id.recordLayout2).getVisibility());
        tap(news, R.id.leftBtn);
        assertEquals(View.VISIBLE, news.findViewById(R.id.recordLayout2).getVisibility());

        // the product record's tabs switch its sections
        Activity record = open(home, services, 1, SmartAgriProductRecordActivity.class);
        tab(record, 1);
        assertEquals(View.VISIBLE, record.findViewById(R.id.productLayout).getVisibility());
        assertEquals(View.GONE, record.findViewById(R.id.recordLayout).getVisibility());

        // the farm hospital's topics, one topic's page
        Activity hospital = open(home, services2, 0, SmartAgriHospitalActivity.class);
        RecyclerView topics = hospital.findViewById(R.id.recyclerView);
        assertEquals(2, topics.getAdapter().getItemCount());
        tap(hospital, item(topics, 1, R.id.tabLayout));
        assertEquals("果樹健康門診", text(hospital, R.id.detail_titleText));

        // the stories of 苗栗縣's districts, one story's page
        Activity stories = open(home, services2, 2, SmartAgriStoryActivity.class);
        RecyclerView cards = stories.findViewById(R.id.productLayout1).findViewById(R.id.recyclerView);
        assertEquals("老街的糕餅師傅", ((TextView) item(cards, 0, R.id.nameText)).getText().toString());
        tab(stories, 1);
        tap(stories, item(cards, 0, R.id.tabLayout));
        assertEquals("2026/09/20", text(stories, R.id.dateText));
        assertEquals(View.GONE, stories.findViewById(R.id.productLayout1).getVisibility());
    }
}
