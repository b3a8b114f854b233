/*
 * Starts the test hospital server and sets the app's base URL from the initial.json asset. It then
 * stores the nurse's account and adds one call row for patient 3. The patient page opens with that
 * patient's inpatients row as its extra. Each tab is clicked in turn, and the test retries until
 * the flattened text of the tab view contains that tab's expected line. texts and collect lay the
 * view out on a phone-sized screen and join every TextView's text, so a row's fields can be
 * matched as one phrase.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.patientinfo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** A patient's page on the nurse's side: record, surgeries, diagnoses and calls, one tab each. */
@RunWith(RobolectricTestRunner.class)
public class PatientInfoMainActivityTest {

    @Test
    public void eachTabShowsItsListOfThePatient() throws Exception {
        HospitalServer server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.freshAccountStore();
        // The "\\A" delimiter matches only the start of input, so next() returns the whole asset
        // as one string.
        Globals.getInstance().setVGHTaichungURLBase(new JSONObject(new Scanner(app.getAssets().open("initial.json")).useDelimiter("\\A").next()).getString("VGHTaichungURLBase"));
        // The record tab's expected text names this nurse (周護理師), and this account is where that
        // name comes from in the test.
        daoAccount.getInstance(app).addItem(new JSONObject().put("account", "nurse01").put("password", "pw").put("name", "周護理師"));
        JsonObject call = new JsonObject();
        // The call time is today's date at 08:00, built at run time, so the calls tab's
        // expectation reads it back from this object rather than naming a fixed date.
        for (String[] field : new String[][]{{"Call_res_sno", "9"}, {"Medical_record_sno", "3"}, {"Call_type_sno", "8"},
                {"Call_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 08:00"}, {"Call_res_state", "0"}, {"Res_time", ""}}) {
            call.addProperty(field[0], field[1]);
        }
        // The row is put in the call_res table before the page opens, so it is already stored when
        // the page is shown.
        server.table("call_res").add(call);

        // the row of the nurse's patient list
        Intent intent = new Intent(app, PatientInfoMainActivity.class).putExtra("modelName", "病患資訊")
                .putExtra("patient_info", server.find("inpatients", "Medical_record_sno", "3").toString());
        Activity page = TestServer.startActivity(intent);
        View tabs = page.findViewById(R.id.nurse_patient_info_main_fragment);
        // idleUntil retries the condition instead of asserting once, so content that arrives after
        // the activity starts is still seen.
        TestServer.idleUntil(() -> texts(tabs).contains("床號 701-2 病歷號 MR0003 姓名 李大同 性別 男性 入院日期 2024-03-05 主治醫師 林醫師 護理師 周護理師 科別 內科 備註 術後觀察"));
        page.findViewById(R.id.homecoming_plan_tab_2).performClick();
        TestServer.idleUntil(() -> texts(tabs).contains("2024-03-06 09:30 膽囊切除術"));
        page.findViewById(R.id.homecoming_plan_tab_3).performClick();
        TestServer.idleUntil(() -> texts(tabs).contains("2024-03-05 林醫師 膽結石 安排手術"));
        page.findViewById(R.id.homecoming_plan_tab_4).performClick();
        TestServer.idleUntil(() -> texts(tabs).contains(call.get("Call_time").getAsString() + " 抽痰 等待回應"));
    }

    /** The texts the tabs' view shows once laid out on a phone's screen, in order. */
    private static String texts(View tabs) {
        // Measuring and laying out at exactly 1080×1600 first lets lists create the rows that fit
        // on that screen; without a layout their texts could be absent.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1080, 1600);
        // Newlines inside a text and the spaces collect adds all become single spaces, so "床號
        // 701-2 病歷號 …" matches however the views split it.
        return collect(tabs).replaceAll("\\s+", " ");
    }

    private static String collect(View view) {
        // Depth first: a view's own text and a space come before its children's texts, keeping
        // screen order for the match.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + " " : "");
        // The instanceof test sits in the loop condition, so a plain View ends the loop at once
        // and only contributes its own text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(collect(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
