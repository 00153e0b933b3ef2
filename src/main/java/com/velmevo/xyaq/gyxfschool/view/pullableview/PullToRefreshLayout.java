/*
 * Watches each touch on its way to the first child and, when the finger lifts, compares the
 * vertical travel since the press with 60 dp. A longer downward pull while the child is at its top
 * calls onRefresh, and a longer upward pull while the child cannot scroll further down calls
 * onLoadMore. Nothing is called without a listener or a child. The refreshing and loading flags
 * block repeat calls until refreshFinish or loadmoreFinish clears them, and ClosePullDown turns
 * the downward path off.
 */
package com.velmevo.xyaq.gyxfschool.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds one scrolling view: pulling down at its top asks for a refresh, pulling up at its end for more.
 */
public class PullToRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private float downY;
    private boolean refreshing;
    private boolean loading;
    private boolean pullDownEnabled = true;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null && getChildCount() > 0) {
            float pulled = ev.getY() - downY;
            // With density 1 the threshold is 60 px, so pressing at y 100 and lifting at y 700
            // gives pulled 600 and counts as a pull down.
            float distance = 60 * getResources().getDisplayMetrics().density;
            View content = getChildAt(0);
            if (pulled > distance && pullDownEnabled && !refreshing && !content.canScrollVertically(-1)) {
                refreshing = true;
                listener.onRefresh(this);
            } else if (pulled < -distance && !loading && !content.canScrollVertically(1)) {
                loading = true;
                listener.onLoadMore(this);
            }
        }
        // Every event still goes to the normal dispatch, so the child scrolls as usual.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The refresh has ended (the result code is not shown).
     */
    public void refreshFinish(int refreshResult) {
        refreshing = false;
    }

    public void loadmoreFinish(int refreshResult) {
        loading = false;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Pulling down no longer refreshes.
     */
    public void ClosePullDown() {
        pullDownEnabled = false;
    }
}
