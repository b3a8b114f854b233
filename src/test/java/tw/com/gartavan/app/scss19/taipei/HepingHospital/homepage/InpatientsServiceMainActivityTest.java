/*
 * Checks the inpatient service screen that a patient reaches from the home page after tapping
 * their name. Each of its five buttons is tapped in order, and the test records the class and
 * modelName of the screen each one starts. The test also checks that the mall button passes a JSON
 * model whose modelNameId picks the mall.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;

import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class InpatientsServiceMainActivityTest extends SignedIn {

    @Test
    public void fiveButtonsOpenTheirScreens() throws Exception {
        HomePageActivity home = patient();
        tap(home.findViewById(R.id.userName));
        // After the name tap, the first menu entry starts this screen. It is started from the
        // intent that the tap produced.
        InpatientsServiceMainActivity service = (InpatientsServiceMainActivity) start(
                tap(((ViewGroup) home.findViewById(R.id.mallLayout)).getChildAt(0)));
        StringBuilder opened = new StringBuilder();
        for (int button : new int[] {R.id.service_01, R.id.service_02, R.id.service_03, R.id.service_04, R.id.service_05}) {
            Intent intent = tap(service.findViewById(button));
            opened.append(name(intent)).append(' ').append(intent.getStringExtra("modelName")).append(';');
        }
        assertEquals("HomeCareMainFragmentActivity 治療計畫;DailyMeasureHomepageActivity 每日量測;MallListActivity 商城;"
                + "HealthPromotionVideoListActivity 衛教影片;InteractionConsultActivity 互動平台;", opened.toString());
        // The mall button also sends a model extra, a JSON string whose modelNameId is checked.
        Intent mall = tap(service.findViewById(R.id.service_03));
        assertEquals("health_mall13", new JSONObject(mall.getStringExtra("model")).getString("modelNameId"));
    }
}
