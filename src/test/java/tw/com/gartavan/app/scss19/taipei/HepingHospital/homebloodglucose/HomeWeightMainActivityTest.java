/*
 * Opens the home weight screen as a patient and waits for the seeded maximum and for a single
 * visit log of type C. It then records a weight of 70.5 with 25 percent fat at the meal chosen at
 * spinner position 1. Once the entry screen's result is handed back, the average shown changes to
 * 69.5.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homebloodglucose;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.HomeCareReservationBarChartActivityTest.type;
import static tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare.HomeCareReservationBarChartActivityTest.back;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;

import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** Home weight: the visit logged as the weight service; the weights in the statistics; a new weight. */
public class HomeWeightMainActivityTest extends SignedIn {

    @Test
    public void showsTheWeightsAndAddsOne() throws Exception {
        patient();
        Activity main = start(screen(HomeWeightMainActivity.class, "返家血糖"));
        // Both conditions sit in one idle so the log is read only after it exists; a size of 1
        // means opening the screen logged exactly one row.
        idle(() -> text(main, R.id.max1Text).equals("68.5") && server.table("home_service_log").size() == 1);
        assertEquals("C", server.table("home_service_log").get(0).get("logtype").getAsString());

        Activity insert = start(tap(main.findViewById(R.id.recordBtn)));
        type(insert, R.id.et_weight, "70.5");
        type(insert, R.id.et_fatRate, "25");
        ((Spinner) insert.findViewById(R.id.sp_type)).setSelection(1);
        tap(insert.findViewById(R.id.recordBtn));
        idle(insert::isFinishing);
        assertEquals("中餐", server.find("weights", "Weight_num", "70.5", "Fat_percentage", "25").get("Meal_period_name").getAsString());
        back(main, insert);
        // 69.5 equals (68.5 + 70.5) / 2.
        idle(() -> text(main, R.id.value1Text).equals("69.5"));
    }
}
