/*
 * Styles filter chips: each FilterBean's title goes in a RoundTextView whose background and border
 * change with the item's selected state.
 */
package com.galvenia.charging.mvp.ui.adapter;

import android.graphics.Color;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.FilterBean;

import java.util.List;

public class WechatFilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {
    public WechatFilterAdapter(@LayoutRes int layoutResId, @Nullable List<FilterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        helper.setText(R.id.tv, item.getTitle());
        RoundTextView roundTextView = helper.getView(R.id.tv);
        // Selected chips get a tinted background plus a 1-wide stroke in an accent colour.
        if (item.isSelected()) {
            roundTextView.getDelegate().setBackgroundColor(Color.parseColor("#4200D168"));
            roundTextView.getDelegate().setStrokeColor(Color.parseColor("#00EAA1"));
            roundTextView.getDelegate().setStrokeWidth(1);
        } else {
            roundTextView.getDelegate().setBackgroundColor(Color.parseColor("#33FFFFFF"));
            roundTextView.getDelegate().setStrokeWidth(0);
        }
    }
}
