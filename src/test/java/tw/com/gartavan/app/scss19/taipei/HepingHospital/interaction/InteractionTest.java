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
        server = TestServer.start();
    }

    private static boolean shows(android.view.View root, String text) {
        return SignedIn.texts(root).stream().anyMatch(shown -> shown.contains(text));
    }

    @Test
    public void aNewQuestionJoinsTheConversation() throws Exception {
        Activity home = SignedIn.home();
        Activity consult = SignedIn.tap(home, ((ViewGroup) home.findViewById(R.id.memberLayout)).getChildAt(1));
        assertEquals(InteractionConsultActivity.class, consult.getClass());
        TestServer.idleUntil(() -> shows(consult.getWindow().getDecorView(), "飯後服用即可，請每天固定時間服藥。"));
        assertFalse(shows(consult.getWindow().getDecorView(), "傷口可以碰水嗎？"));

        EditText question = consult.findViewById(R.id.et_consult);
        question.setText("今天可以運動嗎？");
        SignedIn.tap(consult, consult.findViewById(R.id.sendBtn));
        TestServer.idleUntil(() -> shows(consult.getWindow().getDecorView(), "今天可以運動嗎？") && question.getText().length() == 0);
        JsonObject stored = server.find("consults", "Consult_content", "今天可以運動嗎？");
        assertEquals("1", stored.get("Medical_record_sno").getAsString());
        assertEquals("0", stored.get("Response_state").getAsString());
    }

    @Test
    public void theChatBotAnswersAQuestion() throws Exception {
        Activity home = SignedIn.home();
        Activity menu = TestServer.startActivity(new Intent(home, InteractionMainActivity.class).putExtra("modelName", "互動平台"));
        assertEquals(InteractionConsultActivity.class, SignedIn.tap(menu, menu.findViewById(R.id.interaction_tab_1)).getClass());
        Activity bot = SignedIn.tap(menu, menu.findViewById(R.id.interaction_tab_2));
        assertEquals(InteractionChatBotActivity.class, bot.getClass());
        TestServer.idleUntil(() -> shows(bot.getWindow().getDecorView(), "門診時間是什麼時候？"));
        assertFalse(shows(bot.getWindow().getDecorView(), "術後多久可以洗澡？"));

        SignedIn.tap(bot, SignedIn.find(bot.getWindow().getDecorView(), "如何申請病歷複本？"));
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "請攜帶身分證至一樓櫃檯填寫申請單。"));
    }
}
