/*
 * A mutable holder with no validation or derived values. Every field keeps its Java default (null,
 * 0 or false) until a setter runs, so readers must allow for unset values such as a null icon
 * string.
 */
package com.galvenia.charging.mvp.model.entity;

/**
 * 已安装的用户应用：名称、包名、版本、图标（Base64 字符串，见 DrawableUtils）、是否选中。
 * 通知栏清理把它存进数据库（DbUtils），一键加速只在列表里用 cache（字节）
 */
public class AppInfo {
    private String appName;
    private String packageName;
    private String versionName;
    private int versionCode;
    private String appIcon;
    /**
     * Selection is stored on the item itself, so every list holding this same instance sees a
     * toggle.
     */
    private boolean selected;
    /**
     * A long, so byte counts above about 2.1 GB, which an int cannot hold, do not overflow.
     */
    private long cache;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getCache() {
        return cache;
    }

    public void setCache(long cache) {
        this.cache = cache;
    }
}
