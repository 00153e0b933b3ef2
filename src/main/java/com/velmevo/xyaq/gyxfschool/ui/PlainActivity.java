/*
 * Base for screens that set only their title: it lists each extra of the starting intent as a
 * "key: value" line in one text view, and its back button closes the screen.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;

/**
 * A screen that shows its title and what its caller handed it, nothing fetched.
 */
public abstract class PlainActivity extends BaseActivity {

    public PlainActivity() {
        super(R.layout.activity_plain);
    }

    @Override
    public void initView() {
        initTitleBar();
    }

    @Override
    public void initData() {
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        // With no extras the text is empty.
        if (extras != null) {
            // Lines follow the bundle's key order, and trim drops the final newline, e.g. {id=5}
            // shows "id: 5".
            for (String key : extras.keySet()) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_content)).setText(text.toString().trim());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn_left) {
            defaultFinish(SkipType.RIGHT_OUT);
        }
    }
}
