/*
 * Draws a seek bar whose thumb carries a text label built from mProgressReal, and reports where a
 * companion indicator should sit. The three-argument constructor runs init, which pads the track
 * and forwards the platform's start and stop tracking events to an optional
 * OnIndicatorSeekBarChangeListener. Each onDraw pass centres the label on the thumb and passes the
 * listener the progress and an indicator x offset. Because this happens during drawing, that
 * callback follows redraws rather than progress changes.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.galvenia.charging.R;

public class IndicatorSeekBar extends AppCompatSeekBar {
    private Paint mPaint;
    private Rect mProgressTextRect = new Rect();
    /**
     * Field initializers run after the super constructor, so getResources() is already usable for
     * dp2px. For example, 40dp is 40 px at density 1.
     */
    private int mThumbWidth = dp2px(40);
    private int mIndicatorWidth = dp2px(40);
    private OnIndicatorSeekBarChangeListener mIndicatorSeekBarChangeListener;
    private int mProgressReal;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    /**
     * Sets only the number shown in the label, while getProgress() still decides where the label
     * is drawn. invalidate() schedules the redraw.
     */
    public void setProgressReal(int mProgressReal) {
        this.mProgressReal = mProgressReal;
        invalidate();
    }

    private void init() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#ffffff"));
        mPaint.setTextSize(sp2px(8));
        // Half the thumb width of padding on each side lets the thumb's left edge run from 0 to
        // width minus thumb width, which the offsets in onDraw rely on.
        setPadding(mThumbWidth / 2, 0, mThumbWidth / 2, 0);
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (null != mIndicatorSeekBarChangeListener) {
                    mIndicatorSeekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null != mIndicatorSeekBarChangeListener) {
                    mIndicatorSeekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String progress = "已签" + mProgressReal + "天";
        this.mPaint.getTextBounds(progress, 0, progress.length(), this.mProgressTextRect);

        // Needs getMax() to be non-zero. For example, at density 1 with width 400, progress 50 of
        // 100 and text 30 px wide, percent is 0.5, deviation is (40-30)/2 - 20 = -15 and x is 185,
        // which centres the text in a thumb spanning 180 to 220.
        float percent = getProgress() * 1.0f / getMax();
        float deviation = (mThumbWidth - mProgressTextRect.width()) / 2 - mThumbWidth * percent;
        float x = getWidth() * percent + deviation;
        // The baseline sits half the text height below the vertical middle, so the glyphs appear
        // roughly centred.
        canvas.drawText(progress, x, (getHeight() / 2.0f + (mProgressTextRect.height() / 2.0f)), this.mPaint);

        if (null != mIndicatorSeekBarChangeListener) {
            // Gives the left edge of an indicator of width mIndicatorWidth centred on the thumb.
            // With both widths at 40dp the deviation is 0, so in the example above indicatorX =
            // 200 - 0 - 20 = 180, the thumb's left edge.
            float indicatorDeviation = (mIndicatorWidth - mThumbWidth) / 2;
            float indicatorX = getWidth() * percent - indicatorDeviation - mThumbWidth * percent;
            mIndicatorSeekBarChangeListener.onProgressChanged(this, getProgress(), indicatorX);
        }
    }

    /**
     * Overloads the platform setter rather than replacing it, because init already uses the
     * platform setter for its forwarding listener. This method only stores the callback that
     * onDraw and the forwarders read.
     */
    public void setOnSeekBarChangeListener(OnIndicatorSeekBarChangeListener indicatorSeekBarChangeListener) {
        mIndicatorSeekBarChangeListener = indicatorSeekBarChangeListener;
    }

    public interface OnIndicatorSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, float x);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    /**
     * dp2px
     */
    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * sp 转换为 px
     */
    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, getResources().getDisplayMetrics());
    }

    // Touch input is ignored; progress is only set from code.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
