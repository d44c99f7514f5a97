/*
 * Animates a WaveView through its waveShiftRatio, amplitudeRatio and waterLevelRatio properties.
 * The constructor builds the endless shift and amplitude animations. start runs them and moves the
 * water to the stored level, setBattery moves it to a new level, and cancel ends everything. The
 * level actually shown is tracked apart from the target, so a new target animates from where the
 * water is.
 */
package com.galvenia.charging.app.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 驱动波浪控件：水平流动、振幅起伏，水位按电量（0–100）升降
 */
public class WaveHelper {
    private final com.gelitenight.waveview.library.WaveView mWaveView;
    private AnimatorSet mAnimatorSet;
    private ObjectAnimator mLevelAnim;
    private float mLevel;
    /**
     * Starts at 0, so the first start fills the water from empty up to the battery level over one
     * second.
     */
    private float mShownLevel;

    public WaveHelper(com.gelitenight.waveview.library.WaveView waveView, int battery) {
        mWaveView = waveView;
        mLevel = battery / 100f;
        initAnimation();
    }

    public void start() {
        mWaveView.setShowWave(true);
        // Skipped when the set is already running, so calling start again only re-targets the
        // water level.
        if (mAnimatorSet != null && !mAnimatorSet.isStarted()) {
            mAnimatorSet.start();
        }
        setLevel(mLevel);
    }

    public void cancel() {
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
        }
        if (mLevelAnim != null) {
            mLevelAnim.end();
        }
    }

    /**
     * 水位移到 battery%（0–100）
     */
    public void setBattery(int battery) {
        // Clamped to 0–100, so 130 gives a ratio of 1.0 and -5 gives 0.
        mLevel = Math.max(0, Math.min(100, battery)) / 100f;
        setLevel(mLevel);
    }

    private void setLevel(float level) {
        if (mLevelAnim != null) {
            // Cancelling leaves mShownLevel at the interrupted value, which becomes the start of
            // the new animation.
            mLevelAnim.cancel();
        }
        mLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", mShownLevel, level);
        mLevelAnim.setDuration(1000);
        mLevelAnim.addUpdateListener(a -> mShownLevel = (float) a.getAnimatedValue());
        mLevelAnim.start();
    }

    private void initAnimation() {
        List<Animator> animators = new ArrayList<>();
        // 水平方向不停流动
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);
        // 振幅缓慢起伏
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.02f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        animators.add(amplitudeAnim);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
    }
}
