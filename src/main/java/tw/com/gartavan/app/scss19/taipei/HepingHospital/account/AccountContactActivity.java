/*
 * Runs a contact form that collects a name, phone, e-mail and message and submits them through
 * Api_pub.insertMsg. As the user types, punctuation is stripped from the name and e-mail fields
 * and each is cut to 50 characters. A send tap is ignored if it comes within a second of the last
 * accepted tap; otherwise the first empty field raises a prompt, and the form is sent only when
 * all four are filled. The outcome arrives through the success and fail callbacks, matched on the
 * name "insertMsg". The activity registers itself with Globals when it starts and calls
 * Globals.exit before finishing, both after a successful send and from the top bar's left button.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

//帳戶-聯絡我們
public class AccountContactActivity extends AppCompatActivity implements Callback_WebApi, TopInterface {
	/**
	 * Tag for the Logs.e call in fail.
	 */
	private static final String TAG = "AccountContactActivity";
	private EditText nameEdit, phoneEdit, mailEdit, memoEdit;
	private TextView sendBtn;
	/**
	 * Time of the last accepted send tap, from SystemClock.elapsedRealtime, used to drop repeated
	 * taps.
	 */
	private long mLastClickTime = 0;
	/**
	 * Character limit enforced by the name and e-mail watchers.
	 */
	int mMaxLenth = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//禁止截圖
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_account_contact);
		initail();
	}

	private void initail() {
		// Registers this activity in Globals; it is later removed through Globals.exit.
		Globals.getInstance().addActivity(this);
		// The top fragment is added only if none is in the container, so one kept by the fragment
		// manager is not replaced.
		if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
			// The title is passed as an escaped literal.
			setTop("\u806f\u7d61\u6211\u5011");
		}
		setFindViewById();
		setListener();
	}

	private void setFindViewById() {
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		mailEdit = (EditText) findViewById(R.id.mailEdit);
		memoEdit = (EditText) findViewById(R.id.memoEdit);//內容

		sendBtn = (TextView) findViewById(R.id.sendBtn);
	}

	private void setListener() {
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendListener();
			}
		});

		//姓名監聽
		nameEdit.addTextChangedListener(new TextWatcher() {
			// Holds the field length after filtering, which afterTextChanged compares with
			// mMaxLenth.
			private int cou = 0;
			int selectionEnd = 0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				cou = before + count;
				String editable = nameEdit.getText().toString();
				String str = stringFilter(editable);
				if(!editable.equals(str)){
					// setText runs this watcher again with the filtered text; that text no longer
					// changes when filtered, so the nesting ends after one level.
					nameEdit.setText(str);
				}
				// Keeps the cursor at the end, so afterTextChanged deletes from mMaxLenth up to
				// the end of the text.
				nameEdit.setSelection(nameEdit.length());

				cou = nameEdit.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: pasting 60 characters leaves cou at 60, and delete(50, 60) trims the
				// field back to 50.
				if ( cou > mMaxLenth) {
					selectionEnd = nameEdit.getSelectionEnd();
					s.delete(mMaxLenth, selectionEnd);
				}
			}
		});

		//電子信箱監聽
		mailEdit.addTextChangedListener(new TextWatcher() {
			private int cou = 0;
			int selectionEnd = 0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				cou = before + count;
				String editable = mailEdit.getText().toString();
				// Same filter, length and cursor handling as the name watcher, but using
				// stringEmailFilter.
				String str = stringEmailFilter(editable);
				if(!editable.equals(str)){
					mailEdit.setText(str);
				}
				mailEdit.setSelection(mailEdit.length());

				cou = mailEdit.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if ( cou > mMaxLenth) {
					selectionEnd = mailEdit.getSelectionEnd();
					s.delete(mMaxLenth, selectionEnd);
				}
			}
		});
	}

	private void sendListener() {
		long currentClick = SystemClock.elapsedRealtime();
		//判斷兩次點擊事件小於1000則跳出
		if (currentClick - mLastClickTime < (1000)) {
			return;
		}
		//賦值給上次點擊時間
		mLastClickTime = SystemClock.elapsedRealtime();
		// Fields are checked in screen order, and only the first empty one gets a prompt.
		if (nameEdit.getText().length() < 1) {
			MyAlertDialog.ShowConfirmDialog(this, "", "請輸入姓名", null);
		} else if (phoneEdit.getText().length() < 1) {
			MyAlertDialog.ShowConfirmDialog(this, "", "請輸入電話號碼", null);
		} else if (mailEdit.getText().length() < 1) {
			MyAlertDialog.ShowConfirmDialog(this, "", "請輸入E-Mail", null);
		} else if (memoEdit.getText().length() < 1) {
			MyAlertDialog.ShowConfirmDialog(this, "", "請輸入問題或建議", null);
		} else {
			webapi_insertMsg();
		}
	}
	//姓名文字過濾
	public static String stringFilter(String str) throws PatternSyntaxException {
		// Removes every match of this character class, which holds ASCII punctuation, the listed
		// escaped characters, carriage return, tab and double quote.
		String regEx = "[`~!@#$%^&*()+_=|{}':;',\\\\[\\\\].<>/?~\uff01\uff20\uff03\uffe5\uff05\u2026\uff06\uff0a\uff08\uff09\u2014\uff0b\uff5c\uff5b\uff5d\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f\r\t\"]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}
	//信箱文字過濾
	public static String stringEmailFilter(String str) throws PatternSyntaxException {
		// Same as stringFilter except that '@', '_' and '.' are not in the class, so they stay in
		// e-mail addresses.
		String regEx = "[`~!#$%^&*()+=|{}':;',\\\\[\\\\]<>/?~\uff01\uff20\uff03\uffe5\uff05\u2026\uff06\uff0a\uff08\uff09\u2014\uff0b\uff5c\uff5b\uff5d\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f\r\t\"]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}
	//新增
	protected void webapi_insertMsg() {
		Api_pub api_pub = new Api_pub(this);
		Map<String, String> insertvalue = new HashMap<String, String>();
		// platform_sno and user_no are always sent as "0"; only the four typed fields vary.
		insertvalue.put("platform_sno", "0");
		insertvalue.put("user_no", "0");
		insertvalue.put("Contact_content", memoEdit.getText().toString());
		insertvalue.put("user_name", nameEdit.getText().toString());
		insertvalue.put("user_tel", phoneEdit.getText().toString());
		insertvalue.put("user_email", mailEdit.getText().toString());

		// The request targets the base URL held by Globals; its reply arrives in success or fail.
		api_pub.insertMsg(Globals.getInstance().getTargetURLBase(), insertvalue);
	}

	@Override
	public void success(JSONArray result, String ApiName) throws JSONException {
		System.out.println("ApiName = " + ApiName + " para = " + result);
		switch (ApiName) {
			case "insertMsg":
				// An empty result array is treated as a failed send.
				if (result.length() < 1) {
					MyAlertDialog.ShowConfirmDialog(this, "", "留言發送失敗", null);
				} else {
					JSONObject jdata = result.getJSONObject(0);
					// A missing status counts as "0", which leads to the failure branch.
					String status = jdata.has("status") ? jdata.getString("status") : "0";
					if (status.equals("1")) {
						// Shows err_msg if present, even on success; the screen closes only after
						// this dialog is confirmed.
						MyAlertDialog.ShowConfirmDialog(this, "", jdata.has("err_msg") ? jdata.getString("err_msg") : "發送成功", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Globals.getInstance().exit(getLocalClassName());
								finish();
							}
						});
					} else {
						MyAlertDialog.ShowConfirmDialog(this, "", jdata.has("err_msg") ? jdata.getString("err_msg") : "留言發送失敗", null);
					}
				}
				break;
		}
	}

	@Override
	public void fail(JSONObject result, String ApiName) {
		Logs.e(TAG, "ApiName = " + ApiName + " para = " + result);
		// Any failure for insertMsg shows the same fixed message, whatever the result object
		// contains.
		switch (ApiName) {
			case "insertMsg":
				MyAlertDialog.ShowConfirmDialog(this, "", "留言發送失敗", null);
				break;
		}
	}

	//設定TOP
	public void setTop(String title) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment CFragment = fm.findFragmentById(R.id.modeltopLayout);
		TopFragment newFragment = TopFragment.newInstance(title, 16);
		// The first title is added directly; a later title replaces the existing fragment and is
		// put on the back stack, so Back can restore the previous one.
		if (CFragment == null) {
			ft.add(R.id.modeltopLayout, newFragment, TopFragment.class.getName());
			ft.commit();
		} else {
			ft.replace(R.id.modeltopLayout, newFragment, TopFragment.class.getName());
			ft.addToBackStack(TopFragment.class.getSimpleName());
			ft.commit();
		}
	}

	@Override
	public void topLeftClick() {
		// Same exit-then-finish order as after a successful send.
		Globals.getInstance().exit(this.getLocalClassName());
		this.finish();
	}

	@Override
	public void topRightClick() {

	}

	@Override
	public void topRightClick2() {

	}
}
