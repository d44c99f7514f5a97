/*
 * Inflates the account-closing confirmation layout and widens the dialog window to the full screen
 * width. Cancel only dismisses the dialog, while confirm first calls the caller's cancelUser and
 * then dismisses.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galvenia.charging.R;

/**
 * 注销账号确认框：确认后由调用方发起注销申请
 */
public class CancellationDialog extends Dialog {

    public CancellationDialog(Context context, CancellationInterfaces interfaces) {
        super(context, R.style.style_common_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancellation, null);
        setContentView(view);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            // The callback runs while the dialog is still showing, before dismiss.
            interfaces.cancelUser();
            dismiss();
        });
        // The window attributes are read after setContentView. Only the width is overridden, so
        // the height stays as the style sets it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    public interface CancellationInterfaces {
        void cancelUser();
    }
}
