/*
 * Shows the details of one order. onCreate marks the window secure, reads an order number and a
 * module name from the launching Intent, sends an order request through Api_pub, and adds a title
 * bar and a two-tab bar as fragments. A GetOrderInfo reply reaches success, which hands it to
 * setData; setData checks the first element's status, takes the first entry of its list and writes
 * its fields into the TextViews found in setFindViewById. The title bar's left button closes the
 * screen through Globals, and its right button opens the cart.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

/**
 * Serves as the web-API callback and as the listener for both the title bar and the tab bar, so
 * the Api_pub and fragments it creates report back to this one instance.
 */
public class MemberConsumeDetailActivity extends AppCompatActivity implements Callback_WebApi, TopInterface, TabInterface {
    private static final String TAG = "MallListActivity";

    private TextView dateText;
    private TextView typeText;
    private TextView storeNameText;
    private TextView productText;
    private TextView memberPriceText;
    private TextView recvText;
    private TextView productcountText;
    private TextView deliveryFeeText;
    private TextView needPriceText;
    private TextView discountText;
    private TextView actualPriceText;
    private TextView deliveryInfoText;
    private TextView payStatusText;

    private List<JSONObject> list;

    private Globals globals;
    private AccountData accountData;
    private String modelName;
    /**
     * Holds the first order entry of the last reply that got past setData's checks; each such
     * reply overwrites it.
     */
    private JSONObject data;
    /**
     * Reassigned on every setTab call to the fragment created there.
     */
    private TabFragment tabFragment;

