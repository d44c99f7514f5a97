/*
 * Builds a full-screen popup from the window_clean layout that takes focus and has no background
 * drawable, and makes its content view focusable so that the view's key listener receives key
 * events while the popup is showing.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galvenia.charging.R;

public class CleanPopwindow extends PopupWindow {

    private Context mContext;

    public CleanPopwindow(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_clean, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        setFocusable(true);
        // Focus in touch mode lets the content view hold focus after a touch, so its key listener
        // keeps receiving key events.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // Consumes every key event, so the window cannot be closed with the back key
        view.setOnKeyListener((v, keyCode, event) -> {
            Log.e("~~~~~", "~~~~~~~");

            return true;
        });

    }
}
