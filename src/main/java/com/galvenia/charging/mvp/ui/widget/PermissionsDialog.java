/*
 * Shows a fixed permissions layout in the common dialog style, and the OK button only dismisses
 * it. The layout is set in onCreate, so it is inflated when the dialog is first created or shown,
 * not in the constructor.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galvenia.charging.R;

public class PermissionsDialog extends Dialog {

    public PermissionsDialog(Context context) {
        super(context, R.style.style_common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permissions);

        findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
