/*
 * Drives the home tab. A battery broadcast receiver updates the percent, the charging flag, the
 * wave level and the estimate texts. The charging mode, read from and saved to SPUtils, picks the
 * data for the four function-card RecyclerViews and the wave colors. A SmartRefreshLayout fetches
 * news pages, and the login state decides whether sign-in progress is requested. initData wires
 * all of this once; showBattery redraws the estimates from mPercent, mCharging and mMode whenever
 * one of them changes; lifecycle callbacks start or stop the wave and reload account data.
 */
package com.galvenia.charging.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvenia.charging.DataServer;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.app.utils.AESUtil;
import com.galvenia.charging.app.utils.JsonUtil;
import com.galvenia.charging.app.utils.WaveHelper;
import com.galvenia.charging.mvp.base.VBBaseFragment;
import com.galvenia.charging.mvp.model.api.NewsServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.api.service.HandleService;
import com.galvenia.charging.mvp.model.api.service.MissionServiceManager;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.FunctionBean;
import com.galvenia.charging.mvp.model.entity.account.RegsiterBean;
import com.galvenia.charging.mvp.model.entity.minecenter.NewsBean;
import com.galvenia.charging.mvp.model.params.BaseBodyParams;
import com.galvenia.charging.mvp.model.params.BaseHeaderParams;
import com.galvenia.charging.mvp.ui.activity.CleanAdActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.WechatActivity;
import com.galvenia.charging.mvp.ui.adapter.Adapter1;
import com.galvenia.charging.mvp.ui.adapter.Adapter2;
import com.galvenia.charging.mvp.ui.adapter.Adapter3;
import com.galvenia.charging.mvp.ui.adapter.Adapter4;
import com.galvenia.charging.mvp.ui.adapter.NewsAdapter;
import com.galvenia.charging.mvp.ui.view.BubbleView;
import com.galvenia.charging.mvp.ui.view.WaveView;
import com.galvenia.charging.mvp.ui.widget.IndicatorSeekBar;
import com.jess.arms.mvp.IPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：电量与充电状态（电池广播）、充电模式（极速/光速，决定功能卡片的样式）、四组功能卡片、
 * 微信专清、金币与签到进度、资讯列表（下拉刷新、上拉加载）
 */
public class TabHomeFragment extends VBBaseFragment {
    /**
     * View fields are used throughout the class and must already be assigned when initData runs,
     * because it touches them immediately.
     */
    RelativeLayout mRlStartLeft;
    RelativeLayout mRlStartRight;
    TextView tvSaveTime;
    LinearLayout llNoAd;
    ImageView imgNoAd;
    TextView tvTitle;
    ImageView imgTop;
    WaveView waveView;
    BubbleView bubbleView;
    TextView tvPercent;
    TextView tvState;
    TextView tvLast;
    TextView tvLeftStart;
    TextView tvRightStart;
    RelativeLayout centerLayout;
    ImageView shandian;
    FrameLayout frameRight;
    RecyclerView requestNews;
    SmartRefreshLayout srl;
    NestedScrollView nsc;
    IndicatorSeekBar indicatorSeekBar;
    TextView tvTime;
    TextView tvTotalTime;
    RecyclerView rv1;
    RecyclerView rv2;
    RecyclerView rv3;
    RecyclerView rv4;
    TextView tvClear;
    LinearLayout llGold;
    TextView tvGold;
    TextView tvGoldNum;
    TextView tvGoldUnit;
    ImageView imgGold;
    TextView tvSubmit;
    TextView tvWeixinDes;

    /**
     * 充电模式存于 SP "charging_mode"：0 极速充电（左），1 光速充电（右）
     */
    public static final String CHARGING_MODE = "charging_mode";
    /**
     * These values are stored under CHARGING_MODE. setMode and showBattery treat any value other
     * than MODE_JISU as the second mode.
     */
    public static final int MODE_JISU = 0;
    public static final int MODE_GUANGSU = 1;

    /**
     * 与 TabChargingFragment 相同的估算：每 1% 充电 1.5 分钟、可用 12 分钟；加速时充电时间乘 0.8
     */
    private static final float FULL_CHARGING_MINUTE = 1.5f;
    private static final int FULL_USE_MINUTE = 12;
    private static final float FAST_RATE = 0.8f;

    /**
     * Item count sent with every news request, for refresh and load-more alike.
     */
    private static final String NEWS_COUNT = "10";

