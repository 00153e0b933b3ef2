/*
 * Fills the five view fields of an AlarmMonitorActivity from the ids in its layout: title bar,
 * list, loading view, empty view and pull-to-refresh layout. unbind sets all five back to null. No
 * click handlers are attached here, because the activity registers its own in initView. initView
 * dereferences every one of these fields, so it can only work after bind has run.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.gyxfschool.R;

public class AlarmMonitorActivity$$ViewBinder<T extends AlarmMonitorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails in bind, and the error
    // names the quoted field.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'layout'");
    target.layout = finder.castView(view, R.id.refresh_view, "field 'layout'");
  }

  @Override
  public void unbind(T target) {
    target.titleBarView = null;
    target.listView = null;
    target.loadingView = null;
    target.emptyView = null;
    target.layout = null;
  }
}
