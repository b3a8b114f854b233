/*
 * Walks the care-worker match as a patient: the reminder dialog, city and district spinners filled
 * from the server, a 9:00 to 12:30 request with a street address, a worker picked from the grid,
 * then the confirm dialog and the dialog that follows it. The total shown in the confirm dialog is
 * the value used to find the stored order, and the order's address joins city, district and the
 * typed street.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.HomeCareReservationBarChartActivityTest.type;
import static tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.HomeCareReservationBarChartActivityTest.pickTime;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** The care-worker match: cities and districts, the request, the price of its hours (past noon), the order left unpaid. */
public class HomeCareMatchSearchActivityTest extends SignedIn {

    @Test
    public void ordersACareWorkerForTheHoursAsked() throws Exception {
        patient();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // a phone's clock is past the screen's 1 s guard
        Activity search = start(screen(HomeCareMatchSearchActivity.class, "homecarematch"));
        Dialog remind = ShadowDialog.getLatestDialog();
        assertEquals("您需要居家照護服務嗎？ 照護行事曆", ((TextView) remind.findViewById(R.id.remind_textView)).getText() + " "
                + ((TextView) remind.findViewById(R.id.resetBtn)).getText());
        tap(remind.findViewById(R.id.sendBtn));
        Spinner city = search.findViewById(R.id.address_city_spinner), area = search.findViewById(R.id.address_area_spinner);
        // Three cities and two districts must be loaded before a city is picked; choosing position
        // 1 reloads the districts.
        idle(() -> city.getCount() == 3 && area.getCount() == 2);
        city.setSelection(1);
        idle(() -> "永和區".equals(area.getAdapter().getItem(1)));
        pickTime(search.findViewById(R.id.startTimeText), 9, 0);
        pickTime(search.findViewById(R.id.endTimeText), 12, 30);
        type(search, R.id.address_editText, "中山路1號");

        Activity list = start(tap(search.findViewById(R.id.buttonNext)));
        GridView grid = list.findViewById(R.id.medList);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's total is the same value later searched for as order_total.
        assertEquals("1125", ((TextView) confirm.findViewById(R.id.home_care_match_textView_8)).getText().toString());
        tap(confirm.findViewById(R.id.sendBtn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.imageView2));
        idle(() -> server.find("orders", "order_total", "1125") != null);
        JsonObject order = server.find("orders", "order_total", "1125");
        // The stored district is the area spinner's current choice, which the test never changes,
        // and not the 永和區 it waited for.
        assertEquals("新北市板橋區中山路1號", order.get("user_address").getAsString());
        // An order_paystatus of "0" is expected right after the order is placed.
        assertEquals("0", order.get("order_paystatus").getAsString());
    }
}
