package tw.com.gartavan.app.scss19.taipei.HepingHospital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;

/** The seeded patient 王小明 (user 1, inpatient record 1) signed in, and the moves of a user on the screens. */
public final class Patient {

    private Patient() {
    }

    /** The stand-in afresh, the URL bases that MainActivity reads from initial.json at the start, and the patient's stored account. */
    public static HospitalServer signIn() throws Exception {
        HospitalServer server = TestServer.start();
        JSONObject initial = new JSONObject(new String(RuntimeEnvironment.getApplication().getAssets().open("initial.json").readAllBytes(), "UTF-8"));
        Globals.getInstance().setTargetURLBase(initial.getString("targetURLBase"));
        Globals.getInstance().setVGHTaichungURLBase(initial.getString("VGHTaichungURLBase"));
        TestServer.freshAccountStore();
        daoAccount.getInstance(RuntimeEnvironment.getApplication()).addItem(new JSONObject().put("account", "+886912345678")
                .put("password", "pass1234").put("userid", "1").put("name", "王小明").put("medical_user_name", "王小明")
                .put("sex", "1").put("information_sno", "1").put("medical_record_sno", "1"));
        return server;
    }

    /** Starts the screen with the extras (name, value, ...) its starter passes, a while after the phone started. */
    public static <T extends Activity> T open(Class<T> screen, String... extras) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return screen.cast(TestServer.startActivity(intent));
    }

    /** Taps the view (a second after the last tap, as the screens ignore quicker ones) and runs the screens it opens. */
    public static Activity tap(Activity screen, int id) throws InterruptedException {
        return tap(screen, screen.findViewById(id));
    }

    public static Activity tap(Activity screen, android.view.View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        return TestServer.runUntilSettled(screen);
    }

    /** Hands the finished screen's result back to the screen that started it for one. */
    public static void returnResult(Activity starter, Activity finished) {
        shadowOf(starter).receiveResult(shadowOf(starter).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
