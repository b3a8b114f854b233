/*
 * Shows a screen whose window is excluded from screenshots, with a title bar fragment, a tab bar
 * of instruction categories and a list of images for the selected category. Startup loads the
 * stored account, adds the title fragment, looks up the views and requests getInstructions. Its
 * reply builds the tabs and stores their entries in libs, then tab 0 is selected. Each selection
 * requests getInstructionsInfo for that entry, and the reply becomes image rows in list that a new
 * Adapter binds to the ListView. The Adapter constructor also replaces the shared imageLoader,
 * which is cleared when the screen closes.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

/**
 * Web API replies arrive through success/fail, title bar buttons through the TopInterface methods,
 * tab picks through selectTab and item taps through gridviewCallback.
 */
public class MemberProductListActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {
	private static final String TAG = "MallListActivity";
	private Globals globals;
	private ListView listView;
	private TextView nodataText;
	/**
	 * Assigned only inside the Adapter constructor, so it stays null until the first list is bound
	 * and is replaced each time setGridView binds a new adapter.
	 */
	MyImageLoader imageLoader;
	private String modelName;
	/**
	 * Each row holds a single "imageUrl" key. gridviewCallback indexes it by position.
	 */
	private List<JSONObject> list;
	private TabFragment tabFragment;
	private AccountData accountData;
	/**
	 * Starts empty so that a selectTab call before the tab reply requests nothing. Entry i matches
	 * tab title i, because setTab builds the titles from it in the same order.
	 */
	private JSONArray libs = new JSONArray();

	@Override
	public void success(JSONArray result, String ApiName) throws JSONException {
		System.out.println("ApiName = " + ApiName + " para = " + result);
		switch (ApiName) {
			case "getInstructions":
				this.setTab(result);
				// Loads the first category straight away. If libs is empty, selectTab does nothing
				// and the screen stays as setTab left it.
				this.selectTab(0);
				break;
			case "getInstructionsInfo":
				this.setGridView(result);
				break;
		}
	}

