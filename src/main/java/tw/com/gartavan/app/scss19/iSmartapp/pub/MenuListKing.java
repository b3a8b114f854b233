/*
 * Builds a navigation drawer fragment with the same header and row layout as MenuList, but its
 * rows carry only a name and an icon, so each tap is keyed by the row position. A tap hands the
 * host activity to Globals.addActivity, reports the position through DrawerCallback, then looks up
 * the model at that position in Globals' model map. The model's name selects which screen to
 * start, with the home page as the default and a logout branch that deletes the stored account.
 * onCreateView binds the views before filling data, because setData writes to the view fields.
 */
package tw.com.gartavan.app.scss19.iSmartapp.pub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import tw.com.gartavan.app.scss19.iSmartapp.MainActivity;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.AppointmentRegisActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.CancerScreeningActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.KidneyDiseaseActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.LiverCancerActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.SeekMedInfoActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.VaccinationInfoActivity;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.ImagesUtils;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;

/**
 * The Activity constructor sets context, account data and globals, which onCreateView depends
 * on; onCreateView sets them from the host activity when the fragment is recreated.
 */
@SuppressLint("ValidFragment")
public class MenuListKing extends Fragment {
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

	public MenuListKing() {
	}
	
	@SuppressLint("ValidFragment")
	public MenuListKing(Activity activity){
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
		// Runs only after the empty constructor; it must come before setFindViewById and setData,
		// which read context, global and accountData.
		if (context == null) {
			Activity activity = getActivity();
			this.context = activity;
			accountData = daoAccount.getInstance(context).getAccount();
			global = Globals.getInstance();
			platform_level_type = accountData.getPlatform_level_type();
			modelName = activity.getIntent().getStringExtra("modelName");
		}
		View view = inflater.inflate(R.layout.pub_menulist, container, false);
		setFindViewById(view);
		setListener();
		setData();
		return view;
	}


	private void setData(){
		versionName.setText(global.getVersionName());
		setPhoto();
		// The header shows getName here, where MenuList shows the medical user name.
		nameText.setText(accountData.getName());

		List<JSONObject> modelList = global.getDrawerList();
		Map<String, Integer> modelMap = global.getModelIconMap();
		List<JSONObject> mDrawerList = new ArrayList<>();
		// Rows get no index key, so the click handler identifies an entry by its row position, and
		// row order must follow the drawer list order.
		for (int i=0 ;i<modelList.size();i++){
			JSONObject json = modelList.get(i);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("name",json.getString("modelName"));
				jsonObject.put("pic",modelMap.get(json.getString("modelName")));
				mDrawerList.add(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		System.out.println("list = " +mDrawerList);
		DrawerAdapter adapter = new DrawerAdapter(context, mDrawerList);
		menuListView.setAdapter(adapter);
	}
	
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
		
		// Packages whose name contains "miaoli" hide the latest-news button.
		if (context.getPackageName().contains("miaoli")){
			latestBtn.setVisibility(View.GONE);
		}
	}
	@SuppressLint("ResourceType")
	private void setListener() {
	}

	@SuppressLint("ResourceType")
	public class DrawerAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<JSONObject> list = new ArrayList<JSONObject>();
		private DrawerCallback callback;

		public DrawerAdapter(Context context, List<JSONObject> list) {
			mInflater = LayoutInflater.from(context);
			this.list = list;
			// The host context must implement DrawerCallback, or this cast throws
			// ClassCastException when the adapter is built.
			callback = (DrawerCallback) context;
		}

		/**
		 * Swaps the backing list without notifyDataSetChanged; the caller must trigger the
		 * refresh.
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
			// New rows are inflated with their child views cached in a ViewHolder tag, and
			// recycled rows reuse that holder.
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
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Globals gb = Globals.getInstance();
					gb.addActivity((Activity)context);

					// The callback gets the row position, which also serves as the key into the
					// model map below.
					callback.drawerCallback(position);

					Map modelMap = gb.getModelMap();
					// The position is used directly as the map key: tapping the third row
					// (position 2) reads modelMap.get(2). A position with no entry yields null,
					// and the getString call below then throws an exception that neither catch
					// handles.
					JSONObject jsonObject = (JSONObject) modelMap.get(position);
					try {
						String modelName = jsonObject.getString("modelName");
						// The home page lives in another app package, so it is resolved by name
						Intent intent = new Intent(context,Class.forName("tw.com.gartavan.app.scss19.KingMedTMCA.homepage.HomePageActivity"));
						// Each case replaces the default home-page intent with its own screen, so
						// a name that matches no case falls to default and opens the home page;
						// the first case returns without starting anything.
						switch (modelName){
							case "生理測量與貼心小叮嚀":
								return;
							case "就醫資料":
								intent = new Intent(context,SeekMedInfoActivity.class);
								break;
							case "線上燈號":
								// AppointmentRegisActivity serves two entries, and its "action"
								// extra selects "check" here and "book" in the other case.
								intent = new Intent(context,AppointmentRegisActivity.class);
								intent.putExtra("action", "check");
								break;
							case "首頁":
								intent.setClass(context,Class.forName("tw.com.gartavan.app.scss19.KingMedTMCA.homepage.HomePageActivity"));
								break;
							case "預約掛號":
								intent = new Intent(context,AppointmentRegisActivity.class);
								intent.putExtra("action", "book");
								break;
							case "癌症篩檢結果":
								intent = new Intent(context, CancerScreeningActivity.class);
								break;
							case "末期腎病評估":
								intent = new Intent(context, KidneyDiseaseActivity.class);
								break;
							case "肝癌風險預測":
								intent = new Intent(context, LiverCancerActivity.class);
								break;
							case "預防接種資料":
								intent = new Intent(context, VaccinationInfoActivity.class);
								break;
							case "登出本系統":
								// Logout deletes the stored account, and CLEAR_TOP finishes any
								// activities above MainActivity if it is already in the task.
								daoAccount.getInstance(context).delete();
								intent = new Intent(context, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								break;
							default:

								break;
						}
						// Both exceptions are only logged, so a malformed model entry or an
						// unresolvable home page class leaves the user on the current screen.
						startActivity(intent);

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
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
