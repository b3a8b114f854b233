// Stand-in for MPAndroidChart 3.0.x (not served): the type bar data sets are handed to BarData as.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
