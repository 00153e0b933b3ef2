/*
 * Draws one dot per pager page, the current one white and the rest grey, centred across the view.
 * setViewPager links a pager and copies its current page. After that the owner must call
 * setCurrentItem on each page change, since nothing here listens to the pager.
 */
package com.velmevo.xyaq.gyxfschool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dot per page, the current one filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        setCurrentItem(viewPager.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        current = item;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pager nothing is drawn; with a pager, its adapter must already be set.
        int count = viewPager == null ? 0 : viewPager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        // Centres are 3 radii apart and radius is a quarter of the height; height 20, width 200
        // and 3 pages give radius 5, start 100 - 2*5*1.5 = 85, and centres at 85, 100, 115.
        float start = getWidth() / 2f - (count - 1) * radius * 1.5f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * radius * 3, getHeight() / 2f, radius, paint);
        }
    }
}
