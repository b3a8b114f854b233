/*
 * Checks an inpatient's nurse-call screen against a fresh server, for an account with
 * medical_record_sno 1. The test waits until the grid of nine call kinds is laid out and the
 * eighth kind's picture has loaded. It then taps that kind and sends the call from the
 * confirmation dialog. Finally it checks the waiting message on screen and that the server holds
 * exactly one call of type 8 in state 0 for that record.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.interaction;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** An inpatient's nurse call: the kinds with their pictures, a call sent, and the call in the recent list. */
@RunWith(RobolectricTestRunner.class)
public class InteractionCallActivityTest {

    @Test
    public void aTappedKindIsSentAndListedAsWaiting() throws Exception {
        HospitalServer server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.freshAccountStore();
        // as the start and the patient's home page leave them
        Globals.getInstance().setVGHTaichungURLBase(new JSONObject(new Scanner(app.getAssets().open("initial.json")).useDelimiter("\\A").next()).getString("VGHTaichungURLBase"));
        // The server query at the end matches on this medical_record_sno of 1.
        daoAccount.getInstance(app).addItem(new JSONObject().put("account", "+886912345678").put("password", "pass1234").put("medical_record_sno", "1"));

        Activity page = TestServer.startActivity(new Intent(app, InteractionCallActivity.class).putExtra("modelName", "互動呼叫"));
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // Re-runs layout on each check, because the grid creates no children until it is measured
        // and laid out. The picture loads after the text, so the wait also covers the eighth
        // child's drawable.
        TestServer.idleUntil(() -> laidOut(grid).getChildCount() == 9
                && ((ImageView) grid.getChildAt(7).findViewById(R.id.imageView)).getDrawable() != null);
        View suction = grid.getChildAt(7);
        assertEquals("抽痰", ((TextView) suction.findViewById(R.id.titleText)).getText().toString());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // a phone's clock is past the screen's double-tap guard
        suction.findViewById(R.id.titleLayout).performClick();
        // The kind's tap opens a dialog, and its send button posts the call.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sendBtn).performClick();
        TextView response = page.findViewById(R.id.nurse_response);
        // The response line is filled in after the server answers, so the test waits for its
        // ending.
        TestServer.idleUntil(() -> response.getText().toString().endsWith(" 抽痰 等待護理站回應。"));
        // Call_res_state "0" is the state of a call that nobody has answered yet, and exactly one
        // such call is expected.
        assertEquals(1, server.where("call_res", "Medical_record_sno", "1", "Call_type_sno", "8", "Call_res_state", "0").size());
    }

    /**
     * Measures and lays out the grid at a fixed 1080 by 1600 pixels so it creates and places child
     * views that getChildAt can return.
     */
    private static RecyclerView laidOut(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        return grid;
    }
}
