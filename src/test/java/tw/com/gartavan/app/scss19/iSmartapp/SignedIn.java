package tw.com.gartavan.app.scss19.iSmartapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;

/** A patient signed in at the home page, and what a user taps and reads on the screens after it. */
public final class SignedIn {

    private SignedIn() {
    }

    /**
     * From the launcher with patient 1's stored account to the home page. The record numbers that
     * the home page takes from its queryInformation reply are set as that reply gives them.
     */
    public static Activity home() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        TestServer.freshAccountStore();
        daoAccount.getInstance(app).addItem(new JSONObject().put("account", "+886912345678").put("password", "pass1234"));
        Activity home = TestServer.runUntilSettled(TestServer.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        AccountData account = daoAccount.getInstance(app).getAccount();
        account.setNour_member_sno("1");
        account.setMedical_record_sno("1");
        account.setMedical_sno("1");
        return home;
    }

    /** Taps the view (or its nearest parent that takes taps) past the 1 s double-tap guard; answers the screen on top. */
    public static Activity tap(Activity on, View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return TestServer.runUntilSettled(on);
    }

    /** Waits until the text shows, and taps it. */
    public static Activity tap(Activity on, String text) throws InterruptedException {
        TestServer.idleUntil(() -> find(on.getWindow().getDecorView(), text) != null);
        return tap(on, find(on.getWindow().getDecorView(), text));
    }

    /** The view under root showing exactly text, or null. */
    public static View find(View root, String text) {
        return shown(root).stream().filter(view -> view.getText().toString().equals(text)).findFirst().orElse(null);
    }

    /** Whether a text shown under root holds text. */
    public static boolean shows(View root, String text) {
        return shown(root).stream().anyMatch(view -> view.getText().toString().contains(text));
    }

    public static boolean shows(Activity on, String text) {
        return shows(on.getWindow().getDecorView(), text);
    }

    private static List<TextView> shown(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<TextView> shown = new ArrayList<>();
        collect(root, shown);
        return shown;
    }

    private static void collect(View view, List<TextView> shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            shown.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }
}
