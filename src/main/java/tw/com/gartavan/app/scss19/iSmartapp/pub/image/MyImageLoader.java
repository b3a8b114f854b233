package tw.com.gartavan.app.scss19.iSmartapp.pub.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tw.com.gartavan.app.scss19.iSmartapp.utils.image.ImageTools;

/**
 * Loads picture URLs into ImageViews in the background and keeps the pictures in memory, so a
 * list row scrolled back into view shows its picture at once.
 */
public class MyImageLoader {
    private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    // The URL each view should show now. A recycled row gets a new URL before an older download
    // finishes, and that download then leaves the row alone.
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    // Shared by all loaders, so screens that make a new loader per adapter add no threads.
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int requiredSize;

    public MyImageLoader(Context context) {
        this(context, 0);
    }

    /**
     * requiredSize is the smallest side, in pixels, a picture is scaled down to (0: full size).
     */
    public MyImageLoader(Context context, int requiredSize) {
        this.requiredSize = requiredSize;
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        imageViews.put(imageView, url);
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = ImageTools.decodeBitmap(url, requiredSize);
                cache.put(url, loaded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    public void clearCache() {
        cache.clear();
    }
}
