/*
 * A ListView adapter over a JSONArray in which each element becomes a row showing name, work type,
 * experience and two prices, all read as strings. The constructor also gets a Handler bound to a
 * background HandlerThread shared by all instances, an empty loading map and a Bitmap LruCache
 * whose sizes are counted in kilobytes. getView inflates a new row on each call and binds it from
 * the element at that position.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class MatchListAdapter extends BaseAdapter {
    private Context context;
    private final JSONArray data;

    private Map<String, String> mLoadingMap;
    Handler mHandler;
    LruCache<String, Bitmap> mLruCache;
    HandlerThread mHandlerThread;
    private static HandlerThread sHandlerThread;

    /**
     * Synchronized so that adapters built on different threads get the same thread. A new thread
     * is started when none exists or the old one has ended, so every adapter's Handler runs on one
     * looper.
     */
    private static synchronized HandlerThread sharedHandlerThread() {
        if (sHandlerThread == null || !sHandlerThread.isAlive()) {
            sHandlerThread = new HandlerThread("MatchList Cache Handler");
            sHandlerThread.start();
        }
        return sHandlerThread;
    }

    public MatchListAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
        this.mLoadingMap = new HashMap<>();
        this.mHandlerThread = sharedHandlerThread();
        this.mHandler = new Handler(this.mHandlerThread.getLooper());
        // maxMemory is converted to kilobytes so it matches sizeOf. Example: a 256 MB heap gives
        // 262144 KB, and the cache limit is 131072 KB.
        int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024L);
        int mCacheSize = maxMemory / 2;
        this.mLruCache = new LruCache<String, Bitmap>(mCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Integer division, so a bitmap smaller than 1 KB counts as 0 toward the limit.
                return value.getByteCount() / 1024;
            }
        };
    }

    @Override
    public int getCount() {
        // The row count follows the array's current length on every call.
        return this.data.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the element is not a JSON object or the position is out of range,
        // since JSONException is caught here.
        JSONObject object = null;
        try {
            object = this.data.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the array changes.
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ImageView matchImage;
        TextView matchName;
        // Both branches inflate a fresh row, so convertView is never reused. The null root means
        // each call builds a new view tree.
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.match_list_item, null);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.match_list_item, null);
        }
        try {
            // A missing key throws before any setText runs, so the row keeps its layout's default
            // text.
            JSONObject jsonObject = this.data.getJSONObject(position);
            String UserName = jsonObject.getString("UserName");
            String work_type = jsonObject.getString("WorkType");
            String work_experience_year = jsonObject.getString("Experience");
            String priceHour = jsonObject.getString("PricePerHour");
            String priceTrans = jsonObject.getString("PriceTrans");
            // The photo string is not kept, but a missing UserPhoto key still throws and skips all
            // the text binding below.
            jsonObject.getString("UserPhoto");

            matchName = view.findViewById(R.id.matchName);
            TextView work_type_textView = view.findViewById(R.id.work_type);
            TextView priceHour_textView = view.findViewById(R.id.priceHour);
            TextView priceTrans_textView = view.findViewById(R.id.priceTrans);
            TextView work_experience_year_textView = view.findViewById(R.id.work_experience_year_textView);
            matchImage = view.findViewById(R.id.match_image);

            matchName.setText(UserName);
            work_type_textView.setText(work_type);
            work_experience_year_textView.setText(work_experience_year);
            priceHour_textView.setText(priceHour);
            priceTrans_textView.setText(priceTrans);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
}
