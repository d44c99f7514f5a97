package com.galvenia.charging.mvp.model.event;

/**
 * 跳转登录
 */
public class GoLoginEvent {
}
