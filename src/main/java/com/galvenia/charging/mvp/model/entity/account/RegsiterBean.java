/*
 * Plain data holder for an activity's status, start and end dates, reward status, and total and
 * continuous counts. It is exposed through getters and setters that store values without any
 * checks.
 */
package com.galvenia.charging.mvp.model.entity.account;

public class RegsiterBean {

    private String activityStatus;
    /**
     * This count and totalCount read as 0 when never set, and the string fields read as null.
     */
    private int continuousCount;
    private String endDate;
    private String rewordStatus;
    private String startDate;
    private int totalCount;

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getContinuousCount() {
        return continuousCount;
    }

    public void setContinuousCount(int continuousCount) {
        this.continuousCount = continuousCount;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRewordStatus() {
        return rewordStatus;
    }

    public void setRewordStatus(String rewordStatus) {
        this.rewordStatus = rewordStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
