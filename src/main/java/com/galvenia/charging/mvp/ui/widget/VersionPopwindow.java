/*
 * A full-screen popup centered over a parent view. The submit button, the close icon and the
 * backdrop holder each just dismiss it. showPop and dismissPop check isShowing first, so repeated
 * calls do nothing.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvenia.charging.R;
import com.galvenia.charging.app.callback.NotifyT;

public class VersionPopwindow extends PopupWindow {
    private Context mContext;

    private View holder;

    private Button btn_submit;
    private TextView tv_infos;
    private ImageView iv_close;
    private NotifyT<Integer> notifyT;

    public void setNotifyT(NotifyT<Integer> notifyT) {//设置回调函数
        this.notifyT = notifyT;
    }

    public VersionPopwindow(Context context) {
        super(context);
        this.mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.layout_pop_version, null);
        holder = v.findViewById(R.id.holder);

        btn_submit = v.findViewById(R.id.btn_submit);
        tv_infos = v.findViewById(R.id.tv_infos);
        iv_close = v.findViewById(R.id.iv_close);

        setContentView(v);

        // Match-parent size lets the holder cover the whole parent window, so a tap on it works
        // like a tap outside the content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Focusable, so the popup rather than the window below receives key events while it is
        // shown.
        setFocusable(true);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        setFocusable(true);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);

        btn_submit.setOnClickListener(v1 -> {
            dismissPop();
        });

        iv_close.setOnClickListener(v1 -> {
            dismissPop();
        });
        holder.setOnClickListener(v1 -> {
            dismissPop();
        });
    }


    public void showPop(View parent) {

        if (!isShowing()) {
            // CENTER gravity with zero offsets places it in the middle of the window that holds
            // parent.
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    public void dismissPop() {
        if (isShowing()) {
            dismiss();
        }
    }

}
