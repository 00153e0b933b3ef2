/*
 * Wraps a ProgressDialog so a caller can close its own dialog, while the static field lets other
 * code close the newest one without a reference.
 */
package com.velmevo.xyaq.gyxfschool.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The waiting dialog shown while a request runs.
 */
public class DefaultDailog {

    /**
     * Each show overwrites this, so hidden reaches only the newest dialog.
     */
    private static ProgressDialog shown;

    private final ProgressDialog dialog;

    private DefaultDailog(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static DefaultDailog show(Context context, String msg, boolean cancelable,
                                     DialogInterface.OnCancelListener onCancel) {
        shown = ProgressDialog.show(context, null, msg, true, cancelable, onCancel);
        return new DefaultDailog(shown);
    }

    public void dismiss() {
        // Dismissing only while showing makes a second dismiss do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Hides the dialog shown last.
     */
    public static void hidden() {
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
    }
}
