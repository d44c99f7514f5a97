/*
 * Shows a consent prompt for the user agreement and the privacy policy, which the user must either
 * accept or leave the app from. Two clickable spans in the message open each document in
 * WebActivity. Accepting stores a flag through SPUtils, dismisses the dialog and then runs the
 * optional okNotify callback, while declining exits the process. Back presses and outside touches
 * are ignored, so the buttons are the only way out.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.utils.ArmsUtils;
import com.galvenia.charging.R;
import com.galvenia.charging.app.callback.NotifyVoid;
import com.galvenia.charging.mvp.ui.activity.WebActivity;

public class PrivateAgreementDialog extends Dialog {

    private TextView tvContent;
    /**
     * Optional; it runs after the flag is saved and the dialog is dismissed, and it is skipped
     * when null.
     */
    private NotifyVoid okNotify;

    public void setOkNotify(NotifyVoid okNotify) {
        this.okNotify = okNotify;
    }

    public PrivateAgreementDialog(final Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_private_agreement, null);
        setContentView(view);

        tvContent = view.findViewById(R.id.tvContent);

        //协议链接文本，两个书名号部分可点击
        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append("你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击”同意”开始接受我们的服务。");

        // Span ranges are end-exclusive offsets into the fixed text. 4 to 10 covers the six
        // characters of 《用户协议》 including both brackets, and 11 to 17 covers 《隐私政策》 after the 和 at
        // index 10. If the text changes, both ranges must be recomputed.
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArmsUtils.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("title", "用户协议")
                        .putExtra("url", "file:///android_asset/html/privacy_agreement.html")
                );
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.text_blue));
                ds.setUnderlineText(false); //去掉下划线
            }
        }, 4, 10, 0);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArmsUtils.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("title", "隐私政策")
                        .putExtra("url", "file:///android_asset/html/privacy.html")
                );
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.text_blue));
                ds.setUnderlineText(false); //去掉下划线
            }
        }, 11, 17, 0);

        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(s, TextView.BufferType.SPANNABLE);

        //设置对话框
        Button btnCancel = view.findViewById(R.id.btnCancel);
        Button btnOK = view.findViewById(R.id.btnOK);

        btnCancel.setOnClickListener(v -> {
            System.exit(0);
        });

        btnOK.setOnClickListener(v -> {
            // Consent is stored as the int 1 under the key "private_agreements".
            SPUtils.getInstance().put("private_agreements", 1);
            dismiss();
            if (okNotify != null) okNotify.notifyVoid();
        });

        //点击对话框之外不消失
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the dialog open until a button is pressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
