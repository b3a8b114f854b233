/*
 * Shows the user's shopping cart, lets them change quantities or remove items, and checks out with
 * a payment method picked in a dialog. Cart rows come from the GetShopCar call, are priced with
 * the member's discount in setRecyclerView and are drawn by the inner ListAdapter; each quantity
 * change posts ShopCarSave and then fetches the cart again. Every server reply arrives in
 * success() keyed by API name, and that method chains the steps: onlineConsume creates the order,
 * which then opens the card page in the embedded WebView, hands off to an external payment app, or
 * clears the cart. External payments come back as a deep link to this activity, and onCreate uses
 * the order number, amount and transaction id stored in Globals to confirm and report the payment.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.mall;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.MainActivity;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.MyImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Common_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

/**
 * Receives each web API reply through Callback_WebApi and the top bar's button presses through
 * TopInterface; the fields below are shared between those callbacks and the click listeners.
 */
public class MallCartActivity extends AppCompatActivity implements Callback_WebApi, TopInterface{
    private static final String TAG="MallCartActivity";
    private Globals globals;
    private AccountData accountData;
    private MyImageLoader imageLoader;
    private String modelName;
    private String type;

    /**
     * Cart rows with a nonzero quantity, each given a computed newPrice; stays null until the
     * first GetShopCar reply, and both the adapter and the checkout button read it.
     */
    private List<JSONObject> list;
    /**
     * Order fields for onlineConsume: setRecyclerView fills the item and price entries,
     * webapi_onlineConsume adds the payment and user entries, and success() reads order_total back
     * as the payment amount. Methods that declare a local map named data shadow this field.
     */
    Map<String, String> data = new HashMap<>();

    private ListView listView;
    TextView moreBtn, checkoutBtn;
    TextView subTotalText, feeText, totalText;
    EditText addrText;
    private WebView webview;
    /**
     * Shared by every debounced button in this activity, so two taps on different buttons within
     * 1000 ms count as one; for example, a row's plus and then minus in quick succession drops the
     * minus.
     */
    private long mLastClickTime = 0;//上次點擊時間
    /**
     * Set right after the onlineConsume request is sent; success() branches on it when the order
     * reply comes back.
     */
    private String paytype = ""; //付款方式編號
    /**
     * Reset to false when the card page opens and set by the WebView client when a payment_result
     * page finishes; closeWebView and the WXPayCompleted reply both branch on it.
     */
    private boolean paySuccess = false; //信用卡頁是否已到結果頁 (paid or not: the server answers)
    /**
     * Order number sent by webapi_WXPayCompleted; set from the onlineConsume reply on the card
     * path, or from Globals when a payment app's deep link comes back through onCreate.
     */
    private String order_number = ""; //訂單編號
    /**
     * Subtotal plus shipping from the last cart load; sent as order_total and payment_price.
     */
    private double totalvalue;
    private double total;


