/*
 * Connects an AccountSecurityActivity to its layout. bind stores the title bar in mTitleBarView
 * and sends clicks on both layout_1 and layout_2 to the activity's onclick method. unbind clears
 * only the field, and the listeners stay on their views.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.gyxfschool.R;

public class AccountSecurityActivity$$ViewBinder<T extends AccountSecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.layout_1, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
    // layout_2 gets its own listener but the same target method, so onclick must tell the two rows
    // apart by view id.
    view = finder.findRequiredView(source, R.id.layout_2, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
  }
}
