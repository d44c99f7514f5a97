/*
 * Shows a full-screen popup at the bottom of the screen, lists up to two payment channels, and
 * reports the chosen channel's type string to a NotifyT listener. showPop fills the two rows from
 * the first two list entries, tags each title with its channel type and shows the same price in
 * both. Tapping a row sets payType to 1 or 2 and swaps the checked and unchecked images. Submit
 * reads the tag of the matching title, notifies, then dismisses. The close icon and the holder
 * view also dismiss, and setNotifyT must be called before submit for a result to be delivered.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvenia.charging.R;
import com.galvenia.charging.app.callback.NotifyT;
import com.galvenia.charging.mvp.model.entity.account.PayChannelBean;

import java.util.List;

public class PayTypePopwindow extends PopupWindow {

    private Context mContext;
    /**
     * Holds 1 for the first row or 2 for the second, whichever channel each row shows, and starts
     * at 1 to match the initially checked image.
     */
    private int payType = 1;
    private View holder;
    private ImageView iv_close, icon1, icon2, radio_alipay, radio_wechat;
    private TextView money_alipay, money_wechat, title1, title2;
    /**
     * The *_alipay views always form the first row and the *_wechat views the second, and the list
     * passed to showPop decides which channel each row displays.
     */
    private LinearLayout layout_alipay, layout_wechat;
    private Button btn_submit;

    /**
     * When this is null, submit only dismisses the popup.
     */
    private NotifyT<String> notifyT;

    public void setNotifyT(NotifyT<String> notifyT) {
        this.notifyT = notifyT;
    }

    public PayTypePopwindow(Context context) {
        super(context);
        mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_pay_type, null);
        holder = view.findViewById(R.id.holder);
        layout_alipay = view.findViewById(R.id.layout_alipay);
        layout_wechat = view.findViewById(R.id.layout_wechat);
        btn_submit = view.findViewById(R.id.btn_submit);
        money_alipay = view.findViewById(R.id.money_alipay);
        money_wechat = view.findViewById(R.id.money_wechat);
        radio_alipay = view.findViewById(R.id.radio_alipay);
        radio_wechat = view.findViewById(R.id.radio_wechat);
        iv_close = view.findViewById(R.id.iv_close);
        icon1 = view.findViewById(R.id.icon1);
        icon2 = view.findViewById(R.id.icon2);
        title1 = view.findViewById(R.id.title1);
        title2 = view.findViewById(R.id.title2);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        setFocusable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        radio_alipay.setImageResource(R.mipmap.ic_checked);
        radio_wechat.setImageResource(R.mipmap.ic_uncheck);

        layout_alipay.setOnClickListener(v -> {
            payType = 1;
            radio_alipay.setImageResource(R.mipmap.ic_checked);
            radio_wechat.setImageResource(R.mipmap.ic_uncheck);
        });

        layout_wechat.setOnClickListener(v -> {
            payType = 2;
            radio_wechat.setImageResource(R.mipmap.ic_checked);
            radio_alipay.setImageResource(R.mipmap.ic_uncheck);
        });

        //支付
        btn_submit.setOnClickListener(v -> {
            if (notifyT != null) {
                // The selected row's title carries the channel type as its tag, set only in
                // showPop; with no channel shown there is none to report.
                TextView tv = title1;
                if (payType == 2) {
                    tv = title2;
                }
                Object type = tv.getTag();
                if (type != null) {
                    notifyT.notify(type.toString());
                }
            }
            // Dismisses whether or not a type was reported.
            dismissPop();
        });

        iv_close.setOnClickListener(v -> {
            dismissPop();
        });

        holder.setOnClickListener(v -> {
            dismissPop();
        });
    }

    /**
     * Hides both rows and clears the first tag before refilling, so a list shorter than the
     * previous one leaves no stale row visible or selectable. For example, with one channel only
     * row 1 shows and payType returns to 1. lists must be non-null, and entries after the second
     * are ignored.
     */
    public void showPop(View parent, List<PayChannelBean> lists, double prie) {
        layout_alipay.setVisibility(View.GONE);
        layout_wechat.setVisibility(View.GONE);
        title1.setTag(null);
        if (lists.size() < 2) {
            // The second row stays hidden, so the selection goes back to the first.
            payType = 1;
            radio_alipay.setImageResource(R.mipmap.ic_checked);
            radio_wechat.setImageResource(R.mipmap.ic_uncheck);
        }
        if (lists.size() > 0) {
            layout_alipay.setVisibility(View.VISIBLE);
            // Any type other than WECHAT_PAY gets the Alipay icon.
            icon1.setImageResource(TextUtils.equals("WECHAT_PAY", lists.get(0).getType()) ? R.mipmap.ic_wechat : R.mipmap.ic_alipay);
            title1.setText(lists.get(0).getDesc());
            title1.setTag(lists.get(0).getType());
            // prie is concatenated as a double, so 12.5 shows as ￥12.5 and 12 as ￥12.0.
            money_alipay.setText("￥" + prie);
        }

        if (lists.size() > 1) {
            layout_wechat.setVisibility(View.VISIBLE);
            icon2.setImageResource(TextUtils.equals("WECHAT_PAY", lists.get(1).getType()) ? R.mipmap.ic_wechat : R.mipmap.ic_alipay);
            title2.setText(lists.get(1).getDesc());
            title2.setTag(lists.get(1).getType());

            money_wechat.setText("￥" + prie);
        }

        // Calling this while the popup is showing only refreshes the rows.
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismissPop() {
        // Dismissing only when showing lets the close, holder and submit handlers call this
        // freely.
        if (this.isShowing()) {
            this.dismiss();
        }
    }
}
