/*
 * Shows one day's safety patrol records in a list and lets the user move between days. initView
 * sets the display date and the request date nowtime to today, and initData reads host and ids,
 * starts the first request and builds the adapter over the shared data list. initHttp clears that
 * list, fetches the chosen day and refills it in place. The arrows in index and the calendar popup
 * in initCalendar change nowtime and the shown date together and then call initHttp, and tapping a
 * row opens RecordDetailActivity with that record's ids.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.adapter.CommonAdapter;
import com.velmevo.xyaq.gyxfschool.adapter.MyViewHolder;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.model.PatrolRecordChildModel;
import com.velmevo.xyaq.gyxfschool.model.ResponseVO;
import com.velmevo.xyaq.gyxfschool.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.DateFormatEnum;
import com.velmevo.xyaq.gyxfschool.util.DateUtils;
import com.velmevo.xyaq.gyxfschool.util.HttpUtils;
import com.velmevo.xyaq.gyxfschool.util.LogUtils;
import com.velmevo.xyaq.gyxfschool.util.PrefsHelper;
import com.velmevo.xyaq.gyxfschool.util.Util;
import com.velmevo.xyaq.gyxfschool.view.EmptyView;
import com.velmevo.xyaq.gyxfschool.view.LoadingView;
import com.velmevo.xyaq.gyxfschool.view.MonthDateView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Description 安全巡查记录
 */
public class SafetyPatrolOfficerActivity2 extends BaseActivity {
    /**
     * Each field here is set by the generated binder and set back to null by its unbind.
     */
    @Bind(R.id.title_btn_left)
    ImageButton btnLeft;
    @Bind(R.id.title_btn_right)
    ImageButton btnRight;
    @Bind(R.id.title_btn_date)
    ImageButton btnDate;
    @Bind(R.id.title_txt)
    TextView title;
    @Bind(R.id.iv_left_index)
    TextView iv_left_index;
    @Bind(R.id.iv_right_index)
    TextView iv_right_index;
    @Bind(R.id.tv_date)
    TextView mDate;
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;

    @Override
    public int getTitleName() {
        return R.string.title_patrol_record;
    }

    /**
     * The layout id goes to BaseActivity, and that layout must hold every id the binder requires.
     */
    public SafetyPatrolOfficerActivity2() {
        super(R.layout.activity_safety_patrol_officer);
    }

    CommonAdapter<PatrolRecordChildModel> adapter;
    /**
     * Day offset passed to getNextDate; index sets it to -1 or +1 for one tap and resets it to 0
     * afterwards, so it is zero between taps.
     */
    int index = 0;
    /**
     * The adapter reads this list, and initHttp clears and refills this same instance so that the
     * adapter sees each change.
     */
    List<PatrolRecordChildModel> data = new ArrayList<>();
    /**
     * Calendar popup, built on the first initCalendar call and reused after that.
     */
    PopupWindow pw = null;

    @Override
    public void initView() {
        // With the right title button hidden, its scan branch in onClick runs only if the button
        // is shown again.
        btnRight.setVisibility(View.GONE);
        title.setText(getTitleName());
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnDate.setOnClickListener(this);
        // The same day is kept in two forms: nowtime in the ymd format sent to the server, and
        // mDate's text in the yymmdd display format. Every date change must update both.
        nowtime=DateUtils.getToDate(DateFormatEnum.ymd.getType());
        mDate.setText(DateUtils.getToDate(DateFormatEnum.yymmdd.getType()));
        // The list shows emptyView whenever the adapter has no rows.
        listView.setEmptyView(emptyView);

    }

