/*
 * Shows the emergency title and its caller's extras through PlainActivity.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import com.velmevo.xyaq.gyxfschool.R;

public class EmeMessageActivity extends PlainActivity {

    @Override
    public int getTitleName() {
        return R.string.home_emergency;
    }
}
