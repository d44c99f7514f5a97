/*
 * Animates a fixed set of small circles rising through the view. Position, radius and speed are
 * kept in parallel arrays indexed 0 to COUNT-1. onDraw moves each bubble by its speed times the
 * time since the last frame, respawns any that left the top, and requests the next frame while the
 * view is shown. The first draw at a nonzero size scatters the bubbles over the full height; later
 * respawns start just below the bottom edge.
 */
package com.galvenia.charging.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 充电气泡：一组小圆从底部升起，升到顶部后从底部重新出现；只在可见时刷新
 */
public class BubbleView extends View {
    private static final int COUNT = 12;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private final float[] mX = new float[COUNT];
    private final float[] mY = new float[COUNT];
    private final float[] mRadius = new float[COUNT];
    private final float[] mSpeed = new float[COUNT];
    private long mLastTime;
    private boolean mInited;

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#99FFFFFF"));
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    private void reset(int i, boolean anyHeight) {
        float density = getResources().getDisplayMetrics().density;
        // The radius is 2 to 6 dp. The x range keeps the whole circle inside the width: radius 6
        // in a width of 100 gives x from 6 to 94, and Math.max keeps the range positive when the
        // view is narrower than the bubble.
        mRadius[i] = (2 + mRandom.nextInt(5)) * density;
        mX[i] = mRadius[i] + mRandom.nextFloat() * Math.max(1, getWidth() - 2 * mRadius[i]);
        // anyHeight spreads the first bubbles over the whole view. Otherwise a bubble starts one
        // radius below the bottom so it slides in from outside.
        mY[i] = anyHeight ? mRandom.nextFloat() * getHeight() : getHeight() + mRadius[i];
        // 每秒上升 20~60dp
        mSpeed[i] = (20 + mRandom.nextInt(41)) * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (!mInited) {
            for (int i = 0; i < COUNT; i++) {
                reset(i, true);
            }
            mInited = true;
            mLastTime = now;
        }
        // Elapsed time is capped at 100 ms, so after a long gap between frames the bubbles move at
        // most a tenth of a second's distance instead of jumping.
        float seconds = Math.min(now - mLastTime, 100) / 1000f;
        mLastTime = now;
        for (int i = 0; i < COUNT; i++) {
            mY[i] -= mSpeed[i] * seconds;
            // A bubble is reset only once it is fully above the top edge.
            if (mY[i] < -mRadius[i]) {
                reset(i, false);
            }
            canvas.drawCircle(mX[i], mY[i], mRadius[i], mPaint);
        }
        // Frames stop being requested while the view is not shown; onVisibilityChanged restarts
        // them.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Resetting the clock on any visibility change keeps hidden time out of the next frame's
        // step.
        mLastTime = SystemClock.uptimeMillis();
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
