package com.velmevo.xyaq.gyxfschool.view;

import android.support.v4.view.ViewPager;

/**
 * Shows which page of a pager is current.
 */
public interface PageIndicator {

    /**
     * Binds the pager whose pages are shown.
     */
    void setViewPager(ViewPager viewPager);

    /**
     * item is the zero-based page to mark.
     */
    void setCurrentItem(int item);
}
