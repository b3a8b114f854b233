/*
 * Robolectric tests of the MHB SDK screens. The first test configures MHB on a plain Activity and
 * checks that startProc and fetchData both report failure to their callbacks and start nothing,
 * while the API key is still stored. The second test builds each SDK screen on its own and checks
 * its starting views and the screen that each launch or button click leads to, including the
 * request codes of the screens started for a result and the result code given back.
 */
package com.calvazo.mhbsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class MHBTest {

    // (a) The host is an emulator: start and fetch are refused through the callbacks, nothing is started
    @Test
    public void emulatorCheckRefusesStartAndFetch() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Slot 0 receives the startProc outcome and slot 1 the fetchData outcome; an array lets
        // the anonymous callbacks write to it.
        final String[] result = new String[2];
        MHB mhb = MHB.configure(host, "api-key");
        mhb.startProc(new MHB.StartProcCallback() {
            public void onStarProcSuccess() { result[0] = "success"; }
            public void onStartProcFailure(String data) { result[0] = "failure"; }
        });
        mhb.fetchData("File_Ticket_1", new MHB.FetchDataCallback() {
            public void onFetchDataSuccess(FileInputStream in, String extra) { result[1] = "success"; }
            public void onFetchDataFailure(String data) { result[1] = "failure"; }
        });
        // These checks run right after the calls, with no looper idling, so both refusals must
        // have been delivered by the time the calls return.
        assertEquals("failure", result[0]);
        assertEquals("failure", result[1]);
        // configure stores the key in a static field even though the later calls are refused.
        assertEquals("api-key", MHB.apiKey);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    // (b) The screens open with their views and lead where their buttons say
    @Test
    public void screensOpenAndShowTheirViews() throws Exception {
        // Only configure's side effect matters here; the host activity is not used again.
        MHB.configure(Robolectric.buildActivity(Activity.class).setup().get(), "api-key");

        StartProcActivity start = Robolectric.buildActivity(StartProcActivity.class).setup().get();
        // StartProcActivity starts LoginActivity by itself during setup, with no click.
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sdk_login_start_btn).performClick();
        assertEquals(PlanSelectActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        PlanSelectActivity plan = Robolectric.buildActivity(PlanSelectActivity.class).setup().get();
        assertEquals(plan.getString(R.string.sdk_plan_selection_content),
                ((TextView) plan.findViewById(R.id.nhisdk_plan_selection_txt_content)).getText().toString());
        plan.findViewById(R.id.nhisdk_plan_pick_item_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(plan).getNextStartedActivityForResult();
        assertEquals(DataProductionActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The pick button opens DataProductionActivity for a result with request code 5001.
        assertEquals(5001, pick.requestCode);
        plan.findViewById(R.id.nhisdk_data_logout).performClick();
        Intent logout = shadowOf(plan).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), logout.getComponent().getClassName());
        // The flags are compared for equality, so the logout intent must carry
        // FLAG_ACTIVITY_CLEAR_TOP and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, logout.getFlags());

        DataProductionActivity production = Robolectric.buildActivity(DataProductionActivity.class).setup().get();
        // DataProductionActivity starts AuthActivity for a result, request code 5003, as soon as
        // it is created.
        ShadowActivity.IntentForResult auth = shadowOf(production).getNextStartedActivityForResult();
        assertEquals(AuthActivity.class.getName(), auth.intent.getComponent().getClassName());
        assertEquals(5003, auth.requestCode);
        assertEquals(View.GONE, production.findViewById(R.id.nhisdk_data_production_all_check_btn).getVisibility());
        // getClass is compared for equality, so the view must be exactly an ExpandableListView,
        // not a subclass.
        assertEquals(ExpandableListView.class, production.findViewById(R.id.expandable_list_view).getClass());

        LoginDescriptionActivity description = Robolectric.buildActivity(LoginDescriptionActivity.class).setup().get();
        assertEquals(View.VISIBLE, description.findViewById(R.id.nhisdk_login_desc_account_view).getVisibility());
        assertEquals(View.GONE, description.findViewById(R.id.nhisdk_login_desc_about_view).getVisibility());
        // Tapping the about tab hides the account view and shows the about view, the reverse of
        // the starting state checked above.
        description.findViewById(R.id.nhisdk_login_desc_tab_about).performClick();
        assertEquals(View.GONE, description.findViewById(R.id.nhisdk_login_desc_account_view).getVisibility());
        assertEquals(View.VISIBLE, description.findViewById(R.id.nhisdk_login_desc_about_view).getVisibility());
        assertEquals(View.GONE, description.findViewById(R.id.nhisdk_login_desc_open_app_btn_layout).getVisibility());

        MedicalDataDetailActivity detail = Robolectric.buildActivity(MedicalDataDetailActivity.class).setup().get();
        // Built without extras, the detail screen adds no rows to its layout.
        assertEquals(0, ((LinearLayout) detail.findViewById(R.id.nhisdk_data_production_detail_layout)).getChildCount());
        detail.onBackPressed();
        // Pressing back sets result code 1 on the detail screen.
        assertEquals(1, shadowOf(detail).getResultCode());
    }
}
