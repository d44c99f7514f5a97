/*
 * Entry screen for notification cleaning: it sweeps a dashboard gauge, checks
 * notification-listener access, and routes to a result screen or a list screen. The access state
 * is cached in mIsEnabledNLS; initData and onResume both compare the live state against it, so
 * coming back from the system settings screen with access changed moves the user on. Cleaning
 * deletes the stored notifications through DbUtils, calls cancelNotification(4) and opens
 * CheckResultActivity with a title. When no apps are stored yet, a background thread scans
 * installed non-system packages into the app table behind a loading indicator.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.DbUtils;
import com.galvenia.charging.app.utils.DrawableUtils;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.entity.AppInfo;
import com.galvenia.charging.mvp.ui.widget.DashboardView;
import com.galvenia.charging.mvp.ui.widget.PermissionDialog;

import java.util.List;

public class NotificationActivity extends VBBaseActivity {

    private DashboardView mDashboardView;
    private TextView mTvClean;
    /**
     * True while no gauge animation runs; onAnimationStart sets it false, and onAnimationEnd or
     * onAnimationCancel set it true again.
     */
    private boolean mIsAnimFinished = true;
    /**
     * Last known listener-access state; onResume acts only when the live value differs from this
     * one.
     */
    private boolean mIsEnabledNLS = false;

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_notification;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mDashboardView = findViewById(R.id.dashboard_view);
        mTvClean = findViewById(R.id.tv_clean);

        findViewById(R.id.img_back).setOnClickListener(v -> closeSelf());
        ImmersionBar.with(this).statusBarColor(R.color.transparent).titleBarMarginTop(R.id.ll_tab).init();

        // The assignment inside the condition caches the access state and branches on it in one
        // step. With access on, an empty notification store opens the result screen and a
        // non-empty one opens the list. The rest of initData still runs after this branch.
        if (mIsEnabledNLS = isEnabled()) {
            toggleNotificationListenerService();
            if(DbUtils.getNotification().size() == 0){
                Bundle bundle = new Bundle();
                bundle.putString("title","通知栏清理");
                openActivityWithDelayd(0,CheckResultActivity.class,bundle);
            }else {
                openActivityAndCloseThis(NotificationInfoActivity.class);
            }

        }

        mTvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without access, the dialog's confirm button opens the system settings; onResume
                // picks up the new state when the user returns.
                if (!mIsEnabledNLS) {
                    PermissionDialog dialog = new PermissionDialog(NotificationActivity.this);
                    dialog.mTvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            openNotificationAccess();
                        }
                    });
                    dialog.show();
                } else {
                    // Stored notifications are deleted only when some exist, but the result screen
                    // opens in both cases.
                    if (DbUtils.getNotification().size() != 0) {
                        DbUtils.deleteAllNotification();
                        cancelNotification(4);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("title","通知栏清理");
                    openActivityWithDelayd(0,CheckResultActivity.class,bundle);
                }
            }
        });

        if (mIsAnimFinished) {
            // The update listener below pushes each frame into setVelocity. The animation starts
            // from the current velocity and ends at getRandom(30, 120).
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mDashboardView, "mRealTimeValue", mDashboardView.getVelocity(), getRandom(30, 120));
            // With a linear interpolator the value moves evenly over the 1500 ms; for example, a
            // sweep from 20 to 80 is at 50 after 750 ms.
            objectAnimator.setDuration(1500).setInterpolator(new LinearInterpolator());

            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The clean button is disabled for the whole sweep so it cannot be tapped
                    // mid-animation; onAnimationEnd enables it again.
                    mTvClean.setText("请稍等...");
                    mTvClean.setEnabled(false);
                    mIsAnimFinished = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mTvClean.setText("一键清理");
                    mTvClean.setEnabled(true);
                    mIsAnimFinished = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Only the flag is reset here; a cancelled animator also calls onAnimationEnd,
                    // which restores the button text and enabled state.
                    mIsAnimFinished = true;
                }
            });

            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is an Integer because the animator was built with ofInt.
                    mDashboardView.setVelocity((Integer) animation.getAnimatedValue());
                }
            });
            objectAnimator.start();
        }
        // The app table is filled only when it is empty, so the package scan does not repeat while
        // stored apps exist.
        if (DbUtils.getApp().size() == 0) {
            getPackageData();
        }
    }

    /**
     * Loading the label and icon of every installed package is slow, so the scan runs on a new
     * thread. Each user app is saved with its icon converted to a string by DrawableUtils. The
     * loading indicator shown first is dismissed only after the loop finishes.
     */
    private void getPackageData(){
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PackageInfo> packages = getPackageManager().
                        getInstalledPackages(0);
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    // A zero FLAG_SYSTEM bit marks an app that is not part of the system image.
                    // For example, flags 0x81 masked with FLAG_SYSTEM (0x1) give 1, so that
                    // package is skipped.
                    if ((packageInfo.applicationInfo.flags &
                            ApplicationInfo.FLAG_SYSTEM) == 0) {
                        AppInfo appInfo = new AppInfo();
                        appInfo.setAppName(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
                        appInfo.setPackageName(packageInfo.packageName);
                        appInfo.setVersionName(packageInfo.versionName);
                        appInfo.setVersionCode(packageInfo.versionCode);
                        appInfo.setAppIcon(DrawableUtils.DrawableToString(packageInfo.applicationInfo.loadIcon(getPackageManager())));
                        // New apps start selected; NotificationSettingActivity toggles this flag
                        // later.
                        appInfo.setSelected(true);

                        // 只保存用户程序
                        DbUtils.saveApp(appInfo);
                    }
                }
                // dismissLoading touches views, so it is posted back to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
            }
        }).start();
    }

    private void openNotificationAccess() {
        // Opens the system screen where the user grants notification-listener access.
        startActivity(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume but acts only on a change, for example false at creation and true
        // after returning from settings. A switch from on to off triggers the same routing. Unlike
        // initData, this path does not call toggleNotificationListenerService.
        if(mIsEnabledNLS != isEnabled()){
            mIsEnabledNLS = isEnabled();
            if(DbUtils.getNotification().size() == 0){
                Bundle bundle = new Bundle();
                bundle.putString("title","通知栏清理");
                openActivityWithDelayd(0,CheckResultActivity.class,bundle);
            }else {
                openActivityAndCloseThis(NotificationInfoActivity.class);
            }
        }
    }
}
