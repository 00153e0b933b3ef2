/*
 * Stand-in for MPAndroidChart 2.x (a chart renderer, not served by any registry here): keeps the data it is
 * given and draws it plainly; only what the project calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The listener is dropped, so no bar selection is ever reported, unlike the library.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * Draws at once, with no animation.
     */
    public void animateY(int duration) {
        invalidate();
    }

    /** One bar per entry of the first data set, as tall as its share of the largest. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSets().isEmpty()) return;
        BarDataSet set = data.getDataSets().get(0);
        float max = 1;
        for (BarEntry e : set.getEntries()) max = Math.max(max, e.getVal());
        float slot = getWidth() / (float) Math.max(1, data.getXVals().size());
        for (BarEntry e : set.getEntries()) {
            paint.setColor(set.getColor(e.getXIndex()));
            float top = getHeight() * (1 - e.getVal() / max);
            canvas.drawRect(e.getXIndex() * slot + slot / 4, top, (e.getXIndex() + 1) * slot - slot / 4, getHeight(), paint);
        }
    }
}
