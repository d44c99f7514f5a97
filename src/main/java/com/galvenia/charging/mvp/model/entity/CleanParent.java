/*
 * A group row in the WeChat clean list that the adapter can expand to show its CleanChild rows.
 * The child list and the expanded state come from AbstractExpandableItem. getItemType returns
 * TYPE_PARENT so the group layout is used.
 */
package com.galvenia.charging.mvp.model.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvenia.charging.mvp.ui.adapter.WechatCleanAdapter;

/**
 * 微信清理的大类（垃圾缓存、微信文件），展开后显示其小类
 */
public class CleanParent extends AbstractExpandableItem<CleanChild> implements MultiItemEntity {
    public String title;
    /**
     * "rubbish" 或 "file"
     */
    public String type;
    public boolean isSelected;
    /**
     * Nothing here adds up the children's sizes, so whoever edits the children must keep this
     * total in step.
     */
    public long cache;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getCache() {
        return cache;
    }

    public void setCache(long cache) {
        this.cache = cache;
    }

    @Override
    public int getItemType() {
        return WechatCleanAdapter.TYPE_PARENT;
    }
}
