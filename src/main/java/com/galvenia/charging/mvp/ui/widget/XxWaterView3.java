/*
 * Holds one inflated item that bobs up and down. Once the view is attached, a Handler loop calls
 * setOffSet every 12 ms. Each call moves the item by a fixed speed and reverses direction at the
 * edges of a band around a base Y. Speed, base Y and direction are stored as view tags keyed by
 * resource ids, and every tick reads and updates them.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galvenia.charging.R;

import java.util.Random;

public class XxWaterView3 extends FrameLayout {
    public static final int PROGRESS_DELAY_MILLIS = 12;

    private static final int CHANGE_RANGE = 50;
    private static final int WHAT_ADD_PROGRESS = 1;

    /**
     * Each message schedules the next one, so the loop runs from onAttachedToWindow until
     * onDetachedFromWindow removes the pending messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setOffSet();

            mHandler.sendEmptyMessageDelayed(WHAT_ADD_PROGRESS, PROGRESS_DELAY_MILLIS);
        }
    };
    private View mView;
    /**
     * Container inside the inflated item, public so callers can place content in it.
     */
    public FrameLayout mFrameAd;

    public XxWaterView3(Context context) {
        this(context, null);
    }

    public XxWaterView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XxWaterView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mView = LayoutInflater.from(getContext()).inflate(R.layout.water_item3, this, false);
        mFrameAd = mView.findViewById(R.id.frame_ad);
        addView(mView);

        mView.setTag(R.string.spd, 1.5f);
        mView.setTag(R.string.original_y, 0f);
        // Random starting direction, so separate instances don't all start moving the same way.
        mView.setTag(R.string.isUp, new Random().nextBoolean());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sent with no delay, so the first move happens on the next pass of the message loop.
        mHandler.sendEmptyMessage(WHAT_ADD_PROGRESS);
    }

    private void setOffSet() {
        float speed = (float) mView.getTag(R.string.spd);
        float originalY = (float) mView.getTag(R.string.original_y);
        float setY;
        if ((boolean) mView.getTag(R.string.isUp)) {
            setY = mView.getY() - speed;
        } else {
            setY = mView.getY() + speed;
        }
        // With speed 1.5, range 50 and base Y 0, the item stays between Y -50 and 50. A full
        // 100-pixel sweep takes about 67 ticks, roughly 800 ms at 12 ms each.
        float offset = setY - originalY;
        // Past the lower edge: clamp to it and turn upward.
        if (offset > CHANGE_RANGE) {
            setY = originalY + CHANGE_RANGE;
            mView.setTag(R.string.isUp, true);
        } else if (offset < -CHANGE_RANGE) {
            setY = originalY - CHANGE_RANGE;
            mView.setTag(R.string.spd, 1.5f);
            mView.setTag(R.string.isUp, false);
        }
        mView.setY(setY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacksAndMessages(null);
    }
}
