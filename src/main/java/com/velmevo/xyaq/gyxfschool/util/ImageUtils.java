package com.velmevo.xyaq.gyxfschool.util;

import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Shows an image from its URL in a view (xUtils loads and caches it).
 */
public class ImageUtils {

    public static void display(ImageView imageView, String url) {
        x.image().bind(imageView, url);
    }

    /**
     * With the corners rounded by radius pixels.
     */
    public static void display(ImageView imageView, String url, int radius) {
        // The radius is in pixels, so a dp value must be converted first, for example with
        // ScreenUtil.dip2px.
        x.image().bind(imageView, url, new ImageOptions.Builder().setRadius(radius).build());
    }
}
