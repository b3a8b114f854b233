/*
 * Shows a two-column grid of shops or products for one mall model, with category tabs, keyword
 * search and a nine-button pager. onCreate reads the launching intent, binds views and listeners,
 * then starts one web API request chosen from modelName and modelId. Every reply comes back
 * through success(), which dispatches on the API name to build tabs, fill the grid or open region
 * pickers. Tab picks and page clicks send new requests through selectTab() and the product-list
 * calls, which share page, pageMax, selectTab and categoryIdx. Tapping a grid item opens
 * MallDetailActivity with that item and up to two random picks from the same list.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.mall;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.SpacesItemDecoration;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

/**
 * Each Api_pub is built with this activity, so it receives the replies of every request it starts;
 * it also handles clicks from the top bar, the tab strip and the grid items.
 */
public class MallListActivity extends AppCompatActivity
        implements Callback_WebApi,TopInterface,TabInterface, GridviewCallback {

    private static final String TAG= MallListActivity.class.getSimpleName();
    /**
     * Copy of the intent's modelName; put back into modelName when the search box is emptied.
     */
    private String premodelName;

    /**
     * Parsed from the "model" extra; stays null when that extra is empty. Supplies modelNameId and
     * is passed on to the detail screen.
     */
    private JSONObject model;
    /**
     * modelNameId from model, or "" when model is null, so the equals calls in initail, setTab and
     * selectTab never run on null. Chooses which branch those methods take.
     */
    private String modelId;
    private String modelName;

    /**
     * Items currently shown in the grid. Each shop or product reply replaces it with a new list,
     * and gridviewCallback and getOtherData index into it, so positions match the adapter built
     * from it.
     */
    private List<JSONObject> list;
    private MallRecyclerViewAdapter recyclerViewAdapter;
    private RecyclerView recyclerView;

    private EditText searchEdit;
    private TextView tv_left_arrow;
    private TextView tv_page_1;
    private TextView tv_page_2;
    private TextView tv_page_3;
    private TextView tv_page_4;
    private TextView tv_page_5;
    private TextView tv_page_6;
    private TextView tv_page_7;
    private TextView tv_page_8;
    private TextView tv_page_9;
    private TextView tv_right_arrow;
    private LinearLayout ll_page;
    private LinearLayout ll_no_list;

    /**
     * shop_sno sent with every product request; the agri branch of initail overwrites it with the
     * first shop's shopId.
     */
    private String shopid = "2116";    //商店號碼
    private String searchKey = "";
    /**
     * Starting shi_sno for the 溯源餐廳 district request; replaced when a city is chosen in setShi.
     */
    private String shi_sno = "16";
    /**
     * area_id sent by webapi_getShopListArgi; set from the chosen tab in selectTab's agri_sub0
     * branch.
     */
    private String qu_sno = "0";


    private AccountData accountData;
    private Globals globals;
    private LinearLayout memberLayout;
    private LinearLayout mallLayout;
    /**
     * True only when the intent carries searchable=true; initail then skips the full shop list
     * because the preset search text has already sent a request.
     */
    private boolean searchable;
    /**
     * Tab data for 實體店面 in tab order, including the added first entry with type1_sno "0";
     * selectTab reads element i for tab i.
     */
    private List<JSONObject> libList_physicalMall;
    /**
     * Shared by all page buttons, both arrows and the region dialogs, so an accepted tap on any of
     * them blocks the others for 1000 ms.
     */
    private long mLastClickTime = 0;   //紀錄最後一次點擊時間
    private TabFragment tabFragment;
    /**
     * type_sno of each tab, filled only by the last branch of setTab; selectTab and the page
     * buttons index it with the tab position.
     */
    private String [] categoryIdx;
    /**
     * -1 until a category tab is chosen through selectTab's last branch; while it is -1, page
     * clicks request the shop's whole product list instead of one category.
     */
    private int selectTab = -1;
    /**
     * Shops read from globals for this model, or the custom types of a shop once GetShopCustomType
     * returns; the wiseHealth_sub1 branch of selectTab reads idx from it.
     */
    private List<JSONObject> libList_iSmart;
    /**
     * Districts from the last getQu reply; selectTab's agri_sub0 branch reads qu_sno from it.
     */
    private List<JSONObject> quList;
    /**
     * Replaced in getDataFromIntent, with "online" when the extra is absent; topRightClick
     * compares it with "shop" to pick a cart, and it is passed to the detail screen.
     */
    private String type = "shop";

    /**
     * 1-based page sent as pageindex; the arrows and number buttons change it before
     * re-requesting.
     */
    private int page = 1;
    /**
     * Page count derived from rowItem in setProductList; the right arrow stops at it.
     */
    private int pageMax = 1;
    /**
     * Items per page, sent as pagesize and used to compute pageMax.
     */
    private int pageCount = 20;

    @Override
    public void success(JSONArray para, String ApiName) throws JSONException {
        System.out.println("ApiName = "+ApiName+" para = "+para);
        switch (ApiName){
            case "getShopBigClass":
                // An empty reply leaves the existing tabs and libList_physicalMall unchanged.
                if (para.length() > 0) {
                    JSONObject body= para.getJSONObject(0);
                    JSONArray libList = body.getJSONArray("list");
                    List<JSONObject> list = new ArrayList<>();
                    // Adds a "全部" entry with type1_sno "0" in front, so tab 0 means all shops;
                    // selectTab turns "0" into webapi_getShopList. Example: 3 classes from the
                    // server give 4 tabs.
                    list.add(new JSONObject(){{
                        put("type1_name", "全部");
                        put("type1_sno", "0");
                    }});
                    for (int i = 0; i < libList.length(); i++) {
                        JSONObject lib = libList.getJSONObject(i);
                        list.add(lib);
                    }
                    setTab(list);
                    // Stored so a later tab click can map its index back to a type1_sno.
                    libList_physicalMall = list;
                }
                break;
            // All five shop-list replies, including the keyword search, go through setShopList,
            // which leaves the pager and the empty-list view as they are.
            case "getShopList":
            case "getShopList2":
            case "getShopListSearch":
            case "getShopListArgi":
            case "GetProductList":
                setShopList(para);
                break;
            // With status "1" and a non-empty type list, the types become tabs and tab 0 is
            // selected, which requests that type's products. In every other case the whole shop's
            // product list is requested instead and selectTab stays as it was.
            case "GetShopCustomType":{
                if (para.length() > 0) {
                    JSONObject body= para.getJSONObject(0);
                    String status = body.getString("status");
                    if (status.equalsIgnoreCase("1")) {
                        JSONArray libList = body.getJSONArray("list");
                        List<JSONObject> list = new ArrayList<>();
                        if (libList.length() > 0) {
                            for (int i = 0; i < libList.length(); i++) {
                                JSONObject lib = libList.getJSONObject(i);
                                list.add(lib);
                            }
                            setTab(list);
                            // Assigned before selectTab(0) because the wiseHealth_sub1 branch of
                            // selectTab reads idx from this list.
                            libList_iSmart = list;
                            selectTab(0);
                        } else {
                            webapi_getShopProductList();
                        }
                    } else {
                        webapi_getShopProductList();
                    }
                }
            }
            break;
            // These replies carry rowItem, so setProductList also recomputes the pager.
            case "shop":
            case "productcategory":
            case "GetShopProductList":
            case "GetShopTypeProductList":
                setProductList(para);
                break;

            // Region chain started from topRightClick: a province picker requests cities, a city
            // picker requests districts, and the districts become tabs.
            case "getSheng":
                setSheng(para);
                break;
            case "getShi":
                setShi(para);
                break;
            case "getQu":
                setQu(para);
                break;
        }
    }

    @Override
    public void fail(JSONObject para, String ApiName) {
        Logs.e(TAG, "ApiName = "+ApiName+" para = "+para);
        switch (ApiName){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; it is set
        // before the content view is inflated.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_mall_list);
        // A JSONException from initail is printed only; the activity stays open with whatever had
        // been set up.
        try {
            initail();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the intent is read before views and listeners because setTop needs modelName,
     * and setListener may set the preset search text, which fires a search using accountData
     * loaded just above.
     */
    private void initail() throws JSONException {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        getDataFromIntent();
        setFindViewById();
        setListener();
        // Set only after setListener, but before any reply is handled here, since setTab and
        // selectTab compare it.
        modelId = model != null ? model.getString("modelNameId") : "";
        // 實體店面 loads shop classes as tabs, and also the full shop list unless a preset search
        // already ran.
        if (modelName.equals("實體店面")) {
            webapi_getShopBigClass();
            if (!searchable) {
                webapi_getShopList();
            }
        } else if ("溯源餐廳".equals(modelName)) {
            // 溯源餐廳 starts with districts of the default shi_sno; setQu then turns them into tabs.
            webapi_getQu(shi_sno);
        } else {
            // Other models start from the shops globals holds under modelName; wiseHealth_sub1
            // then reads them again under modelId.
            libList_iSmart = globals.getShop(modelName);
            if (modelId.equals("wiseHealth_sub1")) {
                libList_iSmart = globals.getShop(modelId);
                // With no shop registered nothing is requested and the grid stays empty.
                if (libList_iSmart.size() < 1) return;
                JSONObject shop = libList_iSmart.get(0);
                String shopId = shop.getString("shopId");
                webapi_getShopCustomType(shopId);
            } else if (modelId.startsWith("agri")) {
                if (libList_iSmart.size() < 1) return;
                JSONObject shop = libList_iSmart.get(0);
                String shopId = shop.getString("shopId");
                // The first shop's id becomes shopid, so later page requests target that shop. No
                // tabs are built, so selectTab stays -1 and paging uses the whole product list.
                shopid = shopId;
                webapi_getShopProductList();
            } else {
                // Any other model asks for the custom types of the default shopid; the reply
                // decides between type tabs and a plain product list.
                webapi_getShopCustomType(shopid);
            }
        }
    }

    /**
     * modelName is set before setTop runs because setTop reads the field to choose the top-bar
     * style.
     */
    private void getDataFromIntent() {
        Intent it = getIntent();
        modelName = it.getStringExtra("modelName");
        premodelName = modelName;
        String jsonString = it.getStringExtra("model");
        // An empty "model" extra means no model object: the title then comes from modelName and
        // model stays null.
        if (jsonString.length() > 0) {
            try {
                model = new JSONObject(jsonString);
                // With a model object, the title comes from its own modelName rather than the
                // separate extra.
                setTop(model.getString("modelName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            setTop(modelName);
        }

        System.out.println("modelName = "+modelName);
        // Both checks must pass, so a missing extra or false leaves search mode off.
        searchable = (it.hasExtra("searchable") && it.getBooleanExtra("searchable", false));
        if (searchable) {
            searchKey = it.hasExtra("searchKey")?it.getStringExtra("searchKey"):"";
        }
        // When the extra is absent the field's "shop" initializer is replaced by "online", which
        // sends topRightClick to cart_B.
        type = it.hasExtra("type")?it.getStringExtra("type"):"online";
    }

    private void setListener(){
        // Makes the box focusable on first touch; returning false lets the normal touch handling
        // (cursor, keyboard) still run.
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a search with the whole current text, so typing "ab" sends "a"
                // then "ab". Clearing the box restores the original modelName and reselects tab 0.
                if (searchEdit.getText().length() > 0) {
                    webapi_getProductList(searchEdit.getText().toString());
                } else {
                    modelName = premodelName;
                    selectTab(0);
                }
            }
        });

        // Setting the text fires afterTextChanged and so starts the first search; this is why
        // initail skips the full shop list when searchable.
        if (!searchKey.equals("")) {
            searchEdit.setText(searchKey);
        }
        tv_left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 1000 ms of the last accepted tap are dropped; mLastClickTime moves
                // only when a tap is accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Only moves while above page 1; the reply's setPageLayout shifts the number
                // window if page falls before its first button.
                if (page > 1) {
                    page--;
                    // A chosen category tab pages through that type; otherwise the shop's whole
                    // product list is paged.
                    if (selectTab >= 0) {
                        webapi_getShopTypeProductList(categoryIdx[selectTab]);
                    } else {
                        webapi_getShopProductList();
                    }
                }
            }
        });
        tv_right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // pageMax comes from the last product reply, so the arrow cannot pass the last
                // page.
                if (page < pageMax) {
                    page++;
                    if (selectTab >= 0) {
                        webapi_getShopTypeProductList(categoryIdx[selectTab]);
                    } else {
                        webapi_getShopProductList();
                    }
                }
            }
        });
        tv_page_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // The page number is read from the button's current text, which setPageLayout
                // rewrites as the window moves. Example: with the window at 5..13, the first
                // button requests page 5.
                String str = tv_page_1.getText().toString();
                page = Integer.parseInt(str);
                if (selectTab >= 0) {
                    webapi_getShopTypeProductList(categoryIdx[selectTab]);
                } else {
                    webapi_getShopProductList();
                }
            }
        });
        // Same handling as the first button; each of the nine buttons requests whatever number it
        // currently shows.
        tv_page_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                String str = tv_page_2.getText().toString();
                page = Integer.parseInt(str);
                if (selectTab >= 0) {
                    webapi_getShopTypeProductList(categoryIdx[selectTab]);
                } else {
                    webapi_getShopProductList();
                }
            }
        });
        tv_page_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                String str = tv_page_3.getText().toString();
                page = Integer.parseInt(str);
                if (selectTab >= 0) {
                    webapi_getShopTypeProductList(categoryIdx[selectTab]);
                } else {
                    webapi_getShopProductList();
                }
            }
        });
        tv_page_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                String str = tv_page_4.getText().toString();
                page = Integer.parseInt(str);
                if (selectTab >= 0) {
                    webapi_getShopTypeProductList(categoryIdx[selectTab]);
                } else {
                    webapi_getShopProductList();
                }
            }
        });
        tv_page_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                String str = tv_page_5.getText().toString();
                page = Integer.parseInt(str);
                if (selectTab >= 0) {
                    webapi_getShopTypeProductList(categoryIdx[selectTab]);
                } else {
                    webapi_getShopProductList();
                }
            }
        });
        tv_page_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                String str = tv_page_6.getText().toString();
                page = Integer.parseInt(str);
                if (selectTab >= 0) {
                    webapi_getShopTypeProductList(categoryIdx[selectTab]);
                } else {
                    webapi_getShopProductList();
                }
            }
        });
        tv_page_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                String str = tv_page_7.getText().toString();
                page = Integer.parseInt(str);
                if (selectTab >= 0) {
                    webapi_getShopTypeProductList(categoryIdx[selectTab]);
                } else {
                    webapi_getShopProductList();
                }
            }
        });
        tv_page_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                String str = tv_page_8.getText().toString();
                page = Integer.parseInt(str);
                if (selectTab >= 0) {
                    webapi_getShopTypeProductList(categoryIdx[selectTab]);
                } else {
                    webapi_getShopProductList();
                }
            }
        });
        // Last button of the window; setPageLayout compares page against its text to decide when
        // to slide the window forward.
        tv_page_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                String str = tv_page_9.getText().toString();
                page = Integer.parseInt(str);
                if (selectTab >= 0) {
                    webapi_getShopTypeProductList(categoryIdx[selectTab]);
                } else {
                    webapi_getShopProductList();
                }
            }
        });
    }

    /**
     * Binds every view used by the listeners and pager, so it must run before setListener.
     */
    private void setFindViewById() {
        memberLayout = findViewById(R.id.memberLayout);
        mallLayout = findViewById(R.id.mallLayout);
        searchEdit = findViewById(R.id.searchEdit);
        recyclerView = findViewById(R.id.recyclerView);
        ll_page = findViewById(R.id.ll_page);
        tv_left_arrow = findViewById(R.id.tv_left_arrow);
        tv_page_1 = findViewById(R.id.tv_page_1);
        tv_page_2 = findViewById(R.id.tv_page_2);
        tv_page_3 = findViewById(R.id.tv_page_3);
        tv_page_4 = findViewById(R.id.tv_page_4);
        tv_page_5 = findViewById(R.id.tv_page_5);
        tv_page_6 = findViewById(R.id.tv_page_6);
        tv_page_7 = findViewById(R.id.tv_page_7);
        tv_page_8 = findViewById(R.id.tv_page_8);
        tv_page_9 = findViewById(R.id.tv_page_9);
        tv_right_arrow = findViewById(R.id.tv_right_arrow);
        ll_no_list = findViewById(R.id.ll_no_list);

        // The empty-list placeholder starts hidden; only setProductList shows it.
        ll_no_list.setVisibility(View.GONE);

        // Starts with an empty list; the grid uses two columns and a spacing decoration from
        // R.dimen.margin_half.
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.margin_half);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
    }

    /**
     * Replaces list and the adapter on every reply. A status other than "1" yields an empty grid.
     * Assumes para has at least one element.
     */
    private void setShopList(JSONArray para) throws JSONException {
        list = new ArrayList<>();
        JSONObject body= para.getJSONObject(0);
        String status = body.getString("status");
        if (status.equalsIgnoreCase("1")) {
            JSONArray libList = body.getJSONArray("list");
            for (int i = 0; i < libList.length(); i++) {
                JSONObject itemList = libList.getJSONObject(i);
                list.add(itemList);
            }
        }
        // A new adapter is built with the current modelName rather than updating the old one.
        recyclerViewAdapter = new MallRecyclerViewAdapter(this, list, modelName);
        recyclerView.setAdapter(recyclerViewAdapter);
    }

    /**
     * Rebuilds list from the reply and derives pageMax from rowItem before showing the items or
     * the empty-list placeholder.
     */
    private void setProductList(JSONArray para) throws JSONException {
        list = new ArrayList<>();
        JSONObject body= para.getJSONObject(0);
        // pageMax is rowItem divided by pageCount, rounded up, with at least 1. Example with
        // pageCount 20: rowItem 45 gives 2 plus 1 for the remainder of 5, so 3; 40 gives 2; 5
        // gives 0 plus 1, so 1; 0 gives 1.
        int rowItem = body.getInt("rowItem");
        if (rowItem > 0) {
            pageMax = rowItem / pageCount;
        } else {
            pageMax = 1;
        }
        if (rowItem % pageCount > 0) {
            pageMax++;
        }
        // Needs only page and pageMax, so it can run before the items are copied.
        setPageLayout();
        JSONArray libList = body.getJSONArray("list");
        for (int i = 0; i < libList.length(); i++) {
            JSONObject itemList = libList.getJSONObject(i);
            list.add(itemList);
        }
        recyclerViewAdapter = new MallRecyclerViewAdapter(this, list, modelName);
        recyclerView.setAdapter(recyclerViewAdapter);
        // An empty page hides the grid and shows the placeholder view.
        if (list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_list.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty reply or a status other than "1" (a missing status counts as "0") shows an alert.
     * Otherwise province names fill a single-choice dialog in list order, so the chosen position
     * indexes the same JSONArray.
     */
    private void setSheng(JSONArray para) throws JSONException {
        if (para.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "資料取得失敗", null);
            return;
        }
        JSONObject body = para.getJSONObject(0);
        String status = body.has("status") ? body.getString("status") : "0";
        if (status.equals("1")) {
            JSONArray list = body.has("list") ? body.getJSONArray("list") : new JSONArray();
            String[] items = new String[list.length()];
            for (int i = 0; i < list.length(); i++) {
                JSONObject dataBody = list.getJSONObject(i);
                String sheng_name = dataBody.has("sheng_name") ? dataBody.getString("sheng_name") : "";
                items[i] = sheng_name;
            }

            // Picking a province requests its cities. The dialog is dismissed only after the
            // request is sent, so a JSON error leaves it open; the shared 1000 ms guard drops
            // quick repeat picks.
            MyAlertDialog.ShowSingleChoiseDialog(this, "請選擇省份", items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    try {
                        JSONObject listBody = list.getJSONObject(which);
                        String shengSno = listBody.has("sheng_sno") ? listBody.getString("sheng_sno") : "";
                        webapi_getShi(shengSno);
                        dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            String err_msg = body.has("err_msg") ? body.getString("err_msg") : "";
            MyAlertDialog.ShowConfirmDialog(this, "", err_msg, null);
        }
    }

    /**
     * Same shape as setSheng, one level down: city names fill the dialog and a pick requests that
     * city's districts.
     */
    private void setShi(JSONArray para) throws JSONException {
        if (para.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "資料取得失敗", null);
            return;
        }
        JSONObject body = para.getJSONObject(0);
        String status = body.has("status") ? body.getString("status") : "0";
        if (status.equals("1")) {
            JSONArray list = body.has("list") ? body.getJSONArray("list") : new JSONArray();
            String[] items = new String[list.length()];
            for (int i = 0; i < list.length(); i++) {
                JSONObject dataBody = list.getJSONObject(i);
                String shi_name = dataBody.has("shi_name") ? dataBody.getString("shi_name") : "";
                items[i] = shi_name;
            }
            MyAlertDialog.ShowSingleChoiseDialog(this, "請選擇縣市", items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    try {
                        JSONObject listBody = list.getJSONObject(which);
                        // Stored in the field before the request, so shi_sno always holds the last
                        // chosen city; a missing key sends "".
                        shi_sno = listBody.has("shi_sno") ? listBody.getString("shi_sno") : "";
                        webapi_getQu(shi_sno);
                        dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            String err_msg = body.has("err_msg") ? body.getString("err_msg") : "";
            MyAlertDialog.ShowConfirmDialog(this, "", err_msg, null);
        }
    }

    /**
     * Replaces quList with the reply's districts and turns them into tabs. A status other than "1"
     * shows the server's err_msg instead.
     */
    private void setQu(JSONArray para) throws JSONException {
        if (para.length() < 1) {
            MyAlertDialog.ShowConfirmDialog(this, "", "資料取得失敗", null);
            return;
        }
        JSONObject body = para.getJSONObject(0);
        String status = body.has("status") ? body.getString("status") : "0";
        if (status.equals("1")) {
            JSONArray list = body.has("list") ? body.getJSONArray("list") : new JSONArray();
            quList = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject dataBody = list.getJSONObject(i);
                quList.add(dataBody);
            }
            setTab(quList);
            // Guards selectTab(0), which would otherwise index an empty quList in the agri_sub0
            // branch.
            if (quList.size() > 0) {
                selectTab(0);
            }
        } else {
            String err_msg = body.has("err_msg") ? body.getString("err_msg") : "";
            MyAlertDialog.ShowConfirmDialog(this, "", err_msg, null);
        }
    }

    /**
     * The parameter is the title; the style number passed to TopFragment is chosen from the
     * modelName field. The first call adds the fragment; later calls replace it and push a
     * back-stack entry.
     */
    public void setTop(String modelName){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);

        TopFragment topFragment;

        // this.modelName is the field, which the parameter of the same name shadows.
        if (this.modelName.equals("實體店面")) {
            topFragment = TopFragment.newInstance(modelName, 6);
        } else if (this.modelName.equals("溯源餐廳")) {
            topFragment = TopFragment.newInstance(modelName, 12);
        } else {
            topFragment = TopFragment.newInstance(modelName, 3);
        }

        String packageName = getPackageName();
        // A package name containing this marker overrides any of the three choices above.
        if (packageName.contains("VGHTaichung")) {
            topFragment = TopFragment.newInstance(modelName, 23);
        }

        if (fragment == null){
            fragmentTransaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        }else{
            fragmentTransaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Tab titles come from a different key depending on the screen: name for wiseHealth_sub1,
     * qu_name for agri_sub0, type1_name for 實體店面, and type_name otherwise. An empty list gives one
     * "全部" tab.
     */
    public void setTab(List<JSONObject> libList) throws JSONException {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltabLayout);

        String [] tabItemTitles;

        // modelId is checked before modelName, so a model that matches both gets the modelId
        // titles.
        if (modelId.equals("wiseHealth_sub1")) {
            if (libList.size() > 0) {
                tabItemTitles = new String[libList.size()];
                for (int i = 0; i < libList.size(); i++) {
                    JSONObject body = libList.get(i);
                    String name = body.getString("name");
                    tabItemTitles[i] = name;
                }
            } else {
                tabItemTitles = new String[]{ "全部" };
            }
        } else if (modelId.equals("agri_sub0")) {
            if (libList.size() > 0) {
                tabItemTitles = new String[libList.size()];
                for (int i = 0; i < libList.size(); i++) {
                    JSONObject body = libList.get(i);
                    String name = body.getString("qu_name");
                    tabItemTitles[i] = name;
                }
            } else {
                tabItemTitles = new String[]{ "全部" };
            }
        } else if (modelName.equals("實體店面")) {
            if (libList.size() > 0) {
                tabItemTitles = new String[libList.size()];
                for (int i = 0; i < libList.size(); i++) {
                    JSONObject body = libList.get(i);
                    String type1_name = body.getString("type1_name");
                    tabItemTitles[i] = type1_name;
                }
            } else {
                tabItemTitles = new String[]{ "全部" };
            }
        } else {
            if (libList.size() > 0) {
                tabItemTitles = new String[libList.size()];
                // Only this branch fills categoryIdx, in the same order as the titles, so tab i
                // maps to categoryIdx[i]; an empty list leaves categoryIdx unchanged.
                categoryIdx = new String[libList.size()];
                for (int i = 0; i < libList.size(); i++) {
                    JSONObject body = libList.get(i);
                    String type_name = body.getString("type_name");
                    tabItemTitles[i] = type_name;
                    String type_sno = body.getString("type_sno");
                    categoryIdx[i] = type_sno;
                }
            } else {
                tabItemTitles = new String[]{ "全部" };
            }
        }

        // Caps the visible tabs at the count from globals. Example: 7 titles with 4 per view gives
        // 4; 2 titles give 2.
        int tabShowNum = globals.getTabItemCountPerView();     //Tab頁顯示數目
        int viewPagerItemCount = 0;
        if (tabItemTitles.length < tabShowNum) {
            viewPagerItemCount = tabItemTitles.length;
        } else {
            viewPagerItemCount = tabShowNum;
        }

        // The new strip opens with index 0 marked as selected.
        tabFragment = TabFragment.newInstance(tabItemTitles, 0, viewPagerItemCount);

        // The first call adds the fragment; later calls replace it and push a back-stack entry.
        if (fragment == null){
            fragmentTransaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            fragmentTransaction.commit();
        }else{
            fragmentTransaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }


    /**
     * Treats the nine buttons as a sliding window over page numbers. If page is past the last
     * button, the window ends at page; if it is before the first, the window starts at page;
     * otherwise the texts stay. Example: window 1..9 and page 10 gives 2..10.
     */
    private void setPageLayout() {
        // With a single page the whole pager is hidden and the buttons are left untouched.
        if (pageMax == 1) {
            ll_page.setVisibility(View.GONE);
        } else {
            ll_page.setVisibility(View.VISIBLE);
            String max = tv_page_9.getText().toString();
            String min = tv_page_1.getText().toString();
            int maxInt = Integer.parseInt(max);
            int minInt = Integer.parseInt(min);
            if (page > maxInt) {
                tv_page_1.setText(String.valueOf(page - 8));
                tv_page_2.setText(String.valueOf(page - 7));
                tv_page_3.setText(String.valueOf(page - 6));
                tv_page_4.setText(String.valueOf(page - 5));
                tv_page_5.setText(String.valueOf(page - 4));
                tv_page_6.setText(String.valueOf(page - 3));
                tv_page_7.setText(String.valueOf(page - 2));
                tv_page_8.setText(String.valueOf(page - 1));
                tv_page_9.setText(String.valueOf(page));
            } else if (page < minInt) {
                tv_page_1.setText(String.valueOf(page));
                tv_page_2.setText(String.valueOf(page + 1));
                tv_page_3.setText(String.valueOf(page + 2));
                tv_page_4.setText(String.valueOf(page + 3));
                tv_page_5.setText(String.valueOf(page + 4));
                tv_page_6.setText(String.valueOf(page + 5));
                tv_page_7.setText(String.valueOf(page + 6));
                tv_page_8.setText(String.valueOf(page + 7));
                tv_page_9.setText(String.valueOf(page + 8));
            }

            // All buttons are greyed, then the one whose number equals page is coloured; at most
            // one matches because the numbers are consecutive.
            tv_page_1.setTextColor(Color.LTGRAY);;
            tv_page_2.setTextColor(Color.LTGRAY);;
            tv_page_3.setTextColor(Color.LTGRAY);;
            tv_page_4.setTextColor(Color.LTGRAY);;
            tv_page_5.setTextColor(Color.LTGRAY);;
            tv_page_6.setTextColor(Color.LTGRAY);;
            tv_page_7.setTextColor(Color.LTGRAY);;
            tv_page_8.setTextColor(Color.LTGRAY);;
            tv_page_9.setTextColor(Color.LTGRAY);;

            if (page == Integer.parseInt(tv_page_1.getText().toString())) {
                tv_page_1.setTextColor(getResources().getColor(R.color.colorBlueBtn));
            } else if (page == Integer.parseInt(tv_page_2.getText().toString())) {
                tv_page_2.setTextColor(getResources().getColor(R.color.colorBlueBtn));
            } else if (page == Integer.parseInt(tv_page_3.getText().toString())) {
                tv_page_3.setTextColor(getResources().getColor(R.color.colorBlueBtn));
            } else if (page == Integer.parseInt(tv_page_4.getText().toString())) {
                tv_page_4.setTextColor(getResources().getColor(R.color.colorBlueBtn));
            } else if (page == Integer.parseInt(tv_page_5.getText().toString())) {
                tv_page_5.setTextColor(getResources().getColor(R.color.colorBlueBtn));
            } else if (page == Integer.parseInt(tv_page_6.getText().toString())) {
                tv_page_6.setTextColor(getResources().getColor(R.color.colorBlueBtn));
            } else if (page == Integer.parseInt(tv_page_7.getText().toString())) {
                tv_page_7.setTextColor(getResources().getColor(R.color.colorBlueBtn));
            } else if (page == Integer.parseInt(tv_page_8.getText().toString())) {
                tv_page_8.setTextColor(getResources().getColor(R.color.colorBlueBtn));
            } else if (page == Integer.parseInt(tv_page_9.getText().toString())) {
                tv_page_9.setTextColor(getResources().getColor(R.color.colorBlueBtn));
            }

            // Buttons numbered above pageMax are hidden. Example: window 1..9 with pageMax 3 hides
            // 4..9. This method only hides buttons; resetPageLayout makes them visible again.
            if (pageMax < Integer.parseInt(tv_page_3.getText().toString())) {
                tv_page_3.setVisibility(View.GONE);
            }
            if (pageMax < Integer.parseInt(tv_page_4.getText().toString())) {
                tv_page_4.setVisibility(View.GONE);
            }
            if (pageMax < Integer.parseInt(tv_page_5.getText().toString())) {
                tv_page_5.setVisibility(View.GONE);
            }
            if (pageMax < Integer.parseInt(tv_page_6.getText().toString())) {
                tv_page_6.setVisibility(View.GONE);
            }
            if (pageMax < Integer.parseInt(tv_page_7.getText().toString())) {
                tv_page_7.setVisibility(View.GONE);
            }
            if (pageMax < Integer.parseInt(tv_page_8.getText().toString())) {
                tv_page_8.setVisibility(View.GONE);
            }
            if (pageMax < Integer.parseInt(tv_page_9.getText().toString())) {
                tv_page_9.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the pager back to one page on a tab change: the bar is hidden, all nine buttons are
     * visible, and button 1 is highlighted. The button texts are kept; if the window no longer
     * starts at 1, the next setPageLayout moves it back to 1..9 because page 1 is then below the
     * first button.
     */
    private void resetPageLayout() {
        ll_page.setVisibility(View.GONE);
        tv_page_1.setTextColor(getResources().getColor(R.color.colorBlueBtn));
        tv_page_2.setTextColor(Color.LTGRAY);;
        tv_page_3.setTextColor(Color.LTGRAY);;
        tv_page_4.setTextColor(Color.LTGRAY);;
        tv_page_5.setTextColor(Color.LTGRAY);;
        tv_page_6.setTextColor(Color.LTGRAY);;
        tv_page_7.setTextColor(Color.LTGRAY);;
        tv_page_8.setTextColor(Color.LTGRAY);;
        tv_page_9.setTextColor(Color.LTGRAY);;

        tv_page_1.setVisibility(View.VISIBLE);
        tv_page_2.setVisibility(View.VISIBLE);
        tv_page_3.setVisibility(View.VISIBLE);
        tv_page_4.setVisibility(View.VISIBLE);
        tv_page_5.setVisibility(View.VISIBLE);
        tv_page_6.setVisibility(View.VISIBLE);
        tv_page_7.setVisibility(View.VISIBLE);
        tv_page_8.setVisibility(View.VISIBLE);
        tv_page_9.setVisibility(View.VISIBLE);

        page = 1;
        pageMax = 1;
    }



    /**
     *  商城類別 – 取得商城大類
     */
    protected void webapi_getShopBigClass() {
        // Each webapi method builds a new Api_pub with this activity, so the reply reaches success
        // under the matching API name.
        Api_pub _api= new Api_pub(this);
        HashMap<String, String> para = new HashMap<String, String>();

        _api.getShopBigClass(globals.getTargetURLBase(), para);
    }

    /**
     *  商城類別 – 取得商城列表
     */
    protected void webapi_getShopList() {
        Api_pub _api= new Api_pub(this);
        HashMap<String, String> para = new HashMap<String, String>();

        _api.getShopList(globals.getTargetURLBase(), para);
    }

    /**
     *  商城類別 – 取得商城列表 -v2
     */
    protected void webapi_getShopList2(String type1_sno) {
        // class_id is the type1_sno of the chosen 實體店面 tab.
        Api_pub _api= new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("class_id", type1_sno);

        _api.getShopList2(globals.getTargetURLBase(), para);
    }

    /**
     *  商城類別 – 取得商城列表 (搜尋)
     */
    protected void webapi_getShopListSearch(String keyword) {
        // Always asks for the first page of 10 with shop_mold "1".
        Api_pub _api= new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("search", keyword);
        para.put("shop_mold", "1");
        para.put("pageindex", "1");
        para.put("pagesize", "10");

        _api.getShopListSearch(globals.getTargetURLBase(), para);
    }

    /**
     * 商城類別 – 取得商店的商品類別
     */
    protected void webapi_getShopCustomType(String shopSno) {
        // The reply decides in success whether type tabs or the shop's whole product list are
        // shown.
        Api_pub _api= new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("shop_sno", shopSno);

        _api.getShopCustomType(globals.getTargetURLBase(), para);
    }

    /**
     * 商城類別 – 取得商店的商品列表
     */
    protected void webapi_getShopProductList() {
        // Uses the shared shopid, page and pageCount. Example: page 3 sends pageindex "3" and
        // pagesize "20".
        Api_pub _api= new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("shop_sno", shopid);
        para.put("pro_type", "1");
        para.put("pageindex", page+"");
        para.put("pagesize", pageCount+"");

        _api.getShopProductList(globals.getTargetURLBase(), para);
    }

    /**
     * 商城類別 – 取得商店的商品類別及商品列表
     */
    protected void webapi_getShopTypeProductList(String type_sno) {
        // Same paging as the whole-list request, plus the chosen category's type_sno as
        // custom_type.
        Api_pub _api= new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("shop_sno", shopid);
        para.put("custom_type", type_sno);
        para.put("pro_type", "1");
        para.put("pageindex", page+"");
        para.put("pagesize", pageCount+"");

        _api.getShopTypeProductList(globals.getTargetURLBase(), para);
    }

    /**
     *  商城類別 – 搜尋
     */
    protected void webapi_getProductList(String keyword) {
        // Records the keyword as searchKey and sends the account's platform_sno. The current page
        // is sent as is, not reset to 1.
        searchKey = keyword;

        Api_pub _api= new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("shop_sno", shopid);
        para.put("platform_sno", accountData.getPlatform_sno());
        para.put("keyword", keyword);
        para.put("pro_type", "1");
        para.put("pageindex", page+"");
        para.put("pagesize", pageCount+"");

        _api.getProductList(globals.getTargetURLBase(), para);
    }

    /**
     * 商城類別-取得列表: 樂活健康
     */
    protected void webapi_productcategory(String categoryid) {
        // Unlike the other requests this uses the fixed base URL from globals and always asks for
        // page "1".
        Api_pub _api= new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("categoryid", categoryid);
        para.put("page", "1");

        _api.productcategory(globals.getFixedTargetURLBase(), para);
    }

    /**
     * 優質農產品查詢
     */
    protected void webapi_getShopListArgi() {
        // area_id is the district chosen through selectTab.
        Api_pub _api= new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("area_id", qu_sno);

        _api.getShopListArgi(globals.getTargetURLBase(), para);
    }

    /**
     * 取得省份資料
     */
    protected void webapi_getSheng() {
        // No parameters; the reply opens the province dialog in setSheng.
        Api_pub _api= new Api_pub(this);
        HashMap<String, String> para = new HashMap<String, String>();

        _api.getSheng(globals.getTargetURLBase(), para);
    }

    /**
     * 取得縣市資料
     */
    protected void webapi_getShi(String sheng_sno) {
        // sheng_sno comes from the province picked in setSheng.
        Api_pub _api= new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("sheng_sno", sheng_sno);

        _api.getShi(globals.getTargetURLBase(), para);
    }

    /**
     * 取得區域資料
     */
    protected void webapi_getQu(String shi_sno) {
        // The reply becomes the district tabs in setQu.
        Api_pub _api= new Api_pub(this);
        Map<String, String> para = new HashMap<String, String>();
        para.put("shi_sno", shi_sno);

        _api.getQu(globals.getTargetURLBase(), para);
    }


    /**
     * Only the first back press, not a held repeat, is routed to topLeftClick and consumed; other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            topLeftClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the adapter's pictures when a grid exists, removes this activity from globals by
     * its local class name (the counterpart of addActivity in initail), then finishes.
     */
    @Override
    public void topLeftClick() {
        if (recyclerViewAdapter != null ) {
            recyclerViewAdapter.cleanPic();
        }
        globals.exit(getLocalClassName());
        finish();
    }

    /**
     * 溯源餐廳 starts the province, city and district chain; other models open cart_A when type is
     * "shop" in any letter case, and cart_B otherwise.
     */
    @Override
    public void topRightClick() {
        if (modelName.equals("溯源餐廳")) {
            webapi_getSheng();
        } else {
            if (type.equalsIgnoreCase("shop")) {
                ModelUtil.goToActivity(MallListActivity.this, "cart_A");
            } else {
                ModelUtil.goToActivity(MallListActivity.this, "cart_B");
            }
        }
    }

    @Override
    public void topRightClick2() {

    }

    /**
     * Called by the tab strip and from success and setQu. The branches follow the same order as
     * setTab, so an index maps to the same list the titles came from. Any exception, such as a bad
     * index or a missing key, is printed and no request is sent.
     */
    @Override
    public void selectTab(int index) {
        try {
            if (modelId.equals("wiseHealth_sub1")) {
                JSONObject lib = libList_iSmart.get(index);
                String idx = lib.getString("idx");
                webapi_productcategory(idx);
            } else if (modelId.equals("agri_sub0")) {
                // Stores the district's qu_sno before requesting, since webapi_getShopListArgi
                // reads the field.
                JSONObject lib = quList.get(index);
                qu_sno = lib.getString("qu_sno");
                webapi_getShopListArgi();
            } else {
                if (modelName.equals("實體店面")) {
                    JSONObject lib = libList_physicalMall.get(index);
                    String type1_sno = lib.getString("type1_sno");
                    // "0" is the added 全部 entry, which asks for the unfiltered shop list.
                    if (type1_sno.equals("0")) {
                        webapi_getShopList();
                    } else {
                        webapi_getShopList2(type1_sno);
                    }
                } else {
                    // Choosing a different tab resets to page 1; choosing the same tab again keeps
                    // the current page. The first call always resets because selectTab starts at
                    // -1.
                    if (this.selectTab != index) {
                        resetPageLayout();
                    }
                    this.selectTab = index;
                    webapi_getShopTypeProductList(categoryIdx[index]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index is a grid position and is looked up in list, which backs the current adapter. model is
     * sent as its string form, or "" when there is none.
     */
    @Override
    public void gridviewCallback(int index) {
        Intent it = new Intent(this, MallDetailActivity.class);
        it.putExtra("modelName", modelName);
        it.putExtra("model", model != null ? model.toString() : "");
        it.putExtra("data", list.get(index).toString());
        it.putExtra("otherData", getOtherData().toString());
        it.putExtra("type", type);
        startActivity(it);
    }

    /**
     * Draws two indexes in 0..size-1 independently, so they can be equal or match the tapped item.
     * Example: size 5 gives each index in 0..4; size 1 gives 0 twice and only one item is added.
     */
    private JSONArray getOtherData() {
        JSONArray otherData = new JSONArray();

        int min = 0;
        int max = list.size() - 1;
        Random random = new Random();
        int item_1 = random.nextInt(max - min + 1) + min;
        int item_2 = random.nextInt(max - min + 1) + min;

        if (list.size() > 0) {
            otherData.put(list.get(item_1));
        }
        if (list.size() > 1) {
            otherData.put(list.get(item_2));
        }

        return otherData;
    }
}
