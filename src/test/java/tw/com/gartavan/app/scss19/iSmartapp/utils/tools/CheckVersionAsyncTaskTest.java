/*
 * Checks CheckVersionAsyncTask against the stub server's store entry for this package: it answers
 * true while the store's version is above the installed one, and false for an equal one.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import tw.com.gartavan.app.scss19.iSmartapp.TestServer;

@RunWith(RobolectricTestRunner.class)
public class CheckVersionAsyncTaskTest {

    @Test
    public void newerOnlyWhenTheStoreHoldsAHigherVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String pkg = context.getPackageName();
        String installed = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        assertEquals("1.0.1", installed);
        // The store record is changed in place before each check, and the task reads it from the
        // server.
        JsonObject app = TestServer.start().find("store", "id", pkg);

        app.addProperty("version", "1.0.10");
        // get() waits for the task and answers its Boolean.
        assertTrue(new CheckVersionAsyncTask(context, installed).execute(pkg).get());

        app.addProperty("version", "1.0.1");
        // An equal version is not newer.
        assertFalse(new CheckVersionAsyncTask(context, installed).execute(pkg).get());
    }
}