    private BatteryReceiver mBatteryReceiver;
    private WaveHelper mWaveHelper;
    private Adapter1 mAdapter1;
    private Adapter2 mAdapter2;
    private Adapter3 mAdapter3;
    private Adapter4 mAdapter4;
    private NewsAdapter mNewsAdapter;
    /**
     * 收到第一条电池广播前为 -1
     */
    private int mPercent = -1;
    /**
     * True while the battery status is charging or full. It chooses which branch of showBattery
     * fills the texts.
     */
    private boolean mCharging;
    /**
     * Current mode, kept equal to the saved preference by changeMode and setMode.
     */
    private int mMode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_home;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mMode = SPUtils.getInstance().getInt(CHARGING_MODE, MODE_JISU);
        waveView.setShapeType(WaveView.ShapeType.CIRCLE);
        waveView.setBorder(0, 0);
        // The WaveHelper starts at level 0. It must exist before the receiver is registered,
        // because onReceive calls setBattery on it.
        mWaveHelper = new WaveHelper(waveView, 0);

        mAdapter1 = new Adapter1(R.layout.item_function_1, null);
        mAdapter2 = new Adapter2(R.layout.item_function_2, null);
        mAdapter3 = new Adapter3(R.layout.item_function_3, null);
        mAdapter4 = new Adapter4(R.layout.item_function_4, null);
        // Each row's layout manager sets its column count. The class list from DataServer gives
        // the screen that each card position opens.
        initFunctions(rv1, mAdapter1, new GridLayoutManager(mContext, 3), DataServer.getFunctions1Clazz());
        initFunctions(rv2, mAdapter2, new GridLayoutManager(mContext, 2), DataServer.getFunctions2Clazz());
        initFunctions(rv3, mAdapter3, new GridLayoutManager(mContext, 3), DataServer.getFunctions3Clazz());
        initFunctions(rv4, mAdapter4, new LinearLayoutManager(mContext), DataServer.getFunctions4Clazz());
        // setMode runs only after all four adapters exist, because it calls setNewData on each.
        // mPercent is still -1 here, so its showBattery call returns at once.
        setMode(mMode);
        mRlStartLeft.setOnClickListener(v -> changeMode(MODE_JISU));
        mRlStartRight.setOnClickListener(v -> changeMode(MODE_GUANGSU));

        llNoAd.setOnClickListener(v -> openActivity(CleanAdActivity.class));
        tvWeixinDes.setOnClickListener(v -> openActivity(WechatActivity.class));
        tvClear.setOnClickListener(v -> openActivity(WechatActivity.class));
        tvSubmit.setOnClickListener(v -> gotoLogin());

        // The news list starts empty. The first page comes from autoRefresh below, which fires the
        // refresh listener and so calls getNews(true).
        mNewsAdapter = new NewsAdapter(null);
        requestNews.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off so this list scrolls with the outer NestedScrollView instead of
        // on its own. The function lists in initFunctions do the same.
        requestNews.setNestedScrollingEnabled(false);
        requestNews.setAdapter(mNewsAdapter);
        srl.setOnRefreshListener(refreshLayout -> getNews(true));
        // Both listeners send the same channel and count. They differ only in whether the result
        // replaces the list or extends it.
        srl.setOnLoadMoreListener(refreshLayout -> getNews(false));
        srl.autoRefresh();

        // ACTION_BATTERY_CHANGED 是粘性广播，注册后立即收到当前电量
        mBatteryReceiver = new BatteryReceiver();
        mContext.registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void initFunctions(RecyclerView rv, BaseQuickAdapter<FunctionBean, ?> adapter,
                               RecyclerView.LayoutManager layoutManager, List<Class<?>> clazz) {
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
        // position indexes the class list directly. That list must be at least as long as the card
        // data setMode loads, in the same order; a click past its end throws.
        adapter.setOnItemClickListener((a, view, position) -> openActivity(clazz.get(position)));
    }

    private void changeMode(int mode) {
        // Tapping the mode that is already selected does nothing: nothing is written, nothing
        // reloads and no toast appears.
        if (mode == mMode) {
            return;
        }
        // The preference is written first, and initData reads it back the next time the view is
        // created.
        SPUtils.getInstance().put(CHARGING_MODE, mode);
        setMode(mode);
        ToastUtils.showShort(mode == MODE_JISU ? "已切换为极速充电" : "已切换为光速充电");
    }

