/*
 * Shows the account tab: a header that switches between logged-in and logged-out views, a fixed
 * grid of common functions, and server-driven activity and more-services sections. initData wires
 * the avatar popup, the fixed grid and the login link. onResume fills the header from the shared
 * MVPApp account state and then calls getIndex, as does onHiddenChanged. getIndex posts the
 * request parameters, rebuilds both server-driven lists from the reply, and when the error code
 * contains 9990 refreshes the account id and calls itself again. Logout calls the server, then
 * clears stored credentials and the shared account state and switches the header to logged-out; an
 * EventBus subscription, registered in initData and released in onDestroy, closes the one-key
 * login screen after a login_success event.
 */
package com.galvenia.charging.mvp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.DataServer;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.app.callback.NotifyT;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.app.utils.AESUtil;
import com.galvenia.charging.app.utils.JsonUtil;
import com.galvenia.charging.app.utils.VersionUtils;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.base.VBBaseFragment;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.api.service.HandleService;
import com.galvenia.charging.mvp.model.api.service.MissionServiceManager;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.minecenter.ActiveQuickMultipleEntity;
import com.galvenia.charging.mvp.model.entity.minecenter.MineCenterBean;
import com.galvenia.charging.mvp.model.params.BaseBodyParams;
import com.galvenia.charging.mvp.model.params.BaseHeaderParams;
import com.galvenia.charging.mvp.model.params.RefreshAccountIdParams;
import com.galvenia.charging.mvp.ui.activity.WebMissionActivity;
import com.galvenia.charging.mvp.ui.adapter.MineActiveAdapter;
import com.galvenia.charging.mvp.ui.adapter.MineMenuAdapter;
import com.galvenia.charging.mvp.ui.adapter.MineSettingAdapter;
import com.galvenia.charging.mvp.ui.widget.LogoutPopwindow;
import com.galvenia.charging.mvp.ui.widget.WechatQQCallDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Has no presenter: network calls go through addSubscription with RxSubscriber callbacks, and
 * login state is read from MVPApp.mvpApp rather than kept in this class.
 */
public class TabMineFragment extends VBBaseFragment {
    /**
     * The bound view fields are filled by TabMineFragment_ViewBinding; they are null before
     * binding and after unbind.
     */
    @BindView(R.id.imgUser)
    CircleImageView mImgUser;
    @BindView(R.id.tvUserName)
    TextView mTvUserName;
    @BindView(R.id.tvUserId)
    TextView mTvUserId;
    @BindView(R.id.llMore)
    LinearLayout mLlMore;
    @BindView(R.id.rvChangyonggongneng)
    RecyclerView mRvChangyonggongneng;
    @BindView(R.id.llUnLogined)
    LinearLayout llUnLogined;
    @BindView(R.id.llLogined)
    RelativeLayout llLogined;
    @BindView(R.id.tvToLogin)
    TextView tvToLogin;
    @BindView(R.id.rvGengduofuwu)
    RecyclerView mRvGengduofuwu;
    @BindView(R.id.rvActive)
    RecyclerView mRvActive;


