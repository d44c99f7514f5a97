/*
 * Carries one tab position from whoever posts the event to whoever receives it; the value is fixed
 * when the event is built.
 */
package com.galvenia.charging.mvp.model.event;

/**
 * 任务要求回到主页的某个页签
 */
public class MissionEvent {
    private int position;

    public MissionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
