/*
 * Reads strings from the private preferences file PREFS_NAME. Each getPrefsHelper call makes a new
 * helper, and the no-argument form takes its context from xUtils' x.app(). A missing key reads as
 * def, or as empty text.
 */
package com.velmevo.xyaq.gyxfschool.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

/**
 * The app's one preferences file: the sign-in writes the user's keys (xg_...), the screens read them.
 */
public class PrefsHelper {

    public static final String PREFS_NAME = "gyxfschool";

    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        // The application context is used, so a helper never holds on to an Activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsHelper getPrefsHelper() {
        return getPrefsHelper(x.app());
    }

    public static PrefsHelper getPrefsHelper(Context context) {
        return new PrefsHelper(context);
    }

    public String getPref(String key) {
        return getPref(key, "");
    }

    public String getPref(String key, String def) {
        return prefs.getString(key, def);
    }
}
