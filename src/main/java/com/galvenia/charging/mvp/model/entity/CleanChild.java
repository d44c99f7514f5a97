/*
 * A child row in the expandable WeChat clean list. It holds its own selection flag, a total byte
 * count and a selected byte count, the scanned files behind it, and a reference to the CleanParent
 * it belongs to. getItemType always returns WechatCleanAdapter.TYPE_CHILD; the multi-type adapter
 * uses this to pick the child layout.
 */
package com.galvenia.charging.mvp.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvenia.charging.mvp.ui.adapter.WechatCleanAdapter;

import java.util.List;

/**
 * 微信清理的小类（微信垃圾、图片、视频、聊天文件、语音）和它扫描到的文件
 */
public class CleanChild implements MultiItemEntity {
    /**
     * The fields are public and also have setters, so both routes write the same state.
     */
    public String title;
    public String des;
    public CleanParent parentItem;
    public boolean isSelected;
    public int resId;
    /**
     * "rubbish"、"pic"、"video"、"file" 或 "audio"
     */
    public String type;
    /**
     * Size of all files in this group, as opposed to selectCache, which counts only the selected
     * ones. Both are long so that large totals fit.
     */
    public long cache;
    /**
     * 已选中文件的大小
     */
    public long selectCache;
    /**
     * Stored by reference, so changes made to the list after setFiles show up through getFiles. It
     * is null until set.
     */
    private List<WechatChild> files;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setParentItem(CleanParent parentItem) {
        this.parentItem = parentItem;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<WechatChild> getFiles() {
        return files;
    }

    public void setFiles(List<WechatChild> files) {
        this.files = files;
    }

    public long getCache() {
        return cache;
    }

    public void setCache(long cache) {
        this.cache = cache;
    }

    public long getSelectCache() {
        return selectCache;
    }

    public void setSelectCache(long selectCache) {
        this.selectCache = selectCache;
    }

    @Override
    public int getItemType() {
        return WechatCleanAdapter.TYPE_CHILD;
    }
}