    /**
     * 选中的模式决定卡片用 Jisuchongdian 还是 Guangsuchongdian 的数据，以及波浪的颜色
     */
    private void setMode(int mode) {
        // mMode is set first because showBattery, called at the end, reads it for the mode label.
        mMode = mode;
        boolean jisu = mode == MODE_JISU;
        mRlStartLeft.setSelected(jisu);
        mRlStartRight.setSelected(!jisu);
        mAdapter1.setNewData(jisu ? DataServer.getFunctions1Jisuchongdian() : DataServer.getFunctions1Guangsuchongdian());
        mAdapter2.setNewData(jisu ? DataServer.getFunctions2Jisuchongdian() : DataServer.getFunctions2Guangsuchongdian());
        mAdapter3.setNewData(jisu ? DataServer.getFunctions3Jisuchongdian() : DataServer.getFunctions3Guangsuchongdian());
        mAdapter4.setNewData(jisu ? DataServer.getFunctions4Jisuchongdian() : DataServer.getFunctions4Guangsuchongdian());
        if (jisu) {
            waveView.setWaveColor(Color.parseColor("#AF05ac97"), Color.parseColor("#AF37acc0"), Color.parseColor("#4037acc0"));
        } else {
            waveView.setWaveColor(Color.parseColor("#AF86ff79"), Color.parseColor("#AFa2dc60"), Color.parseColor("#40a2dc60"));
        }
        showBattery();
    }

    private void showBattery() {
        // Until the first battery broadcast sets mPercent, the texts keep their layout defaults.
        if (mPercent < 0) {
            return;
        }
        String mode = mMode == MODE_JISU ? "极速充电" : "光速充电";
        // Minutes to full at normal speed. At 40%: 60 × 1.5 = 90, so while charging the estimate
        // shows 90 × 0.8 = 72 minutes, formatted as 1 hour 12 minutes.
        float chargeMinute = (100 - mPercent) * FULL_CHARGING_MINUTE;
        if (mCharging) {
            shandian.setVisibility(View.VISIBLE);
            bubbleView.setVisibility(View.VISIBLE);
            // At 100% while charging or full, the estimate line is emptied and the saving line
            // reports a full battery.
            tvState.setText(100 == mPercent ? "充电已完成" : "正在充电……");
            tvLast.setText(100 == mPercent ? "" : "预计充满需要" + formatMinute(chargeMinute * FAST_RATE));
            tvSaveTime.setText(100 == mPercent ? "电量已充满" : mode + "预计节省" + (int) (chargeMinute * (1 - FAST_RATE)) + "分钟");
        } else {
            shandian.setVisibility(View.GONE);
            bubbleView.setVisibility(View.GONE);
            tvState.setText("正在耗电，预计可用");
            // At 40% on battery: 40 × 12 = 480, shown as 8 hours 0 minutes. With battery mode at
            // level 2 it becomes 480 × 1.6 = 768, shown as 12 hours 48 minutes.
            tvLast.setText(formatMinute(mPercent * FULL_USE_MINUTE * getModeRate()));
            tvSaveTime.setText(mode + "：连接电源后开始加速");
        }
    }

    /**
     * 省电模式（BatteryModeActivity）延长可用时间：等级 1/2/其他 对应 1.3/1.6/2.1 倍
     */
    private float getModeRate() {
        // Returns 1.0 unless the switch saved under "battery_mode_open" is on. A missing level
        // reads as 1 and gives 1.3.
        if (!SPUtils.getInstance().getBoolean("battery_mode_open", false)) {
            return 1.0f;
        }
        int modeLevel = SPUtils.getInstance().getInt("battery_model_level", 1);
        return 1 == modeLevel ? 1.3f : 2 == modeLevel ? 1.6f : 2.1f;
    }

    private String formatMinute(float minute) {
        // Fractions are truncated, not rounded: 72.9 minutes shows as 1 hour 12 minutes.
        int totalMinute = (int) minute;
        return String.format("%d小时%d分钟", totalMinute / 60, totalMinute % 60);
    }

