/*
 * Reads the display height in pixels once, in the constructor, and returns that stored value
 * afterwards.
 */
package com.velmevo.xyaq.gyxfschool.view.selecttime;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class ScreenInfo {

    private final int height;

    public ScreenInfo(Context context) {
        height = context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getHeight() {
        return height;
    }
}
