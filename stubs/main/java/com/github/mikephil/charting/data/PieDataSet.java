/*
 * Stand-in for MPAndroidChart 2.x (a chart renderer, not served by any registry here): keeps the data it is
 * given and draws it plainly; only what the project calls.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {

    public PieDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /**
     * Ignored here, unlike MPAndroidChart.
     */
    public void setSliceSpace(float space) {
    }

    public void setSelectionShift(float shift) {
    }
}
