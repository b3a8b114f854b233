package tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountDataDao;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.DaoMaster;

/** The signed-in account: stored by login, read by every screen, refreshed, cleared at logout. */
@RunWith(RobolectricTestRunner.class)
public class daoAccountTest {

    @Test
    public void accountIsStoredReadUpdatedAndDeleted() throws Exception {
        TestServer.freshAccountStore();
        Context ctx = RuntimeEnvironment.getApplication();
        daoAccount dao = daoAccount.getInstance(ctx);
        // A second, uncached session on the same file shows what really is in the table.
        AccountDataDao disk = new DaoMaster(new DBHelper(ctx, "HEPING_HOSPITAL_ACCOUNT_DATA").getWritableDatabase())
                .newSession(IdentityScopeType.None).getAccountDataDao();
        assertNull(dao.getAccount());

        // Every column gets its own value, so a column bound or read at the wrong place shows.
        JSONObject login = new JSONObject();
        for (Property p : disk.getProperties()) {
            if (!p.primaryKey && !p.name.equals("country") && !p.name.equals("city")) {
                login.put(p.name, p.type == int.class ? (Object) (p.ordinal + 1) : "v" + p.ordinal);
            }
        }
        dao.addItem(login);
        AccountData account = dao.getAccount();
        assertNotNull(account);
        assertFields(login, disk);

        // Screens change the cached account in place and others read the change.
        assertSame(account, dao.getAccount());

        // MainActivity's refresh overwrites every field of the one row.
        JSONObject refresh = new JSONObject(login.toString());
        refresh.put("medical_record_sno", "MR-9").put("doctor_certificate", "cert-2").put("accountType", 1)
                .remove("tel");
        dao.updateItem(refresh);
        assertFields(refresh, disk);
        assertEquals(account.getId(), disk.loadAll().get(0).getId());

        // MemberActivity saves the edited entity itself.
        account.setAddress("Taipei 1");
        dao.updateItem(account);
        assertEquals("Taipei 1", disk.loadAll().get(0).getAddress());

        // A newer token pair replaces the stored one.
        dao.updateAccess_token("acc-2", "pre-2");
        assertEquals("acc-2", disk.loadAll().get(0).getAccess_token());
        assertEquals("pre-2", disk.loadAll().get(0).getPreauth_token());

        // Logout.
        dao.delete();
        assertNull(dao.getAccount());
        assertEquals(0, disk.count());
    }

    private static void assertFields(JSONObject expected, AccountDataDao disk) throws Exception {
        List<AccountData> rows = disk.loadAll();
        assertEquals(1, rows.size());
        for (Property p : disk.getProperties()) {
            if (p.primaryKey) continue;
            Object value = AccountData.class.getMethod("get" + Character.toUpperCase(p.name.charAt(0))
                    + p.name.substring(1)).invoke(rows.get(0));
            Object want = p.type == int.class ? expected.optInt(p.name, 0) : expected.optString(p.name, "");
            assertEquals(p.name, want, value);
        }
    }
}
