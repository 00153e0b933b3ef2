/*
 * Shows the campus monitor title and its caller's extras through PlainActivity.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import com.velmevo.xyaq.gyxfschool.R;

public class CampusMonitor2Activity extends PlainActivity {

    @Override
    public int getTitleName() {
        return R.string.title_campus_monitor;
    }
}
