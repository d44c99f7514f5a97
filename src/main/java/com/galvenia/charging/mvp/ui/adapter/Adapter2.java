/*
 * Binds function cards with icon, title, description and background, marks the first row with the
 * waiting label, and re-applies screen density adaptation on every bind.
 */
package com.galvenia.charging.mvp.ui.adapter;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.FunctionBean;

import java.util.List;

import me.jessyan.autosize.AutoSize;

public class Adapter2 extends BaseQuickAdapter<FunctionBean, BaseViewHolder> {

    public Adapter2(int layoutResId, @Nullable List<FunctionBean> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        // The waiting label is tied to layout position 0, not to the item, so whichever card is
        // first gets it.
        int layoutPosition = helper.getLayoutPosition();
        helper.setImageResource(R.id.img, item.getResId())
                .setText(R.id.tv, item.getTitle())
                .setText(R.id.tvDes, item.getDes())
                .setVisible(R.id.tv_wait,layoutPosition == 0)
                .setBackgroundRes(R.id.llRoot, item.getBgId());
        LinearLayout llRoot = helper.getView(R.id.llRoot);
        // The selected state follows isShowTag, so a state-list background on the root can switch
        // its look per item.
        llRoot.setSelected(item.isShowTag());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the normal bind on every row and re-applies AutoSize density for a 360 dp
        // design width based on screen width. mContext must be an Activity, or the cast throws.
        AutoSize.autoConvertDensity((Activity) mContext, 360, true);
    }
}
