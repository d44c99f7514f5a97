/*
 * Base activity for the app's MVP screens: onCreate asks the subclass for a layout (initView),
 * binds ButterKnife, builds the loading dialog, then calls initPresenter and initData in that
 * order, and onDestroy tears the same pieces down. Rx work goes through addSubscription, which
 * binds each stream to this activity's lifecycle subject and collects it in a lazily created
 * CompositeDisposable. It also supplies slide-animated navigation helpers, notification-listener
 * checks, an ongoing notification with five shortcut entries, and a one-key login chain
 * (gotoLogin, openLoginActivity, startResultActivity, phoneNumberLogin, getUserInfo) that writes
 * account state into MVPApp.mvpApp.accountInfo and SPUtils.
 */
package com.galvenia.charging.mvp.base;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ThirdViewUtil;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.app.rx.FlowableSwitchSchedulers;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.app.rx.SwitchSchedulers;
import com.galvenia.charging.app.utils.ConfigUtils;
import com.galvenia.charging.app.utils.JsonUtil;
import com.galvenia.charging.app.utils.NotificationUtils;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.OneClickLoginResult;
import com.galvenia.charging.mvp.model.entity.account.LoginResultBean;
import com.galvenia.charging.mvp.model.entity.account.UserInfoBean;
import com.galvenia.charging.mvp.model.event.MissionOverEvent;
import com.galvenia.charging.mvp.model.params.BaseHeaderParams;
import com.galvenia.charging.mvp.model.params.IBaseParams;
import com.galvenia.charging.mvp.model.params.OneClickInviteLoginParams;
import com.galvenia.charging.mvp.model.params.OneClickLoginParams;
import com.galvenia.charging.mvp.ui.activity.BatteryModeActivity;
import com.galvenia.charging.mvp.ui.activity.CleanRubbishActivity;
import com.galvenia.charging.mvp.ui.activity.LoginActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.ReduceTemperatureActivity;
import com.galvenia.charging.mvp.ui.activity.SettingActivity;
import com.galvenia.charging.mvp.ui.activity.SplashActivity;
import com.galvenia.charging.mvp.ui.activity.SystemBetterActivity;
import com.galvenia.charging.mvp.ui.service.NLService;
import com.galvenia.charging.mvp.ui.widget.CustomerDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.weidai.lib.tracker.Tracker;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

public abstract class VBBaseActivity<P extends IPresenter> extends AppCompatActivity implements ActivityLifecycleable {
    /**
     * getClass() is virtual, so this is the simple name of the concrete subclass, not of
     * VBBaseActivity.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * BehaviorSubject keeps the latest ActivityEvent and replays it to each new subscriber;
     * provideLifecycleSubject exposes it as the lifecycle source that
     * RxLifecycleUtils.bindToLifecycle uses in addSubscription.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();
    public static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    public static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    /**
     * Comes from initPresenter in onCreate and may be null; onDestroy calls its onDestroy and then
     * nulls the field.
     */
    protected P mPresenter;
    protected Activity mContext;
    private Unbinder mUnbinder;
    /**
     * Built once in onCreate, after initView; showLoading and dismissLoading dereference it
     * without a check, so they need onCreate to have reached that point.
     */
    private CustomerDialog loadding;
    /**
     * Null until the first addDispose creates it; unDispose clears it and onDestroy nulls it.
     */
    protected CompositeDisposable mCompositeDisposable;


