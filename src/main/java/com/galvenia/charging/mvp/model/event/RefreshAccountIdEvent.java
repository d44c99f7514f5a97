package com.galvenia.charging.mvp.model.event;

/**
 * 刷新accountId
 */
public class RefreshAccountIdEvent {
}
