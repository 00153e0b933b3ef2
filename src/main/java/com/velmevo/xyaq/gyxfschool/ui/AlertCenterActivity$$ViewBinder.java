/*
 * Binds the alert screen's views to the activity's fields. Each required view is looked up by id
 * and cast to its field's type, and the submit button also gets a click listener that forwards to
 * the activity's submit method. unbind clears the same six fields, so the activity stops holding
 * references to the views.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.view.TitleBarView;

public class AlertCenterActivity$$ViewBinder<T extends AlertCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each field is assigned right after its own lookup
    // and cast.
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    // The description string names both the field and the method, because this view feeds two
    // bindings.
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = (Button) finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.submit(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.feedback_content, "field 'feedback_content'");
    target.feedback_content = (EditText) finder.castView(view, R.id.feedback_content, "field 'feedback_content'");
    view = (View) finder.findRequiredView(source, R.id.ll_loc, "field 'll_loc'");
    target.ll_loc = (LinearLayout) finder.castView(view, R.id.ll_loc, "field 'll_loc'");
    view = (View) finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
    target.et_tel = (TextView) finder.castView(view, R.id.et_tel, "field 'et_tel'");
    view = (View) finder.findRequiredView(source, R.id.addaudio, "field 'addaudio'");
    target.addaudio = (ImageView) finder.castView(view, R.id.addaudio, "field 'addaudio'");
  }

  @Override
  public void unbind(T target) {
    target.titleBarView = null;
    target.btn_submit = null;
    target.feedback_content = null;
    target.ll_loc = null;
    target.et_tel = null;
    target.addaudio = null;
  }
}
