/*
 * Holds one banner ad as strings filled through setters; SafeNewsActivityViewBuilder reads only
 * title and image to build its page.
 */
package com.velmevo.xyaq.gyxfschool.model;

/**
 * A banner ad.
 */
public class DataListModel {

    private String id;
    private String title;
    /**
     * Passed as is to ImageUtils.display for the banner picture.
     */
    private String image;
    private String createtime;
    private String link;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
