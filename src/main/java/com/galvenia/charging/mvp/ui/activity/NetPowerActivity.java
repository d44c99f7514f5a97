/*
 * Shows a network-boost screen that counts a score up to 100 over about five seconds and then
 * opens CheckResultActivity. The time stored under "last_wangluozengqiang_time" decides the path:
 * when isLastTimeBiggerThan10 accepts it, a CountDownTimer drives the score and status texts while
 * the base class's rotation animator spins the image. Otherwise the screen jumps straight to the
 * finished state. Only a run that went through the timer writes the current time back under that
 * key.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.ui.view.TitleBar;

/**
 * 网络增强
 */
public class NetPowerActivity extends VBBaseActivity {
  @BindView(R.id.titleBar) TitleBar mTitleBar;
  @BindView(R.id.imgLeida) ImageView mImgLeida;
  @BindView(R.id.tvScore) TextView mTvScore;
  @BindView(R.id.tvStatus) TextView mTvStatus;

  private CountDownTimer mCountDownTimer;
  private int mCount = 0;

  @Override
  protected int initView(Bundle savedInstanceState) {
    return R.layout.activity_net_power;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    mTitleBar.setTitle("网速增强");
    mTitleBar.setBackAble(this);
    String lastTime = SPUtils.getInstance().getString("last_wangluozengqiang_time");
    if(isLastTimeBiggerThan10(lastTime)) {
      int defaultScore = getRandom(50, 90);
      long duration = 5000;
      // The tick interval is duration / (100 - defaultScore), so defaultScore must stay below 100.
      // For 75 the interval is 200 ms and the total 5200 ms, giving about 26 ticks; Math.min holds
      // the score at 100.
      mCountDownTimer = new CountDownTimer(duration + duration / (100 - defaultScore), duration / (100 - defaultScore)) {
        @Override
        public void onTick(long millisUntilFinished) {
          // Less than a minute remains, so the day, hour and minute terms are all 0 and
          // diffInSeconds is just the whole seconds left. The status text changes as it falls
          // through 4, 3, 2 and 1.
          long diffInDays = millisUntilFinished / (1000 * 60 * 60 * 24);
          long diffInHours = (millisUntilFinished / (1000 * 60 * 60)) - (diffInDays * 24);
          long diffInMinutes = (millisUntilFinished / (1000 * 60)) - ((diffInDays * 24 * 60) + (diffInHours * 60));
          long diffInSeconds = (millisUntilFinished / 1000) - ((diffInDays * 24 * 60 * 60) + (diffInHours * 60 * 60) + diffInMinutes * 60);
          mCount++;
          mTvScore.setText(""+Math.min(defaultScore + mCount, 100));
          if (diffInSeconds == 4 || diffInSeconds == 3) {
            mTvStatus.setText("联网应用检测中");
          }
          if (diffInSeconds == 2) {
            mTvStatus.setText("WIFI检测中");
          }
          if (diffInSeconds == 1) {
            mTvStatus.setText("网络优化中");
          }
        }

        @Override
        public void onFinish() {
          mTvScore.setText("100");
          // mRotation is assigned only after the timer starts. This works because CountDownTimer
          // delivers its callbacks later through the main thread's message queue.
          mRotation.cancel();
          mImgLeida.setImageResource(R.mipmap.ic_leida);
          mImgLeida.setRotation(0);
          SPUtils.getInstance().put("last_wangluozengqiang_time", getTime());
          mTvStatus.setText("增强成功");
          Bundle bundle = new Bundle();
          bundle.putString("title", "网络增强");
          openActivityWithDelayd(0, CheckResultActivity.class, bundle);
        }
      };
      mCountDownTimer.start();
      mRotation = createAnimator(mImgLeida, 1700);
      mRotation.start();
    }else {
      mTvScore.setText("100");
      mTvStatus.setText("增强成功");
      Bundle bundle = new Bundle();
      Toast.makeText(mContext, "网络已增强", Toast.LENGTH_SHORT).show();
      bundle.putString("title", "网络增强");
      openActivityWithDelayd(0, CheckResultActivity.class, bundle);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops pending callbacks from writing to views and opening CheckResultActivity after the
    // screen is gone. The timer is null when the no-animation branch ran.
    if(mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
  }

  @Override
  protected IPresenter initPresenter() {
    return null;
  }
}
