/*
 * Shows the battery's charging or discharging state on a tab screen, with a wave animation, time
 * estimates and a toggle for a fast charging display mode. initData wires the title bar and
 * buttons and registers PowerReceiver for power-connect, power-disconnect and battery-change
 * broadcasts. The receiver updates currentBattery and isRecharging and redraws the labels.
 * onResume redraws the same labels from those fields and reloads the power-mode rate and
 * completion tone from SPUtils preferences. openFastCharging and closeFastCharging flip
 * isOpenChargingEngine and swap the colors, buttons and bubble or fast animation views.
 */
package com.galvenia.charging.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gelitenight.waveview.library.WaveView;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.WaveHelper;
import com.galvenia.charging.mvp.base.VBBaseFragment;
import com.galvenia.charging.mvp.ui.activity.LoginActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.VipOpenActivity;
import com.galvenia.charging.mvp.ui.view.BubbleView;
import com.galvenia.charging.mvp.ui.view.ChargingFastAnimView;
import com.galvenia.charging.mvp.ui.view.TitleBar;

import java.io.IOException;

public class TabChargingFragment extends VBBaseFragment {
  /**
   * Created and registered in initData and unregistered in onDestroy, so the same instance must be
   * kept for both calls.
   */
  private PowerReceiver powerReceiver;

  @BindView(R.id.fastAnimView) ChargingFastAnimView fastAnimView;
  @BindView(R.id.bubbleView) BubbleView bubbleView;
  @BindView(R.id.btnStart) Button btnStart;
  @BindView(R.id.btnGame) Button btnGame;
  @BindView(R.id.tvState) TextView tvState;
  @BindView(R.id.tvLast) TextView tvLast;
  @BindView(R.id.tvPercent) TextView tvPercent;
  @BindView(R.id.lastTime) TextView lastTime;
  @BindView(R.id.lastTime1) TextView lastTime1;
  @BindView(R.id.lastTimeMinute) TextView lastTimeMinute;
  @BindView(R.id.lastTimeMinute2) TextView lastTimeMinute2;
  @BindView(R.id.waveView) WaveView waveView;

  @BindView(R.id.tvFast) TextView tvFast;
  @BindView(R.id.titleBar) TitleBar titleBar;
  /**
   * Drives waveView: started in onResume, cancelled in onPause, and given the level by the
   * receiver only when the level rises.
   */
  private WaveHelper mWaveHelper;

  /**
   * True while fast mode is shown. It selects green or blue styling and the fast or bubble view,
   * and wherever the charge estimate is computed while it is true, the estimate is scaled by 0.8.
   */
  private boolean isOpenChargingEngine = false;
  /**
   * Multiplier on the usage estimate, set in onResume from the saved power-saving level: 1.0 in
   * normal mode, 1.3 for level 1, 1.6 for level 2 and 2.1 for any other level.
   */
  private float modeRate = 1.0f;


  /**
   * Strings parsed with Color.parseColor for the wave's top and bottom colors: the blue pair in
   * normal mode and the green pair in fast mode.
   */
  private String blueTop = "#AF05ac97";
  private String blueBottom = "#AF37acc0";
  private String greenTop = "#AF86ff79";
  private String greenBottom = "#AFa2dc60";

  /**
   * Minutes needed per missing percent: (100 - level) * 1.5, so level 40 gives 90 minutes.
   */
  public static final float FULL_CHARGING_MINUTE = 1.5f;
  /**
   * Minutes of use per percent; level 50 gives 600 minutes before modeRate is applied.
   */
  public static final int FULL_USE_MINUTE = 12;

  /**
   * Completion-tone player, rebuilt on each onResume from the saved tone choice; it is null when
   * no tone is chosen or the asset fails to open.
   */
  MediaPlayer mediaPlayer;

  /**
   * Raw EXTRA_LEVEL from the last battery-change broadcast, 0 until the first one arrives. Every
   * estimate treats it as a percent, with 100 meaning full.
   */
  private int currentBattery = 0;

