/*
 * Turns an Alipay pay-result string delivered in a Message into a PayResultEvent posted on the
 * default EventBus; messages with any other what value are ignored.
 */
package com.galvenia.charging.app.frame.alipay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvenia.charging.mvp.model.entity.PayResult;
import com.galvenia.charging.mvp.model.event.PayResultEvent;

import org.simple.eventbus.EventBus;

/**
 * 接收 PayTask.pay 的结果（what = 1，obj 为结果串），在主线程以 PayResultEvent("alipay", resultStatus, memo) 发出
 */
public class Alihandler extends Handler {
    private static final int SDK_PAY_FLAG = 1;

    public Alihandler() {
        // Bound to the main looper, so handleMessage and the EventBus post run on the main thread
        // whichever thread sends the message.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SDK_PAY_FLAG) {
            PayResult payResult = new PayResult((String) msg.obj);
            EventBus.getDefault().post(new PayResultEvent("alipay", payResult.getResultStatus(), payResult.getMemo()));
        }
    }
}
