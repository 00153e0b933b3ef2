package com.velmevo.xyaq.gyxfschool.model;

/**
 * A slice of a type chart: the type's name (none for "其他") and its count.
 */
public class DangerPieChartModel {

    /**
     * Null for the "其他" slice, so a label must not assume a name.
     */
    private String name;
    private String count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