    private pageChange pageChange;
    /**
     * Created on the first avatar tap while logged in and reused afterwards; its callback runs
     * logout.
     */
    private LogoutPopwindow mLogoutPopwindow;
    /**
     * Holds the last value passed to onHiddenChanged; while it is true, getIndex returns without
     * sending a request.
     */
    private boolean mIsHidden = false;
    /**
     * Created on the first tap of grid position 1 and reused for later taps.
     */
    private WechatQQCallDialog mCallDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    /**
     * Registers this fragment with EventBus, paired with the unregister in onDestroy, and attaches
     * the click listeners for the avatar, the fixed grid and the login link.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //初始化 Eventbus
        EventBus.getDefault().register(this);
        mImgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while logged out, so a guest never builds or sees the logout
                // popup.
                if (!MVPApp.mvpApp.isLogin) {
                    return;
                }
                if (mLogoutPopwindow == null) {
                    mLogoutPopwindow = new LogoutPopwindow(mContext);
                    mLogoutPopwindow.setNotifyT(new NotifyT<Integer>() {
                        @Override
                        public void notify(Integer data) {
                            logout();
                        }
                    });
                }
                if (MVPApp.mvpApp.isLogin) {
                    mLogoutPopwindow.showPop(view);
                }
            }
        });
        //常用功能设置
        MineSettingAdapter adapter = new MineSettingAdapter(R.layout.listitem_mine_menu, DataServer.getChangyonggongneng());
        // A fixed four-column grid whose items come from DataServer; the click handler below maps
        // positions to actions, so reordering that list changes what each tap does.
        mRvChangyonggongneng.setAdapter(adapter);
        mRvChangyonggongneng.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Positions 1, 3 and 4 have built-in actions. Every other position opens the class
                // at the same index in DataServer.getChangyonggongnengClazz(), so that list must
                // line up with the item list.
                if (i == 1) {

                    if (mCallDialog == null) {
                        // The cast requires the hosting activity to be a VBBaseActivity.
                        mCallDialog = new WechatQQCallDialog((VBBaseActivity) getContext());
                    }
                    mCallDialog.show();
                } else if (i == 3) {
                    try {
                        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(mContext, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else if (i == 4) {
                    // Opens the system app-details screen. The package name here is a literal
                    // rather than getPackageName(), so it has to match the installed package.
                    Uri uri = Uri.parse("package:" + "com.galvenia.charging");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    startActivity(intent);
                } else {
                    openActivity(DataServer.getChangyonggongnengClazz().get(i));
                }
            }
        });
        tvToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoLogin();
            }
        });
    }

    /**
     * The new state is stored before getIndex runs, and getIndex returns early when hidden, so
     * only becoming visible triggers a reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        getIndex();
    }

    /**
     * Hold the two section entries built when the server returns exactly two activity groups; each
     * such reply replaces them.
     */
    private ActiveQuickMultipleEntity entity1;
    private ActiveQuickMultipleEntity entity2;

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies AutoSize density with a 360-wide design baseline on every resume.
        AutoSize.autoConvertDensity(mContext, 360, true);
        // The header is filled from three sources in order: the in-memory mobile number, then the
        // login_phone value stored in SPUtils when logged in, and otherwise the logged-out view.
        String phoneNum = MVPApp.mvpApp.accountInfo.mobile;
        String defaultImgUrl = MVPApp.mvpApp.accountInfo.avatar;
        String phone;
        if (!TextUtils.isEmpty(phoneNum)) {
            // Keeps the first three and last four characters, for example 12345678901 becomes
            // 123****8901.
            phone = phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
            mTvUserId.setText(phone);
            llLogined.setVisibility(View.VISIBLE);
            llUnLogined.setVisibility(View.GONE);
            mTvUserName.setText(MVPApp.mvpApp.accountInfo.nickName);
            Glide.with(mContext).load(defaultImgUrl).into(mImgUser);
        } else {
            // There is no in-memory mobile number but the user is logged in. The header falls back
            // to the stored phone, while the name and avatar still come from accountInfo, with
            // ic_default as the error image.
            if (MVPApp.mvpApp.isLogin) {
                String mobile = SPUtils.getInstance().getString("login_phone", "");
                if (!TextUtils.isEmpty(mobile)) {
                    phone = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length());
                    mTvUserId.setText(phone);
                    llLogined.setVisibility(View.VISIBLE);
                    llUnLogined.setVisibility(View.GONE);
                } else {
                    setNoLoginData();
                }
                mTvUserName.setText(MVPApp.mvpApp.accountInfo.nickName);
                Glide.with(mContext).load(defaultImgUrl).error(R.mipmap.ic_default).into(mImgUser);
            } else {
                setNoLoginData();
            }
        }

        // Runs after the header is filled, so the server sections refresh on every resume;
        // getIndex itself skips the call while hidden.
        getIndex();

    }


    /**
     * Posts the index request for this app name. A successful reply rebuilds the more-services
     * grid and the activity list; a failed reply is acted on only when its error code contains
     * 9990.
     */
    private void getIndex() {
        if (mIsHidden) {
            return;
        }
        //Params
        Map<String, Object> map = new HashMap<>();
        BaseBodyParams params = new BaseBodyParams();
        // Debug builds send vs as "0" plus the body fields as plain map entries; other builds send
        // only vs, which holds the body JSON encrypted by AESUtil.
        if (MVPApp.mvpApp.isDebug) {
            map.put("vs", "0");
            map.putAll(params.convert2Map());
        } else {
            map.put("vs", AESUtil.encrypt(params.convert2Json(), "YOUR_AES_KEY_16B"));
        }

        // The header JSON is encrypted with a separate key from the body and sent next to the app
        // name. The call is registered through addSubscription.
        addSubscription(MissionServiceManager.getInstance().obtainRetrofitService(HandleService.class).getIndex("CHONGDIANJIASUQI_ZY", AESUtil.encrypt(new BaseHeaderParams().convert2Json(), "YOUR_HDR_KEY_16B"), JsonUtil.toBody(map)), new RxSubscriber<BaseResponse<MineCenterBean>>() {
            @Override
            public void onSuccess(BaseResponse<MineCenterBean> response) {
                if (response.isSuccess()) {
                    // The versions are compared part by part as numbers. When the server version
                    // is at or above the app version, the more-services and activity sections are
                    // shown.
                    if (VersionUtils.compare(MVPApp.mvpApp.serviceVersion, AppUtils.getAppVersionName()) >= 0) {
                        controlView(true);
                    } else {
                        controlView(false);
                    }
                    // This runs after controlView, so an empty or missing service list, or the
                    // yincang flag, hides mLlMore even when the version check showed it.
                    if (response.getResult().getPersonalServiceVos() == null || response.getResult().getPersonalServiceVos().size() == 0) {
                        mLlMore.setVisibility(View.GONE);
                    } else {
                        if (SPUtils.getInstance().getBoolean("yincang")) {
                            mLlMore.setVisibility(View.GONE);

                        } else {
                            mLlMore.setVisibility(View.VISIBLE);
                        }
                    }
                    MineCenterBean data = response.getResult();
                    List<MineCenterBean.PersonalFreeVosBean> personalFreeVos = data.getPersonalFreeVos();
                    List<ActiveQuickMultipleEntity> huoDongListData = new ArrayList<>();
                    // Only one or two groups are handled; any other count leaves huoDongListData
                    // empty. Items are kept only when their jump type is in DataServer.getTypes().
                    if (personalFreeVos.size() == 1) {
                        ActiveQuickMultipleEntity entity = new ActiveQuickMultipleEntity();
                        List<MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean> actives = new ArrayList<>();
                        for (int j = 0; j < personalFreeVos.get(0).getPersonalAreaVos().size(); j++) {
                            if (DataServer.getTypes().contains(personalFreeVos.get(0).getPersonalAreaVos().get(j).getJumpType())) {
                                actives.add(personalFreeVos.get(0).getPersonalAreaVos().get(j));
                            }
                        }

                        // The group's layoutType decides between a banner entry and an active
                        // entry; both receive the same filtered items.
                        if (personalFreeVos.get(0).getLayoutType().equals("BANNER")) {
                            entity.setItemType(ActiveQuickMultipleEntity.BANNER);
                            entity.setBannerData(actives);
                        } else {
                            entity.setItemType(ActiveQuickMultipleEntity.ACTIVE);
                            entity.setActivesData(actives);
                        }
                        huoDongListData.add(entity);
                    }
                    // With two groups, group 0's layoutType sets the order. If it is BANNER, group
                    // 0 becomes the banner and group 1 the active entry; otherwise it is the
                    // reverse, and group 1's own layoutType is never read. Banner data is passed
                    // unfiltered, while active data is filtered by DataServer.getTypes().
                    if (personalFreeVos.size() == 2) {
                        entity1 = new ActiveQuickMultipleEntity();
                        entity2 = new ActiveQuickMultipleEntity();
                        if (personalFreeVos.get(0).getLayoutType().equals("BANNER")) {
                            entity1.setItemType(ActiveQuickMultipleEntity.BANNER);
                            entity2.setItemType(ActiveQuickMultipleEntity.ACTIVE);
                            List<MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean> actives = new ArrayList<>();
                            for (int j = 0; j < personalFreeVos.get(1).getPersonalAreaVos().size(); j++) {
                                if (DataServer.getTypes().contains(personalFreeVos.get(1).getPersonalAreaVos().get(j).getJumpType())) {
                                    actives.add(personalFreeVos.get(1).getPersonalAreaVos().get(j));
                                }
                            }
                            entity1.setBannerData(personalFreeVos.get(0).getPersonalAreaVos());
                            entity2.setActivesData(actives);

                        } else {
                            entity1.setItemType(ActiveQuickMultipleEntity.ACTIVE);
                            entity2.setItemType(ActiveQuickMultipleEntity.BANNER);
                            List<MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean> actives = new ArrayList<>();
                            for (int j = 0; j < personalFreeVos.get(0).getPersonalAreaVos().size(); j++) {
                                if (DataServer.getTypes().contains(personalFreeVos.get(0).getPersonalAreaVos().get(j).getJumpType())) {
                                    actives.add(personalFreeVos.get(0).getPersonalAreaVos().get(j));
                                }
                            }
                            entity1.setActivesData(actives);
                            entity2.setBannerData(personalFreeVos.get(1).getPersonalAreaVos());
                        }
                        huoDongListData.add(entity1);
                        huoDongListData.add(entity2);
                    }


                    // walk backwards so removing an entry does not skip the next one
                    for (int k = huoDongListData.size() - 1; k >= 0; k--) {
                        // Entry k is dropped when server group k had no items. The check uses the
                        // unfiltered size, so a group whose items were all filtered out is kept.
                        if (personalFreeVos.get(k).getPersonalAreaVos().size() == 0) {
                            huoDongListData.remove(k);
                        }
                    }

                    // When yincang is set, no new adapter is attached, and the list keeps whatever
                    // adapter it already had.
                    if (!SPUtils.getInstance().getBoolean("yincang")) {
                        MineActiveAdapter adapter = new MineActiveAdapter(huoDongListData);
                        mRvActive.setAdapter(adapter);
                        mRvActive.setLayoutManager(new LinearLayoutManager(mContext));
                    }


                    //更多服务设置
                    List<MineCenterBean.PersonalServiceVosBean> gengduofuwuList = new ArrayList<>();
                    // The null check sits in the loop condition, so a missing service list gives
                    // an empty grid instead of an exception.
                    for (int j = 0; response.getResult().getPersonalServiceVos() != null && j < response.getResult().getPersonalServiceVos().size(); j++) {
                        if (DataServer.getTypes().contains(response.getResult().getPersonalServiceVos().get(j).getJumpType())) {
                            gengduofuwuList.add(response.getResult().getPersonalServiceVos().get(j));
                        }
                    }
                    MineMenuAdapter adapter = new MineMenuAdapter(R.layout.listitem_mine_menu, gengduofuwuList);
                    mRvGengduofuwu.setAdapter(adapter);
                    mRvGengduofuwu.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    // The listener captures gengduofuwuList from this reply, so tap positions
                    // index the filtered list, not the raw server list.
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                            MineCenterBean.PersonalServiceVosBean item = gengduofuwuList.get(i);
                            // Taps on YILAN items and on two fixed titles do nothing.
                            if (item.getJumpType().equals("YILAN") || item.getTitle().equals("金币明细") || item.getTitle().equals("任务中心")) {
                                return;
                            }
                            // WEB_OUTSITE items open jumpUrl in an external app through a VIEW
                            // intent. All other items go to WebMissionActivity and need login only
                            // when loginFlag is YES.
                            if (item.getJumpType().equals("WEB_OUTSITE")) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(item.getJumpUrl());
                                intent.setData(content_url);
                                startActivity(intent);
                            } else {
                                openActivity(item.getTitle(), item.getJumpUrl(), item.getLoginFlag().equals("YES"), true);
                            }

                        }
                    });
                } else {
                    // A 9990 code triggers an account-id refresh using the stored phone and token.
                    // On success the new id is saved as uId and getIndex runs again; a refresh
                    // error containing 9991 sends the user to login with a short toast. Any other
                    // code is ignored.
                    if (response.getErrorCode().contains("9990")) {
                        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).refreshAccountId(new RefreshAccountIdParams(MVPApp.mvpApp.accountInfo.phoneNum, MVPApp.mvpApp.accountInfo.token).convert2RequestBody()), new RxSubscriber<BaseResponse<String>>() {
                            @Override
                            public void onSuccess(BaseResponse<String> response) {
                                if (response.isSuccess()) {
                                    MVPApp.mvpApp.accountInfo.setuId(response.getResult());
                                    getIndex();
                                } else {
                                    //登录失效  重新登录
                                    if (response.getErrorCode().contains("9991")) {
                                        gotoLogin();
                                        ToastUtils.showShort("登录失效，请您重新登录!");
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Builds a query string that starts with ?appName=CHONGDIANJIASUQI_ZY and adds &aid=<userId>
     * only when userId is non-empty; for example, userId 42 gives
     * ?appName=CHONGDIANJIASUQI_ZY&aid=42.
     */
    private StringBuffer spliteStr() {
        StringBuffer sn = new StringBuffer();
        sn.append("?");
        sn.append("appName=");
        sn.append("CHONGDIANJIASUQI_ZY");
        if (!TextUtils.isEmpty(MVPApp.mvpApp.accountInfo.userId)) {
            sn.append("&");
            sn.append("aid=");
            sn.append(MVPApp.mvpApp.accountInfo.userId);
        }
        return sn;
    }

    /**
     * Shows or hides the more-services block and the activity list together; the caller in
     * getIndex may change mLlMore again afterwards.
     */
    private void controlView(boolean isShow) {
        if (isShow) {
            mLlMore.setVisibility(View.VISIBLE);
            mRvActive.setVisibility(View.VISIBLE);
        } else {
            mLlMore.setVisibility(View.GONE);
            mRvActive.setVisibility(View.GONE);
        }
    }

    /**
     * Packs title, url and needGotoWeb into a Bundle for WebMissionActivity. When login is
     * required and the user is logged out, the same Bundle is handed to gotoLogin instead.
     */
    private void openActivity(String title, String jumpUrl, boolean needCheckLogin, boolean needGoToWeb) {
        Bundle bd = new Bundle();
        bd.putString("title", title);
        bd.putString("url", jumpUrl);
        bd.putBoolean("needGotoWeb", needGoToWeb);
        if (needCheckLogin) {
            if (MVPApp.mvpApp.isLogin) {
                openActivity(WebMissionActivity.class, bd);
            } else {
                gotoLogin(bd);
            }
        } else {
            openActivity(WebMissionActivity.class, bd);
        }

    }

    /**
     * A callback type with a single position argument, stored through setPageChange.
     */
    public interface pageChange {
        void change(int pos);
    }

    /**
     * Calls the server logout. The local sign-out runs in onComplete, not onSuccess: it clears
     * stored user_id, token, phone_num and is_vip plus the shared login flag and account info,
     * then posts logout_success and shows the logged-out header.
     */
    private void logout() {
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).logout(new BaseHeaderParams().convert2RequestBody()), new RxSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

            }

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

                setNoLoginData();
                // After clearing, pre-fetches phone info through the one-key login SDK and stores
                // the returned code under pre_code.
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
     * Shows the logged-out block and resets the avatar to ic_default; the name and id text keep
     * their previous values.
     */
    private void setNoLoginData() {
        llLogined.setVisibility(View.GONE);
        llUnLogined.setVisibility(View.VISIBLE);
        mImgUser.setImageResource(R.mipmap.ic_default);
    }

    public void setPageChange(TabMineFragment.pageChange pageChange) {
        this.pageChange = pageChange;
    }

    //Eventbus通知信息接收者
    @Subscriber
    public void eventBus(String source) {
        // Only login_success is handled: it closes the one-key login screen and removes its
        // listeners. Any other string is ignored.
        if (source.equals("login_success")) {
            OneKeyLoginManager.getInstance().finishAuthActivity();
            OneKeyLoginManager.getInstance().removeAllListener();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the EventBus subscription made in initData, so the bus stops delivering
        // events to this fragment after it is destroyed.
        super.onDestroy();
        //解绑Eventbus
        EventBus.getDefault().unregister(this);
    }
}
