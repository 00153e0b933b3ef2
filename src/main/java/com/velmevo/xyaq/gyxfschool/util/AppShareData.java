package com.velmevo.xyaq.gyxfschool.util;

import com.velmevo.xyaq.gyxfschool.R;

import org.xutils.x;

/**
 * The signed-in user's data and the server address, read from the preferences.
 */
public class AppShareData {

    /**
     * The setting xg_host, else the built-in host.
     */
    public static String getHost() {
        // Read on every call, so a changed setting applies to the next request. Callers append
        // paths that start with '/'.
        return PrefsHelper.getPrefsHelper().getPref("xg_host", x.app().getString(R.string.host));
    }

    /**
     * Where alarms are posted: the setting xg_alarm_host (scheme, host and port).
     */
    public static String getAlarmHost() {
        return PrefsHelper.getPrefsHelper().getPref("xg_alarm_host", "http://203.0.113.16:9999");
    }

    /**
     * The camera platform's open API: the setting xg_video_host (scheme, host and port).
     */
    public static String getVideoHost() {
        return PrefsHelper.getPrefsHelper().getPref("xg_video_host", "https://open.ys7.com");
    }

    public static String getUserId() {
        return PrefsHelper.getPrefsHelper().getPref("xg_user_id");
    }

    public static String getEnterpriseId() {
        return PrefsHelper.getPrefsHelper().getPref("xg_account_id");
    }

    public static String getNickName() {
        return PrefsHelper.getPrefsHelper().getPref("xg_nickname");
    }
}
