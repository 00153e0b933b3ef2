/*
 * Shows patrol statistics: a completion-rate ring with an animated percentage, monthly totals, a
 * per-day bar chart and a category pie chart, each filled from its own server POST. initView
 * starts three requests. Each xUtils callback keeps the raw text in onSuccess and only parses it
 * in onFinished, storing results in shared fields (percentage, count, countPie) that the chart and
 * progress helpers then read. Two date buttons open a wheel picker dialog. A date no later than
 * today reruns either the totals request or the bar chart request for that date, while the pie
 * request never takes a date.
 */
package com.velmevo.xyaq.gyxfschool.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Matrix;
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
import com.velmevo.xyaq.gyxfschool.util.ScreenUtil;
import com.velmevo.xyaq.gyxfschool.view.BarCharts;
import com.velmevo.xyaq.gyxfschool.view.MyCircleNew;
import com.velmevo.xyaq.gyxfschool.view.RiseNumberTextView;
import com.velmevo.xyaq.gyxfschool.view.selecttime.ScreenInfo;
import com.velmevo.xyaq.gyxfschool.view.selecttime.WheelMain;
import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：巡查
 */
public class StatisticalPatrolFragment extends BaseFragment {
    @Bind(R.id.circleProgressbar)
    MyCircleNew mCircleBar;
    @Bind(R.id.tv_number)
    RiseNumberTextView tvNumber;
    @Bind(R.id.barChart)
    BarChart barChart;
    @Bind(R.id.pieChart)
    PieChart pieChart;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_count_patrol)
    TextView tvCountPatrol;
    @Bind(R.id.tv_count_participate)
    TextView tv_count_participate;
    @Bind(R.id.tv_rate)
    TextView tvRate;
    @Bind(R.id.tv_patrol_day)
    TextView tvPatrolDay;

    /**
     * Animation length in milliseconds, shared by the ring animation and the rising number text.
     */
    private static final int DURATION = 1000;
    /**
     * Completion rate in percent, written by Request1 and read by initProgress. It starts at 0, so
     * the ring is empty until the first response arrives.
     */
    float percentage = 0;
    /**
     * Per-day rows from Request2, read by getBarData. It stays null until Request2 succeeds.
     */
    List<DangerBarChartModel> count = null;
    /**
     * Category rows from Request3, read by getPieData.
     */
    List<DangerPieChartModel> countPie;
    private BarData mBarData;
    private BarCharts mBarCharts;

    public StatisticalPatrolFragment() {
        super(R.layout.fragment_statistical_patrol);
    }

    /**
     * Draws the ring at the initial percentage with zero duration, then requests the totals and
     * the bar data for today and the pie data with no date.
     */
    @Override
    protected void initView(View view) {
        // 添加进度数据
        mCircleBar.animateProgress(percentage, "完成率", 0);
        Request1(DateUtils.getToDate("yyyy-MM-dd"));
        Request2(DateUtils.getToDate("yyyy-MM-dd"));
        Request3();

        // Tapping the ring replays the animation with the current percentage and sends no new
        // request.
        mCircleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initProgress();
            }
        });
    }

    @Override
    protected int getTitleName() {
        return R.string.tab_statistical;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Each flag is true while its picker still needs seeding with today. After a confirmed valid
     * pick, the picker reopens on that pick instead. A rejected pick sets the flag back to true.
     */
    private boolean isF1 = true;
    private boolean isF2 = true;
    private String timeDate;
    /**
     * Each array holds year, month and day strings for one picker: date1 for the totals and date2
     * for the bar chart.
     */
    private String[] date1, date2;

    @OnClick({R.id.circle_date, R.id.barChart_date})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.circle_date:
                if (isF1) {
                    // Splitting a yyyy-MM-dd string on "-" gives three parts: year, month, day.
                    date1 = DateUtils.getToDate("yyyy-MM-dd").split("-");
                }
                isF1 = false;
                showMonPicker(1,date1);
                break;
            case R.id.barChart_date:
                if (isF2) {
                    date2 = DateUtils.getToDate("yyyy-MM-dd").split("-");
                }
                isF2 = false;
                showMonPicker(2,date2);
                break;
            default:
                break;
        }
    }

    WheelMain wheelMain;

    /**
     * tag chooses the target: 1 means the totals request and date1, any other value means the bar
     * chart request and date2. date must hold at least three numeric strings in year, month, day
     * order.
     */
    public void showMonPicker(final int tag, String[] date) {
        View timepickerview = LayoutInflater.from(mContext).inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(mContext);
        wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        // The month is passed one lower than the stored value, so the picker takes months counting
        // from zero.
        wheelMain.initDateTimePicker(Integer.valueOf(date[0]), Integer.valueOf(date[1]) - 1, Integer.valueOf(date[2]));
        wheelMain.setGone();
        //时间控件,选择月份
        new AlertDialog.Builder(getActivity())
                .setTitle("选择月份")
                .setView(timepickerview)
                .setPositiveButton(R.string.tv_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        timeDate = wheelMain.getTime().trim();
                        // The picked time is split by "/". Removing the slashes gives a number
                        // that is compared with today's number in yyyyMMdd form.
                        int mdate = Integer.valueOf(timeDate.replace("/", ""));
                        int ndate = Integer.valueOf(DateUtils.getToDate("yyyyMMdd"));
                        // A pick later than today is refused with a toast, and no request is sent.
                        if (mdate > ndate) {
                            toast("请选择正确月份");
                            if (tag == 1) {
                                isF1 = true;
                            } else {
                                isF2 = true;
                            }
                        } else {
                            // The slashes become "-" so the request gets the same yyyy-MM-dd form
                            // that initView sends. The split parts are kept to seed the next
                            // opening of this picker.
                            if (tag == 1) {
                                Request1(timeDate.replace("/", "-"));
                                date1 = timeDate.split("/");
                            } else {
                                Request2(timeDate.replace("/", "-"));
                                date2 = timeDate.split("/");
                            }
                        }
                    }
                }).setNegativeButton(R.string.tv_cancel, null).show();
    }

    /**
     * 巡查
     */
    public void Request1(final String date) {
        // stamp stays 0 if date cannot be parsed with the ymd pattern; the exception is only
        // printed.
        long stamp = 0;
        try {
            stamp = DateUtils.dateToStamp(date, DateFormatEnum.ymd.getType());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(AppShareData.getHost() + "/index.php/Api/Inspection/get_inspection_total.html");
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        // The first ten digits of a 13-digit millisecond value are whole seconds. For example,
        // 1500000000123 becomes "1500000000".
        params.addBodyParameter("timestamp", String.valueOf(stamp).substring(0, 10));
        Log.i("zsm--->url", AppShareData.getHost() + "/index.php/Api/Inspection/get_inspection_total.html?account_id=" + AppShareData.getEnterpriseId() + "&timestamp=" + String.valueOf(stamp).substring(0, 10));
        x.http().post(params, new Callback.CommonCallback<String>() {

            String data = null;

            @Override
            public void onSuccess(String result) {
                data = result;
                Log.i("zsm------>result1", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("----->error1", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (data != null) {
                    ResponseVO res = HttpUtils.getRes(data);
                    // The month label is the second part of the yyyy-MM-dd date followed by "月".
                    // It is set for any response that arrives, before the status is checked.
                    tvMonth.setText(date.split("-")[1] + "月");
                    // Status "1" means the payload is usable. Any other status shows zeros and
                    // empties the ring.
                    if (res.getStatus().equals("1")) {

                        JSONObject json = null;
                        try {
                            json = new JSONObject(res.getData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String total = json.optString("allcount");
                        String userNum = json.optString("user_num");
                        String allPercent = json.optString("allpercent");
                        // allpercent comes with a trailing character that is cut off before
                        // parsing. For example, "85.5%" becomes 85.5.
                        percentage = Float.parseFloat(allPercent.substring(0, allPercent.length() - 1));
                        String pointPercent = json.optString("pointpercent");

                        tvCountPatrol.setText("巡查次数" + total + "条");
                        tv_count_participate.setText("参与人数\t" + userNum);
                        tvRate.setText("巡查点验收率\t" + pointPercent);
                        // Animates the ring and the number from the percentage just stored.
                        initProgress();
                    } else {
                        // A non-success status shows zero counts and resets the shared percentage,
                        // so the ring animates down to 0.
                        tvCountPatrol.setText("巡查次数\t0");
                        tv_count_participate.setText("参与人数\t0");
                        tvRate.setText("巡查点验收率\t0");
                        percentage = 0;
                        initProgress();
                    }
                }
            }
        });
    }

    /**
     * 值岗巡检
     */
    public void Request2(final String date) {
        long stamp = 0;
        try {
            stamp = DateUtils.dateToStamp(date, DateFormatEnum.ymd.getType());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(AppShareData.getHost() + "/index.php/Api/Inspection/getbymonth.html");
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("timestamp", String.valueOf(stamp).substring(0, 10));
        Log.i("--------------->url", AppShareData.getHost() + "/index.php/Api/Inspection/getbymonth.html?account_id=" + AppShareData.getEnterpriseId() + "&timestamp=" + String.valueOf(stamp).substring(0, 10));
        x.http().post(params, new Callback.CommonCallback<String>() {

            String data = null;

            @Override
            public void onSuccess(String result) {
                data = result;
                Log.i("--------------->result2", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("----->error2", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // data is set only by onSuccess. After an error or cancel it stays null, and the
                // bar chart keeps what it last showed.
                if (data != null) {
                    ResponseVO res = HttpUtils.getRes(data);
                    if (res.getStatus().equals("1")) {
                        System.out.print(res.getData());
                        // The payload is expected to be a JSON array of objects that map onto
                        // DangerBarChartModel.
                        count = JSON.parseArray(res.getData(), DangerBarChartModel.class);
                    } else {
                        // A failed status leaves an empty list, so getBarData builds a chart with
                        // no bars instead of reading a null list.
                        count = new ArrayList<>();
                        count.clear();
                        toast(res.getMsg());
                    }
                    // A new BarCharts helper is made for every response, and it draws the data
                    // built by getBarData.
                    mBarCharts = new BarCharts();
                    mBarCharts.showBarChart(mContext, barChart, getBarData());
                }
                // The first seven characters of the date give the yyyy-MM part for the caption.
                // This runs even when no data arrived.
                tvPatrolDay.setText(date.substring(0, 7) + "\t值岗巡检次数");
            }
        });
    }

    /**
     * 图表汇总
     */
    public void Request3() {
        // Sends only the account id, so the pie chart always covers the same scope whatever the
        // pickers show.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/index.php/Api/Inspection/gettypedata.html");
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        Log.i("--------------->url", AppShareData.getHost() + "/index.php/Api/Inspection/gettypedata.html?account_id=" + AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {

            String data = null;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                data = result;
                Log.i("--------------->result3", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Log.e("--------------->error3", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // hasError also skips drawing in the case where an error follows a stored success.
                if (data != null && !hasError) {
                    Log.e("------------>onFinished", "");
                    ResponseVO res = HttpUtils.getRes(data);
                    if (res.getStatus().equals("1")) {
                        countPie = JSON.parseArray(res.getData(), DangerPieChartModel.class);
                    } else {
                        countPie = new ArrayList<>();
                        countPie.clear();
                    }
                    // 10 is the number of slice colors taken from BarCharts.color.
                    PieData mPieData = getPieData(10, 100);
                    showChart(pieChart, mPieData);
                }
            }
        });
    }

    /***
     * 柱状图数据处理
     */

    public BarData getBarData() {
        // Builds a bar chart with one bar per row in count, labelled with its day plus "日". The
        // bar's x-index matches its label's position.
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < count.size(); i++) {
            xValues.add(count.get(i).getDay() + "日");
        }
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        for (int i = 0; i < count.size(); i++) {
            // Each count string is parsed as an integer before it becomes the bar height.
            yValues.add(new BarEntry(Integer.valueOf(count.get(i).getCount()), i));
        }

        BarDataSet barDataSet = new BarDataSet(yValues, "次");
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < count.size(); i++) {
            colors.add(Color.parseColor("#FFD38C"));
        }
        // Values are drawn cast to int, so a height of 3.0 shows as "3".
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return "" + (int) v;
            }
        });
        barDataSet.setColors(colors); // 此处可以为每根柱子设置不同的颜色

        // The shadow color has an alpha of only 01, so bar shadows are nearly invisible.
        barDataSet.setBarShadowColor(Color.parseColor("#01000000"));
        ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
        barDataSets.add(barDataSet); // add the datasets
        barDataSet.setValueTextColor(Color.parseColor("#FF8F9D"));
        barDataSet.setDrawValues(true);
        // create a data object with the datasets
        return new BarData(xValues, barDataSets);
    }

    /**
     * 初始化进度条
     */
    public void initProgress() {
        // 添加进度数据
        mCircleBar.animateProgress(percentage, "达成率", DURATION);
        // The text counts up to the same percentage the ring just started animating to.
        AnimaText(tvNumber, percentage);
    }

    /**
     * 字体动画
     */
    public static void AnimaText(RiseNumberTextView tv, float number) {
        // Static, so it reads only its arguments and DURATION. withNumber sets the target value
        // with a "%" suffix, and start runs the rising animation.
        tv.withNumber(number, "%");
        tv.setDuration(DURATION);
        tv.start();
    }

    /**
     * Sets up the bar chart: bottom-inside x labels, no grid, no right axis and no legend. It then
     * fills the chart with generated sample data through setData.
     */
    private void showBarChart() {
        barChart.setDescription("");    //表格的的描述，放在右下角

        barChart.setPinchZoom(true);        //如果禁止，x轴缩放，y轴不缩放

        barChart.setDrawBarShadow(false);   //禁止阴影
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);     //X轴显示的位置放在下面
        // A skip of 0 draws a label for every bar.
        xAxis.setLabelsToSkip(0);       //设置X轴坐标之间的最小间隔
        xAxis.setDrawGridLines(false);      //不画坐标网格

        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisRight().setEnabled(false);      //不显示右边的Y轴
        barChart.getLegend().setEnabled(false);       //不显示比例类型
        setData(10);
    }

    private void setData(int count) {
        ArrayList<BarEntry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each value is 15 plus a random fraction of count. With count 10, the heights cast to
            // int fall between 15 and 24. Each value's text also serves as its own x label.
            float val = (float) (Math.random() * count) + 15;
            yVals.add(new BarEntry((int) val, i));
            xVals.add((int) val + "");
        }

        // 创建BarDataSet对象
        BarDataSet set = new BarDataSet(yVals, "Data Set");
        set.setColors(ColorTemplate.VORDIPLOM_COLORS);  // 设置柱子的颜色
        set.setDrawValues(false);   // 不显示值类型

        barChart.setDescription("发现隐患数量");

        BarData data = new BarData(xVals, set);
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                Log.d("------->", "e:" + e);
                // Looks up the x label that belongs to the tapped entry's x-index.
                Log.d("------->", "y:" + data.getXVals().get(e.getXIndex()));
            }

            @Override
            public void onNothingSelected() {
            }
        });
        barChart.setData(data);
        barChart.invalidate();

        // Scaling the viewport matrix by 1.5 on x only zooms the bars horizontally. The chart can
        // then be scrolled to reach the bars outside the view.
        Matrix mMatrix = new Matrix();  // 横向放大1.5倍
        mMatrix.postScale(1.5f, 1f);
        barChart.getViewPortHandler().refresh(mMatrix, barChart, false);
        barChart.animateY(800);
    }

    /**
     * Styles the pie chart and sets its data. The hole radius is 30 and the transparent ring is
     * 34, so a slightly wider translucent band shows around the hole.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(30f);  //半径
        pieChart.setTransparentCircleRadius(34f);
        pieChart.setDescription("巡查统计分类");

        pieChart.setDescriptionTextSize(ScreenUtil.dip2px(mContext, 18));

        pieChart.setDrawCenterText(true);  //饼状图中间可以添加文字
        pieChart.setDrawHoleEnabled(true);

        pieChart.setRotationAngle(90); // 初始旋转角度

        pieChart.setRotationEnabled(true); // 可以手动旋转

        // Slices are labelled as percentages of the total instead of as raw counts.
        pieChart.setUsePercentValues(true);  //显示成百分比
        barChart.setTouchEnabled(false);       //设置是否可以触摸

        pieChart.setCenterText("");  //设置中间文字

        pieChart.setData(pieData);

        Legend mLegend = pieChart.getLegend();  //设置比例图
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);  //最右边显示
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);

        pieChart.animateXY(1000, 1000);  //设置动画
    }

    /**
     * 饼形图数据处理
     */
    private PieData getPieData(int count, float range) {
        // Builds one slice per row in countPie. Slice i uses label i and value i, so both lists
        // must stay the same length and in the same order.
        ArrayList<String> xValues = new ArrayList<String>();
        // A missing name, or the literal text "null", is shown as "其他".
        for (int i = 0; i < countPie.size(); i++)
            if (countPie.get(i).getName() != null && !countPie.get(i).getName().equals("null")) {
                xValues.add(countPie.get(i).getName());
            } else {
                xValues.add("其他");
            }
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < countPie.size(); i++) {
            // BarEntry is a subclass of Entry, so it fits the pie's entry list. The count string
            // is parsed as a float.
            yValues.add(new BarEntry(Float.parseFloat(countPie.get(i).getCount()), i));
        }
        // y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离
        pieDataSet.setValueTextSize(10f);

        ArrayList<Integer> colors = new ArrayList<>();
        // 饼图颜色
        for (int i = 0; i < count; i++) {
            // Takes the first count colors from BarCharts.color. MPAndroidChart reuses colors by
            // index modulo the list size, so with more than count slices the colors repeat.
            colors.add(Color.parseColor(BarCharts.color[i]));
        }
        pieDataSet.setColors(colors);

        // 选中态多出的长度
        float nextLength = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        // The selection shift is 5 dp converted to pixels: densityDpi divided by 160 is the
        // density factor. At 480 dpi this gives 15 px.
        pieDataSet.setSelectionShift(nextLength);

        // The labels supply the legend entries, which the legend shows to the right of the chart.
        return new PieData(xValues, pieDataSet);
    }

}
