package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.hospital.HospitalServer;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.Patient;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** The care-worker match: city and district from the stand-in, the request, the price of its hours, the order. */
@RunWith(RobolectricTestRunner.class)
public class HomeCareMatchSearchActivityTest {

    private static void pickTime(Activity screen, int id, int hour, int minute) throws Exception {
        Patient.tap(screen, id);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void ordersACareWorkerForTheHoursOfTheRequest() throws Exception {
        HospitalServer server = Patient.signIn();
        Activity search = Patient.open(HomeCareMatchSearchActivity.class, "modelName", "homecarematch");
        Spinner city = search.findViewById(R.id.address_city_spinner), area = search.findViewById(R.id.address_area_spinner);
        TestServer.idleUntil(() -> city.getCount() == 3 && area.getCount() == 2);
        city.setSelection(1);
        TestServer.idleUntil(() -> "永和區".equals(area.getAdapter().getItem(1)));
        pickTime(search, R.id.startTimeText, 9, 0);
        pickTime(search, R.id.endTimeText, 12, 30);
        Patient.tap(search, R.id.options_btn1);
        ((EditText) search.findViewById(R.id.address_editText)).setText("中山路1號");

        Activity list = Patient.tap(search, R.id.buttonNext);
        GridView grid = list.findViewById(R.id.medList);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("1125", ((TextView) confirm.findViewById(R.id.home_care_match_textView_8)).getText().toString());
        Patient.tap(list, confirm.findViewById(R.id.sendBtn));
        Patient.tap(list, ShadowDialog.getLatestDialog().findViewById(R.id.imageView2));
        TestServer.idleUntil(() -> !server.table("orders").isEmpty());

        JsonObject order = server.table("orders").get(0);
        assertEquals("1125", order.get("order_total").getAsString());
        assertEquals("新北市板橋區中山路1號", order.get("user_address").getAsString());
        assertEquals("unpaid", order.get("pay_status").getAsString());
    }
}
