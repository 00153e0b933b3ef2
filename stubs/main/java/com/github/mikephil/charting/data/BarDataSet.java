/*
 * Stand-in for MPAndroidChart 2.x (a chart renderer, not served by any registry here): keeps the data it is
 * given and draws it plainly; only what the project calls.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    private ValueFormatter valueFormatter;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * Ignored here, unlike MPAndroidChart, which uses these settings.
     */
    public void setBarShadowColor(int color) {
    }

    public void setValueTextColor(int color) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
