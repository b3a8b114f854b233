/*
 * Seeds MHBmodel with one record of each health-bank kind, reads them back from the record
 * screens, then runs the liver and kidney risk calculators. cells flattens any view tree into its
 * table rows, page turns a screen's pager and finds that page's fragment, and texts joins plain
 * text views. The assertions thus fix which pager page shows which record kind, and in what column
 * order.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.SignedIn;

public class SeekMedInfoActivityTest extends SignedIn {

    /** The texts of the table cells under view, a row ending in "|". */
    private static String cells(View view) {
        StringBuilder texts = new StringBuilder();
        // A TableRow ends the walk: every child must be a TextView, each text is followed by a
        // space and the row by "|", and a row without children adds nothing.
        if (view instanceof TableRow) {
            for (int i = 0; i < ((TableRow) view).getChildCount(); i++) {
                texts.append(((TextView) ((TableRow) view).getChildAt(i)).getText()).append(' ');
            }
            return texts.length() == 0 ? "" : texts + "|";
        }
        // Any other group is walked depth-first in child order; a leaf that is no TableRow adds
        // nothing, so text outside rows is left out.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(cells(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The view of the screen's pager page. */
    private static View page(Activity screen, int position) {
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(position);
        // Idling lets the pager create the page's fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
        // tag finds the page at this position.
        return ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    private static String texts(Activity screen, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(text(screen, id)).append(' ');
        }
        return texts.toString();
    }

    @Test
    public void showsTheHealthBankRecordsAndScoresTheRisks() throws Exception {
        patient();
        // r1 feeds page 0 of the record screen, r9 page 1, r3 page 2 and r2 page 3. r7 and r8 feed
        // pages 1 and 2 of the inspection screen, r6 both the vaccination and prevention-care
        // tables, and r11 the cancer-screening texts.
        MHBmodel.getInstance(RuntimeEnvironment.getApplication()).setData(new JSONObject("{myhealthbank:{bdata:{"
                + "r1:[{'r1.2':'2024/03/01','r1.4':'家醫科','r1.5':'康健診所','r1.9':'急性鼻咽炎','r1_1':["
                + "{'r1_1.1':'普拿疼','r1_1.2':'3','r1_1.3':'錠','r1_1.4':7},{'r1_1.1':'一般診察','r1_1.2':'1','r1_1.3':'次','r1_1.4':0}]}],"
                + "r9:[{'r9.2':'2024/02/10','r9.4':'中醫內科','r9.5':'仁心中醫','r9.9':'感冒'}],"
                + "r3:[{'r3.2':'2024/01/05','r3.4':'牙科','r3.5':'微笑牙醫','r3.8':'洗牙'}],"
                + "r2:[{'r2.2':'2023/11/01','r2.4':'一般病房','r2.5':'和平醫院','r2.11':'肺炎','r2_1':[{'r2.11':'抗生素治療'}]}],"
                + "r7:[{'r7.10':'2024/03/01','r7.6':'康健診所','r7.11':'空腹血糖','r7.12':'105 mg/dL'}],"
                + "r8:[{'r8.8':'2024/02/20','r8.9':'和平醫院','r8.6':'胸部X光','r8.4':'放射科','r8.5':'X光','r8.10':'心肺無明顯異常'}],"
                + "r6:[{'r6.1':'流感疫苗','r6.3':'2023/10/15','r6.5':'康健診所'}],"
                + "r11:[{'r11.1':'大腸癌','r11.2':'糞便潛血檢查','r11_1':[{'r11_1.1':'2023/05/01','r11_1.2':'康健診所','r11_1.3':'陰性','r11_1.4':'兩年後再篩檢'}]}]}}}"));

        Activity seek = start(screen(SeekMedInfoActivity.class, "就醫資料"));
        // Columns come in r1.2, r1.5, r1.4, r1.9 order, not in the order the keys were given.
        assertEquals("2024/03/01 康健診所 家醫科 急性鼻咽炎 |", cells(page(seek, 0)));
        assertEquals("2024/02/10 仁心中醫 中醫內科 感冒 |", cells(page(seek, 1)));
        assertEquals("2024/01/05 微笑牙醫 牙科 洗牙 |", cells(page(seek, 2)));
        View inpatient = page(seek, 3);
        assertEquals("2023/11/01 和平醫院 一般病房 肺炎 |", cells(inpatient));
        // Tapping the table's second child opens a detail dialog, read through its window's decor
        // view with the same walk.
        tap(((ViewGroup) inpatient.findViewById(R.id.tableLayout)).getChildAt(1));
        assertEquals("2023/11/01 和平醫院 一般病房 肺炎 |抗生素治療 |", cells(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        tap(((ViewGroup) page(seek, 0).findViewById(R.id.tableLayout)).getChildAt(1));
        // Each medicine row shows r1_1.1, r1_1.2, r1_1.4 and r1_1.3. With r1_1.4 at 0 the second
        // row has no cell for it, since an empty cell would leave a double space.
        assertEquals("2024/03/01 康健診所 家醫科 急性鼻咽炎 |普拿疼 3 7 錠 |一般診察 1 次 |",
                cells(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        Activity inspection = start(screen(InspectionInfoActivity.class, "檢驗檢查資料"));
        assertEquals("2024/03/01 康健診所 空腹血糖 105 mg/dL |", cells(page(inspection, 1)));
        // The image record adds a label row and a row holding the report text.
        assertEquals("2024/02/20 和平醫院 胸部X光 放射科 X光 |影像或病理報告內容 |心肺無明顯異常 |", cells(page(inspection, 2)));
        assertEquals("流感疫苗 2023/10/15 康健診所 |", cells(start(screen(VaccinationInfoActivity.class, "預防接種資料")).findViewById(R.id.tableLayout)));
        assertEquals("流感疫苗 2023/10/15 康健診所 |", cells(start(screen(PreventionCareActivity.class, "成人預防保健結果")).findViewById(R.id.tableLayout)));
        assertEquals("大腸癌 檢查項目名稱 : 糞便潛血檢查 2023/05/01 康健診所 陰性 兩年後再篩檢 ", texts(start(screen(CancerScreeningActivity.class, "癌症篩檢結果")),
                R.id.cancerText, R.id.testText, R.id.dateText, R.id.clicnicText, R.id.resultText, R.id.adviceText));

        // the calculators: male, the fourth age band, S-GPT 50, HBeAg positive: 2 + 3 + 3 + 4 points
        Activity liver = start(screen(LiverCancerActivity.class, "肝癌風險預測"));
        liver.findViewById(R.id.male).performClick();
        liver.findViewById(R.id.plus).performClick();
        ((Spinner) liver.findViewById(R.id.spinner)).setSelection(3);
        // Idles the main looper so the selection set on the spinner is handled before the start
        // button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        liver.<EditText>findViewById(R.id.S_GPT).setText("50");
        tap(liver.findViewById(R.id.startBtn));
        assertEquals("30% ~ 50% " + View.VISIBLE, text(liver, R.id.percentText) + " " + liver.findViewById(R.id.result01).getVisibility());
        Activity kidney = start(screen(KidneyDiseaseActivity.class, "末期腎病評估"));
        kidney.<EditText>findViewById(R.id.eGFR).setText("50");
        kidney.<EditText>findViewById(R.id.PCR).setText("600");
        tap(kidney.findViewById(R.id.startBtn));
        assertEquals("3", text(kidney, R.id.resultText));
    }
}
