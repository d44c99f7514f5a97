/*
 * Wraps a full-screen Dialog that shows a permission notice, and a tap anywhere on its root closes
 * it. The confirm text view is a public field, so callers attach their own click handling.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.galvenia.charging.R;

public class PermissionDialog {
    private Dialog mDialog;
    private Context mContext;
    private ViewGroup mRoot;
    /**
     * Gets no listener here; the caller sets one after construction.
     */
    public TextView mTvSure;

    public PermissionDialog(Context context) {
        this.mContext = context;
        mDialog = new Dialog(context, R.style.style_common_dialog);
        View contentView = View.inflate(context, R.layout.dialog_permission, null);
        mDialog.setContentView(contentView);

        mRoot = contentView.findViewById(R.id.root);
        mRoot.setOnClickListener(v -> dismiss());

        // Stretching the window both ways lets the root view, and its dismiss-on-tap, cover the
        // whole screen.
        WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(wl);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        mTvSure = contentView.findViewById(R.id.tv_sure);
    }

    public void show() {
        // The scale-in animation is attached before showing, and clearing any earlier one first
        // lets it replay on every show.
        AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.scale_in);
        mRoot.clearAnimation();
        mRoot.invalidate();
        mRoot.setAnimation(set);
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
