/*
 * Shows captured notifications with their title, their text, and the icon of the app that posted
 * them. The icon is read from that app's own resources by resource id, and this app's icon is used
 * as a fallback.
 */
package com.galvenia.charging.mvp.ui.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.NotificationInfo;

import java.util.List;

public class NotificationInfoAdapter extends BaseQuickAdapter<NotificationInfo, BaseViewHolder> {

    public NotificationInfoAdapter(int layoutResId, @Nullable List<NotificationInfo> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationInfo item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_des, item.getText());
        ImageView img = helper.getView(R.id.img);
        Context packageContext = null;
        try {
            // A context for the posting package is needed because getResId() is an id inside that
            // package's resources, not this app's. The context is created even when the id is 0,
            // so an uninstalled package still falls through to the catch.
            packageContext = mContext.createPackageContext(item.getPackageName(),
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            // 获取到指定资源id的对应的Drawable；0 means the notification had no resource icon
            Drawable drawable = item.getResId() == 0 ? mContext.getResources().getDrawable(R.mipmap.app_icon)
                    : packageContext.getResources().getDrawable(item.getResId());
            img.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e1) {
            // A missing package and an id that its resources lack both land here. The row still
            // gets this app's icon, so no image from a recycled holder stays on it.
            e1.printStackTrace();
            img.setImageResource(R.mipmap.app_icon);
        }
    }
}
