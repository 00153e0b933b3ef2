/*
 * Stand-in for MPAndroidChart 2.x (a chart renderer, not served by any registry here): keeps the data it is
 * given and draws it plainly; only what the project calls.
 */
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        LEFT_OF_CHART, RIGHT_OF_CHART
    }

    /**
     * Ignored here; MPAndroidChart applies these settings.
     */
    public void setPosition(LegendPosition position) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }

    public void setEnabled(boolean enabled) {
    }
}
