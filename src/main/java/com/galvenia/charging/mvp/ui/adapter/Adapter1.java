package com.galvenia.charging.mvp.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.FunctionBean;
import com.galvenia.charging.mvp.ui.widget.SpannableTextView;

import java.util.List;

/**
 * Feature card with an icon, a title, a background and a description in which part of the text is
 * coloured.
 */
public class Adapter1 extends BaseQuickAdapter<FunctionBean, BaseViewHolder> {

    public Adapter1(int layoutResId, @Nullable List<FunctionBean> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setImageResource(R.id.img, item.getResId())
                .setText(R.id.tv_1, item.getTitle())
                .setBackgroundRes(R.id.ll_root, item.getBgId());

        SpannableTextView tvDes = helper.getView(R.id.tv_2);
        // Only the getHighText() part of the description is painted in color_orange; the rest
        // keeps the view's own colour. The Guangsuchongdian cards have no high text: plain text.
        if (TextUtils.isEmpty(item.getHighText())) {
            tvDes.setText(item.getDes());
        } else {
            tvDes.setSpecifiedTextsColor(item.getDes(), item.getHighText(), ContextCompat.getColor(mContext, R.color.color_orange), 10);
        }
    }

}