    /**
     * An inner class, so it can write the fragment's battery fields directly. It is live from
     * registration in initData until unregistration in onDestroyView.
     */
    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // Scales the level to 0–100: level 45 of scale 50 gives 90. When scale is 0 or less,
            // level is used as it is, which avoids dividing by zero.
            mPercent = scale > 0 ? level * 100 / scale : level;
            // MainActivity also receives the percent, voltage and temperature, but only while its
            // static instance is set.
            if (MainActivity.mainActivity != null) {
                MainActivity.mainActivity.batteryInfoChanged(mPercent, voltage, temperature);
            }
            // A full battery still counts as charging, so showBattery shows the completed state
            // instead of a discharge estimate.
            mCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            tvPercent.setText(mPercent + "%");
            mWaveHelper.setBattery(mPercent);
            showBattery();
        }
    }

    /**
     * 资讯：refresh 为 true 时替换列表，否则追加到末尾
     */
    private void getNews(boolean refresh) {
        // An empty or missing app channel falls back to "default".
        String channel = !TextUtils.isEmpty(MVPApp.mvpApp.channel) ? MVPApp.mvpApp.channel : "default";
        addSubscription(NewsServiceManager.getInstance().obtainRetrofitService(AccountService.class).getNews(channel, NEWS_COUNT), new RxSubscriber<NewsBean>() {
            @Override
            public void onSuccess(NewsBean newsBean) {
                // The spinner stops before any check, so a response with no data still ends the
                // refresh or load-more.
                finishNews(refresh);
                if (newsBean.getData() == null || newsBean.getData().getItemGroups() == null) {
                    return;
                }
                if (refresh) {
                    mNewsAdapter.setNewData(newsBean.getData().getItemGroups());
                } else {
                    mNewsAdapter.addData(newsBean.getData().getItemGroups());
                }
                // Load-more stays enabled only while the server reports hasNext as 1.
                srl.setEnableLoadMore(newsBean.getData().getHasNext() == 1);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request also ends the spinner and leaves the list as it was.
                finishNews(refresh);
            }
        });
    }

    private void finishNews(boolean refresh) {
        // A response can arrive after the view is torn down, when srl may be null.
        if (srl == null) {
            return;
        }
        if (refresh) {
            srl.finishRefresh();
        } else {
            srl.finishLoadMore();
        }
    }

    /**
     * 金币与签到：登录前显示登录入口；登录后查询连续签到天数（与 WebMissionActivity 同一接口）
     */
    private void showAccount() {
        tvSubmit.setVisibility(MVPApp.mvpApp.isLogin ? View.GONE : View.VISIBLE);
        if (!MVPApp.mvpApp.isLogin) {
            // Logged out, both progress values reset to 0 and no request is made.
            indicatorSeekBar.setProgress(0);
            indicatorSeekBar.setProgressReal(0);
            tvTime.setText("登录后查看签到");
            tvTotalTime.setText("");
            return;
        }
        // When isDebug is set, vs is "0" and the plain body fields are sent beside it. Otherwise
        // only vs is sent, holding the body parameters as JSON encrypted with AESUtil.
        Map<String, Object> map = new HashMap<>();
        BaseBodyParams params = new BaseBodyParams();
        if (MVPApp.mvpApp.isDebug) {
            map.put("vs", "0");
            map.putAll(params.convert2Map());
        } else {
            map.put("vs", AESUtil.encrypt(params.convert2Json(), "YOUR_AES_KEY_16B"));
        }
        // The header parameters always go encrypted as a separate argument, whichever body form
        // was chosen.
        addSubscription(MissionServiceManager.getInstance().obtainRetrofitService(HandleService.class).getAccountSignInfo("CHONGDIANJIASUQI_ZY", AESUtil.encrypt(new BaseHeaderParams().convert2Json(), "YOUR_HDR_KEY_16B"), JsonUtil.toBody(map)), new RxSubscriber<BaseResponse<RegsiterBean>>() {
            @Override
            public void onSuccess(BaseResponse<RegsiterBean> response) {
                // indicatorSeekBar is checked because the answer can come back after the view is
                // gone.
                if (!response.isSuccess() || response.getResult() == null || indicatorSeekBar == null) {
                    return;
                }
                RegsiterBean sign = response.getResult();
                // The max is at least 1, so a total of 0 still gives a valid range.
                indicatorSeekBar.setMax(Math.max(sign.getTotalCount(), 1));
                indicatorSeekBar.setProgress(sign.getContinuousCount());
                indicatorSeekBar.setProgressReal(sign.getContinuousCount());
                tvTime.setText("已连续签到" + sign.getContinuousCount() + "天");
                tvTotalTime.setText("共" + sign.getTotalCount() + "天");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The wave animates only while the tab is shown. A tab resumed while hidden keeps it
        // stopped, and onHiddenChanged starts it when the tab appears.
        if (!isHidden()) {
            mWaveHelper.start();
        }
        showBattery();
        // Account data is queried on every resume, so a login-state change since the last visit
        // shows up here.
        showAccount();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWaveHelper.cancel();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mWaveHelper.cancel();
        } else {
            mWaveHelper.start();
            showAccount();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initData. Each view creation must register once and each
        // destroy must unregister once, since unregistering a receiver that is not registered
        // throws.
        mContext.unregisterReceiver(mBatteryReceiver);
        mWaveHelper.cancel();
        super.onDestroyView();
    }
}
