package tw.com.gartavan.app.scss19.iSmartapp.utils.tools;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Default handler for uncaught exceptions: writes a report of the crash, starts the launcher
 * activity again with it as extra "report" (MainActivity uploads it) and ends the process.
 * MainActivity.webapi_insertAppExceptionLog cuts the report at its markers, so they keep this
 * order: Version, Package, Error Model, Error Program, Phone Model, Stack, end line.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {

    private final Activity activity;

    public UnCaughtException(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("report", getReport(e));
            activity.startActivity(intent);
        } finally {
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }

    // Error Model is the screen the crash happened on, Error Program the frame that threw
    private String getReport(Throwable e) {
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // report without a version
        }
        StackTraceElement[] frames = e.getStackTrace();
        StringWriter stack = new StringWriter();
        e.printStackTrace(new PrintWriter(stack));
        return "Version: " + version + "\n"
                + "Package: " + activity.getPackageName() + "\n"
                + "Error Model: " + activity.getClass().getName() + "\n"
                + "Error Program: " + (frames.length > 0 ? frames[0] : "") + "\n"
                + "Phone Model: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android Version: " + Build.VERSION.RELEASE + "\n"
                + "Stack:\n" + stack + "\n"
                + "****  End of current Report ***";
    }
}
