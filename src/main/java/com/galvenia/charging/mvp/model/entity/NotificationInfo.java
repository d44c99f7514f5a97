/*
 * An immutable record of one captured notification. All five values are set in the constructor and
 * only read afterwards.
 */
package com.galvenia.charging.mvp.model.entity;

/**
 * 拦截下来的一条通知：来源包名、标题、内容、发送时间、小图标的资源 id（属于来源应用，0 表示没有）
 */
public class NotificationInfo {
    private String packageName;
    private String title;
    private String text;
    /**
     * Stored exactly as the caller passes it. No unit conversion or check happens here.
     */
    private long when;
    private int resId;

    public NotificationInfo(String packageName, String title, String text, long when, int resId) {
        this.packageName = packageName;
        this.title = title;
        this.text = text;
        this.when = when;
        this.resId = resId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public long getWhen() {
        return when;
    }

    public int getResId() {
        return resId;
    }
}
