package com.velmevo.xyaq.gyxfschool.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velmevo.xyaq.gyxfschool.R;

/**
 * How a screen comes in or goes out: each names its slide animation.
 */
public enum SkipType {
    /**
     * Each type animates one side only. The other side is 0, meaning no animation for it.
     */
    RIGHT_IN(R.anim.slide_right_in, 0),
    RIGHT_OUT(0, R.anim.slide_right_out);

    public final int enterAnim;
    public final int exitAnim;

    SkipType(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    /**
     * The intent that opens cls with the given extras, which may be null.
     */
    public static Intent intent(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
