/*
 * Binds a list of JSON objects to RecyclerView rows in one of three layouts, chosen by the model
 * string given at construction: a store layout for "實體店面" or "溯源餐廳", a health layout for any model
 * starting with "health", and a product layout otherwise. The same model test is repeated in
 * onCreateViewHolder, onBindViewHolder and the ViewHolder constructor. Since model is fixed, each
 * holder has the views its layout provides. Product rows show a member price computed from the
 * account's VIP level and the item's own discount plan. Row taps are throttled and reported by
 * position to the hosting context, which must implement GridviewCallback.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.mall;

import android.content.Context;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.pub.GridviewCallback;
import tw.com.gartavan.app.scss19.iSmartapp.pub.image.MyImageLoader;
import tw.com.gartavan.app.scss19.iSmartapp.utils.daolibs.daoAccount;
import tw.com.gartavan.app.scss19.iSmartapp.utils.schema.AccountData;

public class MallRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private GridviewCallback callback;
    /**
     * The adapter keeps the caller's list object itself, so updateData changes that same list in
     * place.
     */
    private List<JSONObject> list;
    /**
     * Compared with equals and startsWith in three places, so a null model throws
     * NullPointerException when the first row is created.
     */
    private String model;
    private MyImageLoader imageLoader;
    private AccountData accountData;
    /**
     * The key looked up in each item's discount plan; it is read once in the constructor, so a
     * later change of level is not seen by this adapter.
     */
    private String user_vip_level = "";
    /**
     * One timestamp is shared by all rows, so the one-second throttle covers taps on any row, not
     * each row separately.
     */
    private long mLastClickTime = 0;

    public MallRecyclerViewAdapter(Context context, List<JSONObject> data, String req){
        // Throws ClassCastException unless the context implements GridviewCallback.
        this.callback = (GridviewCallback) context;
        mInflater = LayoutInflater.from(context);
        list = data;
        model = req;
        int deviceWidth = Globals.getInstance().getDeviceWidth();
        // Images are loaded at half the device width.
        imageLoader = new MyImageLoader(context, deviceWidth/2);
        accountData = daoAccount.getInstance(context).getAccount();
        user_vip_level = accountData.getUser_vip_level();
    }

    /**
     * Clears then refills the held list and redraws every row; if newlist is the held list itself,
     * clear empties it first and the adapter ends up empty.
     */
    public void updateData(List<JSONObject> newlist){
        this.list.clear();
        this.list.addAll(newlist);
        this.notifyDataSetChanged();
    }

    public void cleanPic(){
        imageLoader.clearCache();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Same model test as in onBindViewHolder and ViewHolder, so the inflated layout always
        // matches the fields being bound.
        if(model.equals("實體店面") || model.equals("溯源餐廳")){
            view = mInflater.inflate(R.layout.activity_mall_list_item_physical, parent, false);
        } else if(model.startsWith("health")){
            view = mInflater.inflate(R.layout.activity_mall_list_health, parent, false);
        } else {
            view = mInflater.inflate(R.layout.activity_mall_list_item, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if(model.equals("實體店面") || model.equals("溯源餐廳")){
            try {
                JSONObject jsonObject = list.get(position);
                // Missing keys become empty strings, so the row shows blanks rather than failing.
                String shop_photo = jsonObject.has("shop_photo") ? jsonObject.getString("shop_photo") : "";
                System.out.println("shop_photo = " + shop_photo);
                String shop_name = jsonObject.has("shop_name") ? jsonObject.getString("shop_name") : "";
                String shop_address = jsonObject.has("shop_address") ? jsonObject.getString("shop_address") : "";
                String shop_tel = jsonObject.has("shop_tel") ? jsonObject.getString("shop_tel") : "";
                String business_time = jsonObject.has("business_time") ? jsonObject.getString("business_time") : "";
                // For shop_tel "0212345678" this gives "電話：0212345678"; with no tel it shows just
                // the label.
                String showTel = String.format("電話：%s", shop_tel);
                String showTime = String.format("營業時間：%s", business_time);
                // set data
                viewHolder.nameText.setText(shop_name);
                viewHolder.phoneText.setText(showTel);
                viewHolder.addrText.setText(shop_address);
                viewHolder.hourText.setText(showTime);
                // The else branch resets a recycled ImageView so it does not keep the previous
                // row's photo.
                if(!shop_photo.equals("")){
                    imageLoader.DisplayImage(shop_photo, viewHolder.pic);
                } else {
                    viewHolder.pic.setImageResource(R.drawable.icon_default);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(model.startsWith("health")){
            // health items are not bound here
        } else {
            try {
                JSONObject jsonObject = list.get(position);
                // get data
                String name = jsonObject.has("pro_name")?jsonObject.getString("pro_name"):"";
                String pic = jsonObject.has("pro_imgurl")?jsonObject.getString("pro_imgurl"):"";
                String oriPrice = jsonObject.has("pro_originalPrice")?jsonObject.getString("pro_originalPrice"):"";
                String offerPrice = jsonObject.has("pro_specialOffer")?jsonObject.getString("pro_specialOffer"):"";
                String freightPrice = jsonObject.has("expressFee")?jsonObject.getString("expressFee"):"";
                String discountPlan = jsonObject.has("discountplan")?jsonObject.getString("discountplan"):"";
                String salescount = jsonObject.has("salescount")?jsonObject.getString("salescount"):"";
                // get vip discount
                JSONObject savePlan = discountPlan.equals("")?new JSONObject():new JSONObject(discountPlan);
                int discount = 0;
                // Example: plan {"2":15} and VIP level "2" give 15, then 100 - 15 = 85 percent to
                // pay; with no entry for the level, discount stays 0 and becomes 100, the full
                // price.
                discount = savePlan.has(user_vip_level) ? savePlan.getInt(user_vip_level) : discount;
                discount = 100 - discount;
                // Each item outside the store and health models needs a numeric pro_originalPrice.
                // If it is missing or empty, parseDouble throws NumberFormatException, which the
                // handler below catches along with JSONException.
                double priceDouble = Double.parseDouble(oriPrice);
                // Example: oriPrice "1200" at 85 gives 1200 * 85 / 100 = 1020.0.
                priceDouble = priceDouble * (double)discount/100;
                // Shown with no decimals, so 1020.0 becomes " $1020".
                String showPrice = String.format(Locale.TAIWAN, " $%.0f", priceDouble);
                // The percentage shown on a ten-point scale: 85 becomes " 8.5" and full price
                // becomes " 10.0".
                String showDiscount = String.format(Locale.TAIWAN, " %.1f", (float)discount/10);
                String showCount = String.format("月銷售量%s", salescount);
                // set data
                viewHolder.nameText.setText(name);
                // The raw original price string is shown with a "$" prefix; the ViewHolder gives
                // this view a strike-through.
                String price = "$".concat(oriPrice);
                viewHolder.oriPriceText.setText(price);
                viewHolder.newPriceText.setText(showPrice);
                viewHolder.discountText.setText(showDiscount);
                viewHolder.saleCountText.setText(showCount);
                // The count text is filled in but the view is then hidden.
                viewHolder.saleCountText.setVisibility(View.GONE);
                if(!pic.equals("")){
                    // Only paths beginning with "/uploads" get the picture base URL prepended; any
                    // other value is passed to the loader as given.
                    if(pic.startsWith("/uploads")){
                        String HttpBaseUrl = Globals.getInstance().getIsmartPicTargetURLBase();
                        pic = HttpBaseUrl.concat(pic);
                    }
                    imageLoader.DisplayImage(pic, viewHolder.pic);
                } else {
                    viewHolder.pic.setImageResource(R.drawable.icon_default);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // A new listener replaces the old one on every bind and reports the position this row was
        // bound with.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                callback.gridviewCallback(position);
            }
        });
    }

    /**
     * An inner class so it can read the adapter's model; fields that the chosen layout does not
     * use stay null.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout layout;
        RatingBar ratingBar;
        TextView memoText,ratingText,saleCountText;
        TextView nameText,oriPriceText,newPriceText,discountText;
        TextView phoneText,addrText,hourText;
        ImageView pic;
        ImageView supplyPic;
        ImageView leasePic,secondPic,donatePic;
        ViewHolder(View itemView) {
            super(itemView);
            if(model.equals("實體店面") || model.equals("溯源餐廳")){
                nameText = itemView.findViewById(R.id.revText);
                phoneText = itemView.findViewById(R.id.phoneText);
                addrText = itemView.findViewById(R.id.addrText);
                hourText = itemView.findViewById(R.id.hourText);
                pic = itemView.findViewById(R.id.picView);
                layout = itemView.findViewById(R.id.layout);
            } else if(model.startsWith("health")){
                // The health layout has no discount or sales-count views, which matches the health
                // branch of onBindViewHolder binding nothing.
                layout = itemView.findViewById(R.id.layout);
                nameText = itemView.findViewById(R.id.revText);
                oriPriceText = itemView.findViewById(R.id.oriPriceText);
                newPriceText = itemView.findViewById(R.id.newPriceText);
                ratingText = itemView.findViewById(R.id.ratingText);
                pic = itemView.findViewById(R.id.picView);
                supplyPic = itemView.findViewById(R.id.supplyPic);
                leasePic = itemView.findViewById(R.id.leasePic);
                secondPic = itemView.findViewById(R.id.secondPic);
                donatePic = itemView.findViewById(R.id.donatePic);
            } else {
                layout = itemView.findViewById(R.id.layout);
                nameText = itemView.findViewById(R.id.revText);
                oriPriceText = itemView.findViewById(R.id.oriPriceText);
                newPriceText = itemView.findViewById(R.id.newPriceText);
                ratingText = itemView.findViewById(R.id.ratingText);
                saleCountText = itemView.findViewById(R.id.saleCountText);
                discountText = itemView.findViewById(R.id.discountText);
                pic = itemView.findViewById(R.id.picView);
                // setFlags replaces every paint flag, including anti-aliasing, so setAntiAlias
                // turns it back on after the strike-through is applied.
                Paint paint = oriPriceText.getPaint();
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                paint.setAntiAlias(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the held list, which updateData changes in place.
        return list.size();
    }
}
