/*
 * Wires the record detail layout's views into RecordDetailActivity's fields and releases them
 * again. bind looks up each id in source, casts the view to the field's type and stores it on
 * target. The submit button also gets a click listener that forwards to target.submit. unbind
 * nulls the same eleven fields. bind has to run before the activity touches any bound field.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.gyxfschool.R;

public class RecordDetailActivity$$ViewBinder<T extends RecordDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is absent from
        // the layout, so every id here must exist in the inflated view tree.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
        target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
        // The same view object serves as the btn_submit field and as the click source, which is
        // why its description names both the field and the method.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
        target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        // The debouncing listener collapses rapid repeated taps, so a double tap reaches submit
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.submit(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.layout_remark, "field 'layout_remark'");
        target.layout_remark = finder.castView(view, R.id.layout_remark, "field 'layout_remark'");
        view = finder.findRequiredView(source, R.id.ed_remark, "field 'ed_remark'");
        target.ed_remark = finder.castView(view, R.id.ed_remark, "field 'ed_remark'");
        // The layout ids with the _advice suffix feed the fields with the _zg suffix; the ids and
        // field names differ, so changing either side needs the pair kept in step.
        view = finder.findRequiredView(source, R.id.hidden_image_layout_advice, "field 'imageLayoutzg'");
        target.imageLayoutzg = finder.castView(view, R.id.hidden_image_layout_advice, "field 'imageLayoutzg'");
        view = finder.findRequiredView(source, R.id.hidden_img1_advice, "field 'hidden_img1_zg'");
        target.hidden_img1_zg = finder.castView(view, R.id.hidden_img1_advice, "field 'hidden_img1_zg'");
        view = finder.findRequiredView(source, R.id.hidden_img2_advice, "field 'hidden_img2_zg'");
        target.hidden_img2_zg = finder.castView(view, R.id.hidden_img2_advice, "field 'hidden_img2_zg'");
        view = finder.findRequiredView(source, R.id.hidden_img3_advice, "field 'hidden_img3_zg'");
        target.hidden_img3_zg = finder.castView(view, R.id.hidden_img3_advice, "field 'hidden_img3_zg'");
        view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears every field set in bind, so the activity keeps no reference to views after
        // it is torn down.
        target.titleBarView = null;
        target.btn_submit = null;
        target.loadingView = null;
        target.emptyView = null;
        target.layout_remark = null;
        target.ed_remark = null;
        target.imageLayoutzg = null;
        target.hidden_img1_zg = null;
        target.hidden_img2_zg = null;
        target.hidden_img3_zg = null;
        target.listView = null;
    }
}
