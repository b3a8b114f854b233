/*
 * Drives the family-account screen as a signed-in patient: it lists the seeded account, adds a
 * second one through the add dialog, and has a second add with an already listed phone number
 * refused. It then deletes the first row. rows() reads the list back as one string of
 * relation-and-phone pairs, so each idle condition compares the whole list at once. add() fills
 * and sends the dialog and returns the message of the dialog that replaces it. The last check
 * reads the server's relationships table, so it depends on the app having sent the add to the
 * server.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class FamilyAccountActivityTest extends SignedIn {

    /**
     * Set in the test before rows() or add() run; both read views from it, so calling them earlier
     * fails on null.
     */
    private FamilyAccountActivity family;

    /**
     * Reads only the rows the RecyclerView has laid out as children; two rows give two "relation
     * phone;" pairs, each ended by ';'.
     */
    private String rows() {
        RecyclerView list = shown(family.<RecyclerView>findViewById(R.id.recyclerView));
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(list.getChildAt(i).<TextView>findViewById(R.id.tv_relation).getText()).append(' ')
                    .append(list.getChildAt(i).<TextView>findViewById(R.id.tv_tel).getText()).append(';');
        }
        return rows.toString();
    }

    /** Fills the add dialog; answers the message the screen then shows. */
    private String add(String... relationNameTel) throws Exception {
        tap(family.findViewById(R.id.rightBtn));
        Dialog form = getLatestAlertDialog();
        // The three field ids pair with the arguments by position (relation, name, phone), so a
        // call with fewer than three arguments throws.
        int[] fields = {R.id.et_relationship, R.id.et_relation_name, R.id.et_relation_tel};
        for (int i = 0; i < 3; i++) {
            form.<EditText>findViewById(fields[i]).setText(relationNameTel[i]);
        }
        tap(form.findViewById(R.id.sendBtn));
        // Waiting for a dialog other than the form makes the message read next the server's reply
        // rather than the form itself.
        idle(() -> getLatestAlertDialog() != form);
        return shadowOf(getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void listsAddsAndDeletesFamilyAccounts() throws Exception {
        patient();
        family = (FamilyAccountActivity) start(screen(FamilyAccountActivity.class, "家屬帳號"));
        idle(() -> rows().equals("兒子 0922333444;"));
        assertEquals("新增成功", add("女兒", "王小華", "0933444555"));
        idle(() -> rows().equals("兒子 0922333444;女兒 0933444555;"));
        // Only the phone number repeats the earlier add, so this message comes from the duplicate
        // number.
        assertEquals("此電話已是家屬帳號", add("姪子", "王小明", "0933444555"));

        // findViewById answers the first matching button in the list, which belongs to the first
        // row.
        tap(family.findViewById(R.id.recyclerView).findViewById(R.id.btn_delete));
        idle(() -> rows().equals("女兒 0933444555;"));
        // The member added above is still stored for this patient after the first row is deleted.
        assertEquals(1, server.where("relationships", "Information_sno", "1", "User_name", "王小華").size());
    }
}
