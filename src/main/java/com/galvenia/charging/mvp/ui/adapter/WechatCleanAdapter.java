/*
 * Shows a two-level cleaning list in which CleanParent headers expand to reveal their CleanChild
 * rows, with the library's expand and collapse doing the insert and remove. The view type of each
 * entry picks its layout and the cast used when binding. Items of type "rubbish" show checkboxes
 * and cache totals, and other types show an arrow instead. Checkbox taps are forwarded through the
 * library's child-click mechanism to whoever listens.
 */
package com.galvenia.charging.mvp.ui.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.UnitUtils;
import com.galvenia.charging.mvp.model.entity.CleanChild;
import com.galvenia.charging.mvp.model.entity.CleanParent;

import java.util.List;

public class WechatCleanAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values must match what each entity reports as its item type, or the cast in convert
     * fails.
     */
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    public WechatCleanAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_PARENT, R.layout.item_clean_parent);
        addItemType(TYPE_CHILD, R.layout.item_clean_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type registered in the constructor decides whether the item is cast to
        // CleanParent or CleanChild.
        switch (helper.getItemViewType()) {
            case TYPE_PARENT:
                CleanParent parent = (CleanParent) item;
                // Only "rubbish" groups show a total size and a checkbox; addOnClickListener makes
                // checkbox taps reach the adapter's item-child-click listener instead of the row
                // click.
                helper.setText(R.id.tv_title, parent.title)
                        .setText(R.id.tv_cache, UnitUtils.bytes2kb(true, parent.cache))
                        .setImageResource(R.id.img_row, parent.isExpanded() ? R.mipmap.ic_row_bottom : R.mipmap.ic_row_top)
                        .setImageResource(R.id.img_cb_parent, parent.isSelected ? R.mipmap.ic_cb_selected_rectancle : R.mipmap.ic_cb_unselected)
                        .setVisible(R.id.tv_cache, parent.type.equals("rubbish"))
                        .setVisible(R.id.img_cb_parent, parent.type.equals("rubbish"))
                        .addOnClickListener(R.id.img_cb_parent);

                // The position is read when the tap happens, not at bind time, because expanding
                // or collapsing a group above moves this row.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (parent.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_CHILD:
                CleanChild child = (CleanChild) item;
                helper.setText(R.id.tv_title, child.title)
                        .setText(R.id.tv_des, child.des)
                        .setVisible(R.id.img_cb_child, child.type.equals("rubbish"))
                        .setVisible(R.id.img_row_child, !child.type.equals("rubbish"))
                        .setImageResource(R.id.img, child.resId)
                        .setImageResource(R.id.img_cb_child, child.isSelected ? R.mipmap.ic_cb_selected_rectancle : R.mipmap.ic_cb_unselected)
                        .addOnClickListener(R.id.ll_root_child);
                // With nothing selected the child shows its full cache size; otherwise it shows
                // only the selected amount prefixed "已选", in a different colour.
                if (child.getSelectCache() == 0) {
                    helper.setText(R.id.tv_cache, UnitUtils.bytes2kb(true, child.cache))
                            .setTextColor(R.id.tv_cache, Color.parseColor("#B3FFFFFF"));
                } else {
                    helper.setText(R.id.tv_cache, "已选" + UnitUtils.bytes2kb(true, child.selectCache))
                            .setTextColor(R.id.tv_cache, Color.parseColor("#0FB160"));
                }
                break;
        }
    }
}
