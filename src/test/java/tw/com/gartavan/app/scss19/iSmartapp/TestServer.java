package tw.com.gartavan.app.scss19.iSmartapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stub.hospital.HospitalServer;

/** The stand-in server for tests, and the wait for Volley, which delivers on the paused main looper. */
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
}
