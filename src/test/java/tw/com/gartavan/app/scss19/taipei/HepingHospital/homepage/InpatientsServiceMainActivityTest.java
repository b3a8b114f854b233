package tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.iSmartapp.SignIn.tap;

import android.content.Intent;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.gartavan.app.scss19.iSmartapp.SignIn;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

@RunWith(RobolectricTestRunner.class)
public class InpatientsServiceMainActivityTest {

    @Test
    public void fiveButtonsOpenTheirScreens() throws Exception {
        HomePageActivity home = SignIn.patient();
        tap(home.findViewById(R.id.userName));
        InpatientsServiceMainActivity service = (InpatientsServiceMainActivity) TestServer.startActivity(
                tap(((ViewGroup) home.findViewById(R.id.mallLayout)).getChildAt(0)));
        StringBuilder opened = new StringBuilder();
        for (int button : new int[] {R.id.service_01, R.id.service_02, R.id.service_03, R.id.service_04, R.id.service_05}) {
            Intent intent = tap(service.findViewById(button));
            opened.append(intent.getComponent().getShortClassName().replaceAll(".*\\.", "")).append(' ')
                    .append(intent.getStringExtra("modelName")).append(';');
            if (intent.hasExtra("model")) {
                assertEquals("health_mall13 online", new JSONObject(intent.getStringExtra("model")).getString("modelNameId") + " " + intent.getStringExtra("type"));
            }
        }
        assertEquals("HomeCareMainFragmentActivity 治療計畫;DailyMeasureHomepageActivity 每日量測;MallListActivity 商城;"
                + "HealthPromotionVideoListActivity 衛教影片;InteractionConsultActivity 互動平台;", opened.toString());
    }
}
