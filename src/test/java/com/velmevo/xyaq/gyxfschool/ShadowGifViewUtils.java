package com.velmevo.xyaq.gyxfschool;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The gif library's native part exists only for Android devices: here its views load images as plain
 * ImageViews do.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    /**
     * Returning false reports that no gif was set, so the view loads the resource as a plain
     * ImageView.
     */
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
