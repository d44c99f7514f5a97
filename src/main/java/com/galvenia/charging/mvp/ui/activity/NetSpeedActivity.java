/*
 * Runs a network speed test. Each run starts a one-shot ping on a background thread and an OkGo
 * file download at the same time, while an 8-second CountDownTimer sweeps the circular seek bar.
 * Download progress callbacks convert each reported speed to Kb/s, show it live and collect it.
 * Once enough time has passed or the file is complete, they write delay, fastest and average
 * speed, cancel all OkGo requests and open CheckResultActivity. The ping thread hands over its
 * result only through finalDelay.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.mvp.IPresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.mobile.mobilehardware.signal.SignalHelper;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.JsonUtil;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.mobileinfo.NetInfo;
import com.galvenia.charging.mvp.ui.view.CircleSeekBar;
import com.galvenia.charging.mvp.ui.view.TitleBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 网络测速
 */
public class NetSpeedActivity extends VBBaseActivity {
  @BindView(R.id.titleBar) TitleBar mTitleBar;
  @BindView(R.id.btnStart) Button mBtnStart;
  @BindView(R.id.tvStatus) TextView mTvStatus;
  @BindView(R.id.img_save) ImageView mImgSave;
  @BindView(R.id.seekBar) CircleSeekBar mSeekBar;
  @BindView(R.id.tvSpeed) TextView mTvSpeed;
  @BindView(R.id.tvPingjunsudu) TextView mTvPingjunsudu;
  @BindView(R.id.tvPingjunsuduDanwei) TextView mTvPingjunsuduDanwei;
  @BindView(R.id.tvWangluoyanchi) TextView mTvWangluoyanchi;
  @BindView(R.id.tvZuikuaisulv) TextView mTvZuikuaisulv;
  @BindView(R.id.tvZuikuaisuduDanwei) TextView mTvZuikuaisuduDanwei;

  private CountDownTimer mCountDownTimer;
  private float mMaxSpeed = 0.0f;
  // Set by the ping thread, read on the main thread.
  private volatile String finalDelay = "0";
  private Date mStartTime;
  /**
   * Every parsed speed of the current run in Kb/s, including zeros for units not recognised;
   * cleared at the start of each run and averaged at the finish.
   */
  private List<Float> mSpeedList = new ArrayList<>();
  private int mCount = 0;
  // The backend stand-in's base URL when charging.backend is set (as for the Retrofit clients); the
  // ping goes to its host and the download to its "speedtest".
  private final String mBackend = System.getProperty("charging.backend");

