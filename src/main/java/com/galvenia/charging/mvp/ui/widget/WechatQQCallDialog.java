/*
 * A full-screen contact sheet with two ways to reach an account. One copies a Wechat ID to the
 * clipboard and launches Wechat. The other opens a QQ chat URI and copies the account number if
 * that fails. Each option runs its action and then closes the dialog. The backdrop, an outside
 * touch and the cancel icon also close it. show plays a scale-in animation, and the back key is
 * swallowed.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseActivity;

public class WechatQQCallDialog extends Dialog {
    private VBBaseActivity mActivity;
    private ViewGroup mRoot;
    private LinearLayout llWechat;
    private LinearLayout llQQ;
    private ImageView imgCancel;

    /**
     * Takes the hosting activity because the dialog uses it to reach the clipboard service and to
     * start the target apps.
     */
    public WechatQQCallDialog(VBBaseActivity context) {
        super(context, R.style.style_common_dialog);
        mActivity = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_call, null);
        setContentView(view);
        mRoot = view.findViewById(R.id.root);
        mRoot.setOnClickListener(v -> {
            dismiss();
        });
        llWechat = view.findViewById(R.id.llWechat);
        llQQ = view.findViewById(R.id.llQQ);
        imgCancel = view.findViewById(R.id.imgCancel);
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinWechat();
                dismiss();
            }
        });
        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinQQ();
                dismiss();
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // onKeyDown consumes the back key whatever this flag says.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 加入微信
     */
    private void joinWechat() {
        // The ID is copied before the launch is tried, so it stays on the clipboard whether or not
        // Wechat opens. The first toast also comes before the launch, so a failed launch shows two
        // toasts in a row.
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", "example_wechat");
        clipboard.setPrimaryClip(clipData);
        try {
            ToastUtils.showShort("微信号已复制");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets the app's launcher activity by explicit component. NEW_TASK starts it in its
            // own task.
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("已复制，请下载微信");
        }
    }

    /**
     * 加入QQ
     */
    public void joinQQ() {
        try {
            // Resolved by whichever installed app handles the mqqwpa scheme.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000001")));
        } catch (Exception e) {
            // Any exception, including having no handler for the scheme, falls back to copying the
            // same account number that appears in the URI.
            e.printStackTrace();
            // 未安装手Q或安装的版本不支持
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", "100000001");
            clipboard.setPrimaryClip(clipData);
            ToastUtils.showShort("已复制，请下载QQ");
        }
    }

    @Override
    public void show() {
        super.show();
        AnimationSet loadAnimation = (AnimationSet) AnimationUtils.loadAnimation(mActivity, R.anim.scale_in);
        mRoot.clearAnimation();
        mRoot.invalidate();
        mRoot.setAnimation(loadAnimation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumed every time, so only the backdrop, an outside touch, the cancel icon or one of
        // the options closes this dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
