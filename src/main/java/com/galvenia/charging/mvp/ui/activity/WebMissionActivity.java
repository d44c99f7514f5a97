/*
 * Hosts a task web page in a WebView and rewards timed reading. initData reads title and url from
 * the Intent, configures the WebView, exposes JsInteration to page scripts as "android", requests
 * an invite string, starts a timer when the title names one of three timed tasks, and then loads
 * the page. After that the page drives the screen through the bridge: it swaps pages, opens other
 * screens, or flags sign-in so that onResume begins querying sign status. Every network call
 * shares one retry pattern: an error code containing 9990 refreshes the account id and repeats the
 * call, and a refresh error containing 9991 sends the user to login.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.app.utils.AESUtil;
import com.galvenia.charging.app.utils.JsonUtil;
import com.galvenia.charging.app.utils.LegalUtils;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.api.service.HandleService;
import com.galvenia.charging.mvp.model.api.service.MissionServiceManager;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.account.RegsiterBean;
import com.galvenia.charging.mvp.model.entity.minecenter.MissionResultBean;
import com.galvenia.charging.mvp.model.entity.minecenter.MissionSubmitBean;
import com.galvenia.charging.mvp.model.event.MissionEvent;
import com.galvenia.charging.mvp.model.params.BaseBodyParams;
import com.galvenia.charging.mvp.model.params.BaseHeaderParams;
import com.galvenia.charging.mvp.model.params.MissionBodyParams;
import com.galvenia.charging.mvp.model.params.RefreshAccountIdParams;
import com.galvenia.charging.mvp.ui.view.TitleBar;
import com.galvenia.charging.mvp.ui.widget.CopyDialog;
import com.galvenia.charging.mvp.ui.widget.MissionOverDialog;
import com.galvenia.charging.mvp.ui.widget.TaskOverDialog;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WebMissionActivity extends VBBaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.webView)
    WebView web;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.img)
    ImageView mImg;
    /**
     * Both fields are reassigned by reloadUrl and by the bridge. title also chooses the timer in
     * initMission and the jump type in submitMission, so it must equal one of the three task
     * titles exactly for either to act.
     */
    String title = "", url = "";
    private CountDownTimer mCountDownTimer;
    /**
     * Seconds elapsed in the current timed task. Each startTimer call resets it to 0, and
     * submitMission fires when it reaches 300.
     */
    private int mCount = 0;
    /**
     * Built lazily on the first INVITE request and then reused. A successful getInviteCode sets it
     * back to null, so the next INVITE builds a new dialog with the fresh invite string.
     */
    private CopyDialog mDialog;
    /**
     * Stays null until getInviteCode succeeds, so an INVITE that arrives before then hands null to
     * CopyDialog.
     */
    private String mInviteStr;

    /**
     * Only h5NoticeSignInSuccess sets this. Until then, getAccountSignInfo returns immediately on
     * every resume.
     */
    private boolean mIsRegister = false;

    @Override
    protected int initView(Bundle savedInstanceState) {
        // The layout must contain every view id that WebMissionActivity_ViewBinding looks up, or
        // binding fails.
        return R.layout.activity_web_mission;
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; all requests are made directly in this class through
        // addSubscription.
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The matching unregister is in onDestroy; without it the bus would keep delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        Glide.with(this).load(R.mipmap.ic_load).into(mImg);
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            Log.e("zacarainmansd", "initData: " + url);
        }
        // Missing extras become empty strings, so the equals checks in initMission and
        // submitMission never run on null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        titleBar.setTitle(title);

        //返回键逻辑
        titleBar.setBackAble(this, web);
        final WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置支持Js打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The overlay shows for every progress value below 100 and hides only at 100. The
                // null check covers callbacks that arrive after the bound views are cleared.
                if (null != mLlLoad) {
                    if (newProgress == 100) {
                        mLlLoad.setVisibility(View.GONE);
                    } else {
                        mLlLoad.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        // 同一站点的链接直接显示在当前Webview（页面脚本可调用 android 桥），其他站点的链接交给系统浏览器
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("zasdadad", "onSuccess22: " + url);
                // Only host parts are compared. For example, a link to another path on the current
                // host loads here and keeps the bridge reachable, while a link to any other host
                // goes to an ACTION_VIEW intent. Returning true in both branches stops the WebView
                // from also navigating on its own.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                    web.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });

        // getSettings gives the settings of this same WebView, so this repeats the JavaScript
        // switch before the bridge is attached.
        WebSettings webSettings1 = web.getSettings();
        webSettings1.setJavaScriptEnabled(true);
        // Page scripts reach JsInteration under the name "android". Bridge methods run on a
        // WebView background thread, which is why reloadUrl and the INVITE branch post their work
        // with runOnUiThread.
        web.addJavascriptInterface(new JsInteration(), "android");
        //设置字符编码
        webSettings1.setDefaultTextEncodingName("UTF-8");
        //允许访问文件
        webSettings1.setAllowFileAccess(true);
        //不允许
        webSettings1.setAllowFileAccessFromFileURLs(false);
        webSettings1.setAllowUniversalAccessFromFileURLs(false);
        webSettings1.setAllowContentAccess(true);
        webSettings1.setDatabaseEnabled(true);
        webSettings1.setDomStorageEnabled(true);
        webSettings1.setAppCacheEnabled(true);
        webSettings1.setSavePassword(false);
        webSettings1.setSaveFormData(false);

        //将图片调整到适合WebView的大小
        webSettings1.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings1.setLoadWithOverviewMode(true);
        //支持缩放，默认为true。是下面那个的前提。
        webSettings1.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings1.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings1.setDisplayZoomControls(false);

        // getInviteCode only starts an asynchronous request. initMission and reloadUrl each post
        // to the UI thread, so the timer starts before the first page load is queued.
        getInviteCode();
        initMission();
        reloadUrl(title, url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on the first resume as well, but has no effect until the page reports a
        // successful sign-in.
        getAccountSignInfo();
    }

    /**
     * In debug builds the body goes out in plain form with vs set to "0". Otherwise the whole body
     * JSON is AES-encrypted into vs. The header params are encrypted in both cases.
     */
    private void getInviteCode() {
        Map<String, Object> map = new HashMap<>();
        if (MVPApp.mvpApp.isDebug) {
            map.put("vs", "0");
            BaseBodyParams bodyParams = new BaseBodyParams();
            map.putAll(bodyParams.convert2Map());
        } else {
            BaseBodyParams bodyParams = new BaseBodyParams();
            String s = bodyParams.convert2Json();
            String secret = "YOUR_AES_KEY_16B"; //正式环境
            String encrypt = AESUtil.encrypt(s, secret);
            map.put("vs", encrypt);
        }
        addSubscription(MissionServiceManager.getInstance().obtainRetrofitService(HandleService.class).goInvite("CHONGDIANJIASUQI_ZY", AESUtil.encrypt(new BaseHeaderParams().convert2Json(), "YOUR_HDR_KEY_16B"), JsonUtil.toBody(map)),
                new RxSubscriber<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        if (response.isSuccess()) {
                            mInviteStr = response.getResult();
                            mDialog = null;
                        } else if (response.getErrorCode().contains("9990")) {
                            addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).refreshAccountId(new RefreshAccountIdParams(MVPApp.mvpApp.accountInfo.phoneNum, MVPApp.mvpApp.accountInfo.token)
                                    .convert2RequestBody()), new RxSubscriber<BaseResponse<String>>() {
                                @Override
                                public void onSuccess(BaseResponse<String> response) {
                                    if (response.isSuccess()) {
                                        MVPApp.mvpApp.accountInfo.setuId(response.getResult());
                                        getInviteCode();
                                    } else if (response.getErrorCode().contains("9991")) {
                                        gotoLogin();
                                        ToastUtils.showShort("登录失效，请您重新登录!");
                                    }
                                }
                            });
                        }
                        // This runs as soon as the refresh request has started, not after it
                        // completes.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissLoading();
                    }
                });
    }

    /**
     * Only the three timed titles restart the timer. Any other title, such as the sign-in page,
     * leaves a timer that is already running untouched.
     */
    private void initMission() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (title.equals("看新闻")) {
                    startTimer();
                }
                if (title.equals("读小说")) {
                    startTimer();
                }
                if (title.equals("视频铃声")) {
                    startTimer();
                }
            }
        });
    }

    private void getAccountSignInfo() {
        // h5NoticeSignInSuccess must have run first. The request body is built the same way as in
        // getInviteCode.
        if (!mIsRegister) return;
        Map<String, Object> map = new HashMap<>();
        if (MVPApp.mvpApp.isDebug) {
            map.put("vs", "0");
            BaseBodyParams bodyParams = new BaseBodyParams();
            map.putAll(bodyParams.convert2Map());
        } else {
            BaseBodyParams bodyParams = new BaseBodyParams();
            String s = bodyParams.convert2Json();
            String secret = "YOUR_AES_KEY_16B"; //正式环境
            String encrypt = AESUtil.encrypt(s, secret);
            map.put("vs", encrypt);
        }
        addSubscription(MissionServiceManager.getInstance().obtainRetrofitService(HandleService.class).getAccountSignInfo("CHONGDIANJIASUQI_ZY", AESUtil.encrypt(new BaseHeaderParams().convert2Json(), "YOUR_HDR_KEY_16B"), JsonUtil.toBody(map)),
                new RxSubscriber<BaseResponse<RegsiterBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<RegsiterBean> response) {
                        if (response.isSuccess()) {
                            // A task-over dialog appears only when the activity is NORMAL, the
                            // reward status is RECEIVED or UNRECEIVED, and the total count equals
                            // the continuous count, for example 7 and 7.
                            if (response.getResult().getActivityStatus().equals("NORMAL")) {
                                if (response.getResult().getRewordStatus().equals("RECEIVED") || response.getResult().getRewordStatus().equals("UNRECEIVED")) {
                                    if (response.getResult().getTotalCount() == response.getResult().getContinuousCount()) {
                                        TaskOverDialog dialog = new TaskOverDialog(WebMissionActivity.this, new TaskOverDialog.IDialogListener() {
                                            @Override
                                            public void sure() {
                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                            }
                        } else if (response.getErrorCode().contains("9990")) {
                            addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).refreshAccountId(new RefreshAccountIdParams(MVPApp.mvpApp.accountInfo.phoneNum, MVPApp.mvpApp.accountInfo.token)
                                    .convert2RequestBody()), new RxSubscriber<BaseResponse<String>>() {
                                @Override
                                public void onSuccess(BaseResponse<String> response) {
                                    if (response.isSuccess()) {
                                        MVPApp.mvpApp.accountInfo.setuId(response.getResult());
                                        // After a successful refresh the method calls itself;
                                        // mIsRegister is still true, so the request repeats.
                                        getAccountSignInfo();
                                    } else if (response.getErrorCode().contains("9991")) {
                                        gotoLogin();
                                        ToastUtils.showShort("登录失效，请您重新登录!");
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void reloadUrl(String title, String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is updated before loading so that later initMission and submitMission
                // calls see the new title. The parameters shadow the fields, which is why the
                // outer instance is named explicitly.
                WebMissionActivity.this.title = title;
                titleBar.setTitle(WebMissionActivity.this.title);
                web.loadUrl(url);
            }
        });
    }

    // 计时任务：计满300秒后提交任务
    private void startTimer() {
        // Restarting resets the count and cancels any earlier timer, so only one timer ever counts
        // at a time.
        mCount = 0;
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        // Six minutes of one-second ticks. The count reaches 300 well before finish, so each timer
        // submits once; later ticks keep counting past 300 and show 301s and onward without
        // submitting again.
        mCountDownTimer = new CountDownTimer(6 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCount++;
                titleBar.setRightLabel(mCount + "s");
                if (mCount == 300) {
                    // The label is cleared on the tick that submits. The following tick writes a
                    // new count into it.
                    titleBar.setRightLabel("");
                    submitMission();
                }
            }

            @Override
            public void onFinish() {

            }
        };
        mCountDownTimer.start();
    }


    private void submitMission() {
        // Either early return drops the submission for this timer, and nothing retries it.
        if (LegalUtils.isHiddenAd()) {
            return;
        }

        if (TextUtils.isEmpty(MVPApp.mvpApp.accountInfo.userId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        MissionBodyParams bodyParams = new MissionBodyParams();
        // The jump type follows the title. Any other title leaves the jump type unset on the body.
        if (title.equals("看新闻")) {
            bodyParams.setJumpType("KANZIXUN");
        }
        if (title.equals("读小说")) {
            bodyParams.setJumpType("KANXIAOSHUO");
        }
        if (title.equals("视频铃声")) {
            bodyParams.setJumpType("KANLINGSHENG");
        }
        if (MVPApp.mvpApp.isDebug) {
            map.put("vs", "0");
            map.putAll(bodyParams.convert2Map());
        } else {
            String s = bodyParams.convert2Json();
            String secret = "YOUR_AES_KEY_16B"; //正式环境
            String encrypt = AESUtil.encrypt(s, secret);
            map.put("vs", encrypt);
        }
        addSubscription(MissionServiceManager.getInstance().obtainRetrofitService(HandleService.class).submitMission("CHONGDIANJIASUQI_ZY", AESUtil.encrypt(new BaseHeaderParams().convert2Json(), "YOUR_HDR_KEY_16B"), JsonUtil.toBody(map)), new RxSubscriber<BaseResponse<MissionSubmitBean>>() {
            @Override
            public void onSuccess(BaseResponse<MissionSubmitBean> response) {
                if (response.isSuccess()) {
                    // After an accepted submission the stored mission type is reset to its default
                    // marker. The awarded score, for example 10, is shown in the dialog as "+10".
                    SPUtils.getInstance().put("mission_type", "default_mission_type");
                    MissionOverDialog dialog = new MissionOverDialog(WebMissionActivity.this, "+" + response.getResult().getAwardScore(), new MissionOverDialog.IDialogListener() {
                        @Override
                        public void sure() {

                        }
                    });
                    dialog.show();
                } else if (response.getErrorCode().contains("9990")) {
                    addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).refreshAccountId(new RefreshAccountIdParams(MVPApp.mvpApp.accountInfo.phoneNum, MVPApp.mvpApp.accountInfo.token)
                            .convert2RequestBody()), new RxSubscriber<BaseResponse<String>>() {
                        @Override
                        public void onSuccess(BaseResponse<String> response) {
                            if (response.isSuccess()) {
                                MVPApp.mvpApp.accountInfo.setuId(response.getResult());
                                // The retry rebuilds the body from the current title, which may
                                // have changed since the timer fired.
                                submitMission();
                            } else if (response.getErrorCode().contains("9991")) {
                                gotoLogin();
                                ToastUtils.showShort("登录失效，请您重新登录!");
                            }
                        }
                    });
                }

            }
        });
    }


    /**
     * Receives plain strings posted on the default bus; any string other than these two is
     * ignored.
     */
    @Subscriber
    public void eventBus(String eventMsg) {
        if (eventMsg.equals("web_video_over")) {
            closeSelf();
        }

        if (eventMsg.equals("login_success")) {
            // On login success the one-key login screen is closed and its listeners are removed.
            OneKeyLoginManager.getInstance().finishAuthActivity();
            OneKeyLoginManager.getInstance().removeAllListener();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bus is unregistered first, then the WebView is destroyed and nulled. Last, the timer
        // is cancelled so no further tick calls submitMission.
        EventBus.getDefault().unregister(this);
        if (null != web) {
            web.destroy();
            web = null;
        }

        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Methods here are called from page scripts. They read and write the activity's fields and
     * stored preferences directly.
     */
    public class JsInteration {
        @JavascriptInterface
        public void acceptH5TaskParams(String data) {
            MissionResultBean missionResultBean = JsonUtil.parse(data, MissionResultBean.class);
            // The jump type and mission id are stored before dispatch, whichever branch runs.
            SPUtils.getInstance().put("mission_type", missionResultBean.getJumpType());
            SPUtils.getInstance().put("mission_id", missionResultBean.getMissionId());
            if (missionResultBean.getJumpType().equals("SIGN")) {//签到
                StringBuffer params = new StringBuffer();
                // The query string replaces the "{params}" placeholder in the jump URL; for
                // example "page{params}" becomes
                // "page?aid=<userId>&appName=CHONGDIANJIASUQI_ZY&signFlag=YES". The title "签到"
                // matches no timed task, so initMission is not called here.
                params.append("?").append("aid=").append(MVPApp.mvpApp.accountInfo.userId).append("&").append("appName=").append("CHONGDIANJIASUQI_ZY").append("&").append("signFlag=").append("YES");
                url = missionResultBean.getJumpUrl();
                url = url.replace("{params}", params.toString());
                title = "签到";
                reloadUrl(title, url);
            } else if (missionResultBean.getJumpType().equals("INVITE")) {//邀请页面
                // Dialogs must be built and shown on the UI thread, not on the bridge thread.
                runOnUiThread(() -> {
                    if (null == mDialog) {
                        mDialog = new CopyDialog(WebMissionActivity.this, R.style.style_common_dialog, mInviteStr);
                    }
                    mDialog.show();
                });
            } else if (missionResultBean.getJumpType().equals("GUANGSUCHONGDIAN")) {//加速充电
                // The screen closes, then posts MissionEvent 0. The DUANSHIPIN branch posts 2 the
                // same way.
                closeSelf();
                EventBus.getDefault().post(new MissionEvent(0));
            } else if (missionResultBean.getJumpType().equals("SHOUJIJIANCE")) {//手机监测
                openActivityAndCloseThis(MobileInfoActivity.class);
            } else if (missionResultBean.getJumpType().equals("WANGLUOZENGQIANG")) {//网络增强
                openActivityAndCloseThis(NetPowerActivity.class);
            } else if (missionResultBean.getJumpType().equals("CEWANGLUO")) {//测网络
                openActivityAndCloseThis(NetSpeedActivity.class);
            } else if (missionResultBean.getJumpType().equals("YIJIANJIANGWEN")) {//一键降温
                openActivityAndCloseThis(ReduceTemperatureActivity.class);
            } else if (missionResultBean.getJumpType().equals("DIANCHIXIUFU")) {//电池修复
                openActivityAndCloseThis(BatteryActivity.class);
            } else if (missionResultBean.getJumpType().equals("LAJIQINGLI")) {//垃圾清理
                openActivityAndCloseThis(CleanRubbishActivity.class);
            } else if (missionResultBean.getJumpType().equals("XITONGYOUHUA")) {//系统优化
                openActivityAndCloseThis(SystemBetterActivity.class);
            } else if (missionResultBean.getJumpType().equals("DUANSHIPIN")) {//短视频
                closeSelf();
                EventBus.getDefault().post(new MissionEvent(2));
            } else if (missionResultBean.getJumpType().equals("KANXIAOSHUO")) {//看小说
                // Both reloadUrl and initMission post to the UI thread in order, so the new title
                // is set before initMission reads it and restarts the timer.
                reloadUrl("读小说", missionResultBean.getJumpUrl());
                initMission();
            } else if (missionResultBean.getJumpType().equals("KANZIXUN")) {//看资讯
                reloadUrl("看新闻", missionResultBean.getJumpUrl());
                initMission();
            } else if (missionResultBean.getJumpType().equals("KANLINGSHENG")) {//视频铃声
                reloadUrl("视频铃声", missionResultBean.getJumpUrl());
                initMission();
            }
        }

        @JavascriptInterface
        public void watchVideoByAd(String data) {
        }

        @JavascriptInterface
        public void startNewActivity(String data) {
            // Opens another instance of this screen with a fixed title. The URL comes from data
            // with "{params}" replaced by aid and appName, without the signFlag used for sign-in.
            Bundle bundle = new Bundle();
            bundle.putString("title", "提现中心");
            StringBuffer params = new StringBuffer();
            params.append("?").append("aid=").append(MVPApp.mvpApp.accountInfo.userId).append("&").append("appName=").append("CHONGDIANJIASUQI_ZY");
            bundle.putString("url", data.replace("{params}", params.toString()));
            openActivity(WebMissionActivity.class, bundle);
        }

        @JavascriptInterface
        public void h5NoticeSignInSuccess(String data) {
            // From now on every onResume fetches sign status.
            mIsRegister = true;
        }

        @JavascriptInterface
        public void closeWebView() {
            closeSelf();
        }

        @JavascriptInterface
        public void h5ResCode(String errorCode) {
            // A null or empty code is ignored, and only codes containing 9990 lead to any action.
            // A successful refresh reloads the current page instead of repeating a request.
            if (TextUtils.isEmpty(errorCode)) {
                return;
            }
            if (errorCode.contains("9990")) {
                addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).refreshAccountId(new RefreshAccountIdParams(MVPApp.mvpApp.accountInfo.phoneNum, MVPApp.mvpApp.accountInfo.token)
                        .convert2RequestBody()), new RxSubscriber<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        if (response.isSuccess()) {
                            MVPApp.mvpApp.accountInfo.setuId(response.getResult());
                            web.reload();
                        } else if (response.getErrorCode().contains("9991")) {
                            gotoLogin();
                            ToastUtils.showShort("登录失效，请您重新登录!");
                        }
                    }
                });
            }
        }
    }
}
