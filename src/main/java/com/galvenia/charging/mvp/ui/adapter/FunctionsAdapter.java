/*
 * Binds check result rows into the fixed item_result layout: a title, two descriptions each paired
 * with an icon, and the text of the clear action.
 */
package com.galvenia.charging.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.CheckResultBean;

import java.util.List;

public class FunctionsAdapter extends BaseQuickAdapter<CheckResultBean, BaseViewHolder> {

    public FunctionsAdapter(List<CheckResultBean> data) {
        super(R.layout.item_result, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CheckResultBean item) {

        // setImageResource takes resource ids, so getResId1 and getResId2 must hold valid drawable
        // ids for the icons to show.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_1, item.getDes1())
                .setText(R.id.tv_2, item.getDes2())
                .setImageResource(R.id.img_1, item.getResId1())
                .setImageResource(R.id.img_2, item.getResId2())
                .setText(R.id.tv_clear, item.getClearTitle());
    }
}
