/*
 * Shows examination records on three swipeable pages, each reached by a tab with a fixed title,
 * under a title bar and beside a side menu. initail looks up the views, installs the pager
 * adapter, adds the title bar only if none is present, installs the menu and then adds the tabs.
 * Page fragments are built from data held by the shared MHBmodel. The pager listener and the tab
 * listener mirror each other, so swiping moves the tab and tapping a tab moves the page.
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
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.SeekMedInfoFragment.OtherInspectionFrag;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.SeekMedInfoFragment.PathologicalExamFrag;
import tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA.SeekMedInfoFragment.WesternMedFrag;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;

public class InspectionInfoActivity extends AppCompatActivity implements ViewPagerInterface, DrawerCallback, TopInterface {

    private static final String TAG = "InspectionInfoActivity";
    private Globals           globals;
    /**
     * Shared data model fetched in initail; the pager builds its page fragments from its data.
     */
    private MHBmodel          mhBmodel;
    private ViewPager         viewPager;
    private TabLayout         tabLayout;
    private DrawerLayout      drawer;
    private MenuList          menu;
    private WesternMedFrag    fragment1 = new WesternMedFrag();
    private OtherInspectionFrag fragment2      = new OtherInspectionFrag();
    private PathologicalExamFrag fragment3 = new PathologicalExamFrag();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_info);
        initail();
    }

    /**
     * setFindViewById must come first, since every later step uses the views it stores. The title
     * bar is added only when the support manager has none in modeltopLayout, so one it restores is
     * kept.
     */
    private void initail() {
        globals    = Globals.getInstance();
        globals.addActivity(this);
        mhBmodel   = MHBmodel.getInstance(this);
        setFindViewById();
        SetViewPager();
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop();
        }
        setMenu();
        setTabBar();
    }

    private void SetViewPager() {
        // A newly shown page selects the tab at the same index, so page and tab indexes must stay
        // equal.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // FragmentPagerAdapter calls getItem only for a page whose fragment is not already in the
        // manager, so each page is built from MHBmodel data once and then reused.
        this.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position){
                    case 1:
                        return OtherInspectionFrag.newInstance(mhBmodel.getr7(),"r7");
                    case 0:
                        return OtherInspectionFrag.newInstance(mhBmodel.getr7(),"r7");
                    case 2:
                        return PathologicalExamFrag.newInstance(mhBmodel.getr8(),"r8");
                }
                // Positions outside 0 to 2 give null; getCount keeps the pager within that range.
                return fragment;
            }
            @Override
            public int getCount() {
                // Must equal the three tabs added in setTabBar, since page and tab indexes are
                // used interchangeably.
                return 3;
            }
        });
    }

    /**
     * Adds the three tabs in page order. Choosing a tab moves the pager to the same index;
     * onPageSelected then selects that tab again, which TabLayout reports as a reselect, so the
     * two listeners do not call each other in a loop.
     */
    private void setTabBar() {
        this.tabLayout.addTab(this.tabLayout.newTab().setText("血糖、血脂檢驗資料"));
        this.tabLayout.addTab(this.tabLayout.newTab().setText("其他檢驗資料"));
        this.tabLayout.addTab(this.tabLayout.newTab().setText("影像或病理檢查資料"));
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

    private void setFindViewById() {
        this.viewPager  = (ViewPager) findViewById(R.id.viewPager);
        this.tabLayout  = (TabLayout) findViewById(R.id.tabLayout);
        this.drawer     = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Tints the status bar area drawn by the drawer layout.
        this.drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));
    }

    /**
     * initail calls this only when modeltopLayout is empty, so there the add branch runs; a later
     * call swaps in a new bar and puts the swap on the back stack.
     */
    public void setTop(){
        FragmentManager fragmentManager         = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment               = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment newFragment         = TopFragment.newInstance("檢驗檢查資料",14);
        if (fragment  == null) {
            fragmentTransaction.add(R.id.modeltopLayout, newFragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        }else {
            fragmentTransaction.replace(R.id.modeltopLayout, newFragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }

    }

    /**
     * Uses the framework fragment manager, apart from the support manager of the title bar;
     * packages whose name contains KingMedTMCA get MenuListKing, others get MenuList, which is
     * kept in the menu field.
     */
    private void setMenu() {
        android.app.FragmentManager fragmentManager         = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        android.app.Fragment fragment              = fragmentManager.findFragmentById(R.id.menulist);
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menu   = new MenuListKing(this);
            if (fragment == null) {
                fragmentTransaction.add(R.id.menulist, menu);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, menu);
                fragmentTransaction.commit();
            }
        }else{
            menu  = new MenuList(this);
            if (fragment == null) {
                fragmentTransaction.add(R.id.menulist, menu);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, menu);
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void topLeftClick() {
        // Back button of the title bar: passes this activity's class name to Globals.exit, then
        // finishes.
        globals.exit(getLocalClassName());
        finish();
    }

    @Override
    public void topRightClick() {
        // Opens the side menu from the end edge of the drawer layout.
        drawer.openDrawer(GravityCompat.END);
    }

    @Override
    public void topRightClick2() {

    }

    @Override
    public void drawerCallback(int position) {

    }

    @Override
    public void picClick(int position) {

    }
}
