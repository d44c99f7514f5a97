/*
 * Holds a single flag, set through the constructor, saying whether external power is connected.
 */
package com.galvenia.charging.mvp.model.entity;

public class PowerConnEvent {
    public boolean isPowerConnected = false;

    public PowerConnEvent(boolean isPowerConnected) {
        this.isPowerConnected = isPowerConnected;
    }
}
