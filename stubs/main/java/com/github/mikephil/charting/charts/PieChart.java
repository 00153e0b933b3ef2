/*
 * Stand-in for MPAndroidChart 2.x (a chart renderer, not served by any registry here): keeps the data it is
 * given and draws it plainly; only what the project calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {

    private float rotationAngle;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The empty setters ignore their argument and onDraw paints bare wedges; MPAndroidChart
     * applies these settings when drawing.
     */
    public void setHoleColorTransparent(boolean enable) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setCenterText(String text) {
    }

    /** One slice per entry, its angle its share of the total. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (Entry e : set.getEntries()) total += e.getVal();
        if (total <= 0) return;
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF(0, 0, size, size);
        float start = rotationAngle;
        for (Entry e : set.getEntries()) {
            float sweep = 360 * e.getVal() / total;
            paint.setColor(set.getColor(e.getXIndex()));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
