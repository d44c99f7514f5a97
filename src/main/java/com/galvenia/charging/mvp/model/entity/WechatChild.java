/*
 * Plain per-file state for the WeChat clean screens with no checks. Every field starts as null, 0
 * or false until a setter runs, and the same object can sit in a CleanChild file list or a
 * WechatParent group list.
 */
package com.galvenia.charging.mvp.model.entity;

/**
 * 微信清理中的一个文件
 */
public class WechatChild {
    private String name;
    private String path;
    private String imgUrl;
    private long time;
    /**
     * A long, so file sizes above the int range do not overflow.
     */
    private long cache;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getCache() {
        return cache;
    }

    public void setCache(long cache) {
        this.cache = cache;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
