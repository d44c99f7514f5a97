/*
 * Builds a result screen from the launching intent's extras. The title names the finished feature,
 * and optional extras fill a detail line. Below it, a list from DataServer.getCheckResult() offers
 * other checks. Tapping one whose bean has a target activity opens that screen and closes this
 * one.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.DataServer;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.entity.CheckResultBean;
import com.galvenia.charging.mvp.ui.adapter.FunctionsAdapter;
import com.galvenia.charging.mvp.ui.view.TitleBar;

/**
 * 各项功能完成后的结果页：显示完成的功能（extra "title"）和它带来的数据，下面推荐其他检测项，
 * 点击一项打开它的 targetActivity
 */
public class CheckResultActivity extends VBBaseActivity {

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_check_result;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A launch without extras uses an empty bundle, so every lookup below falls back to its
        // default instead of hitting null.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String title = extras.getString("title", "");
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(title);
        titleBar.setBackAble(this);
        ((TextView) findViewById(R.id.tv_result)).setText(title + "完成");

        // 微信清理带 "cache"，网络测速带延迟和速度
        TextView tvDes = findViewById(R.id.tv_result_des);
        // "cache" wins when both keys are present, and with neither key the detail line is hidden.
        if (extras.containsKey("cache")) {
            tvDes.setText("已清理" + extras.getString("cache"));
        } else if (extras.containsKey("delay")) {
            // For example, delay "35", averageSpeed "2.1", averageSpeedUnit "MB/s", maxSpeed "4.0"
            // and maxSpeedUnit "MB/s" give three lines: 网络延迟：35ms, 平均速度：2.1MB/s and 最快速度：4.0MB/s.
            tvDes.setText("网络延迟：" + extras.getString("delay") + "ms\n平均速度："
                    + extras.getString("averageSpeed") + extras.getString("averageSpeedUnit")
                    + "\n最快速度：" + extras.getString("maxSpeed") + extras.getString("maxSpeedUnit"));
        } else {
            tvDes.setVisibility(View.GONE);
        }

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        FunctionsAdapter adapter = new FunctionsAdapter(DataServer.getCheckResult());
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> {
            CheckResultBean bean = (CheckResultBean) clickedAdapter.getItem(position);
            // An item without a target class does nothing when tapped.
            if (bean != null && bean.getTargetActivity() != null) {
                openActivityAndCloseThis(bean.getTargetActivity(), null);
            }
        });
        rv.setAdapter(adapter);
    }
}
