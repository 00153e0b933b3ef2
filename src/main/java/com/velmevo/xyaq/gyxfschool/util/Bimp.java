/*
 * Bitmap helpers: imageZoom rescales until the JPEG fits a size limit, and saveHeadImage writes a
 * JPEG under external storage and reports the outcome in a toast.
 */
package com.velmevo.xyaq.gyxfschool.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Bimp {

    /**
     * Shrinks the image until it is at most maxKb kilobytes as JPEG.
     */
    public static Bitmap imageZoom(Bitmap bitmap, int maxKb) {
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            double kb = out.size() / 1024.0;
            // It also stops once either side is under 2 pixels, so a tiny limit cannot loop
            // forever.
            if (kb <= maxKb || bitmap.getWidth() < 2 || bitmap.getHeight() < 2) {
                return bitmap;
            }
            // Dividing each side by the square root cuts the pixel count by kb/maxKb, e.g. 400 KB
            // against 100 gives scale 2, so 1000x800 becomes 500x400, and the loop checks again.
            double scale = Math.sqrt(kb / maxKb);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() / scale)),
                    Math.max(1, (int) (bitmap.getHeight() / scale)), true);
        }
    }

    /**
     * Writes the image as a JPEG file named fileName (in xiaoge/image) and says where.
     */
    public static void saveHeadImage(Context context, Bitmap bitmap, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "xiaoge/image");
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toast.makeText(context, "图片已保存到" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Any IO failure, such as a folder that could not be created, shows the failure toast.
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