    @Override
    public void success(JSONArray jsonArray, String ApiName) throws JSONException {
        System.out.println("ApiName = " + ApiName + " para = " + jsonArray);
        // Only replies named GetOrderInfo are handled; any other name falls through the switch and
        // is only printed.
        switch (ApiName) {
            case "GetOrderInfo": //取得消費記錄
                // A JSONException raised while parsing is caught and printed here, so a malformed
                // reply stops setData partway and leaves the remaining views as they were.
                try {
                    setData(jsonArray);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void fail(JSONObject jsonObject, String ApiName) {
        Logs.e(TAG, "ApiName = " + ApiName + " para = " + jsonObject);
        // Failures are only logged; the empty switch handles no API name, so the screen keeps
        // whatever it showed.
        switch (ApiName) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE); // 隱藏截圖、影片、錄屏
        setContentView(R.layout.activity_member_consume_detail);
        // All setup runs after setContentView, so every findViewById and fragment container lookup
        // sees the inflated layout.
        initail();
    }

    //取得帳號與相關物件
    private void initail() {
        globals = Globals.getInstance();
        // Registers the activity with the shared Globals instance, which topLeftClick later asks
        // to exit by this activity's local class name.
        globals.addActivity(this);
        accountData = daoAccount.getInstance(this).getAccount();
        // The order request is sent from here, before the views are looked up and before the tab
        // bar is added.
        getDataFromIntent();
        setFindViewById();
        setListener();
        setTab();
    }

    /**
     * Checks the reply step by step and returns at the first missing piece: an empty array, a
     * status of "0" (shown to the user with err_msg or a fallback text), no list key, or an empty
     * list. Only the first list entry is displayed.
     */
    private void setData(JSONArray jsonArray) throws JSONException {
        if (jsonArray.length() < 1) {
            System.out.println("查詢消費記錄無回傳值");
            return;
        }
        JSONObject json;
        String status;
        json = jsonArray.getJSONObject(0);
        // A reply without status is treated as status "0", so it is reported as an error.
        status = json.has("status") ? json.getString("status") : "0";
        //status 為 0 時顯示錯誤訊息
        if (status.equals("0")) {
            Toast.makeText(this, json.has("err_msg") ? json.getString("err_msg") : "未知錯誤，status = 0", Toast.LENGTH_LONG).show();
            return;
        }
        if (!json.has("list")) {
            System.out.println("查詢消費記錄無list陣列");
            return;
        }
        jsonArray = json.getJSONArray("list");
        if (jsonArray.length() < 1) {
            System.out.println("查詢消費記錄list陣列為空");
            return;
        }
        // Any list entries after the first are ignored.
        data = jsonArray.getJSONObject(0);
        String orderTime = "";
        String orderPaytype = "";
        String shoppingUnitName = "";
        String paymentPrice = "";
        String orderTotal = "";
        String consumptionDiscount = "";
        String memberName = "";
        String payStatus = "0";
        // Each optional field falls back to an empty string, so its view is cleared rather than
        // keeping earlier text.
        orderTime = data.has("order_time") ? data.getString("order_time") : "";
        orderPaytype = data.has("order_paytype") ? data.getString("order_paytype") : "";
        shoppingUnitName = data.has("shop_name") ? data.getString("shop_name") : "";
        paymentPrice = data.has("payment_price") ? data.getString("payment_price") : "";
        orderTotal = data.has("order_total") ? data.getString("order_total") : "";
        consumptionDiscount = data.has("consumption_discount") ? data.getString("consumption_discount") : "";
        memberName = data.has("user_address") ? data.getString("user_address") : "";
        String proName = ""; //商品名稱字串
        String proQuantity = ""; //商品數量字串
        // A missing order_paystatus defaults to "0", which displays as unpaid.
        payStatus = data.has("order_paystatus") ? data.getString("order_paystatus") : "0";

        //以逗號串接訂單明細的商品名稱與數量
        JSONArray orderDetails = data.getJSONArray("order_details");
        // order_details, pro_name and pro_quantity are read without checks, so a missing one
        // throws out of setData before any view is updated, and success catches it. Each pass
        // appends one name and one quantity, comma-separated after the first: items A×2 and B×1
        // give names "A,B" and quantities "2,1", matched by position.
        for (int i = 0; i < orderDetails.length(); i++) {
            JSONObject order_detail = (JSONObject) orderDetails.get(i);
            if (proName.length() == 0) {
                proName = order_detail.getString("pro_name");
            } else {
                proName = proName.concat(",") + order_detail.getString("pro_name");
            }
            if (proQuantity.length() == 0) {
                proQuantity = order_detail.getString("pro_quantity");
            } else {
                proQuantity = proQuantity.concat(",") + order_detail.getString("pro_quantity");
            }
        }
        //運送費
        String deliveryFee = data.has("dis_price") ? data.getString("dis_price") : "0";

        //時間
        dateText.setText(orderTime);

        //支付型態
       String typeTextshow = "";
        // Turns the pay-type code into a display label; a code not listed leaves the label empty.
        switch (orderPaytype) {
            case "0":
                typeTextshow = "抵扣支付";
                break;
            case "5":
                typeTextshow = "微信支付";
                break;
            case "7":
                typeTextshow = "點數支付";
                break;
            case "15":
                typeTextshow = "信用卡支付";
                break;
            case "16":
                typeTextshow = "LinePay支付";
                break;
            case "17":
                typeTextshow = "街口支付";
                break;
            case "25":
                typeTextshow = "支付寶支付";
                break;
            case "98":
                typeTextshow = "貨到付款";
                break;
            default:
                break;
        }
        typeText.setText(typeTextshow);

        //店家名稱
        storeNameText.setText(shoppingUnitName);

        //商品名稱
        productText.setText(proName);

        //商品數量
        productcountText.setText(proQuantity);

        //運費
        deliveryFeeText.setText(deliveryFee);

        //實際支付
        actualPriceText.setText(paymentPrice);

        //優惠券折抵
        discountText.setText(consumptionDiscount);

        //應付金額
        needPriceText.setText(orderTotal);

        //地址
        recvText.setText(memberName);

        //支付狀態
        String payStatusShow = "";
        // Codes other than 0, 1 and 2 show an empty status.
        switch (payStatus) {
            case "0":
                payStatusShow = "未支付";
                break;
            case "1":
                payStatusShow = "支付成功";
                break;
            case "2":
                payStatusShow = "支付失敗";
                break;
            default:
                break;
        }
        payStatusText.setText(payStatusShow);

    }

    /**
     * 從Intent物件中取值
     */
    private void getDataFromIntent() {
        Intent intent = this.getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
        // The order number arrives under the extra key "data" and is passed on unchanged as
        // order_number; a missing extra gives null.
        String orderNumber = intent.getStringExtra("data");
        webapi_getOrderInfo(orderNumber);
        // The title bar is added only when its container is empty, so a recreated activity whose
        // fragment manager has restored the top fragment does not get a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("消費記錄");
        }
    }

    /**
     * 所有 findViewById 設定置此函數中
     */
    private void setFindViewById() {
        dateText = findViewById(R.id.dateText);
        typeText = findViewById(R.id.typeText);
        storeNameText = findViewById(R.id.storeNameText);
        productText = findViewById(R.id.productText);
        memberPriceText = findViewById(R.id.memberPriceText);
        productcountText = findViewById(R.id.productcountText);
        deliveryFeeText = findViewById(R.id.deliveryFeeText);
        needPriceText = findViewById(R.id.needPriceText);
        discountText = findViewById(R.id.discountText);
        actualPriceText = findViewById(R.id.actualPriceText);
        deliveryInfoText = findViewById(R.id.deliveryInfoText);
        recvText = findViewById(R.id.recvText);
        payStatusText = findViewById(R.id.payStatusText);
    }

    //取得訂單資訊
    protected void webapi_getOrderInfo(String orderNumber) {
        // Api_pub is constructed with this activity, which implements Callback_WebApi.
        Api_pub api_pub = new Api_pub(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_number", orderNumber);
        // The request goes to the base URL held by Globals.
        api_pub.getOrderInfo(globals.getTargetURLBase(), map);
    }

    /**
     * Adds a TopFragment with the given title to the top container, or replaces the one already
     * there and puts that swap on the back stack, so Back undoes the replacement first. The 6 is
     * passed to TopFragment as given.
     */
    public void setTop(String str) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(str, 6);
        if (fragment == null) {
            transaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    /**
     * Puts a TabFragment with two labels, starting at index 0, into the tab container; if a
     * fragment is already there it is replaced and the swap is pushed onto the back stack. The 2
     * is passed through as given.
     */
    public void setTab() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltabLayout);
        tabFragment = TabFragment.newInstance(new String[]{"線上平台消費", "線下店家消費"}, 0, 2);
        if (fragment == null) {
            transaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.commit();
        } else {
            transaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    /**
     * Tab selections are received but change nothing on this screen.
     */
    @Override
    public void selectTab(int index) {

    }

    /**
     * Left button: hands this activity's local class name to globals.exit, then finishes the
     * activity.
     */
    @Override
    public void topLeftClick() {
        globals.exit(this.getLocalClassName());
        finish();
    }

    /**
     * The second right-hand button has no action here.
     */
    @Override
    public void topRightClick2() {

    }

    @Override
    public void topRightClick() {
        // Right button opens the cart screen through ModelUtil with the key "cart".
        ModelUtil.goToActivity(this, "cart");
    }

    /**
     * 控件 Listener 設定置此函數中
     */
    private void setListener() {
    }


}
