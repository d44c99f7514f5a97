/*
 * Battery-mode settings screen. A switch, saved in SPUtils under "battery_mode_open", swaps the
 * normal-mode layout for a radio group of three levels. Tapping a level row saves
 * "battery_model_level" as 1, 2 or 3, sets screen brightness to 255, 127 or 25, and turns Wi‑Fi
 * and mobile data on or off. Brightness writes go through requestWriteSettings. On API 23+ that
 * may first send the user to the system write-settings screen, and onActivityResult then applies
 * the level kept in brigthnessVal. Two text links open WebActivity on bundled HTML pages.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.ui.view.MyRadioGroup;
import com.galvenia.charging.mvp.ui.view.TitleBar;

import java.lang.reflect.Method;

public class BatteryModeActivity extends VBBaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_infos)
    TextView tvInfos;
    @BindView(R.id.tvCurrentModel)
    TextView tvCurrentModel;
    @BindView(R.id.modeSwitch)
    Switch modeSwitch;
    @BindView(R.id.layoutNormal)
    LinearLayout layoutNormal;
    @BindView(R.id.radio_a)
    RadioButton radioA;
    @BindView(R.id.radio_b)
    RadioButton radioB;
    @BindView(R.id.radio_c)
    RadioButton radioC;
    @BindView(R.id.radioGroup)
    MyRadioGroup radioGroup;
    @BindView(R.id.radioLayoutA)
    LinearLayout radioLayoutA;
    @BindView(R.id.radioLayoutB)
    LinearLayout radioLayoutB;
    @BindView(R.id.radioLayoutC)
    LinearLayout radioLayoutC;
    @BindView(R.id.tv_private1)
    TextView tv_private1;
    @BindView(R.id.tv_private2)
    TextView tv_private2;



    /**
     * Holds the brightness last requested so onActivityResult can apply it after the permission
     * screen returns. Each level row assigns it before calling requestWriteSettings, so the
     * initial value is replaced before any brightness write uses it.
     */
    private int brigthnessVal = 5000;
    /**
     * Request code that onActivityResult matches to recognise the return from the write-settings
     * screen.
     */
    private int REQUEST_CODE_WRITE_SETTINGS = 10;

    private WifiManager wifiManager;
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_battery_mode;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar.setTitle("电池模式");
        titleBar.setBackAble(this);

        // The listener is attached before setChecked(modeOpen) at the end of the restore block.
        // Restoring a state that differs from the switch's current one therefore also runs this
        // code, which re-saves the same value and repeats the same view changes.
        modeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Every toggle is saved at once, so the next initData restores it.
            SPUtils.getInstance().put("battery_mode_open",isChecked);
            if (isChecked){
                tvCurrentModel.setText("当前模式：省电模式");
                layoutNormal.setVisibility(View.GONE);
                radioGroup.setVisibility(View.VISIBLE);
            }else {
                tvCurrentModel.setText("当前模式：普通模式");
                layoutNormal.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.GONE);
            }

        });

        // Default false means a first launch shows normal mode. This block mirrors the listener so
        // the views are right even when setChecked leaves the state unchanged and so does not fire
        // the listener.
        boolean modeOpen = SPUtils.getInstance().getBoolean("battery_mode_open", false);
        if (modeOpen){
            tvCurrentModel.setText("当前模式：省电模式");
            layoutNormal.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
        }else {
            tvCurrentModel.setText("当前模式：普通模式");
            layoutNormal.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
        }
        modeSwitch.setChecked(modeOpen);

        // Default 1 selects A on first launch. Any stored value other than 1 or 2, including
        // out-of-range ones, selects C.
        int model = SPUtils.getInstance().getInt("battery_model_level",1);
        if (1==model)
            radioGroup.check(radioA.getId());
        else if (2==model)
            radioGroup.check(radioB.getId());
        else {
            radioGroup.check(radioC.getId());
        }

        // Level A: full brightness 255, then Wi‑Fi on; mobile data is left as it is.
        radioLayoutA.setOnClickListener(view -> {
            radioGroup.check(radioA.getId());
            try {
                // The level is saved before any system change, so the selection persists even if a
                // later call throws; the catch only logs.
                SPUtils.getInstance().put("battery_model_level", 1);
                brigthnessVal = 255;
                requestWriteSettings(255);
                openWIFI();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        });

        // Level B: Wi‑Fi off, half brightness (127 of 0–255), then an attempt to turn mobile data
        // off. Here the level is saved outside the try.
        radioLayoutB.setOnClickListener(view -> {
            radioGroup.check(radioB.getId());
            SPUtils.getInstance().put("battery_model_level", 2);
            try {
                closeWIFI();
                brigthnessVal = 127;
                requestWriteSettings(127);
                setGprsEnabled(mContext, false);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        });

        // Level C: the same radio shutdowns as B, with the lowest brightness 25 applied last.
        radioLayoutC.setOnClickListener(view -> {
            radioGroup.check(radioC.getId());
            SPUtils.getInstance().put("battery_model_level", 3);
            try {
                closeWIFI();
                setGprsEnabled(mContext, false);
                brigthnessVal = 25;
                requestWriteSettings(25);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        });

        tvInfos.setOnClickListener(v -> {
        });
        // The "title" and "url" extra keys must match what WebActivity reads; the URL points at a
        // page packaged in the app's assets.
        tv_private1.setOnClickListener(v -> {
            ArmsUtils.startActivity(new Intent(mContext,WebActivity.class).putExtra("title","用户协议").putExtra("url","file:///android_asset/html/network.html"));
        });
        tv_private2.setOnClickListener(v -> {
            ArmsUtils.startActivity(new Intent(mContext,WebActivity.class).putExtra("title","隐私政策").putExtra("url","file:///android_asset/html/privacy.html"));
        });



        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    /**
     * On API 23+ writing system settings needs user-granted access. Without it, the user is sent
     * to the system screen for this package, and the brightness is applied later from
     * brigthnessVal rather than from this argument. Below API 23 the value is written at once.
     */
    private void requestWriteSettings(int brightness) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(mContext)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
            } else {
                ModifySettingsScreenBrightness(mContext, brightness);
            }
        } else {
            ModifySettingsScreenBrightness(mContext, brightness);
        }
    }

    /**
     * 修改SettingsScreenBrightness屏幕亮度
     * 0~255
     */
    private void ModifySettingsScreenBrightness(Context context, int value) {
        // Any exception from either settings write is logged and swallowed, so the caller gets no
        // sign that brightness stayed unchanged.
        try {
            // 在改变系统亮度之前，我们需要先把系统亮度模式设置为手动模式，这个需要通过System.putInt方法
            setScreenManualMode(context);
            // 设置亮度值，0~255
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置成手动调节屏幕亮度
     */
    public void setScreenManualMode(Context context) throws Exception {
        // The mode is switched only when it is currently automatic. If the mode setting is
        // missing, the SettingNotFoundException is logged and the caller still writes brightness.
        // Other exceptions from putInt propagate through the throws clause to
        // ModifySettingsScreenBrightness.
        ContentResolver contentResolver = context.getContentResolver();
        int mode = 0;
        try {
            mode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                // 当前亮度模式是自动模式，我们需要将其设置为手动可调节模式
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; the permission is re-read with canWrite instead. Example:
        // the user taps level C and denies access. The toast shows and brightness is unchanged,
        // but Wi‑Fi and data were already switched off, because those steps never wait for this
        // result.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean canWrite = Settings.System.canWrite(getApplicationContext());
                if (canWrite) {
                    ModifySettingsScreenBrightness(mContext,brigthnessVal);
                } else {
                    ToastUtils.showShort("您拒绝了权限");
                }
            }
        }
    }
    /**
     * Wi‑Fi is toggled through the utility library rather than through the wifiManager field.
     */
    private void closeWIFI() {
        NetworkUtils.setWifiEnabled(false);
    }

    private void openWIFI() {
        NetworkUtils.setWifiEnabled(true);
    }

    /**
     * Looks up setMobileDataEnabled(boolean) by reflection on the ConnectivityManager instance and
     * invokes it with the flag. If the lookup or the call fails, the exception is logged and
     * nothing else happens. It is static, so the caller must supply a Context.
     */
    public static void setGprsEnabled(Context context, boolean enabled) {
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            // 通过反射调用隐藏的 setMobileDataEnabled
            Method setMobileDataEnabledMethod = connectMgr.getClass()
                    .getMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.invoke(connectMgr, enabled);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
