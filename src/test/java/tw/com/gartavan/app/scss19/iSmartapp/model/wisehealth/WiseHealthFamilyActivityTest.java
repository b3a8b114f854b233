/*
 * Tests the list of family members the user follows, plus the QR scan handler. It deletes the one
 * followed row, adds a member by phone, and checks the friends row the server stores. A repeated
 * add of the same phone is refused. The top bar button opens the scan screen, whose handler is fed
 * a decoded result directly while standard output is captured.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.*;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import tw.com.gartavan.app.scss19.iSmartapp.R;

/** The family the user follows (delete, add by phone) and the QR scan screen's handler. */
@RunWith(RobolectricTestRunner.class)
public class WiseHealthFamilyActivityTest {

    @Test
    public void followedFamilyAndScan() throws Exception {
        start(true);
        WiseHealthFamilyActivity family = open(WiseHealthFamilyActivity.class, "modelName", "家人", "nour_member_sno", "11");
        ViewGroup rows = family.findViewById(R.id.familyLayout);
        assertEquals("陳美華(66)", text(rows, R.id.nameText));
        tap(family, rows.getChildAt(0).findViewById(R.id.delBtn));
        // Deleting the only followed member leaves the layout with zero rows.
        assertEquals("刪除關注成功|0", ShadowToast.getTextOfLatestToast() + "|" + rows.getChildCount());
        type(family, R.id.phoneEdit, "0987654321");
        tap(family, R.id.sendBtn);
        // The add shows one row again, and the server's friends row links user 1 to user 2.
        assertEquals("新增關注成功|1|2", ShadowToast.getTextOfLatestToast() + "|" + rows.getChildCount() + "|"
                + server.find("friends", "user_sno", "1").get("user_sno2").getAsString());
        // Sending the same phone a second time is refused with a toast instead of adding another
        // row.
        tap(family, R.id.sendBtn);
        assertEquals("已關注此會員", ShadowToast.getTextOfLatestToast());

        // the top bar's QR button opens the scanner, whose handler takes a decoded code
        assertEquals(true, ((ImageView) family.findViewById(R.id.rightBtn)).getDrawable() != null);
        opens(family, R.id.rightBtn);
        WiseHealthFamilyScanActivity scan = (WiseHealthFamilyScanActivity) next(opened);
        // handleResult's only checked effect is what it prints, so System.out is swapped for a
        // UTF-8 buffer and put back before the assertion.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        scan.handleResult(new Result("+886987654321", null, null, BarcodeFormat.QR_CODE));
        System.setOut(out);
        assertEquals(true, printed.toString("UTF-8").contains("code = +886987654321"));
    }
}
