/*
 * Checks the interaction platform against a server started anew before each test. The first test
 * finds the consult screen from the home page, checks which earlier conversation it shows, and
 * sends a new question. It then checks that the question appears, the input is cleared, and the
 * server stores it unanswered for record 1. The second test opens the interaction menu, checks
 * that its first tab opens the consult screen, then asks the chat bot a question and reads the
 * answer dialog.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** 互動平台: the consult conversation, and the interaction menu with its chat bot. */
@RunWith(RobolectricTestRunner.class)
public class InteractionTest {

    private HospitalServer server;

    @Before
    public void setUp() {
        // A new server for each test, so the consult records start from the same data each time.
        server = TestServer.start();
    }

    @Test
    public void aNewQuestionJoinsTheConversation() throws Exception {
        Activity home = SignedIn.home();
        // The second entry of the member row opens the consult screen.
        Activity consult = SignedIn.tap(home, ((ViewGroup) home.findViewById(R.id.memberLayout)).getChildAt(1));
        // The earlier answer is shown, but a question from another record is not.
        TestServer.idleUntil(() -> SignedIn.shows(consult, "飯後服用即可，請每天固定時間服藥。"));
        assertFalse(SignedIn.shows(consult, "傷口可以碰水嗎？"));

        EditText question = consult.findViewById(R.id.et_consult);
        question.setText("今天可以運動嗎？");
        SignedIn.tap(consult, consult.findViewById(R.id.sendBtn));
        // Sending is complete once the question shows in the conversation and the input box has
        // been emptied.
        TestServer.idleUntil(() -> SignedIn.shows(consult, "今天可以運動嗎？") && question.getText().length() == 0);
        JsonObject stored = server.find("consults", "Consult_content", "今天可以運動嗎？");
        // The question is stored for record 1 with Response_state 0, meaning it has not been
        // answered yet.
        assertEquals("1", stored.get("Medical_record_sno").getAsString());
        assertEquals("0", stored.get("Response_state").getAsString());
    }

    @Test
    public void theChatBotAnswersAQuestion() throws Exception {
        Activity home = SignedIn.home();
        Activity menu = TestServer.startActivity(new Intent(home, InteractionMainActivity.class).putExtra("modelName", "互動平台"));
        assertEquals(InteractionConsultActivity.class, SignedIn.tap(menu, menu.findViewById(R.id.interaction_tab_1)).getClass());
        Activity bot = SignedIn.tap(menu, menu.findViewById(R.id.interaction_tab_2));
        // Tapping a listed question shows the other suggested questions, but not every question,
        // and then opens the answer in a dialog.
        SignedIn.tap(bot, "如何申請病歷複本？");
        assertTrue(SignedIn.shows(bot, "門診時間是什麼時候？"));
        assertFalse(SignedIn.shows(bot, "術後多久可以洗澡？"));
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(SignedIn.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "請攜帶身分證至一樓櫃檯填寫申請單。"));
    }
}
