package tw.com.gartavan.app.scss19.iSmartapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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

/** A patient signed in at the home page, and the taps and reading of a user on the screens after it. */
public final class SignedIn {

    private SignedIn() {
    }

    /**
     * Starts from the launcher with patient 1's stored account and answers the home page. The
     * record numbers that the home page takes from its queryInformation reply are set as that reply
     * gives them for patient 1.
     */
    public static Activity home() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_SMS,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.CALL_PHONE);
        TestServer.freshAccountStore();
        try {
            daoAccount.getInstance(app).addItem(new JSONObject().put("account", "+886912345678").put("password", "pass1234"));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        Activity home = TestServer.runUntilSettled(TestServer.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        AccountData account = daoAccount.getInstance(app).getAccount();
        account.setNour_member_sno("1");
        account.setMedical_record_sno("1");
        account.setMedical_sno("1");
        return home;
    }

    /** Taps the view (or the nearest parent that takes taps) past the screens' 1 s double-tap guard; answers the screen on top. */
    public static Activity tap(Activity on, View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return TestServer.runUntilSettled(on);
    }

    /** The view showing text under root, or null. */
    public static View find(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<View> views = new ArrayList<>();
        collect(root, views);
        return views.stream().filter(view -> ((TextView) view).getText().toString().equals(text)).findFirst().orElse(null);
    }

    /** The texts shown under root. */
    public static List<String> texts(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<String> texts = new ArrayList<>();
        views.forEach(view -> texts.add(((TextView) view).getText().toString()));
        return texts;
    }

    private static void collect(View root, List<View> shown) {
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView) {
                shown.add(root);
            }
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), shown);
            }
        }
    }
}
