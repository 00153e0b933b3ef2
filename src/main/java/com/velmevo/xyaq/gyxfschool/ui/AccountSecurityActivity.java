/*
 * Shows an account security menu with a back button and two rows. Clicks on the title bar reach
 * onClick through setBtnLeftOnclickListener(this), and only title_btn_left closes the screen.
 * Clicks on the rows reach onclick through the view binder, which opens the matching screen.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.view.TitleBarView;

public class AccountSecurityActivity extends BaseActivity {

	@Bind(R.id.title_bar)
	TitleBarView mTitleBarView;

	@Override
	public int getTitleName() {
		return R.string.title_account_security;
	}

	public AccountSecurityActivity() {
		super(R.layout.activity_account_security);
	}

	@Override
	public void initView() {
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
		mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
		mTitleBarView.setTitleText(getTitleName());
		mTitleBarView.setBtnLeftOnclickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_btn_left:
				defaultFinish(SkipType.RIGHT_OUT);
				break;
		}
	}

	/**
	 * layout_1 opens VerifyPhoneActivity and layout_2 opens UpdatePassWordActivity, both with
	 * SkipType.RIGHT_IN. Any other id falls to default and does nothing.
	 */
	@OnClick({R.id.layout_1, R.id.layout_2})
	public void onclick(View view) {
		switch (view.getId()) {
			case R.id.layout_1:
				skip(VerifyPhoneActivity.class, SkipType.RIGHT_IN);
				break;
			case R.id.layout_2:
				skip(UpdatePassWordActivity.class, SkipType.RIGHT_IN);
				break;
			default:
				break;
		}
	}
}
