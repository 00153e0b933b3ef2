package com.velmevo.xyaq.gyxfschool.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Bimp {

    /**
     * Shrinks the image until it is at most maxKb kilobytes as JPEG.
     */
    public static Bitmap imageZoom(Bitmap bitmap, int maxKb) {
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            double kb = out.size() / 1024.0;
            if (kb <= maxKb || bitmap.getWidth() < 2 || bitmap.getHeight() < 2) {
                return bitmap;
            }
            double scale = Math.sqrt(kb / maxKb);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() / scale)),
                    Math.max(1, (int) (bitmap.getHeight() / scale)), true);
        }
    }
}
