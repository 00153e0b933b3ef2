/*
 * Binds the tv_119 text, the btn_119 button and the close text of an Alert119Activity by id, and
 * unbind sets all three to null. The activity attaches its own listeners.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.gyxfschool.R;

public class Alert119Activity$$ViewBinder<T extends Alert119Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout that lacks any of these ids makes findRequiredView fail with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.tv_119, "field 'tv_119'");
    target.tv_119 = finder.castView(view, R.id.tv_119, "field 'tv_119'");
    view = finder.findRequiredView(source, R.id.btn_119, "field 'btn_119'");
    target.btn_119 = finder.castView(view, R.id.btn_119, "field 'btn_119'");
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
  }

  @Override
  public void unbind(T target) {
    target.tv_119 = null;
    target.btn_119 = null;
    target.close = null;
  }
}
