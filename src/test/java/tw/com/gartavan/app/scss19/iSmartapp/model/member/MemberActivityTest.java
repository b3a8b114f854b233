/*
 * Drives the member screen end to end against the test server. It reads the profile, edits it
 * through a dialog and checks both the server's user row and the screen, then uploads a chosen
 * photo. Next it taps every icon of the action row and counts the rows of the lists they open. The
 * helpers inherited from SignedIn launch screens, return the intents that taps fire, and poll
 * until a condition holds. The list field is set by rows and read afterwards, so the order detail
 * at the end comes from whichever list was started last.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;

public class MemberActivityTest extends SignedIn {

    /**
     * Holds the list of the screen most recently started by rows, so each call replaces it.
     */
    private ListView list;

    /** Starts the screen; answers how many rows its list shows once filled. */
    private int rows(Intent intent) throws Exception {
        list = start(intent).findViewById(R.id.listView);
        // The adapter is filled after the screen starts, so without this wait the count could be
        // read before any data arrives, or the adapter could still be null.
        idle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list.getAdapter().getCount();
    }

    @Test
    public void editsTheProfileUploadsAPhotoAndOpensTheIconRow() throws Exception {
        // tap returns the intent fired by the button, and start launches it, so the member screen
        // is the one that button opens.
        MemberActivity member = (MemberActivity) start(tap(patient("sex", "1").findViewById(R.id.rightBtn)));
        assertEquals("王小明 台北市中正區測試路1號", text(member, R.id.idText) + " " + text(member, R.id.addrText));
        tap(member.findViewById(R.id.editBtn3));
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.<EditText>findViewById(R.id.valueEdit).setText("王大明");
        edit.<EditText>findViewById(R.id.phoneEdit).setText("0922000111");
        edit.<EditText>findViewById(R.id.addressEdit).setText("台北市大安區新生南路3號");
        tap(edit.findViewById(R.id.btnOk));
        // The idle below polls this same object, so the check relies on the server updating the
        // row it returned.
        JsonObject user = server.find("users", "user_sno", "1");
        idle(() -> user.get("box_address").getAsString().equals("台北市大安區新生南路3號"));
        // Sex stays "1", the value the patient was set up with, so saving the dialog must keep
        // fields it does not show.
        assertEquals("王大明 0922000111 1", user.get("box_name").getAsString() + " " + user.get("box_tel").getAsString() + " " + user.get("sex").getAsString());
        assertEquals("王大明 0922000111", text(member, R.id.nameText) + " " + text(member, R.id.phoneText));

        Intent choose = tap(member.findViewById(R.id.pic));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG keeps the upload small; the stored photo must equal these exact bytes in
        // Base64 with NO_WRAP, that is, with no line breaks.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File photo = Files.write(new File(member.getFilesDir(), "me.png").toPath(), png.toByteArray()).toFile();
        // Answers the picker under the intent the photo tap fired, passing the file's path as the
        // single entry of "file_list".
        shadowOf(member).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("file_list", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        idle(() -> user.get("photo").getAsString().equals(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)));

        ViewGroup icons = member.findViewById(R.id.actionLayout1);
        Intent[] opened = new Intent[icons.getChildCount()];
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < opened.length; i++) {
            // Each tap returns the intent it fired; name gives that intent's target class, and the
            // intent is kept so the lists can be started below.
            names.append(name(opened[i] = tap(icons.getChildAt(i)))).append(' ');
        }
        assertEquals("MemberOrderActivity MemberConsumeListActivity MemberProductListActivity MemberTutorialActivity "
                + "MemberTrainingActivity MemberContactActivity FamilyAccountActivity ", names.toString());
        // String concatenation evaluates left to right, so opened[1], the consume list, is started
        // last and its list stays in the field for the next step.
        assertEquals("1 1 2 1 2", rows(opened[0]) + " " + rows(opened[2]) + " " + rows(opened[3]) + " " + rows(opened[4]) + " " + rows(opened[1]));
        // Taps the first row's layout; the intent it fires carries the row's order number in
        // "data", and starting it shows that order.
        Intent detail = tap(list.getAdapter().getView(0, null, list).findViewById(R.id.layout));
        Activity order = start(detail);
        idle(() -> text(order, R.id.productText).equals("電子血壓計"));
        assertEquals("A20240301001 1260", detail.getStringExtra("data") + " " + text(order, R.id.actualPriceText));
    }
}
