/*
 * Shows a titled page with a back button and the app's current version name. The screen has no
 * presenter, so initPresenter returns null and all the work happens once in initData.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.ui.view.TitleBar;
import com.jess.arms.mvp.IPresenter;

/**
 * 关于我们：应用图标、名称和版本号
 */
public class AboutUsActivity extends VBBaseActivity {

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_about_us;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("关于我们");
        titleBar.setBackAble(this);
        TextView tvVersion = findViewById(R.id.tvVersion);
        tvVersion.setText("版本 " + AppUtils.getAppVersionName());
    }
}
