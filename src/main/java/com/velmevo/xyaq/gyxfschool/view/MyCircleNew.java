package com.velmevo.xyaq.gyxfschool.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The patrol statistics' ring: a MyCircle in the patrol colour.
 */
public class MyCircleNew extends MyCircle {

    public MyCircleNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is set after super, so it replaces MyCircle's default colour before the first draw.
        ringColor = Color.rgb(0x15, 0x65, 0xc0);
    }
}
