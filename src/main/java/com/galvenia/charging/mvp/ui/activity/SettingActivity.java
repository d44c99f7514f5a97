/*
 * Drives the settings screen: each switch stores its state under its own SPUtils key, and the
 * account area shows a masked phone number, avatar and VIP badge taken from the shared login state
 * in MVPApp and from a user-info request. initData wires the listeners and popups. onResume
 * restores the switches, redraws the login area, draws cached user data with setUserInfo and then
 * refreshes it through getUserInfo. Logout, the version check and account cancellation call
 * AccountService directly. Cancellation first reads the current status in getCancleInfo, then
 * opens either the cancellation page or a confirm dialog whose callback submits the request.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.flyco.roundview.RoundLinearLayout;
import com.google.gson.JsonObject;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.app.callback.NotifyT;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.app.utils.VersionUtils;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.account.UserInfoBean;
import com.galvenia.charging.mvp.model.entity.minecenter.CancelUserBean;
import com.galvenia.charging.mvp.model.entity.minecenter.CancleInfoBean;
import com.galvenia.charging.mvp.model.entity.minecenter.UpdateBean;
import com.galvenia.charging.mvp.model.params.BaseHeaderParams;
import com.galvenia.charging.mvp.model.params.HttpBodyParams;
import com.galvenia.charging.mvp.model.params.NoLoginParams;
import com.galvenia.charging.mvp.ui.view.TitleBar;
import com.galvenia.charging.mvp.ui.widget.CancellationDialog;
import com.galvenia.charging.mvp.ui.widget.LogoutPopwindow;
import com.galvenia.charging.mvp.ui.widget.UpdateDialog;
import com.galvenia.charging.mvp.ui.widget.VersionPopwindow;
import com.umeng.analytics.AnalyticsConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends VBBaseActivity {
    /**
     * Looked up with findViewById in initData instead of bound, so SettingActivity_ViewBinding
     * neither sets nor clears it; it stays null until initData runs.
     */
    private RoundLinearLayout rlzhuxiao;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_infos)
    TextView tvInfos;
    @BindView(R.id.alertSwitch)
    Switch alertSwitch;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.alarm)
    TextView alarm;
    @BindView(R.id.layoutAlarm)
    LinearLayout layoutAlarm;
    @BindView(R.id.lockSwitch)
    Switch lockSwitch;
    @BindView(R.id.modeSwitch)
    Switch modeSwitch;
    @BindView(R.id.windowSwitch)
    Switch windowSwitch;
    @BindView(R.id.startSwitch)
    Switch startSwitch;

    @BindView(R.id.layoutApplications)
    LinearLayout layoutApplications;
    @BindView(R.id.layoutFeedback)
    LinearLayout layoutFeedback;
    @BindView(R.id.layoutShare)
    LinearLayout layoutShare;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.layoutVersion)
    LinearLayout layoutVersion;
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;

    @BindView(R.id.userIcon)
    ImageView userIcon;
    @BindView(R.id.vipOpened)
    ImageView vipOpened;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.tv_private1)
    TextView tv_private1;
    @BindView(R.id.tv_private2)
    TextView tv_private2;
    @BindView(R.id.imgUser)
    ImageView imgUser;
    private LogoutPopwindow logoutPopwindow;
    /**
     * Last user record returned by getUserInfo. It is null until the first successful response,
     * and until then setUserInfo falls back to the phone number held in MVPApp's account info.
     */
    private UserInfoBean userInfo;
    private VersionPopwindow versionPopwindow;
    /**
     * Expiry date as yyyy-MM-dd for a VIP account; setUserInfo resets it to empty for lifetime
     * VIP, non-VIP and signed-out states.
     */
    private String vipEndDate = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        rlzhuxiao = findViewById(R.id.rl_zhuxiao);
        titleBar.setTitle("设置");
        titleBar.setBackAble(this);

        // Each switch writes its state straight to preferences on change, and onResume reads the
        // same keys back, so the key names in both places must match.
        alertSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                SPUtils.getInstance().put("cdwctx", isChecked));

        lockSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                SPUtils.getInstance().put("cdsspdh", isChecked));

        // Besides saving the flag, posts a string event on the EventBus so other subscribers can
        // react to the mode change; the event string differs for on and off.
        modeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPUtils.getInstance().put("cdcztzl", isChecked);
            if (isChecked) {
                EventBus.getDefault().post("opencztzl");
            } else {
                EventBus.getDefault().post("closecztzl");
            }
        });

        windowSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                SPUtils.getInstance().put("xfcljql", isChecked));

        startSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                SPUtils.getInstance().put("kjqd", isChecked));

        layoutAlarm.setOnClickListener(v -> ArmsUtils.startActivity(new Intent(this, AlarmSettingActivity.class)));

        layoutFeedback.setOnClickListener(v -> ArmsUtils.startActivity(new Intent(this, FeedBackActivity.class)));

        // Built from the app_name resource and the installed version name, with a literal v
        // between them.
        version.setText(getString(R.string.app_name) + "v" + AppUtils.getAppVersionName());

        tvInfos.setOnClickListener(v -> {
        });

        // Both legal pages open in WebActivity from HTML bundled in the app's assets, with the
        // page title and an asset URL passed as extras.
        tv_private1.setOnClickListener(view -> ArmsUtils.startActivity(new Intent(mContext, WebActivity.class).putExtra("title", "用户协议").putExtra("url", "file:///android_asset/html/network.html")));
        tv_private2.setOnClickListener(view -> ArmsUtils.startActivity(new Intent(mContext, WebActivity.class).putExtra("title", "隐私政策").putExtra("url", "file:///android_asset/html/privacy.html")));
        logoutPopwindow = new LogoutPopwindow(mContext);
        // The popup's Integer argument is ignored; any notify from it signs out through logout.
        logoutPopwindow.setNotifyT(new NotifyT<Integer>() {
            @Override
            public void notify(Integer integer) {
                logout();
            }
        });

        // userClickListener is a field initialised when the activity object is constructed, so it
        // is already non-null here.
        userIcon.setOnClickListener(userClickListener);
        userName.setOnClickListener(userClickListener);

        versionPopwindow = new VersionPopwindow(mContext);
        // Each tap on the version row sends a fresh version request; nothing is cached between
        // taps.
        layoutVersion.setOnClickListener(view -> getAppInfomations());
        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reacts while signed out; when signed in a tap does nothing.
                if (!MVPApp.mvpApp.isLogin) {
                    gotoLogin();
                }
            }
        });

        // 注销 点击事件
        rlzhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 注销
                showLoading();
                getCancleInfo();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defaults apply when a key was never written: every switch starts off except cdcztzl,
        // which starts on.
        boolean cdwctx = SPUtils.getInstance().getBoolean("cdwctx", false);
        alertSwitch.setChecked(cdwctx);

        boolean cdsspdh = SPUtils.getInstance().getBoolean("cdsspdh", false);
        lockSwitch.setChecked(cdsspdh);

        boolean cdcztzl = SPUtils.getInstance().getBoolean("cdcztzl", true);
        // setChecked calls the change listener from initData only when the state actually flips,
        // so restoring a value that differs from the switch's current state writes it back and
        // posts the open or close event again.
        modeSwitch.setChecked(cdcztzl);

        boolean xfcljql = SPUtils.getInstance().getBoolean("xfcljql", false);
        windowSwitch.setChecked(xfcljql);

        boolean kjqd = SPUtils.getInstance().getBoolean("kjqd", false);
        startSwitch.setChecked(kjqd);

        // Label shown on the alarm row, with a fixed default string when nothing was saved under
        // txsz.
        String txsz = SPUtils.getInstance().getString("txsz", "无铃声");
        alarm.setText(txsz);

        if (MVPApp.mvpApp.isLogin) {
            String phoneNum = MVPApp.mvpApp.accountInfo.mobile;
            if (!TextUtils.isEmpty(phoneNum)) {
                // Keeps the first three and last four characters, so 12345678901 becomes
                // 123****8901; the middle is replaced by exactly four asterisks whatever the
                // length.
                phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
            }
            String headImg = MVPApp.mvpApp.accountInfo.avatar;
            tvMobile.setText(phoneNum);
            // mContext is this activity (here and in setUserInfo), so Glide ties the load to it.
            Glide.with(mContext).load(headImg).into(imgUser);
            // The cancellation entry is only visible while signed in.
            rlzhuxiao.setVisibility(View.VISIBLE);
        } else {
            tvMobile.setText("去登录");
            rlzhuxiao.setVisibility(View.GONE);
            imgUser.setImageResource(R.mipmap.ic_default);
        }

        // Draws from whatever userInfo an earlier response cached, so the header is filled at
        // once; getUserInfo(0) then requests fresh data without delay and redraws on success.
        setUserInfo();
        getUserInfo(0);
    }

    private void setUserInfo() {
        if (MVPApp.mvpApp.isLogin) {
            if (userInfo != null) {
                // An empty avatar URL shows the default image instead of starting a Glide load; a
                // present one is cropped to a circle.
                if (!TextUtils.isEmpty(userInfo.getHeadImg())) {
                    Glide.with(mContext)
                            .load(userInfo.getHeadImg())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(userIcon);
                } else {
                    userIcon.setImageResource(R.mipmap.ic_default);
                }

                String phoneNum = userInfo.getMobile();
                if (!TextUtils.isEmpty(phoneNum)) {
                    // Masked only when exactly 11 characters long: substring(7) keeps the last
                    // four, so 12345678901 shows as 123****8901; other lengths are shown
                    // unchanged.
                    if (phoneNum.length() == 11) {
                        phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
                    }

                }
                userName.setText(phoneNum);
                // VIP shows the badge and a formatted expiry date, FOREVER_VIP shows the badge
                // without a date, and any other type, including NORMAL, hides the badge.
                if (TextUtils.equals("VIP", userInfo.getType())) {
                    vipOpened.setVisibility(View.VISIBLE);
                    // Parses the expiry string with TimeUtils' default pattern and formats it as a
                    // date only, dropping any time part.
                    vipEndDate = TimeUtils.date2String(TimeUtils.string2Date(userInfo.getVipExpireTime()), "yyyy-MM-dd");

                } else if (TextUtils.equals("FOREVER_VIP", userInfo.getType())) {
                    vipOpened.setVisibility(View.VISIBLE);
                    vipEndDate = "";
                } else {
                    vipOpened.setVisibility(View.GONE);
                    vipEndDate = "";
                }
            } else {
                // No server record yet, so the locally held account phone number is shown with the
                // same masking and no VIP badge.
                String phoneNum = MVPApp.mvpApp.accountInfo.phoneNum;
                if (!TextUtils.isEmpty(phoneNum)) {
                    if (phoneNum.length() == 11) {
                        phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
                    }

                }
                userName.setText(phoneNum);
                userIcon.setImageResource(R.mipmap.ic_default);
                vipOpened.setVisibility(View.GONE);
                vipEndDate = "";
            }

        } else {
            noLogin();
            vipEndDate = "";
        }
    }

    /**
     * Resets only the header views; callers handle tvMobile, imgUser and the cancellation entry
     * separately.
     */
    private void noLogin() {
        userIcon.setImageResource(R.mipmap.ic_default);
        userName.setText("未登录");
        vipOpened.setVisibility(View.GONE);
    }

    /**
     * When signed in, opens the logout popup anchored at the tapped view; when signed out, goes to
     * login.
     */
    View.OnClickListener userClickListener = v -> {
        if (MVPApp.mvpApp.isLogin) {
            logoutPopwindow.showPop(v);
        } else {
            gotoLogin();
        }
    };

    /**
     * 注销
     */
    CancellationDialog.CancellationInterfaces cancellationInterfaces = new CancellationDialog.CancellationInterfaces() {
        @Override
        public void cancelUser() {
            // Called by CancellationDialog when the user confirms; submits the cancellation
            // request for the current account.
            JsonObject baseParams = HttpBodyParams.baseParams();
            // An empty userId is sent as a JSON null rather than an empty string, since Gson's
            // addProperty stores a null value as JsonNull.
            baseParams.addProperty("accountId", TextUtils.isEmpty(MVPApp.mvpApp.accountInfo.userId) ? null : MVPApp.mvpApp.accountInfo.userId);
            //发起注销
            addSubscription(ServiceManager.getInstance()
                    .obtainRetrofitService(AccountService.class)
                    .applyAccountCancel(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), baseParams.toString())), new RxSubscriber<BaseResponse<CancelUserBean>>() {
                @Override
                public void onSuccess(BaseResponse<CancelUserBean> response) {
                    // On success the apply time is saved under CANCEL_TIME before the cancellation
                    // page opens; getCancleInfo writes the same key for a request under audit. On
                    // failure the server's error message is toasted.
                    if (response.isSuccess()) {
                        CancelUserBean cancelUserBean = response.getResult();
                        // 存入当前的注销时间
                        SPUtils.getInstance().put("CANCEL_TIME", cancelUserBean.getApplyTime() + "");
                        startActivity(new Intent(mContext, AccountCancellationActivity.class));
                    } else {
                        Toast.makeText(mContext, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    };


    private void getUserInfo(int delay) {
        if (!MVPApp.mvpApp.isLogin) {
            return;
        }
        // just(delay).delay(delay, SECONDS) only postpones the emission; flatMap then swaps the
        // emitted number for the user-info request, so delay 0 asks at once and 2 waits two
        // seconds.
        addSubscription(Observable.just(delay).delay(delay, TimeUnit.SECONDS).flatMap(new Function<Integer, ObservableSource<BaseResponse<UserInfoBean>>>() {
            @Override
            public ObservableSource<BaseResponse<UserInfoBean>> apply(Integer integer) throws Exception {
                return ServiceManager.getInstance().obtainRetrofitService(AccountService.class).getUserInfo(new BaseHeaderParams().convert2RequestBody());
            }
        }), new RxSubscriber<BaseResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfoBean> response) {
                if (response.isSuccess()) {
                    // The cached record is replaced before setUserInfo redraws, so the header
                    // reflects the latest successful response.
                    userInfo = response.getResult();
                    addDataId(userInfo.getDataId());
                    setUserInfo();
                    // MVPApp.retryTimes is shared app-wide. While the type is NORMAL and retries
                    // remain, one is used up and the request repeats after two seconds, so with
                    // retryTimes 2 a NORMAL user triggers at most two more requests. Any other
                    // type stores the VIP state and sets the counter to 0, which ends the retries.
                    if (TextUtils.equals("NORMAL", userInfo.getType())) {
                        SPUtils.getInstance().put("is_vip", false);
                        MVPApp.mvpApp.accountInfo.isVip = false;
                        if (MVPApp.mvpApp.retryTimes > 0) {
                            MVPApp.mvpApp.retryTimes--;
                            getUserInfo(2);
                        }
                    } else {
                        SPUtils.getInstance().put("is_vip", true);
                        MVPApp.mvpApp.retryTimes = 0;
                        MVPApp.mvpApp.accountInfo.isVip = true;
                        MVPApp.mvpApp.accountInfo.vipTime = userInfo.getVipExpireTime();
                    }


                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Failures draw on the same shared counter, so errors and NORMAL results together
                // are limited by one retryTimes budget.
                if (MVPApp.mvpApp.retryTimes > 0) {
                    MVPApp.mvpApp.retryTimes--;
                    getUserInfo(2);
                }
            }
        });
    }

    /**
     * Sends the logout request, then clears the local session; the response body itself is
     * ignored.
     */
    private void logout() {
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                .logout(new BaseHeaderParams().convert2RequestBody()), new RxSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            // Local sign-out happens when the request stream completes, whatever the response's
            // success flag says. Ids and the token in preferences are blanked, MVPApp is marked
            // signed out, other subscribers get logout_success, and the screen is redrawn in its
            // signed-out form.
            @Override
            public void onComplete() {
                super.onComplete();

                SPUtils.getInstance().put("user_id", "");
                SPUtils.getInstance().put("token", "");
                SPUtils.getInstance().put("phone_num", "");
                MVPApp.mvpApp.isLogin = false;
                MVPApp.mvpApp.accountInfo.clear();
                SPUtils.getInstance().put("is_vip", false);
                EventBus.getDefault().post("logout_success");
                noLogin();
                tvMobile.setText("去登录");
                rlzhuxiao.setVisibility(View.GONE);
                imgUser.setImageResource(R.mipmap.ic_default);
                //预取号
                OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {

                    @Override
                    public void getPhoneInfoStatus(int code, String result) {
                        Log.e("VVV", "预取号： code==" + code + "   result==" + result);
                        SPUtils.getInstance().put("pre_code", code);
                    }
                });
            }
        });

    }

    /**
     * Asks the server for the latest version for this install's analytics channel and offers an
     * update only when that version is newer than the installed one.
     */
    private void getAppInfomations() {
        NoLoginParams params = new NoLoginParams();
        params.setChannel(AnalyticsConfig.getChannel(this));
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                .getAppInfomations(params.convert2RequestBody()), new RxSubscriber<BaseResponse<UpdateBean>>() {

            @Override
            public void onSuccess(BaseResponse<UpdateBean> response) {
                if (response.isSuccess()) {
                    UpdateBean bean = response.getResult();
                    // A missing version leaves the screen unchanged, with neither a dialog nor a
                    // toast.
                    if (bean.getVersionInfoVo().getVersion() == null) {
                        return;
                    }
                    // The server's version is stored in MVPApp whether or not it is newer.
                    MVPApp.mvpApp.serviceVersion = bean.getVersionInfoVo().getVersion();
                    String versionName = AppUtils.getAppVersionName();
                    // Versions are compared part by part as numbers, so "1.10" is newer than "1.9"
                    // and "1.1" newer than "1.0.0".
                    if (VersionUtils.compare(bean.getVersionInfoVo().getVersion(), versionName) > 0) {
                        UpdateDialog dialog = new UpdateDialog(SettingActivity.this, R.style.style_dialog_no_frame);
                        dialog.setVersion(bean.getVersionInfoVo().getVersion());
                        dialog.setLink(bean.getVersionInfoVo().getLinkUrl());
                        // Passes the server's force-update flag to the dialog.
                        dialog.isForce(bean.getVersionInfoVo().isForceUp());
                        dialog.setContent(bean.getVersionInfoVo().getContent());
                        dialog.show();
                    } else {
                        ToastUtils.showShort("已是最新版本");
                    }


                }
            }
        });
    }


    /**
     * No presenter: every request on this screen goes directly through ServiceManager and
     * addSubscription.
     */
    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    // 获取当前的注销信息
    private void getCancleInfo() {
        // Fetches the account's current cancellation status before offering cancellation, so a
        // user whose request is already under audit is sent to the cancellation page instead of a
        // second dialog.
        JsonObject baseParams = HttpBodyParams.baseParams();

        baseParams.addProperty("accountId", TextUtils.isEmpty(MVPApp.mvpApp.accountInfo.userId) ? null : MVPApp.mvpApp.accountInfo.userId);
        Log.e(TAG, "getCancleInfo: " + baseParams.toString());
        addSubscription(ServiceManager.getInstance()
                .obtainRetrofitService(AccountService.class)
                .getCancelApplyInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), baseParams.toString())), new RxSubscriber<BaseResponse<CancleInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CancleInfoBean> response) {
                dismissLoading();
                if (!response.isSuccess()) {
                    Toast.makeText(mContext, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                CancleInfoBean result = response.getResult();
                String status = result.getStatus();
                // Only AUDITING is handled specially; every other status, including any unknown
                // value, shows the confirm dialog whose cancelUser submits a new request.
                switch (status) {
                    case "AUDITING":
                        // Stores the server's apply time under CANCEL_TIME, as cancelUser does
                        // after a new request.
                        SPUtils.getInstance().put("CANCEL_TIME", result.getApplyTime() + "");
                        // 注销审核中则跳转到注销页面
                        startActivity(new Intent(mContext, AccountCancellationActivity.class));
                        break;
                    default:
                        new CancellationDialog(mContext, cancellationInterfaces).show();
                        break;
                }

            }

            // The indicator raised by the cancellation click is dismissed on failure too, after
            // the base error handling.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });
    }
}
