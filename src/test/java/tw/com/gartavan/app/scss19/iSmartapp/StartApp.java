/*
 * Starts the app from its launcher entry under Robolectric and reports where it lands.
 * TestServer.start runs HospitalServer, the permissions are granted, and a MAIN/LAUNCHER intent
 * aimed at MainActivity goes to TestServer.runUntilSettled, which keeps starting each activity the
 * app asks for until a second passes with none. The activity left on top is printed by class, then
 * printTexts walks its decor view for visible non-empty texts. The same decor view is drawn into a
 * bitmap and written as a PNG.
 */
package tw.com.gartavan.app.scss19.iSmartapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the stand-in server, launches the launcher activity as the
 * phone would, follows the screens it opens until they settle, prints the one on top with its
 * visible texts and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // These are the same seven permissions SignedIn.patient grants; granting them before
        // launch means checks made while the first screens are created already see them.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_SMS,
                android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.CALL_PHONE);
        // The intent names MainActivity explicitly instead of using getLaunchIntentForPackage, so
        // the run always begins there.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
        Activity top = TestServer.runUntilSettled(TestServer.startActivity(launch));

        System.out.println("Resumed: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, so it relies on setup() having resumed
        // the activity; a zero width or height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what lets draw produce real pixels here.
        root.draw(new Canvas(picture));
        // The path is relative to user.dir, and FileOutputStream doesn't create the target
        // directory, so it must already exist.
        File file = new File(System.getProperty("user.dir"), "target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file);
    }

    private static void printTexts(View view) {
        // A view that isn't VISIBLE is dropped with its whole subtree, so texts inside INVISIBLE
        // or GONE groups never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
