package com.velmevo.xyaq.gyxfschool.util;

/**
 * The date patterns the screens show and send.
 */
public enum DateFormatEnum {
    ymd("yyyy-MM-dd"),
    /**
     * The only pattern with Chinese year, month and day characters.
     */
    yymmdd("yyyy年MM月dd日"),
    ymdhms("yyyy-MM-dd HH:mm:ss"),
    hms("HH:mm:ss");

    private final String type;

    DateFormatEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
