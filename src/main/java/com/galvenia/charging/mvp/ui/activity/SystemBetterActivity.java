/*
 * Shows a system score on a circular wave and, on request, plays a timed optimisation that counts
 * the score up toward 100. initData takes a starting score from getRandom(60, 80) and, depending
 * on the stored last-optimisation time tested by isLastTimeBiggerThan10, shows either that score
 * with a prompt or a finished state at 100. optimize repeats that test: if it passes, a
 * CountDownTimer drives the score, status text and bubbles, and onFinish saves a new time and
 * opens CheckResultActivity; otherwise the result screen opens at once. The lifecycle methods
 * start and stop the wave and the timer.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.WaveHelper;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.ui.view.BubbleView;
import com.galvenia.charging.mvp.ui.view.TitleBar;
import com.galvenia.charging.mvp.ui.view.WaveView;

/**
 * Shows a score with a wave animation and runs a timed optimisation; the finish time is stored
 * under "last_xitongyouhua_time".
 */
public class SystemBetterActivity extends VBBaseActivity {


    /**
     * Assigned by SystemBetterActivity_ViewBinding from the matching layout ids and set back to
     * null by its unbind.
     */
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.waveView)
    WaveView mWaveView;
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.tvScore)
    TextView mTvScore;
    @BindView(R.id.btnStart)
    Button mBtnStart;
    @BindView(R.id.bubbleView)
    BubbleView bubbleView;

    /**
     * mWaveHelper sets the wave level through setBattery; mCountDownTimer stays null until a run
     * passes the time check, and the lifecycle methods test it for that.
     */
    private WaveHelper mWaveHelper;
    private CountDownTimer mCountDownTimer;
    private int score;

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_system_better;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTitleBar.setTitle("系统优化");
        mTitleBar.setBackAble(SystemBetterActivity.this);
        // Starting score; it must stay below 100 because optimize divides by 100 - score.
        score = getRandom(60, 80);
        bubbleView.setVisibility(View.INVISIBLE);
        bubbleView.setColor(getResources().getColor(R.color.gray_top));
        mWaveView.setWaveColor(getResources().getColor(R.color.gray_top), getResources().getColor(R.color.gray_bottom),
                getResources().getColor(R.color.gray_bottom));

        mWaveHelper = new WaveHelper(mWaveView, 0);
        mWaveView.setShapeType(WaveView.ShapeType.CIRCLE);
        mWaveView.setBorder(0, 0);

        mWaveHelper.start();

        String lastOptimizeTime = SPUtils.getInstance().getString("last_xitongyouhua_time");

        // When the check returns true the random score and the optimise prompt are shown;
        // otherwise the screen opens in its finished state at 100.
        if (isLastTimeBiggerThan10(lastOptimizeTime)) {
            mTvStatus.setText("综合得分较低，建议优化");
            mBtnStart.setText("立即优化");
            mTvScore.setText(score + "");
            mWaveHelper.setBattery(score);
        } else {
            mTvStatus.setText("优化完成，又元气满满啦");
            mBtnStart.setText("继续优化");
            mTvScore.setText("100");
            mWaveHelper.setBattery(100);
        }


        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optimize();
            }
        });
        // An AUTO_OPEN_STR extra of true starts the optimisation as soon as setup is done, just as
        // a button press would.
        startClean = getIntent().getBooleanExtra("AUTO_OPEN_STR", false);
        if (startClean) {
            optimize();
        }


    }

    private boolean startClean = false;

    private void optimize() {

        String lastOptimizeTime = SPUtils.getInstance().getString("last_xitongyouhua_time");

        if (isLastTimeBiggerThan10(lastOptimizeTime)) {
            // During a run the back control is hidden and the button disabled; onResume relies on
            // the disabled button to tell that a run is under way.
            mTitleBar.setLeftSHow(false);

            bubbleView.setVisibility(View.VISIBLE);
            mBtnStart.setEnabled(false);
            mBtnStart.setText("优化中...");
            mTitleBar.setLeftSHow(false);

            // One tick per point still to gain over eight seconds: score 60 gives 8000 / 40 = 200
            // ms per tick and an 8200 ms timer; score 75 gives 8000 / 30 = 266 ms after integer
            // division and 8266 ms.
            long intervalTime = (8 * 1000) / (100 - score);
            // Reset for each run so the displayed score counts up from score again.
            mCount = 0;
            mCountDownTimer = new CountDownTimer(intervalTime + 8 * 1000, intervalTime) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // With a timer only about eight seconds long, day, hour and min come out 0 and
                    // s is the whole seconds left; for example 5300 ms gives s = 5.
                    long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                    long hour = (millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                    long min = ((millisUntilFinished - day * (24 * 60 * 60 * 1000)) - hour * (60 * 60 * 1000)) / (60 * 1000);
                    long s = (((millisUntilFinished - day * (24 * 60 * 60 * 1000)) - hour * (60 * 60 * 1000)) - min * (60 * 1000)) / 1000;
                    mCount++;
                    // Capped so extra ticks never push the display past 100.
                    mTvScore.setText(Math.min(score + mCount, 100) + "");

                    // Status lines change as s falls from 7 to 3; ticks at s 8, 2, 1 and 0 leave
                    // the previous text in place.
                    if (s == 7 || s == 6) {
                        mTvStatus.setText("综合得分较低，建议优化");
                    }
                    if (s == 5) {
                        mTvStatus.setText("手机软件扫描中……");
                    }
                    if (s == 4) {
                        mTvStatus.setText("系统防护优化……");
                    }
                    if (s == 3) {
                        mTvStatus.setText("清理加速中……");
                    }
                }

                @Override
                public void onFinish() {
                    mTitleBar.setLeftSHow(true);
                    mTvScore.setText("100");
                    mTitleBar.setLeftSHow(true);
                    // The stored finish time is what the next check reads to choose between the
                    // prompt and the finished state.
                    SPUtils.getInstance().put("last_xitongyouhua_time", getTime());

                    mTvStatus.setText("优化完成，又元气满满啦");
                    bubbleView.setVisibility(View.INVISIBLE);
                    mWaveHelper.setBattery(100);

                    Bundle bundle = new Bundle();
                    bundle.putString("title", "系统优化");
                    openActivityWithDelayd(0, CheckResultActivity.class, bundle);

                    mBtnStart.setText("继续优化");
                    mBtnStart.setEnabled(true);
                }
            }.start();
        } else {
            // No timer runs here: the score shows 100 and the result screen opens straight away
            // with the same title bundle.
            ToastUtils.showShort("刚刚已经优化咯，快体验下其他功能吧");
            mTvScore.setText("100");
            mTvStatus.setText("优化完成，又元气满满啦");
            mBtnStart.setText("继续优化");
            Bundle bundle = new Bundle();
            bundle.putString("title", "系统优化");
            openActivityWithDelayd(0, CheckResultActivity.class, bundle);
        }

    }

    /**
     * Counts the ticks of the current run; only onTick reads it.
     */
    private int mCount = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // The wave animation restarts on every resume and is stopped again in onPause; so does an
        // optimisation still under way (the button stays disabled until onFinish), from its start.
        mWaveHelper.start();
        if (mCountDownTimer != null && !mBtnStart.isEnabled()) {
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the wave and any timer while the screen is hidden; onResume starts them again.
        mWaveHelper.cancel();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls once the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
