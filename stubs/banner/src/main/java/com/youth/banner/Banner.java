// Stand-in for com.youth.banner 1.x (not served): shows the given images in turn, each put into its view by the given loader.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class Banner extends FrameLayout implements Runnable {
    private static final long DELAY_MS = 2000;
    private List<?> images;
    private ImageLoader imageLoader;
    private int current;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** The callers only pass BannerConfig.NOT_INDICATOR (0), so no indicator is drawn. */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    /** Loads every image into its own view and starts turning through them. */
    public Banner start() {
        removeCallbacks(this);
        removeAllViews();
        for (Object path : images) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(getContext(), path, view);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        current = 0;
        show();
        if (getChildCount() > 1) {
            postDelayed(this, DELAY_MS);
        }
        return this;
    }

    /** Turns to the next image. */
    @Override
    public void run() {
        current = (current + 1) % getChildCount();
        show();
        postDelayed(this, DELAY_MS);
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : INVISIBLE);
        }
    }
}
