// Stand-in for FlycoRoundView (com.flyco.roundview): a TextView whose background its
// RoundViewDelegate paints.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    private RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        // attrs reach only TextView; the rv_ XML attributes that FlycoRoundView's delegate reads
        // are ignored.
        super(context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        if (delegate == null) delegate = new RoundViewDelegate(this);
        return delegate;
    }
}
