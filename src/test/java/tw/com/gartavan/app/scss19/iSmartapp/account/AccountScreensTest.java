/*
 * Walks the generic account screens as one session through the Screens helpers, checking results
 * in HospitalServer tables and the daoAccount store. start(false) leaves the store empty, so the
 * landing screen opens directly. Each button's target is caught with opens and then built with
 * next(opened). Registration reads its SMS code back from the server, and the password reset is
 * followed by a sign-in with the new password.
 */
package tw.com.gartavan.app.scss19.iSmartapp.account;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.homepage.HomepageActivity;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.HomePageActivity;

/** The generic account screens from their landing: register, forgotten password, sign-in, contact, terms. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Returns the code the server keeps in its sms table for that phone. The phone is in +886
     * form, as the typed number 0911222333 is looked up as +886911222333.
     */
    private static String sms(String phone) {
        return server.find("sms", "account", phone).get("code").getAsString();
    }

    @Test
    public void registerResetSignInAndContact() throws Exception {
        daoAccount accounts = start(false);
        Activity landing = open(AccountMainActivity.class);
        opens(landing, R.id.regBtn);
        Activity register = next(opened);
        type(register, R.id.nameEdit, "林小芳", R.id.phoneEdit, "0911222333");
        tap(register, R.id.verifyBtn);
        // The code is read only after the verify tap has settled, so the request has reached the
        // server.
        type(register, R.id.authEdit, sms("+886911222333"), R.id.pwdEdit, "fang5678", R.id.pwdCheckEdit, "fang5678");
        tap(register, R.id.addressText);
        // Three list dialogs pick the address one level at a time; each choose returns the picked
        // item's text, so their concatenation is the whole address.
        assertEquals("臺灣省苗栗縣苗栗市", choose(0) + choose(1) + choose(0));
        tap(register, R.id.womenBtn);
        assertEquals(HomePageActivity.class.getName(), opens(register, R.id.sendBtn));
        // The phone typed as 0911222333 is found on the server with the +886 prefix, looked up
        // through the password just set.
        assertEquals("林小芳|女|臺灣省苗栗縣苗栗市|+886911222333", accounts.getAccount().getName() + "|" + accounts.getAccount().getSex()
                + "|" + accounts.getAccount().getAddress() + "|" + server.find("users", "user_pwd", "fang5678").get("user_tel").getAsString());

        // The landing activity is still alive, so its buttons can be tapped again after
        // registration moved on to the home page.
        opens(landing, R.id.sendBtn);
        Activity login = next(opened);
        opens(login, R.id.forgetPwdBtn);
        Activity forget = next(opened);
        type(forget, R.id.phoneEdit, "0912345678");
        tap(forget, R.id.verifyBtn);
        type(forget, R.id.authEdit, sms("+886912345678"), R.id.pwdEdit, "new5678", R.id.pwdCheckEdit, "new5678");
        tap(forget, R.id.sendBtn);
        // The sign-in form's displayed code is copied into its own input field.
        type(login, R.id.phoneEdit, "0912345678", R.id.pwdEdit, "new5678", R.id.authEdit, text(login, R.id.verifyCodeText));
        assertEquals(HomepageActivity.class.getName(), opens(login, R.id.sendBtn));
        // The name comes from the seeded patient, not from anything typed in this session.
        assertEquals("王小明", accounts.getAccount().getMedical_user_name());

        opens(landing, R.id.contactBtn);
        Activity contact = next(opened);
        type(contact, R.id.nameEdit, "林小芳", R.id.phoneEdit, "0911222333", R.id.mailEdit, "fang@example.com", R.id.memoEdit, "門診時間？");
        tap(contact, R.id.sendBtn);
        assertEquals("門診時間？", server.find("contacts", "user_name", "林小芳").get("Contact_content").getAsString());
        opens(landing, R.id.policyBtn);
        assertEquals("會員條款", text(next(opened), R.id.titleText));
    }
}
