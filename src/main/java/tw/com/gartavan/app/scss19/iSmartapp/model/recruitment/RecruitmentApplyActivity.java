/*
 * Shows one recruitment posting together with an application form for it. The posting arrives as a
 * JSON string in the intent's "data" extra, and its job title, unit and date are written into text
 * views; for this reason the views are bound before the intent is read. Start-up then attaches
 * click listeners and fills the sex spinner with its two choices. The birthday field opens a date
 * picker that writes the chosen date back as year/month/day. The title bar's left button ends the
 * screen through Globals.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.recruitment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;

/*
 * 人才招募-應徵頁面 Controller
 * */

public class RecruitmentApplyActivity extends AppCompatActivity
		implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {
	private static final String TAG = "RecruitmentApplyActivity";
	private Globals globals;
	private TabFragment tabFragment;
	private String modelName;
	/**
	 * Holds the posting parsed from the "data" extra. It stays null if parsing fails.
	 */
	private JSONObject data;
	private TextView compText;
	private TextView titleText;
	private TextView dateText;
	private TextView birthdayText;
	private EditText nameEdit, memoEdit, payEdit;
	private ImageView appliBtn;
	private Spinner sexSpinner;
	private AccountData accountData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smart_agri_recruitment_apply);
		initail();
	}

	/**
	 * 初始
	 *
	 */
	private void initail() {
		this.globals = Globals.getInstance();
		globals.addActivity(this);
		accountData = daoAccount.getInstance(this).getAccount();
		// Views must be bound before getDataFromIntent runs, because it writes the posting fields
		// into them.
		setFindViewById();
		getDataFromIntent();
		setListener();
		setData();
	}

	private void setData() {
		// Spinner positions: 0 is male and 1 is female.
		String[] status = {"男性", "女性"};
		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, status);
		sexSpinner.setAdapter(adapter);
	}

	/**
	 * 接收上一頁的資料
	 */
	private void getDataFromIntent() {
		Intent intent = this.getIntent();
		this.modelName = intent.getStringExtra("modelName");
		String dataJSON = intent.getStringExtra("data");

		try {
			// A malformed string throws JSONException, which is caught below; the title, date and
			// unit views are then left unset.
			this.data = new JSONObject(dataJSON);
			String Recruit_jobTitle = data.has("Recruit_jobTitle") ? data.getString("Recruit_jobTitle") : "";//職務名稱
			String Recruit_name = data.has("Recruit_name") ? data.getString("Recruit_name") : "";//徵人單位
			String Recruit_day = data.has("Recruit_day") ? data.getString("Recruit_day") : "";//職務日期
			String Recruit_content = data.has("Recruit_content") ? data.getString("Recruit_content") : "";//廣告内容
			String Recruit_imgList = data.has("Recruit_imgList") ? data.getString("Recruit_imgList") : "";//廣告圖片列表

			// The job title is shown after a fixed label, while the date and unit are shown as
			// given.
			String titleString = String.format("職務名稱：%s", Recruit_jobTitle);
			titleText.setText(titleString);
			dateText.setText(Recruit_day);
			compText.setText(Recruit_name);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		System.out.println("modelName = " + modelName);
		// Adds the title bar only when the container is empty, so a fragment the manager already
		// holds is kept rather than replaced.
		if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
			setTop("人才招募");
		}

	}

	/**
	 * 綁定ID
	 */
	private void setFindViewById() {
		appliBtn = (ImageView) findViewById(R.id.appliBtn);
		sexSpinner = (Spinner) findViewById(R.id.sexSpinner);
		titleText = (TextView) findViewById(R.id.titleText);
		dateText = (TextView) findViewById(R.id.dateText);
		compText = (TextView) findViewById(R.id.compText);
		birthdayText = (TextView) findViewById(R.id.birthdayText);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		memoEdit = (EditText) findViewById(R.id.memoEdit);
		payEdit = (EditText) findViewById(R.id.payEdit);
	}

	/**
	 * 標題列
	 *
	 * @param title
	 */
	public void setTop(String title) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Fragment doh = fragmentManager.findFragmentById(R.id.modeltopLayout);
		TopFragment topFragment = TopFragment.newInstance(title, 6);
		if (doh == null) {
			fragmentTransaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
			fragmentTransaction.commit();// 執行新增

		} else {
			fragmentTransaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
			fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
			fragmentTransaction.commit();// 執行取代
		}
	}

	private void setListener() {
		appliBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// The birthday text is filled only through the date picker.
		birthdayText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});

	}

	/**
	 * 日曆
	 */
	private void showDatePicker() {
		// 設置日期選擇器的監聽器
		DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// 用户选择日期后的回调
				String month_s = String.valueOf(monthOfYear + 1);// 從0開始 +1
				String day_s = String.valueOf(dayOfMonth);
				if (monthOfYear + 1 < 10) {
					month_s = "0" + month_s;
				}
				if (dayOfMonth < 10) {
					day_s = "0" + day_s;
				}

				String formattedDate = String.format("%d/%s/%s", year, month_s, day_s);
				birthdayText.setText(formattedDate);
			}
		};

		// 获取当前日期
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// 创建日期选择器对话框
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, onDateSetListener, year, month, day);

		// 显示日期选择器对话框
		datePickerDialog.show();
	}

	@Override
	public void success(JSONArray para, String apiName) throws JSONException {
		System.out.println("ApiName = " + apiName + " para = " + para);
		switch (apiName) {
		}
	}

	@Override
	public void fail(JSONObject response, String apiName) {
		// Failures are only logged.
		Logs.e(TAG, "ApiName = " + apiName + " para = " + response);
	}

	@Override
	public void selectTab(int position) {
	}

	@Override
	public void topLeftClick() {
		// Passes this activity's class name to Globals.exit before finishing; initail registered
		// the activity with addActivity.
		globals.exit(getLocalClassName());
		finish();
	}

	@Override
	public void topRightClick() {

	}

	@Override
	public void topRightClick2() {

	}

	@Override
	public void gridviewCallback(int position) {

	}

}
