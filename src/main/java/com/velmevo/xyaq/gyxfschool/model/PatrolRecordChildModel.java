/*
 * Holds one patrol point's entry for a day as plain strings with getters and setters; every field,
 * including the time range and the check time, is text that nothing here parses or checks.
 */
package com.velmevo.xyaq.gyxfschool.model;

/**
 * A patrol point on a day: its time range, whether and when it was checked, and its record (flow).
 */
public class PatrolRecordChildModel {

    private String timeRange;
    private String patrolAddress;
    /**
     * Whether the point was checked, as text; this class gives no meaning to its values.
     */
    private String patrolStatus;
    private String patrolUser;
    private String patrolTime;
    /**
     * Kept apart from recordId; the two are set and read independently.
     */
    private String flowid;
    private String recordId;

    public String getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public String getPatrolAddress() {
        return patrolAddress;
    }

    public void setPatrolAddress(String patrolAddress) {
        this.patrolAddress = patrolAddress;
    }

    public String getPatrolStatus() {
        return patrolStatus;
    }

    public void setPatrolStatus(String patrolStatus) {
        this.patrolStatus = patrolStatus;
    }

    public String getPatrolUser() {
        return patrolUser;
    }

    public void setPatrolUser(String patrolUser) {
        this.patrolUser = patrolUser;
    }

    public String getPatrolTime() {
        return patrolTime;
    }

    public void setPatrolTime(String patrolTime) {
        this.patrolTime = patrolTime;
    }

    public String getFlowid() {
        return flowid;
    }

    public void setFlowid(String flowid) {
        this.flowid = flowid;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
