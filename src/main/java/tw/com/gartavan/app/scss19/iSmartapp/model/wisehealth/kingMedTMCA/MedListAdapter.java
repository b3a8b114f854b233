/*
 * List adapter that shows a hospital's name, address and photo for each object in a JSONArray,
 * loading photos off the UI thread. getView fills in the text at once. When a position's photo is
 * neither cached nor already requested, it posts a decode job to a background HandlerThread. The
 * job stores the bitmap in an LruCache and then, on the UI thread, calls notifyDataSetChanged, so
 * the next getView finds the bitmap in the cache. mLoadingMap keeps a position from being queued
 * twice, and a lifecycle callback stops the thread when the owning activity is destroyed.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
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

import tw.com.gartavan.app.scss19.iSmartapp.R;
import tw.com.gartavan.app.scss19.iSmartapp.utils.image.ImageTools;

public class MedListAdapter extends BaseAdapter {
    private Context context;
    HandlerThread mHandlerThread;
    Handler mHandler;
    private final JSONArray data;
    LruCache<String,Bitmap> mLruCache;
    /**
     * Holds the keys of positions with a decode queued. It is only touched on the UI thread, in
     * getView and in the runOnUiThread block.
     */
    private Map<String,String> mLoadingMap;

    public MedListAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
        mLoadingMap = new HashMap<>();
        mHandlerThread = new HandlerThread("MedList Cache Handler");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // Only an Activity context gets this cleanup hook. The decode job also casts context to
        // Activity, so the adapter needs an Activity context to work.
        if (context instanceof Activity) {
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
                @Override public void onActivityStarted(Activity activity) {}
                @Override public void onActivityResumed(Activity activity) {}
                @Override public void onActivityPaused(Activity activity) {}
                @Override public void onActivityStopped(Activity activity) {}
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
                @Override
                public void onActivityDestroyed(Activity activity) {
                    // These callbacks fire for every activity in the app, so only the adapter's
                    // own activity quits the thread and unregisters the callback.
                    if (activity == MedListAdapter.this.context) {
                        mHandlerThread.quit();
                        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }

        // Both sides are measured in kilobytes. The cache budget is half the max heap: a 256 MB
        // max gives 262144 KB and a 131072 KB cache. sizeOf charges each bitmap its byte count
        // divided by 1024.
        int maxMemory = (int)(Runtime.getRuntime().maxMemory()/1024);
        int cacheSize = maxMemory/2;
        mLruCache = new LruCache<String, Bitmap>(cacheSize){
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount()/1024;
            }
        };
    }

    @Override
    public int getCount() {
        return data.length();
    }

    @Override
    public Object getItem(int i) {
        JSONObject mObject = null;
        try {
            mObject = data.getJSONObject(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mObject;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view argument is not reused.
        final View mView = LayoutInflater.from(context).inflate(R.layout.medgroupitem,null);
        try {
            JSONObject mObject = data.getJSONObject(position);
            String name = mObject.getString("HospName");
            String address = mObject.getString("HospAddress");
            final String pic = mObject.getString("HospPhoto");
            TextView HospName = mView.findViewById(R.id.medName);
            TextView HospAddress = mView.findViewById(R.id.medAddress);
            final ImageView medPic = mView.findViewById(R.id.medPic);
            HospName.setText(name);
            HospAddress.setText(address);

            // Keys depend only on position, so a bitmap cached for position N is shown for
            // whatever item later sits at N.
            final String key = position + "_cache";
            final Bitmap cache = mLruCache.get(key);
            // While a decode is pending, control goes to the else branch with a null cache value,
            // which leaves the image empty until the refresh.
            if(cache == null && !mLoadingMap.containsKey(key)){
                mLoadingMap.put(key,pic);
                Log.e("lru","load pic" + position);
                mHandler.post(new Runnable() {
                    Bitmap bmp;
                    @Override
                    public void run() {
                        // Decoding and the cache put run on the handler thread; LruCache
                        // synchronizes its own access.
                        bmp = ImageTools.decodeBitmap(pic,200);
                        mLruCache.put(key,bmp);
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The key is removed only after the bitmap is already in the
                                // cache, so no second decode for that position can be queued.
                                notifyDataSetChanged();
                                mLoadingMap.remove(key);
                            }
                        });
                    }
                });
            }else {
                Log.e("lru","cache");
                medPic.setImageBitmap(cache);
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            // Returning from finally hands back the row even when a JSON field is missing; only
            // the fields set before the exception are filled.
            return mView;
        }
    }
}
