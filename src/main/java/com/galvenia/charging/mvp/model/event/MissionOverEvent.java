package com.galvenia.charging.mvp.model.event;

/**
 * 任务完成
 */
public class MissionOverEvent {
}
