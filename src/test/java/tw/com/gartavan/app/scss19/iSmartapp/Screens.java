package tw.com.gartavan.app.scss19.iSmartapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.time.Duration;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;

/**
 * The screens of the shared base and the sibling flavors as their starters leave the app: the
 * stand-in running, the URL bases and screen size filled in as MainActivity fills them, and (if
 * asked) the seeded member 王小明 signed in.
 */
public final class Screens {

    public static HospitalServer server;

    private Screens() {
    }

    public static Application start(boolean signedIn) throws Exception {
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.CALL_PHONE);
        TestServer.freshAccountStore();
        if (signedIn) {
            daoAccount.getInstance(app).addItem(new JSONObject().put("account", "+886912345678").put("password", "pass1234")
                    .put("userid", "1").put("medical_user_name", "王小明").put("platform_level_type", "discharged"));
        }
        Globals globals = Globals.getInstance();
        try (InputStream in = app.getAssets().open("initial.json")) {
            JSONObject initial = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            globals.setTargetURLBase(initial.getString("targetURLBase"));
            globals.setFixedTargetURLBase(initial.getString("fixedTargetURLBase"));
            globals.setIsmartPicTargetURLBase(initial.getString("IsmartPicTargetURLBase"));
        }
        globals.setDeviceWidth(app.getResources().getDisplayMetrics().widthPixels);
        globals.setDeviceheight(app.getResources().getDisplayMetrics().heightPixels);
        globals.setPlatform_level_type(signedIn ? "discharged" : null);
        return app;
    }

    /** Opens the screen with the extras (name, value...) its starter passes, and waits for the stand-in's replies. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<T> screen, String... extras) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = (T) TestServer.startActivity(intent);
        settle();
        return activity;
    }

    /** Runs the main looper a while, as a user looks at the screen: replies arrive, the one-second guards against double taps pass. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(15);
        }
    }

    /** Taps the view of the screen and lets the screen answer. */
    public static void tap(Activity screen, View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    public static void tap(Activity screen, int id) throws InterruptedException {
        tap(screen, screen.findViewById(id));
    }

    /** Taps the view of the screen and waits for the screen it opens; gives its intent. */
    public static Intent opens(Activity screen, View view) throws InterruptedException {
        return opens(screen, (Runnable) view::performClick);
    }

    /** Does the user's action on the screen and waits for the screen it opens; gives its intent. */
    public static Intent opens(Activity screen, Runnable action) throws InterruptedException {
        while (shadowOf(screen).getNextStartedActivity() != null) {
            continue;
        }
        action.run();
        Intent[] started = new Intent[1];
        TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return (started[0] = shadowOf(screen).getNextStartedActivity()) != null;
        });
        settle();
        return started[0];
    }

    public static Intent opens(Activity screen, int id) throws InterruptedException {
        return opens(screen, (View) screen.findViewById(id));
    }

    /** The view of a row as the list's adapter builds it (the row's own listeners included). */
    public static View row(android.widget.AdapterView<?> list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return id == 0 ? row : row.findViewById(id);
    }

    /** The view of an item of a RecyclerView as its adapter builds and binds it (the item's own listeners included). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View item(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return id == 0 ? holder.itemView : holder.itemView.findViewById(id);
    }

    /** Taps a tab of the screen's tab bar (TabFragment). */
    public static void tab(Activity screen, int position) throws InterruptedException {
        tap(screen, item(screen.findViewById(R.id.modeltabLayout).findViewById(R.id.recyclerView), position, R.id.tabLayout));
    }

    /** Picks an item of the latest list dialog and answers the item's text. */
    public static String choose(int item) throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = String.valueOf(dialog.getListView().getAdapter().getItem(item));
        shadowOf(dialog).clickOnItem(item);
        settle();
        return text;
    }

    /** The message of the latest dialog. */
    public static String message() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
