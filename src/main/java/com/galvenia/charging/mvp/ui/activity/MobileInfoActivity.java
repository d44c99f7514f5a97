/*
 * Each check run reads device, battery, hardware and network values straight from the system and
 * fills the text views at once. An animation overlay then covers them for CHECK_TIME milliseconds.
 * A CountDownTimer drives the percent and stage text, and when it finishes it hides the overlay
 * and re-enables the check button. The confirm view opens CheckResultActivity titled 手机检测 and
 * closes this screen. The only state shared between runs is the timer, which a new run or
 * onDestroy cancels.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.BatteryChangedEvent;
import com.galvenia.charging.app.utils.UnitUtils;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.mobileinfo.DxIfconfig;
import com.galvenia.charging.mvp.ui.view.TitleBar;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 手机检测：机型、系统、存储、电池、屏幕、硬件和网络信息，检测动画播完后显示
 */
public class MobileInfoActivity extends VBBaseActivity {
    @BindView(R.id.titleBar) TitleBar mTitleBar;
    @BindView(R.id.btnCheck) View mBtnCheck;
    @BindView(R.id.tvMobileName) TextView mTvMobileName;
    @BindView(R.id.tvMobileVersion) TextView mTvMobileVersion;
    @BindView(R.id.tvMobileCache) TextView mTvMobileCache;
    @BindView(R.id.tvMobileArea) TextView mTvMobileArea;
    @BindView(R.id.tvPercent) TextView mTvPercent;
    @BindView(R.id.img1) ImageView mImg1;
    @BindView(R.id.tv1) TextView mTv1;
    @BindView(R.id.tvGusuanrongliang) TextView mTvGusuanrongliang;
    @BindView(R.id.tvDianchishejirongliang) TextView mTvDianchishejirongliang;
    @BindView(R.id.tvPingmuchicun) TextView mTvPingmuchicun;
    @BindView(R.id.tvPingmufenbianlv) TextView mTvPingmufenbianlv;
    @BindView(R.id.tvDianchizhaungtai) TextView mTvDianchizhaungtai;
    @BindView(R.id.tvDianchidianliang) TextView mTvDianchidianliang;
    @BindView(R.id.tvDianchiwendu) TextView mTvDianchiwendu;
    @BindView(R.id.tvDianchidianya) TextView mTvDianchidianya;
    @BindView(R.id.tvDianchiPinpai) TextView mTvDianchiPinpai;
    @BindView(R.id.tvYingjianCPU) TextView mTvYingjianCPU;
    @BindView(R.id.tvYingjianHeshu) TextView mTvYingjianHeshu;
    @BindView(R.id.tvYingjianYunxingneicun) TextView mTvYingjianYunxingneicun;
    @BindView(R.id.tvYingjianShoujicunchu) TextView mTvYingjianShoujicunchu;
    @BindView(R.id.tvWangluoleixing) TextView mTvWangluoleixing;
    @BindView(R.id.tvWangluoIP) TextView mTvWangluoIP;
    @BindView(R.id.tvWangluoZiguanyanma) TextView mTvWangluoZiguanyanma;
    @BindView(R.id.llAnim) LinearLayout mLlAnim;
    @BindView(R.id.tvProgress) TextView mTvProgress;
    @BindView(R.id.tvStatus) TextView mTvStatus;
    @BindView(R.id.tvSure) TextView mTvSure;
    @BindView(R.id.info_banner) FrameLayout infoBanner;
    @BindView(R.id.img_repair) ImageView imgRepair;

