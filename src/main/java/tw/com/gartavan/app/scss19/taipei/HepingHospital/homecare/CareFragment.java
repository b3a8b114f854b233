package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import androidx.fragment.app.Fragment;

/**
 * Home-care page of the auxiliary store screen. It keeps no inner steps, so Back is never used
 * up here and goes on to the screen.
 */
public class CareFragment extends Fragment {

    public CareFragment() {

    }

    public boolean onBackPressed() {
        return false;
    }
}
