/*
 * Shows a full-screen dialog from dialog_open_vip and exposes its tv_open view as the public field
 * mTvOpenVip. The dialog sets no click handler on that view, so the caller wires the action.
 * imgCancel, a root tap or an outside touch dismiss the dialog. show() replays scale_in on the
 * root, and the back key is consumed.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenia.charging.R;

public class OpenVipDialog extends Dialog {
    private Context mContext;
    private ViewGroup mRoot;
    /**
     * Public so the creator can attach a listener after construction. It is assigned once in the
     * constructor.
     */
    public TextView mTvOpenVip;

    public OpenVipDialog(Context context) {
        super(context, R.style.style_common_dialog);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_open_vip, null);
        setContentView(view);
        mRoot = view.findViewById(R.id.root);
        mRoot.setOnClickListener(v -> dismiss());

        mTvOpenVip = view.findViewById(R.id.tv_open);
        ImageView imgCancel = view.findViewById(R.id.imgCancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        // The cast needs scale_in to be an AnimationSet. Resetting the root's animation lets it
        // play on every show.
        AnimationSet animIn = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.scale_in);
        mRoot.clearAnimation();
        mRoot.invalidate();
        mRoot.setAnimation(animIn);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed even though the dialog is cancelable.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
