/*
 * Shows the signed-in member's shop orders in three tabs and lets the user switch between them.
 * onCreate calls initail, which loads the account, finds the views, adds the top and tab
 * fragments, and then requests the first tab's orders. Each tab asks Api_pub for orders with a
 * different status code. Results come back through success or fail, which dispatch on the api
 * name. setOrder turns each order into one row per item, and the inner Adapter draws those rows.
 * The row list, listView and nodataText are shared state, so the views must be found before any
 * request is sent.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.model.mall.ModelUtil;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TabInterface;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;
import tw.com.gartavan.app.scss19.iSmartapp.utils.tools.Logs;
import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Callback_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.webapi.Api_pub;

public class MemberOrderActivity extends AppCompatActivity
        implements Callback_WebApi,
                    TopInterface,
                    TabInterface
{
    /**
     * Log tag passed to Logs.e in fail.
     */
    private static final String TAG = "MallListActivity" ;

    private Globals             globals ;
    private AccountData         accountData ;

    //-------------------------Top & Tab-----------------------------//
    private TabFragment         tabFragment ;
    /**
     * Tab titles in display order; selectTab maps index 0, 1 and 2 to order status codes "3", "5"
     * and "1".
     */
    private String[]            tabs = new String[]{"待出貨", "已出貨","已收貨"};

    private ListView listView ;
    private TextView nodataText ;

    /**
     * Rows for the list view, each a JSONObject holding an "orderItem" detail and its parent
     * "order"; setOrder replaces it with a new list on every successful load.
     */
    private List<JSONObject> list = new ArrayList<>();

    /**
     * Read from the launching intent; in this class it is only printed.
     */
    private String modelName ;
    //______________________________________________________________________________________________
    public void success(JSONArray para,String apiName) throws JSONException
    {
        System.out.println("ApiName = "+apiName+" para = "+para) ;
        switch (apiName)
        {
            case "getOrderList":
                setOrder(para) ;
                break ;
        }
    }
    //______________________________________________________________________________________________
    private void setOrder(JSONArray para) throws JSONException
    {
        // The response is expected to be an array whose first element carries status, err_msg and
        // list; an empty array shows the no-data text instead.
        if(para.length() < 1) {
            System.out.println("查詢訂單記錄無回傳值") ;
            nodataText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }
        JSONObject receiveJson = para.getJSONObject(0) ;
        // A missing status counts as "0", so a reply without it is treated as a failure and toasts
        // err_msg or a default message.
        String status = receiveJson.has("status") ? receiveJson.getString("status") : "0" ;
        // 取得傳回狀態
        if (status.equals("0")) {
            // 取得失敗
            String err_msg = receiveJson.has("err_msg") ? receiveJson.getString("err_msg") : "未知錯誤，status = 0" ;
            Toast.makeText(this, err_msg, Toast.LENGTH_LONG).show() ;
            nodataText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return ;
        }
        // A successful reply without a "list" key, or with an empty one, also falls back to the
        // no-data text; the old adapter stays attached but hidden.
        if(!receiveJson.has("list")) {
            System.out.println("查詢訂單記錄無list陣列") ;
            nodataText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return ;
        }
        JSONArray fullList = receiveJson.getJSONArray("list");
        if(fullList.length()<1) {
            System.out.println("查詢訂單記錄orders陣列為空") ;
            nodataText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return ;
        }

        // 設置listview
        list = new ArrayList<>();
        for(int i=0;i<fullList.length();i++) {
            JSONObject orderData = fullList.getJSONObject(i);
            JSONArray orderDetails ;
            if(orderData.has("order_details"))
                orderDetails = orderData.getJSONArray("order_details");
            else
                orderDetails = new JSONArray() ;
            // Orders with no order_details add no rows, so a reply made only of such orders
            // reaches the empty branch below even though the server returned orders.
            if(orderDetails.length()<1) {
                continue;
            }
            // Flattens details into rows, e.g. two orders with three and one details give four
            // rows, and the first three share the same order object.
            for(int j=0;j<orderDetails.length();j++) {
                JSONObject order = orderDetails.getJSONObject(j);
                System.out.println("order = " + order);
                JSONObject data = new JSONObject();
                data.put("orderItem", order);
                data.put("order", orderData);
                list.add(data);
            }
        }

        // Decides visibility from the flattened rows, not from the raw order count.
        if(list.size()>0) {
            nodataText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            nodataText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        // A fresh adapter is attached on every load, so the list redraws from the new rows.
        Adapter adapter = new Adapter(this,list) ;

        listView.setAdapter(adapter);

    }

    /**
     * For a failed order request, only the no-data text is shown; the previous rows are left in
     * the hidden list.
     */
    public void fail(JSONObject para, String apiName)
    {
        Logs.e(TAG,"ApiName = "+apiName+" para = "+para) ;
        switch (apiName)
        {
            case "getOrderList":
                nodataText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break ;
            default:
                break ;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and off non-secure displays, because it
        // shows addresses and phone numbers.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_member_order);
        initail();
    }


    //______________________________________________________________________________________________
    private void initail()
    {
        // Registers this activity with the app-wide Globals, which topLeftClick later calls exit
        // on.
        globals = Globals.getInstance() ;
        globals.addActivity(this);

        daoAccount dao = daoAccount.getInstance(this);
        // accountData must be loaded here, because webapi_getOrderList reads its user id for the
        // request.
        accountData = dao.getAccount() ;

        getDataFromIntent();

        // The views are found before selectTab starts the first request, because setOrder and fail
        // both change them.
        setFindViewById() ;
        setListener() ;
        setTab() ;
        // Loads the first tab, pending shipment, as the screen opens.
        selectTab(0);

    }

    private void getDataFromIntent() {
        Intent intent = getIntent() ;
        modelName = intent.getStringExtra("modelName") ;

        System.out.println("modelName = " + modelName);
        // The top bar is added only when its container is empty, so a recreated activity whose
        // fragment manager already holds one does not stack a second.
        if (getSupportFragmentManager().findFragmentById(R.id.modeltopLayout) == null) {
            setTop("訂單查詢");
        }
    }

    private void setFindViewById() {
        listView = (ListView)findViewById(R.id.listView);
        nodataText = (TextView)findViewById(R.id.nodataText) ;
    }

    private void setListener() {
    }


    //______________________________________________________________________________________________
    protected  void webapi_getOrderList(String payment_flag)
    {
        Api_pub api = new Api_pub(this);
        Map<String, String> exData = new HashMap<>();
        exData.put("status", payment_flag) ;
        // Only page 1, with up to 30 entries, is requested; nothing here asks for later pages.
        exData.put("pageindex", "1") ;
        exData.put("pagesize", "30") ;
        exData.put("user_sno", accountData.getUserid()) ;

        api.getOrderList(globals.getTargetURLBase(), exData);
    }
    //______________________________________________________________________________________________
    public void setTop(String title)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment2 = TopFragment.newInstance(title, 6);

        // With no existing fragment the new one is added without a back-stack entry, so Back does
        // not just empty the bar.
        if(fragment == null)
        {
            transaction.add(R.id.modeltopLayout, topFragment2, TopFragment.class.getName());
            transaction.commit();
        }
        else
        {
            transaction.replace(R.id.modeltopLayout, topFragment2, TopFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    //________________________setTab_________________________________________________________________________________
    public void setTab()
    {
        FragmentManager fragmentManager = getSupportFragmentManager() ;
        FragmentTransaction transaction = fragmentManager.beginTransaction() ;

        Fragment fragment = fragmentManager.findFragmentById(R.id.modeltabLayout);
        // The new instance is kept in tabFragment, so the field always refers to the fragment put
        // in place by the latest call.
        tabFragment = TabFragment.newInstance(tabs, 0, tabs.length);

        if(fragment == null)
        {
            transaction.add(R.id.modeltabLayout, tabFragment, TabFragment.class.getName()) ;
            transaction.commit() ;
        }
        else
        {
            transaction.replace(R.id.modeltabLayout, tabFragment, TabFragment.class.getName());
            transaction.addToBackStack(TopFragment.class.getSimpleName());
            transaction.commit();
        }
    }
    //______________________________________________________________________________________________
    public void topLeftClick()
    {
        globals.exit(getLocalClassName()) ;
        finish();
    }
    public void topRightClick()
    {
        // Right top button opens the "cart" screen through ModelUtil.
        ModelUtil.goToActivity(this, "cart");
    }
    @Override
    public void topRightClick2() { }
    public void selectTab(int position)
    {
        if(position == 0) {
            webapi_getOrderList("3") ;
        } else if(position == 1) {
            webapi_getOrderList("5") ;
        } else if(position == 2) {
            webapi_getOrderList("1") ;
        }
    }

    /**
     * Draws one row per list entry, with order-level fields such as date, pay type and totals and
     * item-level fields such as shop, product, price and quantity.
     */
    class Adapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<JSONObject> list;
        private GridviewCallback callback ;

        /**
         * Keeps a reference to the caller's list; setOrder builds a new list and a new adapter
         * instead of changing this one.
         */
        public Adapter(Context c, List<JSONObject> arrays) {
            mInflater = LayoutInflater.from(c);
            list = arrays;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }
        //返回一个视图
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Row views are reused: a new view is inflated and its TextViews are cached in a
            // ViewHolder only when convertView is null; otherwise the cached holder is read back
            // from the tag.
            if(convertView == null)
            {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.activity_member_order_list_item, null);
                holder.dateText = (TextView)convertView.findViewById(R.id.dateText) ;
                holder.typeText = (TextView)convertView.findViewById(R.id.typeText) ;
                holder.storeNameText = (TextView)convertView.findViewById(R.id.storeNameText) ;
                holder.productText = (TextView)convertView.findViewById(R.id.productText) ;
                holder.memberPriceText = (TextView)convertView.findViewById(R.id.memberPriceText) ;
                holder.productcountText = (TextView)convertView.findViewById(R.id.productcountText) ;
                holder.deliveryFeeText = (TextView)convertView.findViewById(R.id.deliveryFeeText) ;
                holder.needPriceText = (TextView)convertView.findViewById(R.id.needPriceText) ;
                holder.discountText = (TextView)convertView.findViewById(R.id.discountText) ;
                holder.actualPriceText = (TextView)convertView.findViewById(R.id.actualPriceText) ;
                holder.deliveryInfoText = (TextView)convertView.findViewById(R.id.deliveryInfoText) ;
                holder.recvText = (TextView)convertView.findViewById(R.id.recvText) ;


                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            // The has() checks turn missing keys into empty strings, so an exception only comes
            // from a present value of the wrong type, and a reused row then keeps the text it had
            // before.
            try {
                JSONObject data = list.get(position);

                JSONObject orderData = data.has("order") ? data.getJSONObject("order") : new JSONObject() ;
                JSONObject orderItem = data.has("orderItem") ? data.getJSONObject("orderItem") : new JSONObject() ;

                String type           = orderData.has("order_paytype") ? orderData.getString("order_paytype") : "" ;
                String addr           = orderData.has("user_address") ? orderData.getString("user_address") : "" ;
                String user_name      = orderData.has("user_name") ? orderData.getString("user_name") : "" ;
                String user_tel       = orderData.has("user_tel") ? orderData.getString("user_tel") : "" ;
                String order_time     = orderData.has("order_time") ? orderData.getString("order_time") : "" ;
                String payment_price  = orderData.has("payment_price") ? orderData.getString("payment_price") : "" ;
                String order_total    = orderData.has("order_total") ? orderData.getString("order_total") : "" ;
                String o_delivercharge = orderData.has("origindelivercharge") ? orderData.getString("origindelivercharge") : "" ;
                String dis_price      = orderData.has("dis_price") ? orderData.getString("dis_price") : "" ;

                String shop_name        = orderItem.has("shop_name") ? orderItem.getString("shop_name") : "" ;
                String pro_name         = orderItem.has("pro_name") ? orderItem.getString("pro_name") : "" ;
                String discount_total   = orderItem.has("discount_total") ? orderItem.getString("discount_total") : "" ;
                String pro_quantity     = orderItem.has("pro_quantity") ? orderItem.getString("pro_quantity") : "" ;
                String pro_price        = orderItem.has("pro_price") ? orderItem.getString("pro_price") : "" ;
                String expressFee       = orderItem.has("expressFee") ? orderItem.getString("expressFee") : "" ;


                holder.dateText.setText(order_time);

                String typeName = "" ;
                // Maps the order_paytype code to a label; any code not listed here leaves the
                // label empty.
                switch (type) {
                    case "0":
                        typeName = "抵扣支付" ;
                        break ;
                    case "5":
                        typeName = "微信支付" ;
                        break ;
                    case "7":
                        typeName = "點數支付" ;
                        break ;
                    case "98":
                        typeName = "貨到付款" ;
                        break ;
                    case "15":
                        typeName = "信用卡支付" ;
                        break ;
                    case "16":
                        typeName = "LinePay支付" ;
                        break ;
                    case "17":
                        typeName = "街口支付" ;
                        break ;
                    case "25":
                        typeName = "支付寶支付" ;
                        break ;
                }

                holder.typeText.setText(typeName) ;
                holder.deliveryFeeText.setText(dis_price) ;
                holder.actualPriceText.setText(payment_price);
                holder.needPriceText.setText(order_total) ;
                // user_address + / + user_name + / + user_tel
                String fullRecv = addr.concat("/").concat(user_name).concat("/").concat(user_tel) ;
                holder.recvText.setText(fullRecv);

                // 產品資訊
                holder.storeNameText.setText(shop_name);
                holder.productText.setText(pro_name);
                holder.memberPriceText.setText(pro_price);
                holder.productcountText.setText(pro_quantity);
                holder.deliveryFeeText.setText(expressFee);
                holder.discountText.setText(discount_total);

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Caches the row's TextViews so getView does not call findViewById each time a row is
         * reused.
         */
        final class ViewHolder {
            TextView dateText;
            TextView typeText;
            TextView storeNameText;
            TextView productText;
            TextView memberPriceText;
            TextView productcountText;
            TextView deliveryFeeText;
            TextView needPriceText;
            TextView discountText;
            TextView actualPriceText;
            TextView deliveryInfoText ;
            TextView recvText ;
        }
    }
}
