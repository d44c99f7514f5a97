/*
 * Holds a parent position, a list of WechatChild items and an edit flag as a plain holder. The
 * two-argument constructor sets only the position and the list, so canEdit stays false until
 * setCanEdit is called.
 */
package com.galvenia.charging.mvp.model.event;

import com.galvenia.charging.mvp.model.entity.WechatChild;

import java.util.List;

public class EventMore {

    /**
     * Defaults to false, because no constructor assigns it.
     */
    private boolean canEdit;
    private int parentPosition;
    /**
     * 更多的子Item列表
     */
    private List<WechatChild> list;

    public EventMore() {
    }

    /**
     * The list is stored by reference, so later changes to the caller's list are seen here.
     */
    public EventMore(int parentPosition, List<WechatChild> list) {
        this.parentPosition = parentPosition;
        this.list = list;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public List<WechatChild> getList() {
        return list;
    }

    public void setList(List<WechatChild> list) {
        this.list = list;
    }
}
