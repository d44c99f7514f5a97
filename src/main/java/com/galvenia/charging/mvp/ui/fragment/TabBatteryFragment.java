/*
 * Shows a battery screen. It displays live charge, temperature and voltage from a sticky
 * BatteryInfoEvent, and awake, asleep and blended usage times from SystemClock. A single button
 * whose label serves as its state starts either a "detect" animation, which ends on a random score
 * from 65 to 84, or a "fix" animation, which ends on 85 to 95. Scores and their timestamps are
 * stored through SPUtils, and initData reads them back to choose the starting label, text and
 * colours. Clicking fix first checks MainActivity.getTimesCache and may send the user to the login
 * or VIP page instead.
 */
package com.galvenia.charging.mvp.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseFragment;
import com.galvenia.charging.mvp.model.event.BatteryInfoEvent;
import com.galvenia.charging.mvp.ui.activity.LoginActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.VipOpenActivity;
import com.galvenia.charging.mvp.ui.view.BatteryView;
import com.galvenia.charging.mvp.ui.view.TitleBar;
import com.union_test.toutiao.config.TTAdManagerHolder;

import java.util.Random;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TabBatteryFragment extends VBBaseFragment {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.donut_progress)
    DonutProgress donutProgress;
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
    FrameLayout mBannerContainer;//横幅广告
    /**
     * Created in initData and used only by loadBannerAd.
     */
    private TTAdNative mTTAdNative;

    /**
     * Detect scores stay below 85, which initData treats as needing repair. Fix scores start at
     * 85, the threshold for the good state.
     */
    public static final int BEFORE_MIN = 65;
    public static final int BEFORE_MAX = 84;
    public static final int AFTER_MIN = 85;
    public static final int AFTER_MAX = 95;
    /**
     * Kept so that a new run, or onDestroyView, can cancel the previous animation before it
     * touches the views again.
     */
    private ValueAnimator detectAnim;
    private ValueAnimator fixAnim;
    /**
     * Last values received by setBatteryInfo, reused when initData rebuilds the view. The display
     * divides temperature by 10 and voltage by 1000, so 312 shows as 31.2°C and 4123 as 4.123V.
     */
    private int currentBattery = 0;
    private int voltage = 0;
    private int temperature = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_battery;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Sticky registration delivers the last BatteryInfoEvent posted before this fragment
        // subscribed. The matching unregister is in onDestroy, not onDestroyView.
        EventBus.getDefault().registerSticky(this);
        titleBar.setTitle("电池修复");

        titleBar.setLeftIcon(R.mipmap.ic_menu);
        titleBar.setRightLabel("普通模式");

        // Both handlers go through the static MainActivity.mainActivity, which must be set by the
        // time the title bar is clicked.
        titleBar.setLeftOnclickListener(view -> MainActivity.mainActivity.gotoSettingPage());
        titleBar.setRightOnclickListener(view -> MainActivity.mainActivity.gotoBatteryModePage());

        dianliang.setText(currentBattery + "%");
        wendu.setText(String.format("%.1f°C", temperature / 10f));
        dianya.setText(String.format("%.3fV", voltage / 1000f));

        lijixiufu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label picks the action. "再次检测" or "立即检测" starts detection and "立即修复" starts
                // a fix. Any other label, such as "正在检测", "正在修复" or "修复完成", matches neither
                // branch, so clicks during an animation or after a fix do nothing.
                if (TextUtils.equals("再次检测", lijixiufu.getText()) || TextUtils.equals("立即检测", lijixiufu.getText())) {
                    startDetect();
                } else if (TextUtils.equals("立即修复", lijixiufu.getText())) {
                    // When getTimesCache(1) is false, no fix runs. Logged-in users go to the VIP
                    // page and everyone else to the login page.
                    if (!MainActivity.getTimesCache(1)) {
                        ToastUtils.showShort("登录后使用不限次数");
                        if (MVPApp.mvpApp.isLogin) {
                            ArmsUtils.startActivity(new Intent(mContext, VipOpenActivity.class));
                        } else {
                            ArmsUtils.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        return;
                    }
                    startFix();
                }
            }
        });

        // A stored score of 0, which is also the default, means detection has never completed.
        int lastScore = SPUtils.getInstance().getInt("detect_batter_score", 0);
        long lastDetect = SPUtils.getInstance().getLong("last_detect_batter_time", 0);
        long lastFix = SPUtils.getInstance().getLong("last_fix_batter_time", 0);

        donutProgress.setProgress(lastScore);
        batteryView.setLeftText(String.valueOf(lastScore));
        // A score of 0 asks for a first detection. A score below 85 asks for a new detection if
        // the last one is over 12 hours old, otherwise for a fix. A score of 85 or more shows
        // "修复完成" only within an hour of the last fix. For example, a score of 70 detected 3 hours
        // ago shows "立即修复".
        if (lastScore == 0) {
            status.setText("您还没有检测过电池");
            lijixiufu.setText("立即检测");
            lijixiufu.setBackgroundResource(R.drawable.btn_red);

            donutProgress.setFinishedStrokeColor(Color.parseColor("#FF3535"));
            batteryView.setCardBackground(Color.parseColor("#FF3535"));

        } else if (lastScore < 85) {

            // 12*60*60*1000 is 43,200,000 ms, which fits in an int before being widened for the
            // long comparison.
            if (System.currentTimeMillis() - lastDetect > 12 * 60 * 60 * 1000) {//12小时
                donutProgress.setProgress(lastScore);
                batteryView.setLeftText(String.valueOf(lastScore));
                status.setText("很久没有检测了，建议检测");
                lijixiufu.setText("立即检测");
                lijixiufu.setBackgroundResource(R.drawable.btn_red);

                donutProgress.setFinishedStrokeColor(Color.parseColor("#FF3535"));
                batteryView.setCardBackground(Color.parseColor("#FF3535"));
            } else {
                status.setText("电池存在问题！建议修复");
                lijixiufu.setText("立即修复");
                lijixiufu.setBackgroundResource(R.drawable.btn_red);

                donutProgress.setFinishedStrokeColor(Color.parseColor("#FF3535"));
                batteryView.setCardBackground(Color.parseColor("#FF3535"));
            }
        } else {

            // 3,600,000 ms. A stored lastFix of 0 always counts as older, so a score of 85 or more
            // without a recorded fix shows "再次检测".
            if (System.currentTimeMillis() - lastFix > 60 * 60 * 1000) {//1小时
                status.setText("上次电池检测：" + lastScore + "分");
                lijixiufu.setText("再次检测");
                lijixiufu.setBackgroundResource(R.drawable.btn_blue);
            } else {
                status.setText("电池状态良好，无需修复");
                lijixiufu.setText("修复完成");
                lijixiufu.setBackgroundResource(R.drawable.btn_blue);
            }

            donutProgress.setFinishedStrokeColor(Color.parseColor("#62FFE0"));
            batteryView.setCardBackground(Color.parseColor("#62FFE0"));
        }


        // banner 广告
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();

        // Times and the mode label are refreshed on every resume, so a change made on the
        // battery-mode page shows when the user returns.
        getTime();

        if (SPUtils.getInstance().getBoolean("battery_mode_open", false)) {
            titleBar.setRightLabel("省电模式");
        } else {
            titleBar.setRightLabel("普通模式");
        }
    }

    private void getTime() {
        // android.os.SystemClock.uptimeMillis() 并不包括休眠时间
        // elapsedRealtime() 返回从系统启动开始计时的毫秒数，包括休眠时间
        long running = SystemClock.uptimeMillis() / 1000;
        // The difference between elapsedRealtime and uptimeMillis is time spent asleep since boot.
        // Awake time is labelled as screen-on and asleep time as screen-off.
        long all = SystemClock.elapsedRealtime() / 1000;
        long sleep = all - running;
        // Usage counts awake time in full plus 27.8% of sleep. With 7200 s awake and 10000 s
        // asleep, usage is 7200 + 2780 = 9980 s, which shows as 2小时46分钟.
        long using = (long) (running + sleep * 0.278f);

        pingmukaiqi.setText(String.format("%d小时%d分钟", running / 3600, (running % 3600) / 60));
        pingmuguanbi.setText(String.format("%d小时%d分钟", sleep / 3600, (sleep % 3600) / 60));
        zongheshiyong.setText(String.format("%d小时%d分钟", using / 3600, (using % 3600) / 60));
    }


    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; all logic lives in the fragment.
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Running animators are cancelled so their update listeners stop writing to views that are
        // being torn down.
        if (null != detectAnim) {
            if (detectAnim.isRunning()) {
                detectAnim.cancel();
            }
            detectAnim = null;
        }
        if (null != fixAnim) {
            if (fixAnim.isRunning()) {
                fixAnim.cancel();
            }
            fixAnim = null;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched back into view does not get onResume, so the times are refreshed
        // here.
        if (!hidden) {
            getTime();
        }
    }

    @Subscriber
    public void eventBus(BatteryInfoEvent event) {
        setBatteryInfo(event.getCurrentBattery(), event.getVoltage(), event.getTemperature());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Values are stored even when views are missing, so initData can show them later.
     */
    public void setBatteryInfo(int currentBat, int voltage, int temperature) {
        this.currentBattery = currentBat;
        this.voltage = voltage;
        this.temperature = temperature;

        // The view fields can be null while no view is bound, yet events keep arriving until
        // onDestroy unregisters, so each write is guarded.
        if (dianliang != null) {
            dianliang.setText(currentBat + "%");
        }

        if (wendu != null) {
            wendu.setText(String.format("%.1f°C", this.temperature / 10f));
        }

        if (dianya != null) {
            dianya.setText(String.format("%.3fV", this.voltage / 1000f));
        }
    }


    private void startDetect() {
        // A repeated click restarts the detection from scratch rather than running two animators
        // at once.
        if (null != detectAnim) {
            if (detectAnim.isRunning()) {
                detectAnim.cancel();
            }
            detectAnim = null;
        }

        status.setText("检测中......");
        lijixiufu.setText("正在检测");

        donutProgress.setFinishedStrokeColor(Color.parseColor("#FF3535"));
        batteryView.setCardBackground(Color.parseColor("#FF3535"));

        // getRandom(65, 84) yields 65 to 84, always below the 85 threshold.
        int value = getRandom(BEFORE_MIN, BEFORE_MAX);

        // Given a single value, ValueAnimator.ofInt animates from 0 up to it, so the ring and
        // battery text count upward.
        detectAnim = ValueAnimator.ofInt(value);
        // getRandom(6, 12) gives 6 to 12, which becomes a 6-12 second animation.
        detectAnim.setDuration(getRandom(6, 12) * 1000);
        detectAnim.addUpdateListener(animation -> {
            Integer animatedValue = (Integer) animation.getAnimatedValue();
            donutProgress.setProgress(animatedValue);
            batteryView.setLeftText(String.valueOf(animatedValue));
            // The int animation reaches the target only on its last frame, so the score and detect
            // time are saved once, at the end. A cancelled run saves nothing.
            if (value == animatedValue) {
                SPUtils.getInstance().put("detect_batter_score", value);
                SPUtils.getInstance().put("last_detect_batter_time", System.currentTimeMillis());

                status.setText("电池存在问题！建议修复");
                lijixiufu.setText("立即修复");
                lijixiufu.setBackgroundResource(R.drawable.btn_red);
            }
        });
        detectAnim.start();

    }

    private void startFix() {
        if (null != fixAnim) {
            if (fixAnim.isRunning()) {
                fixAnim.cancel();
            }
            fixAnim = null;
        }
        status.setText("修复中......");
        lijixiufu.setText("正在修复");
        lijixiufu.setBackgroundResource(R.drawable.btn_blue);

        donutProgress.setFinishedStrokeColor(Color.parseColor("#62FFE0"));
        batteryView.setCardBackground(Color.parseColor("#62FFE0"));

        // getRandom(85, 95) yields 85 to 95, so a finished fix always lands in initData's
        // good-state branch.
        int value = getRandom(AFTER_MIN, AFTER_MAX);

        fixAnim = ValueAnimator.ofInt(value);
        // getRandom(5, 10) gives a 5-10 second animation.
        fixAnim.setDuration(getRandom(5, 10) * 1000);
        fixAnim.addUpdateListener(animation -> {
            Integer animatedValue = (Integer) animation.getAnimatedValue();
            donutProgress.setProgress(animatedValue);
            batteryView.setLeftText(String.valueOf(animatedValue));
            // Only the fix time is stored here, and last_detect_batter_time is left unchanged;
            // initData's 85-or-above branch reads the fix time.
            if (value == animatedValue) {
                SPUtils.getInstance().put("detect_batter_score", value);
                SPUtils.getInstance().put("last_fix_batter_time", System.currentTimeMillis());

                status.setText("电池状态良好，无需修复");
                lijixiufu.setText("修复完成");
                lijixiufu.setBackgroundResource(R.drawable.btn_blue);
            }
        });
        fixAnim.start();

    }


    /**
     * nextInt(max) gives 0 to max-1, and mod (max-min+1) folds that into 0 to max-min, so the
     * result lies from min to max inclusive. For (65, 84), nextInt(84) mod 20 plus 65 gives 65 to
     * 84. max must be positive, or nextInt throws.
     */
    public int getRandom(int min, int max){
        Random random = new Random();
        return random.nextInt(max)%(max-min+1) + min;
    }



    /**
     * 加载Banner广告
     */
    private void loadBannerAd() {
        // Requests a banner with 600x310 images that may open deep links.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 310)
                .build();

        //请求广告
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {

            @Override
            public void onError(int code, String msg) {
                // A failed load clears the container so no earlier banner stays on screen.
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onBannerAdLoad(final TTBannerAd ad) {
                // A null ad or banner view leaves the container as it was.
                if (ad == null) {
                    return;
                }
                //获取广告view
                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    return;
                }
                //设置广告轮播时间
                ad.setSlideIntervalTime(30 * 1000);
                // Old views are removed first so the container holds only one banner.
                mBannerContainer.removeAllViews();
                //添加广告view
                mBannerContainer.addView(bannerView);
                //设置广告互动监听回调
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }
                });
                // Picking a dislike reason removes the banner; cancelling leaves it shown.
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        //用户选择不喜欢原因后，移除广告展示
                         mBannerContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

}
