/*
 * One date group of WeChat files for the detail screens. It holds a display time and title, the
 * files in the group, the group's selection and whether it is currently editable.
 */
package com.galvenia.charging.mvp.model.entity;

import java.util.List;

/**
 * 微信清理中按日期分组的一组文件
 */
public class WechatParent {
    /**
     * Public as well as settable, so the flag can be written directly or through setSelected.
     */
    public boolean isSelected;
    private String time;
    private String title;
    private boolean canEdit;
    /**
     * Stored by reference. It is null until setList runs.
     */
    private List<WechatChild> list;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public List<WechatChild> getList() {
        return list;
    }

    public void setList(List<WechatChild> list) {
        this.list = list;
    }
}
