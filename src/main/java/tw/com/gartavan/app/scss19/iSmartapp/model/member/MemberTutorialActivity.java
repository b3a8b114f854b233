/*
 * Shows the member module's tutorial images in two network steps. Start-up loads the saved
 * account, sets the title bar and requests the list of tutorial categories. success() sends that
 * reply to setTab, which keeps the categories in libs and builds the tab strip, and then
 * selectTab(0) requests the first category's details. The second reply goes through setGridView,
 * which joins one image folder with a semicolon-separated file list to make full image URLs; these
 * are kept in list and shown one per row by the inner Adapter. The Adapter also creates the shared
 * image loader, whose cache is cleared when the screen is left.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

/*
 * 會員模組教學清單 Controller
 * */

public class MemberTutorialActivity extends AppCompatActivity
		implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {
	private static final String TAG = "MallListActivity";
	private Globals globals;
	MyImageLoader imageLoader;
	private ListView listView;
	/**
	 * Category objects from the last successful category reply. selectTab reads each one's
	 * Instructions_type_sno by tab position, so the order here matches the order of the tab
	 * titles.
	 */
	private JSONArray libs = new JSONArray();// 分類陣列
	private String modelName;
	private TabFragment tabFragment;
	private TextView nodataText;
	/**
	 * Image entries of the form {"imageUrl": ...}, built by setGridView. gridviewCallback indexes
	 * into it by row, so it must be filled before a row is tapped.
	 */
	private List<JSONObject> list;
	/**
	 * Loaded in initail before any request, because both web calls read the platform number and
	 * level type from it.
	 */
	private AccountData accountData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_tuturial_list);
		try {
			initail();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始
	 *
	 * @throws JSONException
	 */
	private void initail() throws JSONException {
		this.globals = Globals.getInstance();
		globals.addActivity(this);
		accountData = daoAccount.getInstance(this).getAccount();
		getDataFromIntent();
		setFindViewById();
		setListener();
		// Sent last. The request parameters come from accountData, and both reply handlers change
		// nodataText and listView, so the account must be loaded and the views bound first.
		webapi_getInstructions();
	}

	/**
	 * 接收上一頁的資料
	 */
	private void getDataFromIntent() {
		Intent intent = this.getIntent();
		this.modelName = intent.getStringExtra("modelName");
		System.out.println("modelName = " + modelName);
		// The title is fixed and does not depend on modelName. modelName is only kept so it can be
		// passed on to the detail page.
		setTop("使用說明");
	}

	/**
	 * 綁定ID
	 */
	private void setFindViewById() {
		listView = (ListView) findViewById(R.id.listView);
		nodataText = (TextView) findViewById(R.id.nodataText);
	}

	/**
	 * 設定gridView
	 *
	 * @param para
	 * @throws JSONException
	 */
	private void setGridView(JSONArray para) throws JSONException {
		// Only the first element of the reply is read. It needs a Status other than "0" (a missing
		// Status counts as "0") plus both ImgUrl and Instructions_url; otherwise the no-data text
		// replaces the list.
		if (para.length() < 1) {// data 長度 < 1
			nodataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}

		JSONObject json = para.getJSONObject(0);
		String status = json.has("Status") ? json.getString("Status") : "0";

		if (status.equals("0")) {// Status = 0
			String err_msg = json.has("err_msg") ? json.getString("err_msg") : "未知錯誤，status = 0";
			// Shows the server's err_msg when there is one, otherwise a fixed message.
			Toast.makeText(this, err_msg, Toast.LENGTH_LONG).show();
			nodataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}

		if (!json.has("ImgUrl")) {
			System.out.println("無ImgUrl");
			nodataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		} else {
			if (!json.has("Instructions_url")) {
				System.out.println("無Instructions_url");
				nodataText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				return;
			}
		}

		String ImgUrl = json.has("ImgUrl") ? json.getString("ImgUrl") : "";// 圖片路徑
		String Instructions_url = json.has("Instructions_url") ? json.getString("Instructions_url") : "";// 圖片檔名
		// Example: ImgUrl "pics/" with Instructions_url "a.png;b.png" gives "pics/a.png" and
		// "pics/b.png", one row each. String.split drops trailing empty pieces, so "a.png;" gives
		// a single row.
		String[] Instructions_url_arr = Instructions_url.split(";");// 圖片陣列

		if (Instructions_url_arr.length < 1) {
			System.out.println("Instructions_url_arr陣列為空");
			nodataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}

		list = new ArrayList<>();
		for (int i = 0; i < Instructions_url_arr.length; i++) {
			try {
				String imgUrlFull = String.format("%s%s", ImgUrl, Instructions_url_arr[i]);
				JSONObject tempJson = new JSONObject();
				tempJson.put("imageUrl", imgUrlFull);
				list.add(tempJson);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (list.size() > 0) {
			nodataText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			nodataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		// A new adapter is set on every detail reply, and through the Adapter constructor this
		// also replaces the activity's image loader.
		Adapter adapter = new Adapter(this, list);
		listView.setAdapter(adapter);

	}

	// 使用說明列表
	protected void webapi_getInstructions() {
		Api_pub webApi = new Api_pub(this);
		Map<String, String> param = new HashMap<>();
		// Fixed type number sent for this function. The reply comes back through success() under
		// the name getInstructions.
		param.put("cz_type_sno", "1");// 對應功能的編號
		param.put("platform_sno", accountData.getPlatform_sno());
		param.put("platform_level_type", accountData.getPlatform_level_type());
		webApi.getInstructions(globals.getTargetURLBase(), param);
	}

	// 説明詳細内容
	protected void webapi_getInstructionsInfo(String instructions_type_sno) {
		Api_pub webApi = new Api_pub(this);
		Map<String, String> param = new HashMap<>();
		// The reply arrives in success() as getInstructionsInfo and is drawn by setGridView.
		param.put("instructions_type_sno", instructions_type_sno);
		param.put("platform_sno", accountData.getPlatform_sno());
		param.put("platform_level_type", accountData.getPlatform_level_type());
		webApi.getInstructionsInfo(globals.getTargetURLBase(), param);
	}

	/**
	 * 標題列
	 *
	 * @param title
	 */
	public void setTop(String title) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// If the container already holds a fragment, the new one replaces it and the change goes
		// on the back stack; otherwise the title fragment is simply added.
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

	/**
	 * 設定Tab名稱
	 *
	 * @throws JSONException
	 */
	public void setTab(JSONArray para) throws JSONException {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Fragment doh = fragmentManager.findFragmentById(R.id.modeltabLayout);

		// Stays empty when the reply is empty or its Status is not "1". In that case the method
		// returns before creating any tab fragment, and libs keeps its earlier contents.
		String[] titleStrings = {};
		if (para.length() > 0) {
			JSONObject json = para.getJSONObject(0);
			String status = json.has("Status") ? json.getString("Status") : "0";

			if (status.equals("1")) {
				libs = json.has("List") ? json.getJSONArray("List") : new JSONArray();
				titleStrings = new String[libs.length()];
				for (int i = 0; i < libs.length(); i++) {
					JSONObject lib = libs.getJSONObject(i);
					// A missing type name becomes an empty title, so titleStrings stays
					// index-aligned with libs.
					String title = lib.has("Instructions_type_name") ? lib.getString("Instructions_type_name") : "";
					titleStrings[i] = title;
				}
			} else {// Status不為1，無資料
				nodataText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}

		} else {
			nodataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		if (titleStrings.length < 1) {
			return;
		}

		int position = 0;
		// Opens on tab 0, which matches the selectTab(0) call that success() makes right after.
		int spanCount = 4;
		tabFragment = TabFragment.newInstance(titleStrings, position, spanCount);
		if (doh == null) {
			fragmentTransaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
			fragmentTransaction.commit();// 執行新增

		} else {
			fragmentTransaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
			fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
			fragmentTransaction.commit();// 執行取代
		}

	}

	private void setListener() {

	}

	@Override
	public void success(JSONArray para, String apiName) throws JSONException {
		System.out.println("ApiName = " + apiName + " para = " + para);
		// Dispatches on the API name. The category list builds the tabs and at once requests the
		// first tab's details, and those details then fill the image list.
		switch (apiName) {
			case "getInstructions":// 使用說明列表
				setTab(para);
				int selectedPosition = 0;
				selectTab(selectedPosition);//呼叫下一層
				break;

			case "getInstructionsInfo":// 説明詳細内容
				setGridView(para);
				break;

			default:
				break;
		}
	}

	class Adapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<JSONObject> list;
		private GridviewCallback callback;

		public Adapter(Context context, List<JSONObject> list) {
			this.callback = (GridviewCallback) context;
			this.mInflater = LayoutInflater.from(context);
			this.list = list;

			// Sets the activity's imageLoader field, sized to half the device width, so that
			// topLeftClick can clear its cache when the screen is left.
			imageLoader = new MyImageLoader(context, globals.getDeviceWidth() / 2);// 圖片處理
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			final ViewHolder viewHolder;
			// Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
			// only when a row is first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				view = mInflater.inflate(R.layout.activity_member_item, null);
				viewHolder.pic = (ImageView) view.findViewById(R.id.pic);

				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}

			final JSONObject current = list.get(position);

			try {
				// An entry without imageUrl passes an empty URL to the loader.
				String imageUrl = current.has("imageUrl") ? current.getString("imageUrl") : "";

				// 載入圖片
				imageLoader.DisplayImage(imageUrl, viewHolder.pic);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return view;

		}

		class ViewHolder {
			ImageView pic;
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through the same cleanup as the title bar's left button.
		topLeftClick();
	}

	@Override
	public void topLeftClick() {
		if (imageLoader != null) {
			// Null until the first detail reply has built an Adapter.
			imageLoader.clearCache();// 清除所有圖片快取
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
		// Does nothing when no categories are loaded. A position out of range makes getJSONObject
		// throw JSONException, which is caught and printed; a missing Instructions_type_sno sends
		// an empty value.
		if (libs.length() > 0) {
			try {
				JSONObject current = libs.getJSONObject(position);
				String Instructions_type_sno = current.has("Instructions_type_sno") ? current.getString("Instructions_type_sno") : "";
				webapi_getInstructionsInfo(Instructions_type_sno);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void gridviewCallback(int position) {
		// Opens the detail page with the tapped entry serialized as the "data" extra. list must
		// already have been built by setGridView.
		Intent intent = new Intent(this, MemberConsumeDetailActivity.class);
		intent.putExtra("modelName", modelName);
		intent.putExtra("data", list.get(position).toString());
		startActivity(intent);
	}

	@Override
	public void fail(JSONObject response, String apiName) {
		// Failures are only logged, and the screen keeps whatever state it had.
		Logs.e(TAG, "ApiName = " + apiName + " para = " + response);
		switch (apiName) {
			case "getInstructions":// 使用說明列表

				break;

			case "getInstructionsInfo":// 説明詳細内容

				break;

			default:
				break;
		}
	}

}
