// Stand-in for MPAndroidChart 3.0.x (not served): the slices of a pie, one colour per slice in turn, with the space left between slices.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    float sliceSpace;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** Space between slices, in dp. */
    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    /** Accepted; slices are never selected, as the charts take no touch. */
    public void setSelectionShift(float shift) {
    }
}
