package com.velmevo.xyaq.gyxfschool.util;

import org.xutils.x;

import java.io.File;

/**
 * The app's cache folders.
 */
public class AppCacheUtils {

    public enum FolderType {
        audios
    }

    /** The folder's path, created when missing. */
    public static String getPathByFolderType(FolderType type) {
        File dir = new File(x.app().getCacheDir(), type.name());
        // mkdirs also returns false for a folder that exists, so its result is not checked.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
