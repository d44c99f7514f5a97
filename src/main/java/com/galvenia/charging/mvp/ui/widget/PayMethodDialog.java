/*
 * Builds a bottom-anchored payment chooser that lets the user pick Alipay or WeChat Pay and
 * reports the choice to an IPayListener. The selected state of the two icons is the only record of
 * the choice: the row click listeners toggle it and the pay button reads it. The constructor does
 * all the wiring, so show and dismiss just forward to the wrapped Dialog.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvenia.charging.R;
import com.galvenia.charging.iinterface.IPayListener;

public class PayMethodDialog {
    private Dialog mDialog;

    /**
     * A type of 0 shows only the Alipay row and 1 shows only the WeChat row; any other value shows
     * both rows with WeChat preselected. The money string appears unchanged after a yuan sign on
     * both rows.
     */
    public PayMethodDialog(Context context, int type, String money, IPayListener listener) {
        mDialog = new Dialog(context, R.style.style_take_pic);
        View contentView = View.inflate(context, R.layout.dialog_pay_method, null);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        TextView tvWechatMoney = contentView.findViewById(R.id.tv_wechat_money);
        TextView tvAlipayMoney = contentView.findViewById(R.id.tv_alipay_money);
        View viewLine = contentView.findViewById(R.id.view_line);
        LinearLayout llAlipay = contentView.findViewById(R.id.ll_alipay);
        LinearLayout llWechat = contentView.findViewById(R.id.ll_wechat);
        ImageView imgAlipay = contentView.findViewById(R.id.img_alipay);
        ImageView imgWechat = contentView.findViewById(R.id.img_wechat);
        TextView tvPay = contentView.findViewById(R.id.tv_pay);

        // Each branch hides the divider when a single row is visible and sets both icons, so
        // exactly one starts selected.
        if (type == 0) {
            llWechat.setVisibility(View.GONE);
            llAlipay.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            imgAlipay.setSelected(true);
            imgWechat.setSelected(false);
        } else if (type == 1) {
            llWechat.setVisibility(View.VISIBLE);
            llAlipay.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            imgAlipay.setSelected(false);
            imgWechat.setSelected(true);
        } else {
            llWechat.setVisibility(View.VISIBLE);
            llAlipay.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            imgAlipay.setSelected(false);
            imgWechat.setSelected(true);
        }
        tvAlipayMoney.setText("¥" + money);
        tvWechatMoney.setText("¥" + money);

        // Selecting one icon always clears the other, which keeps the pair mutually exclusive.
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgAlipay.setSelected(true);
                imgWechat.setSelected(false);
            }
        });
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgAlipay.setSelected(false);
                imgWechat.setSelected(true);
            }
        });
        tvPay.setOnClickListener(v -> {
            // Anything other than a selected Alipay icon maps to "WECHAT_PAY", so the code sent
            // depends only on imgAlipay.
            listener.pay(imgAlipay.isSelected() ? "ALIPAY" : "WECHAT_PAY");
            mDialog.dismiss();
        });


        // Makes the dialog full width, sizes it to its content and places it at the bottom of the
        // screen.
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; 
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
