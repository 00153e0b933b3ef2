/*
 * Connects the patrol statistics fragment's fields to the views in its layout and routes clicks on
 * two date views to the fragment's onClicks method. bind looks up each view by resource id, casts
 * it to the field's type and stores it on the target, then attaches click listeners to the two
 * date views. unbind sets those same fields back to null.
 */
package com.velmevo.xyaq.gyxfschool.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.view.MyCircleNew;
import com.velmevo.xyaq.gyxfschool.view.RiseNumberTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * The generic bound lets one binder fill the package-visible fields of StatisticalPatrolFragment
 * or any subclass of it.
 */
public class StatisticalPatrolFragment$$ViewBinder<T extends StatisticalPatrolFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted description
    // names the field or method in that error.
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
    view = finder.findRequiredView(source, R.id.tv_count_patrol, "field 'tvCountPatrol'");
    target.tvCountPatrol = finder.castView(view, R.id.tv_count_patrol, "field 'tvCountPatrol'");
    view = finder.findRequiredView(source, R.id.tv_count_participate, "field 'tv_count_participate'");
    target.tv_count_participate = finder.castView(view, R.id.tv_count_participate, "field 'tv_count_participate'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tv_patrol_day, "field 'tvPatrolDay'");
    target.tvPatrolDay = finder.castView(view, R.id.tv_patrol_day, "field 'tvPatrolDay'");
    // The two date views get no field of their own and only receive a listener. Both forward to
    // the same onClicks, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.barChart_date, "method 'onClicks'");
    // DebouncingOnClickListener lets only one click through until the main thread's next posted
    // task runs, so a quick double tap calls onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_date, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClicks(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared. The click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mCircleBar = null;
    target.tvNumber = null;
    target.barChart = null;
    target.pieChart = null;
    target.tvMonth = null;
    target.tvCountPatrol = null;
    target.tv_count_participate = null;
    target.tvRate = null;
    target.tvPatrolDay = null;
  }
}
