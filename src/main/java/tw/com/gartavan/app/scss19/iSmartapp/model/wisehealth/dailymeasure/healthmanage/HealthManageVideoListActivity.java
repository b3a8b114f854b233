/*
 * Shows a two-column grid of health videos for one category picked by the launching intent, next
 * to a panel recommending a measuring device. onCreate reads the intent's modelName, builds the
 * title bar and the device panel, and then requests that category's videos through Api_pub. The
 * reply arrives in success, which stores the parsed items in list and hands the same list to a new
 * GridviewAdapter. Tapping a cell calls back into gridviewCallback, which opens the detail screen
 * with that item's JSON. Because list and the adapter's list are the same object, a grid position
 * indexes both.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.dailymeasure.healthmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.WiseHealthVideoDetailActivity;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.MyImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class HealthManageVideoListActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {
	private static final String TAG = "MallListActivity";
	private String modelName;
	private Globals globals;
	private AccountData accountData;

	private GridView gridView;
	private LinearLayout memberLayout, mallLayout;
	private EditText searchEdit;
	private MyImageLoader imageLoader;
	/**
	 * Holds the items from the latest successful getHealthyMovie reply. gridviewCallback reads it
	 * by grid position, so it has to be replaced together with the adapter, as success does.
	 */
	private List<JSONObject> list;
	private List<JSONObject> libs;
	/**
	 * Elapsed-realtime value in milliseconds of the last accepted grid tap, used to drop taps that
	 * come less than a second apart.
	 */
	private long mLastClickTime = 0;
	private TabFragment tabFragment;

	@Override
	public void success(JSONArray response, String ApiName) throws JSONException {
		System.out.println("ApiName = " + ApiName + " para = " + response);
		switch (ApiName) {
			case "getHealthyMovie":
				if (response.length() > 0 && response.getJSONObject(0).getString("status").equalsIgnoreCase("1")) {
					JSONArray values = response.getJSONObject(0).getJSONArray("list");
					List<JSONObject> lists = new ArrayList<>();
					for (int i = 0; i < values.length(); i++) {
						lists.add(values.getJSONObject(i));
					}
					// Assigned before the adapter is built so that taps index the same items the
					// grid shows.
					list = lists;
					setGridView(lists);
				}
				break;
		}
	}

	@Override
	public void fail(JSONObject response, String ApiName) {
		Logs.e(TAG, "ApiName = " + ApiName + " para = " + response);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_manage_video_list);
		initail();
	}

	/**
	 * Order matters here. getDataFromIntent sets modelName, and both setFindViewById and getCate
	 * switch on it, so it must run first. The request is sent last, after gridView has been found,
	 * because setGridView uses it.
	 */
	private void initail() {

		globals = Globals.getInstance();
		globals.addActivity(this);
		accountData = daoAccount.getInstance(this)
				.getAccount();
		getDataFromIntent();
		setFindViewById();
		setListener();
		webapi_getHealthyMovie(getCate());
	}

	// Maps the video model to its category number on the server
	private String getCate() {
		String cate_name = "";
		// An unlisted modelName leaves the category as an empty string, and that string is still
		// sent as cate_sno.
		switch (modelName) {
			case "workout_video":
				cate_name = "921";
				break;
			case "sleep_video":
				cate_name = "922";
				break;
			case "nutrition_video":
				cate_name = "923";
				break;
			case "endurance_video":
				cate_name = "920";
				break;
		}
		return cate_name;
	}

	private void getDataFromIntent() {
		// The extra must be present, because a switch on a null String throws
		// NullPointerException.
		modelName = getIntent().getStringExtra("modelName");
		System.out.println("modelName = " + modelName);
		String title = "";
		// An unknown modelName gives an empty title.
		switch (modelName) {
			case "workout_video":
				title = "【健身】";
				break;
			case "sleep_video":
				title = "【睡眠】";
				break;
			case "nutrition_video":
				title = "【營養】";
				break;
			case "endurance_video":
				title = "【肌耐力】";
				break;
		}
		setTop(title);
	}

	/**
	 * @Title: setFindViewById
	 * @Description: 初始化抓xml物件
	 */
	private void setFindViewById() {
		memberLayout = (LinearLayout) findViewById(R.id.memberLayout);
		mallLayout = (LinearLayout) findViewById(R.id.mallLayout);
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		gridView = (GridView) findViewById(R.id.gridView);
		// Each model fills the recommendation panel with its own device image, device name and
		// usage steps. An unknown model leaves the layout's defaults in place.
		switch (modelName) {
			case "workout_video":
				findViewById(R.id.recommand_imageview).setBackgroundResource(R.drawable.item_workout);
				((TextView) findViewById(R.id.recommand_item_title)).setText("建議量測設備：3D智能計步器");
				((TextView) findViewById(R.id.recommand_item_subject)).setText("產品外觀以實物為準\n1.開啟計步器放褲子或上衣口袋後。\n2.使用者行走時自動收集步數。\n3.在「每日檢測」介面長按「send」鍵完成數據傳輸。");
				break;
			case "sleep_video":
				findViewById(R.id.recommand_imageview).setBackgroundResource(R.drawable.item_ring);
				((TextView) findViewById(R.id.recommand_item_title)).setText("建議量測設備：健康手環");
				((TextView) findViewById(R.id.recommand_item_subject)).setText("產品外觀以實物為準");
				break;
			case "nutrition_video":
				findViewById(R.id.recommand_imageview).setBackgroundResource(R.drawable.item_bmi);
				((TextView) findViewById(R.id.recommand_item_title)).setText("建議量測設備：人體脂肪測試儀");
				((TextView) findViewById(R.id.recommand_item_subject)).setText("產品外觀以實物為準\n1.測試者平穩直立，雙手握住儀器的兩端手柄。\n2.手臂與身體呈90度並伸直肘部。\n3.保持平穩呼吸後用拇指按下【開/關】開關。\n4.當數字顯示屏顯示對應數值後完成測試。");
				break;
			case "endurance_video":
				findViewById(R.id.recommand_imageview).setBackgroundResource(R.drawable.item_grip);
				((TextView) findViewById(R.id.recommand_item_title)).setText("建議量測設備：握力器");
				((TextView) findViewById(R.id.recommand_item_subject)).setText("產品外觀以實物為準");
				break;
		}
	}

	private void setGridView(List<JSONObject> lists) {
		// Each call builds a fresh adapter, and building it also replaces the shared imageLoader.
		gridView.setNumColumns(2);

		GridviewAdapter adapter = new GridviewAdapter(this, lists);
		gridView.setAdapter(adapter);
	}

	protected void webapi_getHealthyMovieLib() {
		Api_pub api = new Api_pub(this);
		Map<String, String> input = new HashMap<String, String>();
		api.getHealthyMovieLib(globals.getTargetURLBase(), input);
	}

	protected void webapi_getHealthyMovie(String cate_name) {
		Api_pub api = new Api_pub(this);
		Map<String, String> input = new HashMap<String, String>();
		input.put("cate_sno", cate_name);
		api.getHealthyMovie(globals.getTargetURLBase(), input);
	}

	/**
	 * The first call adds the title fragment to an empty container. Later calls replace it and
	 * push the change onto the back stack. type is passed to TopFragment as given.
	 */
	public void setTop(String title) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		int mLayoutID = R.id.modeltopLayout; // 要被置換的容器
		Fragment fragment = fm.findFragmentById(mLayoutID);
		int type = 6;
		TopFragment topFragment = TopFragment.newInstance(title, type);
		if (fragment == null) {
			ft.add(mLayoutID, topFragment, TopFragment.class.getName());
			ft.commit();
		} else {
			ft.replace(mLayoutID, topFragment, TopFragment.class.getName());
			ft.addToBackStack(TopFragment.class.getSimpleName());
			ft.commit();
		}
	}

	/**
	 * Tab titles come from each item's cate_name. An item without one prints a stack trace and
	 * leaves a null title. An empty list gives a single 全部 tab. The last argument is the title
	 * count capped at getTabItemCountPerView: for example, 7 titles with a cap of 5 pass 5, and 3
	 * titles pass 3.
	 */
	public void setTab(List<JSONObject> mallLibs) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		int mLayoutID = R.id.modeltabLayout; // 要被置換的容器

		Fragment fragment = fm.findFragmentById(mLayoutID);
		String[] mTitles = null;
		if (mallLibs.size() > 0) {
			mTitles = new String[mallLibs.size()];
			for (int i = 0; i < mallLibs.size(); i++) {
				JSONObject jsonVal = mallLibs.get(i);
				try {
					mTitles[i] = jsonVal.getString("cate_name");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			mTitles = new String[1];
			mTitles[0] = "全部";
		}

		int maxTab = globals.getTabItemCountPerView();
		tabFragment = TabFragment.newInstance(mTitles, 0, mTitles.length < maxTab ? mTitles.length : maxTab);

		if (fragment == null) {
			ft.add(mLayoutID, tabFragment, TabFragment.class.getName());
			ft.commit();
		} else {
			ft.replace(mLayoutID, tabFragment, TabFragment.class.getName());
			ft.addToBackStack(TopFragment.class.getSimpleName());
			ft.commit();
		}
	}

	@Override
	public void onBackPressed() {
		topLeftClick();
	}

	@Override
	public void topLeftClick() {
		// imageLoader stays null until the first adapter is built, which happens only after a
		// successful reply.
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
		globals.exit(getLocalClassName());
		finish();
	}

	@Override
	public void topRightClick() {
		ModelUtil.goToActivity(this, "cart");
	}

	@Override
	public void topRightClick2() {

	}

	@Override
	public void selectTab(int position) {
		JSONObject libs_list = libs.get(position);
		try {
			webapi_getHealthyMovie(libs_list.getString("cate_sno"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void setListener() {

	}

	@Override
	public void gridviewCallback(int position) {
		// Ignore repeated clicks within one second
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
			return;
		mLastClickTime = SystemClock.elapsedRealtime();

		Intent intent = new Intent(this, WiseHealthVideoDetailActivity.class);
		intent.putExtra("modelName", modelName);
		intent.putExtra("data", list.get(position).toString());
		startActivity(intent);
	}

	/**
	 * Binds video items to grid cells and reports cell taps to the context. The context must
	 * implement GridviewCallback, or the constructor's cast throws ClassCastException.
	 */
	class GridviewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<JSONObject> list;
		private GridviewCallback callback;

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public GridviewAdapter(Context context, List<JSONObject> lists) {
			super();
			callback = (GridviewCallback) context;
			mInflater = LayoutInflater.from(context);
			list = lists;
			// Writes the activity's imageLoader field, so topLeftClick clears the cache of the
			// most recently built adapter's loader.
			imageLoader = new MyImageLoader(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// Child views are inflated and looked up only for a new cell. Recycled cells reuse the
			// holder stored in their tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.activity_wise_health_video_list_item, null);

				viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
				viewHolder.timeText = (TextView) convertView.findViewById(R.id.timeText);
				viewHolder.titleText = (TextView) convertView.findViewById(R.id.titleText);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			JSONObject data = list.get(position);
			try {
				// Missing keys fall back to an empty title, an empty image path and a time of
				// 0:00.
				String film_name = "";
				if (data.has("film_name"))
					film_name = data.getString("film_name");
				String film_image_path = "";
				if (data.has("film_image_path"))
					film_image_path = data.getString("film_image_path");

				String time = "0:00";
				if (data.has("time"))
					time = data.getString("time");

				imageLoader.DisplayImage(film_image_path, viewHolder.pic);

				viewHolder.timeText.setText(time);
				viewHolder.titleText.setText(film_name);


			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The listener is set on every bind, not only on inflation, so a recycled cell reports
			// its current position rather than the one it first showed.
			viewHolder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					callback.gridviewCallback(position);
				}
			});

			return convertView;
		}

		/**
		 * Caches a cell's child views so that recycled cells skip findViewById.
		 */
		class ViewHolder {
			LinearLayout layout;
			ImageView pic;
			TextView timeText;
			TextView titleText;
		}
	}
}
