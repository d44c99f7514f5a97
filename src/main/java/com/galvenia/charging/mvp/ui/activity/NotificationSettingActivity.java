/*
 * Lets the user choose which stored apps are selected and turn a notification reminder preference
 * on or off. The list comes from DbUtils.getApp. A tap flips an app's selected flag and saves it
 * with updateApp. When the app is deselected, its stored notifications are deleted and an
 * EventNotification is posted so NotificationInfoActivity reloads. The switch stores its state in
 * SPUtils under "tzltx" and shows or hides the filter section to match.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.DbUtils;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.entity.AppInfo;
import com.galvenia.charging.mvp.model.event.EventNotification;
import com.galvenia.charging.mvp.ui.adapter.NotificationSettingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class NotificationSettingActivity extends VBBaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private NotificationSettingAdapter mAdapter;
    /**
     * Shared with the adapter; item clicks mutate entries of this list by position.
     */
    private List<AppInfo> mData = new ArrayList<>();
    private Switch mSwitch;
    private LinearLayout mLlFilter;

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViewById(R.id.img_back).setOnClickListener(v -> closeSelf());

        mRecyclerView = findViewById(R.id.rv);
        mAdapter = new NotificationSettingAdapter(R.layout.item_clean_child, mData);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter first receives the still-empty list; it is filled from the app table and set
        // again after the click listener is attached.
        mAdapter.setNewData(mData);
        mAdapter.setOnItemClickListener(this);
        mData.clear();
        mData.addAll(DbUtils.getApp());
        mAdapter.setNewData(mData);

        mSwitch = findViewById(R.id.switch_notice);
        mLlFilter = findViewById(R.id.ll_filter);
        // The preference defaults to true when the key is missing, so the filter section is
        // visible on first launch.
        boolean check = SPUtils.getInstance().getBoolean("tzltx", true);
        if (check) {
            mLlFilter.setVisibility(View.VISIBLE);
        } else {
            mLlFilter.setVisibility(View.GONE);
        }

        mSwitch.setChecked(check);
        // Each toggle is saved at once and applied to the filter section's visibility.
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPUtils.getInstance().put("tzltx", isChecked);
            if (isChecked) {
                mLlFilter.setVisibility(View.VISIBLE);
            } else {
                mLlFilter.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Flips the flag in place, for example selected true becomes false, then redraws only that
        // row.
        mData.get(position).setSelected(!mData.get(position).isSelected());
        mAdapter.setData(position, mData.get(position));

        DbUtils.updateApp(mData.get(position));
        // Only deselection deletes that package's stored notifications and notifies the list
        // screen; reselecting changes just the flag.
        if (!mData.get(position).isSelected()) {
            DbUtils.deleteAllNotification(mData.get(position).getPackageName());
            EventBus.getDefault().post(new EventNotification());
        }
    }
}
