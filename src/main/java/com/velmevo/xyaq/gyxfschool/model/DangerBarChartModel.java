package com.velmevo.xyaq.gyxfschool.model;

/**
 * A bar of a month chart: the day of the month and its count.
 */
public class DangerBarChartModel {

    private String day;
    /**
     * The day and the count are kept as text, so they must be parsed to a number before a bar is
     * drawn.
     */
    private String count;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
