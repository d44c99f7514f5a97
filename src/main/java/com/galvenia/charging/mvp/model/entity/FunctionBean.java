/*
 * The content of one feature card, split into drawable resource ids, display strings and a badge
 * toggle. Every field is plain mutable state with a getter and a setter, and no field is computed
 * from another.
 */
package com.galvenia.charging.mvp.model.entity;

/**
 * 一个功能卡片：图标、背景、按钮、标题、描述和角标
 */
public class FunctionBean {
    /**
     * resId, bgId and btnId are Android resource ids. Each defaults to 0 when never set.
     */
    private int resId;
    private int bgId;
    private int btnId;
    private String title;
    private String des;
    private String highText;
    /**
     * Badge text is stored apart from showTag, so a tag can be kept while showTag is false.
     */
    private String tag;
    private String btnText;
    private boolean showTag;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public int getBtnId() {
        return btnId;
    }

    public void setBtnId(int btnId) {
        this.btnId = btnId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getHighText() {
        return highText;
    }

    public void setHighText(String highText) {
        this.highText = highText;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public boolean isShowTag() {
        return showTag;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }
}
