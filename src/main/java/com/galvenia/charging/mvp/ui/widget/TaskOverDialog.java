/*
 * Shows a full-screen task-finished dialog whose cancel path reports back through
 * IDialogListener.sure. The close icon and outside touches cancel the dialog, which fires the
 * cancel listener. A tap on the root only dismisses and does not call sure. The back key is
 * swallowed, so it neither cancels nor closes the dialog.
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

public class TaskOverDialog extends Dialog {
    private Context mContext;
    private ViewGroup mRoot;

    public TaskOverDialog(Context context,IDialogListener listener) {
        super(context,R.style.style_common_dialog);
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_task_over,null);
        setContentView(contentView);

        mRoot = contentView.findViewById(R.id.root);
        mRoot.setOnClickListener(v -> dismiss());

        ImageView imgCancel = contentView.findViewById(R.id.img_cancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Using cancel() rather than dismiss() is what routes this tap through the
                // OnCancelListener to listener.sure().
                cancel();
            }
        });

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wl);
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
        // The animation is attached after super.show(), once the window is up, and clearing any
        // earlier one lets it replay each time.
        super.show();
        AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.scale_in);
        mRoot.clearAnimation();
        mRoot.invalidate();
        mRoot.setAnimation(set);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The caller implements this, and sure() runs whenever the dialog is cancelled.
     */
    public interface IDialogListener{
        void sure();
    }
}
