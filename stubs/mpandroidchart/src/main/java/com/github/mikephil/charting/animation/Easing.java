// Stand-in for MPAndroidChart 3.0.x (not served): easing curves for chart animations; the stand-in charts draw at once.
package com.github.mikephil.charting.animation;

public final class Easing {
    private Easing() {
    }

    public enum EasingOption {
        Linear
    }
}
