/*
 * Shows one alarm's picture full-screen with its time and source. initView reads the
 * AlarmMonitorModel passed under alarmMonitorModel and loads its picture URL into the
 * TouchImageView. It then sizes the view to the screen and fills in the detail text. Tapping the
 * image or back closes the screen, and save writes the image's drawing cache through Bimp.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.model.AlarmMonitorModel;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.Bimp;
import com.velmevo.xyaq.gyxfschool.util.DateFormatEnum;
import com.velmevo.xyaq.gyxfschool.util.DateUtils;
import com.velmevo.xyaq.gyxfschool.util.ScreenUtil;
import com.velmevo.xyaq.gyxfschool.view.TouchImageView;

public class AlarmPictureActivity extends BaseActivity {

	@Bind(R.id.iv_head)
	TouchImageView iv_head;

	@Bind(R.id.save)
	TextView save;

	@Bind(R.id.tv_alarm_detail)
	TextView tv_alarm_detail;

	private AlarmMonitorModel monitorModel;

	@Override
	public int getTitleName() {
		return 0;
	}

	public AlarmPictureActivity() {
		super(R.layout.activity_alarm_picture);
	}

	@Override
	public void initView() {
		monitorModel = (AlarmMonitorModel) getIntent().getExtras().getSerializable("alarmMonitorModel");
		String url = monitorModel.getAlarmPicUrl();
		iv_head.setImageUrl(url, false);
		// The margins start from a copy of the view's current layout params. Example: a 1920 px
		// tall screen gives 480 px above and 480 px below.
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(iv_head.getLayoutParams());
		int width = ScreenUtil.width;
		int height = ScreenUtil.height;
		margin.setMargins(0, height / 4, 0, height / 4);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
		layoutParams.height = height;
		layoutParams.width = width;
		iv_head.setLayoutParams(layoutParams);
		// The drawing cache is switched on so that getDrawingCache can hand a bitmap to the save
		// handler.
		iv_head.setDrawingCacheEnabled(true);
		save.setOnClickListener(this);
		iv_head.setOnClickListener(this);
		// "今天" (today) and the time for an alarm of today; an earlier alarm shows its date first.
		long time = Long.valueOf(monitorModel.getAlarmTime());
		String day = DateUtils.format(time, DateFormatEnum.ymd.getType());
		String when = day.equals(DateUtils.getToDate(DateFormatEnum.ymd.getType())) ? "今天" : day + " ";
		tv_alarm_detail.setText(when + DateUtils.format(time, DateFormatEnum.hms.getType()) + "\n来自" + monitorModel.getAlarmName());
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.iv_head:
				defaultFinish(SkipType.RIGHT_OUT);
				break;
			case R.id.save:
				// The file name is the user id followed by _head.jpg, so every save by one user
				// uses the same name.
				Bimp.saveHeadImage(this, iv_head.getDrawingCache(), AppShareData.getUserId() + "_head.jpg");
				break;
			case R.id.back:
				defaultFinish(SkipType.RIGHT_OUT);
				break;

		}

	}
}
