/*
 * Butter Knife view binder for StatisticalDangerFragment. bind looks up each required view by id
 * in source, casts it, and stores it in the matching package-visible field of target. It also
 * attaches debounced click listeners to the two date views, and both forward to target.onClicks.
 * unbind sets the ten view fields back to null but does not detach the click listeners, which stay
 * on the views.
 */
package com.velmevo.xyaq.gyxfschool.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.view.MyCircle;
import com.velmevo.xyaq.gyxfschool.view.RiseNumberTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public class StatisticalDangerFragment$$ViewBinder<T extends StatisticalDangerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so the
    // layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.circleProgressbar, "field 'mCircleBar'");
    target.mCircleBar = finder.castView(view, R.id.circleProgressbar, "field 'mCircleBar'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.barChart, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.barChart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.pieChart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.pieChart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_treatment, "field 'tvTreatment'");
    target.tvTreatment = finder.castView(view, R.id.tv_treatment, "field 'tvTreatment'");
    view = finder.findRequiredView(source, R.id.tv_expire, "field 'tvExpire'");
    target.tvExpire = finder.castView(view, R.id.tv_expire, "field 'tvExpire'");
    view = finder.findRequiredView(source, R.id.tv_approved, "field 'tvApproved'");
    target.tvApproved = finder.castView(view, R.id.tv_approved, "field 'tvApproved'");
    view = finder.findRequiredView(source, R.id.tv_danger_day, "field 'tvDangerDay'");
    target.tvDangerDay = finder.castView(view, R.id.tv_danger_day, "field 'tvDangerDay'");
    // No field is kept for this view; it only gets a listener. The description names the method so
    // a missing id is reported against onClicks.
    view = finder.findRequiredView(source, R.id.barChart_date, "method 'onClicks'");
    // DebouncingOnClickListener drops clicks that arrive too quickly after a previous one, so a
    // double tap cannot open two month pickers.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.circle_date, "method 'onClicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClicks(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields bound in bind are cleared, and in the same order.
    target.mCircleBar = null;
    target.tvNumber = null;
    target.barChart = null;
    target.pieChart = null;
    target.tvMonth = null;
    target.tvCount = null;
    target.tvTreatment = null;
    target.tvExpire = null;
    target.tvApproved = null;
    target.tvDangerDay = null;
  }
}
