package tw.com.gartavan.app.scss19.iSmartapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.HomePageActivity;

/** The seeded patient, signed in as at a start with the account stored, on the home page once it shows the case. */
public final class SignIn {

    public static HospitalServer server;

    private SignIn() {
    }

    /** userFields: field, value... to set on the patient's user row before signing in. */
    public static HomePageActivity patient(String... userFields) throws Exception {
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
        HomePageActivity home = (HomePageActivity) TestServer.runUntilSettled(TestServer.startActivity(
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        TestServer.idleUntil(() -> text(home, R.id.userName).length() > 0);
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view as a user would, a second after the last tap (the screens ignore quicker ones), and answers what it started. */
    public static Intent tap(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
