/*
 * Shows three temperature readings and runs a timed cooling sequence: it rotates an image,
 * disables the start button, and after four seconds lowers and saves the readings before opening
 * the result screen. The core value is read from SPUtils, with a random default, and the other two
 * readings are derived from it. If the check on the last run time fails, the screen shows a toast
 * and goes straight to the result screen. The pending timer is cancelled in onDestroy.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.ui.view.TitleBar;
import com.galvenia.charging.mvp.ui.widget.XuehuaView;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class ReduceTemperatureActivity extends VBBaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tvHexinwendu)
    TextView mTvHexinwendu;
    @BindView(R.id.tvPingmuwendu)
    TextView mTvPingmuwendu;
    @BindView(R.id.tvHoukewendu)
    TextView mTvHoukewendu;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.xuehua_view)
    XuehuaView mXuehuaView;
    @BindView(R.id.btnStart)
    Button mBtnStart;

    /**
     * A single-shot timer; it cancels itself after its task runs and is also cancelled in
     * onDestroy.
     */
    private Timer mTimer;
    private float mPingmuwendu;
    private float mHexinwendu;
    private float mHoukewendu;

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_reduce_temperature;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTitleBar.setTitle("一键降温");
        mTitleBar.setBackAble(this);
        mTitleBar.setLeftSHow(false);
        // The random default applies only when no core value was saved by a previous run, though
        // getFloatRandom is called every time.
        mHexinwendu = SPUtils.getInstance().getFloat("last_hexinwendu", getFloatRandom(30, 45));
        // Screen and back readings are drawn with bounds 8 and 2 below the core; for a core of 40,
        // the bounds passed are 32 and 38.
        mPingmuwendu = getFloatRandom(mHexinwendu - 8, mHexinwendu - 2);
        mHoukewendu = getFloatRandom(mHexinwendu - 8, mHexinwendu - 2);
        // The pattern prints exactly two decimals, for example 38.5 becomes "38.50" and 5 becomes
        // "5.00".
        DecimalFormat df = new DecimalFormat("##0.00");
        mTvHexinwendu.setText(df.format(mHexinwendu));
        mTvPingmuwendu.setText(df.format(mPingmuwendu));
        mTvHoukewendu.setText(df.format(mHoukewendu));

        if (isLastTimeBiggerThan10(SPUtils.getInstance().getString("last_temperature_time"))) {
            mRotation = createAnimator(mImg, 350);
            // The button is locked and relabelled before the timer starts; startTimer(true) makes
            // the run save new readings when it finishes.
            mBtnStart.setEnabled(false);
            mBtnStart.setText("正在降温~");
            startTimer(true);
            mRotation.start();
        } else {
            ToastUtils.showShort("刚刚完成降温，静置可达更好效果");
            Bundle bundle = new Bundle();
            bundle.putString("title", "一键降温");
            openActivityWithDelayd(0, CheckResultActivity.class, bundle);
        }
    }

    /**
     * The task waits 4000 ms when saving and 0 ms otherwise. It runs on the timer's thread, so all
     * view changes are posted to the UI thread.
     */
    private void startTimer(boolean isSaveData) {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnStart.setEnabled(true);
                        mBtnStart.setText("开始降温");
                        mImg.setRotation(0);
                        if (mRotation != null) {
                            mRotation.cancel();
                        }
                        if (mXuehuaView != null) {
                            mXuehuaView.setVisibility(View.GONE);
                        }
                        // Each reading drops after a run. For a core of 40, the bounds are 37 and
                        // 40 and then 1 is subtracted. The new core is saved, and initData reads
                        // it back on the next launch. In this file only last_hexinwendu is read
                        // back.
                        if (isSaveData) {
                            // This saved time is what isLastTimeBiggerThan10 checks when the
                            // screen is opened again.
                            SPUtils.getInstance().put("last_temperature_time", getTime());
                            mPingmuwendu = getFloatRandom(mPingmuwendu - 3, mPingmuwendu - 1);
                            mHexinwendu = getFloatRandom(mHexinwendu - 3, mHexinwendu) - 1;
                            mHoukewendu = getFloatRandom(mHoukewendu - 3, mHoukewendu - 1);
                            SPUtils.getInstance().put("last_pingmuwendu", mPingmuwendu);
                            SPUtils.getInstance().put("last_hexinwendu", mHexinwendu);
                            SPUtils.getInstance().put("last_houkewendu", mHoukewendu);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "一键降温");
                        openActivityWithDelayd(0, CheckResultActivity.class, bundle);
                    }
                });
                // Cancelling from inside the task is allowed and ends the timer thread after its
                // single run.
                mTimer.cancel();
            }
        }, isSaveData ? 4000 : 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a task still pending if the activity closes before the 4 s delay, so it cannot
        // change views or open the result screen afterwards.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
