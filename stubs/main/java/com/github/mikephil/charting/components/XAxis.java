/*
 * Stand-in for MPAndroidChart 2.x (a chart renderer, not served by any registry here): keeps the data it is
 * given and draws it plainly; only what the project calls.
 */
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition {
        BOTTOM_INSIDE
    }

    /**
     * Ignored here; MPAndroidChart applies these.
     */
    public void setPosition(XAxisPosition position) {
    }

    public void setLabelsToSkip(int count) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}
