/*
 * Read-only holder for the mission a web page passes back: its id, plus where to go as jumpType
 * and jumpUrl strings.
 */
package com.galvenia.charging.mvp.model.entity.minecenter;

/**
 * 网页任务回传的任务
 */
public class MissionResultBean {
    private String missionId;
    private String jumpType;
    private String jumpUrl;

    public String getMissionId() {
        return missionId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
