/*
 * Supplies inline images for Html.fromHtml text. Each image source gets a LevelListDrawable that
 * at once shows the launcher icon at level 0, while a background task downloads the image from its
 * URL. When the download decodes, the task adds the bitmap as level 1, sizes the drawable to the
 * container's width and re-sets the view's text so it lays out again. getDrawable and the task
 * share the same drawable object, which is how the later update reaches text that was already
 * rendered.
 */
package tw.com.gartavan.app.scss19.iSmartapp.utils.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

import tw.com.gartavan.app.scss19.iSmartapp.R;

public class HtmlImageGetter implements Html.ImageGetter {

    private Context mContext;
	private View mHtmlView;
    
    /**
     * The view serves both as the width reference for scaling and as the widget whose text is
     * refreshed after a download.
     */
    public HtmlImageGetter(Context mContext, TextView htmlView) {
		this.mContext = mContext;
		mHtmlView = htmlView;
	}


	/**
     * 在背景下載圖片，以 {@link WeakReference} 持有容器 View 避免記憶體洩漏
     */
    class HtmlImageLoad extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;
        private final WeakReference<View> containerReference;


        public HtmlImageLoad(View container) {
            containerReference = new WeakReference<>(container);
        }

        /**
         * 在子線程裡進行圖片的載入
         */
        @Override
        protected Bitmap doInBackground(Object... args) {

            String source = (String) args[0];
            // Arguments arrive in the order getDrawable passes them: the URL string, then the
            // placeholder drawable to fill.
            mDrawable = (LevelListDrawable) args[1];
            Log.e("HtmlImageLoad", "doInBackground source " + source);
            try (InputStream is = new URL(source).openStream()) {
                return BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception yields null, so onPostExecute changes nothing and the placeholder
                // icon stays.
                return null;
            }
        }

        private float getScale(Drawable bitmap) {
            // 取容器寬度作為圖片最終顯示寬度
            return (float) containerReference.get().getWidth() / bitmap.getIntrinsicWidth();
        }

        /**
         * The ratio makes the image span the container: for a 1080-pixel-wide view and a 540x300
         * bitmap the scale is 2, which gives bounds of 1080x600.
         */
        private float getScale(int bitmap) {
            // 取容器寬度作為圖片最終顯示寬度
            return (float) containerReference.get().getWidth() / bitmap;
        }

        /**
         * 圖片下載完畢之後更新UI
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Log.e("HtmlImageLoad","onPostExecute mDrawable " + mDrawable);
            Log.e("HtmlImageLoad","onPostExecute bitmap " + bitmap);
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                mDrawable.addLevel(1, 1, d);
                mDrawable.setBounds(0, 0, (int) (bitmap.getWidth() * getScale(bitmap.getWidth())),
                        (int) (bitmap.getHeight() * getScale(bitmap.getWidth())));
                // Switching to level 1 selects the downloaded image, and re-setting the text below
                // makes the view measure it with the new bounds.
                mDrawable.setLevel(1);
                //刷新TextView
                if(mHtmlView instanceof TextView){

                    TextView mView = (TextView)mHtmlView;
                    mView.setText(mView.getText());
                }else if(mHtmlView instanceof RadioButton){

                    RadioButton mView = (RadioButton)mHtmlView;
                    mView.setText(mView.getText());
                }else if(mHtmlView instanceof Button){

                    Button mView = (Button)mHtmlView;
                    mView.setText(mView.getText());
                }else if(mHtmlView instanceof CheckBox){

                    CheckBox mView = (CheckBox)mHtmlView;
                    mView.setText(mView.getText());
                }
            }
        }
    }

    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable d = new LevelListDrawable();
        Drawable empty = mContext.getResources().getDrawable(R.mipmap.ic_launcher);
        d.addLevel(0, 0, empty);
        d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
        new HtmlImageLoad(mHtmlView).execute(source, d);

        return d;
    }
}
