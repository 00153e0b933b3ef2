/*
 * Gives an MPAndroidChart BarChart one fixed look, then its data: no description, bar shadows,
 * grid background, right axis or legend, and x labels inside at the bottom. Bars rise over 800 ms.
 * color is a public list of ten hex colours that showBarChart itself does not use.
 */
package com.velmevo.xyaq.gyxfschool.view;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;

/**
 * How the statistics' bar charts look, and the colours of their charts.
 */
public class BarCharts {

    public static String[] color = {"#42A5F5", "#EF5350", "#66BB6A", "#FFA726", "#AB47BC",
            "#26C6DA", "#FFEE58", "#8D6E63", "#EC407A", "#78909C"};

    public void showBarChart(Context context, BarChart barChart, BarData barData) {
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        // Data is set before animateY so the animation plays over the new bars.
        barChart.setData(barData);
        barChart.animateY(800);
    }
}
