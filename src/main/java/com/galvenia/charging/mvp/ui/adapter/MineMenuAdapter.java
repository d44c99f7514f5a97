package com.galvenia.charging.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.minecenter.MineCenterBean;

import java.util.List;

/**
 * Menu entry showing a title and a logo that Glide loads from getLogo().
 */
public class MineMenuAdapter extends BaseQuickAdapter<MineCenterBean.PersonalServiceVosBean, BaseViewHolder> {

    public MineMenuAdapter(int layoutResId, @Nullable List<MineCenterBean.PersonalServiceVosBean> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCenterBean.PersonalServiceVosBean item) {
        helper.setText(R.id.tv, item.getTitle());
        Glide.with(mContext).load(item.getLogo()).into((ImageView) helper.getView(R.id.img));
    }
}
