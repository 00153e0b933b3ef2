/*
 * Shows the safety education title and its caller's extras through PlainActivity.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import com.velmevo.xyaq.gyxfschool.R;

public class SafetyEducationAllActivity extends PlainActivity {

    @Override
    public int getTitleName() {
        return R.string.title_safety_education;
    }
}
