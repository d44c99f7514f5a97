/*
 * Runs the app's main screen: a bottom radio group switches between a home tab and a
 * personal-center tab, both hosted in one frame by hiding and showing fragments instead of
 * replacing them. initData is the start-up path. It caches a list of installed non-system apps
 * once, may send a one-time retention report, and builds the tabs. It also checks the server for a
 * newer version, then requests permissions and pre-fetches phone info for one-key login. Account
 * data lives in the shared MVPApp.mvpApp.accountInfo, which onResume refreshes through getUserInfo
 * while logged in. EventBus subscribers react to login, notification, mission and account events,
 * and public helpers drive a cleaning progress overlay and a per-feature free-use counter.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.google.gson.Gson;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.app.utils.BitmapUtils;
import com.galvenia.charging.app.utils.PermissionUtils;
import com.galvenia.charging.app.utils.VersionUtils;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.contract.MainContract;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.SaveAppinfo;
import com.galvenia.charging.mvp.model.entity.account.UserInfoBean;
import com.galvenia.charging.mvp.model.entity.minecenter.UpdateBean;
import com.galvenia.charging.mvp.model.event.BatteryInfoEvent;
import com.galvenia.charging.mvp.model.event.GoLoginEvent;
import com.galvenia.charging.mvp.model.event.MissionEvent;
import com.galvenia.charging.mvp.model.event.RefreshAccountIdEvent;
import com.galvenia.charging.mvp.model.params.BaseHeaderParams;
import com.galvenia.charging.mvp.model.params.NoLoginParams;
import com.galvenia.charging.mvp.model.params.RefreshAccountIdParams;
import com.galvenia.charging.mvp.presenter.MainPresenter;
import com.galvenia.charging.mvp.ui.fragment.TabHomeFragment;
import com.galvenia.charging.mvp.ui.fragment.TabMineFragment;
import com.galvenia.charging.mvp.ui.view.CleaningView;
import com.galvenia.charging.mvp.ui.widget.UpdateDialog;
import com.umeng.analytics.AnalyticsConfig;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainActivity extends VBBaseActivity<MainPresenter> implements MainContract.View, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.layout_fragment)
    FrameLayout layoutFragment;//fragment的父布局
    @BindView(R.id.line_tab)
    View lineTab;
    @BindView(R.id.tab_radio_a)
    RadioButton tabRadioA;//tab首页
    @BindView(R.id.tab_radio_d)
    RadioButton tabRadioD;//tab个人中心
    @BindView(R.id.tab_group)
    RadioGroup tabGroup;//底部tab
    @BindView(R.id.red_point_a)
    TextView redPointA;
    @BindView(R.id.red_point_d)
    TextView redPointD;
    @BindView(R.id.rl_bottomview)
    RelativeLayout rlBottomview;
    @BindView(R.id.img_bottom)
    ImageView imgBottom;
    private FragmentManager mFragmentManager;
    private FragmentTransaction ft;
    /**
     * tabFragments, radioIds and FRAGMENT_TAG share one index: 0 is the home tab and 1 is the
     * personal-center tab, so all three must stay in the same order.
     */
    private Fragment[] tabFragments = new Fragment[2];
    private TextView[] redPoints = new TextView[2];
    private List<Integer> radioIds;
    private final String[] FRAGMENT_TAG = {"fragment_A", "fragment_D"};
    /**
     * Index into the three tab arrays for the fragment now shown; it is saved under "tab_position"
     * and read back when the activity is re-created.
     */
    private int currentTabPosition = 0;
    /**
     * Written only from the asynchronous refreshAccountId callback or the not-logged-in branch of
     * refreshUserId.
     */
    boolean isSuccess = false;
    private Gson gson = new Gson();
    public static final String FUNCTION_AD = "FUNCTION_AD";
    private int functionType;
    private boolean mOpenAd = true;
    /**
     * Static handle assigned to the running instance in initData.
     */
    public static MainActivity mainActivity;
    public static final String AUTO_OPEN_STR = "AUTO_OPEN_STR";

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy; the @Subscriber methods
        // receive nothing before this line.
        EventBus.getDefault().register(this);
        String save_shuju_json = SPUtils.getInstance().getString("APP_INFO_JSON");
        // The app scan runs only while "APP_INFO_JSON" is empty; the key is written when the
        // background thread in saveAppinfo finishes.
        if (TextUtils.isEmpty(save_shuju_json)) {
            saveAppinfo();
        }
        functionType = getIntent().getIntExtra(FUNCTION_AD, -1);
        String channel = AnalyticsConfig.getChannel(MainActivity.this);
        // The retention report is sent only when all of these hold: it has not been sent yet, the
        // analytics channel matches this one exact value, and "stay_time" holds the day before
        // today.
        if (!SPUtils.getInstance().getBoolean("is_submit", false)) {
            if (!TextUtils.isEmpty(channel) && TextUtils.equals("mkjrtt", channel)) {
                String today = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd"));
                String last = SPUtils.getInstance().getString("stay_time");
                if (!TextUtils.isEmpty(last)) {
                    // Both dates are parsed at midnight, so the difference is a whole number of
                    // days, for example 86,400,000 ms / 86,400,000 = 1, which sends the report,
                    // while a two-day gap gives 2 and does not.
                    if ((TimeUtils.string2Millis(today, "yyyyMMdd") - TimeUtils.string2Millis(last, "yyyyMMdd")) / (1000 * 60 * 60 * 24) == 1) {
                        sendStay();
                    }
                }
            }
        }
        mainActivity = this;
        // The notification defaults to on when "cdcztzl" has never been stored.
        if (SPUtils.getInstance().getBoolean("cdcztzl", true)) {
            openNotification();
        }
        mFragmentManager = getSupportFragmentManager();
        radioIds = new ArrayList<>();
        tabFragments[0] = new TabHomeFragment();
        tabFragments[1] = new TabMineFragment();
        radioIds.add(tabRadioA.getId());
        radioIds.add(tabRadioD.getId());
        if (!mOpenAd) {
            currentTabPosition = getIntent().getIntExtra("position", 0);
        }
        // The first tab is checked before the listener is attached, so this call does not reach
        // onCheckedChanged.
        tabGroup.check(radioIds.get(currentTabPosition));
        tabGroup.setOnCheckedChangeListener(this);
        redPoints[0] = redPointA;
        redPoints[1] = redPointD;

        ft = mFragmentManager.beginTransaction();
        // On a fresh start only the current tab's fragment is added; the other is added the first
        // time its tab is chosen.
        if (null == savedInstanceState) {
            ft.add(layoutFragment.getId(), tabFragments[currentTabPosition], FRAGMENT_TAG[currentTabPosition]);
            ft.commitAllowingStateLoss();
        } else {
            // After re-creation the FragmentManager has already restored the added fragments. The
            // tagged instances therefore replace the new ones in tabFragments, and the saved tab
            // is shown while the others are hidden.
            currentTabPosition = savedInstanceState.getInt("tab_position", 0);
            for (int i = 0; i < tabFragments.length; ++i) {
                // A tab that was never added has no tagged fragment, so it keeps its new instance
                // and is added later by onCheckedChanged.
                if (null != mFragmentManager.findFragmentByTag(FRAGMENT_TAG[i])) {
                    tabFragments[i] = mFragmentManager.findFragmentByTag(FRAGMENT_TAG[i]);
                    if (i == currentTabPosition) {
                        ft.show(tabFragments[i]);
                    } else {
                        ft.hide(tabFragments[i]);
                    }
                }
            }
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            ft.commitAllowingStateLoss();
        }
        getAppInfomations();
        // An absent "yincang" flag reads as false, so permissions are requested by default.
        if (!SPUtils.getInstance().getBoolean("yincang")) {
            requestPermissions();
        }

    }

    /**
     * app留存
     */
    private void sendStay() {
        String androidId = Settings.System.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        NoLoginParams noLoginParams = new NoLoginParams();
        noLoginParams.setAndroidId(androidId);
        // The oaid field is filled from the value stored under "UUID_STR".
        noLoginParams.setOaid("" + SPUtils.getInstance().getString("UUID_STR"));
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).sendStay(noLoginParams.convert2RequestBody()), new RxSubscriber<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> result) {
                if (result.isSuccess()) {
                    // Setting "is_submit" stops the check in initData, so the report succeeds at
                    // most once.
                    SPUtils.getInstance().put("is_submit", true);
                }
            }
        });
    }

    private void requestPermissions() {
        String[] phoneStatePermissions = {"android.permission.READ_PHONE_STATE"};
        // Both outcomes call registerShanyan, so the phone-info pre-fetch runs whether or not the
        // permissions are granted.
        PermissionUtils.applicationPermissions(this, new PermissionUtils.PermissionListener() {
            @Override
            public void onSuccess(Context context) {
                registerShanyan();
            }

            @Override
            public void onFailed(Context context) {
                registerShanyan();
            }
        }, Permission.Group.STORAGE, phoneStatePermissions);
    }

    private void registerShanyan() {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {

            @Override
            public void getPhoneInfoStatus(int code, String result) {
                Log.e("VVV","预取号： code=="+code +"   result=="+result);
                // Only the result code is kept, under "pre_code", and each pre-fetch overwrites
                // it.
                SPUtils.getInstance().put("pre_code", code);
            }
        });
    }

    /**
     * Shares plain text through the system chooser, which lists every app that handles
     * ACTION_SEND.
     */
    public void videoShare(String shareContent) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "share");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        shareIntent = Intent.createChooser(shareIntent, "share");
        startActivity(shareIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User info is fetched again on every resume while logged in, so profile and VIP changes
        // made elsewhere show up on return.
        if (MVPApp.mvpApp.isLogin) {
            getUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // checkId is one of the two ids in radioIds, so indexOf maps it to 0 or 1.
        int postion = radioIds.indexOf(checkId);
        if (currentTabPosition != postion) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // A fragment added before is shown again with its state kept; otherwise it is added
            // with its tag, so a later re-creation can find it by FRAGMENT_TAG.
            if (tabFragments[postion].isAdded()) {
                transaction.hide(tabFragments[currentTabPosition]).show(tabFragments[postion]).commitAllowingStateLoss();
            } else {
                transaction.hide(tabFragments[currentTabPosition]).add(layoutFragment.getId(), tabFragments[postion], FRAGMENT_TAG[postion]).commitAllowingStateLoss();
            }
            currentTabPosition = postion;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initData when the activity is re-created.
        outState.putInt("tab_position", currentTabPosition);
    }

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen instead of finishing this activity, so the main screen stays
        // in the task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * activity返回参数
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible tab's fragment gets the result; a hidden tab does not.
        tabFragments[currentTabPosition].onActivityResult(requestCode, resultCode, data);
    }

    public void batteryInfoChanged(int currentBattery, int voltage, int temperature) {
        BatteryInfoEvent infoEvent = new BatteryInfoEvent();
        infoEvent.setCurrentBattery(currentBattery);
        infoEvent.setVoltage(voltage);
        infoEvent.setTemperature(temperature);
        // Posted sticky so a subscriber that registers later still gets the latest battery
        // reading.
        EventBus.getDefault().postSticky(infoEvent);
    }

    @Subscriber
    public void regreshAccountId(RefreshAccountIdEvent event) {

    }

    /**
     * 刷新uid
     */
    @Subscriber
    public boolean refreshUserId() {
        if (MVPApp.mvpApp.isLogin) {
            addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).refreshAccountId(new RefreshAccountIdParams(MVPApp.mvpApp.accountInfo.phoneNum, MVPApp.mvpApp.accountInfo.token).convert2RequestBody()), new RxSubscriber<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> result) {
                    if (result.isSuccess()) {
                        MVPApp.mvpApp.accountInfo.setuId(result.getResult());
                        isSuccess = true;
                    }
                }
            });
        } else {
            isSuccess = false;
            gotoLogin();
        }
        return isSuccess;
    }

    @Subscriber
    public void goLoginPage(GoLoginEvent event) {
        gotoLogin();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).getUserInfo(new BaseHeaderParams().convert2RequestBody()), new RxSubscriber<BaseResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfoBean> result) {
                if (result.isSuccess()) {
                    UserInfoBean userInfoBean = result.getResult();
                    addDataId(userInfoBean.getDataId());
                    // Only the type "NORMAL" counts as non-VIP; any other value, null included, is
                    // treated as VIP, and only then is vipTime updated.
                    if (TextUtils.equals("NORMAL", userInfoBean.getType())) {
                        SPUtils.getInstance().put("is_vip", false);
                        MVPApp.mvpApp.accountInfo.isVip = false;
                    } else {
                        SPUtils.getInstance().put("is_vip", true);
                        MVPApp.mvpApp.accountInfo.isVip = true;
                        MVPApp.mvpApp.accountInfo.vipTime = userInfoBean.getVipExpireTime();
                    }
                    MVPApp.mvpApp.accountInfo.nickName = userInfoBean.getNickname();
                    MVPApp.mvpApp.accountInfo.avatar = userInfoBean.getHeadImg();
                    MVPApp.mvpApp.accountInfo.mobile = userInfoBean.getMobile();
                } else if (result.getErrorCode().contains("9990")) {
                    addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).refreshAccountId(new RefreshAccountIdParams(MVPApp.mvpApp.accountInfo.phoneNum, MVPApp.mvpApp.accountInfo.token).convert2RequestBody()), new RxSubscriber<BaseResponse<String>>() {
                        @Override
                        public void onSuccess(BaseResponse<String> result) {
                            if (result.isSuccess()) {
                                MVPApp.mvpApp.accountInfo.setuId(result.getResult());
                                getUserInfo();
                            } else if (result.getErrorCode().contains("9991")) {
                                gotoLogin();
                                ToastUtils.showShort("登录失效，请您重新登录!");
                            }
                        }
                    });
                }
            }
        });
    }

    private void getAppInfomations() {
        NoLoginParams params = new NoLoginParams();
        String channel = AnalyticsConfig.getChannel(this);
        params.setChannel(channel);
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).getAppInfomations(params.convert2RequestBody()), new RxSubscriber<BaseResponse<UpdateBean>>() {
            @Override
            public void onSuccess(BaseResponse<UpdateBean> result) {
                if (result.isSuccess()) {
                    UpdateBean updateBean = result.getResult();
                    // A response with no version stops here, so serviceVersion keeps its previous
                    // value.
                    if (updateBean.getVersionInfoVo().getVersion() == null) {
                        return;
                    }
                    MVPApp.mvpApp.serviceVersion = updateBean.getVersionInfoVo().getVersion();
                    //检测更新
                    // Versions are compared part by part as numbers, for example "1.10.0" is newer
                    // than "1.9.3"; a missing part counts as 0.
                    if (VersionUtils.compare(updateBean.getVersionInfoVo().getVersion(), AppUtils.getAppVersionName()) > 0) {
                        // The dialog is skipped when the server version equals the version stored
                        // under this key, so a later, newer version still shows it.
                        if (!updateBean.getVersionInfoVo().getVersion().equals(SPUtils.getInstance().getString("close_update_and_fuck_you"))) {
                            UpdateDialog updateDialog = new UpdateDialog(MainActivity.this, R.style.style_dialog_no_frame);
                            updateDialog.setLink(updateBean.getVersionInfoVo().getLinkUrl());
                            updateDialog.setVersion(updateBean.getVersionInfoVo().getVersion());
                            // The force flag is passed to the dialog as the server sent it.
                            updateDialog.isForce(updateBean.getVersionInfoVo().isForceUp());
                            updateDialog.setContent(updateBean.getVersionInfoVo().getContent());
                            updateDialog.show();
                        }
                    }
                }
            }
        });
    }


    @Subscriber
    public void eventBus(String event) {
        // Both checks run. "login_success" closes the one-key auth page and then, since it is not
        // "opencztzl", also reaches the else branch. That means any string other than "opencztzl"
        // cancels notification 3.
        if (event.equals("login_success")) {
            OneKeyLoginManager.getInstance().finishAuthActivity();
            OneKeyLoginManager.getInstance().removeAllListener();
        }
        if (event.equals("opencztzl")) {
            openNotification();
        } else {
            cancelNotification(3);
        }
    }

    @Subscriber
    public void eventBus(MissionEvent event) {
        // Checking the home radio button goes through onCheckedChanged, which switches to tab 0.
        tabRadioA.setChecked(true);
    }

    private void saveAppinfo() {
        // The scan loads a label and an icon for each package and writes files, so it runs on its
        // own thread, and the result reaches SP only when the whole loop finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
                List<SaveAppinfo> list = new ArrayList<>();
                for (int i = 0; i < packageInfos.size(); i++) {
                    PackageInfo packageInfo = packageInfos.get(i);
                    //过滤系统应用
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        SaveAppinfo saveAppinfo = new SaveAppinfo();
                        saveAppinfo.setName(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
                        saveAppinfo.setPackagename(packageInfo.packageName);
                        // The icon file is named after the package, which is unique and holds no
                        // path separators.
                        File saveIconFile = new File(getFilesDir(), packageInfo.packageName + ".png");
                        BitmapUtils.saveDrawable(packageInfo.applicationInfo.loadIcon(getPackageManager()), saveIconFile, Bitmap.CompressFormat.PNG);
                        saveAppinfo.setFilepath(saveIconFile.getPath());
                        list.add(saveAppinfo);
                        Log.e(TAG, "run: " + saveAppinfo.getName() + ":" + saveIconFile.getPath());
                    }
                }
                // Each entry is stored as JSON with its name, package name and icon file path.
                String save_json = gson.toJson(list);
                SPUtils.getInstance().put("APP_INFO_JSON", save_json);
            }
        }).start();
    }

    public void gotoSettingPage() {
        openActivity(SettingActivity.class);
    }

    public void gotoBatteryModePage() {
        openActivity(BatteryModeActivity.class);
    }

    /**
     * 未开通 VIP 时每项功能可免费使用的次数
     */
    private static final int FREE_TIMES = 3;

    /**
     * 免费次数：0 极速充电，1 电池修复，2 垃圾清理。VIP 不限次数；
     * 其他用户每项各有 FREE_TIMES 次，记在 SP "free_times_"+type，返回 true 即用掉一次
     */
    public static boolean getTimesCache(int type) {
        // VIP lifts the limit only while logged in. Otherwise a counter per type is used: calls 1
        // to 3 return true and store 1, 2 and 3; the fourth call reads 3 and returns false, and
        // the count stays at 3.
        if (MVPApp.mvpApp.isLogin && MVPApp.mvpApp.accountInfo.isVip) {
            return true;
        }
        String key = "free_times_" + type;
        int times = SPUtils.getInstance().getInt(key, 0);
        if (times >= FREE_TIMES) {
            return false;
        }
        SPUtils.getInstance().put(key, times + 1);
        return true;
    }

    private CleaningView getCleaningView() {
        // Looked up on each call rather than bound as a field.
        return findViewById(R.id.cleaningView);
    }

    /**
     * 清理进度遮罩，步骤同 CleanRubbishActivity 的 startCleanMain/cleaningMain/cleanMainOver/cleanMainFinish
     */
    public void startClean(String sizeStr) {
        CleaningView cleaningView = getCleaningView();
        cleaningView.cleanStart();
        cleaningView.setVisibility(View.VISIBLE);
        cleaningView.setSizeValue(sizeStr);
        // The size and the end value both start from the same text; cleaning later updates only
        // the size.
        cleaningView.setOverValue(sizeStr);
        // When the overlay reports that it is closing, cleanFinish hides it, whatever value it
        // passes.
        cleaningView.setCloseNotify(integer -> cleanFinish());
    }

    public void cleaning(String sizeStr) {
        getCleaningView().setSizeValue(sizeStr);
    }

    public void cleanOver() {
        getCleaningView().cleanOver();
    }

    public void cleanFinish() {
        getCleaningView().setVisibility(View.GONE);
    }
}
