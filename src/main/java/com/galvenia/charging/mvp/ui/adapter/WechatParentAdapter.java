/*
 * Shows WeChat file groups, each row being a header with a title, time and group checkbox above
 * its own RecyclerView of WechatChildAdapter cells. Each bind builds a new child adapter on the
 * group's list, a list layout for "file" and a 4-column grid otherwise. Taps on a child cell or on
 * the group checkbox change the selected flags on the shared WechatParent and WechatChild objects,
 * refresh the rows, and then report the new state to the IFileListener. The group flag is true
 * only while every child is selected.
 */
package com.galvenia.charging.mvp.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.DisplayUtils;
import com.galvenia.charging.iinterface.IFileListener;
import com.galvenia.charging.mvp.model.PageModel;
import com.galvenia.charging.mvp.model.entity.WechatParent;

import java.util.List;

public class WechatParentAdapter extends BaseQuickAdapter<WechatParent, BaseViewHolder> {
    /**
     * Must not be null: every child tap, group tap and touch release on the inner list calls it
     * without a check.
     */
    private IFileListener mListener;

    public WechatParentAdapter(@LayoutRes int resId, @Nullable List<WechatParent> data, IFileListener listener) {
        super(resId, data);
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, WechatParent item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getTime());
        LinearLayout llParent = helper.getView(R.id.ll_cb_parent);
        ImageView imgParent = helper.getView(R.id.img_cb_parent);
        // Selection on the container drives the group checkbox's look, while canEdit only shows or
        // hides the checkbox image.
        llParent.setSelected(item.isSelected);
        if (item.isCanEdit()) {
            imgParent.setVisibility(View.VISIBLE);
        } else {
            imgParent.setVisibility(View.GONE);
        }
        RecyclerView rv = helper.getView(R.id.rv);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        WechatChildAdapter adapter;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgParent.getLayoutParams();
        RecyclerView.LayoutManager manager;
        // File groups use a vertical list and a wider right margin for the checkbox; other types
        // use a 4-column grid with a 6dp margin.
        if (PageModel.TYPE.equals("file")) {
            adapter = new WechatChildAdapter(R.layout.item_wechat_child_file, item.getList());
            manager = new LinearLayoutManager(mContext);
            params.rightMargin = (int) DisplayUtils.dip2px(13f);
        } else {
            adapter = new WechatChildAdapter(R.layout.item_wechat_child, item.getList());
            params.rightMargin = (int) DisplayUtils.dip2px(6f);
            manager = new GridLayoutManager(mContext, 4);
        }
        // Inner lists always start in the cut-down view, so at most twelve cells show per group.
        adapter.setShowAll(false);
        adapter.setCanEdit(item.isCanEdit());
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        // The selection is toggled first, so the listener receives the child's new selected state
        // along with the group's and the child's positions.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickChild(adapter, helper, item, position, false);
                mListener.onChildClick(item.getList().get(position).isSelected(), helper.getLayoutPosition(), position);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        // Flips the group state, copies it to every child, and rebinds the inner list; for
        // example, tapping an unselected group of 5 marks all 5 selected and sends true.
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llParent.setSelected(!llParent.isSelected());
                item.setSelected(llParent.isSelected());
                for (int i = 0; i < item.getList().size(); i++) {
                    item.getList().get(i).setSelected(llParent.isSelected());
                }
                adapter.setNewData(item.getList());
                mListener.onParentClick(llParent.isSelected(), helper.getLayoutPosition());
            }
        });
        // On each touch release inside the inner list the listener hears a space click as well.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (v.getId() != 0) {
                        mListener.onSpaceClick();
                    }
                }
                // Returning false leaves the event unconsumed, so the inner list still scrolls and
                // delivers item clicks.
                return false;
            }
        });
    }

    /**
     * Changes a child's selection only when the group is editable, or when longClick is true,
     * which sets it selected rather than toggling it. Otherwise nothing changes except the inner
     * list being given the same list again.
     */
    private void clickChild(BaseQuickAdapter adapter, BaseViewHolder helper, WechatParent item, int position, boolean longClick) {
        if (item.isCanEdit()) {
            item.getList().get(position).setSelected(!item.getList().get(position).isSelected());
            // The group counts as selected only when no child is unselected; for example, with 3
            // children and 2 selected, selecting the third sets the group flag to true.
            boolean isChildSelectAll = true;
            for (int i = 0; i < item.getList().size(); i++) {
                if (!item.getList().get(i).isSelected()) {
                    isChildSelectAll = false;
                }
            }
            item.setSelected(isChildSelectAll);
            // Replaces the group at this position with the same object so the outer row rebinds
            // and the header checkbox follows the new group flag.
            setData(helper.getLayoutPosition(), item);
        } else {
            if (longClick) {
                item.getList().get(position).setSelected(true);
                boolean isChildSelectAll = true;
                for (int i = 0; i < item.getList().size(); i++) {
                    if (!item.getList().get(i).isSelected()) {
                        isChildSelectAll = false;
                    }
                }
                item.setSelected(isChildSelectAll);
                setData(helper.getLayoutPosition(), item);
            }
        }
        // Hands the changed list back to the inner adapter so the tapped cell redraws with its new
        // state.
        adapter.setNewData(item.getList());
    }
}
