/*
 * Restores the saved tone by checking the radio button whose label equals the stored name, then
 * saves the label of each newly checked button under "txsz". When nothing has been saved, "无铃声" is
 * the default, so the button with that label starts checked.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.ui.view.TitleBar;

/**
 * 充电完成提示音：所选名称存入 "txsz"（充电页按名称选择音频）
 */
public class AlarmSettingActivity extends VBBaseActivity {

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_alarm_setting;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("提示音设置");
        titleBar.setBackAble(this);
        RadioGroup rgAlarm = findViewById(R.id.rg_alarm);
        String savedTone = SPUtils.getInstance().getString("txsz", "无铃声");
        for (int i = 0; i < rgAlarm.getChildCount(); i++) {
            // Every child of the group is cast to RadioButton, so the group in the layout must
            // hold only radio buttons.
            RadioButton rb = (RadioButton) rgAlarm.getChildAt(i);
            rb.setChecked(savedTone.equals(rb.getText().toString()));
        }
        // The listener is attached after the restore loop, so restoring the saved check writes
        // nothing back. A checkedId of -1 from a cleared group finds no view and is skipped.
        rgAlarm.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton rb = findViewById(checkedId);
            if (rb != null && rb.isChecked()) {
                SPUtils.getInstance().put("txsz", rb.getText().toString());
            }
        });
    }
}
