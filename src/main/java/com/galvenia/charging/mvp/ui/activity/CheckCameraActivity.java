/*
 * Shows a timed progress screen for a camera check. A translate animation runs on the line image
 * while a CountDownTimer advances the progress bar and percentage text. When the timer finishes,
 * it opens CheckResultActivity with a title bundle. The screen also shows the current network type
 * and SSID, read from SignalHelper and parsed into NetInfo. onDestroy cancels the timer so no
 * callbacks run after the screen is gone.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jess.arms.mvp.IPresenter;
import com.mobile.mobilehardware.signal.SignalHelper;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.JsonUtil;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.mobileinfo.NetInfo;

public class CheckCameraActivity extends VBBaseActivity {
    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    private ImageView mImgCamera;
    private ImageView mImgLine;
    private TextView mTvSsid;
    private CountDownTimer mCountDownTimer;
    /**
     * Counts timer ticks; its value is shown directly as the percentage.
     */
    private int mCount = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mProgressBar = findViewById(R.id.progress_bar);
        mTvProgress = findViewById(R.id.tv_progress);
        mImgCamera = findViewById(R.id.img_camera);
        mImgLine = findViewById(R.id.img_line);
        mTvSsid = findViewById(R.id.tv_ssid);

        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.translate_anim);
        mImgLine.startAnimation(animation);

        startTimer();
        // The signal info is converted to its string form and parsed as JSON into NetInfo to read
        // the type and SSID.
        NetInfo info = JsonUtil.parse(SignalHelper.mobGetNetRssi().toString(), NetInfo.class);
        mTvSsid.setText("当前连接" + info.getType() + "：" + info.getSsid());


    }

    private void startTimer() {
        mCount = 0;
        // 7200 ms at 80 ms per tick gives about 90 ticks (7200 / 80 = 90), so the bar reaches
        // roughly 90 before onFinish sets it to 100.
        mCountDownTimer = new CountDownTimer(7200, 80) {

            @Override
            public void onTick(long millisUntilFinished) {
                mCount++;
                mProgressBar.setProgress(mCount);
                mTvProgress.setText(mCount + "%");
            }

            @Override
            public void onFinish() {
                mProgressBar.setProgress(100);
                mTvProgress.setText("100%");

                Bundle bundle = new Bundle();
                bundle.putString("title", "摄像头检测");
                // A zero delay opens the result screen at once, passing the check's title under
                // the "title" key.
                openActivityWithDelayd(0, CheckResultActivity.class, bundle);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData started the timer.
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_check_camera;
    }
}
