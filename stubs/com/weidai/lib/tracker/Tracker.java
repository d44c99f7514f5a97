// Stand-in for the Weidai tracker (com.weidai.lib.tracker, a Kotlin object, hence INSTANCE):
// events are only written to the log; nothing is sent.
package com.weidai.lib.tracker;

import android.util.Log;

import java.util.Map;

public final class Tracker {
    public static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public void trackEvent(String name, Map<String, String> attributes) {
        Log.d("Tracker", name + " " + attributes);
    }
}
