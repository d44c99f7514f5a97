/*
 * Binds one app per row: the app name, an icon rebuilt from the app's stored icon string through
 * DrawableUtils, and a checkbox image chosen by the item's selected flag, with the row's arrow,
 * cache and description views hidden.
 */
package com.galvenia.charging.mvp.ui.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.DrawableUtils;
import com.galvenia.charging.mvp.model.entity.AppInfo;

import java.util.List;

public class NotificationSettingAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {
    public NotificationSettingAdapter(@LayoutRes int resId, @Nullable List<AppInfo> data) {
        super(resId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        // The description text is set and then hidden in the same chain, so only the title, icon
        // and checkbox show.
        helper.setText(R.id.tv_title, item.getAppName())
                .setText(R.id.tv_des, "建议清理")
                .setVisible(R.id.img_cb_child, true)
                .setVisible(R.id.img_row_child, false)
                .setVisible(R.id.tv_cache, false)
                .setVisible(R.id.tv_des, false)
                .setImageDrawable(R.id.img, DrawableUtils.StringToDrawable(item.getAppIcon()))
                .setImageResource(R.id.img_cb_child, item.isSelected() ? R.mipmap.ic_cb_selected : R.mipmap.ic_cb_unselected);
    }
}
