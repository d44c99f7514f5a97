/*
 * A charging-screen decoration that slides four stripes from an inflated layout back and forth
 * sideways forever. init looks up the stripes and builds one infinitely repeating translationX
 * animator per stripe, starting each at once. It keeps the four in an array that the window
 * callbacks share. Detaching cancels them all, and attaching again restarts any that are not
 * running.
 */
package com.galvenia.charging.mvp.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.galvenia.charging.R;

public class ChargingFastAnimView extends FrameLayout {


    private Context mContext;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private ObjectAnimator[] animators;

    public ChargingFastAnimView(@NonNull Context context) {
        super(context);
        init();
    }

    public ChargingFastAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChargingFastAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Starts four endlessly repeating horizontal sweeps as soon as the view is built; they run
     * until it leaves its window. Their periods are 8, 6, 5 and 8 seconds, so the stripes drift
     * out of step.
     */
    private void init(){
        mContext = this.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_charging_fast_anim, this);

        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);
        view4 = view.findViewById(R.id.view4);

        // The sweep unit is 220dp in pixels; at density 2 that is 440px.
        float transX = ConvertUtils.dp2px(220);

        // Each path starts and ends on the same value, so a repeat begins where the last one ended
        // with no jump. With 440px this stripe goes -66 → 374 → -66, a span of one unit.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view1, "translationX", -transX * 0.15f, transX * 0.85f, -transX * 0.15f);
        animator1.setDuration(8000);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animator1.start();

        // -176 → 352 → -176 at 440px, a span of 1.2 units.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view2, "translationX", -transX * 0.4f, transX * 0.8f, -transX * 0.4f);
        animator2.setDuration(6000);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.start();

        // This stripe moves left first, opposite to the first two: 176 → -440 → 176 at 440px.
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view3, "translationX", transX * 0.4f, -transX, transX * 0.4f);
        animator3.setDuration(5000);
        animator3.setRepeatCount(ObjectAnimator.INFINITE);
        animator3.start();

        // This mirrors the first stripe: 66 → -374 → 66 at 440px.
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view4, "translationX", transX * 0.15f, -transX + transX * 0.15f, transX * 0.15f);
        animator4.setDuration(8000);
        animator4.setRepeatCount(ObjectAnimator.INFINITE);
        animator4.start();
        // Kept so that the attach and detach callbacks can reach all four animators.
        animators = new ObjectAnimator[]{animator1, animator2, animator3, animator4};
    }

    /** The sweeps run while the view is in a window: a view attached again starts them anew. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ObjectAnimator animator : animators) {
            // Calling start on a running animator would restart it from its first value, so
            // stripes already moving keep their place.
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (ObjectAnimator animator : animators) {
            // After a cancel, isStarted reports false, so the next attach starts each stripe again
            // from its first value.
            animator.cancel();
        }
    }
}
