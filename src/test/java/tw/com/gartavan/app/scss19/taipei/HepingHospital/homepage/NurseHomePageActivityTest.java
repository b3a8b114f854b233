/*
 * Checks a nurse's home page against a fresh server. The account store and the call-reminder
 * preferences are set up as a nurse's sign-in would leave them, with reminders on and department
 * 1. The test then confirms the page asks for notification permission and lists two inpatients and
 * one open call. Clicking a patient opens patient info with that patient's record as JSON.
 * Answering the call through the confirmation dialog empties the list and sets the call's state to
 * "1" on the server.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homepage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.patientinfo.PatientInfoMainActivity;

/** A nurse's home page: her department's inpatients and open calls; a patient opens, a call is answered. */
@RunWith(RobolectricTestRunner.class)
public class NurseHomePageActivityTest {

    @Test
    public void listsTheDepartmentOpensAPatientAndAnswersACall() throws Exception {
        HospitalServer server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.freshAccountStore();
        // as the start and a nurse's sign-in leave them
        Globals.getInstance().setVGHTaichungURLBase(new JSONObject(new Scanner(app.getAssets().open("initial.json")).useDelimiter("\\A").next()).getString("VGHTaichungURLBase"));
        daoAccount.getInstance(app).addItem(new JSONObject().put("account", "nurse01").put("password", "pw").put("name", "周護理師"));
        // Reminders on and department "1" are the preferences that a nurse's sign-in leaves, and
        // the page reads them to choose what to list.
        app.getSharedPreferences("HepingRequestCallAction", 0).edit().putBoolean("remindOpen", true).putString("department_sno", "1").commit();

        Activity page = TestServer.startActivity(new Intent(app, NurseHomePageActivity.class));
        // the call-request alarm is a notification: the page asks to post them
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        ListView patients = page.findViewById(R.id.patientList);
        ListView calls = page.findViewById(R.id.callResList);
        // Patients and calls load separately, so the test waits until both lists reach their
        // counts.
        TestServer.idleUntil(() -> patients.getCount() == 2 && calls.getCount() == 1);
        assertEquals("701-2 李大同 男性", patients.getItemAtPosition(1));
        assertEquals("2024-03-06 21:40 李大同 更換點滴", calls.getItemAtPosition(0));

        // Clicking the second patient starts patient info. The patient's record goes in the
        // patient_info extra as a JSON string.
        shadowOf(patients).performItemClick(1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PatientInfoMainActivity.class.getName(), opened.getComponent().getClassName());
        JSONObject patient = new JSONObject(opened.getStringExtra("patient_info"));
        assertEquals("3 3 李大同 男性", patient.getString("Information_sno") + " " + patient.getString("Medical_record_sno")
                + " " + patient.getString("Medical_user_name") + " " + patient.getString("Sex"));

        // Clicking a call opens a confirmation dialog, and its positive button answers the call.
        // The list then reloads without the call, and the server marks it with state "1".
        shadowOf(calls).performItemClick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> calls.getCount() == 0);
        assertEquals("1", server.find("call_res", "Call_res_sno", "2").get("Call_res_state").getAsString());
    }
}
