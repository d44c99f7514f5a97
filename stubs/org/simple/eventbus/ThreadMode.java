// Stand-in for AndroidEventBus (org.simple.eventbus): the thread a subscriber is called on.
package org.simple.eventbus;

public enum ThreadMode {
    /** The Android main thread: directly when posted there, else through a main-looper Handler. */
    MAIN,
    /** The posting thread. */
    POST,
    /** A background thread. */
    ASYNC
}
