package com.velmevo.xyaq.gyxfschool.model;

/**
 * A server reply: status, msg, and its data as JSON text (getHost).
 */
public class ResponseVO {

    private final String status;
    private final String msg;
    private final String host;

    public ResponseVO(String status, String msg, String host) {
        this.status = status;
        this.msg = msg;
        this.host = host;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getHost() {
        return host;
    }
}