    @Override
    public void success(JSONArray para, String apiName) throws JSONException {
        System.out.println("ApiName = " + apiName + " para = " + para);
        switch (apiName){
            case "GetShopCar":
                setRecyclerView(para);
                break;
            case "ShopCarSave":
                webapi_getShopCar();
                break;
            case "onlineConsume":
                // An empty reply array means no order came back, so nothing after this runs.
                if(para.length() < 1){
                    Toast.makeText(this, "結帳api無回傳值", Toast.LENGTH_LONG).show();
                    return;
                }

                JSONObject jsonObject = para.getJSONObject(0);
                // A missing status counts as failure, the same as an explicit 0.
                String status = jsonObject.has("status") ? jsonObject.getString("status"): "0";
                if(status.equals("0")) {
                    String err_msg = jsonObject.has("err_msg") ? jsonObject.getString("err_msg"): "未知錯誤，status = 0";
                    Toast.makeText(this, err_msg, Toast.LENGTH_LONG).show();
                    return;
                }
                globals.setOrderNumberId(jsonObject.has("order_no") ? jsonObject.getString("order_no") : ""); // kept for the LINE Pay / JKoPay return

                if(paytype.equals("15")){ //信用卡交易轉進webview
                    paySuccess = false;
                    order_number = jsonObject.has("order_no")? jsonObject.getString("order_no"): "";
                    // With no order number the WebView stays hidden and nothing else happens on
                    // this path.
                    if(!order_number.equals("")){
                        // The amount is order_total as stored, e.g. 580.0, not rounded the way the
                        // next two paths round it.
                        String url = String.format(Common_WebApi.setting(this, "paymentURLBase") + "gtshPayment/PaymentSJ.aspx?strOrderNumber=%s&strAmount=%s", order_number, data.get("order_total"));
                        System.out.println("url = " + url);
                        webview.loadUrl(url);
                        webview.setVisibility(View.VISIBLE);
                        // Retitles the top bar while the card page is up; while it is visible,
                        // topLeftClick, topRightClick and the back key close the page instead of
                        // leaving.
                        setTop("信用卡支付", 24);
                    }
                    break;
                } else if(paytype.equals("16")){ //LINE Pay付款交易
                    // The amount is rounded to a whole number: an order_total of 579.5 is parsed
                    // as a float and Math.round gives 580.
                    webapi_linePay(para.getJSONObject(0).getString("order_no"), String.valueOf(Math.round(Float.parseFloat(data.get("order_total")))));
                    break;
                } else if(paytype.equals("17")){
                    // Same rounding as the path above; the reply to this request arrives as
                    // streetPay.
                    webapi_streetPay(para.getJSONObject(0).getString("order_no"), String.valueOf(Math.round(Float.parseFloat(data.get("order_total")))));
                    break;
                } else if(paytype.equals("98")){//貨到付款
                    Toast.makeText(this, "貨到付款訂單完成", Toast.LENGTH_LONG).show();
                    // Each row gets its own ShopCarSave with quantity 0, and each of those replies
                    // starts a fresh cart fetch.
                    for(int i = 0 ; i < list.size() ; i++){
                        deleteListener(i);
                    }
                    break;
                } else{
                    Toast.makeText(this, "結帳完成", Toast.LENGTH_LONG).show();
                    for(int i = 0 ; i < list.size() ; i++){
                        deleteListener(i);
                    }
                    break;
                }
            case "linePay":
                System.out.println("Line Pay");
                // Only 0000 continues; any other code leaves the order unpaid and shows no
                // message.
                String returnCode = para.getJSONObject(0).getString("returnCode");
                if(returnCode.equals("0000")){
                    System.out.println("para.getJSONObject(0).getJSONObject(\"info\").getJSONObject(\"paymentUrl\").getString(\"web\") = " + para.getJSONObject(0).getJSONObject("info").getJSONObject("paymentUrl").getString("web"));
                    System.out.println("para.getJSONObject(0).getJSONObject(\"info\").getJSONObject(\"paymentUrl\").getString(\"app\") = " + para.getJSONObject(0).getJSONObject("info").getJSONObject("paymentUrl").getString("app"));
                    System.out.println("para.getJSONObject(0).getJSONObject(\"info\").getString(\"transactionId\") = " + para.getJSONObject(0).getJSONObject("info").getString("transactionId"));

                    // Kept in the Globals singleton so that onCreate can read both values when the
                    // pay_linepay_success deep link arrives and pass them to
                    // webapi_linePayConfirm.
                    Globals.getInstance().setLinetransactionId(para.getJSONObject(0).getJSONObject("info").getString("transactionId"));
                    Globals.getInstance().setLineamount(data.get("order_total"));

                    // Tries the app URL first; if no installed activity can handle it,
                    // startActivity throws ActivityNotFoundException and the web URL opens
                    // instead.
                    try {
                        Intent objIntent = new Intent("android.intent.action.VIEW",
                                Uri.parse(para.getJSONObject(0).getJSONObject("info").getJSONObject("paymentUrl").getString("app")));
                        startActivity(objIntent);
                    }catch(ActivityNotFoundException ex){
                        Intent objIntent = new Intent("android.intent.action.VIEW",
                                Uri.parse(para.getJSONObject(0).getJSONObject("info").getJSONObject("paymentUrl").getString("web")));
                        startActivity(objIntent);
                    }
                }
                break;
            case "streetPay":
                String result = para.getJSONObject(0).getString("result");
                // Only result 000 opens the payment page; if no activity handles its URL, the
                // failure is only printed.
                if(result.equals("000")){
                    System.out.println("para.getJSONObject(0).getJSONObject(\"result_object\").getJSONObject(\"payment_url\") = " + para.getJSONObject(0).getJSONObject("result_object").getString("payment_url"));
                    System.out.println("para.getJSONObject(0).getJSONObject(\"result_object\").getJSONObject(\"qr_img\") = " + para.getJSONObject(0).getJSONObject("result_object").getString("qr_img"));
                    System.out.println("para.getJSONObject(0).getJSONObject(\"result_object\").getJSONObject(\"qr_timeout\") = " + para.getJSONObject(0).getJSONObject("result_object").getString("qr_timeout"));

                    try {
                        Intent objIntent = new Intent("android.intent.action.VIEW", Uri.parse(para.getJSONObject(0).getJSONObject("result_object").getString("payment_url")));
                        startActivity(objIntent);
                    }catch(ActivityNotFoundException ex){
                        System.out.println("error street pay.");
                    }
                }
                break;
            case "WXPayCompleted":
                // A status of 1 means paid; any other value means not paid.
                boolean paid = para.getJSONObject(0).getString("status").equals("1");
                if (!paySuccess) { // LINE Pay's or JKoPay's return
                    if (paid) Toast.makeText(this, "付款成功", Toast.LENGTH_LONG).show();
                } else if (paid) { // the card page's order: its items leave the cart
                    Toast.makeText(this, "結帳完成", Toast.LENGTH_LONG).show();
                    for(int i = 0 ; i < list.size() ; i++){
                        deleteListener(i);
                    }
                } else {
                    Toast.makeText(this, "結帳失敗", Toast.LENGTH_LONG).show();
                }
                break;
            case "streetPayQuery":
                // A 000 result reports the stored order as paid through WXPayCompleted, whose
                // reply is then handled by the case above.
                if(para.getJSONObject(0).getString("result").equals("000")) webapi_WXPayCompleted("B");
                break;
            case "linePayConfirm":
                String returnCode1 = para.getJSONObject(0).getString("returnCode");
                // A confirmed payment is reported the same way as on the query path; order_number
                // here is the one onCreate read from Globals.
                if(returnCode1.equals("0000")) webapi_WXPayCompleted("B");
                break;
        }
    }

