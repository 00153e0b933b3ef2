/*
 * Stand-in for afinal's FinalBitmap (afinal is not served by any registry here): the calls the
 * screens make on it; images themselves are loaded through xUtils.
 */
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {

    /**
     * Loads nothing; afinal's FinalBitmap loads and caches images.
     */
    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public FinalBitmap configBitmapLoadThreadSize(int size) {
        return this;
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
    }

    public void closeCache() {
    }
}
