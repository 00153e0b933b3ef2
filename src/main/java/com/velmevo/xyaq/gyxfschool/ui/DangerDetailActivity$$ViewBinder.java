/*
 * Binds each view field of DangerDetailActivity to the view with the matching resource id, and
 * clears those fields again on unbind. bind looks up each id in the given source through the
 * Finder, then casts the result to the field's declared type. unbind sets back to null each of the
 * fields that bind assigned. So the activity's view fields can be used only between a bind and the
 * next unbind.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.view.MyListView;
import com.velmevo.xyaq.gyxfschool.view.TitleBarView;

/**
 * Typed on T extends DangerDetailActivity, so the same binder also serves subclasses, which
 * inherit the package-visible fields it writes.
 */
public class DangerDetailActivity$$ViewBinder<T extends DangerDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps is a required lookup followed by a typed cast. The string names the field
   * so that ButterKnife's error message can point to it. findRequiredView fails when the id is
   * missing from the source, so one absent view stops the whole bind instead of leaving that field
   * null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each found view only until castView assigns it to its field.
    View view;
    view = finder.findRequiredView(source, R.id.hidden_title, "field 'hidden_title'");
    target.hidden_title = finder.castView(view, R.id.hidden_title, "field 'hidden_title'");
    view = finder.findRequiredView(source, R.id.hidden_content, "field 'hidden_content'");
    target.hidden_content = finder.castView(view, R.id.hidden_content, "field 'hidden_content'");
    view = finder.findRequiredView(source, R.id.ed_remark, "field 'ed_remark'");
    target.ed_remark = finder.castView(view, R.id.ed_remark, "field 'ed_remark'");
    view = finder.findRequiredView(source, R.id.ed_remark_accept, "field 'ed_remark_accept'");
    target.ed_remark_accept = finder.castView(view, R.id.ed_remark_accept, "field 'ed_remark_accept'");
    view = finder.findRequiredView(source, R.id.hidden_img1, "field 'hidden_img1'");
    target.hidden_img1 = finder.castView(view, R.id.hidden_img1, "field 'hidden_img1'");
    view = finder.findRequiredView(source, R.id.hidden_img2, "field 'hidden_img2'");
    target.hidden_img2 = finder.castView(view, R.id.hidden_img2, "field 'hidden_img2'");
    view = finder.findRequiredView(source, R.id.hidden_img3, "field 'hidden_img3'");
    target.hidden_img3 = finder.castView(view, R.id.hidden_img3, "field 'hidden_img3'");
    // The three rectification image fields ending in _zg are bound to the *_advice ids, while the
    // description strings name the fields rather than the ids.
    view = finder.findRequiredView(source, R.id.hidden_img1_advice, "field 'hidden_img1_zg'");
    target.hidden_img1_zg = finder.castView(view, R.id.hidden_img1_advice, "field 'hidden_img1_zg'");
    view = finder.findRequiredView(source, R.id.hidden_img2_advice, "field 'hidden_img2_zg'");
    target.hidden_img2_zg = finder.castView(view, R.id.hidden_img2_advice, "field 'hidden_img2_zg'");
    view = finder.findRequiredView(source, R.id.hidden_img3_advice, "field 'hidden_img3_zg'");
    target.hidden_img3_zg = finder.castView(view, R.id.hidden_img3_advice, "field 'hidden_img3_zg'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    // imageLayout is bound to the hidden_image_layout container, and imageLayoutzg to its advice
    // counterpart.
    view = finder.findRequiredView(source, R.id.hidden_image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.hidden_image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.hidden_image_layout_advice, "field 'imageLayoutzg'");
    target.imageLayoutzg = finder.castView(view, R.id.hidden_image_layout_advice, "field 'imageLayoutzg'");
    view = finder.findRequiredView(source, R.id.hidden_address, "field 'hidden_address'");
    target.hidden_address = finder.castView(view, R.id.hidden_address, "field 'hidden_address'");
    view = finder.findRequiredView(source, R.id.danger_img, "field 'danger_img'");
    target.danger_img = finder.castView(view, R.id.danger_img, "field 'danger_img'");
    view = finder.findRequiredView(source, R.id.danger_img1, "field 'danger_img1'");
    target.danger_img1 = finder.castView(view, R.id.danger_img1, "field 'danger_img1'");
    view = finder.findRequiredView(source, R.id.danger_img2, "field 'danger_img2'");
    target.danger_img2 = finder.castView(view, R.id.danger_img2, "field 'danger_img2'");
    view = finder.findRequiredView(source, R.id.danger_img3, "field 'danger_img3'");
    target.danger_img3 = finder.castView(view, R.id.danger_img3, "field 'danger_img3'");
    view = finder.findRequiredView(source, R.id.tv_appoint, "field 'tv_appoint'");
    target.tv_appoint = finder.castView(view, R.id.tv_appoint, "field 'tv_appoint'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.layout_appoint, "field 'layout_appoint'");
    target.layout_appoint = finder.castView(view, R.id.layout_appoint, "field 'layout_appoint'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'll_type'");
    target.ll_type = finder.castView(view, R.id.ll_type, "field 'll_type'");
    view = finder.findRequiredView(source, R.id.layout_accept, "field 'layout_accept'");
    target.layout_accept = finder.castView(view, R.id.layout_accept, "field 'layout_accept'");
    view = finder.findRequiredView(source, R.id.tv_appoint_hint, "field 'tvAppointHint'");
    target.tvAppointHint = finder.castView(view, R.id.tv_appoint_hint, "field 'tvAppointHint'");
    // The title bar is the app's own TitleBarView, and the list at the end is a MyListView.
    // castView returns them as those types, not as plain views.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.hidden_image_layout_old, "field 'hidden_image_layout_old'");
    target.hidden_image_layout_old = finder.castView(view, R.id.hidden_image_layout_old, "field 'hidden_image_layout_old'");
    view = finder.findRequiredView(source, R.id.layout_remark, "field 'layout_remark'");
    target.layout_remark = finder.castView(view, R.id.layout_remark, "field 'layout_remark'");
    view = finder.findRequiredView(source, R.id.layout_remark_accept, "field 'layout_remark_accept'");
    target.layout_remark_accept = finder.castView(view, R.id.layout_remark_accept, "field 'layout_remark_accept'");
    view = finder.findRequiredView(source, R.id.danger_ls, "field 'danger_ls'");
    target.danger_ls = finder.castView(view, R.id.danger_ls, "field 'danger_ls'");
  }

  /**
   * Nulls the fields in the same order bind set them, so the target keeps no references to the
   * views. Any use of these fields after this call sees null.
   */
  @Override
  public void unbind(T target) {
    target.hidden_title = null;
    target.hidden_content = null;
    target.ed_remark = null;
    target.ed_remark_accept = null;
    target.hidden_img1 = null;
    target.hidden_img2 = null;
    target.hidden_img3 = null;
    target.hidden_img1_zg = null;
    target.hidden_img2_zg = null;
    target.hidden_img3_zg = null;
    target.tv_type = null;
    target.imageLayout = null;
    target.imageLayoutzg = null;
    target.hidden_address = null;
    target.danger_img = null;
    target.danger_img1 = null;
    target.danger_img2 = null;
    target.danger_img3 = null;
    target.tv_appoint = null;
    target.check = null;
    target.btn_submit = null;
    target.layout_appoint = null;
    target.ll_type = null;
    target.layout_accept = null;
    target.tvAppointHint = null;
    target.mTitleBarView = null;
    target.hidden_image_layout_old = null;
    target.layout_remark = null;
    target.layout_remark_accept = null;
    target.danger_ls = null;
  }
}
