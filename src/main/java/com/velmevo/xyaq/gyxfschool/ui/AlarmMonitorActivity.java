/*
 * Lists a device's alarm records page by page from the video host's alarm list endpoint. initView
 * wires the title bar, the empty view and pull-to-refresh. A pull-down resets index to 0 and a
 * pull-up adds 1, each after a one-second delay, and both then call initData. initData posts index
 * as pageStart with the saved video token and the deviceSerial extra. It replaces data for page 0
 * and appends for later pages, creating the adapter once and only notifying it after that. Tapping
 * a row passes that AlarmMonitorModel to AlarmPictureActivity.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.adapter.CommonAdapter;
import com.velmevo.xyaq.gyxfschool.adapter.MyViewHolder;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.model.AlarmMonitorModel;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.DateFormatEnum;
import com.velmevo.xyaq.gyxfschool.util.DateUtils;
import com.velmevo.xyaq.gyxfschool.util.ImageUtils;
import com.velmevo.xyaq.gyxfschool.util.LogUtils;
import com.velmevo.xyaq.gyxfschool.util.PrefsHelper;
import com.velmevo.xyaq.gyxfschool.view.EmptyView;
import com.velmevo.xyaq.gyxfschool.view.LoadingView;
import com.velmevo.xyaq.gyxfschool.view.TitleBarView;
import com.velmevo.xyaq.gyxfschool.view.pullableview.PullToRefreshLayout;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AlarmMonitorActivity extends BaseActivity {

	@Bind(R.id.title_bar)
	TitleBarView titleBarView;

	@Bind(R.id.base_listview)
	ListView listView;

	@Bind(R.id.loading_view)
	LoadingView loadingView;

	@Bind(R.id.empty_view)
	EmptyView emptyView;

	@Bind(R.id.refresh_view)
	PullToRefreshLayout layout;

	private String token;

	/**
	 * The adapter holds this same list, so the code changes it in place with clear and addAll and
	 * never reassigns it.
	 */
	List<AlarmMonitorModel> data = new ArrayList<>();

	CommonAdapter<AlarmMonitorModel> adapter;

	/**
	 * Zero-based page number sent as pageStart. A pull-down sets it to 0, a pull-up adds 1, and a
	 * failed later page steps it back.
	 */
	int index = 0;

	int pageSize = 10;

	@Override
	public int getTitleName() {
		return R.string.title_alarm_monitor;
	}

	public AlarmMonitorActivity() {
		super(R.layout.activity_alarm_monitor);
	}

	@Override
	public void initView() {
		titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
		titleBarView.setTitleText(getTitleName());
		titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
		titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				defaultFinish(SkipType.RIGHT_OUT);
			}
		});
		// The spinner stays until the first request's onFinished hides it.
		loadingView.showLoading();
		// ListView shows emptyView whenever the adapter is absent or has no rows, which covers the
		// time before the first reply.
		listView.setEmptyView(emptyView);
		emptyView.setEmptyTip(R.string.tv_default_monitor_alarm, 0);
		layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// refreshFinish runs right after initData has sent the request, so the pull
				// indicator closes before the reply arrives and the rows change later in
				// onSuccess.
				layout.postDelayed(new Runnable() {
					@Override
					public void run() {
						index = 0;
						initData();
						layout.refreshFinish(0);
					}
				}, 1000);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				layout.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Example: after pages 0 and 1 have loaded, index becomes 2 and that reply
						// is appended to data.
						index = index + 1;
						initData();
						layout.loadmoreFinish(0);
					}
				}, 1000);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The model goes as a Serializable extra under the key alarmMonitorModel, which is
				// the key AlarmPictureActivity reads.
				bundle.putSerializable("alarmMonitorModel", data.get(position));
				skip(AlarmPictureActivity.class, bundle, SkipType.RIGHT_IN);
			}
		});
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		// The token is read from preferences under xg_token_video and is an empty string if it was
		// never saved.
		token = PrefsHelper.getPrefsHelper(AlarmMonitorActivity.mContext).getPref("xg_token_video", "");
		// The launching Intent must carry a deviceSerial extra, because the value is read and
		// converted with toString directly.
		String deviceSerial = bundle.get("deviceSerial").toString();
		RequestParams params = new RequestParams(AppShareData.getVideoHost() + "/api/lapp/alarm/device/list");
		params.addBodyParameter("accessToken", token);
		params.addBodyParameter("pageStart", "" + index);
		params.addBodyParameter("deviceSerial", deviceSerial);
		// The reply is placed by the page it was asked for, as a refresh may start meanwhile.
		final int page = index;
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				LogUtils.i("zsm--->警报中心", s);
				try {
					JSONObject json = new JSONObject(s);
					// Success means the string code "200" in the body. Any other code shows the
					// server's msg as a toast and leaves data unchanged.
					if (json.optString("code").equals("200")) {
						String arr = json.optString("data");
						// Page 0 replaces every row, so a pull-down drops the pages loaded
						// earlier.
						if (page == 0) {
							data.clear();
							data.addAll(JSON.parseArray(arr, AlarmMonitorModel.class));
						} else {
							data.addAll(JSON.parseArray(arr, AlarmMonitorModel.class));
						}
						if (adapter == null) {
							// The adapter is created on the first successful reply and is bound to
							// data, so later replies only need notifyDataSetChanged.
							adapter = new CommonAdapter<AlarmMonitorModel>(mContext, data, R.layout.list_item_friends) {
								@Override
								public void convert(MyViewHolder holder, AlarmMonitorModel friendsModel) {
									// alarmTime is a numeric string that Long.valueOf parses
									// before formatting, so a non-numeric value throws here.
									holder.setText(R.id.tv_item_title, "移动侦测报警")
											.setText(R.id.tv_item_time, DateUtils.format(Long.valueOf(friendsModel.getAlarmTime()), DateFormatEnum.ymdhms.getType()))
											.setText(R.id.tv_item_content, "来自\t" + friendsModel.getAlarmName());
									ImageView iv = holder.getView(R.id.civ_head);
									ImageUtils.display(iv, friendsModel.getAlarmPicUrl(), 8);
								}
							};
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						toast(json.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					toast(R.string.server_error);
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				toast(throwable.toString());
				// A page that failed is asked for again by the next pull-up.
				if (page > 0 && index == page) {
					// Example: a pull-up raises index to 3 and page 3 fails, so index returns to 2
					// and the next pull-up asks for page 3 again. If a pull-down has already reset
					// index to 0, it is left alone.
					index--;
				}
			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {
				// xUtils calls onFinished after success or error, so the loading view is hidden in
				// both cases.
				loadingView.hideLoading();
			}
		});
	}

	@Override
	public void onClick(View v) {

	}
}
