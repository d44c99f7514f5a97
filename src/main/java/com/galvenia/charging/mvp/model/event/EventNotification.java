package com.galvenia.charging.mvp.model.event;

/**
 * 通知事件
 */
public class EventNotification {
}
