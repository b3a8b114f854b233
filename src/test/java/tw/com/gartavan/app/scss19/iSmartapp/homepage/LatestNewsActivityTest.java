/*
 * Opens the latest-news screen from the signed-in home page's button, clicks its second row and
 * starts the detail intent that click produces. A single assertion joins the row count, the
 * detail's data extra and the VideoView's URI, so a failure shows all three at once.
 */
package tw.com.gartavan.app.scss19.iSmartapp.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;

public class LatestNewsActivityTest extends SignedIn {

    @Test
    public void drawerOpensTheNewsAndARowItsVideo() throws Exception {
        Activity news = start(tap(patient().findViewById(R.id.latestBtn)));
        ListView list = news.findViewById(R.id.listView);
        tap(list); // a second later, as the list ignores quicker taps
        // The row view comes from the adapter, as the list isn't laid out; position 1 is the
        // second row.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent detail = shadowOf(news).getNextStartedActivity();
        VideoView video = start(detail).findViewById(R.id.videoView);
        assertEquals("2 {} android.resource://" + news.getPackageName() + "/raw/tutorial",
                list.getCount() + " " + detail.getStringExtra("data") + " " + shadowOf(video).getVideoURIString());
    }
}
