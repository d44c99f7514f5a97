/*
 * A full-screen update prompt. Callers set the version label, release notes, download link and
 * forced flag, then call show, which plays a scale-in animation on the root view. The update
 * button opens the link and closes the dialog. In optional mode a cancel icon saves the dismissed
 * version to preferences before closing. In forced mode that icon is hidden and backdrop taps are
 * ignored.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.app.Dialog;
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
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.R;

public class UpdateDialog extends Dialog {
    private Context mContext;
    private ViewGroup mRoot;
    private TextView tvVersion;
    private TextView tvContent;
    private TextView btnUpdate;
    private ImageView imgCancel;

    private String linkUrl;
    private String version;
    private boolean force;

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        setContentView(view);
        mRoot = view.findViewById(R.id.root);
        // The window fills the screen, so a tap on the root acts as a tap outside the card. force
        // is read at click time, so isForce may be called after construction.
        mRoot.setOnClickListener(v -> {
            if (!force) {
                dismiss();
            }
        });
        tvVersion = view.findViewById(R.id.tvVersion);
        tvContent = view.findViewById(R.id.tvContent);
        btnUpdate = view.findViewById(R.id.btnUpdate);
        imgCancel = view.findViewById(R.id.imgCancel);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // linkUrl is set only by setLink, so that call must come before this button can be
                // tapped. The dialog closes once the intent is sent, even in forced mode.
                Uri uri = Uri.parse(linkUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                dismiss();
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

    }

    public UpdateDialog setVersion(String version) {
        this.version = version;
        // For version 2.1 the label reads 【v2.1】新版上线.
        tvVersion.setText("【v" + version + "】新版上线");
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot sit inside a builder chain.
     */
    public void setLink(String link_url) {
        this.linkUrl = link_url;
    }

    public UpdateDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public UpdateDialog isForce(boolean isForce) {
        force = isForce;
        if (isForce) {
            imgCancel.setVisibility(View.GONE);
        } else {
            imgCancel.setVisibility(View.VISIBLE);
            imgCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // version is read when the icon is tapped, so setVersion may run before or
                    // after isForce.
                    SPUtils.getInstance().put("close_update_and_fuck_you", version);
                    dismiss();
                }
            });
        }
        // Forced mode also turns off dismissal by outside touch and by a tap on the root. The back
        // key is blocked in both modes by onKeyDown.
        setCanceledOnTouchOutside(!isForce);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // The cast requires the scale_in resource to have a set as its root element.
        AnimationSet loadAnimation = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.scale_in);
        mRoot.clearAnimation();
        mRoot.invalidate();
        mRoot.setAnimation(loadAnimation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true before super means the dialog's own back handling never runs. Other keys
        // keep their default behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
