package tw.com.gartavan.app.scss19.iSmartapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.choose;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.opens;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.server;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.tap;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.text;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.Screens;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.homepage.HomepageActivity;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage.HomePageActivity;

/** The generic account screens from their landing: register, forgotten password, sign-in, contact, terms. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static Activity next(Intent started, Class<?> expected) throws InterruptedException {
        assertEquals(expected.getName(), started.getComponent().getClassName());
        Activity next = TestServer.startActivity(started);
        Screens.settle();
        return next;
    }

    private static void type(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static String smsCode(String account) {
        return server.find("smsCodes", "account", account).get("code").getAsString();
    }

    @Test
    public void registerResetSignInAndContact() throws Exception {
        Application app = Screens.start(false);
        Activity landing = Screens.open(AccountMainActivity.class);

        // registration: the SMS code, the address chain, then the new member is signed in on the home page
        Activity register = next(opens(landing, R.id.regBtn), AccountRegisterActivity.class);
        type(register, R.id.nameEdit, "林小芳", R.id.phoneEdit, "0911222333", R.id.mailEdit, "fang@example.com");
        tap(register, R.id.verifyBtn);
        type(register, R.id.authEdit, smsCode("+886911222333"), R.id.pwdEdit, "fang5678", R.id.pwdCheckEdit, "fang5678");
        tap(register, R.id.addressText);
        String address = choose(0) + choose(1) + choose(0);
        assertEquals("臺灣省苗栗縣苗栗市", text(register, R.id.addressText));
        tap(register, R.id.womenBtn);
        next(opens(register, R.id.sendBtn), HomePageActivity.class);
        JsonObject user = server.find("users", "user_tel", "+886911222333", "user_pwd", "fang5678");
        assertEquals("林小芳|女|" + address, user.get("user_name").getAsString() + "|" + user.get("sex").getAsString() + "|"
                + user.get("box_address").getAsString());
        assertEquals(user.get("user_sno").getAsString(), daoAccount.getInstance(app).getAccount().getUserid());

        // a forgotten password is reset with a new SMS code, and the new one signs in
        Activity login = next(opens(landing, R.id.sendBtn), AccountLoginActivity.class);
        Activity forget = next(opens(login, R.id.forgetPwdBtn), AccountForgetPwdActivity.class);
        type(forget, R.id.phoneEdit, "0912345678");
        tap(forget, R.id.verifyBtn);
        type(forget, R.id.authEdit, "000000", R.id.pwdEdit, "new5678", R.id.pwdCheckEdit, "new5678");
        tap(forget, R.id.sendBtn);
        assertEquals("簡訊驗證碼錯誤", Screens.message());
        type(forget, R.id.authEdit, smsCode("+886912345678"));
        tap(forget, R.id.sendBtn);
        assertTrue(forget.isFinishing());
        type(login, R.id.phoneEdit, "0912345678", R.id.pwdEdit, "new5678", R.id.authEdit, text(login, R.id.verifyCodeText));
        next(opens(login, R.id.sendBtn), HomepageActivity.class);
        assertEquals("王小明", daoAccount.getInstance(app).getAccount().getMedical_user_name());

        // a message to the hospital, and the member terms
        Activity contact = next(opens(landing, R.id.contactBtn), AccountContactActivity.class);
        type(contact, R.id.nameEdit, "林小芳", R.id.phoneEdit, "0911222333", R.id.mailEdit, "fang@example.com", R.id.memoEdit, "請問門診時間？");
        tap(contact, R.id.sendBtn);
        assertEquals("請問門診時間？", server.find("contacts", "user_name", "林小芳").get("Contact_content").getAsString());
        Activity terms = next(opens(landing, R.id.policyBtn), AccountPolicyActivity.class);
        assertEquals("會員條款", text(terms, R.id.titleText));
    }
}
