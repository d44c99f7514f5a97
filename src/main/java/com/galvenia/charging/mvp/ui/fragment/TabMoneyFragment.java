/*
 * Shows a web-based task page in a tab and links it to native screens. Setup fetches the page
 * address and an invite string from the mission service. It fills the address's {params}
 * placeholder with the account id and app name, then loads it into a WebView with JavaScript
 * turned on. Each time the tab is resumed or shown, reloadWeb either asks the loaded page to
 * refresh itself or, if the login state changed, fetches the address again. The page calls back
 * through JsInteration, registered as `android`, to open screens and dialogs and to report
 * response codes. When an error code contains 9990, both requests refresh the account id and
 * retry.
 */
package com.galvenia.charging.mvp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.base.VBBaseFragment;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.api.service.HandleService;
import com.galvenia.charging.mvp.model.api.service.MissionServiceManager;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.minecenter.MineCenterBean;
import com.galvenia.charging.mvp.model.entity.minecenter.MissionResultBean;
import com.galvenia.charging.mvp.model.event.MissionEvent;
import com.galvenia.charging.mvp.model.params.BaseBodyParams;
import com.galvenia.charging.mvp.model.params.BaseHeaderParams;
import com.galvenia.charging.mvp.model.params.RefreshAccountIdParams;
import com.galvenia.charging.mvp.ui.activity.BatteryActivity;
import com.galvenia.charging.mvp.ui.activity.CleanRubbishActivity;
import com.galvenia.charging.mvp.ui.activity.MobileInfoActivity;
import com.galvenia.charging.mvp.ui.activity.NetPowerActivity;
import com.galvenia.charging.mvp.ui.activity.NetSpeedActivity;
import com.galvenia.charging.mvp.ui.activity.ReduceTemperatureActivity;
import com.galvenia.charging.mvp.ui.activity.SystemBetterActivity;
import com.galvenia.charging.mvp.ui.activity.WebMissionActivity;
import com.galvenia.charging.mvp.ui.view.TitleBar;
import com.galvenia.charging.mvp.ui.widget.CopyDialog;
import com.galvenia.charging.mvp.ui.widget.NewPersonDialog;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.AutoSize;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TabMoneyFragment extends VBBaseFragment {

    @BindView(R.id.webView)
    WebView web;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.img)
    ImageView mImg;
    /**
     * Set by onHiddenChanged so that reloadWeb does nothing while the tab is hidden.
     */
    private boolean mIsHidden = false;

    /**
     * Empty until goInvite succeeds. Once it is set, getInviteCode skips the request. The INVITE
     * task passes it to CopyDialog.
     */
    private String mInviteStr="";
    /**
     * Empty until getIndex succeeds. After that it holds the filled-in task page address, and
     * reloadWeb does nothing while it is empty.
     */
    private String mUrl="";
    /**
     * Login state recorded at the last address fetch. reloadWeb compares it with the app's current
     * state to choose between an in-page refresh and a new fetch. The logout event clears it.
     */
    private boolean mIsLogin=false;
    /**
     * Stays 1 until the first successful getIndex and goes up by one on each success after that.
     * reloadWeb ignores calls while it is still 1.
     */
    private int mCount=1;
    /**
     * Created on the first INVITE task and reused after that. It is reset to null when a new
     * invite string arrives, so the next show builds a dialog with the fresh string.
     */
    private CopyDialog mCopyDialog;
    /**
     * Created with the content of the first newUserLogin call. Later calls show this same instance
     * again, so their content is not applied.
     */
    private NewPersonDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_money;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tab switching shows and hides this fragment rather than resuming it. Showing it again
        // must therefore also refresh the page.
        mIsHidden=hidden;
        reloadWeb();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes screen density so the layout scales against a 360 dp design width. This is
        // redone on every resume.
        AutoSize.autoConvertDensity(mContext, 360, true);
        reloadWeb();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registers for the string events handled by eventBus. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        mTitleBar.setTitle("任务中心");
        // Records the login state now, so reloadWeb can tell later whether the user logged in or
        // out in the meantime.
        mIsLogin= MVPApp.mvpApp.isLogin;
        Glide.with(this).load(R.mipmap.ic_load).into(mImg);
        getInviteCode();
        // The page only loads inside this request's success callback, which runs asynchronously.
        getIndex();
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Keeps the loading overlay visible until the page reports full progress. Any
                // later navigation shows it again.
                if (newProgress==100){
                    mLlLoad.setVisibility(View.GONE);
                }else {
                    mLlLoad.setVisibility(View.VISIBLE);
                }
            }
        });
        // Links of the task page's own site open here, where its script reaches the `android` bridge;
        // links to other sites open in the system browser.
        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                    web.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
        web.getSettings().setJavaScriptEnabled(true);
        // Exposes JsInteration's @JavascriptInterface methods to page scripts as the global
        // `android` object. WebView calls them on its own background thread, not the main thread.
        web.addJavascriptInterface(new JsInteration(), "android");
        WebSettings s = web.getSettings();
        s.setDefaultTextEncodingName("UTF-8");
        s.setAllowFileAccess(true);
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowUniversalAccessFromFileURLs(false);
        s.setAllowContentAccess(true);
        s.setDatabaseEnabled(true);
        s.setDomStorageEnabled(true);
        s.setAppCacheEnabled(true);
        s.setSavePassword(false);
        s.setSaveFormData(false);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setDisplayZoomControls(false);
    }

    /**
     * Returns early while the tab is hidden, while no address exists, or before the first load. If
     * the user was logged in and still is, it calls the page's $_getTaskInfo function to refresh
     * in place. In every other case it records the new state and fetches the address again,
     * because the aid parameter depends on the account. For example, a user who was logged out and
     * then logs in reaches the else branch and triggers getIndex.
     */
    private void reloadWeb() {
        if (mIsHidden){
            return;
        }
        if (TextUtils.isEmpty(mUrl)){
            return;
        }
        if (mCount==1){
            return;
        }
        if (mIsLogin) {
            if (mIsLogin == MVPApp.mvpApp.isLogin) {
                web.loadUrl("javascript:$_getTaskInfo()");
            } else {
                mIsLogin = MVPApp.mvpApp.isLogin;
                getIndex();
            }
        }else {
            mIsLogin = MVPApp.mvpApp.isLogin;
            getIndex();
        }
    }

    private void getIndex() {
        Map<String,Object> map=new HashMap<>();
        BaseBodyParams baseBodyParams=new BaseBodyParams();
        // In debug builds, vs is "0" and the body fields are sent in plain form. In other builds,
        // vs carries the whole body JSON encrypted and nothing else is sent.
        if (MVPApp.mvpApp.isDebug) {
            map.put("vs", "0");
            map.putAll(baseBodyParams.convert2Map());
        }else {
            map.put("vs", AESUtil.encrypt(baseBodyParams.convert2Json(), "YOUR_AES_KEY_16B"));
        }
        addSubscription(MissionServiceManager.getInstance().obtainRetrofitService(HandleService.class).getIndex("CHONGDIANJIASUQI_ZY", AESUtil.encrypt(new BaseHeaderParams().convert2Json(), "YOUR_HDR_KEY_16B"), JsonUtil.toBody(map)), new RxSubscriber<BaseResponse<MineCenterBean>>() {
            @Override
            public void onSuccess(BaseResponse<MineCenterBean> result) {
                if (result.isSuccess()){
                    mUrl = result.getResult().getPersonalScoreInfoVo().getMissionUrl();
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("?");
                    if (!TextUtils.isEmpty(MVPApp.mvpApp.accountInfo.userId)) {
                        buffer.append("aid=").append(MVPApp.mvpApp.accountInfo.userId).append("&");
                    }
                    buffer.append("appName=").append("CHONGDIANJIASUQI_ZY");
                    mUrl = mUrl.replace("{params}", buffer.toString());
                    mCount++;
                    web.loadUrl(mUrl);
                }else if (result.getErrorCode().contains("9990")){
                    RefreshAccountIdParams refreshAccountIdParams = new RefreshAccountIdParams(MVPApp.mvpApp.accountInfo.phoneNum, MVPApp.mvpApp.accountInfo.token);
                    addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).refreshAccountId(refreshAccountIdParams.convert2RequestBody()), new RxSubscriber<BaseResponse<String>>() {
                        @Override
                        public void onSuccess(BaseResponse<String> response) {
                            if (response.isSuccess()) {
                                MVPApp.mvpApp.accountInfo.setuId(response.getResult());
                                getIndex();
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

    //获取好友邀请链接
    private void getInviteCode() {
        // The invite string is fetched only once per fragment. Later calls return as soon as it is
        // set.
        if (!TextUtils.isEmpty(mInviteStr)){
            return;
        }
        Map<String,Object> map=new HashMap<>();
        if (MVPApp.mvpApp.isDebug) {
            map.put("vs", "0");
            map.putAll(new BaseBodyParams().convert2Map());
        }else {
            map.put("vs", AESUtil.encrypt(new BaseBodyParams().convert2Json(), "YOUR_AES_KEY_16B"));
        }
        addSubscription(MissionServiceManager.getInstance().obtainRetrofitService(HandleService.class).goInvite("CHONGDIANJIASUQI_ZY", AESUtil.encrypt(new BaseHeaderParams().convert2Json(), "YOUR_HDR_KEY_16B"), JsonUtil.toBody(map)), new RxSubscriber<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String>result) {
                if (result.isSuccess()){
                    mInviteStr = result.getResult();
                    // Drops any existing dialog so the next INVITE task builds one with the new
                    // string.
                    mCopyDialog = null;
                }else if (result.getErrorCode().contains("9990")){
                    RefreshAccountIdParams refreshAccountIdParams = new RefreshAccountIdParams(MVPApp.mvpApp.accountInfo.phoneNum, MVPApp.mvpApp.accountInfo.token);
                    addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).refreshAccountId(refreshAccountIdParams.convert2RequestBody()), new RxSubscriber<BaseResponse<String>>() {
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
                // Runs after every successful response and also in onError, so the loading
                // indicator is closed whatever the outcome.
                dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });
    }

    @Subscriber
    public void eventBus(String msg) {
        if(msg.equals("login_success")){
            OneKeyLoginManager.getInstance().finishAuthActivity();
            OneKeyLoginManager.getInstance().removeAllListener();
        }
        if (msg.equals("logout_success")){
            mIsLogin=false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The methods in this class are called from page scripts, not from Java code in this file.
     */
    public class JsInteration  {

        @JavascriptInterface
        public void watchVideoByAd(String name){
        }

        @JavascriptInterface
        public void closeWebView(){
            closeSelf();
        }

        @JavascriptInterface
        public void startNewActivity(String s){
            Bundle bundle=new Bundle();
            bundle.putString("title","提现中心");
            StringBuffer buffer=new StringBuffer();
            buffer.append("?");
            buffer.append("aid=").append(MVPApp.mvpApp.accountInfo.userId).append("&");
            buffer.append("appName=").append("CHONGDIANJIASUQI_ZY");
            bundle.putString("url",s.replace("{params}",buffer.toString()));
            openActivity(WebMissionActivity.class,bundle);
        }

        @JavascriptInterface
        public void newUserLogin(String content){
            // Bridge calls arrive off the main thread, so creating and showing the dialog is
            // posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (mDialog==null){
                        mDialog=new NewPersonDialog((VBBaseActivity) mContext,R.style.style_common_dialog,content);
                    }
                    mDialog.show();
                }
            });
        }

        /**
         * Lets the page report a response code. Empty codes are ignored. A code containing 9990
         * triggers an account id refresh, but the page is not reloaded afterwards. A refresh
         * answer of 9991 sends the user to login.
         */
        @JavascriptInterface
        public void h5ResCode(String resCode){
            if (TextUtils.isEmpty(resCode)){
                return;
            }
            if (resCode.contains("9990")){
                RefreshAccountIdParams refreshAccountIdParams = new RefreshAccountIdParams(MVPApp.mvpApp.accountInfo.phoneNum, MVPApp.mvpApp.accountInfo.token);
                addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).refreshAccountId(refreshAccountIdParams.convert2RequestBody()), new RxSubscriber<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        if (response.isSuccess()) {
                            MVPApp.mvpApp.accountInfo.setuId(response.getResult());
                        } else if (response.getErrorCode().contains("9991")) {
                            gotoLogin();
                            ToastUtils.showShort("登录失效，请您重新登录!");
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void acceptH5TaskParams(String json){
            MissionResultBean taskBean = JsonUtil.parse(json, MissionResultBean.class);
            SPUtils.getInstance().put("mission_type", taskBean.getJumpType());
            SPUtils.getInstance().put("mission_id", taskBean.getMissionId());
            if (taskBean.getJumpType().equals("SIGN")){//任务类型枚举
                // The sign-in task adds signFlag=YES. With userId "42", {params} becomes
                // "?aid=42&appName=CHONGDIANJIASUQI_ZY&signFlag=YES".
                String newUrl = taskBean.getJumpUrl().replace("{params}", new StringBuffer().append("?").append("aid=").append(MVPApp.mvpApp.accountInfo.userId).append("&").append("appName=").append("CHONGDIANJIASUQI_ZY").append("&").append("signFlag=").append("YES").toString());
                Bundle bundle=new Bundle();
                bundle.putString("title","签到");
                bundle.putString("url",newUrl);
                openActivity(WebMissionActivity.class,bundle);
            }else if (taskBean.getJumpType().equals("INVITE")){
                // The invite dialog must be created on the UI thread because this method runs on
                // the bridge thread.
                getActivity().runOnUiThread(() -> {
                    if (mCopyDialog==null){
                        mCopyDialog=new CopyDialog((VBBaseActivity) getActivity(),R.style.style_common_dialog,mInviteStr);
                    }
                    mCopyDialog.show();
                });
            }else if (taskBean.getJumpType().equals("GUANGSUCHONGDIAN")){
                // These jump types open nothing here. They post a MissionEvent whose number a
                // subscriber elsewhere acts on.
                EventBus.getDefault().post(new MissionEvent(0));
            }else if (taskBean.getJumpType().equals("SHOUJIJIANCE")){
                openActivity(MobileInfoActivity.class);
            }else if (taskBean.getJumpType().equals("WANGLUOZENGQIANG")){
                openActivity(NetPowerActivity.class);
            }else if (taskBean.getJumpType().equals("CEWANGLUO")){
                openActivity(NetSpeedActivity.class);
            }else if (taskBean.getJumpType().equals("YIJIANJIANGWEN")){
                openActivity(ReduceTemperatureActivity.class);
            }else if (taskBean.getJumpType().equals("DIANCHIXIUFU")){
                openActivity(BatteryActivity.class);
            }else if (taskBean.getJumpType().equals("LAJIQINGLI")){
                openActivity(CleanRubbishActivity.class);
            }else if (taskBean.getJumpType().equals("XITONGYOUHUA")){
                openActivity(SystemBetterActivity.class);
            }else if (taskBean.getJumpType().equals("DUANSHIPIN")){
                EventBus.getDefault().post(new MissionEvent(2));
            }else if (taskBean.getJumpType().equals("KANXIAOSHUO")){
                // The three reading and viewing tasks open jumpUrl exactly as received, without
                // filling in {params}.
                Bundle bundle=new Bundle();
                bundle.putString("title","读小说");
                bundle.putString("url",taskBean.getJumpUrl());
                openActivity(WebMissionActivity.class,bundle);
            }else if (taskBean.getJumpType().equals("KANZIXUN")){
                Bundle bundle=new Bundle();
                bundle.putString("title","看新闻");
                bundle.putString("url",taskBean.getJumpUrl());
                openActivity(WebMissionActivity.class,bundle);
            }else if (taskBean.getJumpType().equals("KANLINGSHENG")){
                Bundle bundle=new Bundle();
                bundle.putString("title","视频铃声");
                bundle.putString("url",taskBean.getJumpUrl());
                openActivity(WebMissionActivity.class,bundle);
            }
        }
    }
}
