/*
 * Shows the about screen. The constructor gives the layout id to BaseActivity, and initView sets
 * up the title bar with a back icon and this screen's title. A tap on the left title button
 * reaches onClick, which closes the screen with SkipType.RIGHT_OUT.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.view.TitleBarView;

public class AboutXGActivity extends BaseActivity {

	@Bind(R.id.title_bar)
	TitleBarView mTitleBarView;

	@Override
	public int getTitleName() {
		return R.string.title_about_xg;
	}

	public AboutXGActivity() {
		super(R.layout.activity_about_xg);
	}

	@Override
	public void initView() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
		mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
		mTitleBarView.setTitleText(getTitleName());
		// Passing this makes the activity's own onClick the handler, which is why onClick checks
		// for title_btn_left.
		mTitleBarView.setBtnLeftOnclickListener(this);
	}

	@Override
	public void initData() {

	}

	@OnClick({R.id.imageView5 })
	public void on(View view){

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()){

			case R.id.title_btn_left:

				defaultFinish(SkipType.RIGHT_OUT);

				break;
		}

	}
}
