/*
 * An immutable event whose edit flag is fixed at construction, so each change of edit state needs
 * a new event.
 */
package com.galvenia.charging.mvp.model.event;

/**
 * 编辑状态改变（更多页面通知微信详情页面）
 */
public class EventEdit {
    private boolean canEdit;

    public EventEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isCanEdit() {
        return canEdit;
    }
}