    @Override
    public Subject<ActivityEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // ThirdViewUtil gets the first chance to build the view for this tag name; a null result
        // falls back to the platform's normal creation.
        View view = ThirdViewUtil.convertAutoView(name, context, attrs);
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so initView, initPresenter and initData can already use mContext.
        mContext = this;
        try {
            int layoutId = initView(savedInstanceState);
            //如果initView返回0,框架则不会调用setContentView(),当然也不会 Bind ButterKnife
            if (layoutId != 0) {
                setContentView(layoutId);
                mUnbinder = ButterKnife.bind(this); //绑定到Butterknife
            }
        } catch (Exception e) {
            // Inflation errors are rethrown; any other exception from initView, setContentView or
            // binding is only printed, and onCreate still goes on to build the dialog and
            // presenter.
            if (e instanceof InflateException) throw e;
            e.printStackTrace();
        }
        // The dialog and then the presenter exist before initData runs, so initData may call
        // showLoading and use mPresenter.
        loadding  = new CustomerDialog.Builder().buildLoading(mContext);
        mPresenter = initPresenter(); //初始化presenter
        initData(savedInstanceState);
    }

    /**
     * 生成随机数
     *
     * @param min
     * @param max
     * @return
     */
    public int getRandom(int min, int max) {
        Random random = new Random();
        // nextInt(max) needs max greater than 0; e.g. min 5, max 20: nextInt gives 0 to 19, % 16
        // gives 0 to 15, + 5 gives 5 to 20 inclusive.
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * 生成随机数 如min=5，max=20，则是从5.00-19.99之间产生随机数
     *
     * @param min
     * @param max
     * @return
     */
    public float getFloatRandom(float min, float max) {
        float ret = min + new Random().nextFloat() * (max - min);
        return ret;
    }

    /**
     * Sends one tracker event named user.dataid with the ID under the dataid key; getUserInfo
     * calls it with the server's data ID.
     */
    public void addDataId(String dataId) {
        Map<String, String> customMap = new HashMap<String, String>();
        customMap.put("dataid", dataId);
        Tracker.INSTANCE.trackEvent("user.dataid", customMap);
    }

    /**
     * @param startDate
     * @param endDate
     * @return counts
     */
    public int getGapCount(Date startDate, Date endDate) {
        // Both dates are cut to local midnight, so only calendar days count: 23:00 one day to
        // 01:00 the next gives 1, and an end before the start gives a negative count.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        // Rounded, so a 23- or 25-hour day across a daylight-saving change still counts as one.
        return (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000.0 * 60 * 60 * 24));
    }


    /**
     * Local time as 14 digits in yyyyMMddHHmmss, the same pattern isLastTimeBiggerThan10 parses,
     * so a stored getTime() value can be compared later; 14:05:09 ends in 140509.
     */
    public String getTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        return sdf.format(date);
    }

    /**
     * 判断距上次记录的时间是否已超过10分钟
     *
     * @param time
     * @return
     */
    public boolean isLastTimeBiggerThan10(String time) {
        Date currentTime = new Date(System.currentTimeMillis());
        // A null or empty stamp counts as more than ten minutes ago, so a check with nothing
        // stored yet passes.
        if (TextUtils.isEmpty(time)) {
            return true;
        } else {
            Date date = TimeUtils.string2Date(time, "yyyyMMddHHmmss");
            // Strictly greater than 600,000 ms: a gap of exactly ten minutes returns false.
            if (currentTime.getTime() - date.getTime() > 10 * 60 * 1000) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Nothing here assigns it, and createAnimator only returns an animator; whatever is stored
     * here is paused in onPause, resumed in onResume and cancelled in onDestroy.
     */
    public ObjectAnimator mRotation;

    /**
     * Builds, without starting, an endlessly repeating linear turn of the view from 0 to 359
     * degrees; duration is the milliseconds for one turn.
     */
    public ObjectAnimator createAnimator(ImageView view, int duration) {
        ObjectAnimator animatiorC = ObjectAnimator.ofFloat(view, "rotation", 0f, 359f);
        animatiorC.setRepeatCount(ObjectAnimator.INFINITE);
        animatiorC.setInterpolator(new LinearInterpolator());
        animatiorC.setDuration(duration);
        return animatiorC;
    }

    /**
     * Sleeps delayTime ms on a new thread, then opens controlTo and finishes this activity from
     * that thread; an interruption or any other exception is printed and the navigation does not
     * happen.
     */
    public void openActivityWithDelayd(int delayTime, Class<?> controlTo, Bundle bundle) {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(delayTime);
                    openActivityAndCloseThis(controlTo, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    /**
     * Extras are copied only for a non-null bundle; the forward slide (in from right, out to left)
     * is set right after startActivity.
     */
    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Finishes through closeSelf, which sets the reverse slide after openActivity has already set
     * the forward one.
     */
    public void openActivityAndCloseThis(Class<?> pClass) {
        openActivity(pClass);
        closeSelf();
    }

    /**
     * Finishes with a plain finish(), so openActivity's forward slide is the only transition
     * override made here.
     */
    public void openActivityAndCloseThis(Class<?> pClass, Bundle pBundle) {
        openActivity(pClass, pBundle);
        finish();
    }

    public void closeSelf() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //初始化view,如果孩子不需要框架帮忙绑定就直接return 0,否则返回其布局Id
    protected abstract int initView(Bundle savedInstanceState);

    //初始化Presenter,不需要就直接return null
    protected abstract P initPresenter();

    //初始化数据
    protected abstract void initData(Bundle savedInstanceState);


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: stop the animator, unbind ButterKnife views, release the presenter, then
        // clear subscriptions; each field is nulled after its release.
        if (mRotation != null) {
            mRotation.cancel();
        }
        // Unbinder.EMPTY and a null unbinder (initView returned 0 or binding never ran) are
        // skipped.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY)
            mUnbinder.unbind();
        this.mUnbinder = null;
        if (mPresenter != null)
            mPresenter.onDestroy();//释放资源
        this.mPresenter = null;
        unDispose();
        // Because the field is nulled after clearing, a later addDispose builds a new
        // CompositeDisposable.
        this.mCompositeDisposable = null;
    }

    public void addDispose(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unDispose() {
        if (null != mCompositeDisposable) {
            // clear() disposes every held Disposable but leaves the container usable, unlike
            // dispose().
            mCompositeDisposable.clear();
        }
    }

    protected <T> void addSubscription(Observable<T> observable, RxSubscriber<T> rxSubscriber) {
        // Switches schedulers via SwitchSchedulers, ends with this activity's lifecycle, and keeps
        // the Disposable for unDispose; unlike the Flowable overload, rxSubscriber.onStart is
        // never called.
        Disposable d = observable
                .compose(new SwitchSchedulers<>())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(rxSubscriber::onSuccess, rxSubscriber::onError, rxSubscriber::onComplete);
        addDispose(d);
    }


    protected <T> void addSubscription(Flowable<T> flowable, RxSubscriber<T> rxSubscriber) {
        // doOnSubscribe calls rxSubscriber.onStart with the Subscription when the chain is
        // subscribed, before any item is delivered.
        Disposable d = flowable
                .compose(new FlowableSwitchSchedulers<>())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .doOnSubscribe(rxSubscriber::onStart)
                .subscribe(rxSubscriber::onSuccess, rxSubscriber::onError, rxSubscriber::onComplete);
        addDispose(d);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SplashActivity is left out of the analytics resume report; every other subclass is
        // reported.
        if (!(this instanceof SplashActivity)) {
            MobclickAgent.onResume(this);
        }
        if (mRotation != null) {
            mRotation.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (mRotation != null) {
            mRotation.pause();
        }
    }

    public void showLoading() {
        loadding.show();
    }
    public void dismissLoading(){
        loadding.dismiss();
    }

    public void toggleNotificationListenerService() {
        PackageManager pm = getPackageManager();
        // Turns the NLService component off and then on again; DONT_KILL_APP keeps this process
        // running through both state changes.
        pm.setComponentEnabledSetting(new ComponentName(this, NLService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(new ComponentName(this, NLService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }


    /**
     * 判断通知权限是否打开
     *
     * @return
     */
    public boolean isEnabled() {
        String pkgName = getPackageName();
        // The setting is a ':'-joined list of flattened ComponentNames such as
        // pkg.a/.Svc:pkg.b/.Other; the result is true once any entry's package equals this app's
        // package, and false for an empty or null setting or no match.
        final String flat = Settings.Secure.getString(this.getContentResolver(),
                ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                // Entries that cannot be unflattened give null and are skipped.
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Ongoing notification with id 3, which cancelNotification(3) removes. Vibration pattern:
     * wait 0, vibrate 500, pause 1000, vibrate 1500 ms.
     */
    public void openNotification() {
        NotificationUtils notificationUtils = new NotificationUtils(this); //new出对象
        // The content view is getRemoteViews, so the notification body carries the five shortcut
        // click targets.
        notificationUtils.setOngoing(true)
                .setTicker("来通知啦")
                .setContent(getRemoteViews())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setVibrate(new long[]{0, 500, 1000, 1500}) //震动
                .sendNotification(3, "这个是标题3", "这个是内容3", R.mipmap.app_icon);
    }

    /**
     * 通知栏自定义布局，各入口点击跳转到对应页面
     */
    private RemoteViews getRemoteViews() {
        // Each area gets the PendingIntent at the same mIntentClass index: 0 MainActivity, 1
        // CleanRubbishActivity, 2 SystemBetterActivity, 3 BatteryModeActivity, 4
        // ReduceTemperatureActivity; reordering either list swaps destinations.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
        remoteViews.setOnClickPendingIntent(R.id.llChongdian, getActivityPendingIntent(0));
        remoteViews.setOnClickPendingIntent(R.id.llQingli, getActivityPendingIntent(1));
        remoteViews.setOnClickPendingIntent(R.id.llYouhua, getActivityPendingIntent(2));
        remoteViews.setOnClickPendingIntent(R.id.llShengdian, getActivityPendingIntent(3));
        remoteViews.setOnClickPendingIntent(R.id.llJiangwen, getActivityPendingIntent(4));
        return remoteViews;
    }

    private Class<?>[] mIntentClass = {MainActivity.class, CleanRubbishActivity.class, SystemBetterActivity.class, BatteryModeActivity.class, ReduceTemperatureActivity.class};

    /**
     * 设置PendingIntent（获取到Activity的方式设置PendingIntent）
     *
     * @param viewId 目标页面在mIntentClass中的序号
     * @return
     */
    private PendingIntent getActivityPendingIntent(int viewId) {
        // viewId is an index into mIntentClass, so only 0 to 4 are valid; anything else throws
        // ArrayIndexOutOfBoundsException.
        Intent intent = new Intent(this, mIntentClass[viewId]);
        // A PendingIntent activity start runs outside any existing activity task, so the intent
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // viewId is also the request code; FLAG_UPDATE_CURRENT reuses a matching existing
        // PendingIntent and refreshes its extras instead of making a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, viewId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Removes the notification posted under id; openNotification posts under 3.
     */
    public void cancelNotification(int id) {
        NotificationUtils notificationUtils = new NotificationUtils(this);
        notificationUtils.clearNotification(id); //删除某个序号的通知

    }

    public void gotoLogin() {
        // Only a stored pre_code of 1022 takes the one-key path; phoneNumberLogin's error handler
        // rewrites this value from getPhoneInfo.
        int pre_code = SPUtils.getInstance().getInt("pre_code");
        if (pre_code == 1022) {
            // The auth page theme must be set before openLoginActivity calls openLoginAuth.
            OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(getApplicationContext()));
            openLoginActivity();
        } else {
            openActivity(LoginActivity.class);
        }
    }


    public void gotoLogin(Bundle pBundle) {
        // Same choice as gotoLogin(); the bundle reaches only LoginActivity, and the one-key path
        // drops it.
        int pre_code = SPUtils.getInstance().getInt("pre_code");
        if (pre_code == 1022) {
            OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(getApplicationContext()));
            openLoginActivity();
        } else {
            openActivity(LoginActivity.class,pBundle);
        }
    }

    /**
     * The first callback only reports whether the auth page opened. The second reports the token
     * step: only 1000 goes on to startResultActivity; 1011 (cancelled) and every failure return
     * without logging in, a failure with the SDK's loading hidden again.
     */
    private void openLoginActivity() {
        OneKeyLoginManager.getInstance().openLoginAuth(false, (code, result) -> {
            if (1000 == code) {

                Log.e("VVV", "拉起授权页成功： _code==" + code + "   _result==" + result);
            } else {

                Log.e("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result);
            }
        }, (code, result) -> {
            if (1011 == code) {
                return;
            } else if (1000 == code) {
                Log.e("VVV", "用户点击登录获取token成功： _code==" + code);
            } else {
                Log.e("VVV", "用户点击登录获取token失败： _code==" + code);
                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                return;
            }

            startResultActivity(code, result, System.currentTimeMillis());
        });
    }

    private void startResultActivity(int code, String result, long startTime) {
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("type", "0");
        intent.putExtra("startTime", startTime);
        intent.putExtra("loginResult", result);
        intent.putExtra("loginCode", code);

        // result is the SDK's JSON; only its token is used, passed to phoneNumberLogin for the
        // server login.
        OneClickLoginResult data = JsonUtil.parse(result,OneClickLoginResult.class);
        String token = data.getToken();
        phoneNumberLogin(token);
    }
    public String subString(String str, String strStart, String strEnd) {

        /* 找出指定的2个字符在 该字符串里面的 位置 */
        int strStartIndex = str.indexOf(strStart);
        // Uses the first strStart and the last strEnd and skips one character past the start, so
        // strStart is taken as a single character; e.g. "#ab12#$TAG$" with "$" and "$": start 6,
        // end 10, result "TAG".
        int strEndIndex = str.lastIndexOf(strEnd);

        /* 开始截取：只有一个标记（或没有）时为空 */
        String result = strEndIndex > strStartIndex ? str.substring(strStartIndex + 1, strEndIndex) : "";
        return result;
    }

    private void phoneNumberLogin(String token) {
        ClipboardManager mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String uuid = "";
        String inviteCode = "";
        // Clipboard text, when present, may carry an invite; an empty or absent clip leaves both
        // strings empty and logs in without an invite.
        if (!TextUtils.isEmpty(mClipboard.getText())) {
            uuid = mClipboard.getText().toString();
            if (uuid.contains("#") && uuid.contains("$")) {
                // Doubled markers are collapsed first, e.g. "##ab12##$$TAG$$" becomes
                // "#ab12#$TAG$", and inviteCode is the text between the first and last '$', here
                // TAG.
                uuid = uuid.replace("##", "#").replace("$$", "$");
                inviteCode = subString(uuid, "$", "$");
            } else {
                inviteCode = "";
            }
        }
        String invite = "";
        // Only when inviteCode equals this literal is the clipboard emptied and invite taken
        // between the first and last '#', which would be ab12 in the example above; any other code
        // leaves invite empty.
        if (TextUtils.equals("CHONGDIANJIASUQI_ZY", inviteCode)) {
            mClipboard.setPrimaryClip(ClipData.newPlainText("Label", ""));
            invite = subString(uuid, "#", "#");
        }
        // userId is blanked before the request and set again only by a successful response.
        MVPApp.mvpApp.accountInfo.userId = "";
        IBaseParams params = null;
        // An empty invite sends the token-only params; otherwise the invite params carry the token
        // plus the invite code.
        if (TextUtils.isEmpty(invite)) {
            params = new OneClickLoginParams(token);
        } else {
            params = new OneClickInviteLoginParams(token);
            ((OneClickInviteLoginParams) params).setInviteCode(invite);
        }
        RequestBody body = params.convert2RequestBody();
        addSubscription(
                ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                .quickLogin(body), new RxSubscriber<BaseResponse<LoginResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginResultBean> body) {
                        // A successful body stores account ID and token both in
                        // MVPApp.mvpApp.accountInfo and under SPUtils keys before MissionOverEvent
                        // is posted; a failed body shows its message and hides the SDK's loading.
                        if (body.isSuccess()) {
                            MVPApp.mvpApp.accountInfo.userId = body.getResult().getAccountId();
                            MVPApp.mvpApp.accountInfo.token = body.getResult().getToken();
                            SPUtils.getInstance().put("user_id", body.getResult().getAccountId());
                            SPUtils.getInstance().put("token", body.getResult().getToken());
                            /*提示任务完成事件*/
                            EventBus.getDefault().post(new MissionOverEvent());
                        } else {
                            ToastUtils.showShort(body.getErrorMsg());
                            OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtils.showShort("登录失败");
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        // After an error the pre-fetch is run again and its code stored as
                        // pre_code, so the next gotoLogin picks its path from the new code.
                        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                            @Override
                            public void getPhoneInfoStatus(int code, String result) {
                                Log.e("VVV", "预取号： code==" + code + "   result==" + result);
                                SPUtils.getInstance().put("pre_code", code);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // onComplete follows any completed response, whether body.isSuccess() or
                        // not, so getUserInfo runs either way; an error ends the stream without
                        // reaching here.
                        getUserInfo();
                    }
                });
    }


    private void getUserInfo() {
        /*查询用户信息*/
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                .getUserInfo(new BaseHeaderParams().convert2RequestBody()), new RxSubscriber<BaseResponse<UserInfoBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> body) {
                        // Only a successful body changes state; any type other than NORMAL counts
                        // as VIP, and the flag and mobile number are written both in memory and to
                        // SPUtils before isLogin is set and "login_success" is posted.
                        if (body.isSuccess()) {
                            UserInfoBean data = body.getResult();
                            addDataId(data.getDataId());
                            if (TextUtils.equals("NORMAL", data.getType())) {
                                SPUtils.getInstance().put(Configs.is_vip, false);
                                MVPApp.mvpApp.accountInfo.isVip = false;
                            } else {
                                SPUtils.getInstance().put(Configs.is_vip, true);
                                MVPApp.mvpApp.accountInfo.isVip = true;
                            }
                            MVPApp.mvpApp.accountInfo.nickName = data.getNickname();
                            MVPApp.mvpApp.accountInfo.avatar = data.getHeadImg();
                            MVPApp.mvpApp.accountInfo.mobile = data.getMobile();
                            MVPApp.mvpApp.accountInfo.phoneNum = data.getMobile();
                            SPUtils.getInstance().put("login_phone", data.getMobile());
                            SPUtils.getInstance().put("phone_num", data.getMobile());
                            MVPApp.mvpApp.isLogin = true;
                            ToastUtils.showShort("登录成功");
                            EventBus.getDefault().post("login_success");

                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading dialog closes when this user-info stream completes, after
                        // the state updates above.
                        dismissLoading();
                    }
                });

    }

    private String getAndroidId(Context context) {
        String ANDROID_ID = "";
        try {
            ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ANDROID_ID;
    }
}
