/*
 * Shows a full-screen dialog from dialog_new_person that puts the caller's model string in tv_num
 * and offers a login button. The theme comes from the caller instead of a fixed style. btn_gologin
 * calls the activity's gotoLogin() before dismissing. imgCancel, a root tap or an outside touch
 * just close the dialog. show() replays scale_in on the root, and the back key is consumed.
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
import com.galvenia.charging.mvp.base.VBBaseActivity;

public class NewPersonDialog extends Dialog {
    private Context mContext;
    private ViewGroup mRoot;
    private TextView tvNum;
    private ImageView imgCancel;
    private TextView btnLogin;

    /**
     * context must be a VBBaseActivity because the login button calls its gotoLogin(). It is also
     * kept as mContext for loading the animation.
     */
    public NewPersonDialog(final VBBaseActivity context, int themeResId, String model) {
        super(context, themeResId);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_new_person, null);
        setContentView(view);
        mRoot = view.findViewById(R.id.root);
        mRoot.setOnClickListener(v -> dismiss());
        imgCancel = view.findViewById(R.id.imgCancel);
        btnLogin = view.findViewById(R.id.btn_gologin);
        tvNum = view.findViewById(R.id.tv_num);
        // model is shown as given, so the caller supplies the complete text.
        tvNum.setText(model);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // gotoLogin() runs first, so the dialog closes only after navigation has been
                // requested.
                context.gotoLogin();
                dismiss();
            }
        });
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
        // scale_in has to be an AnimationSet for this cast to succeed. It is cleared and reset on
        // every show.
        AnimationSet animIn = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.scale_in);
        mRoot.clearAnimation();
        mRoot.invalidate();
        mRoot.setAnimation(animIn);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing back overrides setCancelable(true), so only taps close this dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
