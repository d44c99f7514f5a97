/*
 * Binds function cards with an icon, a title and an action label, then resizes the icon by row
 * position. convert runs inside super.onBindViewHolder, so the per-position sizes are applied
 * after the icon resource is set and override the size the layout gave.
 */
package com.galvenia.charging.mvp.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.DisplayUtils;
import com.galvenia.charging.mvp.model.entity.FunctionBean;

import java.util.List;

public class Adapter4 extends BaseQuickAdapter<FunctionBean, BaseViewHolder> {

    public Adapter4(int layoutResId, @Nullable List<FunctionBean> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        // The action label's background and text both come from the item, so each card can carry
        // its own button look.
        helper.setImageResource(R.id.img, item.getResId())
                .setText(R.id.tv_1, item.getTitle())
                .setBackgroundRes(R.id.tv_2, item.getBtnId())
                .setText(R.id.tv_2, item.getBtnText());


    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImageView imageView = holder.getView(R.id.img);
        // The sizes follow the position, not the FunctionBean, so reordering or inserting items
        // moves an icon size onto a different card. Example: the item at position 2 always gets a
        // narrow, tall 14×27 dp box, whatever icon it holds.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Each of the first four positions has its own icon size in dp. Positions from 4 on get
        // the layout's 24 dp.
        if (position == 0 ){
            layoutParams.width = DisplayUtils.dip2px(25);
            layoutParams.height = DisplayUtils.dip2px(23);
        }else if (position == 1){
            layoutParams.width =DisplayUtils.dip2px(29);
            layoutParams.height =DisplayUtils.dip2px(23);
        }else if (position == 2){
            layoutParams.width =DisplayUtils.dip2px(14);
            layoutParams.height =DisplayUtils.dip2px(27);
        }else if (position == 3){
            layoutParams.width =DisplayUtils.dip2px(23);
            layoutParams.height =DisplayUtils.dip2px(30);
        }else {
            layoutParams.width =DisplayUtils.dip2px(24);
            layoutParams.height =DisplayUtils.dip2px(24);
        }
    }
}
