/*
 * Robolectric tests of what the app does from its launcher entry, run against a stub hospital
 * server from TestServer. setUp grants the app's runtime permissions and resets the account store,
 * so each test starts signed out unless it adds an account itself. Most tests start the launcher
 * intent, let the app settle, and then check which activity ends up on top, together with what the
 * server tables, the account store or Globals hold. The crash test swaps in a SecurityManager so
 * that the crash handler's process exit becomes a catchable exception.
 */
package tw.com.gartavan.app.scss19.iSmartapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_scss;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.account.AccountMainActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.HomePageActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.NurseHomePageActivity;

/**
 * The start from the launcher: the account landing at first, the home page once signed in; the
 * update gate; logging out; the crash report the restart uploads; the renewal of an expired token.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application under test, used for preferences, permissions and the intents it starts.
     */
    private Application app;
    /**
     * Stub server whose tables the tests edit before launch and read afterwards.
     */
    private HospitalServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granted before any launch, so screens that check these permissions find them granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_SMS,
                android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.CALL_PHONE);
        // The first test expects no stored account after this step.
        TestServer.freshAccountStore();
    }

    private Activity launch() throws InterruptedException {
        // The launcher intent opens the same activity the home screen would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Returns the activity left on top once the start sequence has run to the end.
        return TestServer.runUntilSettled(TestServer.startActivity(launcher));
    }

    @Test
    public void withoutAccountOpensTheAccountLanding() throws Exception {
        assertEquals(AccountMainActivity.class, launch().getClass());
    }

    @Test
    public void withStoredAccountSignsInAgainAndOpensTheHomePage() throws Exception {
        daoAccount.getInstance(app).addItem(new JSONObject().put("account", "+886912345678").put("password", "pass1234"));
        assertEquals(HomePageActivity.class, launch().getClass());
    }

    @Test
    public void storedLoginTypeAndAccountTypePickTheCheckAndTheHomePage() throws Exception {
        // a nurse (login type 1) is checked with getUserOrDoctor
        app.getSharedPreferences("HepingHospital", 0).edit().putInt("HepingHospital_login_type", 1).commit();
        daoAccount.getInstance(app).addItem(new JSONObject().put("account", "nurse01").put("password", "nurse123").put("accountType", 1));
        assertEquals(NurseHomePageActivity.class, launch().getClass());
        // a family member (login type 0, account type 1) with getUserFamily, and stays a family account
        app.getSharedPreferences("HepingHospital", 0).edit().putInt("HepingHospital_login_type", 0).commit();
        daoAccount.getInstance(app).addItem(new JSONObject().put("account", "+886922333444").put("password", "family12").put("accountType", 1));
        assertEquals(HomePageActivity.class, launch().getClass());
        // Signing in again keeps the stored account type 1.
        assertEquals(1, daoAccount.getInstance(app).getAccount().getAccountType());
    }

    @Test
    public void newerVersionInTheStoreShowsTheUpdateDialog() throws Exception {
        // Raises the store's listed version for this package so that an update is on offer.
        server.find("store", "id", app.getPackageName()).addProperty("version", "1.1.0");
        // The start screen stays on top while the update dialog is showing.
        assertEquals(MainActivity.class, launch().getClass());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the click before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void stalledStoreDoesNotHoldTheStartScreen() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main;
        // While the test holds the server's monitor, the server sends no replies, the store's page
        // included.
        synchronized (server) {  // the server answers nothing, the store's page included, while the test holds it
            long before = System.currentTimeMillis();
            main = TestServer.startActivity(launcher);
            // Starting the first activity must return within five seconds even though the store
            // never replies.
            assertTrue(System.currentTimeMillis() - before < 5000);
        }
        // Once the lock is released, the start continues to the account landing, since no account
        // is stored.
        assertEquals(AccountMainActivity.class, TestServer.runUntilSettled(main).getClass());
    }

    @Test
    public void crashIsReportedByTheRestartedApp() throws Exception {
        // The app is started first, so the default uncaught-exception handler the test calls next
        // is the one set up at start.
        launch();
        SecurityManager before = System.getSecurityManager();
        // checkExit turns the handler's process exit into a SecurityException; checkPermission
        // allows everything else, including putting the previous manager back.
        System.setSecurityManager(new SecurityManager() { // the handler ends the process: keep the test's
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException processEnded) {
            // as the phone would, the app starts again with the report
        } finally {
            // Runs whether or not the exit was caught, so later tests run under the previous
            // security manager.
            System.setSecurityManager(before);
        }
        // The handler left a restart intent; starting and settling it stands in for the relaunch
        // that uploads the report.
        TestServer.runUntilSettled(TestServer.startActivity(shadowOf(app).getNextStartedActivity()));
        // The report is sent in the background, so the test waits until the exception_logs table
        // has a row.
        TestServer.idleUntil(() -> !server.table("exception_logs").isEmpty());
        JsonObject log = server.table("exception_logs").get(0);
        // errormodel holds the crashed screen's class name relative to the app package, here the
        // account landing.
        assertEquals("account.AccountMainActivity", log.get("errormodel").getAsString());
        assertTrue(log.get("errormessage").getAsString().contains("IllegalStateException: boom"));
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallSentAgain() throws Exception {
        // A fixed ANDROID_ID, so the device_id the renewal sends can be checked below.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        daoAccount.getInstance(app).addItem(new JSONObject().put("account", "+886912345678").put("password", "pass1234"));
        Activity home = launch();
        Globals.getInstance().setPreauth_token("refresh-1"); // as the OAuth sign-in leaves it
        // The home activity is the callback; token_verify is sent with an expired token, which
        // should lead to a renewal.
        new Api_scss((Callback_WebApi) home).token_verify(Globals.getInstance().getFixedTargetURLBase(), "token-expired");
        JsonObject token = server.find("tokens", "account", "+886912345678");
        // Waits until the server has marked this account's token record as verified.
        TestServer.idleUntil(() -> token.has("verified"));
        assertEquals("a1b2c3d4", token.get("device_id").getAsString());
        // The renewed access token must be written back to the stored account, and the preauth
        // token to Globals.
        assertEquals(token.get("access_token").getAsString(), daoAccount.getInstance(app).getAccount().getAccess_token());
        assertEquals(token.get("preauth_token").getAsString(), Globals.getInstance().getPreauth_token());
    }

    @Test
    public void logOutFromTheDrawerDeletesTheAccountAndOpensTheLanding() throws Exception {
        daoAccount.getInstance(app).addItem(new JSONObject().put("account", "+886987654321").put("password", "pass5678"));
        Activity home = launch();
        // The drawer menu is a framework fragment in R.id.menulist; its rows are read from its own
        // list view.
        ListView rows = home.getFragmentManager().findFragmentById(R.id.menulist).getView().findViewById(R.id.menuListView);
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row is built afresh from the adapter and clicked directly, so the logout action
            // must be set on the row view itself, not through the ListView's item click.
            View row = rows.getAdapter().getView(i, null, rows);
            if ("登出本系統".equals(((TextView) row.findViewById(R.id.revText)).getText().toString())) {
                row.performClick();
            }
        }
        // After logging out, the app must settle on the account landing with no account left in
        // the store.
        assertEquals(AccountMainActivity.class, TestServer.runUntilSettled(home).getClass());
        assertNull(daoAccount.getInstance(app).getAccount());
    }
}
