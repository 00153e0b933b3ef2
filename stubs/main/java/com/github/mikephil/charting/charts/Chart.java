/*
 * Stand-in for MPAndroidChart 2.x (a chart renderer, not served by any registry here): keeps the data it is
 * given and draws it plainly; only what the project calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<D extends ChartData<?>> extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    protected D data;
    private String description = "";

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public D getData() {
        return data;
    }

    /**
     * Kept but never drawn here, unlike the library.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionTextSize(float size) {
        paint.setTextSize(size);
    }

    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    public Legend getLegend() {
        return legend;
    }

    /** The charts appear at once: there is no animation here. */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }
}
