/*
 * Read-only reply holding only the cancellation application time, kept as a string.
 */
package com.galvenia.charging.mvp.model.entity.minecenter;

/**
 * 注销申请的结果
 */
public class CancelUserBean {
    private String applyTime;

    public String getApplyTime() {
        return applyTime;
    }
}
