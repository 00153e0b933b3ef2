package com.velmevo.xyaq.gyxfschool.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

    /**
     * The image as Base64 JPEG text, as the server takes uploads.
     */
    public static String getImageContent(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // NO_WRAP gives one line without newlines, so the text fits a form field as it is.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The time now as yyyyMMddHHmmss, for file names.
     */
    public static String getDayTime(String type) {
        // The locale is fixed so the digits do not follow the phone's locale.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
