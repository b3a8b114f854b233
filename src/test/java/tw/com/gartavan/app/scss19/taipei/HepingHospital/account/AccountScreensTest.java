/*
 * Runs the account screens from the activity the launcher intent opens, against the stub hospital
 * server and an emptied account store. Each test walks from landing with via and tap, types into
 * fields, then waits with TestServer.idleUntil for a dialog message or a server row. click spaces
 * taps a second apart. signIn fills the login form and types back the captcha the screen shows
 * unless a code is given.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.HomePageActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.NurseHomePageActivity;

/** The account screens, reached from the landing the launcher opens: sign-in, registration, forgotten password, contact. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private Application app;
    private HospitalServer server;
    /**
     * The screen the launcher opened, the start of every walk.
     */
    private Activity landing;

    @Before
    public void setUp() throws InterruptedException {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granted before launch, so the screens find them already held.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_SMS,
                android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.CALL_PHONE);
        // Emptied before launch so no stored account is found, which is why the landing is
        // AccountMainActivity.
        TestServer.freshAccountStore();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        landing = TestServer.runUntilSettled(TestServer.startActivity(launcher));
    }

    @Test
    public void landingLeadsToSignInRegistrationThroughTheTermsAndContact() {
        assertEquals(AccountMainActivity.class, landing.getClass());
        assertEquals(AccountLoginActivity.class.getName(), tap(landing, R.id.sendBtn).getComponent().getClassName());
        Activity terms = via(landing, R.id.regBtn);
        assertEquals(AccountPolicyActivity.class, terms.getClass());
        assertEquals(AccountRegisterActivity.class.getName(), tap(terms, R.id.sendBtn).getComponent().getClassName());
        // The policy button opens the same terms screen with its send button gone, so it can only
        // be read.
        terms = via(landing, R.id.policyBtn);
        assertEquals(android.view.View.GONE, terms.findViewById(R.id.sendBtn).getVisibility());
        assertEquals(AccountContactActivity.class.getName(), tap(landing, R.id.contactBtn).getComponent().getClassName());
    }

    @Test
    public void signInAsPatientFamilyOrNurseOpensTheirHomePage() throws Exception {
        Activity login = via(landing, R.id.sendBtn);
        signIn(login, 0, "0912345678", "pass1234", "x");
        // Checked straight after the tap's looper idle with no wait, unlike the wrong-password
        // reply below.
        assertEquals("驗證碼錯誤，可以點擊圖片更換驗證碼", message());
        signIn(login, 0, "0912345678", "wrong", null);
        TestServer.idleUntil(() -> "帳號或密碼錯誤".equals(message()));
        // Each row: spinner login type, account, password, the home screen expected and the stored
        // accountType; the second account stores type 1 though it signs in with type 0.
        Object[][] users = {{0, "0912345678", "pass1234", HomePageActivity.class, 0},
                {0, "0922333444", "family12", HomePageActivity.class, 1}, {1, "nurse01", "nurse123", NurseHomePageActivity.class, 1}};
        for (Object[] user : users) {
            // A fresh login screen each time, since the one before has moved on to its home page.
            signIn(login = via(landing, R.id.sendBtn), (int) user[0], (String) user[1], (String) user[2], null);
            assertEquals(user[3], TestServer.runUntilSettled(login).getClass());
            assertEquals(user[4], daoAccount.getInstance(app).getAccount().getAccountType());
            // The chosen spinner position is stored as the login type in the HepingHospital
            // preferences.
            assertEquals(user[0], app.getSharedPreferences("HepingHospital", 0).getInt("HepingHospital_login_type", -1));
        }
    }

    @Test
    public void registerWithSmsCodeAndAddressThenSignIn() throws Exception {
        Activity form = via(via(landing, R.id.regBtn), R.id.sendBtn);
        type(form, R.id.idEdit, "F123456784", R.id.nameEdit, "林小華", R.id.phoneEdit, "0933444555", R.id.pwdEdit, "secret12",
                R.id.pwdCheckEdit, "secret21");
        // smsCode takes the number in +886 form with the leading 0 dropped, as the server stores
        // it.
        type(form, R.id.authEdit, smsCode(form, "+886933444555"));
        click(form, R.id.addressText);
        for (String level : new String[] {"請選擇省份", "請選擇縣市", "請選擇鄉鎮區"}) {
            // Each address level is its own list dialog. The wait on its title lets that level
            // load, and the sleep keeps the pick outside the one-second tap guard.
            TestServer.idleUntil(() -> level.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
            SystemClock.sleep(1000);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
        TestServer.idleUntil(() -> "臺灣省臺北市中正區".equals(((TextView) form.findViewById(R.id.addressText)).getText().toString()));
        form.findViewById(R.id.birthdayEdit).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 2 is March and the server stores 1980-3-5.
        birthday.updateDate(1980, 2, 5);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(form, R.id.sendBtn);
        TestServer.idleUntil(() -> "密碼與確認密碼不符".equals(message()));
        assertNull(server.find("users", "user_tel", "+886933444555"));
        type(form, R.id.pwdCheckEdit, "secret12");
        click(form, R.id.sendBtn);
        // Registration ends on an alert titled with the success text; the server row then holds
        // the birthday as medical_user_age.
        TestServer.idleUntil(() -> "註冊會員成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertEquals("1980-3-5", server.find("users", "user_tel", "+886933444555").get("medical_user_age").getAsString());
        Activity login = via(landing, R.id.sendBtn);
        signIn(login, 0, "0933444555", "secret12", null);
        assertEquals(HomePageActivity.class, TestServer.runUntilSettled(login).getClass());
    }

    @Test
    public void forgottenPasswordIsSetOnlyWithTheSentCode() throws Exception {
        Activity form = via(via(landing, R.id.sendBtn), R.id.forgetPwdBtn);
        type(form, R.id.phoneEdit, "0987654321");
        String code = smsCode(form, "+886987654321");
        // A wrong code is tried first, so the password can be set only with the sent one.
        type(form, R.id.pwdEdit, "renewed1", R.id.pwdCheckEdit, "renewed1", R.id.authEdit, "wrong");
        click(form, R.id.sendBtn);
        TestServer.idleUntil(() -> "簡訊驗證碼錯誤".equals(message()));
        type(form, R.id.authEdit, code);
        click(form, R.id.sendBtn);
        TestServer.idleUntil(form::isFinishing);
        Activity login = via(landing, R.id.sendBtn);
        signIn(login, 0, "0987654321", "renewed1", null);
        assertEquals(HomePageActivity.class, TestServer.runUntilSettled(login).getClass());
    }

    @Test
    public void contactUsStoresTheMessage() throws Exception {
        Activity form = via(landing, R.id.contactBtn);
        type(form, R.id.nameEdit, "王小明", R.id.phoneEdit, "0912345678", R.id.mailEdit, "ming@example.com", R.id.memoEdit, "請問探病時間?");
        click(form, R.id.sendBtn);
        TestServer.idleUntil(() -> "感謝您的留言，我們將盡快與您聯絡".equals(message()));
        JsonObject message = server.table("contacts").get(0);
        assertEquals("請問探病時間?", message.get("Contact_content").getAsString());
        assertEquals("ming@example.com", message.get("user_email").getAsString());
    }

    private Activity via(Activity screen, int id) {
        return TestServer.startActivity(tap(screen, id));
    }

    // a tap as a user makes it: the screens ignore taps within a second of the last one
    private static void click(Activity screen, int id) {
        // Sleeping before the tap lets back-to-back helper clicks each clear the guard; idling
        // afterward runs what the click posted.
        SystemClock.sleep(1000);
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // a tap that opens a screen: the screen it asks for
    private Intent tap(Activity screen, int id) {
        click(screen, id);
        // getNextStartedActivity takes the intent off the queue, so each tap answers its own
        // screen, or null when the click started none.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void type(Activity screen, Object... idsAndTexts) {
        // Arguments come in id, text pairs; an odd count fails on the missing text.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((int) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    // asks for the SMS code and reads it as it reached the phone
    private String smsCode(Activity form, String phone) throws InterruptedException {
        click(form, R.id.verifyBtn);
        // The code exists once the server has stored an sms row for the phone, and it is read from
        // that row.
        TestServer.idleUntil(() -> server.find("sms", "account", phone) != null);
        return server.find("sms", "account", phone).get("code").getAsString();
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // null before any alert dialog has shown. Otherwise it is the message of the most recent
        // alert, which may still be one from an earlier step.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private void signIn(Activity login, int type, String phone, String pwd, String code) {
        ((Spinner) login.findViewById(R.id.sp_login_type)).setSelection(type);
        // The captcha shown on screen is read first; a null code types it back, so only a given
        // code can be wrong.
        String shown = ((TextView) login.findViewById(R.id.verifyCodeText)).getText().toString();
        type(login, R.id.phoneEdit, phone, R.id.pwdEdit, pwd, R.id.authEdit, code == null ? shown : code);
        click(login, R.id.sendBtn);
    }
}
