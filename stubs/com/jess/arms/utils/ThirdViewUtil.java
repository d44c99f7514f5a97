// Stand-in for MVPArms' ThirdViewUtil (com.jess.arms): no view conversion is done, so inflation
// keeps the default views.
package com.jess.arms.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class ThirdViewUtil {
    private ThirdViewUtil() {
    }

    /** Returns null: no converted view for any tag. */
    public static View convertAutoView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}
