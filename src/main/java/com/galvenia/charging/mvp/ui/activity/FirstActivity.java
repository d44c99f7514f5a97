/*
 * Shows a three-page swipeable intro before the main screen. initData builds the pages, links each
 * page index to a dot indicator, stores the current day and posts a device report. onPageSelected
 * then moves the dot highlight and, on the last page, swaps the dots for a start button. The start
 * button and any returned activity result both open MainActivity and finish this screen.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jess.arms.base.AdapterViewPager;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.params.NoLoginParams;
import com.galvenia.charging.mvp.ui.fragment.PageFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** @noinspection ALL*/
public class FirstActivity extends VBBaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager) ViewPager mViewPager;
    @BindView(R.id.llDot) LinearLayout mLlDot;
    @BindView(R.id.dot1) ImageView mDot1;
    @BindView(R.id.dot2) ImageView mDot2;
    @BindView(R.id.dot3) ImageView mDot3;
    @BindView(R.id.btnStart) Button mBtnStart;
    /**
     * Holds the indicator dots in page order, so index i in this list is the dot for pager page i;
     * it needs as many entries as the adapter has pages, or onPageSelected would index past its
     * end.
     */
    private List<View> mDots = new ArrayList<>();
    private AdapterViewPager mAdapter;

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_first;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PageFragment.getInstance("极速", "带你体验飞一般的感觉", R.mipmap.page_1));
        fragments.add(PageFragment.getInstance("安 全", "时刻监测，为您的手机保驾护航", R.mipmap.page_2));
        fragments.add(PageFragment.getInstance("高 效", "即刻监测，即刻发现，即刻修复", R.mipmap.page_3));
        mAdapter = new AdapterViewPager(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        mDots.add(mDot1);
        mDots.add(mDot2);
        mDots.add(mDot3);

        // Page 0 is shown first without a page change, so its dot is highlighted by hand here
        // rather than by onPageSelected.
        mDot1.setSelected(true);

        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivityAndCloseThis(MainActivity.class);
                finish();
            }
        });

        // Saves the current day under stay_time as an eight-digit yyyyMMdd string.
        SPUtils.getInstance().put("stay_time", TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd")));

        sendMonitor();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever request or result code arrives, the screen moves on to MainActivity.
        openActivityAndCloseThis(MainActivity.class);
        finish();
    }

    /**
     * Posts the device's ANDROID_ID and the stored UUID_STR value to the monitor endpoint; the
     * response is ignored, since onSuccess is empty.
     */
    private void sendMonitor() {
        //读取设备 ANDROID_ID
        String androidId = Settings.System.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        NoLoginParams params = new NoLoginParams();
        params.setAndroidId(androidId);
        params.setOaid(""+ SPUtils.getInstance().getString("UUID_STR"));
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                .sendMonitor(params.convert2RequestBody()), new RxSubscriber<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
            }
        });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clearing every dot before selecting one keeps a single dot highlighted. Position 2, the
        // third and last page, hides the dot row and shows the start button; swiping back to
        // position 1 restores the dots and hides the button.
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setSelected(false);
        }
        mDots.get(position).setSelected(true);
        if(position == 2){
            mLlDot.setVisibility(View.GONE);
            mBtnStart.setVisibility(View.VISIBLE);
        } else {
            mLlDot.setVisibility(View.VISIBLE);
            mBtnStart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
