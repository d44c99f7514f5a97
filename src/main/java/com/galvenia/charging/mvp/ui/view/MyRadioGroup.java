/*
 * Keeps one RadioButton checked by id anywhere inside this layout. check walks all descendants
 * depth-first, checking the button whose id matches and unchecking every other one, so buttons
 * wrapped in nested layouts are reached too.
 */
package com.galvenia.charging.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton 可以放在子布局里，check 时只勾选该 id 的按钮
 */
public class MyRadioGroup extends LinearLayout {
    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void check(int id) {
        setChecked(this, id);
    }

    private void setChecked(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                setChecked((ViewGroup) child, id);
            }
        }
    }
}
