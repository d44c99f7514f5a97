/*
 * Single-method callback that carries no value and only signals that something happened.
 */
package com.galvenia.charging.app.callback;

/**
 * 无参数的回调
 */
public interface NotifyVoid {
    void notifyVoid();
}
