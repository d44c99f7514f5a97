/*
 * Single no-argument callback that an owner fires through onDeblockingClick.
 */
package com.galvenia.charging.iinterface;

public interface IDeblockingListener {
    void onDeblockingClick();
}
