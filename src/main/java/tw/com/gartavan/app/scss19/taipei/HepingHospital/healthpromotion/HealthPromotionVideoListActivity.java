/*
 * Shows a category tab strip and a two-column grid of health videos, loaded in two server steps.
 * On creation the activity fetches the video categories for the user's department. When that reply
 * arrives it builds the tab fragment and requests the videos of the first category. The video
 * reply refills the grid adapter, and tapping a card opens a detail screen with that video's JSON.
 * The four fixed header tabs replace this screen with a sibling activity and may write a usage log
 * entry.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.healthpromotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.WiseHealthVideoDetailActivity;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.MyImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.WifiUtil;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class HealthPromotionVideoListActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface {

	private static final String TAG = "HealthPromotionVideoListActivity";
	private Globals globals;
	/**
	 * Declared but not read or written anywhere in this class.
	 */
	private long mLastClickTime = 0;
	private MyImageLoader imageLoader;
	private TabFragment tabFragment;

	private RecyclerView recyclerView;
	private GridView gridView;
	private TextView accountName;
	private AccountData accountData;
	private EditText searchEdit;
	private VideoRecyclerViewAdapter videoRecyclerViewAdapter;
	/**
	 * Holds the latest video rows. After the first video reply it points to a different list from
	 * the one the adapter owns, so clearing the adapter's list never empties this one.
	 */
	private List<JSONObject> list;
	private LinearLayout mallLayout;
	private LinearLayout memberLayout;
	/**
	 * Category objects from the category reply. The field stays null until that reply arrives with
	 * at least one element.
	 */
	private List<JSONObject> libs;
	private String modelName;
	/**
	 * Index of the fixed header tab. It starts at 2, the tab this screen represents.
	 */
	private int selectTab = 2;
	private LinearLayout health_promotion_tab_1;
	private LinearLayout health_promotion_tab_2;
	private LinearLayout health_promotion_tab_3;
	private LinearLayout health_promotion_tab_4;
	private TextView health_promotion_tab_text_1;
	private TextView health_promotion_tab_text_2;
	private TextView health_promotion_tab_text_3;
	private TextView health_promotion_tab_text_4;
	private ImageView health_promotion_tab_iv_1;
	private ImageView health_promotion_tab_iv_2;
	private ImageView health_promotion_tab_iv_3;
	private ImageView health_promotion_tab_iv_4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_health_promotion_video_list);
		initail();
	}

	/**
	 * Order matters here. The account must be loaded before the views are bound, because the name
	 * label reads it, and the listeners need the tab views to exist before the request is sent.
	 */
	private void initail() {
		globals = Globals.getInstance();
		globals.addActivity(this);
		accountData = daoAccount.getInstance(this).getAccount();
		getDataFromIntent();
		setFindViewById();
		setListener();
		webapi_getHealthyMovieLib();
	}

	private void getDataFromIntent() {
		// A missing extra gives null, which is passed on as the header title and to every activity
		// opened from here.
		modelName = getIntent().getStringExtra("modelName");
		System.out.println("modelName = " + modelName);
		setTop(modelName);
	}

	/**
	 * Only the first, second and fourth header tabs get listeners. The third tab is this screen,
	 * so tapping it does nothing.
	 */
	private void setListener() {
		health_promotion_tab_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab = 0;
				setSelectTab();
			}
		});
		health_promotion_tab_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab = 1;
				setSelectTab();
			}
		});
		health_promotion_tab_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab = 3;
				setSelectTab();
			}
		});
	}

	private void setFindViewById() {
		memberLayout = findViewById(R.id.memberLayout);
		mallLayout = findViewById(R.id.mallLayout);
		searchEdit = findViewById(R.id.searchEdit);
		recyclerView = findViewById(R.id.recyclerView);

		list = new ArrayList<>();
		videoRecyclerViewAdapter = new VideoRecyclerViewAdapter(getBaseContext(), list);
		// Two cards per row. The divider decoration draws lines between rows.
		recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 2));
		recyclerView.setAdapter(videoRecyclerViewAdapter);
		recyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), DividerItemDecoration.VERTICAL));

		health_promotion_tab_1 = findViewById(R.id.health_promotion_tab_1);
		health_promotion_tab_2 = findViewById(R.id.health_promotion_tab_2);
		health_promotion_tab_3 = findViewById(R.id.health_promotion_tab_3);
		health_promotion_tab_4 = findViewById(R.id.health_promotion_tab_4);
		health_promotion_tab_text_1 = findViewById(R.id.health_promotion_tab_text_1);
		health_promotion_tab_text_2 = findViewById(R.id.health_promotion_tab_text_2);
		health_promotion_tab_text_3 = findViewById(R.id.health_promotion_tab_text_3);
		health_promotion_tab_text_4 = findViewById(R.id.health_promotion_tab_text_4);
		health_promotion_tab_iv_1 = findViewById(R.id.health_promotion_tab_iv_1);
		health_promotion_tab_iv_2 = findViewById(R.id.health_promotion_tab_iv_2);
		health_promotion_tab_iv_3 = findViewById(R.id.health_promotion_tab_iv_3);
		health_promotion_tab_iv_4 = findViewById(R.id.health_promotion_tab_iv_4);


		accountName = findViewById(R.id.accountName);
		accountName.setText(accountData.getMedical_user_name());

		// Marks the third header tab as the current one. It is the only tab colored here.
		health_promotion_tab_3.setBackgroundColor(ContextCompat.getColor(HealthPromotionVideoListActivity.this, R.color.md_pink_400));
		health_promotion_tab_text_3.setTextColor(ContextCompat.getColor(HealthPromotionVideoListActivity.this, R.color.colorWhite));

	}


	/**
	 * Each branch passes modelName on and finishes this activity, so switching tabs never stacks
	 * screens. For example, selectTab 1 opens the exercise activity. Index 2 relaunches this same
	 * class.
	 */
	private void setSelectTab() {
		if (selectTab == 0) {
			Intent intent = new Intent();
			intent.setClass(HealthPromotionVideoListActivity.this, HealthPromotionPatientsAssociationActivity.class);
			intent.putExtra("modelName", modelName);
			startActivity(intent);
			finish();
		} else if (selectTab == 1) {
			Intent intent = new Intent();
			intent.setClass(HealthPromotionVideoListActivity.this, HealthPromotionExerciseActivity.class);
			intent.putExtra("modelName", modelName);
			startActivity(intent);
			finish();
		} else if (selectTab == 2) {
			Intent intent = new Intent();
			intent.setClass(HealthPromotionVideoListActivity.this, HealthPromotionVideoListActivity.class);
			intent.putExtra("modelName", modelName);
			startActivity(intent);
			finish();
		} else if (selectTab == 3) {
			Intent intent = new Intent();
			intent.setClass(HealthPromotionVideoListActivity.this, HealthPromotionInfoListActivity.class);
			intent.putExtra("modelName", modelName);
			startActivity(intent);
			finish();
		}
		// finish() does not end this method, so the log call still runs after the new activity is
		// started.
		if (selectTab != 0) {
			callHomeServiceLogApi();
		}
	}

	/**
	 * Maps the tab index to a log type letter and a label: 0 is "A", 2 is "B", 3 is "C" and 1 is
	 * "D". For selectTab 3 the content becomes the format string filled with that tab's label. Any
	 * other index returns without sending, and any exception is printed and swallowed.
	 */
	private void callHomeServiceLogApi() {
		try {
			Api_pub api = new Api_pub(this);
			Map<String, String> map = new HashMap<>();
			map.put("account", accountData.getAccount());
			String tabName = "";
			switch (selectTab) {
				case 0:
					tabName = "病友會";
					map.put("logtype", "A");
					break;
				case 2:
					tabName = "衛教影片";
					map.put("logtype", "B");
					break;
				case 3:
					tabName = "飲食紀錄";
					map.put("logtype", "C");
					break;
				case 1:
					tabName = "運動處方";
					map.put("logtype", "D");
					break;
				default:
					return;
			}

			map.put("logcontent", String.format("進入 %s 應用服務", tabName));
			map.put("clientip", WifiUtil.getIPAddress(true));
			api.writeHomeServiceLog(Globals.getInstance().getTargetURLBase(), map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void success(JSONArray list, String ApiName) throws JSONException {
		System.out.println("ApiName = " + ApiName + " para = " + list);
		switch (ApiName) {
			case "getHealthyMovieLib":
				if (list.length() > 0) {
					JSONArray libList = list.getJSONObject(0).getJSONArray("List");
					List<JSONObject> libArray = new ArrayList<>();
					for (int i = 0; i < libList.length(); i++) {
						libArray.add(libList.getJSONObject(i));
					}
					// setTab only needs the array itself, but libs must be assigned before
					// selectTab(0) because selectTab reads libs. If "List" is empty, the tab strip
					// shows one "全部" tab, and selectTab(0) returns at once because 0 >= 0.
					setTab(libArray);
					libs = libArray;
					selectTab(0);
				}
				break;
			case "getHealthyMovie":
				if (list.length() > 0) {
					JSONArray array = list.getJSONObject(0).getJSONArray("List");
					List<JSONObject> listArray = new ArrayList<>();
					for (int i = 0; i < array.length(); i++) {
						listArray.add(array.getJSONObject(i));
					}
					// The old list object is dropped here. The adapter keeps its own list, which
					// is refilled below.
					this.list = listArray;
					setGridView(listArray);
				}
				break;
		}
	}

	/**
	 * Ignores its parameter and passes the field instead, which holds the same rows after the
	 * assignment in success. updateData clears the adapter's own list and then copies these rows
	 * into it.
	 */
	private void setGridView(List<JSONObject> list) {
		videoRecyclerViewAdapter.updateData(this.list);
	}

	@Override
	public void fail(JSONObject error, String ApiName) {
		Logs.e(TAG, "ApiName = " + ApiName + " para = " + error);
		switch (ApiName) {
			case "getHealthyMovieLib":
				break;
		}
	}

	/**
	 * The category request is filtered by the logged-in user's department. The reply comes back
	 * through success or fail under the name "getHealthyMovieLib".
	 */
	protected void webapi_getHealthyMovieLib() {
		Api_pub api_pub = new Api_pub(this);
		Map<String, String> maps = new HashMap<>();
		maps.put("department_sno", accountData.getDepartment_sno());
		api_pub.getHealthyMovieLib(globals.getVGHTaichungURLBase(), maps);
	}

	/**
	 * Requests the videos of one category. The reply is handled by the "getHealthyMovie" case in
	 * success.
	 */
	protected void webapi_getHealthyMovie(String cate_sno) {
		Api_pub api_pub = new Api_pub(this);
		Map<String, String> maps = new HashMap<>();
		maps.put("cate_sno", cate_sno);
		api_pub.getHealthyMovie(globals.getVGHTaichungURLBase(), maps);
	}

	/**
	 * The first call adds the header fragment. Later calls replace it and push the old one onto
	 * the back stack.
	 */
	public void setTop(String title) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment = fm.findFragmentById(R.id.modeltopLayout);
		TopFragment f = TopFragment.newInstance(title, 22);
		if (fragment == null) {
			ft.add(R.id.modeltopLayout, f, TopFragment.class.getName());
			ft.commit();
		} else {
			ft.replace(R.id.modeltopLayout, f, TopFragment.class.getName());
			ft.addToBackStack(TopFragment.class.getSimpleName());
			ft.commit();
		}
	}

	/**
	 * Builds the tab labels from each category's "Cate_name". A category without that key leaves a
	 * null label in its slot.
	 */
	public void setTab(List<JSONObject> list) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment = fm.findFragmentById(R.id.modeltabLayout);
		String[] items = null;
		if (list.size() > 0) {
			items = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				JSONObject libArray = list.get(i);
				try {
					items[i] = libArray.getString("Cate_name");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			items = new String[]{"全部"};
		}
		int tabCount = globals.getTabItemCountPerView();
		// The tab fragment shows at most the per-view count. For example, 3 categories with a
		// count of 4 give 3 visible tabs, and 6 categories give 4.
		tabFragment = TabFragment.newInstance(items, 0, items.length < tabCount ? items.length : tabCount);
		if (fragment == null) {
			ft.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
			ft.commit();
		} else {
			ft.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
			ft.addToBackStack(TopFragment.class.getSimpleName());
			ft.commit();
		}
	}

	/**
	 * The system back button runs the same exit path as the header's left button.
	 */
	@Override
	public void onBackPressed() {
		topLeftClick();
	}

	@Override
	public void topLeftClick() {
		// imageLoader is created in the adapter's constructor, which runs in setFindViewById
		// during onCreate.
		imageLoader.clearCache();
		globals.exit(this.getLocalClassName());
		this.finish();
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
		if (position >= libs.size()) {
			return;
		}
		JSONObject tabObj = libs.get(position);
		try {
			webapi_getHealthyMovie(tabObj.getString("Cate_sno"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Grid adapter for the video list
	 */
	public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		/**
		 * Built from the base context passed in by the activity.
		 */
		private LayoutInflater mInflater;
		private List<JSONObject> list;

		/**
		 * Besides storing the list it is given, the constructor creates the activity's shared
		 * image loader, which is later used when binding cards and when exiting.
		 */
		public VideoRecyclerViewAdapter(Context context, List<JSONObject> list) {
			this.mInflater = LayoutInflater.from(context);
			this.list = list;
			imageLoader = new MyImageLoader(context);
		}

		public void updateData(List<JSONObject> list) {
			this.list.clear();
			this.list.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = mInflater.inflate(R.layout.activity_wise_health_video_list_item, parent, false);
			ViewHolder holder = new ViewHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ViewHolder myHolder = (ViewHolder) holder;

			try {
				JSONObject obj = list.get(position);
				String title = "";
				String url = "";
				String time = "0:00";

				if (obj.has("Film_name")) {
					title = obj.getString("Film_name");
				}
				if (obj.has("Film_image_path")) {
					url = obj.getString("Film_image_path");
				}
				if (obj.has("time")) {
					time = obj.getString("time");
				}

				imageLoader.DisplayImage(url, myHolder.pic);
				myHolder.timeText.setText(time);
				myHolder.titleText.setText(title);
				// The listener captures the position from bind time. It sends the whole video
				// object, turned into a string, under the "data" extra.
				myHolder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(HealthPromotionVideoListActivity.this, WiseHealthVideoDetailActivity.class);
						intent.putExtra("modelName", modelName);
						intent.putExtra("data", list.get(position).toString());
						startActivity(intent);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getItemCount() {
			return list.size();
		}

		/**
		 * Holds the card's root layout, which receives the tap listener, along with its thumbnail,
		 * duration label and title label from the item layout.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {

			LinearLayout layout;
			ImageView pic;
			TextView timeText;
			TextView titleText;

			ViewHolder(View v) {
				super(v);
				this.layout = v.findViewById(R.id.layout);
				this.pic = v.findViewById(R.id.pic);
				this.timeText = v.findViewById(R.id.timeText);
				this.titleText = v.findViewById(R.id.titleText);
			}
		}
	}
}
