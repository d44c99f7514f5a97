// Stand-in for FlycoRoundView (com.flyco.roundview): paints its view's background as a shape with
// a fill colour and a stroke, keeping the corner radius of a shape background the view had.
package com.flyco.roundview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private int backgroundColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private int strokeWidth;
    private float cornerRadius;

    public RoundViewDelegate(View view) {
        this.view = view;
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) backgroundColor = ((ColorDrawable) background).getColor();
        if (background instanceof GradientDrawable) cornerRadius = ((GradientDrawable) background).getCornerRadius();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        apply();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        apply();
    }

    /** Stroke width in pixels; 0 draws no stroke. */
    public void setStrokeWidth(int width) {
        // Taken as raw pixels, whereas FlycoRoundView's delegate treats this width as dp and
        // converts it.
        strokeWidth = width;
        apply();
    }

    private void apply() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        shape.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) shape.setStroke(strokeWidth, strokeColor);
        view.setBackground(shape);
    }
}
