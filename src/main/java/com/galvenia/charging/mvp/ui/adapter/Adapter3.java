/*
 * Binds function cards that carry an icon, a title, a description, an action label with its own
 * background, and a tag that shows only when isShowTag is true.
 */
package com.galvenia.charging.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.FunctionBean;

import java.util.List;

public class Adapter3 extends BaseQuickAdapter<FunctionBean, BaseViewHolder> {

    public Adapter3(int layoutResId, @Nullable List<FunctionBean> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        // The action label tv_3 gets both its text and its background from the item, so each card
        // can style its button differently. The tag text is set even when the tag ends up hidden.
        helper.setImageResource(R.id.img, item.getResId())
                .setText(R.id.tv_1, item.getTitle())
                .setText(R.id.tv_2, item.getDes())
                .setText(R.id.tv_3, item.getBtnText())
                .setText(R.id.tv_tag, item.getTag())
                .setBackgroundRes(R.id.tv_3, item.getBtnId())
                .setBackgroundRes(R.id.ll_root, item.getBgId())
                .setVisible(R.id.tv_tag, item.isShowTag());
    }

}
