/*
 * Counts down on a code-request button. On each tick it disables the button and shows the
 * remaining seconds; when time runs out it re-enables the button with a retry label. The total and
 * the interval are in milliseconds, and nothing runs until start() is called.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;

import com.flyco.roundview.RoundTextView;
import com.galvenia.charging.R;

public class TimeCount extends CountDownTimer {
    private RoundTextView tvCode;
    private Context context;


    public TimeCount(long millisInFuture, long countDownInterval, RoundTextView button, Context context) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        tvCode = button;
        this.context = context;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        tvCode.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvCode.setText("重新获取");
        tvCode.setClickable(true);
        tvCode.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        tvCode.setTextSize(13);
        tvCode.setTextColor(ContextCompat.getColor(context, R.color.white));
        // Integer division drops the fraction, so 59,500 ms left shows as 59.
        tvCode.setText("剩余" + millisUntilFinished / 1000 + "秒");
        tvCode.setClickable(false);
        tvCode.setEnabled(false);
    }
}
