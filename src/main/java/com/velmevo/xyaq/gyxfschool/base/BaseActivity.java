package com.velmevo.xyaq.gyxfschool.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.ui.SkipType;
import com.velmevo.xyaq.gyxfschool.util.ScreenUtil;
import com.velmevo.xyaq.gyxfschool.view.TitleBarView;

import net.tsz.afinal.FinalBitmap;

/**
 * Base of the screens: sets the content view, binds the views, then runs initView and initData.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * The screen created last.
     */
    protected static Activity mContext;

    protected FinalBitmap mBitmap;

    private final int layoutResId;

    public BaseActivity(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife binds, so bound fields find their views. initView
        // and initData run only after both.
        setContentView(layoutResId);
        // This is static, so it keeps pointing at this screen until another BaseActivity is
        // created.
        mContext = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screen size is written again on every creation, and the last screen created decides the
        // shared values.
        ScreenUtil.width = dm.widthPixels;
        ScreenUtil.height = dm.heightPixels;
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public abstract int getTitleName();

    /**
     * Sets up the layout's title bar (title_bar): back, which reaches onClick, and this screen's title.
     */
    protected void initTitleBar() {
        // Screens that call this need a TitleBarView with id title_bar in their layout.
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeftOnclickListener(this);
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * Safe from a worker thread: the toast is posted to the UI thread.
     */
    public void toast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The application context keeps a pending toast from holding on to this screen.
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public void skip(Class<?> cls, SkipType type) {
        skip(cls, null, type);
    }

    public void skip(Class<?> cls, Bundle extras, SkipType type) {
        startActivity(SkipType.intent(this, cls, extras));
        // This has to follow startActivity, since it sets the transition of the switch just begun.
        overridePendingTransition(type.enterAnim, type.exitAnim);
    }

    /**
     * Starts the screen for a result, delivered to onActivityResult with requestCode.
     */
    public void skip(Class<?> cls, int requestCode, Bundle extras, SkipType type) {
        startActivityForResult(SkipType.intent(this, cls, extras), requestCode);
        overridePendingTransition(type.enterAnim, type.exitAnim);
    }

    public void defaultFinish(SkipType type) {
        finish();
        // Called right after finish, so these animations replace the default exit.
        overridePendingTransition(type.enterAnim, type.exitAnim);
    }
}
