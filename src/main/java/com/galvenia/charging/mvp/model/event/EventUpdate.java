/*
 * Holds a replacement list of WechatParent items, by reference and without copying.
 */
package com.galvenia.charging.mvp.model.event;

import com.galvenia.charging.mvp.model.entity.WechatParent;

import java.util.List;

/**
 * 更新父级列表数据
 */
public class EventUpdate {

    private List<WechatParent> newDataList;

    public EventUpdate(List<WechatParent> newDataList) {
        this.newDataList = newDataList;
    }

    /**
     * Leaves newDataList null until setNewDataList is called.
     */
    public EventUpdate() {

    }

    public List<WechatParent> getNewDataList() {
        return newDataList;
    }

    public void setNewDataList(List<WechatParent> newDataList) {
        this.newDataList = newDataList;
    }
}
