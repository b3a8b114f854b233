package tw.com.gartavan.app.scss19.taipei.HepingHospital.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.gartavan.app.scss19.iSmartapp.SignIn.tap;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import tw.com.gartavan.app.scss19.iSmartapp.SignIn;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireActivityTest {

    @Test
    public void answersAllQuestionsAndStoresThem() throws Exception {
        SignIn.patient();
        QuestionnaireActivity survey = (QuestionnaireActivity) TestServer.startActivity(new Intent(RuntimeEnvironment.getApplication(),
                QuestionnaireActivity.class).putExtra("modelName", "滿意度調查"));
        RecyclerView list = survey.findViewById(R.id.recyclerView);
        TestServer.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 3000);
            return list.getChildCount() == 2;
        });
        assertEquals("您對住院環境的整潔是否滿意?", ((TextView) list.getChildAt(1).findViewById(R.id.titleText)).getText().toString());

        tap(list.getChildAt(0).findViewById(21));
        tap(survey.findViewById(R.id.recordBtn));
        assertEquals("所有項目都要作答唷!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        tap(list.getChildAt(1).findViewById(25));
        ((EditText) list.getChildAt(1).findViewById(R.id.et_rb2)).setText("希望加強清潔");
        tap(survey.findViewById(R.id.recordBtn));
        TestServer.idleUntil(survey::isFinishing);
        assertEquals("[11 21 , 12 25 希望加強清潔]", SignIn.server.where("suggestions", "Information_sno", "1").stream()
                .map(row -> row.get("Survey_suggests_sno").getAsString() + " " + row.get("Suggests_type_sno").getAsString() + " "
                        + row.get("Suggests_content").getAsString()).collect(java.util.stream.Collectors.toList()).toString());
    }
}
