/*
 * Draws a ring progress indicator. setProgress clamps its input to 0–100, then either sets the
 * value directly or animates toward it from the current value. onDraw fits a square ring inside
 * the view, paints a full background circle, then a sweep-gradient arc in proportion to the
 * progress. The gradient shader is built lazily in onDraw and cleared by setColor and
 * onSizeChanged, so it always matches the current colors and the current ring center.
 */
package com.galvenia.charging.mvp.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.galvenia.charging.app.utils.DisplayUtils;

/**
 * 圆环进度（0–100）：灰色底环上画一段从 startColor 渐变到 endColor 的弧
 */
public class CircleProgress extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mStartColor = Color.parseColor("#FF955E");
    private int mEndColor = Color.parseColor("#FF1515");
    private boolean mUseAnimation;
    /**
     * The value currently drawn, from 0 to 100. It can fall between whole numbers while animating.
     */
    private float mProgress;
    private ValueAnimator mAnimator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DisplayUtils.dip2px(10);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(Color.parseColor("#1F000000"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Affects only later calls to setProgress.
     */
    public void setUseAnimation(boolean useAnimation) {
        mUseAnimation = useAnimation;
    }

    public void setColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        // Dropping the shader makes onDraw build a new gradient from these colors.
        mPaint.setShader(null);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped: 150 becomes 100 and -5 becomes 0.
        float target = Math.max(0, Math.min(100, progress));
        // A running animation is cancelled first, so two animators never write mProgress at once
        // and the new target takes over from wherever the old one stopped.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mUseAnimation) {
            // The animation starts from the value on screen, not from 0.
            mAnimator = ValueAnimator.ofFloat(mProgress, target);
            mAnimator.setDuration(800);
            mAnimator.addUpdateListener(a -> {
                mProgress = (float) a.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mProgress = target;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half the stroke, so the stroke, centered on the arc, stays inside
        // the view. A 300 × 200 view with a 30 px stroke gives size 200 and a rect from (65, 15)
        // to (235, 185).
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mRect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        if (mPaint.getShader() == null) {
            // SweepGradient starts at the 3 o'clock angle. The canvas rotation below turns the
            // gradient with the arc, so the start color sits where the arc begins.
            mPaint.setShader(new SweepGradient(mRect.centerX(), mRect.centerY(), mStartColor, mEndColor));
        }
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // 从正上方起顺时针
        canvas.save();
        canvas.rotate(-90, mRect.centerX(), mRect.centerY());
        // Progress 25 sweeps 90 degrees, a quarter of the ring.
        canvas.drawArc(mRect, 0, 360 * mProgress / 100f, false, mPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size moves the ring center, so the shader is rebuilt on the next draw.
        mPaint.setShader(null);
    }
}
