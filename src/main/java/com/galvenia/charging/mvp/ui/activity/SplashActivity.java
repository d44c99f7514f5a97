/*
 * Decides the launch path: on create it restores the saved VIP flag and login details from SPUtils
 * into the app-wide account info, then either shows a privacy-agreement dialog or goes straight
 * on. Once the agreement is accepted, or was already recorded, the app is initialised and a
 * storage-permission step runs, which may show an explanation dialog and request permissions, with
 * a 48-hour back-off after a refusal. Every path ends in goToMainActivity, which opens
 * MainActivity and finishes this screen.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.app.callback.NotifyVoid;
import com.galvenia.charging.app.utils.PermissionUtils;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.contract.SplashContract;
import com.galvenia.charging.mvp.presenter.SplashPresenter;
import com.galvenia.charging.mvp.ui.widget.PermissionsDialog;
import com.galvenia.charging.mvp.ui.widget.PrivateAgreementDialog;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Serves as the splash contract view for SplashPresenter; CancelAdapt opts this screen out of
 * AndroidAutoSize's screen-size adaptation.
 */
public class SplashActivity extends VBBaseActivity<SplashPresenter> implements SplashContract.View, CancelAdapt {

    @Override
    protected SplashPresenter initPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MVPApp.mvpApp.accountInfo.isVip = SPUtils.getInstance().getBoolean("is_vip",false);
        SPUtils.getInstance().put("yincang",true);
        mSplashContainer = findViewById(R.id.splash_container);
        llDisanfang = findViewById(R.id.ll_disanfang);
        String userId = SPUtils.getInstance().getString("user_id", "");
        String token = SPUtils.getInstance().getString("token", "");
        String phoneNum = SPUtils.getInstance().getString("phone_num", "");
        // Login is restored only when a token is stored; userId and phone then fall back to an
        // empty string if their keys are missing.
        if (!TextUtils.isEmpty(token)) {
            MVPApp.mvpApp.isLogin = true;
            MVPApp.mvpApp.accountInfo.userId = userId;
            MVPApp.mvpApp.accountInfo.token = token;
            MVPApp.mvpApp.accountInfo.phoneNum = phoneNum;
        }

        // A missing key reads as 0, so a first launch shows the agreement dialog, and appInit and
        // the permission step then run only from its OK callback.
        private_agreements = SPUtils.getInstance().getInt("private_agreements", 0);
        if (private_agreements == 0) {
            privateAgreementDialog = new PrivateAgreementDialog(mContext);
            privateAgreementDialog.setOkNotify(new NotifyVoid() {
                @Override
                public void notifyVoid() {
                    MVPApp.mvpApp.appInit();
                    checkStoragePermission();
                }
            });
            privateAgreementDialog.show();
        } else {
            MVPApp.mvpApp.appInit();
            checkStoragePermission();
        }
    }

    private void checkStoragePermission() {
        // The default is one millisecond in the past, so with no stored back-off the check below
        // passes; after a refusal the stored time lies 48 hours ahead and the prompt is skipped
        // until then.
        long nextPermissionTime = SPUtils.getInstance().getLong("NEXT_PERMISSIONS_TIME", System.currentTimeMillis() - 1);
        if (nextPermissionTime <= System.currentTimeMillis()) {
            // Runtime permissions exist from API 23; older devices, and devices where
            // READ_EXTERNAL_STORAGE is already granted, go straight to MainActivity.
            if (Build.VERSION.SDK_INT >= 23) {
                int permissionCheck = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                    PermissionsDialog dialog = new PermissionsDialog(this);
                    dialog.show();
                    // The request starts only once the explanation dialog is dismissed, however it
                    // was closed.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            String[] permisssions = {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                            };
                            PermissionUtils.applicationPermissions(mContext, new PermissionUtils.PermissionListener() {
                                @Override
                                public void onSuccess(Context context) {
                                    goToMainActivity();
                                }

                                @Override
                                public void onFailed(Context context) {
                                    // 1000 * 60 * 60 * 48 = 172,800,000 ms, still within int
                                    // range, added to the current time; either outcome continues
                                    // to MainActivity, and a refusal only postpones the next
                                    // prompt.
                                    SPUtils.getInstance().put("NEXT_PERMISSIONS_TIME", System.currentTimeMillis() + 1000 * 60 * 60 * 48);
                                    goToMainActivity();
                                }
                            }, permisssions);
                        }
                    });
                } else {
                    goToMainActivity();
                }
            } else {
                goToMainActivity();
            }
        } else {
            goToMainActivity();
        }

        // Runs right after the branch above; on the dialog path show() does not block, so this
        // happens before the user answers.
        if(isEnabled()){
            toggleNotificationListenerService();
        }
    }


    /**
     * Hides the ll_disanfang layout and continues to MainActivity without loading anything into
     * the splash container.
     */
    private void showSplashAd() {
        llDisanfang.setVisibility(View.GONE);
        goToMainActivity();
    }

    private FrameLayout mSplashContainer;
    private LinearLayout llDisanfang;

    @Override
    public void showMessage(String message) {
        // A null message throws from checkNotNull before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    private int private_agreements;
    private PrivateAgreementDialog privateAgreementDialog;

    /**
     * finish() takes the splash off the back stack, so Back from MainActivity does not return
     * here.
     */
    private void goToMainActivity() {
        MainActivity.actionStart(this);
        finish();
    }

    public static final String TAG_LITTLE = "YL_LI";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10001 is the only one handled; its result code and data are ignored and
        // MainActivity opens regardless.
        if (requestCode == 10001) {
            MainActivity.actionStart(this);
            finish();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the field is assigned only in initData.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
    }

    @Override
    public Activity getActiviy() {
        return this;
    }

}
