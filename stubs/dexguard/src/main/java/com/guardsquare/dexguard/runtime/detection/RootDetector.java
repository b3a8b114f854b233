// Stand-in for DexGuard's runtime RootDetector (not served): looks for su binaries, root apps and test-keys builds.
package com.guardsquare.dexguard.runtime.detection;

import android.content.Context;
import android.os.Build;

import java.io.File;

public final class RootDetector {
    private static final String[] PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/app/Superuser.apk"};

    /** Returns okValue on a device that shows no sign of root, another value otherwise. */
    public static int isDeviceRooted(Context context, int okValue) {
        boolean rooted = Build.TAGS != null && Build.TAGS.contains("test-keys");
        for (String path : PATHS) {
            rooted |= new File(path).exists();
        }
        return rooted ? ~okValue : okValue;
    }
}
