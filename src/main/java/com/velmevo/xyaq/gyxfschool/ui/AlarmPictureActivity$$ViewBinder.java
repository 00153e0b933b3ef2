/*
 * Binds the zoomable image, the save text and the alarm detail text of an AlarmPictureActivity by
 * id, and unbind clears all three. The activity sets its own click listeners on these views, so
 * none are attached here.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.gyxfschool.R;

public class AlarmPictureActivity$$ViewBinder<T extends AlarmPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.tv_alarm_detail, "field 'tv_alarm_detail'");
    target.tv_alarm_detail = finder.castView(view, R.id.tv_alarm_detail, "field 'tv_alarm_detail'");
  }

  @Override
  public void unbind(T target) {
    target.iv_head = null;
    target.save = null;
    target.tv_alarm_detail = null;
  }
}
