package tw.com.gartavan.app.scss19.taipei.HepingHospital.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.gartavan.app.scss19.iSmartapp.SignIn.tap;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tw.com.gartavan.app.scss19.iSmartapp.SignIn;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

@RunWith(RobolectricTestRunner.class)
public class FamilyAccountActivityTest {

    private FamilyAccountActivity family;

    private String rows() {
        RecyclerView list = family.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_relation)).getText()).append(' ')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.tv_tel)).getText()).append(';');
        }
        return rows.toString();
    }

    private String add(String relation, String name, String tel) throws Exception {
        tap(family.findViewById(R.id.rightBtn));
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_relationship)).setText(relation);
        ((EditText) form.findViewById(R.id.et_relation_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_relation_tel)).setText(tel);
        tap(form.findViewById(R.id.sendBtn));
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != form);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void listsAddsAndDeletesFamilyAccounts() throws Exception {
        SignIn.patient();
        family = (FamilyAccountActivity) TestServer.startActivity(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                FamilyAccountActivity.class).putExtra("modelName", "家屬帳號"));
        TestServer.idleUntil(() -> rows().equals("女兒 0922333444;"));

        assertEquals("新增成功", add("兒子", "王大明", "0933444555"));
        TestServer.idleUntil(() -> rows().equals("女兒 0922333444;兒子 0933444555;"));
        ShadowAlertDialog.reset();
        assertEquals("此電話已是家屬帳號", add("姪子", "王小明", "0933444555"));

        tap(family.findViewById(R.id.recyclerView).findViewById(R.id.btn_delete));
        TestServer.idleUntil(() -> rows().equals("兒子 0933444555;"));
        assertEquals("[王大明]", SignIn.server.where("relationships", "Information_sno", "1").stream()
                .map(row -> row.get("User_name").getAsString()).collect(java.util.stream.Collectors.toList()).toString());
    }
}
