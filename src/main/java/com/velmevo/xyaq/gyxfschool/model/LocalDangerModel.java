/*
 * Serves both as a hazard list row and, through the xUtils annotations, as a row of the
 * local_danger table for drafts. Only fields marked @Column are stored, so userId, lastTime,
 * dispose, status, remind and top live only in memory. compareTo gives the order used when a list
 * of them is sorted.
 */
package com.velmevo.xyaq.gyxfschool.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A hazard report: a row of the hazard list, or a draft kept on the phone.
 * Sorted with the ones waiting for me first, then the newest.
 */
@Table(name = "local_danger")
public class LocalDangerModel implements Serializable, Comparable<LocalDangerModel> {

    /**
     * The table's primary key.
     */
    @Column(name = "id", isId = true)
    private int id;
    private String userId;
    @Column(name = "description")
    private String description;
    @Column(name = "title")
    private String title;
    @Column(name = "location")
    private String location;
    @Column(name = "photo")
    private String photo;
    private String lastTime;
    private String dispose;
    private String status;
    private String remind;
    /**
     * Orders the list: a larger value sorts earlier.
     */
    private int top;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getDispose() {
        return dispose;
    }

    public void setDispose(String dispose) {
        this.dispose = dispose;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    @Override
    public int compareTo(LocalDangerModel other) {
        if (top != other.top) {
            // Descending by top: with this.top 0 and other.top 1 the result is 1, so this row goes
            // after the other.
            return other.top - top;
        }
        // Ties go by lastTime in descending text order, so the newest comes first only when all
        // times share one fixed-width format; String.valueOf turns a null time into the text
        // "null" instead of throwing.
        return String.valueOf(other.lastTime).compareTo(String.valueOf(lastTime));
    }
}
