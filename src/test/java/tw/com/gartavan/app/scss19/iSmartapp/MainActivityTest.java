package tw.com.gartavan.app.scss19.iSmartapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.account.AccountMainActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.HomePageActivity;

/** The start from the launcher: the account landing at first, the home page once signed in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_SMS,
                android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.CALL_PHONE);
        TestServer.freshAccountStore();
    }

    private Activity launch() throws InterruptedException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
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
}
