/*
 * Checks the wise-health home page and its article and video lists, using the static Screens
 * helpers. A health record dated today is seeded first, so the member's chart for today has data.
 * A tile on the page opens the articles, where a row's tap must start the info detail with that
 * article. Another tile opens the videos, where a grid item must start the video detail.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import tw.com.gartavan.app.scss19.iSmartapp.R;

/** The wise-health home page (a member's chart of today, its tiles) and its article and video lists. */
@RunWith(RobolectricTestRunner.class)
public class WiseHealthHomepageActivityTest {

    @Test
    public void membersChartArticlesAndVideos() throws Exception {
        start(true);
        // LocalDate.now() gives the record today's date; of its five values (31, 110, 36.6, 128,
        // 84) the largest is 128, the chart's expected maximum across its 5 entries.
        server.table("healthRecords").add(JsonParser.parseString("{nour_member_sno:'11', day:'" + LocalDate.now() + "', nour_Gripper_value:'31',"
                + " blood_glucose_level:'110', temperature:'36.6', nour_blood_contraction:'128', nour_blood_diastolic:'84'}").getAsJsonObject());
        WiseHealthHomepageActivity home = open(WiseHealthHomepageActivity.class, "modelName", "智慧健康");
        BarChart chart = home.findViewById(R.id.barChart);
        assertEquals("王小明|172|5|128.0", text(home, R.id.memberText) + "|" + text(home, R.id.heightText) + "|"
                + chart.getData().getEntryCount() + "|" + chart.getData().getYMax());

        // The first tile of mallLayout2 opens the article list.
        opens(home, ((ViewGroup) home.findViewById(R.id.mallLayout2)).getChildAt(0));
        Activity articles = next(opened);
        assertEquals("秋冬進補的原則,山藥的好處", texts(articles, R.id.listView, R.id.titleText));
        tab(articles, 1);
        // On the second tab, the first row must open the info detail, whose data holds the id
        // "303".
        assertEquals(WiseHealthInfoDetailActivity.class.getName(), opens(articles, row(articles, R.id.listView, 0, R.id.layout)));
        assertEquals(true, opened.getStringExtra("data").contains("\"303\""));

        // The fourth tile of mallLayout opens the video grid; its second item must open the video
        // detail with the grain clip.
        opens(home, ((ViewGroup) home.findViewById(R.id.mallLayout)).getChildAt(3));
        Activity videos = next(opened);
        assertEquals("少鹽少油,認識全穀", texts(videos, R.id.gridView, R.id.titleText));
        assertEquals(WiseHealthVideoDetailActivity.class.getName(), opens(videos, row(videos, R.id.gridView, 1, R.id.layout)));
        assertEquals(true, opened.getStringExtra("data").contains("grain.mp4"));
    }
}
