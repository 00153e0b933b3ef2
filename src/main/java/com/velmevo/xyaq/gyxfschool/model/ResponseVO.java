package com.velmevo.xyaq.gyxfschool.model;

/**
 * A server reply: status, msg, and its data as JSON text.
 */
public class ResponseVO {

    /**
     * The reply is immutable. Status is text, and callers treat "1" as success.
     */
    private final String status;
    private final String msg;
    /**
     * data is JSON text, left for the caller to parse.
     */
    private final String data;

    public ResponseVO(String status, String msg, String data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
