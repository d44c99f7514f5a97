/*
 * A custom-drawn gauge. Every setter funnels into setVelocity, which clamps the value and requests
 * a redraw. onDraw fits a square into the view and insets it by half the stroke width. It then
 * draws the full track, draws a second arc over it whose sweep is proportional to the value, and
 * centers the number as text.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galvenia.charging.app.utils.DisplayUtils;

/**
 * 仪表盘：240° 的圆弧，按当前值（0 到 MAX）画出进度，中间显示数值
 */
public class DashboardView extends View {
    private static final int MAX = 150;
    /**
     * Canvas angles run clockwise from 3 o'clock. Starting at 150° and sweeping 240° ends at 390°,
     * which is 30°, so the 120° gap sits at the bottom.
     */
    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Always within 0..MAX, because setVelocity is the only writer.
     */
    private int mVelocity;

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(DisplayUtils.dip2px(12));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(DisplayUtils.dip2px(48));
    }

    public int getVelocity() {
        return mVelocity;
    }

    public void setVelocity(int velocity) {
        // Out-of-range values are clamped, so -5 becomes 0 and 200 becomes 150.
        mVelocity = Math.max(0, Math.min(MAX, velocity));
        invalidate();
    }

    /**
     * 属性动画 "mRealTimeValue" 的 setter
     */
    public void setMRealTimeValue(int value) {
        // ObjectAnimator finds this method by reflection from the property name, so renaming it
        // stops that animation from reaching the view.
        setVelocity(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centered on its path, so the rect is inset by half the stroke on each side
        // to keep the thick arc from being clipped at the view's edges.
        float half = mArcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // Example: a 300x400 view with a 36 px stroke gives size 300 and half 18, so the rect is
        // (18, 68, 282, 332), centered vertically.
        mRect.set(left, top, left + size - 2 * half, top + size - 2 * half);

        mArcPaint.setColor(0x4DFFFFFF);
        // The full track is drawn first, so the progress arc paints over it.
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);
        mArcPaint.setColor(Color.WHITE);
        // Float math, because SWEEP_ANGLE is a float. A value of 75 sweeps 240 * 75 / 150 = 120°.
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE * mVelocity / MAX, false, mArcPaint);

        // ascent is negative, so this moves the baseline down by half the glyph height, centering
        // the digits on the rect's center.
        float baseline = mRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(mVelocity), mRect.centerX(), baseline, mTextPaint);
    }
}
