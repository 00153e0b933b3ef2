/*
 * Overrides PlainActivity's extras listing to show one article from the "data" extra.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.widget.TextView;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.model.SafetyEducationModel;

/**
 * An article handed over as "data": its title, time and content.
 */
public class NewsDetailActivity extends PlainActivity {

    @Override
    public int getTitleName() {
        return R.string.title_news_detail;
    }

    @Override
    public void initData() {
        // The text is the title, a newline and the time, then a blank line and the content only
        // when content is not null.
        SafetyEducationModel news = (SafetyEducationModel) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_content)).setText(news.getTitle() + "\n" + news.getCreatetime()
                + (news.getContent() == null ? "" : "\n\n" + news.getContent()));
    }
}
