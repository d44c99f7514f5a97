/*
 * An immutable menu entry. The icon resource id and the label are fixed in the constructor and
 * only read afterwards.
 */
package com.galvenia.charging.mvp.model.entity.minecenter;

/**
 * 我的页面中的一个常用功能：图标和名称
 */
public class MenuInfo {
    private int resId;
    private String name;

    public MenuInfo(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
