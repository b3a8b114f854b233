// Stand-in for MPAndroidChart 3.0.x (not served): the type line data sets are handed to LineData as.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
