/*
 * Holds what one check result card shows: a title, two issue lines each with an icon resource id,
 * the label of the clearing action and the Activity class that handles it. Every value goes in
 * through a setter and comes back unchanged.
 */
package com.galvenia.charging.mvp.model.entity;

/**
 * 一条检测结果：两项问题和处理它们的页面
 */
public class CheckResultBean {
    private String title;
    private String des1;
    private String des2;
    private String clearTitle;
    /**
     * resId1 and resId2 are Android resource ids. Each stays 0 if never set.
     */
    private int resId1;
    private int resId2;
    /**
     * Stores a Class rather than an Intent, so the caller builds the Intent. Any class is
     * accepted, so the caller must pass an Activity.
     */
    private Class<?> targetActivity;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes1() {
        return des1;
    }

    public void setDes1(String des1) {
        this.des1 = des1;
    }

    public String getDes2() {
        return des2;
    }

    public void setDes2(String des2) {
        this.des2 = des2;
    }

    public String getClearTitle() {
        return clearTitle;
    }

    public void setClearTitle(String clearTitle) {
        this.clearTitle = clearTitle;
    }

    public int getResId1() {
        return resId1;
    }

    public void setResId1(int resId1) {
        this.resId1 = resId1;
    }

    public int getResId2() {
        return resId2;
    }

    public void setResId2(int resId2) {
        this.resId2 = resId2;
    }

    public Class<?> getTargetActivity() {
        return targetActivity;
    }

    public void setTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
    }
}
