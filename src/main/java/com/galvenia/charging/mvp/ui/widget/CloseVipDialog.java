/*
 * Builds the retention dialog from its layout. The countdown text is filled in once, at
 * construction, from the stored deadline. The two buttons each dismiss the dialog before calling
 * the listener.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.Configs;

/**
 * 离开开通会员页时的挽留弹窗：显示限时优惠（VIP_COUNT_DOWN）剩余时间，离开或开通永久会员
 */
public class CloseVipDialog extends Dialog {

    public interface CloseVipInterfaces {
        void closeVip();

        void buyVip();
    }

    public CloseVipDialog(Context context, CloseVipInterfaces listener) {
        super(context, R.style.style_common_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_close_vip, null);
        setContentView(view);
        // 截止时间由 CleanAdActivity 写入，过期后那里会再顺延七天
        long left = SPUtils.getInstance().getLong(Configs.VIP_COUNT_DOWN, 0) - System.currentTimeMillis();
        // With no deadline stored (0) or one already past, left is zero or less and the layout's
        // own text stays. The text does not update while the dialog is open.
        if (left > 0) {
            // Example: 190,800,000 ms left gives 190,800,000 / 86,400,000 = 2 days, and
            // 190,800,000 / 3,600,000 = 53, which is 5 hours after % 24, so the text reads 2天5小时.
            long hour = 1000L * 60 * 60;
            ((TextView) view.findViewById(R.id.tv_count_down)).setText(String.format("限时优惠仅剩 %d天%d小时", left / (hour * 24), left / hour % 24));
        }
        view.findViewById(R.id.tv_close).setOnClickListener(v -> {
            dismiss();
            listener.closeVip();
        });
        view.findViewById(R.id.tv_buy).setOnClickListener(v -> {
            dismiss();
            listener.buyVip();
        });
    }
}
