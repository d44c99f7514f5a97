/*
 * Single-method callback that hands one value of type T to the listener.
 */
package com.galvenia.charging.app.callback;

/**
 * 带一个值的回调
 */
public interface NotifyT<T> {
    void notify(T t);
}
