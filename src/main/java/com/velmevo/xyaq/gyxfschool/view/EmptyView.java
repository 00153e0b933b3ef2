package com.velmevo.xyaq.gyxfschool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * What a list shows when it has no rows: a tip, with an optional image above it.
 */
public class EmptyView extends TextView {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * The tip's text, and the image above it (0 for none).
     */
    public void setEmptyTip(int stringRes, int drawableRes) {
        setText(stringRes);
        // The drawable goes in the top slot, above the text, at its own size; 0 shows no image.
        setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }
}
