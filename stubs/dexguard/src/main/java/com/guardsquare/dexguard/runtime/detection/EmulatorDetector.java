// Stand-in for DexGuard's runtime EmulatorDetector (not served): reads the build fields that emulators and simulated devices set.
package com.guardsquare.dexguard.runtime.detection;

import android.content.Context;
import android.os.Build;

public final class EmulatorDetector {

    /** Returns okValue on a real device, another value when the build looks emulated. */
    public static int isRunningInEmulator(Context context, int okValue) {
        String all = (Build.FINGERPRINT + "|" + Build.HARDWARE + "|" + Build.MODEL + "|" + Build.PRODUCT + "|"
                + Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.DEVICE).toLowerCase();
        boolean emulated = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || all.contains("robolectric") || all.contains("goldfish") || all.contains("ranchu")
                || all.contains("emulator") || all.contains("sdk_gphone") || all.contains("google_sdk")
                || all.contains("android sdk built for") || all.contains("genymotion") || all.contains("vbox");
        return emulated ? ~okValue : okValue;
    }
}
