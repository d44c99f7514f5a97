/*
 * Shows the invite text in a full-screen dialog. The copy button puts that text on the clipboard
 * as plain text, shows a toast and closes the dialog. A tap on the root view, on the close icon,
 * outside the dialog, or the back key also closes it. Each time show is called, a scale-in
 * animation plays on the root view.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseActivity;

/**
 * 邀请好友：显示邀请口令，点击复制到剪贴板（好友登录时从剪贴板读出邀请码）
 */
public class CopyDialog extends Dialog {
    /**
     * Kept as a field because show needs the root to restart the entry animation.
     */
    private ViewGroup mRoot;

    public CopyDialog(VBBaseActivity context, int themeResId, String inviteStr) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_copy, null);
        setContentView(view);
        mRoot = view.findViewById(R.id.root);
        // Any click that reaches the root view closes the dialog. With the window filling the
        // screen, this serves as the tap-around area.
        mRoot.setOnClickListener(v -> dismiss());
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(inviteStr);
        ImageView imgCancel = view.findViewById(R.id.imgCancel);
        imgCancel.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The label only describes the clip. The invite text is what gets pasted.
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", inviteStr));
            ToastUtils.showShort("复制成功，快去分享给好友吧");
            dismiss();
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Both dimensions fill the screen, so there is little true outside area for
        // setCanceledOnTouchOutside to act on.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        // The cast needs the anim resource's root to be a set. A single animation element at its
        // root would throw ClassCastException.
        AnimationSet animIn = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.scale_in);
        // Clearing first means that showing the dialog again starts a fresh animation instead of
        // keeping the finished one.
        mRoot.clearAnimation();
        // Set after super.show, once the window exists. The animation starts the next time the
        // root is drawn.
        mRoot.setAnimation(animIn);
    }
}
