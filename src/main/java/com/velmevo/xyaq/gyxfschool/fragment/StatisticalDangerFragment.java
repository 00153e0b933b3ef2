/*
 * Displays danger statistics for the enterprise id held in AppShareData: a month's
 * rectification-rate ring with a rising number and status counts, a per-day bar chart for a month,
 * and a pie chart of danger categories. initView fires three independent xUtils POSTs. For
 * Request1 and Request2 the callback stores the body in onSuccess and parses it only in
 * onFinished, so a failed request leaves the views as they were. Two date buttons open a month
 * picker, and a confirmed choice reruns Request1 or Request2. percentage is shared between
 * Request1's callback and initProgress.
 */
package com.velmevo.xyaq.gyxfschool.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseFragment;
import com.velmevo.xyaq.gyxfschool.model.DangerBarChartModel;
import com.velmevo.xyaq.gyxfschool.model.DangerPieChartModel;
import com.velmevo.xyaq.gyxfschool.model.ResponseVO;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.DateFormatEnum;
import com.velmevo.xyaq.gyxfschool.util.DateUtils;
import com.velmevo.xyaq.gyxfschool.util.HttpUtils;
import com.velmevo.xyaq.gyxfschool.util.LogUtils;
import com.velmevo.xyaq.gyxfschool.util.ScreenUtil;
import com.velmevo.xyaq.gyxfschool.view.BarCharts;
import com.velmevo.xyaq.gyxfschool.view.MyCircle;
import com.velmevo.xyaq.gyxfschool.view.RiseNumberTextView;
import com.velmevo.xyaq.gyxfschool.view.selecttime.ScreenInfo;
import com.velmevo.xyaq.gyxfschool.view.selecttime.WheelMain;
import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StatisticalDangerFragment extends BaseFragment {

    /**
     * Held as a field so the dialog's positive button can read the wheel built in showMonPicker;
     * it is replaced each time a picker opens.
     */
    WheelMain wheelMain;
    /**
     * Category rows from Request3, read by getPieData; null until that response is handled.
     */
    List<DangerPieChartModel> countPie;
    private BarCharts mBarCharts;
    private BarData mBarData;
    private String timeDate;
    private static final int DURATION = 1000;
    @Bind(R.id.tv_number)
    RiseNumberTextView tvNumber;

    @Bind(R.id.circleProgressbar)
    MyCircle mCircleBar;
    @Bind(R.id.barChart)
    BarChart barChart;
    @Bind(R.id.pieChart)
    PieChart pieChart;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    /**
     * Rate in percent rounded to two decimals, written by Request1 and read by initProgress; it
     * starts at 0 so the first ring is empty.
     */
    float percentage = 0f;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_treatment)
    TextView tvTreatment;
    @Bind(R.id.tv_expire)
    TextView tvExpire;
    @Bind(R.id.tv_approved)
    TextView tvApproved;
    @Bind(R.id.tv_danger_day)
    TextView tvDangerDay;
    /**
     * Per-day rows from Request2, read by getBarData; set to an empty list rather than left null
     * when the status is not "1".
     */
    List<DangerBarChartModel> count = null;
    /**
     * Last date shown in each picker, as year, month and day strings; passed to showMonPicker as
     * the initial wheel position.
     */
    private String[] date1;
    private String[] date2;
    /**
     * True means the next opening of that picker starts from today; onClicks sets it false and a
     * rejected future date sets it back to true.
     */
    private boolean isF1 = true;
    private boolean isF2 = true;

    public StatisticalDangerFragment() {
        super(R.layout.fragment_statistical_danger);
    }

    @Override
    protected void initView(View view) {

        // Zero duration draws the empty ring at once; Request1's callback later animates it to the
        // real rate.
        mCircleBar.animateProgress(percentage, "整改率", 0);
        // The three requests run concurrently, and their callbacks may finish in any order; each
        // one touches different views.
        Request1(DateUtils.getToDate("yyyy-MM-dd"));
        Request2(DateUtils.getToDate("yyyy-MM-dd"));
        Request3();
        mCircleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initProgress();
            }
        });
    }

    /**
     * Fetches totals for the month containing date, which must be in yyyy-MM-dd form. The callback
     * fills the month label, the four counts and the rate.
     */
    public void Request1(String date) {
        long stamp = 0;
        try {
            stamp = DateUtils.dateToStamp(date, DateFormatEnum.ymd.getType());
        } catch (ParseException e) {

            e.printStackTrace();
        }
        final RequestParams params = new RequestParams(AppShareData.getHost()+"/api/safe/getDangerTotal");
        params.addBodyParameter("accountid", AppShareData.getEnterpriseId());
        // The timestamp parameter is the first ten digits of the stamp's decimal text.
        params.addBodyParameter("timestamp", String.valueOf(stamp).substring(0, 10));
        LogUtils.i("--------------->url", AppShareData.getHost()+"/api/safe/getDangerTotal"+"?accountid="+AppShareData.getEnterpriseId()+"&timestamp="+String.valueOf(stamp).substring(0, 10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            String data = null;
            @Override
            public void onSuccess(String result) {
                data = result;
                LogUtils.i("--------------->result1", result);

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("----->error1",ex.toString());
            }
            @Override
            public void onCancelled(CancelledException cex) {

            }
            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, but only onSuccess sets data, so
                // nothing changes unless a body arrived.
                if (data!=null)
                {
                    ResponseVO res = HttpUtils.getRes(data);
                    // The month label is the second dash-separated part of date, so a
                    // slash-separated date would break here.
                    tvMonth.setText(date.split("-")[1]+"月");
                    if (res.getStatus().equals("1")){
                        JSONObject json = null;
                        try {
                            json = new JSONObject(res.getData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String total = json.optString("total");
                        String treatment = json.optString("treatment");
                        String expire = json.optString("expire");
                        String approved = json.optString("approved");
                        tvCount.setText("隐患总数" + total + "条");
                        tvTreatment.setText("整改中\t" + treatment);
                        tvExpire.setText("逾期未整改\t" + expire);
                        tvApproved.setText("已验收\t" + approved);
                        // no dangers in the month means a rate of 0 instead of NaN
                        double value = Integer.valueOf(total) == 0 ? 0 : (float) Integer.valueOf(approved) / Integer.valueOf(total) * 100;
                        // Rounds to two decimals through the text form, written with a decimal point
                        // whatever the locale. For example, 7 approved out of 9 total gives 77.777…
                        // and then 77.78.
                        percentage = Float.parseFloat(new Formatter(Locale.CHINA).format("%.2f",value).toString());
                        initProgress();
                    }else {
                        tvCount.setText("隐患总数\t" + "0");
                        tvTreatment.setText("整改中\t" + "0");
                        tvExpire.setText("逾期未整改\t" + "0");
                        tvApproved.setText("已验收\t" + "0");
                        percentage = 0;
                        initProgress();

                    }
                }
            }

        });
    }
    /**
     * Fetches per-day counts for the month of date (yyyy-MM-dd) and redraws the bar chart from
     * them.
     */
    public void Request2(String date) {
        long stamp = 0;
        try {
            stamp = DateUtils.dateToStamp(date, DateFormatEnum.ymd.getType());
        } catch (ParseException e) {

            e.printStackTrace();
        }
        final RequestParams params = new RequestParams(AppShareData.getHost()+"/api/safe/getDangerDayTotal");
        params.addBodyParameter("accountid", AppShareData.getEnterpriseId());
        params.addBodyParameter("timestamp", String.valueOf(stamp).substring(0, 10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            String data = null;
            @Override
            public void onSuccess(String result) {
                data = result;
                LogUtils.i("--------------->result2", result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("----->error2",ex.toString());
            }
            @Override
            public void onCancelled(CancelledException cex) {

            }
            @Override
            public void onFinished() {
                if (data!=null)
                {
                    ResponseVO res = HttpUtils.getRes(data);
                    if (res.getStatus().equals("1")){
                        System.out.print(res.getData());
                        // fastjson maps the data array onto DangerBarChartModel rows, one per day
                        // with day and count strings.
                        count = JSON.parseArray(res.getData(),DangerBarChartModel.class);

                    }else {
                        count = new ArrayList<>();
                        count.clear();
                    }
                    // The first seven characters of a yyyy-MM-dd date are its year and month.
                    tvDangerDay.setText(date.substring(0,7)+"\t发现隐患数量图表");
                    // A new BarCharts helper draws each result onto the same BarChart view.
                    mBarCharts = new BarCharts();
                    mBarCharts.showBarChart(mContext, barChart, getBarData());

                }
            }

        });
    }
    /**
     * Takes no date: it fetches the enterprise's danger categories with their counts and draws the
     * pie chart.
     */
    public void Request3() {
        final RequestParams params = new RequestParams(AppShareData.getHost()+"/api/safe/getDangerTypeList");
        params.addBodyParameter("accountid", AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            String data = null;
            boolean hasError = false;
            @Override
            public void onSuccess(String result) {
                data = result;
                LogUtils.i("--------------->result3", result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                LogUtils.e("--------------->error3",ex.toString());
            }
            @Override
            public void onCancelled(CancelledException cex) {

            }
            @Override
            public void onFinished() {
                if (data != null||!hasError){
                    Log.e("------------>onFinished","");
                    ResponseVO res = HttpUtils.getRes(data);
                    if (res.getStatus().equals("1")){
                        countPie = JSON.parseArray(res.getData(),DangerPieChartModel.class);
                    }else {
                        countPie = new ArrayList<>();
                        countPie.clear();
                    }
                    // 10 is how many colours getPieData takes from BarCharts.color; the 100
                    // argument is not read there.
                    PieData mPieData = getPieData(10, 100);
                    showChart(pieChart, mPieData);

                }
            }

        });
    }

    /**
     * Builds one dataset from count. Labels are each day followed by 日, and bar heights are the
     * counts parsed as integers. Entry index i ties each bar to the label at the same position.
     * count must be non-null, which holds because only Request2's callback calls this, after
     * assigning it.
     */
    public BarData getBarData() {
        ArrayList<String> xValues = new ArrayList<String>();

        for (int i = 0; i < count.size(); i++) {
            xValues.add(count.get(i).getDay() + "日");
        }

        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();

        for (int i = 0; i < count.size(); i++) {
            yValues.add(new BarEntry(Integer.valueOf(count.get(i).getCount()), i));
        }
        BarDataSet barDataSet = new BarDataSet(yValues, "次");

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < count.size(); i++) {
            colors.add(Color.parseColor("#FFD38C"));
        }
        // Casting to int makes a bar of 3 show "3" rather than "3.0".
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return (int) v+"";
            }
        });
        barDataSet.setColors(colors);
        barDataSet.setBarShadowColor(Color.parseColor("#01000000"));
        ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
        barDataSets.add(barDataSet); // add the datasets
        barDataSet.setValueTextColor(Color.parseColor("#FF8F9D"));
        barDataSet.setDrawValues(true);
        // create a data object with the datasets
        return new BarData(xValues, barDataSets);
    }

    /**
     * tag 1 targets the summary and tag 2 the bar chart. date holds year, month and day strings
     * with a 1-based month, which is why 1 is subtracted for the wheel.
     */
    public void showMonPicker(final int tag, String[] date) {
        final View timepickerview = LayoutInflater.from(mContext).inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(mContext);
        wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        wheelMain.initDateTimePicker(Integer.valueOf(date[0]), Integer.valueOf(date[1]) - 1, Integer.valueOf(date[2]));
        wheelMain.setGone();
        new AlertDialog.Builder(getActivity())
                .setTitle("选择月份")
                .setView(timepickerview)
                .setPositiveButton(R.string.tv_sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        timeDate = wheelMain.getTime().trim();
                        // Removing the slashes turns the chosen date into a digit string compared
                        // numerically with today's yyyyMMdd. This orders dates correctly only when
                        // both strings have that same layout, so a later date gives the larger
                        // number.
                        int mdate = Integer.valueOf(timeDate.replace("/",""));
                        int ndate = Integer.valueOf(DateUtils.getToDate("yyyyMMdd"));
                        if(mdate > ndate) {
                            toast("请选择正确月份");
                            // Resetting the flag makes the next opening start from today instead
                            // of the rejected date.
                            if (tag==1)
                                isF1 = true;
                            else
                                isF2 = true;
                        } else {
                            if (tag==1) {
                                // The slashes become dashes because Request1 and Request2 parse
                                // and split dates on dashes.
                                Request1(timeDate.replace("/", "-"));
                                // Storing the split date makes this picker reopen at the chosen
                                // date next time.
                                date1 = timeDate.split("/");
                            }
                            else {
                                Request2(timeDate.replace("/", "-"));
                                date2 = timeDate.split("/");
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.tv_cancel, null)
                .show();
    }

    /**
     * Replays both animations to the current percentage over DURATION milliseconds. It is called
     * from both Request1 branches and by tapping the ring.
     */
    public void initProgress() {
        mCircleBar.animateProgress(percentage, "整改率", DURATION);
        AnimaText(tvNumber, percentage);
    }

    /**
     * The number counts up to number with a % suffix over the same duration as the ring, so the
     * two finish together.
     */
    public void AnimaText(RiseNumberTextView tv, float number) {
        tv.withNumber(number,"%");
        tv.setDuration(DURATION);
        tv.start();
    }

    /**
     * Applies fixed styling to the pie chart, then sets its data and animates both axes over one
     * second.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleColorTransparent(true);
        //设置圆环中间空心大小，数值越大，中间空心部分越大，反之越小。
        pieChart.setHoleRadius(30f);
        pieChart.setTransparentCircleRadius(34f);
        //设置描述信息
        pieChart.setDescription("");
        pieChart.setDescriptionTextSize(ScreenUtil.dip2px(mContext, 18));
        pieChart.setDrawCenterText(true);
        //是否绘制饼状图中间的圆
        pieChart.setDrawHoleEnabled(true);
        //设置初始旋转角度
        pieChart.setRotationAngle(90f);
        //饼状图是否可以旋转
        pieChart.setRotationEnabled(true);
        // With percent values on, each slice is labelled with its share of the total instead of
        // its raw count.
        pieChart.setUsePercentValues(true);
        barChart.setTouchEnabled(false);
        pieChart.setCenterText("");
        pieChart.setData(pieData);
        //获取 pieChart 图标中的描述（其中的各个颜色快代表的含义的描述信息）
        Legend mLegend = pieChart.getLegend();
        //设置描述的位置
        mLegend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
        //设置每一个形状中间的空格
        mLegend.setXEntrySpace(7f);
        //设置形状中 Y 轴的间隔空间
        mLegend.setYEntrySpace(5f);
        pieChart.animateXY(1000, 1000);
    }

    //设置图表显示的数据
    private PieData getPieData(int count, float range) {
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < countPie.size(); i++) {
            if (countPie.get(i).getName() == null || countPie.get(i).getName().equals("null")) {
                xValues.add("其他");
            }else {
                xValues.add(countPie.get(i).getName());
            }
        }
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < countPie.size(); i++) {
            yValues.add(new BarEntry(Float.parseFloat(countPie.get(i).getCount()), i));
        }

        PieDataSet pieDataSet = new PieDataSet(yValues, "隐患分类比例");
        //设置个饼状图之间的距离
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setValueTextSize(10f);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            colors.add(Color.parseColor(BarCharts.color[i]));
        }
        pieDataSet.setColors(colors);
        // 设置选中效果的向外扩展的长度
        float space = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(space);
        return new PieData(xValues, pieDataSet);
    }

    @Override
    protected int getTitleName() {
        return R.string.tab_statistical;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * circle_date opens the picker for the summary (tag 1) and barChart_date opens it for the bar
     * chart (tag 2).
     */
    @OnClick({R.id.barChart_date, R.id.circle_date})
    public void onClicks(View view) {

        switch (view.getId()) {
            case R.id.circle_date:
                // The picker is seeded from today only on its first opening or after a rejected
                // date. Otherwise it keeps the last confirmed date.
                if (isF1) {
                    date1 = DateUtils.getToDate("yyyy-MM-dd").split("-");
                    }
                    // The flag is cleared even if the dialog is later cancelled, so a cancelled
                    // picker reopens at the previous date1.
                    isF1 = false;
                    showMonPicker(1,date1);

                break;
            case R.id.barChart_date:
                if (isF2) {
                    date2 = DateUtils.getToDate("yyyy-MM-dd").split("-");
                    }
                    // Works the same way as the tag 1 case, but uses date2 and isF2.
                    isF2 = false;
                    showMonPicker(2,date2);

                break;
        }

    }

}
