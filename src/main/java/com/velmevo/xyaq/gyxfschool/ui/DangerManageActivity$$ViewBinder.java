/*
 * Wires the views of the DangerManageActivity layout into that activity's fields, and releases
 * them again. bind looks up thirteen ids in source through the finder and casts each view to the
 * type of its matching field on target. unbind sets the same thirteen fields back to null. bind
 * must run after the layout is in place, because every lookup is required.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.view.EmptyView;
import com.velmevo.xyaq.gyxfschool.view.LoadingView;
import com.velmevo.xyaq.gyxfschool.view.MyListView;
import com.velmevo.xyaq.gyxfschool.view.TitleBarView;
import com.velmevo.xyaq.gyxfschool.view.pullableview.PullToRefreshLayout;

public class DangerManageActivity$$ViewBinder<T extends DangerManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. If an id is missing from source, findRequiredView reports an
   * error that names the field in the quoted description, instead of leaving that field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_listview, "field 'lv'");
    target.lv = finder.castView(view, R.id.base_listview, "field 'lv'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'layout'");
    target.layout = finder.castView(view, R.id.refresh_view, "field 'layout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // The ids rb_call, rb_cal2, rb_cal3 and rb_cal4 fill the tab labels tv1 to tv4. The ids
    // rb_call_1 to rb_call_4 fill the counters tv_index1 to tv_index4.
    view = finder.findRequiredView(source, R.id.rb_call, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.rb_call, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.rb_cal2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.rb_cal2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.rb_cal3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.rb_cal3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.rb_cal4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.rb_cal4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.rb_call_1, "field 'tv_index1'");
    target.tv_index1 = finder.castView(view, R.id.rb_call_1, "field 'tv_index1'");
    view = finder.findRequiredView(source, R.id.rb_call_2, "field 'tv_index2'");
    target.tv_index2 = finder.castView(view, R.id.rb_call_2, "field 'tv_index2'");
    view = finder.findRequiredView(source, R.id.rb_call_3, "field 'tv_index3'");
    target.tv_index3 = finder.castView(view, R.id.rb_call_3, "field 'tv_index3'");
    view = finder.findRequiredView(source, R.id.rb_call_4, "field 'tv_index4'");
    target.tv_index4 = finder.castView(view, R.id.rb_call_4, "field 'tv_index4'");
  }

  /**
   * Clears every field that bind assigned, so the activity stops holding its views once it is
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.lv = null;
    target.layout = null;
    target.mTitleBarView = null;
    target.loadingView = null;
    target.emptyView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv_index1 = null;
    target.tv_index2 = null;
    target.tv_index3 = null;
    target.tv_index4 = null;
  }
}
