package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.opens;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.row;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.text;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.Screens;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;

/** The wise-health home page (members, today's chart, tiles) and its article and video lists. */
@RunWith(RobolectricTestRunner.class)
public class WiseHealthHomepageActivityTest {

    @Test
    public void membersChartArticlesAndVideos() throws Exception {
        Screens.start(true);
        JsonObject today = new JsonObject();
        for (String[] field : new String[][] {{"nour_member_sno", "11"}, {"day", LocalDate.now().toString()}, {"nour_Gripper_value", "31"},
                {"blood_glucose_level", "110"}, {"temperature", "36.6"}, {"nour_blood_contraction", "128"}, {"nour_blood_diastolic", "84"}}) {
            today.addProperty(field[0], field[1]);
        }
        Screens.server.table("healthRecords").add(today);
        WiseHealthHomepageActivity home = Screens.open(WiseHealthHomepageActivity.class, "modelName", "智慧健康");

        // the first of the user's members is shown, with today's five readings as bars
        assertEquals("王小明|172", text(home, R.id.memberText) + "|" + text(home, R.id.heightText));
        BarChart chart = home.findViewById(R.id.barChart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(5, chart.getData().getEntryCount());
        assertEquals(128f, chart.getData().getYMax(), 0f);

        // the articles tile: one tab per library, a library's articles, one opens its detail
        ViewGroup secondRow = home.findViewById(R.id.mallLayout2);
        WiseHealthInfoListActivity articles = (WiseHealthInfoListActivity) start(opens(home, secondRow.getChildAt(0)));
        ListView list = articles.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        Screens.tab(articles, 1);
        assertEquals(1, list.getAdapter().getCount());
        Intent detail = opens(articles, row(list, 0, R.id.layout));
        assertEquals("303", new JSONObject(detail.getStringExtra("data")).getString("nour_content_sno"));

        // the videos tile: the first category's films, one opens the player with its file
        ViewGroup firstRow = home.findViewById(R.id.mallLayout);
        WiseHealthVideoListActivity videos = (WiseHealthVideoListActivity) start(opens(home, firstRow.getChildAt(3)));
        android.widget.GridView grid = videos.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        Screens.tab(videos, 1);
        assertEquals(1, grid.getAdapter().getCount());
        Intent player = opens(videos, row(grid, 0, R.id.layout));
        assertEquals(WiseHealthVideoDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("彈力帶肌耐力", new JSONObject(player.getStringExtra("data")).getString("film_name"));
    }

    private static android.app.Activity start(Intent intent) throws InterruptedException {
        android.app.Activity screen = TestServer.startActivity(intent);
        Screens.settle();
        return screen;
    }
}
