package tw.com.gartavan.app.scss19.iSmartapp.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Decodes a picture given either as an http(s) URL or as Base64 text.
 */
public class ImageTools {

    /**
     * Blocks while a URL downloads, so callers run it off the main thread. The picture is
     * subsampled by powers of two while both sides stay at least size pixels (size 0 keeps it
     * whole). A picture that can't be had gives an empty 1x1 bitmap, never null: the adapters put
     * the result straight into an LruCache, which refuses null.
     */
    public static Bitmap decodeBitmap(String src, int size) {
        Bitmap bitmap = null;
        try {
            byte[] data;
            if (src.startsWith("http")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = new URL(src).openStream()) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                data = out.toByteArray();
            } else {
                data = Base64.decode(src, Base64.DEFAULT);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = 1;
            while (size > 0 && options.outWidth / (options.inSampleSize * 2) >= size
                    && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return bitmap != null ? bitmap : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    /**
     * Loads the picture on a worker thread and shows it when it is ready.
     */
    public static void setImage(final ImageView imageView, final String src) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeBitmap(src, imageView.getWidth());
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }
}
