// Stand-in for com.youth.banner 1.x (not served): the banner styles.
package com.youth.banner;

public final class BannerConfig {
    /** No position indicator under the images. */
    public static final int NOT_INDICATOR = 0;

    private BannerConfig() {
    }
}
