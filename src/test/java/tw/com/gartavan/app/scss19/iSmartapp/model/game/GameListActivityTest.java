package tw.com.gartavan.app.scss19.iSmartapp.model.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.item;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.opens;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.Screens;

/** The game list: an app that isn't installed is offered from the store, an installed one is launched. */
@RunWith(RobolectricTestRunner.class)
public class GameListActivityTest {

    @Test
    public void offersOrLaunchesTheApp() throws Exception {
        Application app = Screens.start(true);
        GameListActivity games = Screens.open(GameListActivity.class, "modelName", "娛樂中心",
                "model", "{\"index\":7,\"mapKey\":\"homepage_sub\",\"modelName\":\"娛樂中心\",\"modelNameId\":\"gameCenter\"}");
        RecyclerView grid = games.findViewById(R.id.listView);
        assertEquals("愛奇藝", ((TextView) item(grid, 0, R.id.titleText)).getText().toString());

        Screens.tap(games, item(grid, 0, R.id.layout));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否前往下載愛奇藝?", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        Intent store = opens(games, offer.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=com.qiyi.video", store.getDataString());

        ComponentName player = new ComponentName("com.qiyi.video", "com.qiyi.video.MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(player, launcher);
        assertEquals(player, opens(games, item(grid, 0, R.id.layout)).getComponent());
    }
}
