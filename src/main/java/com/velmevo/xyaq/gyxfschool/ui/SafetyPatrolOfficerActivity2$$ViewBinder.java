/*
 * Connects SafetyPatrolOfficerActivity2 to its layout for ButterKnife. bind looks up each required
 * view by id in the source, casts it to the type of the matching activity field and stores it
 * there, and hooks both date-arrow views to the activity's index method. unbind clears the same
 * ten fields, so it pairs with an earlier bind.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.view.EmptyView;
import com.velmevo.xyaq.gyxfschool.view.LoadingView;

public class SafetyPatrolOfficerActivity2$$ViewBinder<T extends SafetyPatrolOfficerActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Any id missing from source fails inside findRequiredView, and the quoted description names the
   * field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view first and then casts it, so a layout view of the wrong type fails
    // at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.title_btn_left, "field 'btnLeft'");
    target.btnLeft = finder.castView(view, R.id.title_btn_left, "field 'btnLeft'");
    view = finder.findRequiredView(source, R.id.title_btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.title_btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.title_btn_date, "field 'btnDate'");
    target.btnDate = finder.castView(view, R.id.title_btn_date, "field 'btnDate'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = finder.castView(view, R.id.title_txt, "field 'title'");
    // Both arrows share one handler, and index tells them apart by view id; the debouncing
    // listener drops a second tap that follows too quickly.
    view = finder.findRequiredView(source, R.id.iv_left_index, "field 'iv_left_index' and method 'index'");
    target.iv_left_index = finder.castView(view, R.id.iv_left_index, "field 'iv_left_index'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.index(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_index, "field 'iv_right_index' and method 'index'");
    target.iv_right_index = finder.castView(view, R.id.iv_right_index, "field 'iv_right_index'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.index(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.tv_date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnLeft = null;
    target.btnRight = null;
    target.btnDate = null;
    target.title = null;
    target.iv_left_index = null;
    target.iv_right_index = null;
    target.mDate = null;
    target.listView = null;
    target.loadingView = null;
    target.emptyView = null;
  }
}
