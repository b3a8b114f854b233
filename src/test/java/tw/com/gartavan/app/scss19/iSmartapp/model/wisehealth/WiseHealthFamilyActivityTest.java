package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.tap;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.text;

import android.view.ViewGroup;
import android.widget.EditText;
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
import tw.com.gartavan.app.scss19.iSmartapp.Screens;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;

/** The family the user follows: list, delete, add by phone, and the QR scan screen's handler. */
@RunWith(RobolectricTestRunner.class)
public class WiseHealthFamilyActivityTest {

    @Test
    public void followedFamilyAndScan() throws Exception {
        Screens.start(true);
        WiseHealthFamilyActivity family = Screens.open(WiseHealthFamilyActivity.class, "modelName", "家人", "nour_member_sno", "11");
        ViewGroup rows = family.findViewById(R.id.familyLayout);
        assertEquals(1, rows.getChildCount());
        assertEquals("陳美華(66)", text(family, R.id.nameText));

        tap(family, rows.getChildAt(0).findViewById(R.id.delBtn));
        assertEquals("刪除關注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getChildCount());

        ((EditText) family.findViewById(R.id.phoneEdit)).setText("0987654321");
        tap(family, R.id.sendBtn);
        assertEquals("新增關注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getChildCount());
        assertEquals("2", Screens.server.find("friends", "user_sno", "1").get("user_sno2").getAsString());
        tap(family, R.id.sendBtn);
        assertEquals("已關注此會員", ShadowToast.getTextOfLatestToast());

        // the top bar's QR button opens the scanner, whose handler takes a decoded code and scans on
        ImageView qrButton = family.findViewById(R.id.rightBtn);
        assertNotNull(qrButton.getDrawable());
        WiseHealthFamilyScanActivity scan = (WiseHealthFamilyScanActivity) TestServer.startActivity(Screens.opens(family, qrButton));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            scan.handleResult(new Result("+886987654321", null, null, BarcodeFormat.QR_CODE));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString("UTF-8").contains("code = +886987654321"));
        assertTrue(!scan.isFinishing());
    }
}
