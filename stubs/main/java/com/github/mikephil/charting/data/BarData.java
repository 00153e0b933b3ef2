/*
 * Stand-in for MPAndroidChart 2.x (a chart renderer, not served by any registry here): keeps the data it is
 * given and draws it plainly; only what the project calls.
 */
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }
}
