/*
 * Checks the store list screen. The screen builds its area buttons and store rows from bundled
 * sheets chosen by the modelName extra. The test seeds a discharged patient's account first, since
 * the screen's drawer reads it. It then checks the area buttons, how many stores show, and the
 * name and phone in a row, both for the first area and after choosing another. A different
 * modelName is shown to read a different sheet.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/** The store list reads its areas (buttons) and their stores from the bundled sheets. */
@RunWith(RobolectricTestRunner.class)
public class AuxiliaryStoreListFragmentActivityTest {

    /**
     * Starts the screen for the given sheet and returns its store list, from which the area
     * buttons are also reached through the root view.
     */
    private static RecyclerView open(String modelName) {
        Activity screen = TestServer.startActivity(new Intent(RuntimeEnvironment.getApplication(),
                AuxiliaryStoreListFragmentActivity.class).putExtra("modelName", modelName));
        return screen.findViewById(R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    private static String row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, i);
        return ((TextView) holder.itemView.findViewById(R.id.rehab_name)).getText() + " "
                + ((TextView) holder.itemView.findViewById(R.id.rehab_tel)).getText();
    }

    @Test
    public void areasAreButtonsAndTheChosenAreaListsItsStores() throws Exception {
        TestServer.freshAccountStore();  // a signed-in patient: the screen's drawer reads the account
        daoAccount.getInstance(RuntimeEnvironment.getApplication()).addItem(new JSONObject().put("account", "+886987654321")
                .put("password", "pass5678").put("platform_level_type", "discharged"));
        RecyclerView aids = open("輔具器材");
        ViewGroup areas = aids.getRootView().findViewById(R.id.ll_city_btn);
        // The second area button is 新北市.
        assertEquals("新北市", ((TextView) areas.getChildAt(1)).getText().toString());
        // The first area, shown by default, has two stores.
        assertEquals(2, aids.getAdapter().getItemCount());
        assertEquals("範例輔具中心 02-2311-0010", row(aids, 0));
        // Choosing 新北市 refills the list with that area's single store.
        areas.getChildAt(1).performClick();
        assertEquals("1 範例輔具資源中心 02-2980-0012", aids.getAdapter().getItemCount() + " " + row(aids, 0));
        // A different modelName reads another sheet, whose first row is a home-care store.
        assertEquals("範例居家護理所 02-2311-0001", row(open("居家服務"), 0));
    }
}
