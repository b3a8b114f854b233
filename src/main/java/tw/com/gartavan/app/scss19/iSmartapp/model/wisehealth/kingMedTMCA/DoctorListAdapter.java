/*
 * Fills each grid cell of the doctor list with a doctor's name, a department label and a photo,
 * reading rows from a JSONArray given at construction. Photos are decoded on one worker thread
 * shared by all adapters and kept in an LruCache measured in kilobytes. When a photo is ready the
 * grid is refreshed, so the next getView finds it in the cache. mLoadingMap marks rows whose photo
 * is being decoded, so a row does not get a second decode while one is pending.
 */
package tw.com.gartavan.app.scss19.iSmartapp.model.wisehealth.kingMedTMCA;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

public class DoctorListAdapter extends BaseAdapter {

    private       Context      context;
    /**
     * When empty, each row shows its own CBDDescription; otherwise every row shows this text.
     */
    private        String      sectionName;
    private final JSONArray    data;
    LruCache<String, Bitmap> mLruCache;
    Handler                    mHandler;        //工作线程的handler
    HandlerThread              mHandlerThread;  //工作线程
    private Map<String, String>   mLoadingMap;  //存放正在加载的图片的url
    private static HandlerThread  sWorkerThread;

    public DoctorListAdapter(Context context, JSONArray data, String sectionName){
        this.context = context;
        this.data    = data;
        this.sectionName = sectionName;

        mLoadingMap = new HashMap<>();
        // All adapters share one worker thread, so decode jobs run one at a time in the order
        // they are posted.
        mHandlerThread = getWorkerThread();
        //创建该线程的handler
        mHandler = new Handler(mHandlerThread.getLooper());
        // maxMemory is in bytes, so dividing by 1024 gives kilobytes and the cache takes half; a
        // 256 MB heap limit gives 262144 KB and a cache of 131072 KB.
        int        maxMemory  = (int) (Runtime.getRuntime().maxMemory() / 1024L);
        //缓存为最大值的1/2
        int        cacheSize  = maxMemory / 2;

            mLruCache = new LruCache<String, Bitmap>(cacheSize) {
            // Uses the same kilobyte unit as the limit; integer division makes a 160000-byte
            // bitmap count as 156.
            @Override
            protected int sizeOf(String key, Bitmap value) {
                //一个图片占用的KB数
                return value.getByteCount() / 1024;
            }
        };
    }

    /**
     * Creates and starts the thread on the first call and returns that same thread afterwards;
     * synchronized so two adapters built at once cannot start two threads.
     */
    private static synchronized HandlerThread getWorkerThread() {
        if (sWorkerThread == null) {
            sWorkerThread = new HandlerThread("DocList Cache Handler");
            sWorkerThread.start();
        }
        return sWorkerThread;
    }

    @Override
    public int getCount() {
        return data.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the entry is not a JSON object.
        JSONObject jsonObject = null;
        try {
            jsonObject = data.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View item;


        if (convertView == null) {
            item = LayoutInflater.from(context).inflate(R.layout.doctor_list_item, null);

        } else {
            item = LayoutInflater.from(context).inflate(R.layout.doctor_list_item, null);
        }



        try {
            final JSONObject singleData = data.getJSONObject(position);
            String name = singleData.getString("UserName");
            // An empty sectionName falls back to the row's own CBDDescription.
            String section = sectionName.isEmpty()?singleData.getString("CBDDescription"):sectionName;

            final String pic = singleData.getString("UserPhoto");




            TextView docName = (TextView) item.findViewById(R.id.docName);
            TextView docDepartment = (TextView) item.findViewById(R.id.docDepartment);

            final ImageView docPic = (ImageView) item.findViewById(R.id.docPic);


            docName.setText(name + " 醫師");
            docDepartment.setText(section);

            // The cache and loading keys come from the row position, so a photo is bound to a grid
            // position for as long as this adapter lives.
            final String key = position + "_cache";


            // On a miss with no decode pending, the row is marked in mLoadingMap and a decode is
            // posted; the ImageView stays unset for now.
            final Bitmap bitmap = mLruCache.get(key);
//            定义加载图片的异步任务
            if (bitmap == null &&  !mLoadingMap.containsKey(key)) {
                mLoadingMap.put(key, pic);//记录该图片正在被加载
                Log.e("lru", "load pic" + position);

                mHandler.post(new Runnable() {
                    Bitmap bmp;
                    @Override
                    public void run() {
                        // Runs on the worker thread: decodes the UserPhoto value with the argument
                        // 200 and caches the result under the row key. The cast below needs
                        // context to be an Activity.
                        bmp = ImageTools.decodeBitmap(pic, 200);
                        mLruCache.put(key, bmp);

                        ((Activity) context).runOnUiThread(new Runnable() { // notify update
                            @Override
                            public void run() {
                                // Back on the main thread, the refresh makes getView run again and
                                // hit the cache; the loading mark is removed only after that, so a
                                // redraw while decoding posts no second decode.
                                notifyDataSetChanged();//发送更新请求
                                mLoadingMap.remove(key);//该图片加载结束
                            }
                        });
                    }
                });
            } else {
                // Reached on a cache hit and also while this row's decode is pending; then bitmap
                // is null and the picture stays empty until the refresh.
                Log.e("lru", "cache");
                docPic.setImageBitmap(bitmap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item ;
    }
}