    /**
     * Text shown wherever a value cannot be read or is empty.
     */
    private static final String UNKNOWN = "未知";
    /**
     * Total length of the check animation in milliseconds; the timer below ticks every 30 ms
     * within it.
     */
    private static final long CHECK_TIME = 3000;
    private CountDownTimer mCountDownTimer;

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_mobile_info;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTitleBar.setTitle("手机检测");
        mTitleBar.setBackAble(this);
        mRotation = createAnimator(imgRepair, 800);
        mBtnCheck.setOnClickListener(v -> startCheck());
        mTvSure.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "手机检测");
            openActivityAndCloseThis(CheckResultActivity.class, bundle);
        });
        // One check runs as soon as the screen opens, without waiting for a tap.
        startCheck();
    }

    /**
     * 读取一遍信息，检测动画走完 0–100% 后收起遮罩
     */
    private void startCheck() {
        // Cancelling first means a restarted run never leaves an older timer still writing to the
        // same views.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        showDeviceInfo();
        showBatteryInfo();
        showHardwareInfo();
        showNetInfo();
        mTv1.setText("正在检测…");
        mLlAnim.setVisibility(View.VISIBLE);
        // The button stays disabled until onFinish, so a tap cannot start another run during the
        // animation.
        mBtnCheck.setEnabled(false);
        mRotation.start();
        mCountDownTimer = new CountDownTimer(CHECK_TIME, 30) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed share of CHECK_TIME, from 0 up to 99 while ticking. With 1500 ms left,
                // (3000 − 1500) × 100 / 3000 = 50, which selects the hardware stage; the stages
                // switch at 25, 50 and 75.
                int progress = (int) ((CHECK_TIME - millisUntilFinished) * 100 / CHECK_TIME);
                mTvProgress.setText(progress + "%");
                if (progress < 25) {
                    mTvStatus.setText("正在检测手机信息…");
                } else if (progress < 50) {
                    mTvStatus.setText("正在检测电池…");
                } else if (progress < 75) {
                    mTvStatus.setText("正在检测硬件…");
                } else {
                    mTvStatus.setText("正在检测网络…");
                }
            }

            @Override
            public void onFinish() {
                // onTick is not relied on to reach 100, so the finish handler sets the final text
                // itself.
                mTvProgress.setText("100%");
                mTvStatus.setText("检测完成");
                mTv1.setText("检测完成");
                mRotation.cancel();
                imgRepair.setRotation(0);
                mLlAnim.setVisibility(View.GONE);
                mBtnCheck.setEnabled(true);
            }
        }.start();
    }

    private void showDeviceInfo() {
        mTvMobileName.setText(Build.BRAND + " " + Build.MODEL);
        mTvMobileVersion.setText("Android " + Build.VERSION.RELEASE);
        String country = Locale.getDefault().getDisplayCountry();
        mTvMobileArea.setText(country.isEmpty() ? UNKNOWN : country);
        // Figures cover the data partition. Used space is total minus the space available to apps,
        // so reserved space counts as used.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long total = statFs.getTotalBytes();
        long used = total - statFs.getAvailableBytes();
        mTvMobileCache.setText(UnitUtils.bytes2kb(true, used) + "/" + UnitUtils.bytes2kb(true, total));
        // The total > 0 check avoids dividing by zero. For example, 48 GB used of 128 GB gives
        // 4800 / 128 = 37% after integer division.
        mTvPercent.setText((total > 0 ? used * 100 / total : 0) + "%");
    }

    /**
     * 电池数据取自粘性广播 ACTION_BATTERY_CHANGED，容量取自系统电源配置和电量计
     */
    private void showBatteryInfo() {
        // With a null receiver the call only returns the last sticky battery intent and registers
        // nothing, so there is nothing to unregister later.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        BatteryManager manager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        // The BatteryManager reading is the fallback level; taking the max with 0 keeps a negative
        // error value off the screen.
        int level = manager == null ? 0 : Math.max(0, manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
        if (battery != null) {
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // The broadcast level replaces the fallback when the intent exists. Level 45 on a
            // scale of 50 gives 4500 / 50 = 90, and a scale of 0 or less is treated as 100.
            level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
            // BatteryChangedEvent is built only to turn the status code into text; only its
            // getStatus result is used.
            mTvDianchizhaungtai.setText(new BatteryChangedEvent(level, scale, battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0), 0, 0, 0, 0).getStatus());
            // Temperature arrives in tenths of a degree and voltage in millivolts, so 312 shows as
            // 31.2°C and 4123 shows as 4.12V.
            mTvDianchiwendu.setText(String.format(Locale.getDefault(), "%.1f°C", battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f));
            mTvDianchidianya.setText(String.format(Locale.getDefault(), "%.2fV", battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f));
            String technology = battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            mTvDianchiPinpai.setText(technology == null || technology.isEmpty() ? UNKNOWN : technology);
        } else {
            mTvDianchizhaungtai.setText(UNKNOWN);
            mTvDianchiwendu.setText(UNKNOWN);
            mTvDianchidianya.setText(UNKNOWN);
            mTvDianchiPinpai.setText(UNKNOWN);
        }
        mTvDianchidianliang.setText(level + "%");

        double design = 0;
        try {
            // The design capacity comes from a hidden system class reached by reflection. Any
            // failure, including a missing class or method, leaves design at 0, and 未知 is shown.
            Object profile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(this);
            design = (double) profile.getClass().getMethod("getBatteryCapacity").invoke(profile);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mTvDianchishejirongliang.setText(design > 0 ? (int) design + "mAh" : UNKNOWN);
        // 电量计的剩余电荷（µAh）按当前电量折算成满电容量
        int chargeCounter = manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        // Dividing by 10 and then by level equals remaining mAh × 100 / level. For example,
        // 2,000,000 µAh at 50% gives 2,000,000 / 10 / 50 = 4000 mAh. A counter or level of 0 or
        // less shows 未知.
        mTvGusuanrongliang.setText(chargeCounter > 0 && level > 0 ? (long) chargeCounter / 10 / level + "mAh" : UNKNOWN);
    }

    private void showHardwareInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include the system bars, so the size and resolution describe the whole
        // panel.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // The diagonal in inches uses each side's pixels divided by its dpi. For example, 1080 px
        // and 2400 px at 400 dpi give sqrt(2.7² + 6²) ≈ 6.6.
        double inch = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
        mTvPingmuchicun.setText(String.format(Locale.getDefault(), "%.1f英寸", inch));
        // Resolution is written height first, for example 2400×1080.
        mTvPingmufenbianlv.setText(dm.heightPixels + "×" + dm.widthPixels);

        // SOC_MODEL exists only from API 31; an empty or unknown value falls back to
        // Build.HARDWARE.
        String cpu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Build.SOC_MODEL : Build.HARDWARE;
        mTvYingjianCPU.setText(cpu == null || cpu.isEmpty() || Build.UNKNOWN.equals(cpu) ? Build.HARDWARE : cpu);
        mTvYingjianHeshu.setText(Runtime.getRuntime().availableProcessors() + "核");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Total RAM as reported by ActivityManager, formatted by the same UnitUtils call used for
        // storage.
        mTvYingjianYunxingneicun.setText(UnitUtils.bytes2kb(true, memoryInfo.totalMem));
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        mTvYingjianShoujicunchu.setText(UnitUtils.bytes2kb(true, statFs.getTotalBytes()));
    }

    private void showNetInfo() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network that is not connected
        // all show 未连接. Types other than Wi-Fi and mobile show the system's type name.
        if (info == null || !info.isConnected()) {
            mTvWangluoleixing.setText("未连接");
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            mTvWangluoleixing.setText("WIFI");
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            mTvWangluoleixing.setText("移动网络");
        } else {
            mTvWangluoleixing.setText(info.getTypeName());
        }
        // IP and mask are read from the network interfaces independently of the active-network
        // type shown above.
        DxIfconfig ifconfig = getIfconfig();
        mTvWangluoIP.setText(ifconfig.getInetAddr() == null ? UNKNOWN : ifconfig.getInetAddr());
        mTvWangluoZiguanyanma.setText(ifconfig.getMask() == null ? UNKNOWN : ifconfig.getMask());
    }

    /**
     * 第一个已启用、非回环网卡的 IPv4 地址、广播地址和子网掩码
     */
    private DxIfconfig getIfconfig() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down or loopback are skipped, and within an interface only
                // IPv4 addresses count. The first match ends the search.
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InterfaceAddress address : ni.getInterfaceAddresses()) {
                    if (!(address.getAddress() instanceof Inet4Address)) continue;
                    int prefix = address.getNetworkPrefixLength();
                    long mask = prefix == 0 ? 0 : (0xFFFFFFFFL << (32 - prefix)) & 0xFFFFFFFFL;
                    String maskStr = (mask >> 24 & 0xFF) + "." + (mask >> 16 & 0xFF) + "." + (mask >> 8 & 0xFF) + "." + (mask & 0xFF);
                    // An address that has no broadcast address passes null in that position.
                    return new DxIfconfig(address.getAddress().getHostAddress(),
                            address.getBroadcast() == null ? null : address.getBroadcast().getHostAddress(), maskStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no interface qualifies or the lookup throws; a no-argument DxIfconfig is
        // returned, never null.
        return new DxIfconfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onTick and onFinish from touching views after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
