// Stand-in for com.youth.banner 1.x (not served): puts one banner image (a path, URL or resource) into its view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
