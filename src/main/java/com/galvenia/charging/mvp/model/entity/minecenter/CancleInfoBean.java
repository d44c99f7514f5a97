/*
 * Read-only status reply. The status and the application time are both kept as strings, exactly as
 * the server sends them.
 */
package com.galvenia.charging.mvp.model.entity.minecenter;

/**
 * 注销申请的状态
 */
public class CancleInfoBean {
    private String status;
    private String applyTime;

    public String getStatus() {
        return status;
    }

    public String getApplyTime() {
        return applyTime;
    }
}
