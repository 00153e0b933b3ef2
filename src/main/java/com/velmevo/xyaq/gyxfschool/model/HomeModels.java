/*
 * Holds one row of the home summary; every field is a String, so tags and ids are compared as
 * text, for example "2".equals(getTag()).
 */
package com.velmevo.xyaq.gyxfschool.model;

/**
 * A row of the home summary: tag "1" drill, "2" hazard (insp_id holds its status), "3" inspection.
 */
public class HomeModels {

    /**
     * Compared as text, so the number 1 and the text "1" differ; a null tag matches none of the
     * three kinds.
     */
    private String tag;
    private String title;
    private String id;
    private String create_time;
    private String insp_id;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getInsp_id() {
        return insp_id;
    }

    public void setInsp_id(String insp_id) {
        this.insp_id = insp_id;
    }
}
