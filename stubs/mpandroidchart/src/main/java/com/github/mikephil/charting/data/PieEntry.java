// Stand-in for MPAndroidChart 3.0.x (not served): one pie slice, its value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    final String label;

    public PieEntry(float value, String label) {
        super(0, value);
        this.label = label;
    }
}
