/*
 * Fills one product card per ProductListBean with its tag, name and two prices, and marks the card
 * chosen when the item is selected.
 */
package com.galvenia.charging.mvp.ui.adapter;

import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.account.ProductListBean;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder> {
    public VipAdapter(@LayoutRes int resId, @Nullable List<ProductListBean> data) {
        super(resId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListBean item) {
        helper.setText(R.id.tv_tag, item.getTag())
                .setText(R.id.tv_tag, item.getTag())
                .setText(R.id.tv_type, item.getProductName())
                .setText(R.id.tv_price, item.getDiscountPrice() + "")
                .setText(R.id.tv_discount_price, "¥" + item.getPrice() + "");
        // Copies the item's selected flag onto the root layout's selected state for each bind.
        LinearLayout layout = helper.getView(R.id.ll_root);
        layout.setSelected(item.isSelected());
    }
}
