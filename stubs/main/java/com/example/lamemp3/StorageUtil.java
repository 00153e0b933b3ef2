/*
 * Stand-in for the recording library's StorageUtil (not served by any registry here): where files go.
 */
package com.example.lamemp3;

import android.os.Environment;

public class StorageUtil {

    /** The external storage folder, ending with "/". */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
