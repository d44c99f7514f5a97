/*
 * Narrows ItemDivider so the last adapter item gets no divider. The setters are overridden only so
 * that chained calls return this subclass type.
 */
package com.galvenia.charging.mvp.ui.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 同 ItemDivider，但最后一项下方不画分割线
 */
public class ItemDividerNoLatest extends ItemDivider {

    @Override
    public ItemDividerNoLatest setDividerColor(int color) {
        super.setDividerColor(color);
        return this;
    }

    @Override
    public ItemDividerNoLatest setDividerWith(int width) {
        super.setDividerWith(width);
        return this;
    }

    @Override
    protected boolean hasDivider(int position, RecyclerView parent) {
        // With 5 items, positions 0–3 get a divider and position 4 does not. With no adapter set,
        // no item gets one.
        return super.hasDivider(position, parent)
                && parent.getAdapter() != null && position < parent.getAdapter().getItemCount() - 1;
    }
}