    /**
     * Request settings read once in initData and reused by every initHttp call.
     */
    private String host;
    private String accountid;
    private String pid;
    private String nowtime;
    @Override
    public void initData() {
        host=AppShareData.getHost();
        accountid= AppShareData.getEnterpriseId();
        pid= AppShareData.getUserId();
        // This runs before the adapter exists, which is why initHttp checks adapter for null
        // before notifying; the reply comes back through the callback after initData has built it.
        initHttp();
        adapter = new CommonAdapter<PatrolRecordChildModel>(mContext, data, R.layout.list_item_safety_patrol_officer) {
            @Override
            public void convert(MyViewHolder holder, PatrolRecordChildModel model) {
                holder.setText(R.id.tv_item_title, model.getPatrolAddress())
                        .setText(R.id.tv_item_content, model.getTimeRange())
                        .setText(R.id.tv_item_user, model.getPatrolUser())
                        .setText(R.id.tv_item_tim, model.getPatrolTime());
                TextView tvStatus = holder.getView(R.id.tv_item_status);
                // is_check is read with optString, so a missing value becomes an empty string and
                // takes the else branch; only "0" shows the red not-patrolled label.
                if (model.getPatrolStatus().equals("0")) {
                    tvStatus.setTextColor(Color.RED);
                    tvStatus.setText(R.string.tv_patrol_not);
                } else {
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.common_bg));
                    tvStatus.setText(R.string.tv_patrol_has);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes straight into data, which matches the rows because the adapter
                // was built on the same list.
                Bundle bd = new Bundle();
                bd.putString("address",data.get(position).getPatrolAddress());
                bd.putString("insp_id",data.get(position).getRecordId());
                bd.putString("flow_id",data.get(position).getFlowid());
                bd.putString("Time",data.get(position).getPatrolTime());

                skip(RecordDetailActivity.class, bd, SkipType.RIGHT_IN);
            }
        });
    }

    /**
     * One client instance serves every request from this screen.
     */
    private FinalHttp fh = new FinalHttp();
    private void initHttp(){
        // Clearing and notifying first empties the list while the new day loads, so the previous
        // day's rows do not stay under the loading view.
        data.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadingView.showLoading();
        // A reply for a date that is no longer shown is dropped.
        final String date = nowtime;
        AjaxParams ap=new AjaxParams();
        ap.put("account_id",accountid);
        ap.put("static_date",nowtime);
        ap.put("pid",pid);
        ap.put("is_lead","0");

        fh.get(host + "/index.php/Api/Inspection/index.html", ap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Example: tapping back twice sends requests for two days. When the first reply
                // arrives, nowtime already holds the second day, so that reply returns early and
                // leaves the loading view for the later reply to hide.
                if (!date.equals(nowtime)) {
                    return;
                }
                // A second request for the same date also passes the check above, so clearing
                // again keeps two replies from stacking duplicate rows.
                data.clear();
                ResponseVO res = HttpUtils.getRes(s);
                // Status "1" means success; any other status shows the server's message and leaves
                // the list empty.
                if(res.getStatus().equals("1")){
                    try {
                        JSONArray jarry = new JSONArray(res.getData());
                        for(int i=0;i<jarry.length();i++){
                            PatrolRecordChildModel model = new PatrolRecordChildModel();
                            JSONObject item = jarry.getJSONObject(i);
                            String start_time=item.optString("start_time");
                            String end_time=item.optString("end_time");
                            // For example, start_time 08:00 and end_time 09:30 give 08:00-09:30,
                            // and two missing fields give just "-".
                            String TimeRange=start_time+"-"+end_time;
                            model.setTimeRange(TimeRange);
                            model.setPatrolAddress(item.optString("insp_name"));
                            model.setPatrolStatus(item.optString("is_check"));
                            // The reply carries no user name here, so the user column is always
                            // blank.
                            model.setPatrolUser("");
                            model.setPatrolTime(item.optString("check_time"));
                            model.setFlowid(item.optString("flow_id"));
                            model.setRecordId(item.optString("insp_id"));
                            data.add(model);
                        }
                        System.out.println(data.size());
                        if (adapter == null) {
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        // On a parse error, the rows added before the bad item stay in data and
                        // are shown.
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        toast(R.string.server_error);
                    }

                }else{
                    if (adapter == null) {
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    toast(res.getMsg());
                }
                // This line is reached from both status branches of a current-date reply, and also
                // after a parse error, because the catch falls through to here.
                loadingView.hideLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // There is no date check here, so any failed request hides the loading view and
                // shows the error.
                toast(R.string.server_error);
                loadingView.hideLoading();
            }
        });
    }

    /**
     * Handles the three title buttons registered in initView; the arrow views go through index
     * instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.title_btn_right:
                skip(CaptureActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.title_btn_date:
                initCalendar();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_left_index, R.id.iv_right_index})
    public void index(View view) {
        // Steps start from mDate's current text, so the shown day moves one step from whatever is
        // displayed.
        String toDate = mDate.getText().toString();
        switch (view.getId()) {
            case R.id.iv_left_index:
                // index is 0 on entry, so this passes -1 to getNextDate for both date forms.
                index--;
                toDate = DateUtils.getNextDate(toDate, DateFormatEnum.yymmdd.getType(), index);
                nowtime=DateUtils.getNextDate(nowtime, DateFormatEnum.ymd.getType(), index);
                mDate.setText(toDate);
                initHttp();
                // Because index is always -1 at this check, stepping back always makes the right
                // arrow visible.
                if (index < 0) {
                    iv_right_index.setVisibility(View.VISIBLE);
                } else {
                    iv_right_index.setVisibility(View.GONE);
                }
                index = 0;
                break;
            case R.id.iv_right_index:
                index++;
                toDate = DateUtils.getNextDate(mDate.getText().toString(), DateFormatEnum.yymmdd.getType(), index);
                nowtime=DateUtils.getNextDate(nowtime, DateFormatEnum.ymd.getType(), index);
                mDate.setText(toDate);
                // The right arrow hides once the shown date equals today's date in the display
                // format, so the arrow is not offered past today.
                if (toDate.equals(DateUtils.getToDate(DateFormatEnum.yymmdd.getType()))) {
                    iv_right_index.setVisibility(View.GONE);
                } else {
                    iv_right_index.setVisibility(View.VISIBLE);
                }
                initHttp();
                index = 0;
                break;
        }
    }

    public void initCalendar() {
        // A new view is inflated on every call, but only the first one is used, because the popup
        // and its listeners are built only once.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_calendar, null);
        if (pw == null) {
            pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pw.setFocusable(true);
            pw.setOutsideTouchable(true);
            pw.update();
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            pw.setBackgroundDrawable(dw);
            pw.setAnimationStyle(R.style.pulldown_in_out);
            ImageView ivLeft = (ImageView) view.findViewById(R.id.iv_left);
            ImageView ivRight = (ImageView) view.findViewById(R.id.iv_right);
            TextView tvToday = (TextView) view.findViewById(R.id.tv_today);
            TextView tv_date = (TextView) view.findViewById(R.id.date_text);
            TextView tv_week = (TextView) view.findViewById(R.id.week_text);
            Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
            final MonthDateView monthDateView = (MonthDateView) view.findViewById(R.id.monthDateView);
            // The calendar writes its current date, weekday and today label into these three
            // views.
            monthDateView.setTextView(tv_date, tv_week, tvToday);
            ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monthDateView.onLeftClick();
                }
            });
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monthDateView.onRightClick();
                }
            });
            tvToday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monthDateView.setTodayToView();
                }
            });
            monthDateView.setDateClick(new MonthDateView.DateClick() {
                @Override
                public void onClickOnDate(String date) {
                    // The picked date is expected as year-month-day joined by hyphens. It becomes
                    // nowtime as is, and its three parts are rebuilt into the display text.
                    String[] dates=date.split("-");
                    // nowtime is set before initHttp so that the request and its stale check both
                    // use the picked day.
                    nowtime=date;
                    initHttp();
                    mDate.setText(dates[0]+"年"+dates[1]+"月"+dates[2]+"日");
                    pw.dismiss();

                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only closes the popup and shows a fixed message; nothing is reloaded.
                    pw.dismiss();
                    toast("获取全部数据");
                }
            });
        }
        // Dims the activity while the popup is open. The dismiss listener restores full opacity
        // whether the popup closes by a date pick, by the button or by a touch outside.
        Util.backgroundAlpha(this, 0.5f);
        pw.showAsDropDown(findViewById(R.id.title_txt), 0, 10);
        // This listener is set again on every show and replaces the previous one.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.backgroundAlpha(SafetyPatrolOfficerActivity2.this, 1.0f);
            }
        });
    }

    /**
     * Posts the stored login name and password through xUtils and keeps the reply in the
     * callback's own result field until onFinished.
     */
    public void requestData() {
        // end - start covers only building and queueing the request, because post returns before
        // the reply arrives.
        Long start= Calendar.getInstance().getTimeInMillis();
        // The account comes from the settings xg_login_name and xg_login_password, sent in the body over HTTPS.
        RequestParams rp = new RequestParams("https://admin.school.example/index.php/api/userapi/parent_login");
        rp.addBodyParameter("username", PrefsHelper.getPrefsHelper().getPref("xg_login_name"));
        rp.addBodyParameter("password", PrefsHelper.getPrefsHelper().getPref("xg_login_password"));
        // 1000 * 60 ms gives a cache age of one minute.
        rp.setCacheMaxAge(1000 * 60);

        x.http().post(rp, new Callback.CacheCallback<String>() {
            String result = null;
            boolean hasError = false;
            @Override
            public boolean onCache(String result) {
                this.result = result;
                LogUtils.i("onCache", "-------->");
                return true;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
                LogUtils.i("onSuccess", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks the failure so that onFinished skips parsing, even if a cached result was
                // stored.
                hasError = true;
                toast(R.string.network_error);
                LogUtils.i("onError", "-------->");
            }


            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.i("onCancelled", "-------->");
            }

            @Override
            public void onFinished() {
                // Parses only when no error occurred and a reply, cached or fresh, was kept; the
                // parsed list is assigned to the data field as a new list.
                if (!hasError && result != null) {
                    Log.i("onFinished", "-------->1");
                    data= JSON.parseArray(result, PatrolRecordChildModel.class);
                    toast(result);
                }else
                    Log.i("onFinished", "-------->2");
            }
        });

        Long end= Calendar.getInstance().getTimeInMillis();
        Log.i("时间差：",""+(end-start));


    }
}
