/*
 * A loading dialog that cannot be cancelled. Builder.buildLoading is the only way to create one,
 * and it sets a bare ProgressBar as content on a transparent window.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class CustomerDialog extends Dialog {

    /**
     * Private, so every instance comes through the builder with its loading setup.
     */
    private CustomerDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {

        public CustomerDialog buildLoading(Activity activity) {
            CustomerDialog dialog = new CustomerDialog(activity);
            dialog.setContentView(new ProgressBar(activity));
            // The back key cannot close it, so the caller must dismiss it when loading ends.
            dialog.setCancelable(false);
            if (dialog.getWindow() != null) {
                // The transparent background drops the default dialog frame, leaving only the
                // spinner.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
