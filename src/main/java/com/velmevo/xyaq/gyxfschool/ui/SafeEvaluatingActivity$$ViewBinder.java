/*
 * Wires the safety evaluation layout's views into SafeEvaluatingActivity's fields and releases
 * them again. bind finds each id in source, casts the view and stores it on target. unbind nulls
 * the same ten fields. No listeners are attached here; the activity registers itself as the click
 * listener in initView.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.gyxfschool.R;

public class SafeEvaluatingActivity$$ViewBinder<T extends SafeEvaluatingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name if the id is missing, so the layout
        // must contain all ten ids.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
        target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
        view = finder.findRequiredView(source, R.id.safe_ll1, "field 'safe_ll1'");
        target.safe_ll1 = finder.castView(view, R.id.safe_ll1, "field 'safe_ll1'");
        view = finder.findRequiredView(source, R.id.safe_ll2, "field 'safe_ll2'");
        target.safe_ll2 = finder.castView(view, R.id.safe_ll2, "field 'safe_ll2'");
        view = finder.findRequiredView(source, R.id.safe_ll3, "field 'safe_ll3'");
        target.safe_ll3 = finder.castView(view, R.id.safe_ll3, "field 'safe_ll3'");
        view = finder.findRequiredView(source, R.id.safe_ll4, "field 'safe_ll4'");
        target.safe_ll4 = finder.castView(view, R.id.safe_ll4, "field 'safe_ll4'");
        view = finder.findRequiredView(source, R.id.safe_rl1, "field 'safe_rl1'");
        target.safe_rl1 = finder.castView(view, R.id.safe_rl1, "field 'safe_rl1'");
        view = finder.findRequiredView(source, R.id.safe_rl2, "field 'safe_rl2'");
        target.safe_rl2 = finder.castView(view, R.id.safe_rl2, "field 'safe_rl2'");
        // The progress ring is bound like the plain views; the handler later writes the percentage
        // into it.
        view = finder.findRequiredView(source, R.id.myround, "field 'myround'");
        target.myround = finder.castView(view, R.id.myround, "field 'myround'");
        view = finder.findRequiredView(source, R.id.safe_right, "field 'safe_right'");
        target.safe_right = finder.castView(view, R.id.safe_right, "field 'safe_right'");
        view = finder.findRequiredView(source, R.id.safe_error, "field 'safe_error'");
        target.safe_error = finder.castView(view, R.id.safe_error, "field 'safe_error'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field set in bind lets the activity drop its view references once it is
        // unbound.
        target.titleBarView = null;
        target.safe_ll1 = null;
        target.safe_ll2 = null;
        target.safe_ll3 = null;
        target.safe_ll4 = null;
        target.safe_rl1 = null;
        target.safe_rl2 = null;
        target.myround = null;
        target.safe_right = null;
        target.safe_error = null;
    }
}
