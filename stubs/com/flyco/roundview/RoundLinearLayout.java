// Stand-in for FlycoRoundView (com.flyco.roundview): a LinearLayout whose background its
// RoundViewDelegate paints.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {
    private RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        // attrs reach only LinearLayout; the rv_ XML attributes that FlycoRoundView's delegate
        // reads are ignored.
        super(context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        if (delegate == null) delegate = new RoundViewDelegate(this);
        return delegate;
    }
}
