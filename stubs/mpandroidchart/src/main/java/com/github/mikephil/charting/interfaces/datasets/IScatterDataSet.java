// Stand-in for MPAndroidChart 3.0.x (not served): the type scatter data sets are handed to ScatterData as.
package com.github.mikephil.charting.interfaces.datasets;

public interface IScatterDataSet {
}
