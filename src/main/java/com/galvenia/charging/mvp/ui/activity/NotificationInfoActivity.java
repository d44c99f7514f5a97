/*
 * Lists the stored notifications with a total count, and lets the user clear them all or open the
 * per-app settings. mData is one list shared with the adapter; refresh reloads it from DbUtils and
 * rewrites the count. The activity registers with EventBus in initData and unregisters in
 * onDestroy. While registered, an EventNotification posted elsewhere, such as from
 * NotificationSettingActivity, reloads the list.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.DbUtils;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.entity.NotificationInfo;
import com.galvenia.charging.mvp.model.event.EventNotification;
import com.galvenia.charging.mvp.ui.adapter.NotificationInfoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NotificationInfoActivity extends VBBaseActivity {

    private ImageView mImgSetting;
    private RecyclerView mRv;
    /**
     * The same instance is handed to the adapter, so refresh empties and refills it in place
     * instead of replacing it.
     */
    private List<NotificationInfo> mData = new ArrayList<>();
    private NotificationInfoAdapter mNotificationInfoAdapter;
    private TextView mTvTotalNum;
    private TextView mTvClean;

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_notification_info;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This registration must be paired with the unregister in onDestroy, or the bus keeps a
        // reference to a finished activity.
        EventBus.getDefault().register(this);
        findViewById(R.id.img_back).setOnClickListener(v -> closeSelf());
        ImmersionBar.with(this).statusBarColor(R.color.transparent).titleBarMarginTop(R.id.ll_tab).init();
        mImgSetting = findViewById(R.id.img_setting);
        mTvTotalNum = findViewById(R.id.tv_total_num);
        mTvClean = findViewById(R.id.tv_clean);
        mTvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the whole store and then moves to the result screen, so the list here is
                // not refreshed after the delete.
                DbUtils.deleteAllNotification();
                cancelNotification(4);
                Bundle bundle = new Bundle();
                bundle.putString("title","通知栏清理");
                openActivityWithDelayd(0, CheckResultActivity.class,bundle);
            }
        });
        mRv = findViewById(R.id.rv);
        mImgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(NotificationSettingActivity.class);
            }
        });
        mNotificationInfoAdapter = new NotificationInfoAdapter(R.layout.item_notification_info, mData);
        mRv.setAdapter(mNotificationInfoAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        refresh();
    }

    /**
     * Empties the shared list and refills it from the store. The count is the list size turned
     * into text; for example, 3 stored entries show "3".
     */
    private void refresh(){
        mData.clear();
        mData.addAll(DbUtils.getNotification());
        mTvTotalNum.setText(mData.size() + "");
        mNotificationInfoAdapter.setNewData(mData);
    }

    /**
     * The EventNotification parameter type selects which posted events reach this method.
     */
    @Subscriber
    public void eventBus(EventNotification eventNotification) {
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
