package com.velmevo.xyaq.gyxfschool.util;

import android.content.Context;

/**
 * Screen size in pixels, recorded by the base screens.
 */
public class ScreenUtil {

    public static int width;
    public static int height;

    public static int dip2px(Context context, int dp) {
        // The result is rounded to the nearest pixel: 3dp at density 1.5 is 4.5, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
