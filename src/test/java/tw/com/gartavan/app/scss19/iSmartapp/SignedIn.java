package tw.com.gartavan.app.scss19.iSmartapp;

import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.HomePageActivity;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;

/** Tests of screens behind the sign-in: the seeded patient signs in as at a start with the account stored. */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedIn {

    protected static HospitalServer server;

    /** The home page once it shows the case; userFields: field, value... set on the patient's user row first. */
    protected static HomePageActivity patient(String... userFields) throws Exception {
        server = TestServer.start();
        for (int i = 0; i < userFields.length; i += 2) {
            server.find("users", "user_sno", "1").addProperty(userFields[i], userFields[i + 1]);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_SMS,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.CALL_PHONE);
        TestServer.freshAccountStore();
        daoAccount.getInstance(app).addItem(new JSONObject().put("account", "+886912345678").put("password", "pass1234"));
        HomePageActivity home = (HomePageActivity) TestServer.runUntilSettled(start(
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        idle(() -> text(home, R.id.userName).length() > 0);
        return home;
    }

    protected static Activity start(Intent intent) {
        return TestServer.startActivity(intent);
    }

    protected static Intent screen(Class<?> type, String modelName) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("modelName", modelName);
    }

    protected static void idle(BooleanSupplier done) throws InterruptedException {
        TestServer.idleUntil(done);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view a second after the last tap (the screens ignore quicker ones); answers what it started. */
    protected static Intent tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The simple name of the screen the intent starts, "-" for none. */
    protected static String name(Intent intent) {
        return intent == null ? "-" : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Lays the view out as the screen would show it. */
    protected static <T extends View> T shown(T view) {
        view.measure(0, 0);
        view.layout(0, 0, 480, 3000);
        return view;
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
        return texts(root).stream().filter(view -> view.getText().toString().equals(text)).findFirst().orElse(null);
    }

    /** Whether a text shown under root holds text. */
    public static boolean shows(View root, String text) {
        return texts(root).stream().anyMatch(view -> view.getText().toString().contains(text));
    }

    public static boolean shows(Activity on, String text) {
        return shows(on.getWindow().getDecorView(), text);
    }

    private static List<TextView> texts(View root) {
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
