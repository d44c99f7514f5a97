package com.galvenia.charging.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.minecenter.MenuInfo;

import java.util.List;

/**
 * Settings entry showing a name and a local drawable resource icon.
 */
public class MineSettingAdapter extends BaseQuickAdapter<MenuInfo, BaseViewHolder> {

    public MineSettingAdapter(int layoutResId, @Nullable List<MenuInfo> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuInfo item) {
        helper.setText(R.id.tv, item.getName())
                .setImageResource(R.id.img, item.getResId());
    }

}
