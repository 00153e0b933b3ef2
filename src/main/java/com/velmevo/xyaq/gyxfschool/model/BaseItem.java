package com.velmevo.xyaq.gyxfschool.model;

/**
 * An id and a title (for a program, its file URL).
 */
public class BaseItem {

    /**
     * id has no getter; only the title is read back.
     */
    private String id;
    private String title;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
