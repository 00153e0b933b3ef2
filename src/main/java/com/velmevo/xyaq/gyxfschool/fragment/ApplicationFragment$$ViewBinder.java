/*
 * Connects an ApplicationFragment to its inflated views. bind looks up ten ids through the
 * ButterKnife Finder, casts each view to the target field's type and assigns it, then attaches a
 * click handler on tv_all that forwards to the fragment's all method. unbind releases those ten
 * field references again. bind must run after the layout exists, since every lookup is required.
 */
package com.velmevo.xyaq.gyxfschool.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.view.MarqueeText;
import com.velmevo.xyaq.gyxfschool.view.MyGridView;
import com.velmevo.xyaq.gyxfschool.view.MyListView;
import com.velmevo.xyaq.gyxfschool.view.pullableview.PullToRefreshLayout;
import com.velmevo.xyaq.gyxfschool.view.pullableview.PullableScrollView;

public class ApplicationFragment$$ViewBinder<T extends ApplicationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field in
    // that error. castView then casts to the field's declared type and reports the same
    // description on a mismatch.
    view = finder.findRequiredView(source, R.id.title_txt, "field 'mSchool'");
    target.mSchool = finder.castView(view, R.id.title_txt, "field 'mSchool'");
    view = finder.findRequiredView(source, R.id.title_btn_left, "field 'btnLeft'");
    target.btnLeft = finder.castView(view, R.id.title_btn_left, "field 'btnLeft'");
    view = finder.findRequiredView(source, R.id.title_img_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.title_img_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.gv_layout, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv_layout, "field 'gv'");
    view = finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.banner_img, "field 'banner_img'");
    target.banner_img = finder.castView(view, R.id.banner_img, "field 'banner_img'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.gv_safety_education, "field 'gv_safety'");
    target.gv_safety = finder.castView(view, R.id.gv_safety_education, "field 'gv_safety'");
    view = finder.findRequiredView(source, R.id.gv_hot_news, "field 'gv_hot'");
    target.gv_hot = finder.castView(view, R.id.gv_hot_news, "field 'gv_hot'");
    view = finder.findRequiredView(source, R.id.tv_all, "method 'all'");
    // DebouncingOnClickListener ignores clicks that arrive before its previous click has been
    // handled and re-enabled, so a quick double tap calls all only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.all(p0);
        }
      });
  }

  /**
   * Nulls the ten fields assigned in bind so the fragment holds no views after its layout is gone;
   * the tv_all click listener is left on its view.
   */
  @Override public void unbind(T target) {
    target.mSchool = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.refreshView = null;
    target.gv = null;
    target.listView = null;
    target.banner_img = null;
    target.scrollView = null;
    target.gv_safety = null;
    target.gv_hot = null;
  }
}
