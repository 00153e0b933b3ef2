/*
 * Connects an AboutXGActivity to its layout: bind finds the title_bar view and stores it in
 * mTitleBarView, then sends clicks on imageView5 to the activity's on method, and unbind clears
 * the stored field.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.gyxfschool.R;

public class AboutXGActivity$$ViewBinder<T extends AboutXGActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error that carries the quoted description if the id is missing
    // from source.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.imageView5, "method 'on'");
    // The debouncing wrapper ignores further clicks until it re-enables itself, so a quick double
    // tap reaches on only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.on(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
  }
}
