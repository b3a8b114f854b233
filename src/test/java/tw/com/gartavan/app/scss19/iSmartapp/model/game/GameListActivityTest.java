/*
 * Drives GameListActivity through Screens with an empty model, where one app is listed. While the
 * app's package is unknown to the package manager, a row tap shows a dialog whose positive button
 * starts a market: URI, and opens returns that data string because the intent names no component.
 * Once a launcher activity is registered for the package, the same tap starts it and opens returns
 * its class.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.*;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import tw.com.gartavan.app.scss19.iSmartapp.R;

/** The game list: an app that isn't installed is offered from the store, an installed one is launched. */
@RunWith(RobolectricTestRunner.class)
public class GameListActivityTest {

    @Test
    public void offersOrLaunchesTheApp() throws Exception {
        start(true);
        GameListActivity games = open(GameListActivity.class, "modelName", "娛樂中心", "model", "{}");
        assertEquals("愛奇藝", texts(games, R.id.listView, R.id.titleText));
        // The tab row is built and tapped through Screens.tab, and the list must be unchanged
        // afterwards.
        tab(games, 0);  // 全部, the one tab of the empty list
        assertEquals("愛奇藝", texts(games, R.id.listView, R.id.titleText));
        tap(games, row(games, R.id.listView, 0, R.id.layout));
        assertEquals("是否前往下載愛奇藝?", text(dialog(), android.R.id.message));
        // The cast to the androidx AlertDialog reaches getButton on the dialog the row tap showed.
        assertEquals("market://details?id=com.qiyi.video", opens(games, ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE)));

        ShadowPackageManager apps = shadowOf(games.getPackageManager());
        ComponentName player = new ComponentName("com.qiyi.video", "com.qiyi.video.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Both the activity and a MAIN/LAUNCHER filter are added, so the package has a launcher
        // entry as a launch-intent lookup requires.
        apps.addActivityIfNotPresent(player);
        apps.addIntentFilterForActivity(player, launcher);
        assertEquals(player.getClassName(), opens(games, row(games, R.id.listView, 0, R.id.layout)));
    }
}
