/*
 * Holds one camera alarm as three strings; Serializable so it can travel in an Intent or Bundle.
 */
package com.velmevo.xyaq.gyxfschool.model;

import java.io.Serializable;

/**
 * A camera alarm: when (milliseconds, as text), from which camera, and its picture.
 */
public class AlarmMonitorModel implements Serializable {

    /**
     * Milliseconds kept as text, so it must be parsed before any time arithmetic.
     */
    private String alarmTime;
    private String alarmName;
    private String alarmPicUrl;

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getAlarmPicUrl() {
        return alarmPicUrl;
    }

    public void setAlarmPicUrl(String alarmPicUrl) {
        this.alarmPicUrl = alarmPicUrl;
    }
}