  @Override
  protected int initView(Bundle savedInstanceState) {
    return R.layout.activity_net_speed;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    mTitleBar.setTitle("网络测速");
    mTitleBar.setBackAble(this);
    // The animator is created once and reused by every run; getNetSpeed starts it, and both the
    // error path and the finish path cancel it.
    mRotation = createAnimator(mImgSave, 1500);
    mBtnStart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startTest();
      }
    });
    startTest();
  }

  private void startTest() {
    String jsonStr = SignalHelper.mobGetNetRssi().toString();
    // NetInfo is parsed from SignalHelper's JSON only to show the connection type. finalDelay is
    // reset so a ping result from an earlier run is not reported again.
    NetInfo netInfo = JsonUtil.parse(jsonStr, NetInfo.class);
    mTvStatus.setText("连接方式："+netInfo.getType());
    mStartTime = new Date(System.currentTimeMillis());
    finalDelay = "0";
    getNetDelay();
    getNetSpeed();
  }

  private void getNetDelay() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // With the backend property set, only the host of its URL is pinged, because ping takes
          // a host name rather than a URL.
          String command = "ping -c 1 " + (mBackend == null ? "203.0.113.10" : Uri.parse(mBackend).getHost());
          Process p = Runtime.getRuntime().exec(command);//使用ping命令,参数"-c 1"是指定ping的次数为1次
          BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
          String line = new String();
          while((line= reader.readLine())!=null){
            // Parses a summary line such as "rtt min/avg/max/mdev = 12.345/13.456/14.567/0.123
            // ms". The first slash at or after index 20 follows 12.345, and the next dot ends
            // "13", so finalDelay gets the whole milliseconds of the average. With no avg line it
            // stays "0".
            if(line.contains("avg")){
              int index = line.indexOf("/", 20);
              int index2 = line.indexOf(".", index);
              System.out.println("延迟:" + line.substring(index + 1, index2));
              finalDelay = line.substring(index + 1, index2);
            }
          }
          reader.close();
          p.destroy();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }).start(); // 开启线程
  }

  private void getNetSpeed() {
    mRotation.start();
    mBtnStart.setText("测速中～");
    mBtnStart.setEnabled(false);
    mTvPingjunsudu.setText("----");
    mTvWangluoyanchi.setText("----");
    mTvZuikuaisulv.setText("----");
    // Clears per-run state so the average and the maximum never mix in samples from an earlier
    // run.
    mCount = 0;
    mSpeedList.clear();
    mMaxSpeed = 0.0f;
    // 8000 ms at 80 ms per tick gives about 100 ticks, so mCount roughly tracks a 0–100 seek bar;
    // Math.min caps it, and onFinish sets 100 anyway.
    mCountDownTimer = new CountDownTimer(8000, 80) {
      @Override
      public void onTick(long millisUntilFinished) {
        mCount++;
        mSeekBar.setCurProcess(Math.min(mCount, 100));
      }

      @Override
      public void onFinish() {
        mSeekBar.setCurProcess(100);
      }
    };
    mCountDownTimer.start();
    mBtnStart.setEnabled(false);
    // tag(this) labels the request, but the later stop uses cancelAll, which cancels every OkGo
    // request, not only this one.
    OkGo.<File>get(mBackend == null ? "http://xyq.gdl.netease.com/MHXY-MAC-3.0.331.pkg" : mBackend + "speedtest")
        .tag(this)
        .execute(new FileCallback("OkGo.apk") {
          @Override
          public void onStart(Request<File, ? extends Request> request) {
          }
          @Override
          public void onSuccess(Response<File> response) {
          }
          @Override
          public void onError(Response<File> response) {
            // A failed download (offline, for example) ends the run with no results.
            if(mTvSpeed == null) return;
            mBtnStart.setText("开始测试");
            mBtnStart.setEnabled(true);
            mRotation.cancel();
            mTvSpeed.setText("0Kb/s");
          }

          @Override
          public void downloadProgress(Progress progress) {
            //Progress信息中包含了网络速度信息，可以自己处理
            String value = Formatter.formatFileSize(getApplicationContext(), progress.speed);
            // formatFileSize returns a size string with a unit word. Each branch strips the unit
            // and converts to Kb/s, so "1.25 MB" becomes 1250 and "640 kB" stays 640. Any other
            // unit leaves speed at 0, and that 0 still enters the list.
            float speed = 0;
            if(value.contains("MB")) {
              String str = value.replaceAll("MB","").trim();
              speed = Float.valueOf(str) * 1000;
            }else if(value.toLowerCase().contains("kb")){
              String str = value.replaceAll("(?i)kb","").trim();
              speed = Float.valueOf(str);
            }else if(value.contains("兆字节")){
              String str = value.replaceAll("兆字节","").trim();
              speed = Float.valueOf(str) * 1000;
            }else if(value.contains("千字节")){
              String str = value.replaceAll("千字节","").trim();
              speed = Float.valueOf(str);
            }
            if(mTvSpeed == null) return;
            // Values over 1000 Kb/s are shown in M/s, so 1250 shows as 1.25M/s, while exactly 1000
            // still shows as Kb/s.
            if(speed > 1000) {
              mTvSpeed.setText(speed/1000 + "M/s");
            }else {
              mTvSpeed.setText(speed + "Kb/s");
            }
            mSpeedList.add(speed);
            mMaxSpeed = Math.max(mMaxSpeed, speed);
            // avgSpeed holds only the sum here; it is divided by the sample count inside the
            // finish branch. The list is never empty there because the current sample was just
            // added.
            float avgSpeed = 0;
            for(int i=0;i<mSpeedList.size();i++) {
              avgSpeed += mSpeedList.get(i);
            }
            Date currentTime = new Date(System.currentTimeMillis());
            // Results are written after 8000 ms from mStartTime, or sooner when the download is
            // complete; before that only the live speed changes.
            if((currentTime.getTime() - mStartTime.getTime()) > 8000 || progress.fraction >= 1) {
              // A ping that has produced nothing by now leaves "0", and a random value from
              // getRandom(20, 40) is used in its place.
              if(finalDelay.equals("0")) finalDelay = getRandom(20,40)+"";
              mTvWangluoyanchi.setText(finalDelay + "");
              if(mMaxSpeed > 1000) {
                mTvZuikuaisulv.setText(mMaxSpeed/1000 + "");
                mTvZuikuaisuduDanwei.setText("M/s");
              }else {
                mTvZuikuaisulv.setText(mMaxSpeed + "");
                mTvZuikuaisuduDanwei.setText("Kb/s");
              }
              avgSpeed = avgSpeed / mSpeedList.size();
              // Formats with two decimals. Samples 800 and 1200 average exactly 1000, which stays
              // at or below the M/s threshold and shows as "1000.00" with unit Kb/s.
              DecimalFormat df = new DecimalFormat("##0.00");
              if(avgSpeed > 1000) {
                mTvPingjunsudu.setText(df.format(avgSpeed/1000) + "");
                mTvPingjunsuduDanwei.setText("M/s");
              }else {
                mTvPingjunsudu.setText(df.format(avgSpeed) + "");
                mTvPingjunsuduDanwei.setText("Kb/s");
              }
              mBtnStart.setText("开始测试");
              mBtnStart.setEnabled(true);
              mRotation.cancel();
              mTvSpeed.setText("0Kb/s");
              // Stops the download so no more progress callbacks arrive. Without this, the time
              // condition stays true and each later callback would rewrite the results and open
              // another CheckResultActivity.
              OkGo.getInstance().cancelAll();
              Bundle bundle = new Bundle();
              bundle.putString("title", "网络测速");
              bundle.putString("delay", finalDelay);
              if(mMaxSpeed > 1000) {
                bundle.putString("maxSpeed", df.format(mMaxSpeed/1000) + "");
                bundle.putString("maxSpeedUnit", "M/s");
              }else {
                bundle.putString("maxSpeed", df.format(mMaxSpeed) + "");
                bundle.putString("maxSpeedUnit", "Kb/s");
              }
              if(mMaxSpeed > 1000) {
                bundle.putString("averageSpeed", df.format(avgSpeed/1000) + "");
                bundle.putString("averageSpeedUnit", "M/s");
              }else {
                bundle.putString("averageSpeed", df.format(avgSpeed) + "");
                bundle.putString("averageSpeedUnit", "Kb/s");
              }
              openActivityWithDelayd(0, CheckResultActivity.class, bundle);
              mBtnStart.setEnabled(true);
            }
          }
        });
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Only the timer stops on pause. The download and the ping keep running, so the results can
    // still be written while the activity is paused.
    if(mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Ends any download still running so its callbacks stop; the ping thread is not stopped and
    // may still set finalDelay.
    OkGo.getInstance().cancelAll();
    if(mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
  }

  @Override
  protected IPresenter initPresenter() {
    return null;
  }
}
