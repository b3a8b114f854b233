/*
 * Builds a navigation drawer fragment whose header shows the account photo, user name and app
 * version, and whose list has one row per entry of the global drawer list. Each row is a small
 * JSON object carrying a name, an icon resource and the entry's model index. Tapping a row passes
 * that model index to the host activity, which must implement DrawerCallback. The latest-news
 * button opens LatestNewsActivity, and submitting the search field opens MallListActivity with a
 * fixed model description and the typed search key. onCreateView binds the views, then attaches
 * listeners, then fills data, because the later steps use the view fields the first one sets.
 */
package tw.com.gartavan.app.scss19.iSmartapp.pub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.homepage.LatestNewsActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.MallListActivity;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.ImagesUtils;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;

/**
 * The Activity constructor sets context, account data and globals; an instance made through
 * the empty constructor takes them from its host activity in onCreateView.
 */
@SuppressLint("ValidFragment")
public class MenuList extends Fragment {
	private ImageView accountPic;
	private TextView nameText, versionName;
	private ListView menuListView;
	private String modelName = "";
	private Context context;
	private EditText drawersearchEdit;
	private LinearLayout latestBtn,takecareBtn,villageHeadBtn;
	
	private Globals global;

	private AccountData accountData;
	private String platform_level_type;

	public MenuList() {
	}
	
	@SuppressLint("ValidFragment")
	public MenuList(Activity activity){
		this.context = activity;
		accountData = daoAccount.getInstance(context).getAccount();
		global = Globals.getInstance();
		platform_level_type = accountData.getPlatform_level_type();
		modelName = activity.getIntent().getStringExtra("modelName");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// context is null only after the empty constructor; setFindViewById and setData read
		// context, global and accountData, so this block must run before them.
		if (context == null) {
			Activity activity = getActivity();
			context = activity;
			accountData = daoAccount.getInstance(context).getAccount();
			global = Globals.getInstance();
			platform_level_type = accountData.getPlatform_level_type();
			modelName = activity.getIntent().getStringExtra("modelName");
		}
		View view = inflater.inflate(R.layout.pub_menulist, container, false);
		// Must run first, since setListener and setData dereference the view fields assigned here.
		setFindViewById(view);
		setListener();
		setData();
		return view;
	}


	/**
	 * Fills the header, then converts each global drawer entry into an adapter row {name, pic,
	 * index}; for example {modelName: X, index: 3} becomes {name: X, pic: icon of X, index: 3}.
	 */
	private void setData(){
		versionName.setText(global.getVersionName());
		setPhoto();
		nameText.setText(accountData.getMedical_user_name());

		List<JSONObject> modelList = global.getDrawerList();
		Map<String, Integer> modelMap = global.getModelIconMap();
		List<JSONObject> mDrawerList = new ArrayList<>();
		for (int i=0 ;i<modelList.size();i++){
			JSONObject json = modelList.get(i);
			JSONObject jsonObject = new JSONObject();
			// An entry lacking modelName or index throws JSONException and is skipped, so the
			// drawer can have fewer rows than the global list; a name missing from the icon map
			// puts null, which org.json treats as removing pic, so the row falls back to -1.
			try {
				jsonObject.put("name",json.getString("modelName"));
				jsonObject.put("pic",modelMap.get(json.getString("modelName")));
				jsonObject.put("index",json.getInt("index"));
				mDrawerList.add(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		System.out.println("list = " +mDrawerList);
		DrawerAdapter adapter = new DrawerAdapter(context, mDrawerList);
		menuListView.setAdapter(adapter);
	}
	
	/**
	 * Decodes the account's Base64 picture into a bitmap and has Glide load it into the header
	 * image, with the request bound to this fragment's lifecycle.
	 */
	public void setPhoto() {
		Bitmap bitmap = ImagesUtils.Base64ToBitmap(accountData.getPic());
		Glide.with(this)
				.load(bitmap)
				.into(accountPic);
	}

	private void setFindViewById(View view) {
		accountPic = (ImageView) view.findViewById(R.id.accountPic);
		nameText = (TextView) view.findViewById(R.id.revText);
		menuListView = (ListView) view.findViewById(R.id.menuListView);
		drawersearchEdit = view.findViewById(R.id.searchEdit);
		versionName = view.findViewById(R.id.versionName);
		latestBtn = view.findViewById(R.id.latestBtn);
		villageHeadBtn = view.findViewById(R.id.villageHeadBtn);
		takecareBtn =view.findViewById(R.id.takecareBtn);
		
		// Packages whose name contains "miaoli" hide the latest-news button; its click listener is
		// still attached but cannot be reached while GONE.
		if (context.getPackageName().contains("miaoli")){
			latestBtn.setVisibility(View.GONE);
		}
	}
	
	private void setListener() {
		latestBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, LatestNewsActivity.class);
				startActivity(intent);
			}
		});

