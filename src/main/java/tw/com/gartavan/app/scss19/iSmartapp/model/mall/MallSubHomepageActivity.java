/*
 * Activity for a mall sub-homepage: two ad banners, rows of module buttons built from lists held
 * in Globals, four product slots filled from a web API reply, a search box and two buttons that
 * open MallListActivity. onCreate runs initail, which reads the launching intent, binds views,
 * wires listeners, installs the drawer menu and top bar fragments, builds the button rows, starts
 * the banners and asks for the shop's product list. API replies come back through success, which
 * routes them by API name. Search and the module buttons share mLastClickTime as a one-second
 * guard against repeated launches. The back key, drawer menu and top bar either close the drawer,
 * open the cart, switch module, or finish after calling globals.exit.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.smartagri.SmartAgriHomepageActivity;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuListKing;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.GlideImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.MyImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class MallSubHomepageActivity extends AppCompatActivity implements ViewPagerInterface, DrawerCallback, Callback_WebApi, TopInterface {
    private static final String TAG = "MallSubHomepageActivity";
    /**
     * Shop number sent as shop_sno by initail's product-list request; nothing in this class
     * changes it.
     */
    private String shopid = "2116";
    private Globals globals;
    private AccountData accountData;
    private DrawerLayout drawer;
    private Banner banner1, banner2;
    private LinearLayout memberLayout, mallLayout;
    private String modelName;
    private JSONObject model;
    private EditText searchEdit;
    private ImageView btn_mall_1, btn_mall_2;
    /**
     * Four name slots, index-matched with iv_product; setProductList fills at most these four.
     */
    private TextView[] tv_product = new TextView[4];
    private ImageView[] iv_product = new ImageView[4];
    private MyImageLoader imageLoader;
    /**
     * Last launch time from SystemClock.elapsedRealtime, shared by the search action and
     * goToActivity, so a search also blocks a module tap for one second and vice versa.
     */
    private long mLastClickTime = 0;

    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
            case "getSlider":
                setSlider(para);
                break;
            case "GetShopProductList":
                setProductList(para);
                break;
        }
    }

    @Override
    public void fail(JSONObject para, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + para);
        switch (ApiName) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_sub_homepage);
        initail();
    }

    /**
     * 初始化
     */
    private void initail() {
        globals = Globals.getInstance();
        this.globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        // Order matters: model must be parsed before setLayout and the listeners use it, and views
        // must be bound before setListener attaches handlers to them.
        getDataFromIntent();
        setFindViewById();
        setListener();
        setMenu();
        // A JSONException here, such as a missing modelNameId, leaves the button rows empty but
        // still lets the banners and product request run.
        try {
            setLayout();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setSlider();
        // The request is asynchronous; its result reaches setProductList through success.
        webapi_getShopProductList(shopid);
    }

    private void getDataFromIntent() {
        Intent intent = this.getIntent();
        modelName = intent.getStringExtra("modelName");
        String modelS = intent.getStringExtra("model");
        try {
            // If the extra is malformed the exception is caught and printed, so model keeps its
            // earlier value and the top bar is not added.
            model = new JSONObject(modelS);
            // The top-bar title comes from the JSON model's own modelName, not from the separate
            // modelName extra stored above.
            setTop(model.getString("modelName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        this.searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Focus is enabled only on touch; returning false lets the EditText still handle
                // the touch normally.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return false;
            }
        });

        btn_mall_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MallSubHomepageActivity.this, MallListActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("model", model.toString());
                // This button and btn_mall_2 differ only in the type extra, "shop" here and
                // "online" there.
                intent.putExtra("type", "shop");
                MallSubHomepageActivity.this.startActivity(intent);
            }
        });
        btn_mall_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MallSubHomepageActivity.this, MallListActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("model", model.toString());
                intent.putExtra("type", "online");
                MallSubHomepageActivity.this.startActivity(intent);
            }
        });

        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Calls within one second of the last launch, or with empty text, are ignored; the
                // time is stamped before the action check, so any qualifying editor action with
                // text starts a new one-second window.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000
                        || searchEdit.getText().toString().equals(""))
                    return false;
                mLastClickTime = SystemClock.elapsedRealtime();
                // IME actions arrive with a null event, while a hardware Enter arrives as a
                // KeyEvent, so both forms are accepted.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    Intent intent = new Intent(MallSubHomepageActivity.this, MallListActivity.class);
                    intent.putExtra("modelName", modelName);
                    intent.putExtra("model", model.toString());
                    intent.putExtra("type", "shop");
                    // A search always opens the "shop" list with searchable set and the typed text
                    // as searchKey.
                    intent.putExtra("searchable", true);
                    intent.putExtra("searchKey", searchEdit.getText().toString());
                    MallSubHomepageActivity.this.startActivity(intent);
                }
                // Returning false lets the keyboard carry out its default action as well.
                return false;
            }
        });
    }

    /**
     * 元件類
     */
    private void setFindViewById() {
        // Loader used by setProductList to put remote product images into iv_product.
        imageLoader = new MyImageLoader(getBaseContext());

        banner1 = this.findViewById(R.id.banner1);
        banner2 = this.findViewById(R.id.banner2);
        memberLayout = this.findViewById(R.id.memberLayout);
        mallLayout = this.findViewById(R.id.mallLayout);
        searchEdit = this.findViewById(R.id.searchEdit2);

        iv_product[0] = findViewById(R.id.iv_product_1);
        iv_product[1] = findViewById(R.id.iv_product_2);
        iv_product[2] = findViewById(R.id.iv_product_3);
        iv_product[3] = findViewById(R.id.iv_product_4);
        tv_product[0] = findViewById(R.id.tv_product_1);
        tv_product[1] = findViewById(R.id.tv_product_2);
        tv_product[2] = findViewById(R.id.tv_product_3);
        tv_product[3] = findViewById(R.id.tv_product_4);
        btn_mall_1 = this.findViewById(R.id.btn_mall_1);
        btn_mall_2 = this.findViewById(R.id.btn_mall_2);

        drawer = this.findViewById(R.id.drawer_layout);
        // Colours the status bar area drawn by the drawer layout white.
        drawer.setStatusBarBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * 設定TOPFRAGMENT
     */
    public void setTop(String text) {
        // Uses the support fragment manager; packages whose name contains "HepingHospital" get
        // TopFragment style 22 instead of 2. The first call adds the fragment, and later calls
        // replace it and push the change onto the back stack.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment btnFragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment dataFragment = TopFragment.newInstance(text, 2);
        if (this.getPackageName().contains("HepingHospital")) {
            dataFragment = TopFragment.newInstance(text, 22);
        }
        if (btnFragment == null) { // 若不存在，則新增此Fragment
            fragmentTransaction.add(R.id.modeltopLayout, dataFragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, dataFragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    private MenuList menu;
    private void setMenu() {
        // Uses the framework fragment manager, unlike setTop. A package name containing
        // "KingMedTMCA" gets MenuListKing, others get MenuList; only the latter is kept in the
        // menu field.
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        android.app.Fragment fragment = fragmentManager.findFragmentById(R.id.menulist);
        if (getPackageName().contains("KingMedTMCA")) {
            MenuListKing menuListKing = new MenuListKing(this);
            if (fragment == null) { // 若不存在，則新增此fragment
                fragmentTransaction.add(R.id.menulist, menuListKing);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, menuListKing);
                fragmentTransaction.commit();
            }
        } else {
            // 建立新的fragment
            menu = new MenuList(this);
            if (fragment == null) { // 若不存在，則新增此fragment
                fragmentTransaction.add(R.id.menulist, menu);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.replace(R.id.menulist, menu);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * 動態設置按鈕類
     *
     * @throws JSONException
     */
    private void setLayout() throws JSONException {
        //扲局填充器
        LayoutInflater myInflater = LayoutInflater.from(this);

        LinearLayout.LayoutParams lp;
        // Zero width with weight 1 gives each button an equal share of the row; one params object
        // is reused by every button.
        lp = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1);

        String moduleId = model.getString("modelNameId");
        // Lists are looked up by suffixing the model id, for example modelNameId "12" reads
        // "12_main" and "12_sub"; main entries go into mallLayout and sub entries into
        // memberLayout.
        List<JSONObject> mode_Main = globals.getModel(moduleId + "_main");
        List<JSONObject> mode_sub = globals.getModel(moduleId + "_sub");

        for (int i = 0; i < mode_Main.size(); i++) {
            final JSONObject object = mode_Main.get(i);
            // Each entry has its own try, so an entry lacking modelName or image is skipped while
            // the rest are still added.
            try {
                final String modelName = object.getString("modelName");
                int imagesource = object.getInt("image");
                // Inflated without a parent, which is why the layout params are set explicitly
                // before adding the view.
                ImageView img = (ImageView) myInflater.inflate(R.layout.activity_homepage_item, null);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Captured final copies let each button carry its own name and JSON entry
                        // into goToActivity.
                        goToActivity(modelName, object);
                    }
                });
                img.setImageResource(imagesource);
                img.setLayoutParams(lp);
                mallLayout.addView(img);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < mode_sub.size(); i++) {
            final JSONObject object = mode_sub.get(i);
            try {
                final String modelName = object.getString("modelName");
                int imagesource = object.getInt("image");
                ImageView img = (ImageView) myInflater.inflate(R.layout.activity_homepage_item, null);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToActivity(modelName, object);
                    }
                });
                img.setImageResource(imagesource);
                img.setLayoutParams(lp);
                memberLayout.addView(img);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Taps within one second of the last launch are dropped. Most names open MallListActivity,
     * while one specific module name opens SmartAgriHomepageActivity instead; both get the name
     * and the entry's JSON.
     */
    private void goToActivity(String modelName, JSONObject mode) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
            return;

        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(MallSubHomepageActivity.this, MallListActivity.class);
        if (modelName.equals("智農產銷"))
            intent = new Intent(MallSubHomepageActivity.this, SmartAgriHomepageActivity.class);
        intent.putExtra("modelName", modelName);
        intent.putExtra("model", mode.toString());
        startActivity(intent);
    }

    @Override
    public void picClick(int i) {
        // Only prints the index; no navigation happens.
        System.out.println("picClick i = " + i);
    }

    /**
     * Fills each banner with one local drawable: the list holds mall_ad_1 when banner1 starts,
     * then that item is removed and mall_ad_2 added before banner2 starts, so the same list object
     * is passed to both.
     */
    public void setSlider() {
        Integer[] imagesUrl = {
                R.drawable.mall_ad_1,
                R.drawable.mall_ad_2
        };
        List<Integer> images = new ArrayList<>();

        images.add(imagesUrl[0]);
        banner1.setImages(images).setImageLoader(new GlideImageLoader()).setBannerStyle(BannerConfig.NOT_INDICATOR).start();

        images.remove(0);
        images.add(imagesUrl[1]);
        banner2.setImages(images).setImageLoader(new GlideImageLoader()).setBannerStyle(BannerConfig.NOT_INDICATOR).start();
    }

    /**
     * An empty reply, a missing status (treated as "0") or any status other than "1" leaves
     * banner1 unchanged. A missing list yields an empty banner, and an item without imgurl throws,
     * aborting the update.
     */
    public void setSlider(JSONArray array) throws JSONException {
        if (array.length() < 1)
            return;

        JSONObject slideObj = array.getJSONObject(0);
        String status = slideObj.has("status") ? slideObj.getString("status") : "0";
        if (!status.equals("1"))
            return;
        JSONArray slider = slideObj.has("list") ? slideObj.getJSONArray("list") : new JSONArray();
        List<String> images = new ArrayList<>();

        for (int i = 0; i < slider.length(); i++) {
            JSONObject tmp = slider.getJSONObject(i);
            // Each item also gets an "image" key holding a copy of its imgurl.
            tmp.put("image", tmp.getString("imgurl"));
            images.add(tmp.getString("imgurl"));
        }
        banner1.setImages(images).setImageLoader(new GlideImageLoader()).setBannerStyle(BannerConfig.NOT_INDICATOR).start();
    }

    /**
     * Only the first element's list is read. Up to four items are shown, so with the page size of
     * five the fifth is never displayed, and slots beyond a shorter list keep whatever they showed
     * before.
     */
    private void setProductList(JSONArray array) throws JSONException {
        JSONObject data = array.getJSONObject(0);
        JSONArray arrayList = data.getJSONArray("list");

        for (int i = 0; i < arrayList.length(); i++) {
            if (i >= 4)
                break;
            JSONObject tmp = arrayList.getJSONObject(i);
            tv_product[i].setText(tmp.getString("pro_name"));
            String imagepath = tmp.getString("pro_imgurl");
            // An empty image path still sets the name but leaves the slot's image as it was.
            if (!imagepath.equals("")) {
                // Server-relative paths are made absolute, e.g. "/uploads/p.jpg" becomes the
                // picture base URL followed by "/uploads/p.jpg"; other paths are used as given.
                if (imagepath.startsWith("/uploads")) {
                    imagepath = Globals.getInstance().getIsmartPicTargetURLBase().concat(imagepath);
                }
                imageLoader.DisplayImage(imagepath, iv_product[i]);
            }
        }
    }

    protected void webapi_getSlider() {
        // Sends an empty parameter map; the reply is handled by setSlider(JSONArray) through
        // success.
        Api_pub api = new Api_pub(this);
        HashMap<String, String> para = new HashMap<>();
        String URL = globals.getTargetURLBase();
        api.getSlider(URL, para);
    }

    protected void webapi_getShopProductList(String shopid) {
        Api_pub api = new Api_pub(this);
        Map<String, String> para = new HashMap<>();
        // Asks for the first page of five items with pro_type "1" for the given shop.
        para.put("shop_sno", shopid);
        para.put("pro_type", "1");
        para.put("pageindex", "1");
        para.put("pagesize", "5");
        String URL = globals.getTargetURLBase();
        api.getShopProductList(URL, para);
    }

    /**
     * 左側menu按鈕關閉
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held Back is handled here: an open drawer is closed, otherwise
        // doBack runs, and returning true stops default handling; repeats and other keys fall
        // through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else
                doBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void doBack() {
        // Calls globals.exit with this activity's local class name before finishing.
        this.globals.exit(this.getLocalClassName());
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Closes an open drawer, otherwise defers to the default back behaviour, which does not
        // call globals.exit as doBack does.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 左側menu點擊事件
     *
     * @param modelNameId
     */
    @Override
    public void drawerCallback(int modelNameId) {
        // Selecting the module already shown does nothing. This activity closes only when
        // ModelUtil.drawerGoToActivity returns true; a JSON error is printed and nothing changes.
        JSONObject model = globals.getModelMap().get(modelNameId);
        try {
            String modelName = model.getString("modelName");

            if (modelName.equals(this.modelName))
                return;
            if (ModelUtil.drawerGoToActivity(this, modelName, model)) {
                this.globals.exit(this.getLocalClassName());
                this.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上方按鈕點擊事件
     */

    @Override
    public void topLeftClick() {
        // The left button finishes the activity for packages containing "HepingHospital"; every
        // other package opens the drawer.
        if (this.getPackageName().contains("HepingHospital")) {
            this.globals.exit(this.getLocalClassName());
            this.finish();
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void topRightClick2() {
        // Always opens the cart through ModelUtil.
        ModelUtil.goToActivity(this, "cart");
    }

    @Override
    public void topRightClick() {
        // Mirrors topLeftClick: for "HepingHospital" packages the right button opens the drawer,
        // otherwise it opens the cart.
        if (this.getPackageName().contains("HepingHospital")) {
            drawer.openDrawer(GravityCompat.START);
        } else
            ModelUtil.goToActivity(this, "cart");
    }

}
