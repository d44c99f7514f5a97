/*
 * Shows a battery screen with charge, temperature, voltage and uptime figures, plus a score gauge
 * driven by a detect flow and a repair flow. initData registers for sticky BatteryInfoEvent posts,
 * reads the last score and timestamps from SPUtils and picks the button label, status text and
 * colors from them. The button's click handler then chooses an action by the button's current
 * label. startDetect and startFix each animate the gauge from 0 to a random target; when the
 * target is reached they store the score and time and update the labels. onDestroy unregisters
 * from the EventBus and cancels both animators.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.event.BatteryInfoEvent;
import com.galvenia.charging.mvp.ui.view.BatteryView;
import com.galvenia.charging.mvp.ui.view.CircleProgress;
import com.galvenia.charging.mvp.ui.view.TitleBar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BatteryActivity extends VBBaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.circleProgress)
    CircleProgress circleProgress;
    @BindView(R.id.batteryView)
    BatteryView batteryView;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.lijixiufu)
    Button lijixiufu;
    @BindView(R.id.pingmukaiqi)
    TextView pingmukaiqi;
    @BindView(R.id.dianliang)
    TextView dianliang;
    @BindView(R.id.pingmuguanbi)
    TextView pingmuguanbi;
    @BindView(R.id.wendu)
    TextView wendu;
    @BindView(R.id.zongheshiyong)
    TextView zongheshiyong;
    @BindView(R.id.dianya)
    TextView dianya;

    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.ll_repair)
    LinearLayout mLlRepair;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.img_repair)
    ImageView imgRepair;

    /**
     * Raw values from BatteryInfoEvent. Until the sticky event arrives (the main loop's next turn),
     * initData shows "0%", "0.0°C" and "0.000V".
     */
    private int currentBattery = 0;
    private int voltage = 0;
    private int temperature = 0;

    /**
     * Score bands: detection ends on a value drawn from BEFORE_MIN and BEFORE_MAX, repair on one
     * drawn from AFTER_MIN and AFTER_MAX, and initData treats any stored nonzero score below
     * AFTER_MIN as needing attention.
     */
    public static final int BEFORE_MIN = 65;
    public static final int BEFORE_MAX = 84;
    public static final int AFTER_MIN = 85;
    public static final int AFTER_MAX = 95;

    /**
     * Read from the AUTO_OPEN_STR intent extra; when true, detection starts straight away at the
     * end of initData.
     */
    private boolean startClean;

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_battery;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sticky registration delivers the BatteryInfoEvent already posted, so the three labels
        // can fill in without waiting for a new post.
        EventBus.getDefault().registerSticky(this);
        titleBar.setTitle("电池修复");
        titleBar.setBackAble(this);

        dianliang.setText(currentBattery + "%");
        // temperature is in tenths of a degree and voltage in millivolts, e.g. 312 shows "31.2°C"
        // and 3850 shows "3.850V".
        wendu.setText(String.format("%.1f°C", temperature / 10f));
        dianya.setText(String.format("%.3fV", (float)voltage / 1000f));

        mRotation = createAnimator(imgRepair, 800);

        // The handler branches on the button's text, so the label set by initData, startDetect or
        // startFix acts as the screen state; while detecting or after a repair the label matches
        // neither branch and a click does nothing.
        lijixiufu.setOnClickListener(v -> {
            if (TextUtils.equals("再次检测", lijixiufu.getText()) || TextUtils.equals("立即检测", lijixiufu.getText())) {
                startDetect();
            } else if (TextUtils.equals("立即修复", lijixiufu.getText())) {
                startFix();
            }
        });
        // A stored score of 0 means no detection yet; the timestamps default to 0, so a missing
        // time counts as older than either threshold below.
        int score = SPUtils.getInstance().getInt("detect_batter_score", 0);
        long lastDetectBatterTime = SPUtils.getInstance().getLong("last_detect_batter_time", 0L);
        long lastFixBatteryTime = SPUtils.getInstance().getLong("last_fix_batter_time", 0L);
        batteryView.setLeftText(String.valueOf(score));
        // Starts with the repair overlay hidden; only startFix shows it.
        controlRoot(true, "修复中···");
        if (score == 0) {
            status.setText("您还没有检测过电池");
            lijixiufu.setText("立即检测");
            lijixiufu.setBackgroundResource(R.drawable.btn_red);
            controlProgress(false);
        } else if (score < AFTER_MIN) {
            // More than 12 hours (43,200,000 ms) since the last detection makes the score stale,
            // so detection is offered again instead of repair.
            if (System.currentTimeMillis() - lastDetectBatterTime > 1000 * 60 * 60 * 12) {
                batteryView.setLeftText(String.valueOf(score));
                status.setText("很久没有检测了，建议检测");
                lijixiufu.setText("立即检测");
                lijixiufu.setBackgroundResource(R.drawable.btn_red);
            } else {
                status.setText("电池存在问题！建议修复");
                lijixiufu.setText("立即修复");
                lijixiufu.setBackgroundResource(R.drawable.btn_red);
            }
            controlProgress(false);
        } else {
            // A good score whose last repair is over one hour (3,600,000 ms) old offers a new
            // check; within the hour the repair is shown as done and CheckResultActivity is passed
            // to openActivityWithDelayd.
            if (System.currentTimeMillis() - lastFixBatteryTime > 1000 * 60 * 60) {
                status.setText("上次电池检测：" + score + "分");
                lijixiufu.setText("再次检测");
                lijixiufu.setBackgroundResource(R.drawable.btn_green);
            } else {
                ToastUtils.showShort("电池状态良好，无需修复");
                status.setText("电池状态良好，无需修复");
                lijixiufu.setText("修复完成");
                lijixiufu.setBackgroundResource(R.drawable.btn_green);

                Bundle bundle = new Bundle();
                bundle.putString("title", "电池修复");
                openActivityWithDelayd(0, CheckResultActivity.class, bundle);
            }
            controlProgress(true);
        }
        // The gauge is set to the stored score with animation enabled, unlike the per-frame
        // updates in the two animators, which pass false.
        setScore(true, score);
        startClean = getIntent().getBooleanExtra("AUTO_OPEN_STR", false);
        if (startClean) {
            startDetect();
        }
    }

    private void setScore(boolean isUseAnimation, int score) {
        circleProgress.setUseAnimation(isUseAnimation);
        circleProgress.setProgress(score);
    }

    @Override
    public void onResume() {
        super.onResume();
        // sleepSeconds is elapsedRealtime minus uptime, that is, seconds spent in deep sleep.
        long awakeSeconds = SystemClock.uptimeMillis() / 1000;
        long sleepSeconds = SystemClock.elapsedRealtime() / 1000 - awakeSeconds;
        // combined usage estimate: awake time plus a share of the sleep time
        long usageSeconds = (long) (awakeSeconds + 0.278f * sleepSeconds);

        // Each figure is split into whole hours and leftover minutes, e.g. 9000 s gives 2 hours 30
        // minutes.
        pingmukaiqi.setText(String.format("%d小时%d分钟", awakeSeconds / 3600, awakeSeconds % 3600 / 60));
        pingmuguanbi.setText(String.format("%d小时%d分钟", sleepSeconds / 3600, sleepSeconds % 3600 / 60));
        zongheshiyong.setText(String.format("%d小时%d分钟", usageSeconds / 3600, usageSeconds % 3600 / 60));
    }

    @Subscriber
    public void eventBus(BatteryInfoEvent event) {
        setBatteryInfo(event.getCurrentBattery(), event.getVoltage(), event.getTemperature());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both animators are cancelled so their update listeners stop running against a destroyed
        // activity.
        if (detectAnim != null) {
            if (detectAnim.isRunning()) {
                detectAnim.cancel();
            }
            detectAnim = null;
        }
        if (fixAnim != null) {
            if (fixAnim.isRunning()) {
                fixAnim.cancel();
            }
            fixAnim = null;
        }
    }

    @Override
    protected IPresenter initPresenter() {
        // The screen has no presenter.
        return null;
    }

    /**
     * Stores the raw values and rewrites the three labels with the same formatting as initData;
     * the null checks let it run even when the views are not bound.
     */
    public void setBatteryInfo(int currentBattery, int voltage, int temperature) {
        this.currentBattery = currentBattery;
        this.voltage = voltage;
        this.temperature = temperature;

        if (this.dianliang != null) {
            this.dianliang.setText(currentBattery + "%");
        }
        if (this.wendu != null) {
            this.wendu.setText(String.format("%.1f°C", temperature / 10f));
        }
        if (this.dianya != null) {
            this.dianya.setText(String.format("%.3fV", (float)voltage / 1000f));
        }

    }

    /**
     * Green card and gauge colors for a good result, orange-to-red ones otherwise; the gauge takes
     * a pair of colors.
     */
    private void controlProgress(boolean isSuccess) {
        if (isSuccess) {
            batteryView.setCardBackground(Color.parseColor("#00D168"));
            circleProgress.setColor(Color.parseColor("#00A293"), Color.parseColor("#00D168"));
        } else {
            circleProgress.setColor(Color.parseColor("#FF955E"), Color.parseColor("#FF1515"));
            batteryView.setCardBackground(Color.parseColor("#FF1515"));
        }
    }

    private ValueAnimator detectAnim;

    private void startDetect() {
        // Any earlier detection animator is cancelled and dropped, so only one runs and the field
        // always holds the one onDestroy must stop.
        if (detectAnim != null) {
            if (detectAnim.isRunning()) {
                detectAnim.cancel();
            }
            detectAnim = null;
        }
        // The title bar's left control stays hidden until the score reaches its target.
        titleBar.setLeftSHow(false);
        status.setText("检测中......");
        lijixiufu.setText("正在检测");
        controlProgress(false);

        // Target and duration are random, e.g. draws of 72 and 9 make the gauge count from 0 to 72
        // over 9000 ms.
        final int max = getRandom(BEFORE_MIN, BEFORE_MAX);
        // With a single value, ofInt animates from 0 up to that value.
        detectAnim = ValueAnimator.ofInt(max);
        int second = getRandom(6, 12);
        detectAnim.setDuration(1000 * second);
        detectAnim.addUpdateListener(animation -> {
            Integer value = (Integer) animation.getAnimatedValue();
            setScore(false, value);
            batteryView.setLeftText(String.valueOf(value));
            // The value equals max at the final frame, so this block does the completion work; a
            // cancelled animation never reaches it.
            if (max == value) {
                titleBar.setLeftSHow(true);
                SPUtils.getInstance().put("detect_batter_score", max);
                SPUtils.getInstance().put("last_detect_batter_time", System.currentTimeMillis());
                status.setText("电池存在问题！建议修复");
                lijixiufu.setText("立即修复");
                lijixiufu.setBackgroundResource(R.drawable.btn_red);
            }
        });
        detectAnim.start();
    }

    private ValueAnimator fixAnim;

    /**
     * Same pattern as startDetect, but it also starts the rotation, shows the repair overlay and
     * targets the higher AFTER_MIN to AFTER_MAX band over 5 to 10 seconds.
     */
    private void startFix() {
        if (fixAnim != null) {
            if (fixAnim.isRunning()) {
                fixAnim.cancel();
            }
            fixAnim = null;
        }
        // mRotation is created in initData, so startFix depends on initData having run first.
        mRotation.start();

        controlRoot(false, "修复中···");

        controlProgress(true);

        final int max = getRandom(AFTER_MIN, AFTER_MAX);
        fixAnim = ValueAnimator.ofInt(max);
        int second = getRandom(5, 10);
        fixAnim.setDuration(1000 * second);
        fixAnim.addUpdateListener(animation -> {
            Integer value = (Integer) animation.getAnimatedValue();
            setScore(false, value);
            batteryView.setLeftText(String.valueOf(value));
            // On completion it saves the score and the repair time that initData's one-hour check
            // reads, hides the overlay and passes CheckResultActivity to openActivityWithDelayd.
            if (max == value) {
                SPUtils.getInstance().put("detect_batter_score", max);
                SPUtils.getInstance().put("last_fix_batter_time", System.currentTimeMillis());
                status.setText("电池状态良好，无需修复");
                lijixiufu.setText("修复完成");
                controlRoot(true, "修复完成");
                controlProgress(true);
                lijixiufu.setBackgroundResource(R.drawable.btn_green);

                Bundle bundle = new Bundle();
                bundle.putString("title", "电池修复");
                openActivityWithDelayd(0, CheckResultActivity.class, bundle);
            }
        });
        fixAnim.start();
    }

    /**
     * isEnd true hides the overlay as INVISIBLE, so it keeps its layout space; false shows it, and
     * type always becomes its text.
     */
    private void controlRoot(boolean isEnd, String type) {
        tvStatus.setText(type);
        if (isEnd) {
            mLlRepair.setVisibility(View.INVISIBLE);
        } else {
            mLlRepair.setVisibility(View.VISIBLE);
        }
    }

}