	@Override
	public void fail(JSONObject result, String ApiName) {
		Logs.e(TAG, "ApiName = " + ApiName + " para = " + result);
		switch (ApiName) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView, so the content is protected from the first frame it is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_member_consume_list);
		initail();
	}

	/**
	 * The account must be loaded before webapi_getInstructions, because that request reads its
	 * platform values. The views are looked up before the request is issued because both reply
	 * handlers toggle listView and nodataText.
	 */
	private void initail() {
		globals = Globals.getInstance();
		globals.addActivity(this);
		accountData = daoAccount.getInstance(this).getAccount();
		getDataFromIntent();
		setFindViewById();
		setListener();
		this.webapi_getInstructions();
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		modelName = intent.getStringExtra("modelName");
		System.out.println("modelName = " + modelName);
		setTop("產品上架");
	}

	private void setFindViewById() {
		listView = findViewById(R.id.listView);
		nodataText = findViewById(R.id.nodataText);
	}

	private void setListener() {
	}

	/**
	 * Example: ImgUrl "p/" and Instructions_url "a.jpg;b.jpg" produce two rows, "p/a.jpg" and
	 * "p/b.jpg".
	 */
	private void setGridView(JSONArray data) throws JSONException {
		if (data.length() < 1) {
			nodataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}
		JSONObject obj = data.getJSONObject(0);
		// A missing Status counts as "0", so it takes the error path. That path shows err_msg in a
		// toast, or the fallback text when err_msg is absent.
		String status = ((obj.has("Status"))?obj.getString("Status"):"0");
		if (status.equals("0")) {
			String msg = ((obj.has("err_msg"))?obj.getString("err_msg"):"未知錯誤，status = 0");
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			nodataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}
		if (!obj.has("ImgUrl")) {
			System.out.println("無ImgUrl");
			nodataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}
		if (!obj.has("Instructions_url")) {
			System.out.println("無Instructions_url");
			nodataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}
		String imgUrl = ((obj.has("ImgUrl"))?obj.getString("ImgUrl"):"");
		// String.split drops trailing empty parts, so "a.jpg;b.jpg;" still yields two parts.
		String[] instructionsUrlArr = ((obj.has("Instructions_url"))?obj.getString("Instructions_url"):"").split(";");
		if (instructionsUrlArr.length < 1) { System.out.println("Instructions_url_arr陣列為空"); nodataText.setVisibility(View.VISIBLE); listView.setVisibility(View.GONE); return; }
		list = new ArrayList<>();
		for (int i=0; i<instructionsUrlArr.length; i++) {
			try {
				JSONObject object = new JSONObject();
				// Plain concatenation with no separator added, so ImgUrl must already end where
				// the file names begin.
				object.put("imageUrl", String.format("%s%s", imgUrl, instructionsUrlArr[i]));
				list.add(object);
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
		// A fresh adapter is built for every reply. Its constructor also replaces the activity's
		// imageLoader.
		Adapter adapter = new Adapter(this, list);
		listView.setAdapter(adapter);
	}

	class Adapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<JSONObject> list;
		private GridviewCallback callback;

		public Adapter(Context context, List<JSONObject> list) {
			this.callback = (GridviewCallback) context;
			this.mInflater = LayoutInflater.from(context);
			this.list = list;
			// Images are loaded at half the device width.
			imageLoader = new MyImageLoader(context, globals.getDeviceWidth() / 2);
		}

		@Override
		public int getCount() {
			// Reads the same list object that was passed in at construction.
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Inflates only when the ListView offers no recycled row. A recycled row carries its
			// ViewHolder in its tag, which saves a repeated findViewById.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.activity_member_item, null);
				vh.pic = convertView.findViewById(R.id.pic);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			JSONObject object = list.get(position);
			try {
				// A row without imageUrl passes an empty string to the loader.
				String url = ((object.has("imageUrl"))?object.getString("imageUrl"):"");
				imageLoader.DisplayImage(url, vh.pic);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return convertView;
		}

		class ViewHolder {
			ImageView pic;
		}
	}

	protected void webapi_getInstructions() {
		Api_pub webApi = new Api_pub(this);
		HashMap<String, String> para = new HashMap<>();
		// Sent as a fixed value. The platform values come from the stored account.
		para.put("cz_type_sno", "2");
		para.put("platform_sno", accountData.getPlatform_sno());
		para.put("platform_level_type", accountData.getPlatform_level_type());
		webApi.getInstructions(globals.getTargetURLBase(), para);
	}

	/**
	 * type_sno comes from selectTab and is "" when the tab entry lacks Instructions_type_sno.
	 */
	protected void webapi_getInstructionsInfo(String type_sno) {
		Api_pub webApi = new Api_pub(this);
		Map<String, String> para = new HashMap<String, String>();
		para.put("instructions_type_sno", type_sno);
		para.put("platform_sno", accountData.getPlatform_sno());
		para.put("platform_level_type", accountData.getPlatform_level_type());
		webApi.getInstructionsInfo(globals.getTargetURLBase(), para);
	}

	/**
	 * The first call adds the title fragment. Later calls replace it and push a back stack entry.
	 */
	public void setTop(String name) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment fragmentById = manager.findFragmentById(R.id.modeltopLayout);
		//跟換框架中的view
		String title = name;
		int mode = 6;
		TopFragment topFragment = TopFragment.newInstance(title, mode);
		if (fragmentById == null) {
			transaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
			transaction.commit();
		} else {
			transaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
			transaction.addToBackStack(TopFragment.class.getSimpleName());
			transaction.commit();
		}
	}

	/**
	 * Titles are built only when the first element has Status "1". Otherwise the no-data state is
	 * shown and the method returns before touching the tab container. libs is reassigned only on
	 * Status "1", so earlier entries survive any other reply.
	 */
	public void setTab(JSONArray data) throws JSONException {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment fragmentById = manager.findFragmentById(R.id.modeltabLayout);
		//跟換框架中的view
		String[] titles = {};
		if (data.length() > 0) {
			JSONObject obj = data.getJSONObject(0);
			String status = ((obj.has("Status"))?obj.getString("Status"):"0");
			if (status.equals("1")) {
				// A missing List key leaves libs empty and titles zero-length, so no tab bar is
				// added.
				this.libs = ((obj.has("List"))?obj.getJSONArray("List"):new JSONArray());
				titles = new String[libs.length()];
				for (int i=0; i<libs.length(); i++) {
					obj = libs.getJSONObject(i);
					// An entry without Instructions_type_name gets an empty title, but it still
					// keeps its slot so positions stay aligned with libs.
					titles[i] = ((obj.has("Instructions_type_name"))?obj.getString("Instructions_type_name"):"");
				}
			} else {
				nodataText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		} else {
			nodataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		if (titles.length < 1) {
			return;
		}
		tabFragment = TabFragment.newInstance(titles, 0, 4);
		if (fragmentById == null) {
			transaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
			transaction.commit();
		} else {
			transaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
			// onBackPressed is overridden, so the back key does not pop this entry. It closes the
			// activity instead.
			transaction.addToBackStack(TopFragment.class.getSimpleName());
			transaction.commit();
		}
	}

	@Override
	public void onBackPressed() {
		topLeftClick();
	}

	@Override
	public void topLeftClick() {
		// the loader only exists once a list has been shown
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
		globals.exit(this.getLocalClassName());
		finish();
	}

	@Override
	public void topRightClick() {
		// Hands off to ModelUtil with the "cart" key.
		ModelUtil.goToActivity(this, "cart");
	}

	@Override
	public void topRightClick2() {

	}

	@Override
	public void selectTab(int position) {
		if (libs.length() > 0) {
			try {
				JSONObject obj = libs.getJSONObject(position);
				String type_sno = ((obj.has("Instructions_type_sno"))?obj.getString("Instructions_type_sno"):"");
				this.webapi_getInstructionsInfo(type_sno);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void gridviewCallback(int position) {
		Intent intent = new Intent(this, MemberConsumeDetailActivity.class);
		intent.putExtra("modelName", modelName);
		intent.putExtra("data", list.get(position).toString());
		startActivity(intent);
	}
}
