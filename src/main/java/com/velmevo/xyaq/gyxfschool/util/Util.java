/*
 * Screen helpers: dp-to-pixel conversion handed on to ScreenUtil, and dimming the window behind a
 * popup.
 */
package com.velmevo.xyaq.gyxfschool.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class Util {

    public static int dip2px(Context context, int dp) {
        return ScreenUtil.dip2px(context, dp);
    }

    /**
     * Dims the screen behind a popup (1 for none).
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Alpha runs from 0 to 1. Setting the attributes again is what applies the change to the
        // window.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
