/*
 * Shows a simulated speed-up scan of the user's installed apps. If the last run was at most ten
 * minutes ago, it skips straight to CheckResultActivity. Otherwise one thread lists non-system
 * apps with random cache sizes, while another steps a 0–100 progress counter through doWork and
 * posts each step to mHandler. When the counter reaches 100, the list is cut to the number of
 * items counted as found during the scan. Tapping clean records the time under
 * last_yiijianjiasu_time and opens the result screen.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.DrawableUtils;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.entity.AppInfo;
import com.galvenia.charging.mvp.ui.adapter.CleanCacheAdapter;
import com.galvenia.charging.mvp.ui.widget.CircleAnimation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CleanCacheActivity extends VBBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private TextView mTvClean;
    private TextView mTvTotalNum;
    private TextView mTvSelectedNum;
    private TextView mTvSpeed;
    private CleanCacheAdapter mAdapter;
    private ProgressBar mProgressBar;
    private LinearLayout mLlAnim;
    private TextView mTvCheckNum;
    private ImageView mImgFangdajing;
    /**
     * Replaced wholesale twice: by getPackageData with a random prefix of the app list, and by
     * mHandler with its first mSize items at the end of the scan.
     */
    private List<AppInfo> mData = new ArrayList<>();
    /**
     * mSize counts items shown as found and mNum is the progress from 0 to 100. Both are written
     * on the scan thread in doWork and read by mHandler on the main thread.
     */
    private int mSize = 0;
    private int mNum = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        String lastTime = SPUtils.getInstance().getString("last_yiijianjiasu_time");
        // Returns false only when a stored time is ten minutes old or less. In that case no views
        // are set up and the result screen opens at once.
        boolean flag = isLastTimeBiggerThan10(lastTime);
        Bundle bundles = new Bundle();
        if (!flag) {
            Toast.makeText(mContext, "已经是最棒的状态啦", Toast.LENGTH_SHORT).show();
            bundles.putString("title", "一键加速");
            openActivityWithDelayd(0, CheckResultActivity.class, bundles);
        } else {
            findViewById(R.id.img_back).setOnClickListener(v -> closeSelf());
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .titleBarMarginTop(R.id.ll_tab)
                    .init();
            mTvClean = findViewById(R.id.tv_clean);
            mTvTotalNum = findViewById(R.id.tv_total_num);
            mTvSelectedNum = findViewById(R.id.tv_selected_num);
            mTvSpeed = findViewById(R.id.tv_speed);
            // The shown percentage comes from getRandom(10, 25), a value from 10 to 25.
            mTvSpeed.setText("一键加速清理可提升" + getRandom(10, 25) + "%的运行速度");
            mTvClean.setOnClickListener(this);
            mProgressBar = findViewById(R.id.progress_bar);
            mLlAnim = findViewById(R.id.ll_anim);
            mTvCheckNum = findViewById(R.id.tv_check_num);
            mImgFangdajing = findViewById(R.id.img_fangdajing);

            // Repeats the CircleAnimation on the magnifier image without end, restarting each 1000
            // ms cycle.
            CircleAnimation an = new CircleAnimation(50, true);
            an.setRepeatMode(Animation.RESTART);
            an.setRepeatCount(Animation.INFINITE);
            an.setDuration(1000);
            mImgFangdajing.startAnimation(an);//动画

            mRecyclerView = findViewById(R.id.rv);
            mAdapter = new CleanCacheAdapter(R.layout.item_clean_child, mData);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            mAdapter.setNewData(mData);
            mAdapter.setOnItemClickListener(this);
            getPackageData();
            //模拟一个等待效果
            new Thread() {
                @Override
                public void run() {
                    // Ends early once the screen is gone.
                    while (mNum < 100 && !isDestroyed()) {
                        // Each pass sleeps inside doWork and raises mNum by one. Unless the screen
                        // is destroyed first, that gives 100 messages with what = 0.
                        Message msg = new Message();
                        msg.what = 0;
                        doWork();
                        mHandler.sendMessage(msg);
                    }
                }
            }.start();
        }

    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_clean_cache;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    private void getPackageData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because loading every package's label and icon can be
                // slow; the results return through runOnUiThread.
                List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
                List<AppInfo> appInfos = new ArrayList<>();
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);

                    // 判断是否为系统预装的应用程序
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        // 非系统应用才加入列表
                        AppInfo myAppInfo = new AppInfo();
                        myAppInfo.setAppName(packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());// 获得应用程序的名称
                        myAppInfo.setPackageName(packageInfo.packageName);// 获得应用程序的包名
                        myAppInfo.setVersionName(packageInfo.versionName);// 获得版本信息
                        myAppInfo.setVersionCode(packageInfo.versionCode);//获得版本Code信息
                        myAppInfo.setAppIcon(DrawableUtils.DrawableToString(packageInfo.applicationInfo.loadIcon(getPackageManager())));//获得应用图标
                        // Every app starts selected, with a random cache of getRandom(50, 200) MiB
                        // in bytes. The largest, 200 * 1024 * 1024 = 209,715,200, still fits in an
                        // int.
                        myAppInfo.setSelected(true);
                        int randomCacheSize = getRandom(50, 200) * 1024 * 1024;
                        myAppInfo.setCache(randomCacheSize);
                        appInfos.add(myAppInfo);
                    }
                }
                // With ten or more apps the end index is getRandom(6, size - 1). For 12 apps,
                // nextInt(11) gives 0 to 10, modulo 6 gives 0 to 5, and adding 6 gives 6 to 11. So
                // at least 6 apps are kept, but never the whole list.
                if (appInfos.size() >= 10) {
                    mData = appInfos.subList(0, getRandom(6, appInfos.size() - 1));
                } else {
                    // With fewer apps the end index lies between 1 and size; an empty list stays empty.
                    mData = appInfos.isEmpty() ? appInfos : appInfos.subList(0, getRandom(1, appInfos.size()));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setNewData(mData);
                        mTvTotalNum.setText(mData.size() + "");
                        mTvSelectedNum.setText("已选择：" + mData.size() + "款");
                    }
                });

            }
        }).start();
    }

    /**
     * Advances the scan one step, pausing by where mNum lies against a fresh random point from 0
     * to 69. At or below that point it waits 50 ms. Within the next 10 to 20 steps it waits 100 ms
     * and counts one more found item. After that it waits 30 ms. mSize never exceeds the current
     * list size.
     */
    public int doWork() {
        int randomNum = getRandom(0, 70);
        try {
            if (mNum <= randomNum) {
                Thread.sleep(50);
            } else if (mNum > randomNum && mNum < (randomNum + getRandom(10, 20))) {
                Thread.sleep(100);
                mSize++;
                mSize = Math.min(mData.size(), mSize);
            } else {
                Thread.sleep(30);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mNum++;
        return mNum;
    }

    @Override
    public String getTime() {
        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat
                ("yyyyMMddHHmmss");
        return formatter.format(curDate);
    }

    @Override
    public boolean isLastTimeBiggerThan10(String lastTime) {
        Date curDate = new Date(System.currentTimeMillis());
        if (TextUtils.isEmpty(lastTime)) {
            return true;
        }
        Date lastDate = TimeUtils.string2Date(lastTime, "yyyyMMddHHmmss");
        long diff = curDate.getTime() - lastDate.getTime();
        return diff > 1000 * 60 * 10;
    }

    /**
     * Mirrors mNum to the progress bar and mSize to the found count. At 100 it trims mData to its
     * first mSize items, refreshes both labels and hides the scan overlay.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mProgressBar.setProgress(mNum);
                mTvCheckNum.setText(mSize + "");
                if (mNum == 100) {
                    mData = mData.subList(0, mSize);
                    mAdapter.setNewData(mData);
                    mTvTotalNum.setText(mData.size() + "");
                    mTvSelectedNum.setText("已选择：" + mData.size() + "款");
                    mLlAnim.setVisibility(View.GONE);
                }
            }
        }
    };


    @Override
    public int getRandom(int min, int max) {
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }

    @Override
    public void onClick(View view) {
        // Saving the current time makes a visit within the next ten minutes skip the scan; the
        // result screen gets the same title as on that skip path.
        SPUtils.getInstance().put("last_yiijianjiasu_time", getTime());
        Bundle bundle = new Bundle();
        bundle.putString("title", "一键加速");
        openActivityWithDelayd(0, CheckResultActivity.class, bundle);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AppInfo appInfo = mData.get(position);
        appInfo.setSelected(!appInfo.isSelected());
        mAdapter.setData(position, appInfo);
        int selectedNum = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelected()) {
                selectedNum += 1;
            }
        }
        mTvSelectedNum.setText("已选择：" + selectedNum + "款");
    }
}
