/*
 * Counts a number up from 0 in the text. withNumber and setDuration have to come before start,
 * which reads them once to build the animator, and the duration is 0 until set. Each frame shows
 * the value with two decimals and then the suffix, so 12.5 with "%" ends as 12.50%.
 */
package com.velmevo.xyaq.gyxfschool.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A number that rises from 0 to its value, shown with two decimals and a suffix.
 */
public class RiseNumberTextView extends TextView {

    private float number;
    private String suffix = "";
    private long duration;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void withNumber(float number, String suffix) {
        this.number = number;
        this.suffix = suffix;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Locale.CHINA keeps the decimal point a dot whatever the device locale.
                setText(String.format(Locale.CHINA, "%.2f%s", (float) animation.getAnimatedValue(), suffix));
            }
        });
        animator.start();
    }
}
