/*
 * One option in a file-size filter list. The title and value are fixed by the constructor; only
 * the selection can change afterwards.
 */
package com.galvenia.charging.mvp.model.entity;

/**
 * 文件大小筛选项：value 为 -2 不限，-1 小图（32KB 以内），0 自定义，其余为至少 value KB
 */
public class FilterBean {
    private boolean selected;
    private String title;
    /**
     * Example: a FilterBean with value 512 stands for files of at least 512 KB.
     */
    private int value;

    public FilterBean(boolean selected, String title, int value) {
        this.selected = selected;
        this.title = title;
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }
}
