/*
 * Shows a full-screen dialog from dialog_jiangli and calls the supplied listener's sure() whenever
 * the dialog is cancelled. Cancelling comes from the img_cancel button or an outside touch.
 * Tapping the root view calls dismiss() instead, which skips the cancel listener and so never
 * reaches sure(). show() replays the scale_in animation on the root each time, and the back key is
 * consumed.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.galvenia.charging.R;

public class JiangliDialog extends Dialog {
    private Context mContext;
    private ViewGroup mRoot;

    public JiangliDialog(Context context, final IDialogListener listener) {
        super(context, R.style.style_common_dialog);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jiangli, null);
        setContentView(view);
        mRoot = view.findViewById(R.id.root);
        mRoot.setOnClickListener(v -> dismiss());
        ImageView imgCancel = view.findViewById(R.id.img_cancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.sure();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // scale_in must load as an AnimationSet or the cast throws. Clearing any earlier animation
        // first lets a re-shown dialog play it from the start.
        AnimationSet animIn = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.scale_in);
        mRoot.clearAnimation();
        mRoot.invalidate();
        mRoot.setAnimation(animIn);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows back, so despite setCancelable(true) the back key never cancels
        // the dialog and never calls sure().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface IDialogListener {
        void sure();
    }
}
