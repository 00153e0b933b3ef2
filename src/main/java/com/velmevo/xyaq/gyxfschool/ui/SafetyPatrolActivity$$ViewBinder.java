/*
 * Binds the patrol screen's views to the activity's fields by resource id and routes taps on the
 * submit button to the activity's submit method. bind looks up and casts six views in turn, and a
 * missing view stops binding with an error that quotes the given description. unbind clears the
 * same six fields.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.view.MyListView;
import com.velmevo.xyaq.gyxfschool.view.TitleBarView;

public class SafetyPatrolActivity$$ViewBinder<T extends SafetyPatrolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.ed_remark, "field 'ed_remark'");
    target.ed_remark = finder.castView(view, R.id.ed_remark, "field 'ed_remark'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacher_name'");
    target.teacher_name = finder.castView(view, R.id.teacher_name, "field 'teacher_name'");
    view = finder.findRequiredView(source, R.id.teacher_time, "field 'teacher_time'");
    target.teacher_time = finder.castView(view, R.id.teacher_time, "field 'teacher_time'");
    // The description names both the field and the method, so an error for a missing button points
    // at both users of this id.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The debouncing listener ignores rapid repeat taps, so a double tap does not call submit
    // twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submit(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays attached to the button
   * view.
   */
  @Override public void unbind(T target) {
    target.titleBarView = null;
    target.ed_remark = null;
    target.listView = null;
    target.teacher_name = null;
    target.teacher_time = null;
    target.btnSubmit = null;
  }
}
