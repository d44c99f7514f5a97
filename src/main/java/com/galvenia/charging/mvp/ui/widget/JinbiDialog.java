/*
 * Shows a non-cancelable full-screen dialog from dialog_jinbi with the text "+", jinbi and "金币".
 * It posts a MissionOverEvent on the default EventBus during construction, whether or not the
 * dialog is ever shown. The tv_cancel button calls the listener's sure() and then dismisses. A tap
 * on the root view dismisses without calling sure(). show() replays scale_in on the root.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.event.MissionOverEvent;

import org.simple.eventbus.EventBus;

public class JinbiDialog extends Dialog {
    private Context mContext;
    private ViewGroup mRoot;
    private SpannableTextView tvNum;
    private TextView tvCancel;

    public JinbiDialog(final VBBaseActivity context, String jinbi, final IDialogListener listener) {
        super(context, R.style.style_common_dialog);
        mContext = context;
        // Because the event is posted here, creating an instance is enough to fire it, once per
        // instance.
        EventBus.getDefault().post(new MissionOverEvent());
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jinbi, null);
        setContentView(view);
        mRoot = view.findViewById(R.id.root);
        mRoot.setOnClickListener(v -> dismiss());
        tvNum = view.findViewById(R.id.tv_num);
        // For jinbi "20" the text becomes "+20金币". The "金币" substring, the color_FFEB6A colour and
        // 18 are passed along with it to setSpecifiedTextsColor.
        tvNum.setSpecifiedTextsColor("+" + jinbi + "金币", "金币", ContextCompat.getColor(context,R.color.color_FFEB6A) , 18);

        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sure() runs before dismiss(), so the listener acts while the dialog is still
                // showing.
                listener.sure();
                dismiss();
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        AnimationSet animIn = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.scale_in);
        mRoot.clearAnimation();
        mRoot.invalidate();
        mRoot.setAnimation(animIn);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back matches the setCancelable(false) in the constructor, leaving only the two
        // taps as ways to close the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface IDialogListener {
        void sure();
    }
}
