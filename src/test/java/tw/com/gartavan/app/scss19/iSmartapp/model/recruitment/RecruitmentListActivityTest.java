package tw.com.gartavan.app.scss19.iSmartapp.model.recruitment;

import static org.junit.Assert.assertEquals;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.choose;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.opens;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.tab;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.tap;
import static tw.com.gartavan.app.scss19.iSmartapp.Screens.text;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.Screens;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;

/** Recruitment (人才招募, as smart agriculture opens it): openings by district and by job type, another city, one opening, the form, my postings. */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentListActivityTest {

    private static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(i == 0 ? "" : ",").append(((android.widget.TextView) Screens.row(list, i, R.id.nameText)).getText());
        }
        return titles.toString();
    }

    private static Activity start(Intent intent) throws InterruptedException {
        Activity screen = TestServer.startActivity(intent);
        Screens.settle();
        return screen;
    }

    @Test
    public void openingsDetailFormAndMyPostings() throws Exception {
        Screens.start(true);
        RecruitmentListActivity recruits = Screens.open(RecruitmentListActivity.class, "modelName", "人才招募", "pingtai_type", "A",
                "model", "{\"modelName\":\"人才招募\",\"modelNameId\":\"agri_sub4\"}");
        ListView list = recruits.findViewById(R.id.listView);
        assertEquals("草莓園採收員", titles(list));
        tab(recruits, 1);
        assertEquals("紅棗包裝員", titles(list));

        tap(recruits, R.id.positionTab);
        assertEquals("", titles(list));
        tab(recruits, 1);
        assertEquals("草莓園採收員,紅棗包裝員", titles(list));

        // another city from the region chooser: no openings there
        tap(recruits, R.id.rightBtn);
        assertEquals("臺灣省臺北市", choose(0) + choose(0));
        tab(recruits, 1);
        assertEquals("", titles(list));

        tap(recruits, R.id.countryTab);
        assertEquals("", titles(list));

        // back to 苗栗縣: an opening opens its detail, which opens the form
        tap(recruits, R.id.rightBtn);
        choose(0);
        assertEquals("苗栗縣", choose(1));
        assertEquals("草莓園採收員", titles(list));
        Activity detail = start(opens(recruits, () -> list.performItemClick(null, 0, 0)));
        assertEquals("公館草莓園|2026/11/01", text(detail, R.id.compText) + "|" + text(detail, R.id.dateText));

        Activity apply = start(opens(detail, R.id.appliBtn));
        assertEquals("公館草莓園", text(apply, R.id.compText));
        tap(apply, R.id.birthdayText);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birthday.updateDate(1990, 2, 5);
        tap(apply, birthday.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990/03/05", text(apply, R.id.birthdayText));

        Activity mine = start(opens(recruits, R.id.newImgBtn));
        assertEquals("草莓園採收員", titles(mine.findViewById(R.id.listView)));
    }
}
