/*
 * Answers a two-question survey as a patient. Sending with only the first row answered brings a
 * dialog saying every item must be answered. Answering the second row and typing a suggestion then
 * lets the screen send and finish. Both stored answers are checked in the server's suggestions
 * table.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class QuestionnaireActivityTest extends SignedIn {

    @Test
    public void answersEveryQuestionAndStoresTheAnswers() throws Exception {
        patient();
        QuestionnaireActivity survey = (QuestionnaireActivity) start(screen(QuestionnaireActivity.class, "滿意度調查"));
        RecyclerView list = survey.findViewById(R.id.recyclerView);
        idle(() -> shown(list).getChildCount() == 2);
        // The choices are found by the numeric view ids 21 and 25 rather than R.id names, so
        // renumbering those views breaks these taps.
        tap(list.getChildAt(0).findViewById(21));
        tap(survey.findViewById(R.id.recordBtn));
        assertEquals("所有項目都要作答唷!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        tap(list.getChildAt(1).findViewById(25));
        list.getChildAt(1).<EditText>findViewById(R.id.et_rb2).setText("希望加強清潔");
        tap(survey.findViewById(R.id.recordBtn));
        idle(survey::isFinishing);
        assertEquals(1, server.where("suggestions", "Information_sno", "1", "Survey_suggests_sno", "11", "Suggests_type_sno", "21").size());
        assertEquals(1, server.where("suggestions", "Survey_suggests_sno", "12", "Suggests_content", "希望加強清潔").size());
    }
}
