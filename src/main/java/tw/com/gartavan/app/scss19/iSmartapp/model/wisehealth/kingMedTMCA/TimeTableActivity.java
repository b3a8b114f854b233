/*
 * Shows a two-week appointment timetable in a grid and lets the user book a session. initail sets
 * up the top bar and drawer menu, then picks one of two Web API calls from the intent extras: an
 * empty HospID asks for a doctor's timetable by UserRowid, and any other HospID asks for that
 * clinic's timetable. Api_pub answers through success, which passes either response to setGrid.
 * setGrid keeps only the sessions of the doctor named by the UserName extra, groups them by day
 * and hands them to TimeTableAdapter together with the HospID extra.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class TimeTableActivity extends AppCompatActivity implements ViewPagerInterface, DrawerCallback, Callback_WebApi , TopInterface {
	private static final String TAG = "TimeTableActivity";
	private Globals globals;
	private DrawerLayout drawer;
	private AccountData accountData;
	private GridView grid;
	private ListView listView;

//region >>>>>>>>>Menu<<<<<<<<<<<<<<<
	private MenuList menu;
//endregion

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_table);
		initail();

	}
	// region ====== initial ======
	// --------------------------------------------------------------------------
	private void initail() {
		this.globals = Globals.getInstance();
		this.globals.addActivity(this);

		this.accountData = daoAccount.getInstance(this).getAccount();
		setFindViewById();
		if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
			setTop();
		}
		setMenu();
		// An empty HospID selects the doctor lookup; any other value selects the clinic lookup.
		if(getIntent().getStringExtra("HospID").isEmpty()){
			//找哪個醫院有這個醫生
			webapi_getTimeByDoc();
		}else{
			//找這個醫院或診所有哪些醫生場次
			webapi_getClinic();
		}

	}
	// endregion
    // region ====== setGrid ======
    // --------------------------------------------------------------------------
	private void setGrid(JSONArray data) throws JSONException {
		// Input is an array of day objects, each with a Key and a Data array of sessions. A day is
		// kept only if at least one session's DoctorName equals the UserName extra. For example, a
		// day with sessions for A and B and UserName A becomes {Date: key, Data: [A's session]},
		// while a day with only B is dropped.
		JSONArray res = new JSONArray();
		for(int i = 0 ; i < data.length() ;i++) {
			JSONArray jArr = new JSONArray();
			JSONObject o = new JSONObject();
			for(int j = 0 ; j < data.getJSONObject(i).getJSONArray("Data").length() ; j++){
				if(getIntent().getStringExtra("UserName").equals(data.getJSONObject(i).getJSONArray("Data").getJSONObject(j).getString("DoctorName"))){
					jArr.put(data.getJSONObject(i).getJSONArray("Data").getJSONObject(j));
				}
			}
			if(jArr.length() > 0) {
				o.put("Date", data.getJSONObject(i).getString("Key"))
				.put("Data", jArr);
				res.put(o);
			}
		}
		// The adapter receives the HospID extra, which every booking button passes on. On the
		// doctor-lookup path this value is the empty string that chose that path.
		TimeTableAdapter timeTableAdapter = new TimeTableAdapter(this, res, getIntent().getStringExtra("HospID"));
		grid.setAdapter(timeTableAdapter);
	}
	/**
	 * Writes the sectionName extra into every entry's ClinicCategoryId, then shows the array as
	 * given, with UserRowid passed as the adapter's ID.
	 */
	private void setGrid2(JSONArray data) throws JSONException {
		for(int i = 0 ; i < data.length() ;i++) {
				data.getJSONObject(i).put("ClinicCategoryId", getIntent().getStringExtra("sectionName"));
		}
		TimeTableAdapter timeTableAdapter = new TimeTableAdapter(this, data, getIntent().getStringExtra("UserRowid"));
		grid.setAdapter(timeTableAdapter);
	}
	// endregion
	// region ====== setFindViewById - 元件設定 ======
	// --------------------------------------------------------------------------
	private void setFindViewById() {
		grid = findViewById(R.id.medList);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));
	}
	// endregion
	// region ====== setTop - 設定top ======
	// --------------------------------------------------------------------------
	@Override
	public void topLeftClick() {
		globals.exit(this.getLocalClassName());
		finish();
	}

	@Override
	public void topRightClick() {
		drawer.openDrawer((GravityCompat.END));
	}
	/**
	 * The first top bar is added with no back-stack entry. A later one replaces it and the swap
	 * goes on the back stack.
	 */
	public void setTop() {
		FragmentManager fragManMain = getSupportFragmentManager();
		FragmentTransaction trainMain = fragManMain.beginTransaction();
		Fragment fragModelTop = fragManMain.findFragmentById(R.id.modeltopLayout);
		TopFragment topFragment = TopFragment.newInstance("預約掛號", 14);
		if (fragModelTop == null)
		{
			trainMain.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
			trainMain.commit();
		} else
		{
			trainMain.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
			trainMain.addToBackStack(TopFragment.class.getSimpleName());
			trainMain.commit();
		}
	}

	// endregion

	// region ====== drawerCallback - 側邊選單觸發 ======
	// --------------------------------------------------------------------------
	@Override
	public void drawerCallback(int position) {

	}

	@Override
	public void picClick(int position) {

	}
	// endregion
	// region ====== setMenu - 功能選單設定 ======
	// --------------------------------------------------------------------------
	private void setMenu() {

		// Framework fragment manager, separate from the support manager that holds the top bar.
		// The menu is added on first setup and replaced afterwards.
		android.app.FragmentManager manager = getFragmentManager();
		android.app.FragmentTransaction trainsaction = manager.beginTransaction();
		android.app.Fragment menulistFg = manager.findFragmentById(R.id.menulist);
//		套件名稱含 KingMedTMCA 時改用 MenuListKing 選單
		if ((getPackageName().contains("KingMedTMCA"))) {
			MenuListKing menulist = new MenuListKing(this);
			if (menulistFg == null) {
				trainsaction.add(R.id.menulist, menulist);
				trainsaction.commit();
			} else {
				trainsaction.replace(R.id.menulist, menulist);
				trainsaction.commit();
			}
		} else {
			this.menu = new MenuList(this);
			if(menulistFg == null) {
				trainsaction.add(R.id.menulist, menu);
				trainsaction.commit();
			} else {
				trainsaction.replace(R.id.menulist, menu);
				trainsaction.commit();
			}
		}
	}
	// endregion
	// region ====== webApi - 後端API ======
	// --------------------------------------------------------------------------
	//找診所
	protected void webapi_getClinic() {
		// The query window runs from today to 14 days later, both formatted yyyy-MM-dd in the
		// device's default time zone. Calendar.add carries the end date across month and year
		// ends.
		Api_pub api = new Api_pub(this);
		HashMap<String, String> params = new HashMap<>();
		String hospID = getIntent().getStringExtra("HospID");
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String startDate = df.format(c.getTime());
		c.add(Calendar.DATE, 14);
		String endDate = df.format(c.getTime());

		// The clinic ID and date range are sent as a path suffix with a query string, and params
		// stays empty. success handles the reply under the name getTimeTableByClinic.
		api.getTimeTableByClinic(hospID + "?StartDate=" + startDate + "&EndDate=" +endDate, params);
	}
	//找醫生
	protected void webapi_getTimeByDoc() {
		Api_pub api = new Api_pub(this);
		HashMap<String, String> params = new HashMap<>();
		// This path is taken only when HospID is empty, so the doctor is identified by UserRowid
		// instead.
		String userRowid = getIntent().getStringExtra("UserRowid");
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String startDate = df.format(c.getTime());
		c.add(Calendar.DATE, 14);
		String endDate = df.format(c.getTime());

		// Same 14-day window as the clinic lookup. success handles the reply under the name
		// getTimeTable.
		api.getTimeTable(userRowid + "?StartDate=" + startDate + "&EndDate=" +endDate, params);
	}

	// endregion

	// region ====== success - 後端API callback ======
	// --------------------------------------------------------------------------
	@Override
	public void success(JSONArray response, String apiName) throws JSONException {
		Log.i(TAG, "ApiName = " + apiName + " para = " + response);
		// Both timetable replies go through the same doctor-name filter in setGrid. Any other
		// apiName is ignored.
		switch (apiName) {
			case "getTimeTable":
				setGrid(response);
				break;
			case "getTimeTableByClinic":
				setGrid(response);
				break;
		}

	}

	@Override
	public void fail(JSONObject response, String apiName) {

	}
	@Override
	public void topRightClick2() {

	}
	// endregion
}