  @Override protected int getLayoutId() {
    return R.layout.fragment_tab_charging;
  }

  @Override protected IPresenter initPresenter() {
    return null;
  }

  @Override protected void initData(@Nullable Bundle savedInstanceState) {
    titleBar.setTitle("充电加速");
    titleBar.setLeftIcon(R.mipmap.ic_menu);
    titleBar.setRightLabel("普通模式");
    // The left icon opens the settings page and the right label opens the battery mode page, both
    // through the static MainActivity.mainActivity instance; onResume reads back the mode chosen
    // there.
    titleBar.setLeftOnclickListener(view -> {
      MainActivity.mainActivity.gotoSettingPage();
    });

    titleBar.setRightOnclickListener(view -> {
      MainActivity.mainActivity.gotoBatteryModePage();
    });

    // The wave starts at level 0 until the receiver's first battery-change broadcast raises it.
    mWaveHelper = new WaveHelper(waveView, 0);

    powerReceiver = new PowerReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
    intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
    intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
    // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at once,
    // filling currentBattery and isRecharging before the user can press anything.
    mContext.registerReceiver(powerReceiver, intentFilter);

    waveView.setShapeType(WaveView.ShapeType.CIRCLE);
    waveView.setBorder(0, 0);
    // The game button only shows a toast; its styling follows fast mode elsewhere.
    btnGame.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ToastUtils.showShort("加速中");
      }
    });
    btnStart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Fast mode toggles only while charging. When not charging, a level of exactly 100 gets
        // the full-battery toast and any other level asks the user to plug in.
        if (!isRecharging) {
          ToastUtils.showShort(100 == currentBattery ? "电量已充满" : "开启极速充电：请先链接电源");
          return;
        }
        if (isOpenChargingEngine) {
          ToastUtils.showShort("加速已关闭");
          closeFastCharging();
        } else {
          // MainActivity.getTimesCache(0) decides whether another use is allowed. If it is
          // refused, the user goes to VipOpenActivity when MVPApp reports a login, otherwise to
          // LoginActivity.
          if (MainActivity.getTimesCache(0)) {
            ToastUtils.showShort("加速已开启");
            openFastCharging();
          } else {
            ToastUtils.showShort("登录后使用不限次数");
            if (MVPApp.mvpApp.isLogin) {
              ArmsUtils.startActivity(new Intent(mContext, VipOpenActivity.class));
            } else {
              ArmsUtils.startActivity(new Intent(mContext, LoginActivity.class));
            }
          }
        }
      }
    });
  }

  /**
   * Leaves fast mode by clearing the flag first, then rewriting the estimate labels and restoring
   * blue styling, the bubble view and the start button text. The receiver also calls it on power
   * disconnect.
   */
  private void closeFastCharging() {
    isOpenChargingEngine = false;
    if (100 == currentBattery) {
      lastTime1.setText("上次充电到现在已经");
      setLastTimeHour();
      lastTimeMinute.setText("");
      lastTimeMinute2.setText("");
    } else {
      lastTime1.setText("预计充满需要");
      float lastTimeMinuteDouble = ((100 - currentBattery) * FULL_CHARGING_MINUTE);
      if (isOpenChargingEngine) {
        lastTimeMinuteDouble = lastTimeMinuteDouble * 0.8f;
      }
      // Minutes are split by truncation: 90 minutes shows 1 and 30, and 88.5 minutes shows 1 and
      // 28.
      lastTime.setText(String.valueOf((int) (lastTimeMinuteDouble / 60)));
      lastTimeMinute.setText(String.valueOf((int) (lastTimeMinuteDouble % 60)));
      lastTimeMinute2.setText("分钟");
    }

    waveView.setWaveColor(Color.parseColor(blueTop), Color.parseColor(blueBottom));
    fastAnimView.setVisibility(View.GONE);
    bubbleView.setVisibility(View.VISIBLE);
    btnGame.setBackgroundResource(R.drawable.btn_blue);
    btnStart.setBackgroundResource(R.drawable.btn_blue);
    btnStart.setText("开启极速充电");
  }

  /**
   * Enters fast mode, setting the flag before the estimate so the estimate is 80 percent of
   * normal. For example, level 40 gives 72 minutes, shown as 1 and 12. It then switches to green
   * styling and the fast animation.
   */
  private void openFastCharging() {
    isOpenChargingEngine = true;
    if (100 == currentBattery) {
      lastTime1.setText("上次充电到现在已经");
      setLastTimeHour();
      lastTimeMinute.setText("");
      lastTimeMinute2.setText("");
    } else {
      lastTime1.setText("预计充满需要");
      float lastTimeMinuteDouble = ((100 - currentBattery) * FULL_CHARGING_MINUTE);
      if (isOpenChargingEngine) {
        lastTimeMinuteDouble = lastTimeMinuteDouble * 0.8f;
      }
      lastTime.setText(String.valueOf((int) (lastTimeMinuteDouble / 60)));
      lastTimeMinute.setText(String.valueOf((int) (lastTimeMinuteDouble % 60)));
      lastTimeMinute2.setText("分钟");
    }


    waveView.setWaveColor(Color.parseColor(greenTop), Color.parseColor(greenBottom));
    fastAnimView.setVisibility(View.VISIBLE);
    bubbleView.setVisibility(View.GONE);
    btnGame.setBackgroundResource(R.drawable.btn_green);
    btnStart.setBackgroundResource(R.drawable.btn_green);
    btnStart.setText("停止极速充电");
  }

  @Override public void onHiddenChanged(boolean hidden) {

    super.onHiddenChanged(hidden);
  }

  /**
   * Reapplies all screen state from the fields, because broadcasts may have changed them while
   * paused and the mode page may have changed preferences.
   */
  @Override public void onResume() {
    super.onResume();
    if (SPUtils.getInstance().getBoolean("battery_mode_open", false)) {
      titleBar.setRightLabel("省电模式");
      // A missing level preference counts as level 1, giving rate 1.3.
      int modeLevel = SPUtils.getInstance().getInt("battery_model_level", 1);
      if (1 == modeLevel) {
        modeRate = 1.3f;
      } else if (2 == modeLevel) {
        modeRate = 1.6f;
      } else {
        modeRate = 2.1f;
      }
    } else {
      titleBar.setRightLabel("普通模式");
      modeRate = 1.0f;
    }
    // isRecharging holds the receiver's last reading; before any broadcast it is false, so the
    // discharge branch shows.
    if (isRecharging) {
      if (isOpenChargingEngine) {
        fastAnimView.setVisibility(View.VISIBLE);
        bubbleView.setVisibility(View.GONE);
      } else {
        bubbleView.setVisibility(View.VISIBLE);
        fastAnimView.setVisibility(View.GONE);
      }
      tvState.setText(100 == currentBattery ? "充电已完成" : "正在充电……");
      tvLast.setText("");
      // At 100 percent, the hours since the last unplug replace the charging estimate, and both
      // minute labels are blanked.
      if (100 == currentBattery) {
        lastTime1.setText("上次充电到现在已经");
        setLastTimeHour();
        lastTimeMinute.setText("");
        lastTimeMinute2.setText("");
      } else {
        lastTime1.setText("预计充满需要");
        float lastTimeMinuteDouble = ((100 - currentBattery) * FULL_CHARGING_MINUTE);
        if (isOpenChargingEngine) {
          lastTimeMinuteDouble = lastTimeMinuteDouble * 0.8f;
        }
        lastTime.setText(String.valueOf((int) (lastTimeMinuteDouble / 60)));
        lastTimeMinute.setText(String.valueOf((int) (lastTimeMinuteDouble % 60)));
        lastTimeMinute2.setText("分钟");
      }
    } else {
      bubbleView.setVisibility(View.GONE);
      fastAnimView.setVisibility(View.GONE);
      tvState.setText("正在耗电，预计可用");
      // Usage estimate is level * 12 * modeRate minutes, split into hours and minutes. For
      // example, level 50 in normal mode gives 600 minutes, shown as 10 h 0 min.
      int totalMinute = (int) (((currentBattery) * FULL_USE_MINUTE) * modeRate);
      tvLast.setText(String.format("%d小时%d分钟", totalMinute / 60, totalMinute % 60));
      lastTime1.setText("上次充电到现在已经");
      setLastTimeHour();
      lastTimeMinute.setText("");
      lastTimeMinute2.setText("");
    }

    // Colors and button backgrounds follow fast mode whether or not the device is charging.
    if (isOpenChargingEngine) {
      waveView.setWaveColor(Color.parseColor(greenTop), Color.parseColor(greenBottom));
      btnGame.setBackgroundResource(R.drawable.btn_green);
      btnStart.setBackgroundResource(R.drawable.btn_green);
    } else {
      waveView.setWaveColor(Color.parseColor(blueTop), Color.parseColor(blueBottom));
      btnGame.setBackgroundResource(R.drawable.btn_blue);
      btnStart.setBackgroundResource(R.drawable.btn_blue);
    }

    // Paired with cancel in onPause, so the animation runs only while the fragment is resumed.
    mWaveHelper.start();

    // The "txsz" preference maps three tone names to asset files. Any other value, including the
    // default, leaves audioPath empty, and no player is built.
    String txsz = SPUtils.getInstance().getString("txsz", "无铃声");
    String audioPath = "";
    if (TextUtils.equals("完成提示音", txsz)) {
      audioPath = "audio/audio1.wav";
    } else if (TextUtils.equals("清新自然", txsz)) {
      audioPath = "audio/audio2.mp3";
    } else if (TextUtils.equals("开心每一天", txsz)) {
      audioPath = "audio/audio3.mp3";
    }

    // The previous resume's player is released before it is replaced.
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
    if (!TextUtils.isEmpty(audioPath)) {
      mediaPlayer = new MediaPlayer();
      // getActivity() is attached during onResume, so the asset manager is available here.
      AssetManager assetManager = getActivity().getAssets();
      try {
        AssetFileDescriptor afd = assetManager.openFd(audioPath);
        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        // prepareAsync returns at once; the receiver starts this player when a broadcast reports
        // BATTERY_STATUS_FULL.
        mediaPlayer.prepareAsync();
      } catch (IOException e) {
        // A missing asset leaves no player, so no tone plays.
        e.printStackTrace();
        mediaPlayer.release();
        mediaPlayer = null;
      }
    } else {

      // Cleared so that the receiver and onDestroy do not touch the player released above.
      mediaPlayer = null;
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Stops the wave animation while the fragment is paused; onResume restarts it.
    mWaveHelper.cancel();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Balances the registration made in initData.
    mContext.unregisterReceiver(powerReceiver);
    // The player is null when no tone was chosen or its asset failed to open.
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
  }

  /**
   * Written only by PowerReceiver and read by the start button and onResume.
   */
  private boolean isRecharging = false;

  /**
   * Inner receiver that reads and writes the fragment's fields and views directly.
   * registerReceiver without a handler delivers on the main thread, so these view updates run
   * there.
   */
  class PowerReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (TextUtils.equals(action, Intent.ACTION_POWER_CONNECTED)) {
        //充电状态处理
        if (isOpenChargingEngine) {
          fastAnimView.setVisibility(View.VISIBLE);
          bubbleView.setVisibility(View.GONE);
        } else {
          bubbleView.setVisibility(View.VISIBLE);
          fastAnimView.setVisibility(View.GONE);
        }
        tvState.setText(100 == currentBattery ? "充电已完成" : "正在充电……");
        tvLast.setText("");
        if (100 == currentBattery) {
          lastTime1.setText("上次充电到现在已经");
          setLastTimeHour();
          lastTimeMinute.setText("");
          lastTimeMinute2.setText("");
        } else {
          lastTime1.setText("预计充满需要");
          float lastTimeMinuteDouble = ((100 - currentBattery) * FULL_CHARGING_MINUTE);
          if (isOpenChargingEngine) {
            lastTimeMinuteDouble = lastTimeMinuteDouble * 0.8f;
          }
          lastTime.setText(String.valueOf((int) (lastTimeMinuteDouble / 60)));
          lastTimeMinute.setText(String.valueOf((int) (lastTimeMinuteDouble % 60)));
          lastTimeMinute2.setText("分钟");
        }
        isRecharging = true;
      } else if (TextUtils.equals(action, Intent.ACTION_POWER_DISCONNECTED)) {
        // Saves the unplug time that setLastTimeHour reads back as the start of the hour count.
        SPUtils.getInstance().put("last_charging_time", System.currentTimeMillis());
        bubbleView.setVisibility(View.GONE);
        fastAnimView.setVisibility(View.GONE);
        tvState.setText("正在耗电，预计可用");
        int totalMinute = (int) (((currentBattery) * FULL_USE_MINUTE) * modeRate);
        tvLast.setText(String.format("%d小时%d分钟", totalMinute / 60, totalMinute % 60));
        lastTime1.setText("上次充电到现在已经");
        setLastTimeHour();
        lastTimeMinute.setText("");
        lastTimeMinute2.setText("");
        isRecharging = false;
        // Unplugging ends fast mode, so the next connection starts in normal mode.
        if (isOpenChargingEngine) {
          closeFastCharging();
        }
      } else if (TextUtils.equals(action, Intent.ACTION_BATTERY_CHANGED)) {

        // The previous level is kept so that only a rise updates the wave.
        int oldBattery = currentBattery;
        currentBattery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
            BatteryManager.BATTERY_STATUS_DISCHARGING);
        intent.getIntExtra(BatteryManager.EXTRA_HEALTH,
            BatteryManager.BATTERY_HEALTH_UNKNOWN);
        // percent = level * 100 / scale; for example, level 45 at scale 100 gives 45. A missing
        // scale defaults to 100, which keeps the divisor non-zero.
        float percent = (float) currentBattery * 100 / (float) scale;
        // The wave only moves up; a falling level leaves it as drawn.
        if (currentBattery > oldBattery) {
          mWaveHelper.setBattery(currentBattery);
        }

        //电池电压
        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        //电池温度
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        // Forwards the level, voltage and temperature to the static MainActivity.mainActivity
        // instance; voltage and temperature are 0 when absent.
        MainActivity.mainActivity.batteryInfoChanged(currentBattery, voltage, temperature);

        tvPercent.setText(String.valueOf((int) percent));
        // Status, not only the connect broadcasts, keeps isRecharging current on every battery
        // change. Any status other than CHARGING, including FULL, takes the discharge branch.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
          //充电状态处理
          if (isOpenChargingEngine) {
            fastAnimView.setVisibility(View.VISIBLE);
            bubbleView.setVisibility(View.GONE);
          } else {
            bubbleView.setVisibility(View.VISIBLE);
            fastAnimView.setVisibility(View.GONE);
          }
          tvState.setText(100 == currentBattery ? "充电已完成" : "正在充电……");
          tvLast.setText("");
          if (100 == currentBattery) {
            lastTime1.setText("上次充电到现在已经");
            setLastTimeHour();
            lastTimeMinute.setText("");
            lastTimeMinute2.setText("");
          } else {
            lastTime1.setText("预计充满需要");
            float lastTimeMinuteDouble = ((100 - currentBattery) * FULL_CHARGING_MINUTE);
            if (isOpenChargingEngine) {
              lastTimeMinuteDouble = lastTimeMinuteDouble * 0.8f;
            }
            lastTime.setText(String.valueOf((int) (lastTimeMinuteDouble / 60)));
            lastTimeMinute.setText(String.valueOf((int) (lastTimeMinuteDouble % 60)));
            lastTimeMinute2.setText("分钟");
          }
          isRecharging = true;
        } else {
          //未充电状态处理
          bubbleView.setVisibility(View.GONE);
          fastAnimView.setVisibility(View.GONE);
          tvState.setText("正在耗电，预计可用");
          int totalMinute = (int) (((currentBattery) * FULL_USE_MINUTE) * modeRate);
          tvLast.setText(String.format("%d小时%d分钟", totalMinute / 60, totalMinute % 60));
          lastTime1.setText("上次充电到现在已经");
          setLastTimeHour();
          lastTimeMinute.setText("");
          lastTimeMinute2.setText("");
          isRecharging = false;
        }

        // Plays the tone when the status reports full, and only if onResume built a player.
        if (status == BatteryManager.BATTERY_STATUS_FULL) {
          if (mediaPlayer != null) {
            mediaPlayer.start();
          }
        }
      }
    }
  }

  // 设置上次充电到现在的小时数
  private void setLastTimeHour() {
    // Writes whole hours since the saved unplug time into lastTime. With no saved time (0), or a
    // gap of at most one hour, it shows 1; a gap of 2.9 hours truncates to 2.
    long lastTimeLong = SPUtils.getInstance().getLong("last_charging_time", 0);
    if (lastTimeLong == 0) {
      lastTime.setText("1");
    } else {
      long timeDiffHour = (System.currentTimeMillis() - lastTimeLong) / (1000 * 60 * 60);
      if (timeDiffHour > 1) {
        lastTime.setText(String.valueOf(timeDiffHour));
      } else {
        lastTime.setText("1");
      }
    }
  }

  /**
   * 电池状态
   */
  public String getBatteryStatus(int type) {
    // Maps an EXTRA_STATUS value to its constant name with the raw int appended. UNKNOWN and
    // unlisted values both fall to the UNKNOWN label.
    String strBatteryStatus;
    switch (type) {
      case BatteryManager.BATTERY_STATUS_CHARGING:
        strBatteryStatus = "BATTERY_STATUS_CHARGING" + type;
        break;
      case BatteryManager.BATTERY_STATUS_DISCHARGING:
        strBatteryStatus = "BATTERY_STATUS_DISCHARGING" + type;
        break;
      case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
        strBatteryStatus = "BATTERY_STATUS_NOT_CHARGING" + type;
        break;
      case BatteryManager.BATTERY_STATUS_FULL:
        strBatteryStatus = "BATTERY_STATUS_FULL" + type;
        break;
      case BatteryManager.BATTERY_STATUS_UNKNOWN:
      default:
        strBatteryStatus = "BATTERY_STATUS_UNKNOWN" + type;
        break;
    }
    return strBatteryStatus;
  }

  /**
   * 电池状态-健康度
   */
  public String getBatteryHealth(int type) {
    // Maps an EXTRA_HEALTH value to its constant name with the raw int appended; any unlisted
    // value gets the UNKNOWN label.
    String strBatteryHealth;
    switch (type) {
      case BatteryManager.BATTERY_HEALTH_COLD:
        strBatteryHealth = "BATTERY_HEALTH_COLD" + type;
        break;
      case BatteryManager.BATTERY_HEALTH_DEAD:
        strBatteryHealth = "BATTERY_HEALTH_DEAD" + type;
        break;
      case BatteryManager.BATTERY_HEALTH_GOOD:
        strBatteryHealth = "BATTERY_HEALTH_GOOD" + type;
        break;
      case BatteryManager.BATTERY_HEALTH_OVERHEAT:
        strBatteryHealth = "BATTERY_HEALTH_OVERHEAT" + type;
        break;
      case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
        strBatteryHealth = "BATTERY_HEALTH_OVER_VOLTAGE" + type;
        break;
      case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
        strBatteryHealth = "BATTERY_HEALTH_UNSPECIFIED_FAILURE" + type;
        break;
      default:
        strBatteryHealth = "BATTERY_HEALTH_UNKNOWN" + type;
        break;
    }
    return strBatteryHealth;
  }
}
