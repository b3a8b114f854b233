/*
 * Opens the medication-info screen from the signed-in home with its model name as the extra and
 * checks three tabs. The first tab must list 本態性高血壓, and the second must list 腰痛 and 失眠 while no
 * longer showing the first tab's entry. A tap on 齲齒 in the third tab opens a visit, whose page
 * must show each of the five expected strings.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.medication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** 用藥資訊 (the drawer entry ModelUtil opens): the visits of each tab's sheet and the detail of one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp") // a phone's height, so the detail's three lists show their rows
public class MedicationInfoTest {

    @Test
    public void eachTabListsItsSheetAndAVisitOpens() throws Exception {
        TestServer.start();
        Activity home = SignedIn.home();
        Activity main = TestServer.startActivity(new Intent(home, MedicationInfoMainActivity.class).putExtra("modelName", "用藥資訊"));
        assertTrue(SignedIn.shows(main, "本態性高血壓"));
        SignedIn.tap(main, main.findViewById(R.id.medication_info_tab_2));
        assertTrue(SignedIn.shows(main, "腰痛") && SignedIn.shows(main, "失眠"));
        // Switching tabs must replace the list rather than add to it, so the first tab's diagnosis
        // has to be gone.
        assertFalse(SignedIn.shows(main, "本態性高血壓"));
        SignedIn.tap(main, main.findViewById(R.id.medication_info_tab_3));
        // This overload of tap takes a row's text and returns the activity the tap starts, which
        // the loop then checks.
        Activity detail = SignedIn.tap(main, "齲齒");
        for (String shown : new String[]{"範例牙醫診所", "746", "範例降血壓錠 5mg", "一般門診診察費", "醣化血色素"}) {
            assertTrue(SignedIn.shows(detail, shown));
        }
    }
}
