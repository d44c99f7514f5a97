/*
 * Shows a full-screen, focusable popup from layout_pop_logout, centred over a given view. btn_left
 * notifies the optional NotifyT callback with 0, posts a MissionOverEvent on the default EventBus
 * and closes the popup. btn_right and the holder view only close it. showPop and dismissPop check
 * isShowing() first, so repeated calls do nothing extra.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galvenia.charging.R;
import com.galvenia.charging.app.callback.NotifyT;
import com.galvenia.charging.mvp.model.event.MissionOverEvent;

import org.simple.eventbus.EventBus;

public class LogoutPopwindow extends PopupWindow {
    private Context mContext;
    private NotifyT<Integer> notifyT;

    private View holder;
    private View btn_left;
    private View btn_right;

    /**
     * Can be set at any time before btn_left is tapped. While it is null, a tap still posts the
     * event and closes the popup.
     */
    public void setNotifyT(NotifyT<Integer> notifyT) {
        this.notifyT = notifyT;
    }

    public LogoutPopwindow(Context context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View mVPop = inflater.inflate(R.layout.layout_pop_logout, null);
        holder = mVPop.findViewById(R.id.holder);
        btn_left = mVPop.findViewById(R.id.btn_left);
        btn_right = mVPop.findViewById(R.id.btn_right);
        setContentView(mVPop);
        // FILL_PARENT has the same value as MATCH_PARENT, so the popup spans the whole window.
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        setFocusable(true);
        mVPop.setFocusable(true);
        mVPop.setFocusableInTouchMode(true);
        initEvent();
    }

    private void initEvent() {
        btn_left.setOnClickListener(v -> {
            if (null != notifyT) {
                notifyT.notify(0);
            }
            // The event is posted after the callback returns and before the popup is dismissed.
            EventBus.getDefault().post(new MissionOverEvent());
            dismissPop();
        });
        btn_right.setOnClickListener(v -> {
            dismissPop();
        });
        holder.setOnClickListener(v -> {
            dismissPop();
        });
    }

    public void showPop(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    public void dismissPop() {
        if (isShowing()) {
            dismiss();
        }
    }

}
