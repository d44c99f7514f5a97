/*
 * Adds a gap below list items and fills it with a color. getItemOffsets reserves mDividerWith
 * pixels under each item that hasDivider accepts, and onDraw paints a rectangle in that same gap
 * across the list's padded width. Subclasses choose which positions get a divider by overriding
 * hasDivider. The setters return this so calls can be chained, and at the default width of 0
 * nothing is reserved or seen.
 */
package com.galvenia.charging.mvp.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向列表的分割线：每一项下方留出 dividerWith 像素，并用 dividerColor 填充
 */
public class ItemDivider extends RecyclerView.ItemDecoration {
    protected final Paint mPaint = new Paint();
    protected int mDividerWith;

    public ItemDivider setDividerColor(int color) {
        mPaint.setColor(color);
        return this;
    }

    public ItemDivider setDividerWith(int width) {
        mDividerWith = width;
        return this;
    }

    /**
     * 该位置下方是否画分割线
     */
    protected boolean hasDivider(int position, RecyclerView parent) {
        // Views no longer tied to an adapter position, such as items being removed, report
        // NO_POSITION and get no divider.
        return position != RecyclerView.NO_POSITION;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, so items gain no space on the other sides.
        outRect.set(0, 0, 0, hasDivider(parent.getChildAdapterPosition(view), parent) ? mDividerWith : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), parent)) {
                continue;
            }
            // The rectangle starts below the child's bottom margin, which is where RecyclerView
            // places the reserved offset.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + mDividerWith, mPaint);
        }
    }
}
