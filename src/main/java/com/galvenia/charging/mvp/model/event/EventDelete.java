/*
 * Holds a parent position and a list of positions to delete, as a plain holder with getters and
 * setters; the list is kept as the same object the caller passed in, not a copy.
 */
package com.galvenia.charging.mvp.model.event;

import java.util.List;

public class EventDelete {

    /**
     * 父级列表里，要删除item的position
     */
    private int parentPosition;
    /**
     * Positions of the items to delete; because the reference is stored directly, later changes to
     * the caller's list show through the getter.
     */
    private List<Integer> todoDeletePositionList;

    public EventDelete() {
    }

    public EventDelete(int parentPosition, List<Integer> todoDeletePositionList) {
        this.parentPosition = parentPosition;
        this.todoDeletePositionList = todoDeletePositionList;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public List<Integer> getTodoDeletePositionList() {
        return todoDeletePositionList;
    }

    public void setTodoDeleteList(List<Integer> todoDeletePositionList) {
        this.todoDeletePositionList = todoDeletePositionList;
    }
}
