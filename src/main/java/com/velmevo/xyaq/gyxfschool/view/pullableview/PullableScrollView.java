package com.velmevo.xyaq.gyxfschool.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;

import com.velmevo.xyaq.gyxfschool.view.MyScrollView;

/**
 * The scrolling content of a PullToRefreshLayout (the layout asks whether it can still scroll).
 */
public class PullableScrollView extends MyScrollView {

    /**
     * This is the two-argument constructor that inflating from layout XML calls.
     */
    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