		// Searching from the drawer opens the physical store list with the typed key
		drawersearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				// Search or Done from the soft keyboard, or a hardware Enter key-down, triggers
				// the search; event is null for IME actions, hence the null check before reading
				// it.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| event != null
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					Intent intent = new Intent(context, MallListActivity.class);
					intent.putExtra("modelName", "實體店面");
					// Builds a model description with the same modelName and index keys that
					// drawer entries carry, plus the extra keys MallListActivity receives as the
					// "model" extra.
					JSONObject object = new JSONObject();
					try {
						object.put("index",10);
						object.put("mapKey","iSmart_main");
						object.put("modelName","實體店面");
						object.put("modelNameId","physicalMall");
						object.put("image",R.drawable.store_phisycal);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					intent.putExtra("model",object.toString());
					intent.putExtra("searchable",true);
					intent.putExtra("searchKey",drawersearchEdit.getText().toString());
					startActivity(intent);
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs after the activity is started.
				return false;
			}
		});

	}


	/**
	 * Binds the JSON rows to drawer_item views; getItem returns null and getItemId 0, so row data
	 * is reached only through the list and the click listener.
	 */
	public class DrawerAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<JSONObject> list = new ArrayList<JSONObject>();
		private DrawerCallback callback;

		public DrawerAdapter(Context context, List<JSONObject> list) {
			mInflater = LayoutInflater.from(context);
			this.list = list;
			// The cast makes implementing DrawerCallback a precondition on the context; any other
			// Activity throws ClassCastException when setData builds the adapter.
			callback = (DrawerCallback) context;
		}

		/**
		 * Swaps the backing list without calling notifyDataSetChanged, so the caller must do that
		 * for the ListView to refresh.
		 */
		public void setList(List<JSONObject> list) {
			this.list = list;
		}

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

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			ViewHolder viewHolder = null;
			View view;
			// A new row is inflated and its child views cached in a ViewHolder tag; a recycled row
			// reuses its holder and skips findViewById.
			if (convertview == null) {
				viewHolder = new ViewHolder();
				view = mInflater.inflate(
						R.layout.drawer_item, null);
				viewHolder.nameText = (TextView) view.findViewById(R.id.revText);
				viewHolder.iconPic = (ImageView) view.findViewById(R.id.iconPic);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertview.getTag();
				view = convertview;
			}
			JSONObject object = list.get(position);
			try {
				// A missing name shows empty text, and a missing pic passes resource id -1.
				String name = "" ;
				int pic = -1 ;
				if (object.has("name")){
					name = object.getString("name");
				}
				if (object.has("pic")){
					pic =object.getInt("pic");
				}
				viewHolder.nameText.setText(name);
				viewHolder.iconPic.setImageResource(pic);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The listener is rebound on every bind so a recycled row reports its current
			// entry's model index, the key the hosts look up in globals.getModelMap().
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					callback.drawerCallback(object.optInt("index"));
				}
			});
			return view;
		}

		/**
		 * Caches one row's text and icon views between binds.
		 */
		class ViewHolder {
			TextView nameText;
			ImageView iconPic;
		}

	}

	public void setList() {
		
	}
}
