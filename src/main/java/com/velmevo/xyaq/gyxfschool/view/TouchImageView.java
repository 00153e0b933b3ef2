package com.velmevo.xyaq.gyxfschool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * An image from a URL that two fingers zoom (1x to 4x); a tap still clicks, a gesture that zoomed does not.
 */
public class TouchImageView extends ImageView {

    private final ScaleGestureDetector scaler;

    private boolean zoomed;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor multiplies the current scale, and the result is clamped. For example,
                // 3.5x times 1.5 is 5.25, which is held at 4x, and pinching in stops at 1x.
                float scale = Math.max(1f, Math.min(4f, getScaleX() * detector.getScaleFactor()));
                // This scales the view itself about its pivot, which is the centre unless it has
                // been set.
                setScaleX(scale);
                setScaleY(scale);
                zoomed = true;
                return true;
            }
        });
    }

    /**
     * Loads the image with the view's own scale type; useMemCache keeps it in the memory cache too.
     */
    public void setImageUrl(String url, boolean useMemCache) {
        // The scale type is read at bind time, so set it before calling.
        x.image().bind(this, url, new ImageOptions.Builder().setUseMemCache(useMemCache)
                .setImageScaleType(getScaleType()).build());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts unzoomed, so a tap after a zoom still clicks.
            zoomed = false;
        }
        // The detector sees every event so it can follow the second finger.
        scaler.onTouchEvent(event);
        if (zoomed && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The press ends as cancelled, so a zoom is no click.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        // While scaling, events are consumed and never reach the click handling.
        return scaler.isInProgress() || super.onTouchEvent(event);
    }
}
