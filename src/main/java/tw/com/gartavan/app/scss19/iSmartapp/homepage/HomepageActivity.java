/*
 * Builds the home screen and routes the user from it to the other modules. On creation it
 * registers with the Globals singleton and loads the stored account. It then finds its views,
 * places a TopFragment header and a MenuList drawer fragment, and fills two rows of image tiles
 * from the Globals model lists. Last, it requests the marquee text and slider images. Replies come
 * back through success, which routes by API name to setMarQuee or setSlider, while fail only logs.
 * Tile taps and drawer picks both end in ModelUtil.drawerGoToActivity with the matching JSON model
 * entry.
 */
package tw.com.gartavan.app.scss19.iSmartapp.homepage;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.GlideImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class HomepageActivity extends AppCompatActivity implements
        ViewPagerInterface, DrawerCallback, Callback_WebApi, TopInterface {
    private static final String TAG = "HomepageActivity";
    private AccountData accountData;
    private Globals globals;
    private ImageView logoIcon;
    private DrawerLayout drawer;
    private MenuList menu;
    private LinearLayout memberLayout;
    private LinearLayout mallLayout;
    private Banner banner;
    private TextView marqueeText;

    @Override
    public void success(JSONArray object, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + object);
        switch (ApiName) {
            case "getSlider":
                setSlider(object);
                break;
            case "getMarquee":
                setMarQuee(object);
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(JSONObject object, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + object);
        switch (ApiName) {
            default:
                break;
        }
    }

    /**
     * Elapsed-realtime milliseconds of the last accepted tile tap. Both tile rows share it, so any
     * two taps less than one second apart are dropped, even on different tiles.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        initail();
    }

    /**
     * The order matters: globals must be set before setLayout and the web API calls, which read
     * its models and base URL. The views must be found before setLayout and the replies fill them.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(HomepageActivity.this).getAccount();
        setFindViewById();
        setListener();
        setTop();
        setMenu();
        setLayout();
        webapi_getMarquee();
        webapi_getSlider();
    }

    private void setFindViewById() {
        logoIcon = findViewById(R.id.logoIcon);
        marqueeText = findViewById(R.id.marqueeText);
        memberLayout = findViewById(R.id.memberLayout);
        mallLayout = findViewById(R.id.mallLayout);
        banner = findViewById(R.id.banner);

        drawer = findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#ea4c88"));
    }

    private void setListener() {
    }

    /**
     * With an empty container the header is simply added. Otherwise it is replaced and the swap is
     * put on the back stack, so Back brings the previous header back. The header gets an empty
     * title and 1 as its second argument.
     */
    public void setTop() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance("", 1);
        if (fragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Uses the platform android.app fragment manager, not the support one that holds the header.
     * In both branches a new MenuList is built with this activity and put into the menulist
     * container.
     */
    private void setMenu() {
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        android.app.Fragment fragment = fragmentManager.findFragmentById(R.id.menulist);
        if (fragment == null) {
            menu = new MenuList(this);
            fragmentTransaction.add(R.id.menulist, menu);
            fragmentTransaction.commit();
        } else {
            menu = new MenuList(this);
            fragmentTransaction.replace(R.id.menulist, menu);
            fragmentTransaction.commit();
        }
    }

    private void setLayout() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Zero width with weight 1 splits each row evenly among its tiles; for example, three
        // tiles each take a third of the row width.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        // Each entry needs a "modelName" string and an int "image" drawable resource id. An entry
        // missing either throws JSONException, which the catch below logs, so only that tile is
        // skipped.
        List<JSONObject> list = globals.getModel("homepage_main");
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = list.get(i);
            try {
                String modelname = object.getString("modelName");
                int image = object.getInt("image");
                // The view is inflated without a parent, so the root's XML layout params are not
                // applied; that is why param is set on it explicitly below.
                ImageView addView = (ImageView) inflater.inflate(R.layout.activity_homepage_item, null);
                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: a tap at 5000 ms is accepted; a tap at 5600 ms gives 600 < 1000
                        // and is ignored; a tap at 6100 ms gives 1100 and opens the module.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime(); //獲取開機到現在的毫秒數
                        ModelUtil.drawerGoToActivity(HomepageActivity.this, modelname, object);
                    }
                });
                addView.setImageResource(image);
                addView.setLayoutParams(param);
                mallLayout.addView(addView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The same tile building as above, but the "homepage_sub" models fill memberLayout instead
        // of mallLayout.
        List<JSONObject> list2 = globals.getModel("homepage_sub");
        for (int i = 0; i < list2.size(); i++) {
            JSONObject object = list2.get(i);
            try {
                String modelname = object.getString("modelName");
                int image = object.getInt("image");
                ImageView addView = (ImageView) inflater.inflate(R.layout.activity_homepage_item, null);
                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime(); //獲取開機到現在的毫秒數
                        ModelUtil.drawerGoToActivity(HomepageActivity.this, modelname, object);
                    }
                });
                addView.setImageResource(image);
                addView.setLayoutParams(param);
                memberLayout.addView(addView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first array element is read. A missing "status" counts as "0" and leaves the text
     * as it was, and a missing "marquee" sets empty text. Selecting the TextView is what lets an
     * Android marquee start scrolling.
     */
    private void setMarQuee(JSONArray array) throws JSONException {
        if (array.length() < 1) {
            return;
        }
        JSONObject object = array.getJSONObject(0);
        String resStatus = (object.has("status") ? object.getString("status") : "0");
        if (resStatus.equals("1")) {
            String resulttext =
                    (object.has("marquee") ? object.getString("marquee") : "");
            marqueeText.setText(resulttext);
            marqueeText.setSelected(true);
        }
    }

    /**
     * Reads the "list" array of the first element when its status is "1". Every entry must have
     * "imgurl", or a JSONException leaves through success. Each URL is also copied under "image"
     * in its entry. An empty or missing list starts the banner with no images.
     */
    private void setSlider(JSONArray array) throws JSONException {
        if (array.length() < 1) {
            return;
        }
        List bannerList = new ArrayList<String>();
        JSONObject object = array.getJSONObject(0);
        String resStatus = object.has("status") ? object.getString("status") : "0";
        if (resStatus.equals("1")) {
            JSONArray jsonArray = (object.has("list") ? object.getJSONArray("list") : new JSONArray());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                data.put("image", data.getString("imgurl"));
                bannerList.add(data.getString("imgurl"));
            }
            System.out.println("list = " + jsonArray);
            // GlideImageLoader loads each URL string into the banner, and start() begins showing
            // the slides.
            banner.setImages(bannerList).setImageLoader(new GlideImageLoader()).setBannerStyle(0).start();
        }
    }

    /**
     * Sends an empty parameter map to the base URL from Globals; success handles the reply under
     * the name "getMarquee".
     */
    protected void webapi_getMarquee() {
        Api_pub api_pub = new Api_pub(HomepageActivity.this);
        HashMap<String, String> map = new HashMap<>();
        api_pub.getMarquee(globals.getTargetURLBase(), map);
    }

    /**
     * Same request pattern as the marquee; success handles the reply under the name "getSlider".
     */
    protected void webapi_getSlider() {
        Api_pub api_pub = new Api_pub(HomepageActivity.this);
        HashMap<String, String> map = new HashMap<>();
        api_pub.getSlider(globals.getTargetURLBase(), map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event is handled (repeat count 0), so holding the key does not
        // repeat the action. Returning true keeps the event from super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                doBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static, so it is shared by every instance of this activity. The first Back press sets it,
     * and the timer task two seconds later or onDestroy clears it.
     */
    private static Boolean isQuit = false;
    private Timer timer = new Timer();

    /**
     * Example: Back at time t shows the toast and sets the flag; Back again at t + 1.5 s finishes
     * the activity and calls globals.exit. A press after t + 2 s starts over, because the timer
     * task has cleared the flag on the Timer's own thread.
     */
    public void doBack() {
        if (isQuit == false) {
            isQuit = true;
            Toast.makeText(getBaseContext(), "再按一次返回鍵退出程式", Toast.LENGTH_SHORT).show();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    isQuit = false;
                }
            };
            timer.schedule(task, 2000);
        } else {
            finish();
            globals.exit();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes an open drawer first; otherwise it falls back to the default Back handling.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer discards a pending reset task. Clearing the static flag means the
        // next instance starts without a half-finished exit.
        timer.cancel();
        isQuit = false;
        super.onDestroy();
    }

    @Override
    public void picClick(int i) {
        System.out.println("i = " + i);
    }

    @Override
    public void drawerCallback(int num) {
        // num is used as a key into the Globals model map. An entry without "modelName" throws
        // JSONException, which is caught and logged, and no screen opens.
        JSONObject object = globals.getModelMap().get(num);
        try {
            ModelUtil.drawerGoToActivity(this, object.getString("modelName"), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void topLeftClick() {
        // The header's left button opens the navigation drawer from the start edge.
        drawer.openDrawer(GravityCompat.START);
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }
}
