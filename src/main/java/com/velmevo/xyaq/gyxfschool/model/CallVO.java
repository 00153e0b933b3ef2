package com.velmevo.xyaq.gyxfschool.model;

/**
 * An id and a name: a person, a category, or a log line (time, text).
 */
public class CallVO {

    /**
     * What the pair means depends on the list; for a log line, id holds the time and name the
     * text.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
