/*
 * Gives each fragment a fixed setup order: onCreateView stores the host activity as mContext,
 * inflates layoutResId without attaching it, binds ButterKnife fields to that view, then runs
 * initView on it. toast and skip use the host activity and mContext, so they need the fragment
 * attached and onCreateView already run.
 */
package com.velmevo.xyaq.gyxfschool.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velmevo.xyaq.gyxfschool.ui.SkipType;

/**
 * Base of the fragments: inflates the layout, binds the views, then runs initView.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;

    private final int layoutResId;

    public BaseFragment(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(layoutResId, container, false);
        // Binding comes before initView so bound fields are set when initView reads them.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    protected abstract int getTitleName();

    protected abstract void initView(View view);

    /**
     * Safe from a worker thread: the toast is posted to the UI thread.
     */
    public void toast(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void skip(Class<?> cls, SkipType type) {
        skip(cls, null, type);
    }

    public void skip(Class<?> cls, Bundle extras, SkipType type) {
        startActivity(SkipType.intent(mContext, cls, extras));
        // The transition is set on the host activity, since overridePendingTransition is an
        // Activity method.
        getActivity().overridePendingTransition(type.enterAnim, type.exitAnim);
    }
}
