// Stand-in for MVPArms' Preconditions (com.jess.arms).
package com.jess.arms.utils;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        // A null reference here gives the message "null reference", where MVPArms throws a
        // NullPointerException with no message.
        return checkNotNull(reference, "null reference");
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
