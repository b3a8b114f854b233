// Stand-in for MPAndroidChart 3.0.x (not served): one data point, x and y.
package com.github.mikephil.charting.data;

public class Entry {
    float x;
    final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
