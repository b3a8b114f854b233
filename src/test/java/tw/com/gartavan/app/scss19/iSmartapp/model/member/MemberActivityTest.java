package tw.com.gartavan.app.scss19.iSmartapp.model.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.gartavan.app.scss19.iSmartapp.SignIn.tap;
import static tw.com.gartavan.app.scss19.iSmartapp.SignIn.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.SignIn;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    /** Starts the screen and answers its list once it shows rows: their count and the first row's product text. */
    private ListView list;

    private String rows(Intent intent) throws Exception {
        list = TestServer.startActivity(intent).findViewById(R.id.listView);
        TestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        TextView product = list.getAdapter().getView(0, null, list).findViewById(R.id.productText);
        return list.getAdapter().getCount() + (product == null ? "" : " " + product.getText());
    }

    @Test
    public void editsTheProfileUploadsAPhotoAndOpensTheIconRow() throws Exception {
        MemberActivity member = (MemberActivity) TestServer.startActivity(tap(SignIn.patient("sex", "1").findViewById(R.id.rightBtn)));
        assertEquals("王小明 台北市中正區測試路1號", text(member, R.id.idText) + " " + text(member, R.id.addrText));
        tap(member.findViewById(R.id.editBtn3));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.valueEdit)).setText("王大明");
        ((EditText) edit.findViewById(R.id.phoneEdit)).setText("0922000111");
        ((EditText) edit.findViewById(R.id.addressEdit)).setText("台北市大安區新生南路3號");
        tap(edit.findViewById(R.id.btnOk));
        JsonObject user = SignIn.server.find("users", "user_sno", "1");
        TestServer.idleUntil(() -> user.get("box_address").getAsString().startsWith("台北市大安區"));
        assertEquals("王大明 0922000111 1", user.get("box_name").getAsString() + " " + user.get("box_tel").getAsString() + " " + user.get("sex").getAsString());
        assertEquals("王大明 0922000111", text(member, R.id.nameText) + " " + text(member, R.id.phoneText));

        Intent choose = tap(member.findViewById(R.id.pic));
        File photo = new File(member.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(member).receiveResult(choose, Activity.RESULT_OK, new Intent().putStringArrayListExtra("file_list", new ArrayList<>(Arrays.asList(photo.getPath()))));
        String sent = Base64.encodeToString(Files.readAllBytes(photo.toPath()), Base64.NO_WRAP);
        TestServer.idleUntil(() -> user.get("photo").getAsString().equals(sent));

        ViewGroup icons = member.findViewById(R.id.actionLayout1);
        List<Intent> opened = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < icons.getChildCount(); i++) {
            opened.add(tap(icons.getChildAt(i)));
            names.append(opened.get(i).getComponent().getShortClassName().replaceAll(".*\\.", "")).append(' ');
        }
        assertEquals("MemberOrderActivity MemberConsumeListActivity MemberProductListActivity MemberTutorialActivity "
                + "MemberTrainingActivity MemberContactActivity FamilyAccountActivity ", names.toString());
        assertEquals("1 電子血壓計|3|2|2|2", rows(opened.get(0)) + "|" + rows(opened.get(2)) + "|" + rows(opened.get(3))
                + "|" + rows(opened.get(4)) + "|" + rows(opened.get(1)));
        Intent detail = tap(list.getAdapter().getView(0, null, list).findViewById(R.id.layout));
        Activity order = TestServer.startActivity(detail);
        TestServer.idleUntil(() -> text(order, R.id.productText).equals("電子血壓計"));
        assertEquals("A20240301001 1260", detail.getStringExtra("data") + " " + text(order, R.id.actualPriceText));
    }
}
