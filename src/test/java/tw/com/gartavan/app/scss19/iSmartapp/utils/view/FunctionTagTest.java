/*
 * Hosts FunctionTag in a bare activity to check two things. A tab tap must reach the host's
 * checkTag. After a recreate, the fragment restored by the fragment manager must rebuild its three
 * tabs and keep the selected index.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.GridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tw.com.gartavan.app.scss19.iSmartapp.R;

@RunWith(RobolectricTestRunner.class)
public class FunctionTagTest {

    /** A screen that shows three tabs, as FunctionTag's hosts do. */
    public static class Host extends Activity implements TagInterface {
        /**
         * -1 until checkTag is called.
         */
        int tapped = -1;

        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.tagView);
            setContentView(frame);
            // Only on a first start: after a recreate the fragment manager restores the fragment
            // into tagView, and adding another would stack a second one.
            if (state == null) {
                JSONArray tabs = new JSONArray();
                for (String name : new String[]{"一", "二", "三"}) {
                    tabs.put(new JSONObject(java.util.Map.of("tagName", name)));
                }
                // commitNow makes the fragment's views exist when setup returns, so tagListView is
                // found at once.
                getFragmentManager().beginTransaction().add(R.id.tagView, new FunctionTag(this, tabs, 0)).commitNow();
            }
        }

        @Override
        public void checkTag(int position) {
            tapped = position;
        }
    }

    @Test
    public void tabsTellTheHostAndComeBackAfterARotation() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        GridView grid = controller.get().findViewById(R.id.tagListView);
        assertEquals(3, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.tagItemView).performClick();
        assertEquals(1, controller.get().tapped);

        // recreate rebuilds Host with saved state, so the fragment comes from the manager, not
        // from onCreate.
        controller.recreate();
        GridView rebuilt = controller.get().findViewById(R.id.tagListView);
        assertEquals(3, rebuilt.getAdapter().getCount());
        assertEquals(1, ((FunctionTag) controller.get().getFragmentManager().findFragmentById(R.id.tagView)).getSelectIndex());
    }
}
