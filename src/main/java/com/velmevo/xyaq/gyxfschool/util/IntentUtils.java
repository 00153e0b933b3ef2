/*
 * Builds intents for taking a photo or picking one from the album, then turns their results into a
 * path and a downscaled Bitmap. invokeCamera chooses the output file under external storage and
 * stores its path in the static filePath, so the result handler has to read filePath after the
 * camera returns and before invokeCamera runs again. getPathFromUri maps a picked Uri to a file
 * path, and getSmallBitmap decodes that path at reduced size.
 */
package com.velmevo.xyaq.gyxfschool.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * The camera and the album, and reading back what they give.
 */
public class IntentUtils {

    /**
     * Where the camera writes the photo asked for last.
     */
    public static String filePath;

    public static Intent invokeCamera(String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "xiaoge/photo");
        // Creates any missing folders; a folder that already exists is fine.
        dir.mkdirs();
        File file = new File(dir, fileName);
        filePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera saves the full picture to this file instead of returning a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    public static Intent invokeGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * The file behind a file: or media content: Uri.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, column, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // A null cursor or an empty result both give null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The image at path, read at about 480x800.
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both sides stay at least 480x800; 3000x4000 gives 2, then 4
        // (750x1000), and stops before 8 (375 < 480). When the bounds cannot be read, the loop
        // does not run.
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
