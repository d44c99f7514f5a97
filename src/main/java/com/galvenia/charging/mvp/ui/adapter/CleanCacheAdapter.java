/*
 * Binds one installed app per row for cache cleaning: its name, a fixed hint text, its formatted
 * cache size, its stored icon, and a check mark that reflects isSelected.
 */
package com.galvenia.charging.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.DrawableUtils;
import com.galvenia.charging.app.utils.UnitUtils;
import com.galvenia.charging.mvp.model.entity.AppInfo;

import java.util.List;

public class CleanCacheAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public CleanCacheAdapter(int layoutResId, @Nullable List<AppInfo> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        // The check image is always shown and the arrow always hidden, so rows act only as
        // selectable entries. Toggling isSelected changes the icon only after a rebind, and the
        // icon is rebuilt from its string form on every bind.
        helper.setText(R.id.tv_title, item.getAppName())
              .setText(R.id.tv_des, "建议清理")
              .setText(R.id.tv_cache, UnitUtils.bytes2kb(true,item.getCache()))
              .setVisible(R.id.img_cb_child, true)
              .setVisible(R.id.img_row_child, false)
              .setImageDrawable(R.id.img, DrawableUtils.StringToDrawable(item.getAppIcon()))
              .setImageResource(R.id.img_cb_child, item.isSelected() ?R.mipmap.ic_cb_selected:R.mipmap.ic_weixin_pic_unselected);

    }
}
