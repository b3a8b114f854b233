package tw.com.gartavan.app.scss19.iSmartapp.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.gartavan.app.scss19.iSmartapp.SignIn.tap;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.SignIn;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LatestNewsActivityTest {

    @Test
    public void drawerOpensTheNewsAndARowItsVideo() throws Exception {
        Activity news = TestServer.startActivity(tap(SignIn.patient().findViewById(R.id.latestBtn)));
        ListView list = news.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        tap(list); // a second later, as the list ignores quicker taps
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent detail = shadowOf(news).getNextStartedActivity();
        VideoView video = TestServer.startActivity(detail).findViewById(R.id.videoView);
        assertEquals("{} android.resource://" + news.getPackageName() + "/raw/tutorial",
                detail.getStringExtra("data") + " " + shadowOf(video).getVideoURIString());
    }
}