    @Override
    public void fail(JSONObject para, String apiName) {
        Logs.e(TAG, "ApiName = " + apiName + " para = " + para);
        switch (apiName){
            case "onlineConsume":
                Toast.makeText(this, "結帳失敗", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's contents out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_cart);

        // Must run before the deep-link handling below, which needs globals and the views already
        // set up.
        initail();

        //-- 取得傳入資訊 --
        final Intent comeIn = getIntent();
        if (comeIn != null) {
            // A URI in the launch intent means a payment app has sent the user back; its host
            // tells which payment it was and what the outcome was.
            if (comeIn.getData() != null) {
                Uri data = comeIn.getData();

                String scheme = data.getScheme();
                String host = data.getHost();
                int port = data.getPort();
                String path = data.getPath();
                String callback=data.getQueryParameter("payFor");
                String platform_order_id=data.getQueryParameter("platform_order_id");
                // Restored from Globals so that webapi_WXPayCompleted reports the order created
                // before the switch to the other app.
                order_number = globals.getOrderNumberId();

                Log.e(TAG, "scheme=" + scheme + "," + "host=" + host + "," + "port=" + port + "," + "path=" + path + "," + "query=" + data.getQuery() + ",payFor="+callback+"，platform_order_id="+platform_order_id);
                System.out.println("uri="+data+"scheme=" + scheme + "," + "host=" + host + "," + "port=" + port + "," + "path=" + path + "," + "query=" + data.getQuery() + ",payFor="+callback+"，platform_order_id="+platform_order_id+"getOrderNumberId"+globals.getOrderNumberId());

                // A stored order number is first checked with webapi_streetPayQuery before
                // anything is reported; if none is stored, the user is sent to MainActivity.
                if (host.equals("pay_jkopay_success")) {
                    if(globals.getOrderNumberId().length()>0) {
                        webapi_streetPayQuery(globals.getOrderNumberId());
                    }else{
                        startActivity(new Intent(this, MainActivity.class));
                    }
                }

                if (host.equals("pay_linepay_success")) {
                    // Uses the amount and transaction id saved when the linePay reply opened the
                    // payment app.
                    webapi_linePayConfirm(globals.getLineamount(), globals.getLinetransactionId());
                }
                // A cancel only shows a message; no server call is made.
                if (host.equals("pay_linepay_cancel")) {
                    Toast.makeText(this, "付款取消", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        webapi_getShopCar();
    }

    /**
     * The steps must stay in this order: getDataFromIntent sets type, which setFindViewById reads;
     * setFooterView needs the listView found by setFindViewById; and setListener needs the
     * buttons, the WebView and the address field found before it.
     */
    private void initail() {
        globals = Globals.getInstance();
        globals.addActivity(this);
        accountData = daoAccount.getInstance(MallCartActivity.this).getAccount();
        imageLoader = new MyImageLoader(this);

        getDataFromIntent();
        setFindViewById();
        setFooterView();
        setListener();

        // closeWebView restores these same arguments after the card page closes.
        setTop("購物車", 4);
    }


    private void getDataFromIntent() {
        Intent intent = getIntent();
        modelName = intent.getStringExtra("modelName");
        System.out.println("modelName = " + modelName);
        // type defaults to online. shop changes the checkout label, zeroes shipping and sets a
        // fixed address, and any value other than online checks out directly with paytype 98.
        type = intent.hasExtra("type") ? intent.getStringExtra("type") : "online";
    }

    private void setListener(){
        checkoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce against the shared mLastClickTime: a tap within 1000 ms of any earlier
                // debounced tap is ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // A null list means the cart reply has not arrived yet, and it is treated the same
                // as an empty cart.
                if(list == null || list.size() < 1){
                    Toast.makeText(MallCartActivity.this, "請添加商品", Toast.LENGTH_LONG).show();
                    return;
                }
                if(type.equalsIgnoreCase("online")){
                    // Only the online type checks the address; other types go straight to an order
                    // with paytype 98, using whatever the address field holds.
                    if (addrText.getText().toString().equals("")) {
                        Toast.makeText(MallCartActivity.this, "請輸入地址", Toast.LENGTH_LONG).show();
                        return;
                    }
                    showCheckoutDialog();
                }else{
                    // success() reads paytype when the reply arrives, so it has to hold 98 by
                    // then.
                    webapi_onlineConsume("98");
                    paytype = "98";
                }
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topLeftClick();
            }
        });

        // JavaScript is turned on for the card payment page that success() loads into this
        // WebView.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //完成载入 url
                Log.d("onPageFinished", url);
                // Any finished URL containing payment_result marks the card flow as having reached
                // its result page, whatever outcome that page shows.
                if (url.contains("payment_result")) {
                    paySuccess = true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("shouldOverrideUrl", url);
                // The close URL hides the WebView; returning false still lets the WebView load
                // that URL itself.
                if (url.contains("inapp://close")) {
                    //关闭访问
                    closeWebView();
                }

                return false;
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView w) {
                super.onCloseWindow(w);
                Log.d("", "window close");
            }
        });
    }

    /**
     * Hides the card page and restores the cart title. If the result page was reached, the server
     * is asked for the outcome; otherwise checkout is reported as failed and no call is made.
     */
    private void closeWebView(){
        webview.setVisibility(View.GONE);
        setTop("購物車", 4);
        if (paySuccess) {
            // the result page shows whether the card was charged or not: the server's answer tells
            webapi_WXPayCompleted("B");
        } else {
            Toast.makeText(this, "結帳失敗", Toast.LENGTH_LONG).show();
        }
    }

    private void setFindViewById(){
        moreBtn = findViewById(R.id.moreBtn);
        checkoutBtn = findViewById(R.id.checkoutBtn);
        // Shop orders get a relabelled checkout button, which is why type must already be set by
        // getDataFromIntent.
        if(type.equalsIgnoreCase("shop"))
            checkoutBtn.setText("門市取貨");
        listView = findViewById(R.id.listView);
        webview = findViewById(R.id.webview);
    }

    /**
     * Binds each entry of list to a row. list must be non-null before this adapter is attached,
     * and setRecyclerView ensures this by building list first.
     */
    class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ListAdapter(Context context){
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Rows are read from list by position, so no item or id lookup is provided.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when the ListView offers no recycled view; a recycled row reuses
            // the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.activity_cart_item, parent, false);
                holder.pic = convertView.findViewById(R.id.pic);
                holder.nameText = convertView.findViewById(R.id.nameText);
                holder.memoText = convertView.findViewById(R.id.memoText);

                holder.leftBtn = convertView.findViewById(R.id.leftBtn);
                holder.countText = convertView.findViewById(R.id.countText);
                holder.rightBtn = convertView.findViewById(R.id.rightBtn);
                holder.totalText = convertView.findViewById(R.id.totalText);
                holder.deleteBtn = convertView.findViewById(R.id.deleteBtn);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            try {
                JSONObject object = list.get(position);

                String name = object.has("pro_name") ? object.getString("pro_name") : "";
                String imageUrl = object.has("pro_imgurl") ? object.getString("pro_imgurl") : "";
                String content = object.has("pro_content") ? object.getString("pro_content") : "";
                int quantity = object.has("pro_quantity") ? object.getInt("pro_quantity") : 0;
                // newPrice is the discounted unit price that setRecyclerView put on the row; if it
                // is missing, the row is priced at 0.
                String priceStr = object.has("newPrice") ? object.getString("newPrice") : "0";
                double price = Double.parseDouble(priceStr);

                // Line total, e.g. a unit price of 180.0 times a quantity of 2 shows as $360.0,
                // because the double is concatenated unformatted.
                total = price * quantity;

                holder.nameText.setText(name);
                // pro_content is rendered as HTML markup.
                holder.memoText.setText(Html.fromHtml(content));
                holder.countText.setText(String.valueOf(quantity));
                String totalText = "$" + total;
                holder.totalText.setText(totalText);
                if(!imageUrl.equals("")) {
                    // Paths starting with /uploads are relative to the picture server base, so
                    // that base is put in front of them.
                    if(imageUrl.startsWith("/uploads")){
                        imageUrl = Globals.getInstance().getIsmartPicTargetURLBase().concat(imageUrl);
                    }
                    imageLoader.DisplayImage(imageUrl, holder.pic);
                } else {
                    holder.pic.setImageResource(R.drawable.icon_default);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Listeners are set on every bind, not only when a row is inflated, so a recycled row
            // acts on its current position.
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    deleteListener(position);
                }
            });
            holder.leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    updateListener(position, -1);
                }
            });
            holder.rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    updateListener(position, 1);
                }
            });
            return convertView;
        }

        class ViewHolder{
            ImageView pic;
            TextView nameText, memoText;
            ImageView leftBtn, rightBtn, deleteBtn;
            TextView countText, totalText;
        }
    }

    /**
     * Rebuilds list and the footer totals from a GetShopCar reply and prepares the order fields in
     * data. Each kept row adds one entry to the comma-separated strings; a row with quantity 0 is
     * skipped before any of those strings grows.
     */
    private void setRecyclerView(JSONArray para) throws JSONException {
        list = new ArrayList<>();
        JSONArray listArr = para.getJSONObject(0).getJSONArray("list");
        double subTotal = 0;
        double fee = 0;
        int totalQuantity = 0;
        String shop_sno = "";
        String pro_sno = "";
        String pro_quantity = "";
        String pro_price = "";
        String pro_spec = "";
        String expressFee = "";
        String discount_price = "";
        String discount = "";

        // Discount plans are keyed by this VIP level; a plan without an entry for it gives 0
        // percent off.
        String user_vip_level = accountData.getUser_vip_level();
        for (int i = 0; i < listArr.length(); i++) {
            JSONObject object = listArr.getJSONObject(i);
            String expressFeeTemp = object.has("expressFee")? object.getString("expressFee"):"0";
            double expressFeeValue = Double.parseDouble(expressFeeTemp);

            int pro_quantity_value = object.has("pro_quantity") ? object.getInt("pro_quantity") : 0;
            if(pro_quantity_value == 0) continue;

            expressFee = expressFee.equals("") ? expressFeeTemp : expressFee.concat(",").concat(expressFeeTemp);
            String pro_originalPrice = object.has("pro_originalPrice") ? object.getString("pro_originalPrice") : "0";
            String discountplan = object.has("discountplan") ? object.getString("discountplan") : "" ;
            String pro_specialOffer = object.has("pro_specialOffer") ? object.getString("pro_specialOffer") : "0" ;
            double pro_price_value = Double.parseDouble(pro_specialOffer);
            // pro_price lists the original prices, while the discount below is applied to
            // pro_specialOffer, which defaults to 0 when it is missing.
            pro_price = pro_price.equals("") ? pro_originalPrice : pro_price.concat(",").concat(pro_originalPrice);
            // discountplan is a JSON string parsed for each row; an empty string means no
            // discount.
            JSONObject json = discountplan.equals("") ? new JSONObject() : new JSONObject(discountplan);
            int discountValue = json.has(user_vip_level) ? json.getInt(user_vip_level) : 0; //抓是否有會員等級存在
            if(discount.equals("")){
                discount = "" + discountValue;
            }else{
                discount = discount.concat(",").concat("" + discountValue);
            }
            // Percentage discount on the special offer price: 200 with a discountValue of 10 gives
            // 200 * 90 / 100 = 180.0.
            double newPrice = pro_price_value * (100 - discountValue)/100;//打完折的價格
            // Stored on the row for getView and also collected into discount_price.
            object.put("newPrice", String.valueOf(newPrice));
            double price_t = newPrice * pro_quantity_value;
            String shop_sno_t = object.has("shop_sno") ? object.getString("shop_sno") : "" ;
            shop_sno = shop_sno.equals("") ? shop_sno_t : shop_sno.concat(",").concat(shop_sno_t);
            int pro_sno_t = object.has("pro_sno") ? object.getInt("pro_sno") : 0 ;
            if(pro_sno_t != 0) pro_sno = pro_sno.equals("") ? String.valueOf(pro_sno_t) : pro_sno.concat(",").concat(String.valueOf(pro_sno_t));
            if(pro_quantity_value != 0) pro_quantity = pro_quantity.equals("") ? String.valueOf(pro_quantity_value) : pro_quantity.concat(",").concat(String.valueOf(pro_quantity_value));
            discount_price = discount_price.equals("") ? String.valueOf(newPrice) : discount_price.concat(",").concat(String.valueOf(newPrice));
            // pro_spec holds only separators: one item gives an empty string and three items give
            // two commas, so there is one empty entry per item.
            pro_spec = list.isEmpty() ? "" : pro_spec + ",";

            // Two rows, 180 x 2 and 100 x 1, give a subTotal of 460; with an expressFee of 60
            // each, fee becomes 120 and the total below 580.
            subTotal = subTotal + price_t;
            fee = fee + expressFeeValue;

            totalQuantity += pro_quantity_value;
            list.add(object);

        }

        // A new adapter is attached on each reload, so every row is redrawn from the new list.
        ListAdapter adapter = new ListAdapter(this);
        listView.setAdapter(adapter);

        // The count is total units, not rows, and %.0f rounds the subtotal to whole dollars using
        // Taiwan locale formatting.
        String subTitle = String.format(Locale.TAIWAN, "%d項商品小計：$%.0f", totalQuantity, subTotal);
        subTotalText.setText(subTitle);
        //運費
        if(type.equalsIgnoreCase("shop")) fee = 0;
        // Shop pickup has zeroed fee at this point, so the shown fee and the total leave shipping
        // out, while expressFee in data still lists each row's fee.
        String shippingFee = "$" + fee;
        feeText.setText(shippingFee);
        //總計
        double total = subTotal + fee;
        totalvalue = total;
        String totalText = "$" + total;
        this.totalText.setText(totalText);

        //userinfo
        addrText.setText(accountData.getAddress());
        // Shop pickup replaces the account address with a fixed pickup text. Both lines run on
        // every reload, overwriting anything the user typed.
        if(type.equalsIgnoreCase("shop")) addrText.setText("台中榮總維康門市取貨");

        //od_info
        data.put("order_total", String.valueOf(totalvalue));
        data.put("shop_sno", shop_sno);
        data.put("pro_sno", pro_sno);
        data.put("pro_quantity", pro_quantity);
        data.put("pro_price", pro_price);
        data.put("pro_spec", pro_spec);
        data.put("expressFee", expressFee);
        data.put("payment_price", String.valueOf(totalvalue));
        data.put("prize_price", "0");
        data.put("integral_price", "0");
        data.put("integral", "0");
        data.put("discount_price", discount_price);
        data.put("discount", discount);
    }

    /**
     * Adds the footer with totals and address below the rows. listView must already be found, and
     * setRecyclerView updates the fields found here.
     */
    private void setFooterView(){
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View footer = layoutInflater.inflate(R.layout.activity_cart_footer_view, null);
        listView.addFooterView(footer);

        subTotalText = footer.findViewById(R.id.subTotalText);
        feeText = footer.findViewById(R.id.feeText);
        totalText = footer.findViewById(R.id.totalText);
        addrText = footer.findViewById(R.id.addrText);
    }

    /**
     * Each icon starts an order with its own paytype code and closes the dialog; all five share
     * the one-second debounce, so a double tap sends only one order.
     */
    private void showCheckoutDialog(){
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View dialogView = layoutInflater.inflate(R.layout.dialog_cart_checkout, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        ImageView imageView1 = dialogView.findViewById(R.id.imageView1);
        ImageView imageView2 = dialogView.findViewById(R.id.imageView2);
        ImageView imageView3 = dialogView.findViewById(R.id.imageView3);
        ImageView imageView4 = dialogView.findViewById(R.id.imageView4);
        ImageView imageView5 = dialogView.findViewById(R.id.imageView5);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // 16 continues to webapi_linePay when the order reply arrives.
                webapi_onlineConsume("16");
                paytype = "16";
                alertDialog.dismiss();
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // 17 continues to webapi_streetPay when the order reply arrives.
                webapi_onlineConsume("17");
                paytype = "17";
                alertDialog.dismiss();
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // 7 and 8 take the last branch of success(), which clears the cart as soon as the
                // order is created.
                webapi_onlineConsume("7");
                paytype = "7";
                alertDialog.dismiss();
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                webapi_onlineConsume("8");
                paytype = "8";
                alertDialog.dismiss();
            }
        });

        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // 15 opens the in-app card page once the order reply arrives.
                webapi_onlineConsume("15");
                paytype = "15";
                alertDialog.dismiss();
            }
        });


        alertDialog.show();


    }


    /**
     * Fetches the current user's cart, and the reply arrives in success() as GetShopCar. The local
     * data map here shadows the order field.
     */
    protected void webapi_getShopCar() {
        Api_pub api = new Api_pub(this);
        Map<String, String> data = new HashMap<>();
        data.put("user_sno", accountData.getUserid());
        data.put("pro_type", "1");

        String targetURL = globals.getTargetURLBase();
        api.getShopCar(targetURL, data);

    }

    /**
     * Adds the user fields into the caller's map and saves it; the ShopCarSave reply starts a
     * fresh cart fetch.
     */
    protected void webapi_shopCarSave(Map<String, String> data) {
        Api_pub api = new Api_pub(this);
        data.put("user_sno", accountData.getUserid());
        data.put("pro_type", "1");

        String targetURL = globals.getTargetURLBase();
        api.shopCarSave(targetURL, data);
    }

    /**
     * Completes the shared order map built by setRecyclerView with the pay type, the account's
     * user details and the address field; the reply arrives as onlineConsume.
     */
    protected void webapi_onlineConsume(String order_paytype) {
        Api_pub api = new Api_pub(this);
        data.put("order_paytype", order_paytype);
        data.put("user_sno", accountData.getUserid());
        data.put("user_address", addrText.getText().toString());
        data.put("user_name", accountData.getMedical_user_name());
        data.put("user_tel", accountData.getTel());

        // Only card orders send a customStr return page, and its payment_result name is what the
        // WebView client watches for.
        if(order_paytype.equals("15")){
            data.put("customStr", Common_WebApi.setting(this, "shopApiURLBase") + "payment_result.htm?source=creditCard&payFor=pay&device=Android");
        }

        String targetURL = globals.getTargetURLBase();
        api.onlineConsume(targetURL, data);
    }

    /**
     * Reports the order held in order_number with status B; the reply arrives as WXPayCompleted,
     * where paySuccess decides what is shown.
     */
    protected void webapi_WXPayCompleted(String pay_status){
        Api_pub api = new Api_pub(this);

        Map<String, String> data = new HashMap<>();
        data.put("order_number", order_number);
        data.put("pay_status", pay_status);
        data.put("pay_msg", "");
        data.put("transaction_id", "");

        String targetURL = globals.getTargetURLBase();
        api.WXPayCompleted(targetURL, data);
    }

    protected void webapi_linePay(String orderId, String amount){
        Api_pub api = new Api_pub(this);

        Map<String, String> data = new HashMap<>();
        data.put("orderId", orderId);
        data.put("amount", amount);
        // Every branch sends the pay_linepay_success and pay_linepay_cancel hosts that onCreate
        // matches; only the URI scheme differs.
        if("tw.com.gartavan.app.scss19.taipei.HepingHospital".contains("miaoli")) {
            data.put("confirmUrl", "ismartmiaoli://pay_linepay_success:1024/main");
            data.put("cancelUrl", "ismartmiaoli://pay_linepay_cancel:1024/main");
        }else if("tw.com.gartavan.app.scss19.taipei.HepingHospital".contains("healthConsultationApp")) {
            data.put("confirmUrl", "ismartHealth://pay_linepay_success:1024/main");
            data.put("cancelUrl", "ismartHealth://pay_linepay_cancel:1024/main");
        }
        else {
            data.put("confirmUrl", "vghtaichung://pay_linepay_success:1024/main");
            data.put("cancelUrl", "vghtaichung://pay_linepay_cancel:1024/main");
        }
        // The reply arrives as linePay, and no target URL is passed for this call.
        api.linePay(data);
    }

    protected void webapi_streetPay(String platform_order_id, String total_price){
        Api_pub api = new Api_pub(this);

        Map<String, String> data = new HashMap<>();
        data.put("platform_order_id", platform_order_id);
        data.put("total_price", total_price);
        // result_display_url carries the order id and a URI scheme that differs per branch; the
        // reply arrives as streetPay.
        if("tw.com.gartavan.app.scss19.taipei.HepingHospital".contains("miaoli")) {
            data.put("result_url", Common_WebApi.setting(this, "shopApiURLBase") + "payment_result.htm");
            data.put("result_display_url", Common_WebApi.setting(this, "shopApiURLBase") + "payment_result.htm?source=jkoPay&payFor=pay&scheme=ismartmiaoli&platform_order_id=" + platform_order_id + "&device=Android");
        }
        else if("tw.com.gartavan.app.scss19.taipei.HepingHospital".contains("healthConsultationApp")) {
            data.put("result_url", Common_WebApi.setting(this, "shopApiURLBase") + "payment_result.htm");
            data.put("result_display_url", Common_WebApi.setting(this, "shopApiURLBase") + "payment_result.htm?source=jkoPay&payFor=pay&scheme=ismartHealth&platform_order_id=" + platform_order_id + "&device=Android");
        }
        else{
            data.put("result_url", Common_WebApi.setting(this, "shopApiURLBase") + "payment_result.htm");
            data.put("result_display_url", Common_WebApi.setting(this, "shopApiURLBase") + "payment_result.htm?source=jkoPay&payFor=pay&scheme=ismartmain&platform_order_id=" + platform_order_id + "&device=Android");
        }
        api.streetPay(data);
    }

    // asks JKoPay whether the order was paid before it is reported as paid
    protected void webapi_streetPayQuery(String platform_order_id){
        Api_pub api = new Api_pub(this);

        Map<String, String> data = new HashMap<>();
        data.put("platform_order_id", platform_order_id);

        api.streetPayQuery(data);
    }

    /**
     * Called from onCreate with the values saved in Globals; the reply arrives as linePayConfirm.
     */
    protected void webapi_linePayConfirm(String amount, String transactionId){
        Api_pub api = new Api_pub(this);

        Map<String, String> data = new HashMap<>();
        data.put("amount", amount);
        data.put("transactionId", transactionId);

        api.linePayConfirm(data);
    }

    /**
     * The first call adds the top bar fragment. Later calls replace it and push the old one onto
     * the back stack, so each title change adds a back-stack entry.
     */
    public void setTop(String menuname, int btnc ) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment topFragment = fm.findFragmentById(R.id.modeltopLayout);
        TopFragment topfragment = TopFragment.newInstance(menuname, btnc);
        if (topFragment == null) { // 加入 Fragment
            ft.add(R.id.modeltopLayout, topfragment, TopFragment.class.getName());
            ft.commit();
        } else { // 取代 Fragment
            ft.replace(R.id.modeltopLayout, topfragment, TopFragment.class.getName());
            ft.addToBackStack(TopFragment.class.getSimpleName());
            ft.commit();
        }
    }

    @Override
    public void topRightClick() {
        // While the card page is showing, the right button closes it instead of navigating.
        if(webview.getVisibility() == View.VISIBLE)
            closeWebView();
        else
            ModelUtil.goToActivity(this, "member");
    }

    @Override
    public void topRightClick2() {

    }

    /**
     * Sets the row's quantity to 0 on the server, and setRecyclerView skips rows with quantity 0,
     * so the row disappears after the refetch; list itself is not changed here.
     */
    private void deleteListener(int position){
        JSONObject object = list.get(position);
        try {
            String productPrice = object.has("productPrice") ? object.getString("productPrice") : "0";
            int pro_sno = object.has("pro_sno") ? object.getInt("pro_sno") : 0;
            String shop_sno = object.has("shop_sno") ? object.getString("shop_sno") : "";
            String quantity = object.has("pro_quantity") ? object.getString("pro_quantity") : "";
            Map<String, String> data = new HashMap<>();
            data.put("pro_sno", String.valueOf(pro_sno));
            data.put("shop_sno", shop_sno);
            data.put("pro_quantity", "0");

            webapi_shopCarSave(data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends count as the change, +1 or -1, unless the new quantity would be 0, in which case it
     * sends 0 like deleteListener: quantity 1 with the minus button sends 0, and quantity 3 with
     * the plus button sends 1.
     */
    private void updateListener(int position, int count){
        JSONObject object = list.get(position);
        try {
            String productPrice = object.has("productPrice") ? object.getString("productPrice") : "0";
            int pro_sno = object.has("pro_sno") ? object.getInt("pro_sno") : 0;
            String shop_sno = object.has("shop_sno") ? object.getString("shop_sno") : "";
            int quantity = Integer.parseInt(object.has("pro_quantity") ? object.getString("pro_quantity") : "1");
            quantity += count;

            Map<String, String> data = new HashMap<>();
            data.put("pro_sno", String.valueOf(pro_sno));
            data.put("shop_sno", shop_sno);
            data.put("pro_quantity", quantity == 0 ? "0" : String.valueOf(count));
            webapi_shopCarSave(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void topLeftClick() {
        if(webview.getVisibility() == View.VISIBLE){
            closeWebView();
        }else{
            imageLoader.clearCache();
            globals.exit(this.getLocalClassName());
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here; repeats from holding the key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            topLeftClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
