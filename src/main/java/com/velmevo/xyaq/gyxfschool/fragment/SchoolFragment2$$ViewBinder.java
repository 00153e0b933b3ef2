/*
 * ButterKnife view binder for SchoolFragment2. bind looks up five views by id in the source and
 * assigns each, cast, to the matching package-private field of the target. unbind clears the same
 * five fields.
 */
package com.velmevo.xyaq.gyxfschool.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.view.MarqueeText;

import pl.droidsonroids.gif.GifImageView;

public class SchoolFragment2$$ViewBinder<T extends com.velmevo.xyaq.gyxfschool.fragment.SchoolFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_play, "field 'layout_play'");
    target.layout_play = (LinearLayout) finder.castView(view, R.id.layout_play, "field 'layout_play'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (MarqueeText) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = (GifImageView) finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view = (View) finder.findRequiredView(source, R.id.iv_audition, "field 'ivAudition'");
    target.ivAudition = (GifImageView) finder.castView(view, R.id.iv_audition, "field 'ivAudition'");
    view = (View) finder.findRequiredView(source, R.id.sb_vol, "field 'sb_vol'");
    target.sb_vol = (SeekBar) finder.castView(view, R.id.sb_vol, "field 'sb_vol'");
  }

  @Override
  public void unbind(T target) {
    // Sets every field that bind assigned back to null, so the fragment keeps no references to the
    // views after unbinding.
    target.layout_play = null;
    target.tvTitle = null;
    target.ivPlay = null;
    target.ivAudition = null;
    target.sb_vol = null;
  }
}
