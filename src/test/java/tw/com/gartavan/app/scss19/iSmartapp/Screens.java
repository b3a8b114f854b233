package tw.com.gartavan.app.scss19.iSmartapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;

/**
 * A user on the screens of the shared base and the sibling flavors, with the stand-in running and the
 * URL bases set as MainActivity sets them (the seeded 王小明 signed in if asked). Views are ids or
 * views; lists are ListView, GridView or RecyclerView; opens(...) keeps the started intent in opened.
 */
public final class Screens {

    public static HospitalServer server;
    public static Intent opened;

    public static daoAccount start(boolean signedIn) throws Exception {
        server = TestServer.start();
        TestServer.freshAccountStore();
        daoAccount accounts = daoAccount.getInstance(RuntimeEnvironment.getApplication());
        if (signedIn) {
            accounts.addItem(new JSONObject().put("account", "+886912345678").put("userid", "1"));
        }
        String base = new JSONObject(new String(RuntimeEnvironment.getApplication().getAssets().open("initial.json").readAllBytes(),
                "UTF-8")).getString("targetURLBase");
        Globals.getInstance().setTargetURLBase(base);
        Globals.getInstance().setFixedTargetURLBase(base);
        Globals.getInstance().setDeviceWidth(1080);
        Globals.getInstance().setDeviceheight(1920);
        Globals.getInstance().setPlatform_level_type("discharged");
        return accounts;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<T> screen, String... extras) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return (T) next(intent);
    }

    public static Activity next(Intent intent) throws InterruptedException {
        Activity screen = TestServer.startActivity(intent);
        settle();
        return screen;
    }

    /** Runs the main looper as a user looks at the screen: replies arrive, the screens' one-second guards pass. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(15);
        }
    }

    private static View view(Object screenOrDialog, Object idOrView) {
        return idOrView instanceof View ? (View) idOrView : root(screenOrDialog).findViewById((Integer) idOrView);
    }

    private static View root(Object screen) {
        return screen instanceof View ? (View) screen : (screen instanceof Dialog ? ((Dialog) screen).getWindow() : ((Activity) screen).getWindow()).getDecorView();
    }

    public static void tap(Object screen, Object idOrView) throws InterruptedException {
        view(screen, idOrView).performClick();
        settle();
    }

    /** Taps (or runs the action) and waits for the screen it opens: its class, or its data. */
    public static String opens(Activity screen, Object idOrViewOrAction) throws InterruptedException {
        while (shadowOf(screen).getNextStartedActivity() != null) {
            continue;
        }
        if (idOrViewOrAction instanceof Runnable) {
            ((Runnable) idOrViewOrAction).run();
        } else {
            view(screen, idOrViewOrAction).performClick();
        }
        TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return (opened = shadowOf(screen).getNextStartedActivity()) != null;
        });
        settle();
        return opened.getComponent() == null ? opened.getDataString() : opened.getComponent().getClassName();
    }

    public static void type(Object screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) view(screen, idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    public static String text(Object screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The view id (0: the row) of a list's row as the list's adapter builds and binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(Activity screen, Object list, int position, int id) {
        View rows = view(screen, list), row;
        if (rows instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) rows).getAdapter();
            RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) rows, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            row = holder.itemView;
        } else {
            row = ((AdapterView<?>) rows).getAdapter().getView(position, null, (AdapterView<?>) rows);
        }
        return id == 0 ? row : row.findViewById(id);
    }

    /** The texts of the view id in the list's rows, comma-separated. */
    public static String texts(Activity screen, Object list, int id) {
        View rows = view(screen, list);
        int count = rows instanceof RecyclerView ? ((RecyclerView) rows).getAdapter().getItemCount() : ((AdapterView<?>) rows).getCount();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < count; i++) {
            texts.append(i == 0 ? "" : ",").append(text(row(screen, rows, i, id), id));
        }
        return texts.toString();
    }

    public static void tab(Activity screen, int position) throws InterruptedException {
        tap(screen, row(screen, view(screen, R.id.modeltabLayout).findViewById(R.id.recyclerView), position, R.id.tabLayout));
    }

    /** Picks an item of the latest list dialog and gives its text. */
    public static String choose(int item) throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = String.valueOf(dialog.getListView().getAdapter().getItem(item));
        shadowOf(dialog).clickOnItem(item);
        settle();
        return text;
    }
}
