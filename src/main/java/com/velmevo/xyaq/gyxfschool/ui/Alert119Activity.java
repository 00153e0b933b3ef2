/*
 * Offers three actions on an emergency screen: close finishes the activity, tv_119 opens the
 * dialer with 119 filled in, and btn_119 moves to AlertCenterActivity. Each view has its own
 * anonymous listener, so the activity's onClick takes no part.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;

public class Alert119Activity extends BaseActivity {

	@Bind(R.id.tv_119)
	TextView tv_119;

	@Bind(R.id.btn_119)
	Button btn_119;

	@Bind(R.id.close)
	TextView close;

	@Override
	public int getTitleName() {
		return 0;
	}

	public Alert119Activity() {
		super(R.layout.activity_119);
	}

	@Override
	public void initView() {
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_119.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the number, and the user must still press call, so no
				// call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:119"));
				// FLAG_ACTIVITY_NEW_TASK starts the dialer in a task of its own.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		btn_119.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skip(AlertCenterActivity.class, SkipType.RIGHT_IN);
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {

	}
}
