/*
 * Shows a training-course screen with a title bar fragment, one tab per course and a list of
 * images for the selected course. Startup adds the title fragment, looks up the ListView and
 * requests getTrainingCourse with no parameters. That reply's "list" array becomes the tabs and is
 * kept in libs, and tab 0 is selected. Each selection requests getTrainingCourseInfo by
 * training_sno. Its reply is split into image rows in list, which a new Adapter binds, and that
 * adapter also replaces the shared imageLoader.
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

public class MemberTrainingActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback {
	private static final String TAG = "MallListActivity";
	private Globals globals;
	private ListView listView;
	private MyImageLoader imageLoader;
	private String modelName;
	/**
	 * libs holds the course entries in tab order and is null until the first non-empty course
	 * reply. list holds rows with a single "image" key.
	 */
	private List<JSONObject> list, libs;
	private TabFragment tabFragment;
	private AccountData accountData;

	@Override
	public void success(JSONArray result, String ApiName) throws JSONException {
		System.out.println("ApiName = " + ApiName + " para = " + result);
		switch (ApiName) {
			case "getTrainingCourse":
				// An empty reply builds no tabs and leaves libs unset. A reply without "list"
				// makes getJSONArray throw, and the exception propagates out of success.
				if (result.length() > 0) {
					JSONObject obj = result.getJSONObject(0);
					JSONArray list = obj.getJSONArray("list");
					List<JSONObject> libs = new ArrayList<>();
					for (int i=0; i<list.length(); i++) {
						libs.add(list.getJSONObject(i));
					}
					this.setTab(libs);
					// libs must be assigned before selectTab(0), which reads it. setTab itself
					// works only from its argument.
					this.libs = libs;
					this.selectTab(0);
				}
				break;
			case "getTrainingCourseInfo":
				// An empty info reply keeps the previous rows and adapter.
				if (result.length() < 1) return;
				list = new ArrayList<>();
				JSONObject obj = result.getJSONObject(0);
				String imgUrl = ((obj.has("pictureCatalog"))?obj.getString("pictureCatalog"):"");
				// Example: pictureCatalog "p/" and imgList "a.jpg,b.jpg" give "p/a.jpg" and
				// "p/b.jpg". A missing imgList splits to one empty part, which gives a single row
				// with the catalog path alone.
				String[] imgArr = ((obj.has("imgList"))?obj.getString("imgList"):"").split(",");
				for (int i=0; i<imgArr.length; i++) {
					JSONObject object = new JSONObject();
					// Concatenation adds no separator, so pictureCatalog must supply any trailing
					// slash.
					object.put("image", imgUrl.concat(imgArr[i]));
					list.add(object);
				}
				System.out.println("list = " + list);
				this.setGridView();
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
		setContentView(R.layout.activity_member_consume_list);
		initail();
	}

	/**
	 * setTop runs inside getDataFromIntent. The ListView is found before the request is issued
	 * because the info reply binds to it.
	 */
	private void initail() {
		globals = Globals.getInstance();
		globals.addActivity(this);
		accountData = daoAccount.getInstance(this).getAccount();
		getDataFromIntent();
		setFindViewById();
		setListener();
		this.webapi_getTrainingCourse();
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		modelName = intent.getStringExtra("modelName");
		System.out.println("modelName = " + modelName);
		setTop("培訓課程");
	}

	private void setFindViewById() {
		listView = findViewById(R.id.listView);
	}

	private void setListener() {
	}

	/**
	 * Wraps the current list in a new adapter every time. The constructor replaces imageLoader.
	 */
	private void setGridView() {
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
			// Inflates only when no recycled row is offered. Recycled rows reuse the ViewHolder
			// stored in their tag.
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
				// A row without "image" throws here. The exception is printed and the view is
				// returned without a load call.
				String url = object.getString("image");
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

	protected void webapi_getTrainingCourse() {
		Api_pub webApi = new Api_pub(this);
		HashMap<String, String> para = new HashMap<>();
		// The course list request carries no parameters.
		webApi.getTrainingCourse(globals.getTargetURLBase(), para);
	}

	protected void webapi_getTrainingCourseInfo(String training_sno) {
		Api_pub webApi = new Api_pub(this);
		Map<String, String> para = new HashMap<String, String>();
		// training_sno comes from the tab entry that selectTab picked.
		para.put("training_sno", training_sno);
		webApi.getTrainingCourseInfo(globals.getTargetURLBase(), para);
	}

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
	 * Titles are read from training_name. If a name is missing, the exception is printed and that
	 * slot stays null. An empty list gets a single placeholder title, but then libs is empty and
	 * selectTab(0) requests nothing.
	 */
	public void setTab(List<JSONObject> list) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment fragmentById = manager.findFragmentById(R.id.modeltabLayout);
		//跟換框架中的view
		String[] titles;
		if (list.size() > 0) {
			titles = new String[list.size()];
			for (int i=0; i<list.size(); i++) {
				JSONObject obj = list.get(i);
				try {
					titles[i] = obj.getString("training_name");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			titles = new String[] {"全部"};
		}
		int normalSize = globals.getTabItemCountPerView();
		int count = titles.length;
		// The third argument is the smaller of the title count and getTabItemCountPerView. For
		// example, 3 titles with a per-view value of 5 give 3, and 8 titles give 5.
		tabFragment = TabFragment.newInstance(titles, 0, (count < normalSize)?count:normalSize);
		if (fragmentById == null) {
			transaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
			transaction.commit();
		} else {
			transaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
			// onBackPressed closes the activity rather than popping this entry.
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
		ModelUtil.goToActivity(this, "cart");
	}

	@Override
	public void topRightClick2() {

	}

	@Override
	public void selectTab(int position) {
		// A position past the last course is ignored.
		if (position >= libs.size()) return;
		JSONObject object = libs.get(position);
		try {
			// An entry without training_sno throws here. The exception is printed and no request
			// is sent.
			webapi_getTrainingCourseInfo(object.getString("training_sno"));
		} catch (JSONException e) {
			e.printStackTrace();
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
