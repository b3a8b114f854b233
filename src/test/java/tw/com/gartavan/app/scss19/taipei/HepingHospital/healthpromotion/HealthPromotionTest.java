/*
 * Exercises the health-promotion section reached from the home screen's member layout: videos by
 * category, a video list whose category table is emptied, articles by category, exercise
 * prescriptions, the diet-record photo upload and the patients' association page. Unlike the other
 * tests here it does not extend SignedIn and calls that class's static helpers instead. setUp
 * assigns the server from TestServer.start() before each test, and tests change its tables
 * directly before opening screens. main() and tab() chain, so each test reaches a tab through
 * home, then the section's main screen. playing() fails unless the video has started.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.healthpromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import com.google.gson.JsonObject;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.activity.PictureChooseActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** The home page's 健康促進: videos, articles, exercise prescriptions, the diet record and the patients' association. */
@RunWith(RobolectricTestRunner.class)
public class HealthPromotionTest {

    /**
     * Tests read back the rows the app wrote from here, and some edit its tables before opening a
     * screen.
     */
    private HospitalServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** The health promotion main screen, from the home page's menu. */
    private static Activity main() throws Exception {
        Activity home = SignedIn.home();
        // The section's main screen is taken to be the first child of the member layout, so
        // reordering that layout changes which screen opens.
        return SignedIn.tap(home, ((ViewGroup) home.findViewById(R.id.memberLayout)).getChildAt(0));
    }

    /**
     * tab is a view id on the main screen, such as R.id.health_promotion_tab_1; the screen that
     * tapping it opens is returned.
     */
    private static Activity tab(int tab) throws Exception {
        Activity main = main();
        return SignedIn.tap(main, main.findViewById(tab));
    }

    /** The file the detail screen plays. */
    private static String playing(Activity detail) {
        ShadowVideoView video = shadowOf((VideoView) detail.findViewById(R.id.myVideo));
        // Checking START first makes a detail screen that set a URI but never began playing fail
        // here, instead of passing on the URI alone.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        return video.getVideoURIString();
    }

    @Test
    public void videosOfEachCategoryPlay() throws Exception {
        Activity list = tab(R.id.health_promotion_tab_1);
        TestServer.idleUntil(() -> SignedIn.shows(list, "認識高血壓"));
        SignedIn.tap(list, "復健運動");
        Activity detail = SignedIn.tap(list, "居家肌力訓練");
        // After a category is chosen, titles from other categories must be gone from the list.
        assertFalse(SignedIn.shows(list, "認識高血壓") || SignedIn.shows(list, "術後照護"));
        assertEquals("http://127.0.0.1:18080/hospital/upload/video/strength.mp4", playing(detail));
        // tab 0, 病友會, opens the patients' association
        assertEquals(HealthPromotionPatientsAssociationActivity.class, SignedIn.tap(list, list.findViewById(R.id.health_promotion_tab_1)).getClass());
    }

    @Test
    public void videoListWithoutCategoriesOpens() throws Exception {
        // With no categories the list must still open, show the 全部 entry and not finish.
        server.table("videoClasses").clear();
        Activity list = tab(R.id.health_promotion_tab_1);
        TestServer.idleUntil(() -> SignedIn.shows(list, "全部"));
        assertFalse(list.isFinishing());
    }

    @Test
    public void articlesOfEachCategoryOpen() throws Exception {
        Activity list = tab(R.id.health_promotion_tab_2);
        TestServer.idleUntil(() -> SignedIn.shows(list, "高血壓的飲食原則"));
        SignedIn.tap(list, "用藥安全");
        Activity detail = SignedIn.tap(list, "藥品保存須知");
        TestServer.idleUntil(() -> SignedIn.shows(detail, "藥品應放在陰涼乾燥處，避免陽光直射。"));
        assertTrue(SignedIn.shows(detail, "2026/9/28 09:00:00"));
    }

    @Test
    public void prescriptionsAndAdviceShowAndPlay() throws Exception {
        Activity exercise = tab(R.id.health_promotion_tab_4);
        TestServer.idleUntil(() -> SignedIn.shows(exercise, "每天步行三十分鐘"));
        Activity detail = SignedIn.tap(exercise, "下肢伸展運動");
        assertTrue(SignedIn.shows(exercise, "肩關節活動運動"));
        assertFalse(SignedIn.shows(exercise, "呼吸訓練"));
        assertEquals("http://127.0.0.1:18080/hospital/upload/video/legs.mp4", playing(detail));
    }

    @Test
    public void dietRecordUploadsAndAssociationLoads() throws Exception {
        Activity main = main();
        SignedIn.tap(main, main.findViewById(R.id.health_promotion_tab_3));
        // Tab 3 starts the picture chooser for a result instead of a screen of its own, and the
        // test answers that request with receiveResult.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PictureChooseActivity.class.getName(), chooser.getComponent().getClassName());
        File photo = new File(main.getFilesDir(), "meal.jpg");
        // The three bytes written here are what the assertion below expects back, encoded, in
        // Food_img.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("file_list", new ArrayList<>(List.of(photo.getPath()))));
        View upload = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) upload.findViewById(R.id.et_photo_desc)).setText("午餐：糙米飯");
        // The date and time fields are read rather than set, so the expected Food_date is whatever
        // the dialog filled in.
        String taken = ((TextView) upload.findViewById(R.id.et_photo_date)).getText() + " " + ((TextView) upload.findViewById(R.id.et_photo_time)).getText();
        SignedIn.tap(main, upload.findViewById(R.id.sendBtn));
        TestServer.idleUntil(() -> server.find("foods", "Medical_record_sno", "1") != null);
        JsonObject food = server.find("foods", "Medical_record_sno", "1");
        // Joining the three fields with '|' checks image, date and description in one assertion.
        assertEquals("AQID|" + taken + "|午餐：糙米飯", food.get("Food_img").getAsString() + "|" + food.get("Food_date").getAsString() + "|" + food.get("Food_desc").getAsString());

        // The association screen is started directly with a modelName extra instead of through the
        // menu.
        Activity association = TestServer.startActivity(new Intent(main, HealthPromotionPatientsAssociationActivity.class).putExtra("modelName", "健康促進"));
        assertTrue(shadowOf((WebView) association.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("https://www.vghtc.gov.tw/"));
        assertEquals(HealthPromotionExerciseActivity.class, SignedIn.tap(association, association.findViewById(R.id.health_promotion_tab_2)).getClass());
        // The lambda below reads this same list reference each time it runs.
        List<JsonObject> logs = server.table("home_service_log");  // the association logs "A" when it opens, then its tab
        // Passes over the "A" row logged when the screen opens until a row of another type
        // appears; the last row is then taken as the tab's log.
        TestServer.idleUntil(() -> logs.stream().anyMatch(log -> !log.get("logtype").getAsString().equals("A")));
        JsonObject tabLog = logs.get(logs.size() - 1);
        assertEquals("D|進入 運動處方 應用服務", tabLog.get("logtype").getAsString() + "|" + tabLog.get("logcontent").getAsString());
    }
}
