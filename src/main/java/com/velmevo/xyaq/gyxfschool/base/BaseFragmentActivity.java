/*
 * Runs the screens' fixed setup order on a FragmentActivity, records the display size in
 * ScreenUtil on each create, and adds a toast callable from any thread and a finish with a chosen
 * transition.
 */
package com.velmevo.xyaq.gyxfschool.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velmevo.xyaq.gyxfschool.ui.SkipType;
import com.velmevo.xyaq.gyxfschool.util.ScreenUtil;

/**
 * BaseActivity's order (content view, bound views, initView, initData) for screens that hold fragments.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Static and overwritten by each onCreate, so it holds the most recently created of these
     * screens, not necessarily the one calling.
     */
    protected static Activity mContext;

    private final int layoutResId;

    public BaseFragmentActivity(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which finds the bound views inside
        // it.
        setContentView(layoutResId);
        mContext = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Static values shared across the app, refreshed from the display metrics whenever one of
        // these screens is created.
        ScreenUtil.width = dm.widthPixels;
        ScreenUtil.height = dm.heightPixels;
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public abstract int getTitleName();

    public abstract void initView();

    public abstract void initData();

    /**
     * Safe from a worker thread: the toast is posted to the UI thread.
     */
    public void toast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void defaultFinish(SkipType type) {
        // The transition is set right after finish so it applies to leaving this screen.
        finish();
        overridePendingTransition(type.enterAnim, type.exitAnim);
    }
}
