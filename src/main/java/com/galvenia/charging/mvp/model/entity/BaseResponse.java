/*
 * Generic wrapper filled field by field from the response body. Check isSuccess before reading
 * result, which stays null when the body has none.
 */
package com.galvenia.charging.mvp.model.entity;

/**
 * 所有接口的返回外壳：success 为 false 时 errorCode 说明原因（9990 账号 id 过期，9991 登录失效）
 */
public class BaseResponse<T> {
    private boolean success;
    private T result;
    /**
     * Initialised so that a body without an errorCode field still leaves a non-null value to
     * compare.
     */
    private String errorCode = "";
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
