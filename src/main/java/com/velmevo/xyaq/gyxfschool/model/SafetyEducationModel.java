/*
 * Holds an article or news item as strings; Serializable so a whole item can be put into an Intent
 * or Bundle and read on another screen.
 */
package com.velmevo.xyaq.gyxfschool.model;

import java.io.Serializable;

/**
 * A safety education article or a news item.
 */
public class SafetyEducationModel implements Serializable {

    private String id;
    private String title;
    private String content;
    private String link;
    /**
     * Creation time kept as text; nothing here parses it.
     */
    private String createtime;
    private String image;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(String type) {
        this.type = type;
    }
}
