/*
 * Draws a grey full ring, then an arc in ringColor clockwise from the top covering shown percent,
 * and the label below the centre. animateProgress sets the label and runs shown from 0 up to the
 * target, redrawing on every frame. Subclasses pick their own ringColor in their constructor.
 */
package com.velmevo.xyaq.gyxfschool.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills to a percentage, with its label in the middle.
 */
public class MyCircle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    protected int ringColor = Color.rgb(0x42, 0xbd, 0x56);
    /**
     * Percent currently drawn, where 100 is a full ring; only the animator changes it.
     */
    private float shown;
    private String label = "";

    public MyCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the ring from empty to percent over durationMs milliseconds.
     */
    public void animateProgress(float percent, String label, int durationMs) {
        this.label = label;
        ValueAnimator animator = ValueAnimator.ofFloat(0, percent);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is 1/14 of the width and the oval is inset by it so the thick line stays in
        // view; a 280 px view gives stroke 20 and an oval from 20 to 260.
        float stroke = getWidth() / 14f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ringColor);
        // -90 starts at the top; 75 percent sweeps 270 degrees.
        canvas.drawArc(oval, -90, 360 * shown / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(getHeight() / 10f);
        paint.setTextAlign(Paint.Align.CENTER);
        // A baseline at 70% of the height puts the label below the centre.
        canvas.drawText(label, getWidth() / 2f, getHeight() * 0.7f, paint);
    }
}
