/*
 * Binds one news item per row into layout_news_item_white: up to three Glide thumbnails, then the
 * topic, the source and the leading part of the date as text. BaseQuickAdapter calls convert each
 * time it binds a row and reuses view holders, so each bind starts by clearing all three image
 * views before loading the new ones.
 */
package com.galvenia.charging.mvp.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.minecenter.NewsBean;

import java.util.List;

/**
 * Same binding as NewsArticleAdapter, but inflated from layout_news_item_white.
 */
public class NewsArticleLockAdapter extends BaseQuickAdapter<NewsBean.DataBean.ItemGroupsBean.ItemsGroupBean, BaseViewHolder> {

    public NewsArticleLockAdapter(List<NewsBean.DataBean.ItemGroupsBean.ItemsGroupBean> data) {
        // Every row inflates layout_news_item_white, and the list passed in becomes the adapter's
        // data set.
        super(R.layout.layout_news_item_white, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean.DataBean.ItemGroupsBean.ItemsGroupBean item) {

        ImageView img1 = helper.getView(R.id.img_1);
        ImageView img2 = helper.getView(R.id.img_2);
        ImageView img3 = helper.getView(R.id.img_3);
        // Clearing also cancels any Glide load still pending for the item this holder showed
        // before, so a late image cannot land on the new row.
        Glide.with(mContext).clear(img1);
        Glide.with(mContext).clear(img2);
        Glide.with(mContext).clear(img3);
        // Lists of size 1, 2 or 3 fill img_1 to img_3 in order. Any other size loads no image, and
        // a view left out shows no image from a row bound before.
        switch (item.getImgArr().size()) {
            case 1:
                Glide.with(mContext).load(item.getImgArr().get(0)).into(img1);
                break;
            case 2:
                Glide.with(mContext).load(item.getImgArr().get(0)).into(img1);
                Glide.with(mContext).load(item.getImgArr().get(1)).into(img2);
                break;
            case 3:
                Glide.with(mContext).load(item.getImgArr().get(0)).into(img1);
                Glide.with(mContext).load(item.getImgArr().get(1)).into(img2);
                Glide.with(mContext).load(item.getImgArr().get(2)).into(img3);
                break;
        }
       // The text before the first space becomes the time label. A value with no space is shown
       // unchanged.
       String[] strings = item.getDate().split(" ");
       // split on a non-null string always returns at least one element, so strings[0] exists even
       // when the date has no space or no text at all.
       helper.setText(R.id.news_title, item.getTopic())
               .setText(R.id.news_user,item.getSource())
               .setText(R.id.news_time,strings[0]);
    }

}
