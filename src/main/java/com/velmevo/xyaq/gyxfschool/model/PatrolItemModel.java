/*
 * Holds one checklist item of a patrol point as strings: its id, its title and its result.
 */
package com.velmevo.xyaq.gyxfschool.model;

/**
 * One item of a patrol point's checklist; result "1" ticked, "0" not.
 */
public class PatrolItemModel {

    private String patrolId;
    private String patrolTitle;
    /**
     * Kept as the text "1" or "0", so it is compared as a string, not as a number or boolean.
     */
    private String patrolResult;

    public String getPatrolId() {
        return patrolId;
    }

    public void setPatrolId(String patrolId) {
        this.patrolId = patrolId;
    }

    public String getPatrolTitle() {
        return patrolTitle;
    }

    public void setPatrolTitle(String patrolTitle) {
        this.patrolTitle = patrolTitle;
    }

    public String getPatrolResult() {
        return patrolResult;
    }

    public void setPatrolResult(String patrolResult) {
        this.patrolResult = patrolResult;
    }
}
