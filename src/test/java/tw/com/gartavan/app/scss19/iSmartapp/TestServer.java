package tw.com.gartavan.app.scss19.iSmartapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.hospital.HospitalServer;

/**
 * The stand-in server for tests, the wait for Volley, which delivers on the paused main looper, and
 * the run of the screens that the app starts, one after the other, as the phone would show them.
 */
public final class TestServer {

    private TestServer() {
    }

    /** The running stand-in, its tables seeded afresh. */
    public static HospitalServer start() {
        return HospitalServer.start();
    }

    /** Runs the main looper until done holds; fails after about 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 1000) {
                throw new AssertionError("no reply from the stand-in server in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper and starts each activity that the app asks for, until nothing new is
     * started for a second; answers the last one started (the one on top).
     */
    public static Activity runUntilSettled(Activity top) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        for (long deadline = quietSince + 30_000; System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                top = startActivity(next);
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1000) {
                break;
            }
            Thread.sleep(10);
        }
        return top;
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity startActivity(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Forgets the account store's process-wide instance: each test has a new application with its
     * own database, which the instance of an earlier test doesn't open.
     */
    public static void freshAccountStore() {
        try {
            java.lang.reflect.Field instance = tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
