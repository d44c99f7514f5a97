/*
 * Draws a ring with a progress arc that starts at the top, plus a dot marking the arc's end.
 * setCurProcess stores a clamped 0–100 value and requests a redraw. onDraw derives the radius, the
 * sweep and the dot position from that value and the view size on every draw.
 */
package com.galvenia.charging.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galvenia.charging.app.utils.DisplayUtils;

/**
 * 测速进度环（0–100）：底环、进度弧和弧端的圆点
 */
public class CircleSeekBar extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCurProcess;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DisplayUtils.dip2px(8);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(Color.parseColor("#33FFFFFF"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.WHITE);
        mDotPaint.setColor(Color.parseColor("#FFEB6A"));
    }

    public void setCurProcess(int curProcess) {
        // Out-of-range input is clamped, so 120 draws a full ring.
        mCurProcess = Math.max(0, Math.min(100, curProcess));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        // The radius is pulled in by a whole stroke width, not half, because the end dot's radius
        // equals the stroke and must fit inside the view. A 200 px square with a 24 px stroke
        // gives radius 76.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, mBgPaint);
        float sweep = 360 * mCurProcess / 100f;
        canvas.drawArc(mRect, -90, sweep, false, mPaint);
        // Converts the arc end into a point. Progress 25 sweeps 90 degrees, giving angle 0, so the
        // dot sits at (cx + radius, cy); progress 0 puts it at the top.
        double angle = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), stroke, mDotPaint);
    }
}
