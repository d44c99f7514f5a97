/*
 * Writes each string in the list into the view with id tv, in the row layout chosen by the caller.
 * The list may be null, as the annotation allows.
 */
package com.galvenia.charging.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;

import java.util.List;

/**
 * 反馈类型列表，每行一个类型名
 */
public class FeedBackAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FeedBackAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv, item);
    }
}
