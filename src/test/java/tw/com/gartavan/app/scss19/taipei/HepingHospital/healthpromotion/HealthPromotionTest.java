package tw.com.gartavan.app.scss19.taipei.HepingHospital.healthpromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.WiseHealthInfoDetailActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.WiseHealthVideoDetailActivity;
import tw.com.gartavan.app.scss19.iSmartapp.utils.activity.PictureChooseActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** The home page's 健康促進: videos, articles, exercise prescriptions, the diet record and the patients' association. */
@RunWith(RobolectricTestRunner.class)
public class HealthPromotionTest {

    private HospitalServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** The health promotion main screen, from the home page's menu. */
    private static Activity main() throws Exception {
        Activity home = SignedIn.home();
        Activity main = SignedIn.tap(home, ((ViewGroup) home.findViewById(R.id.memberLayout)).getChildAt(0));
        assertEquals(HealthPromotionMainActivity.class, main.getClass());
        return main;
    }

    /** Waits until text shows on the activity, and taps it. */
    private static Activity tapWhenShown(Activity on, String text) throws Exception {
        TestServer.idleUntil(() -> SignedIn.find(on.getWindow().getDecorView(), text) != null);
        return SignedIn.tap(on, SignedIn.find(on.getWindow().getDecorView(), text));
    }

    private static boolean shows(Activity on, String text) {
        return SignedIn.texts(on.getWindow().getDecorView()).stream().anyMatch(shown -> shown.contains(text));
    }

    private static String playing(Activity detail) {
        ShadowVideoView video = shadowOf((VideoView) detail.findViewById(R.id.myVideo));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        return video.getVideoURIString();
    }

    @Test
    public void videosOfEachCategoryPlay() throws Exception {
        Activity main = main();
        Activity list = SignedIn.tap(main, main.findViewById(R.id.health_promotion_tab_1));
        TestServer.idleUntil(() -> shows(list, "認識高血壓"));
        tapWhenShown(list, "復健運動");
        Activity detail = tapWhenShown(list, "居家肌力訓練");
        assertFalse(shows(list, "認識高血壓"));
        assertFalse(shows(list, "術後照護"));
        assertEquals(WiseHealthVideoDetailActivity.class, detail.getClass());
        assertEquals("http://127.0.0.1:18080/hospital/upload/video/strength.mp4", playing(detail));
    }

    @Test
    public void articlesOfEachCategoryOpen() throws Exception {
        Activity main = main();
        Activity list = SignedIn.tap(main, main.findViewById(R.id.health_promotion_tab_2));
        TestServer.idleUntil(() -> shows(list, "高血壓的飲食原則"));
        tapWhenShown(list, "用藥安全");
        Activity detail = tapWhenShown(list, "藥品保存須知");
        assertEquals(WiseHealthInfoDetailActivity.class, detail.getClass());
        TestServer.idleUntil(() -> shows(detail, "藥品應放在陰涼乾燥處，避免陽光直射。"));
        assertTrue(shows(detail, "2026/9/28 09:00:00"));
    }

    @Test
    public void prescriptionsAndAdviceShowAndPlay() throws Exception {
        Activity main = main();
        Activity exercise = SignedIn.tap(main, main.findViewById(R.id.health_promotion_tab_4));
        TestServer.idleUntil(() -> shows(exercise, "每天步行三十分鐘，運動前後記得暖身與伸展。"));
        Activity detail = tapWhenShown(exercise, "下肢伸展運動");
        assertTrue(shows(exercise, "肩關節活動運動"));
        assertFalse(shows(exercise, "呼吸訓練"));
        assertEquals("http://127.0.0.1:18080/hospital/upload/video/legs.mp4", playing(detail));
    }

    @Test
    public void dietRecordUploadsAndAssociationLoads() throws Exception {
        Activity main = main();
        SignedIn.tap(main, main.findViewById(R.id.health_promotion_tab_3));
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PictureChooseActivity.class.getName(), chooser.getComponent().getClassName());
        File photo = new File(main.getFilesDir(), "meal.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<String> files = new ArrayList<>(List.of(photo.getPath()));
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("file_list", files));
        SignedIn.tap(main, ShadowDialog.getLatestDialog().findViewById(R.id.sendBtn));
        TestServer.idleUntil(() -> !server.where("foods", "Medical_record_sno", "1").isEmpty());
        assertEquals(Base64.encodeToString(new byte[]{1, 2, 3, 4}, Base64.NO_WRAP),
                server.find("foods", "Medical_record_sno", "1").get("Food_img").getAsString());

        Activity association = TestServer.startActivity(new Intent(main, HealthPromotionPatientsAssociationActivity.class).putExtra("modelName", "健康促進"));
        assertTrue(shadowOf((WebView) association.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("https://www.vghtc.gov.tw/"));
        assertEquals(HealthPromotionExerciseActivity.class, SignedIn.tap(association, association.findViewById(R.id.health_promotion_tab_2)).getClass());
    }
}
