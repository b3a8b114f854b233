/*
 * Shows a smart-agriculture home screen: a top bar, a side drawer menu, a search box, a grid of
 * module icons and three horizontally scrolling product rows, each filled from a shop request. On
 * creation it parses the "model" extra, sets the title and fires three shop requests; results
 * return through success, which sorts them by api name into list1, list2 or list3 and attaches a
 * MyAdapter to the matching row. Module icons, "more" buttons, the search box and drawer items all
 * route to other activities through goToActivity or ModelUtil. They share one 1000 ms debounce
 * timestamp, mLastClickTime. Tapping a product opens a detail screen with up to two random
 * products from the same row.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.smartagri;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.MallDetailActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.MallListActivity;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.model.recruitment.RecruitmentListActivity;
import tw.com.gartavan.app.scss19.iSmartapp.pub.DrawerCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.MenuList;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.MyImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class SmartAgriHomepageActivity extends AppCompatActivity implements
        ViewPagerInterface, DrawerCallback, Callback_WebApi, TopInterface {

    /**
     * Tag passed to Logs when a request fails.
     */
    private static final String TAG = "MallSubHomepageActivity";

    //Global
    private Globals globals;
    /**
     * Account record loaded from daoAccount in initail.
     */
    private AccountData accountData;
    /**
     * Drawer menu fragment; setMenu builds a fresh one on every call.
     */
    private MenuList menu;
    /**
     * Image loader used by every product row; doBack clears its cache before the screen closes.
     */
    private MyImageLoader imageLoader;
    /**
     * Drawer found in setFindViewById; topLeftClick opens it, so that method must run first.
     */
    private DrawerLayout drawer;
    /**
     * Time of the last accepted tap, shared by the search box, the three "more" buttons and the
     * module icons. A tap within 1000 ms of it is ignored on any of them, so a quick double tap
     * opens only one screen.
     */
    private long mLastClickTime = 0;

    //View
    private EditText searchEdit;
    /**
     * Holds the first three module icons; serviceLayout2 takes the rest.
     */
    private LinearLayout serviceLayout;
    private LinearLayout serviceLayout2;
    /**
     * The three "more" buttons pass 0, 1 and 2 to moreListener, which uses them as positions in
     * the module's "_main" list.
     */
    private TextView moreBtn1;
    private TextView moreBtn2;
    private TextView moreBtn3;
    /**
     * Product rows: gridView1 is a two-row horizontal grid, gridView2 and gridView3 are single
     * horizontal lines.
     */
    private RecyclerView gridView1;
    private RecyclerView gridView2;
    private RecyclerView gridView3;

    //Data
    private List<JSONObject> list1;
    /**
     * Products behind rows 1 to 3. Each stays null until its response arrives, and getOtherData
     * returns an empty array while it is null.
     */
    private List<JSONObject> list2;
    private List<JSONObject> list3;
    /**
     * Raw "modelName" extra; drawerCallback compares against it, and gridviewCallback forwards it.
     * The title comes from the parsed model instead.
     */
    private String modelName;
    /**
     * Parsed "model" extra; its "modelNameId" is the key prefix for the "_sub" and "_main" lists
     * read from Globals.
     */
    private JSONObject model;


    @Override
    public void success(JSONArray urlString, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + urlString);
        switch (apiName) {
            case "426":
            case "427":
            case "428":
                setProductList(urlString, apiName);
                break;
        }
    }

    @Override
    public void fail(JSONObject errors, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + errors);
        switch (apiName) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_agri_homepage2);

        // All setup happens in initail, so a recreated activity repeats the requests and rebuilds
        // every view.
        initail();
    }

    /**
     * Order matters: getDataFromIntent sets model, which setLayout reads. setFindViewById assigns
     * the views that setListener and setLayout use, so both must come after it.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        imageLoader = new MyImageLoader(this, (Globals.getInstance().getDeviceheight() / 5));

        getDataFromIntent();
        setMenu();
        setFindViewById();
        setListener();
        try {
            setLayout();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the two extras, sets the title, and starts one shop request for each of three shop
     * names. Each request uses the "shopId" of the first entry Globals lists under that name.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        String modelJson = intent.getStringExtra("model");
        try {
            // A missing or malformed "model" extra lands in the catch, which also skips setTop and
            // the shop requests.
            model = new JSONObject(modelJson);
            setTop(model.getString("modelName"));
            // Requests the product lists of the first registered shop under each of these three
            // names.
            webapi_shop(globals.getShop("苗栗青農").get(0).getString("shopId") );
            webapi_shop(globals.getShop("玉順紅棗").get(0).getString("shopId") );
            webapi_shop(globals.getShop("花卉雜糧").get(0).getString("shopId") );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when parsing failed, so the null case is visible in the log.
        System.out.println("modelName = " + modelName);
    }

    private void setListener() {
        // Returns false so the touch is not consumed and the field still focuses and opens the
        // keyboard.
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        moreBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreListener(0);
            }
        });

        moreBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreListener(1);
            }
        });

        moreBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreListener(2);
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // A second editor action within 1000 ms of an accepted tap is ignored.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                    return false;
                }
                // An empty query does nothing and does not reset the timer. Any non-empty query
                // resets it, even when the action below does not match.
                if(!searchEdit.getText().toString().equals("")) {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Accepts the search, next and done actions, and a hardware Enter key. The
                    // Enter check tests event for null first, because IME_NULL actions may arrive
                    // without an event.
                    if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                            || (actionId == EditorInfo.IME_ACTION_NEXT)
                            || (actionId == EditorInfo.IME_ACTION_DONE)
                            || ((actionId == EditorInfo.IME_NULL)
                            && (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                        // The search always opens MallListActivity under a fixed "實體店面" model
                        // built here, not the current module. The query text goes in "searchKey"
                        // and "searchable" is set to true.
                        Intent intent = new Intent(SmartAgriHomepageActivity.this, MallListActivity.class);
                        intent.putExtra("modelName", "實體店面");

                        JSONObject temp = new JSONObject();
                        try {
                            temp.put("index", 10);
                            temp.put("mapKey", "iSmart_main");
                            temp.put("modelName", "實體店面");
                            temp.put("modelNameId", "physicalMall");
                            temp.put("image", R.drawable.store_phisycal);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        intent.putExtra("model", temp.toString());
                        intent.putExtra("searchable", true);
                        intent.putExtra("searchKey", searchEdit.getText().toString());
                        startActivity(intent);
                    }
                }
                // Returning false lets the editor run its default handling after the search screen
                // is started.
                return false;
            }
        });

    }

    /**
     * Opens the module at position index in the list stored under "<modelNameId>_main". For
     * example, modelNameId "agri" and index 1 read the second entry of "agri_main". A JSON error
     * is printed and the tap is dropped, but the debounce time has already been updated.
     */
    private void moreListener(int index) {
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        try {
            String modelId = model.getString("modelNameId");
            System.out.println("modelId = " + modelId);
            // This local list hides the model field for the rest of the method.
            List<JSONObject> model = globals.getModel(modelId+"_main");
            System.out.println("homepage_main = " + model);
            JSONObject temp = model.get(index);
            String name = temp.getString("modelName");
            System.out.println("name = " + name);
            goToActivity(name, temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setFindViewById() {
        serviceLayout = findViewById(R.id.serviceLayout);
        serviceLayout2 = findViewById(R.id.serviceLayout2);
        searchEdit = findViewById(R.id.searchEdit2);

        moreBtn1 = findViewById(R.id.moreBtn1);
        moreBtn2 = findViewById(R.id.moreBtn2);
        moreBtn3 = findViewById(R.id.moreBtn3);

        gridView1 = findViewById(R.id.gridView1);
        gridView2 = findViewById(R.id.gridView2);
        gridView3 = findViewById(R.id.gridView3);


        // Each row needs its own layout manager, because a RecyclerView will not accept one that
        // is already attached elsewhere; that is why new instances are made for rows 2 and 3.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        gridView1.setLayoutManager(gridLayoutManager);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        gridView2.setLayoutManager(linearLayoutManager);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        gridView3.setLayoutManager(linearLayoutManager);

        // 左邊選單
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setStatusBarBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * The first call adds the top bar. Later calls replace it and push the old one onto the back
     * stack, so Back first restores the earlier title before leaving the screen.
     */
    public void setTop(String title) {
        FragmentManager fMgr = getSupportFragmentManager();
        FragmentTransaction transaction = fMgr.beginTransaction();
        Fragment top = fMgr.findFragmentById(R.id.modeltopLayout);
        if (top == null) {
            transaction
                    .add(R.id.modeltopLayout,
                            TopFragment.newInstance(title, 2),
                            TopFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltopLayout,
                    TopFragment.newInstance(title, 2),
                    TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    /**
     * Uses the framework fragment manager, not the support one used by setTop. Both branches
     * create a new MenuList, so a menu left over from a restore is replaced, not reused.
     */
    private void setMenu() {
        android.app.FragmentManager fMgr = getFragmentManager();
        android.app.FragmentTransaction transaction = fMgr.beginTransaction();
        android.app.Fragment menulist = fMgr.findFragmentById(R.id.menulist);
        if (menulist == null) {
            menu = new MenuList(this);
            transaction.add(R.id.menulist, menu);
            transaction.commit();
        } else {
            menu = new MenuList(this);
            transaction.replace(R.id.menulist, menu);
            transaction.commit();
        }
    }

    private void setLayout() throws JSONException {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Width 0 with weight 1 splits each icon row equally among its children, for example three
        // icons take a third each. The same params object is shared by every icon.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

        String modelId = model.getString("modelNameId");
        // Entries come from Globals under "<modelNameId>_sub"; each needs a "modelName" and an
        // integer drawable id in "image". An entry missing either is printed and skipped.
        List<JSONObject> list = globals.getModel(modelId + "_sub");
        for(int i = 0; i< list.size(); i++) {
            final JSONObject temp = list.get(i);
            try {
                final String modelName = temp.getString("modelName");
                final int res = temp.getInt("image");
                ImageView imageView = (ImageView) inflater.inflate(R.layout.activity_homepage_item, null);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        goToActivity(modelName, temp);
                    }
                });
                imageView.setImageResource(res);
                imageView.setLayoutParams(lp);
                // Positions 0 to 2 fill the first row and position 3 onward goes to the second.
                // Six entries give two rows of three, and four give rows of three and one.
                if(i > 2) {
                    serviceLayout2.addView(imageView);
                }else {
                    serviceLayout.addView(imageView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts with MallListActivity as the target and switches class for the named modules. The
     * four shop and restaurant names keep the mall list. Any name not listed returns without
     * starting anything, so an unknown module tap is ignored without notice.
     */
    private void goToActivity(String modelName, JSONObject temp) {
        Intent mIntent = new Intent(this, MallListActivity.class);
        switch(modelName) {
            case "產銷履歷":
                mIntent.setClass(this, SmartAgriProductRecordActivity.class);
                break;
            case "苗栗青農":
            case "玉順紅棗":
            case "花卉雜糧":
            case "溯源餐廳":
                break;
            case "人才招募":
                mIntent.setClass(this, RecruitmentListActivity.class);
                // The recruitment list gets the extra "pingtai_type" set to "A".
                mIntent.putExtra("pingtai_type", "A");
                break;
            case "農業新聞":
                mIntent.setClass(this, SmartAgriNewsListActivity.class);
                break;
            case "文創故事":
                mIntent.setClass(this, SmartAgriStoryActivity.class);
                break;
            case "農業醫院":
                mIntent.setClass(this, SmartAgriHospitalActivity.class);
                break;
            default:
                return;
        }
        // Every target receives the chosen module's name and its full JSON entry.
        mIntent.putExtra("modelName", modelName);
        mIntent.putExtra("model", temp.toString());
        startActivity(mIntent);
    }

    //Data Process
    private void setProductList(JSONArray urlString, String apiName) throws JSONException {

        // The three cases differ only in their target list, row and adapter tag. Each reads
        // "products" from the first object in the response and replaces the row's list outright.
        // The tag "1", "2" or "3" lets getOtherData find the same list again later.
        switch (apiName) {
            case "426":
                list1 = new ArrayList<>();
                JSONArray array = urlString.getJSONObject(0).getJSONArray("products");
                for(int i = 0; i < array.length(); i++) {
                    list1.add(array.getJSONObject(i));
                }
                MyAdapter adapter = new MyAdapter(this, list1, "1");
                gridView1.setAdapter(adapter);
                break;
            case "427":
                list2 = new ArrayList<>();
                JSONArray array2 = urlString.getJSONObject(0).getJSONArray("products");
                for(int i = 0; i < array2.length(); i++) {
                    list2.add(array2.getJSONObject(i));
                }
                MyAdapter adapter2 = new MyAdapter(this, list2, "2");
                gridView2.setAdapter(adapter2);
                break;
            case "428":
                list3 = new ArrayList<>();
                JSONArray array3 = urlString.getJSONObject(0).getJSONArray("products");
                for(int i = 0; i < array3.length(); i++) {
                    list3.add(array3.getJSONObject(i));
                }
                MyAdapter adapter3 = new MyAdapter(this, list3, "3");
                gridView3.setAdapter(adapter3);
                break;
        }

    }

    //Api
    protected void webapi_shop(String shopid) {
        // Asks for page 1 of one shop's products; the answer or error comes back through success
        // or fail with an api name.
        Api_pub webApi = new Api_pub(this);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("shopidx", shopid);
        parameters.put("page", "1");
        // The shop id is passed both as the first argument and as the "shopidx" parameter.
        webApi.shop(shopid, globals.getFixedTargetURLBase(), parameters);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press is handled here; auto-repeats fall through to the default.
        // Back closes an open drawer first, otherwise doBack clears the image cache and ends the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                doBack();
            }
            // Returning true keeps the default handling from also finishing the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Also called by drawerCallback after a drawer item opens another screen, so this screen
     * always leaves through this path.
     */
    public void doBack() {
        imageLoader.clearCache();
        // Passes this activity's local class name to Globals, which registered it in initail.
        globals.exit(this.getLocalClassName());
        finish();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void picClick(int i) {
        System.out.println("picClick i = " + i);
    }

    @Override
    public void drawerCallback(int id) {
        JSONObject temp = globals.getModelMap().get(id);
        try {
            String modelName = temp.getString("modelName");
            if (modelName.equals(this.modelName)) {
                return;
            }
            if (ModelUtil.drawerGoToActivity(this, modelName, temp)) {
                doBack();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void topLeftClick() {
        drawer.openDrawer(GravityCompat.START);
    }

    @Override
    public void topRightClick() {
        // The top bar's right button opens the "cart" screen through ModelUtil.
        ModelUtil.goToActivity(this, "cart");
    }

    @Override
    public void topRightClick2() {

    }

    /**
     * Binds one product row. The list it holds is the activity's list1, list2 or list3 itself, and
     * index is the tag that tells gridviewCallback which of them a tapped item came from.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private LayoutInflater mInflater;
        private List<JSONObject> list;
        private final int widthOfItem;
        private String index;


        MyAdapter(Context context, List<JSONObject> list, String index){
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.list = list;
            this.index = index;
            // Set once from the device height; onBindViewHolder sizes thumbnails from globals
            // directly.
            this.widthOfItem = Globals.getInstance().getDeviceheight()/6;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_smart_agri_homepage_item,parent,false);
            return new ViewHolder(view);
        }

        /**
         * Clears and refills the held list in place, so the activity field behind this row changes
         * with it.
         */
        public void updateData(List<JSONObject> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder mHolder = (ViewHolder) holder;
            try {
                JSONObject temp = list.get(position);
                String titleText = "";
                String imgText = "";
                String priceText = "";
                if(temp.has("productName")) {
                    titleText = temp.getString("productName");
                }
                if(temp.has("productImage1")) {
                    imgText = temp.getString("productImage1");
                }
                int price = 0;
                if(temp.has("marketPrice")) {
                    price = temp.getInt("marketPrice");
                }
                // For example, a marketPrice of 120 is shown as "$ 120 元".
                priceText = String.format("$ %d 元", price);
                mHolder.titleText.setText(titleText);
                mHolder.priceText.setText(priceText);
                if(!imgText.equals("")) {
                    //IMG
                    String picurl = imgText;
                    // Paths starting with "/uploads" get the picture base URL from Globals
                    // prepended, for example "/uploads/a.jpg" becomes that base followed by
                    // "/uploads/a.jpg". Other values are loaded as given.
                    if (picurl.startsWith("/uploads")) {
                        picurl = Globals.getInstance().getIsmartPicTargetURLBase() + picurl;
                    }
                    imageLoader.DisplayImage(picurl, mHolder.pic);
                } else {
                    mHolder.pic.setImageResource(R.drawable.icon_default);
                }

                // Square thumbnail of one seventh of the device height, for example 1920 gives
                // 274. It is set for every row so recycled views keep the same size.
                mHolder.pic.getLayoutParams().height = globals.getDeviceheight() / 7;
                mHolder.pic.getLayoutParams().width = globals.getDeviceheight() / 7;

                // A new listener is set on each bind, so a recycled view opens the product now
                // bound to it, not an earlier one.
                mHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gridviewCallback(temp,index);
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


        class ViewHolder extends RecyclerView.ViewHolder{
            TextView titleText;
            TextView priceText;
            ImageView pic;
            LinearLayout layout;
            ViewHolder(View itemView){
                super(itemView);
                titleText = itemView.findViewById(R.id.titleText);
                priceText = itemView.findViewById(R.id.priceText);
                pic = itemView.findViewById(R.id.pic);
                layout = itemView.findViewById(R.id.tabLayout);
            }
        }
    }

    /**
     * Opens the product detail with this screen's modelName and model, the tapped product, and up
     * to two other products from the same row under "otherData".
     */
    public void gridviewCallback(JSONObject temp, String index) {
        Intent intent = new Intent(this, MallDetailActivity.class);
        intent.putExtra("modelName", modelName);
        intent.putExtra("model", model.toString());
        intent.putExtra("data", temp.toString());
        JSONArray otherData = getOtherData(index);
        intent.putExtra( "otherData", otherData.toString() );
        startActivity(intent);
    }

    /**
     * Maps the row tag to its list; an unknown tag or a row that has not loaded yet gives an empty
     * array.
     */
    private JSONArray getOtherData(String index) {
        List<JSONObject> temp = null;
        switch (index) {
            case "1":
                temp = list1;
                break;
            case "2":
                temp = list2;
                break;
            case "3":
                temp = list3;
                break;
        }
        if(temp == null) {
            return new JSONArray();
        }

        int size = temp.size();
        JSONArray out = new JSONArray();
        //兩個亂數
        Random r = new Random();
        // Each pick is a uniform index from 0 to size - 1; for example, with 5 products each lies
        // in 0..4.
        int max = size - 1;
        int min = 0;
        int today1 = r.nextInt((max - min) + 1) + min;
        int today2 = r.nextInt((max - min) + 1) + min;
        // A single-product row adds just one entry; larger rows add two.
        if(size > 0) {
            out.put(temp.get(today1));
        }
        if(size > 1) {
            out.put(temp.get(today2));
        }
        return out;
    }

}
