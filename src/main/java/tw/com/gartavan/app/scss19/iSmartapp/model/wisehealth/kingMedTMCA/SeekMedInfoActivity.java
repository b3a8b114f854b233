/*
 * Shows medical-visit records as four swipeable pages under a tab strip, together with a top bar
 * fragment and a side-drawer menu. onCreate inflates the layout, and initail then runs the setup
 * in a fixed order: the views are looked up first because SetViewPager, setTabBar and
 * topRightClick use them. Each page is a WesternMedFrag built from one MHBmodel list. The pager
 * and the tabs follow each other both ways: a swipe selects the tab at the same index, and a tab
 * tap moves the pager. The top bar's left button closes the screen, and its right button opens the
 * drawer from the end edge.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.SeekMedInfoFragment.WesternMedFrag;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;

public class SeekMedInfoActivity extends AppCompatActivity implements ViewPagerInterface, DrawerCallback, TopInterface {
	private static final String TAG = "DoctorListActivity";
	private Globals globals;
	private DrawerLayout drawer;

	//region >>>>>>>>>>  viewPager <<<<<<<<<<<<<<<<<<<<<
	private ViewPager viewPager;
	private TabLayout tabLayout;

	private MHBmodel mhBmodel;

	/**
	 * A single WesternMedFrag created at construction. Only its newInstance is called, once per
	 * page, to build the fragments the pager actually shows.
	 */
	private WesternMedFrag westernFragment;

	//endregion

//region >>>>>>>>>Menu<<<<<<<<<<<<<<<
	private MenuList menu;
//endregion

	public SeekMedInfoActivity() {

		this.westernFragment = new WesternMedFrag();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seek_med_info);
		initail();
	}

	// region ====== initial ======
	// --------------------------------------------------------------------------
	private void initail() {

		this.globals = Globals.getInstance();
		this.globals.addActivity(this);

		// The model must exist before the pager is set up, because getItem reads its lists
		// whenever the pager asks for a page.
		this.mhBmodel = MHBmodel.getInstance(this);
        setFindViewById();
        SetViewPager();
		// The top bar is set only when the container is empty, so a top fragment the fragment
		// manager restored after re-creation is kept.
		if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
			setTop();
		}
		setMenu();
		setTabBar();
	}
	// endregion

	// region ====== SetViewPager - 設定viewpager ======
	// --------------------------------------------------------------------------
	private void SetViewPager() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the tab strip in step with swipes. Indices line up because both the pager
				// and the tabs have four entries in the same order.
				tabLayout.getTabAt(position).select();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Pages are built by index: 0 from getr1, 1 from getr9, 2 from getr3 and 3 from getr2,
		// each tagged with its matching key string. The count of 4 must equal the number of tabs
		// added in setTabBar, or a tab would point to no page.
		FragmentPagerAdapter m = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
					case 0:
						return westernFragment.newInstance(mhBmodel.getr1(), "r1");
					case 1:
						return westernFragment.newInstance(mhBmodel.getr9(), "r9");
					case 2:
						return westernFragment.newInstance(mhBmodel.getr3(), "r3");
					case 3:
						return westernFragment.newInstance(mhBmodel.getr2(), "r2");
					default:
						return null;
				}
			}
			@Override
			public int getCount() {
				return 4;
			}
		};
		this.viewPager.setAdapter(m);
	}

	// endregion

	// region ====== setTabBar - 設定 tab ======
	// --------------------------------------------------------------------------
	private void setTabBar() {
		// Tab order must match page order: Western-medicine outpatient, Chinese-medicine
		// outpatient, dental outpatient, then hospital-stay data. So the second tab shows the r9
		// page.
		tabLayout.addTab(tabLayout.newTab().setText("西醫門診資料"));
		tabLayout.addTab(tabLayout.newTab().setText("中醫門診資料"));
		tabLayout.addTab(tabLayout.newTab().setText("牙醫門診資料"));
		tabLayout.addTab(tabLayout.newTab().setText("住院資料"));

		// A tap moves the pager, and onPageSelected then selects the same tab again. That second
		// select only reaches the empty onTabReselected, so the two listeners do not keep
		// triggering each other.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}
	// endregion

	// region ====== setFindViewById - 元件設定 ======
	// --------------------------------------------------------------------------
	private void setFindViewById() {
		viewPager = findViewById(R.id.viewPager);
		tabLayout = findViewById(R.id.tabLayout);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Sets the colour the drawer layout paints behind the status bar.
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

	public void setTop() {
		FragmentManager fragManMain = getSupportFragmentManager();
		FragmentTransaction trainMain = fragManMain.beginTransaction();
		Fragment fragModelTop = fragManMain.findFragmentById(R.id.modeltopLayout);
		TopFragment topFragment = TopFragment.newInstance("就醫資料", 14);
		// A top fragment already in the container is replaced and the swap goes on the back
		// stack. Otherwise a fresh one is added with no
		// back-stack entry.
		if (fragModelTop == null) {
			trainMain.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
			trainMain.commit();
		} else {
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

		// Uses the framework android.app FragmentManager, not the support manager used by setTop.
		// The menu fragment therefore lives in a separate manager from the top bar.
		android.app.FragmentManager manager = getFragmentManager();
		android.app.FragmentTransaction trainsaction = manager.beginTransaction();
		android.app.Fragment menulistFg = manager.findFragmentById(R.id.menulist);
//		套件名稱含 KingMedTMCA 時改用 MenuListKing 選單
		if ((getPackageName().contains("KingMedTMCA"))) {
			MenuListKing menulist = new MenuListKing(this);
			// The first setup adds the menu and a later call replaces it. Neither path puts an
			// entry on the back stack.
			if (menulistFg == null) {
				trainsaction.add(R.id.menulist, menulist);
				trainsaction.commit();
			} else {
				trainsaction.replace(R.id.menulist, menulist);
				trainsaction.commit();
			}
		} else {
			// Only this branch keeps the menu in the field; the MenuListKing instance stays local.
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
	@Override
	public void topRightClick2() {

	}
}
