/*
 * A one-turn animation that moves the view around a circle, starting from and returning to its own
 * position.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 让视图沿半径为 radius（px）的圆周移动一圈，clockwise 为 true 时顺时针
 */
public class CircleAnimation extends Animation {
    private final int radius;
    private final boolean clockwise;

    public CircleAnimation(int radius, boolean clockwise) {
        this.radius = radius;
        this.clockwise = clockwise;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // One full turn over the animation's run. A negative angle turns the other way.
        double angle = 2 * Math.PI * interpolatedTime * (clockwise ? 1 : -1);
        // Subtracting radius puts angle 0 at dx = 0, so the circle's center lies radius px to the
        // left of the view. At half time, dx = -2 * radius and dy = 0.
        float dx = (float) (radius * Math.cos(angle)) - radius;
        float dy = (float) (radius * Math.sin(angle));
        t.getMatrix().setTranslate(dx, dy);
    }
}
