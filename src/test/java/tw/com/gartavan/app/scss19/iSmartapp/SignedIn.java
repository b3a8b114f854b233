package tw.com.gartavan.app.scss19.iSmartapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
}
