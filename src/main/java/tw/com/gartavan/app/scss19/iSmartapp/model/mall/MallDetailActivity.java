/*
 * Shows the detail screen for one mall entry, either a store or a product, from JSON passed in the
 * launching Intent, and runs the web requests that fill it in. onCreate parses the extras, picks a
 * layout variant from modelName and modelNameId, wires the buttons and fills a two-column grid of
 * sibling entries; replies to the Api_pub requests come back through success, which dispatches on
 * the API name. Store entries go getShopInfo, then setStoreData, then the live-room lookup.
 * Product entries go GetProductInfo, then setProductData, then getShop for the phone, then the
 * live-room lookup, whose first rtmpAddr ends up in liveHttpAddr. The click handlers read
 * shop_tel, shopIdx, productid, liveHttpAddr and detailDialog, which hold whatever the latest
 * reply stored, and most clicks share one 1000 ms debounce timestamp.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.mall;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.SpacesItemDecoration;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.GlideImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.MyAlertDialog;
import tw.com.gartavan.app.scss19.iSmartapp.utils.view.ViewPagerInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.mall.AuxiliaryStoreListFragmentActivity;

// 模型 - 商城 - 詳細資訊(含商品、店面)
public class MallDetailActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface, GridviewCallback, ViewPagerInterface{

    /**
     * Tag passed to Logs.e in fail; success prints to standard output instead.
     */
    private final static String TAG = "MallDetailActivity";
    /**
     * Shared Globals singleton, read for URL bases and device height, and passed this activity in
     * onCreate and its class name in the globals.exit calls.
     */
    private Globals globals;
    /**
     * Logged-in account read once in onCreate; its user id goes into the cart request and its VIP
     * level selects the discount in setProductData.
     */
    private AccountData accountData;

    // 第1個皮膚元件
    private Banner banner;
    /**
     * Grid of the sibling entries from the otherData extra; the activity implements
     * GridviewCallback, whose position indexes otherData.
     */
    private RecyclerView recyclerView;
    private MallRecyclerViewAdapter recyclerViewAdapter;

    // 第2個皮膚元件
    private TextView nameText, oriPriceText, newPriceText, ratingText, saleCountText, discountText, memoText;
    /**
     * Which of these layouts shows is chosen once in setFindViewById: store models show
     * physicalLayout, all others show priceLayout.
     */
    private RelativeLayout memoLayout, priceLayout, physicalLayout;
    private LinearLayout chatBtn, cartBtn, buyBtn, bottomLayout, physicalBottomLayout, broadcastBtn;
    private ScrollView scrollView;

    // 第3個皮膚元件
    private TextView phoneText, addrText, hourText, otherTitleBtn;
    private LinearLayout detailBtn, detailBtn2, liveBtn, liveBtn2;
    private LinearLayout bookingBtn;

    // 第4個皮膚元件
    private LinearLayout healthActionLayout;
    private TextView leaseBtn, exchangeBtn, donateBtn;

    // 以下是一般變數
    private String modelName, type, shopIdx, productid, liveHttpAddr = "";
    /**
     * data is the tapped entry and model describes the mall section, whose modelNameId picks the
     * layout; both are parsed from extras and passed on unchanged when a sibling entry opens.
     */
    private JSONObject data, model;
    /**
     * Sibling entries shown in the grid; gridviewCallback indexes it by position, so it must stay
     * in the same order as list.
     */
    private JSONArray otherData;
    /**
     * Backing list for the grid adapter; setGridView replaces it with a filled copy.
     */
    private List<JSONObject> list;
    /**
     * Special-offer price parsed in setProductData; it keeps its last value when a reply has no
     * pro_specialOffer.
     */
    private double newPrice;
    /**
     * shop_tel is written by setStoreData on the store path or by setShopPhone on the product
     * path, and read by checkCallPhone and callPhone; product_photo feeds the store detail dialog.
     */
    private String shop_tel, product_photo;
    /**
     * Null until a store or product reply builds it, so showDetailDialog ignores taps before then;
     * each build replaces the previous dialog.
     */
    private AlertDialog detailDialog;
    /**
     * Set by the buy button and cleared by the cart button just after the request starts; success
     * reads it when ShopCarSave answers to decide whether to open the cart screen.
     */
    private boolean gotoCartAct = false;
    /**
     * Shared by almost every button, so a press of any of them within 1000 ms of a press of
     * another is ignored as well.
     */
    private long mLastClickTime = 0; //防連點-上次時間
    private long mLastConfirmClickTime = 0;
    /**
     * Shop name from the product reply, compared in setProductData for the 輔具器材 model.
     */
    private String shopName = "";

    /**
     * Dispatches each reply by API name and ignores names not listed; a JSONException from
     * setStoreData, setLiveList or setProductData propagates out of this method.
     */
    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + para);

        switch (apiName) {
            case "getShopInfo":  // 取得店面資訊
                // The shop info reply is used only on the two store models; on any other model it
                // is dropped.
                if (modelName.equals("實體店面") || modelName.equals("溯源餐廳"))
                    setStoreData(para);
                break;

            case "getLiveListByYueNaID":  // 由悅拿ID取得直播室資訊
                setLiveList(para);
                break;

            case "GetProductInfo":  // 取得商品資訊
                setProductData(para);
                break;

            case "ShopCarSave":  // 加入購物車
                // Reads the first element with no length check, so an empty array throws
                // JSONException here; a missing status counts as "0", so nothing happens.
                JSONObject jsonObject = para.getJSONObject(0);
                String status = jsonObject.has("status") ? jsonObject.getString("status") : "0";
                if (status.equals("1")) {
                    Toast.makeText(this, "加入購物車成功", Toast.LENGTH_LONG).show();

                    if (gotoCartAct) {
                        // A type of "shop", in any letter case, opens cart_A and any other value
                        // opens cart_B; clearing the flag afterwards means only this reply
                        // triggers the move.
                        ModelUtil.goToActivity(this, type.equalsIgnoreCase("shop") ? "cart_A" : "cart_B");
                        gotoCartAct = false;
                    }
                }
                break;

            case "getShop":  // 實體店面(自營)
                setShopPhone(para);
                break;

        }
    }

    /**
     * Handles the getShop reply on the product path: takes the phone from shop.userPhone,
     * overwriting shop_tel, shows it, then chains the live-room lookup with shop.yuenaliveno. An
     * empty array or a status other than "1" does nothing; JSON errors are caught and printed.
     */
    private void setShopPhone(JSONArray para) {
        if (para.length() < 1)
            return;
        try {
            JSONObject jsonObject = para.getJSONObject(0);
            String status = jsonObject.has("status") ? jsonObject.getString("status") : "0";
            if (status.equals("1")) {
                // A missing shop object becomes empty, so both the phone and the live account fall
                // back to empty strings and the lookup is still sent.
                JSONObject shop = jsonObject.has("shop") ? jsonObject.getJSONObject("shop") : new JSONObject();
                shop_tel = shop.has("userPhone") ? shop.getString("userPhone") : "";
                String yuenaAccount = shop.has("yuenaliveno") ? shop.getString("yuenaliveno") : "";
                String phoneStr = String.format("電話：%s", shop_tel);
                phoneText.setText(phoneStr);

                webapi_getLiveListByYueNaID(yuenaAccount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are only logged; the switch handles no API name, so the screen keeps whatever it
     * already shows.
     */
    @Override
    public void fail(JSONObject para, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + para);
        switch (apiName) {

        }
    }

    /**
     * Sets up in a fixed order: secure window flag, layout, registration in the Globals activity
     * list, account load, then initail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 禁止螢幕被截圖
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_mall_detail);

        // 取得Globals，存入ActivityList，以方便結束程式使用
        globals = Globals.getInstance();
        // Paired with the globals.exit calls in topLeftClick and gridviewCallback.
        globals.addActivity(this);
        // The account is read without a null check by setProductData and webapi_shopCarSave, so it
        // must be loaded before either runs.
        accountData = daoAccount.getInstance(this).getAccount();

        initail();
    }

    /**
     * 初始化
     */
    private void initail() {
        // Must run first: it fills modelName, model and otherData, which setFindViewById and
        // setGridView read, and it starts the first web request.
        getDataFromIntent();
        setFindViewById();
        setListener();
        try {
            // Needs the adapter built in setFindViewById; a JSONException while copying otherData
            // skips updateData, so the grid keeps the empty list it started with.
            setGridView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得前頁傳遞的資料
     */
    private void getDataFromIntent() {
        // Expects the extras modelName, type, data, otherData and model, with the last three as
        // JSON text.
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        type = intent.getStringExtra("type");
        String dataString = intent.getStringExtra("data");
        String otherString = intent.getStringExtra("otherData");
        String modelString = intent.getStringExtra("model");
        try {
            // A parse failure is only printed; the field that failed and any parsed after it in
            // this block stay unset.
            data = new JSONObject(dataString);
            otherData = new JSONArray(otherString);
            model = new JSONObject(modelString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The two store model names take the shop path and request getShopInfo by shop_sno;
            // every other model takes the product path and requests GetProductInfo by pro_sno,
            // which also stores productid for the cart request.
            if (modelName.equals("實體店面") || modelName.equals("溯源餐廳")) {
                String shop_name = data.has("shop_name") ? data.getString("shop_name") : "";
                String shop_id = data.has("shop_sno") ? data.getString("shop_sno") : "";
                // Adds the top bar only when the container is empty, so a top fragment already
                // present, such as one the fragment manager restored, is not stacked twice.
                if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
                    setTop(shop_name);
                }

                webapi_getShopInfo(shop_id);  // 取得店面資訊
            } else {
                String pro_name = data.has("pro_name") ? data.getString("pro_name") : "";
                productid = data.has("pro_sno") ? data.getString("pro_sno") : "";
                if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
                    setTop(pro_name);
                }
                webapi_getProductInfo(productid);  // 取得商品資訊
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 設定按鈕監聽
     */
    private void setListener() {
        // All handlers read fields that the web replies fill, so they act on whatever has arrived
        // by the time of the tap.
        detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDetailDialog();
            }
        });

        detailBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDetailDialog();
            }
        });

        // Lease, donate and exchange each open their own screen with modelName and the whole entry
        // as JSON text, under the shared debounce.
        leaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return; //防連點判斷
                mLastClickTime = SystemClock.elapsedRealtime();  //防連點，紀錄此次時間

                Intent intent = new Intent(MallDetailActivity.this, MallLeaseActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("data", data.toString());
                startActivity(intent);
            }
        });

        donateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return; //防連點判斷
                mLastClickTime = SystemClock.elapsedRealtime();  //防連點，紀錄此次時間

                Intent intent = new Intent(MallDetailActivity.this, MallDonateActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("data", data.toString());
                startActivity(intent);
            }
        });

        exchangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return; //防連點判斷
                mLastClickTime = SystemClock.elapsedRealtime();  //防連點，紀錄此次時間

                Intent intent = new Intent(MallDetailActivity.this, MallExchangeActivity.class);
                intent.putExtra("modelName", modelName);
                intent.putExtra("data", data.toString());
                startActivity(intent);
            }
        });

        // Donate and exchange stay hidden whatever setFindViewById chose, so of the three health
        // actions only the lease button is left to show.
        donateBtn.setVisibility(View.GONE);
        exchangeBtn.setVisibility(View.GONE);

        // Booking and chat both lead to the same phone-call confirmation.
        bookingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCallPhone();
            }
        });

        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCallPhone();
            }
        });

        liveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLive();
            }
        });

        liveBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLive();
            }
        });

        // Cart adds one unit and stays here; buy sends the same request but sets gotoCartAct, so
        // success opens the cart screen after a status "1" reply.
        cartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return; //防連點判斷
                mLastClickTime = SystemClock.elapsedRealtime();  //防連點，紀錄此次時間

                webapi_shopCarSave();
                gotoCartAct = false;
            }
        });

        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return; //防連點判斷
                mLastClickTime = SystemClock.elapsedRealtime();  //防連點，紀錄此次時間

                webapi_shopCarSave();
                gotoCartAct = true;
            }
        });

        broadcastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Opens the live broadcast screen with the address that setLiveList stored; while it is still
     * empty, for example before the live lookup answers or when it returns no rooms, a notice
     * dialog shows instead.
     */
    private void showLive() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return; //防連點判斷
        mLastClickTime = SystemClock.elapsedRealtime();  //防連點，紀錄此次時間

        if (liveHttpAddr.equals("")) {
            MyAlertDialog.ShowConfirmDialog(MallDetailActivity.this, "提示", "找不到直播資訊", null);
        } else {
            System.out.println("等實作");
            Intent intent = new Intent(this, MallLiveBroadcastActivity.class);
            intent.putExtra("modelName", modelName);
            intent.putExtra("liveHttpAddr", liveHttpAddr);
            startActivity(intent);
        }
    }

    /**
     * 設定元件對應ID
     */
    private void setFindViewById() {
        // 皮膚元件(1)
        banner = findViewById(R.id.banner);
        recyclerView = findViewById(R.id.recyclerView);

        // The adapter starts with this empty list; setGridView later hands it a filled list
        // through updateData.
        list = new ArrayList<>();
        recyclerViewAdapter = new MallRecyclerViewAdapter(this, list, modelName);
        // Two columns, with margin_half spacing between items.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(recyclerViewAdapter);
        int spacing = getResources().getDimensionPixelSize(R.dimen.margin_half);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacing));

        // 皮膚元件(2)
        nameText = findViewById(R.id.revText);
        oriPriceText = findViewById(R.id.oriPriceText);
        Paint paint = oriPriceText.getPaint();
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  // 設定刪除線
        // setFlags above replaced every paint flag, anti-aliasing included, with strike-through
        // alone, so anti-aliasing is switched back on here.
        paint.setAntiAlias(true);
        newPriceText = findViewById(R.id.newPriceText);
        ratingText = findViewById(R.id.ratingText);
        saleCountText = findViewById(R.id.saleCountText);
        discountText = findViewById(R.id.discountText);
        memoText = findViewById(R.id.memoText);
        memoLayout = findViewById(R.id.memoLayout);

        chatBtn = findViewById(R.id.chatBtn);
        cartBtn = findViewById(R.id.cartBtn);
        buyBtn = findViewById(R.id.buyBtn);
        scrollView = findViewById(R.id.scrollView);
        priceLayout = findViewById(R.id.priceLayout);
        physicalLayout = findViewById(R.id.physicalLayout);

        // 皮膚元件(3)
        phoneText = findViewById(R.id.phoneText);
        addrText = findViewById(R.id.addrText);
        hourText = findViewById(R.id.hourText);
        otherTitleBtn = findViewById(R.id.otherTitleBtn);
        detailBtn = findViewById(R.id.detailBtn);
        detailBtn2 = findViewById(R.id.detailBtn2);
        liveBtn = findViewById(R.id.liveBtn);
        liveBtn2 = findViewById(R.id.liveBtn2);
        broadcastBtn = findViewById(R.id.broadcastBtn);

        bottomLayout = findViewById(R.id.bottomLayout);
        physicalBottomLayout = findViewById(R.id.physicalBottomLayout);
        bookingBtn = findViewById(R.id.bookingBtn);

        // 皮膚元件(4)
        healthActionLayout = findViewById(R.id.healthActionLayout);
        leaseBtn = findViewById(R.id.leaseBtn);
        exchangeBtn = findViewById(R.id.exchangeBtn);
        donateBtn = findViewById(R.id.donateBtn);

        try {
            // getString throws when modelNameId is missing, which skips every visibility choice
            // below and leaves the layout defaults.
            String modelNameId = model.getString("modelNameId");

            if (modelName.equals("溯源餐廳"))
                broadcastBtn.setVisibility(View.VISIBLE);

            // Checked before modelNameId, so a store model name wins whatever the id is; the later
            // branches test the id in order: exact wiseHealth_sub1, then the media_ prefix, then
            // health_, else the fallback.
            if (modelName.equals("實體店面") || modelName.equals("溯源餐廳")) {
                physicalLayout.setVisibility(View.VISIBLE);
                physicalBottomLayout.setVisibility(View.VISIBLE);
                priceLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                healthActionLayout.setVisibility(View.GONE);
                otherTitleBtn.setText("逛逛其他店面");
            } else if (modelNameId.equals("wiseHealth_sub1")) {
                physicalLayout.setVisibility(View.GONE);
                physicalBottomLayout.setVisibility(View.GONE);
                detailBtn2.setVisibility(View.VISIBLE);
                liveBtn2.setVisibility(View.VISIBLE);
                priceLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                healthActionLayout.setVisibility(View.GONE);
                otherTitleBtn.setText("逛逛其他餐點");
            } else if (modelNameId.startsWith("media_")) {
                physicalLayout.setVisibility(View.GONE);
                physicalBottomLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                healthActionLayout.setVisibility(View.GONE);
                otherTitleBtn.setText("逛逛其他商品");
            } else if (modelNameId.startsWith("health_")) {
                physicalLayout.setVisibility(View.GONE);
                physicalBottomLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                // Within health_ models, only 輔具器材 shows the lease, exchange and donate row.
                if (modelName.equals("輔具器材")) {
                    healthActionLayout.setVisibility(View.VISIBLE);
                    // 僅限HomeRehabi版本
                    if ("tw.com.gartavan.app.scss19.taipei.HepingHospital".contains("HomeRehabi")){
                        cartBtn.setVisibility(View.GONE);
                        buyBtn.setVisibility(View.GONE);
                        leaseBtn.setVisibility(View.GONE);
                    }
                } else
                    healthActionLayout.setVisibility(View.GONE);
                otherTitleBtn.setText("逛逛其他商品");
            } else {  // 其他
                physicalLayout.setVisibility(View.GONE);
                physicalBottomLayout.setVisibility(View.GONE);
                detailBtn2.setVisibility(View.GONE);
                liveBtn2.setVisibility(View.GONE);
                priceLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                healthActionLayout.setVisibility(View.GONE);
                otherTitleBtn.setText("逛逛其他餐點");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * GridView
     */
    private void setGridView() throws JSONException {
        // Copies otherData into a fresh list in order, so list index i matches otherData index i,
        // which gridviewCallback relies on.
        list = new ArrayList<>();

        for (int i = 0; i < otherData.length(); i++) {
            list.add(otherData.getJSONObject(i));
        }
        recyclerViewAdapter.updateData(list);
    }

    /**
     * 設定資料 - 實體店面
     *
     * @param para
     */
    private void setStoreData(JSONArray para) throws JSONException {
        // Uses only the first entry of the first element's list; an empty reply or empty list
        // returns early and leaves the screen as set up, and a missing list key throws
        // JSONException.
        if (para.length() < 1)
            return;

        JSONArray dataArray = para.getJSONObject(0).getJSONArray("list");
        if (dataArray.length() < 1)
            return;

        JSONObject object = dataArray.getJSONObject(0);
        String shop_name = object.has("shop_name") ? object.getString("shop_name") : "";
        // On store pages this value is what the call buttons dial.
        shop_tel = object.has("shop_tel") ? object.getString("shop_tel") : "";
        String shop_address = object.has("shop_address") ? object.getString("shop_address") : "";
        String business_time = object.has("business_time") ? object.getString("business_time") : "";
        String shop_content = object.has("shop_content") ? object.getString("shop_content") : "";
        String shop_photo = object.has("shop_photo") ? object.getString("shop_photo") : "";
        String shop_QRcode = object.has("shop_QRcode") ? object.getString("shop_QRcode") : "";
        // Kept in a field because setDetailDialog() reads it.
        product_photo = object.has("product_photo") ? object.getString("product_photo") : "";
        String shop_photo_ad = object.has("shop_photo_ad") ? object.getString("shop_photo_ad") : "";
        String yuenaliveno = object.has("yuena_account") ? object.getString("yuena_account") : "";

        String phoneStr = String.format("電話：%s", shop_tel);
        String hourStr = String.format("營業時間：%s", business_time);

        nameText.setText(shop_name);
        phoneText.setText(phoneStr);
        addrText.setText(shop_address);
        hourText.setText(hourStr);
        memoText.setText(Html.fromHtml(shop_content));

        // The advert photos feed the banner, and the store's product photos feed the detail
        // dialog.
        List<String> picList = ModelUtil.getIsmartPhotos(shop_photo_ad);

        // 使用Banner方式使用網址
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            JSONObject imgObject = new JSONObject();
            imgObject.put("image", picList.get(i));
            urlList.add(picList.get(i));
        }
        System.out.println("urllist = " + urlList);
        banner.setImages(urlList).setImageLoader(new GlideImageLoader()).setBannerStyle(0).start();
        // Banner height is a third of the device height with integer division, e.g. 2400 px gives
        // 800 px.
        LinearLayout.LayoutParams wh = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, globals.getDeviceheight() / 3);
        banner.setLayoutParams(wh);

        // Built here, so the detail buttons do nothing until store data has arrived.
        setDetailDialog();

        // Chains the live-room lookup with the store's yuena_account; setLiveList then stores the
        // stream address.
        webapi_getLiveListByYueNaID(yuenaliveno);
    }

    /**
     * 設定資料 - 直播
     *
     * @param para
     */
    private void setLiveData(JSONArray para) throws JSONException {
        // Reads yuena_account from the first list entry and starts the live-room lookup, as the
        // end of setStoreData does; an empty reply or list returns early.
        if (para.length() < 1)
            return;

        JSONArray dataArray = para.getJSONObject(0).getJSONArray("list");
        if (dataArray.length() < 1)
            return;

        JSONObject object = dataArray.getJSONObject(0);
        String yuenaliveno = object.has("yuena_account") ? object.getString("yuena_account") : "";

        webapi_getLiveListByYueNaID(yuenaliveno);
    }

    /**
     * 設定資料 - 商品
     *
     * @param para
     */
    private void setProductData(JSONArray para) throws JSONException {
        // Fills the product page from the first entry of the reply's "list" array; that array has
        // no length check, so an empty one throws JSONException out through success.
        if (para.length() < 1)
            return;

        JSONArray dataArray = para.getJSONObject(0).getJSONArray("list");
        JSONObject object = dataArray.getJSONObject(0);
        shopName = object.has("shop_name") ? object.getString("shop_name") : "";
        if (modelName.equals("輔具器材")){
            // 僅限HomeRehabi版本
            if ("tw.com.gartavan.app.scss19.taipei.HepingHospital".contains("HomeRehabi")){
                if (shopName.equals("高城輔具")) {
                    buyBtn.setVisibility(View.VISIBLE);
                    TextView tv19 = (TextView)findViewById(R.id.textView19);
                    tv19.setText("門市列表");
                    tv19.setTextSize(20);
                    buyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return; //防連點判斷
                            mLastClickTime = SystemClock.elapsedRealtime();  //防連點，紀錄此次時間
                            Intent intent = new Intent();
                            intent.setClass(getBaseContext(), AuxiliaryStoreListFragmentActivity.class);
                            intent.putExtra("modelName", modelName);
                            startActivity(intent);
                        }
                    });
                } else if (shopName.equals("福樂多")){
                    buyBtn.setVisibility(View.VISIBLE);
                    TextView tv19 = (TextView)findViewById(R.id.textView19);
                    tv19.setText("詳情請洽範例門市\n範例市範例路1號\n02-0000-0000");
                    tv19.setTextSize(20);
                    buyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return; //防連點判斷
                            mLastClickTime = SystemClock.elapsedRealtime();  //防連點，紀錄此次時間
                        }
                    });
                }

            }

        }

        String pro_name = object.has("pro_name") ? object.getString("pro_name") : "";
        String pro_originalPrice = object.has("pro_originalPrice") ? object.getString("pro_originalPrice") : "";
        String pro_content = object.has("pro_content") ? object.getString("pro_content") : "";
        // shopIdx is set only here, and webapi_shopCarSave sends it, so cart requests made before
        // this reply carry a null shop_sno.
        shopIdx = object.has("shop_sno") ? object.getString("shop_sno") : "";
        String pro_specialOffer = object.has("pro_specialOffer") ? object.getString("pro_specialOffer") : "";

        String pro_imgurl = object.has("pro_imgurl") ? object.getString("pro_imgurl") : "";
        String pro_imgurl2 = object.has("pro_imgurl2") ? object.getString("pro_imgurl2") : "";
        String pro_imgurl3 = object.has("pro_imgurl3") ? object.getString("pro_imgurl3") : "";

        String discountplan = object.has("discountplan") ? object.getString("discountplan") : "";  // 折扣資訊
        String salescount = object.has("salescount") ? object.getString("salescount") : "";  // 月銷售的數量

        // Asks for the shop's phone; setShopPhone handles the reply and chains the live lookup.
        webapi_getShop(shopIdx);  // 實體店面(自營)

        String userVipLevel = accountData.getUser_vip_level();
        // discountplan is JSON keyed by VIP level; e.g. {"2":15} with level "2" gives discount 15,
        // and a level absent from it gives 0. Non-JSON text throws JSONException.
        JSONObject discountObject = !discountplan.equals("") ? new JSONObject(discountplan) : new JSONObject();
        int discount = (discountObject.has(userVipLevel)) ? discountObject.getInt(userVipLevel) : 0;  // 用戶折扣的%
        // pro_specialOffer must be a numeric string when present. The empty default used when the
        // key is missing is not parsed, and the price text is left empty.
        String priceStr = "";
        if (!pro_specialOffer.equals("")) {
            newPrice = Double.parseDouble(pro_specialOffer);
            // e.g. offer "199" shows " $199"; %.0f rounds, so "199.5" shows " $200".
            priceStr = String.format(Locale.TAIWAN, " $%.0f", newPrice);
        }
        // Shows the price fraction in tenths: discount 15 gives (100 - 15) / 10 = 8.5, shown as "
        // 8.5", and discount 0 gives " 10.0"; the float cast keeps the division from truncating.
        String discountStr = String.format(Locale.TAIWAN, " %.1f", (float) (100 - discount)/10);
        String saleCountStr = String.format("月銷售量%s", salescount);

        nameText.setText(pro_name);
        oriPriceText.setText("$".concat(pro_originalPrice));
        newPriceText.setText(priceStr);
        discountText.setText(discountStr);
        saleCountText.setText(saleCountStr);
        // The sales count is filled but kept hidden, and memoText is hidden because the
        // description goes into a WebView instead.
        saleCountText.setVisibility(View.GONE); // 先不使用
        memoText.setVisibility(View.GONE);

        List<String> urlList = new ArrayList<>();  // 使用Banner方式使用網址
        JSONArray imgAry = new JSONArray();  // 說明彈窗使用的網址

        // Up to three images, kept in order with empty ones skipped; a path starting with /uploads
        // gets the picture URL base put in front, e.g. "/uploads/p.jpg" becomes that base followed
        // by "/uploads/p.jpg". Each URL goes to the banner list and, wrapped as {"image": url}, to
        // the dialog array.
        if (!pro_imgurl.equals("")) {
            if (pro_imgurl.startsWith("/uploads"))
                pro_imgurl = Globals.getInstance().getIsmartPicTargetURLBase().concat(pro_imgurl);

            JSONObject imgObject = new JSONObject();
            imgObject.put("image", pro_imgurl);

            urlList.add(pro_imgurl);
            imgAry.put(imgObject);
        }

        if (!pro_imgurl2.equals("")) {
            if (pro_imgurl2.startsWith("/uploads"))
                pro_imgurl2 = Globals.getInstance().getIsmartPicTargetURLBase().concat(pro_imgurl2);

            JSONObject imgObject = new JSONObject();
            imgObject.put("image", pro_imgurl2);

            urlList.add(pro_imgurl2);
            imgAry.put(imgObject);
        }

        if (!pro_imgurl3.equals("")) {
            if (pro_imgurl3.startsWith("/uploads"))
                pro_imgurl3 = Globals.getInstance().getIsmartPicTargetURLBase().concat(pro_imgurl3);

            JSONObject imgObject = new JSONObject();
            imgObject.put("image", pro_imgurl3);

            urlList.add(pro_imgurl3);
            imgAry.put(imgObject);
        }

        System.out.println("urllist = " + urlList);
        banner.setImages(urlList).setImageLoader(new GlideImageLoader()).setBannerStyle(0).start();
        LinearLayout.LayoutParams wh = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, globals.getDeviceheight() / 3);
        banner.setLayoutParams(wh);

        // The detail dialog shows the same images as the banner.
        setDetailDialog(imgAry);

        // A new WebView is appended to memoLayout on every call, so a second product reply adds a
        // second description view.
        WebView webView = new WebView(this);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING needs API 19; older versions fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= 19)
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        else
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // The base URL is null; image sizing comes from the wrapper built in getHtmlData.
        webView.loadDataWithBaseURL(null, getHtmlData(pro_content), "text/html", "utf-8", null);
        memoLayout.addView(webView);
    }

    // 包裝成完整HTML，並限制圖片寬度
    private String getHtmlData(String bodyHTML) {
        // Sets viewport width to device width with zoom off and caps images at 100% width with
        // their aspect kept, so wide images in the description fit the screen; bodyHTML is
        // inserted as is.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String tail = "</body></html>";
        return head + bodyHTML + tail;
    }

    /**
     * 說明彈窗 - 設定 - 商品
     */
    private void setDetailDialog(JSONArray picJa) throws JSONException {
        // Builds a fresh cancelable dialog around dialog_mall_detail and loads each {"image": url}
        // entry into its own ImageView in picLayout, in array order; an entry without "image"
        // throws JSONException. The dialog is only stored here, and showDetailDialog shows it.
        GlideImageLoader imageLoader = new GlideImageLoader();

        LayoutInflater inflater = LayoutInflater.from(MallDetailActivity.this);
        View viewRoot = inflater.inflate(R.layout.dialog_mall_detail, null);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(MallDetailActivity.this);
        builder1.setCancelable(true);
        builder1.setView(viewRoot);
        detailDialog = builder1.create();

        LinearLayout linearLayout = viewRoot.findViewById(R.id.picLayout);
        linearLayout.removeAllViews();
        for (int i = 0; i < picJa.length(); i++) {
            String url = picJa.getJSONObject(i).getString("image");

            ImageView imageView = new ImageView(this);
            imageLoader.displayImage(this, url, imageView);

            linearLayout.addView(imageView);
        }
    }

    /**
     * 說明彈窗 - 設定 - 店面
     */
    private void setDetailDialog() {
        // Same dialog as the product version, but its images come from product_photo split by
        // ModelUtil.getIsmartPhotos; with no photos the dialog shows an empty picLayout.
        GlideImageLoader imageLoader = new GlideImageLoader();

        LayoutInflater inflater = LayoutInflater.from(MallDetailActivity.this);
        View viewRoot = inflater.inflate(R.layout.dialog_mall_detail, null);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(MallDetailActivity.this);
        builder1.setCancelable(true);
        builder1.setView(viewRoot);
        detailDialog = builder1.create();

        LinearLayout linearLayout = viewRoot.findViewById(R.id.picLayout);
        linearLayout.removeAllViews();

        List<String> picList = ModelUtil.getIsmartPhotos(product_photo);
        for (int i = 0; i < picList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageLoader.displayImage(this, picList.get(i), imageView);

            linearLayout.addView(imageView);
        }
    }

    /**
     * 說明彈窗 - 顯示
     */
    private void showDetailDialog() {
        // The null check comes before the debounce, so taps made before any data arrives do not
        // reset the shared timestamp.
        if (detailDialog == null) return;
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return; //防連點判斷
        mLastClickTime = SystemClock.elapsedRealtime();  //防連點，紀錄此次時間

        detailDialog.show();
    }

    /**
     * 確認要不要打電話
     */
    private void checkCallPhone() {
        // After the debounce, a null or empty shop_tel shows a toast; otherwise a confirm dialog
        // shows the number and its confirm button calls callPhone.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return; //防連點判斷
        mLastClickTime = SystemClock.elapsedRealtime();  //防連點，紀錄此次時間

        if (shop_tel == null || shop_tel.equals("")) {
            Toast.makeText(this, "找不到電話資訊", Toast.LENGTH_LONG).show();
            return;
        }

        MyAlertDialog.ShowConfirmCancelDialog(MallDetailActivity.this, "提示", String.format("是否撥打電話%s？", shop_tel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This check keeps its own timestamp, apart from the call button, so only
                // repeated presses of this button within 1000 ms are ignored.
                if (SystemClock.elapsedRealtime() - mLastConfirmClickTime < 1000) return; //防連點判斷
                mLastConfirmClickTime = SystemClock.elapsedRealtime();  //防連點，紀錄此次時間
                callPhone();
            }
        });
    }

    // 撥打電話，無權限時先要求權限
    private void callPhone() {
        // Without CALL_PHONE granted it only asks for the permission with request code 100 and
        // returns, so this press places no call; once granted, ACTION_CALL dials shop_tel
        // directly.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shop_tel));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
            return;
        } else {
            startActivity(callIntent);
        }
    }

    /**
     * 取得直播資訊
     */
    private void setLiveList(JSONArray para) throws JSONException {
        // Keeps the rtmpAddr of the first room in liveList; an empty reply, a missing liveList or
        // an empty list leaves liveHttpAddr unchanged, and a room without rtmpAddr sets it to
        // empty.
        if (para.length() < 1)
            return;

        JSONObject object = para.getJSONObject(0);
        JSONArray dataArray = object.has("liveList") ? object.getJSONArray("liveList") : new JSONArray();
        if (dataArray.length() < 1)
            return;

        JSONObject liveObject = dataArray.getJSONObject(0);
        String rtmpAddr = liveObject.has("rtmpAddr") ? liveObject.getString("rtmpAddr") : "";
        liveHttpAddr = rtmpAddr;
    }

    // 取得店面資訊
    protected void webapi_getShopInfo(String shopID) {
        // Each webapi_ method creates a new Api_pub with this activity, which implements
        // Callback_WebApi, and sends a small parameter map to the chosen URL base.
        Api_pub apiDao = new Api_pub(this);
        Map<String, String> param = new HashMap<>();
        param.put("shop_id", shopID);
        apiDao.getShopInfo(globals.getTargetURLBase(), param);
    }

    // 取得店面電話(自營)
    protected void webapi_getShop(String shopIdx) {
        Api_pub apiDao = new Api_pub(this);
        Map<String, String> param = new HashMap<>();
        param.put("shopidx", shopIdx);
        // This request uses the fixed URL base from Globals; the other requests use
        // getTargetURLBase.
        apiDao.getShop(globals.getFixedTargetURLBase(), param);
    }

    // 由悅拿ID取得直播室資訊
    protected void webapi_getLiveListByYueNaID(String yuenaliveno) {
        Api_pub apiDao = new Api_pub(this);
        Map<String, String> param = new HashMap<>();
        param.put("yueNaID", yuenaliveno);
        apiDao.getLiveListByYueNaID(globals.getTargetURLBase(), param);
    }

    // 取得商品資訊
    protected void webapi_getProductInfo(String productID) {
        Api_pub apiDao = new Api_pub(this);
        Map<String, String> param = new HashMap<>();
        param.put("pro_sno",productID);
        apiDao.getProductInfo(globals.getTargetURLBase(), param);
    }

    // 加入購物車
    protected void webapi_shopCarSave() {
        // Always adds quantity 1 with pro_type "1"; the shop and product ids are the ones stored
        // by setProductData and getDataFromIntent.
        Api_pub apiDao = new Api_pub(this);
        Map<String, String> param = new HashMap<>();
        param.put("user_sno", accountData.getUserid());
        param.put("shop_sno", shopIdx);
        param.put("pro_sno", String.valueOf(productid));
        param.put("pro_type","1");
        param.put("pro_quantity","1");
        apiDao.shopCarSave(globals.getTargetURLBase(), param);
    }

    /**
     * 設定置頂視窗
     */
    public void setTop(String title) {
        // The style code passed to TopFragment.newInstance is 6 for the store models and 3
        // otherwise, and it becomes 23 whenever the package name contains HepingHospital,
        // overriding both.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);

        TopFragment topFragment = modelName.equals("實體店面") || modelName.equals("溯源餐廳") ? TopFragment.newInstance(title, 6) : TopFragment.newInstance(title, 3);

        if (getPackageName().contains("HepingHospital")){
            topFragment = TopFragment.newInstance(title, 23);
        }

        // An empty container gets a plain add; an existing fragment is replaced and the change
        // goes on the back stack, so Back first brings back the previous top fragment.
        if (fragment == null) {
            fragmentTransaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            fragmentTransaction.addToBackStack(TopFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void topLeftClick() {
        globals.exit(getLocalClassName());  // 有使用globals>ActivityList，就必需要
        finish();
    }

    @Override
    public void topRightClick() {
        ModelUtil.goToActivity(this, "cart");  // the top bar's cart icon sits on its right button
    }

    @Override
    public void topRightClick2() {
        // The second right button leads to the same cart screen as the first.
        ModelUtil.goToActivity(this, "cart");
    }

    @Override
    public void selectTab(int type) {

    }

    @Override
    public void gridviewCallback(int position) {
        // Opens the picked sibling in a new MallDetailActivity with the same model, type and
        // otherData, then closes this one, so browsing siblings replaces the screen instead of
        // stacking it; a position outside otherData throws a JSONException that is caught, and
        // nothing opens.
        try {
            JSONObject object = otherData.getJSONObject(position);
            System.out.println("object = " + object);

            Intent intent = new Intent(this, MallDetailActivity.class);
            intent.putExtra("modelName", modelName);
            intent.putExtra("type", type);
            intent.putExtra("model", model.toString());
            intent.putExtra("data", object.toString());
            intent.putExtra("otherData", otherData.toString());
            startActivity(intent);
            globals.exit(getLocalClassName());  // 有使用globals>ActivityList，就必需要
            finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void picClick(int index) {

    }
}
