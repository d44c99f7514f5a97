/*
 * Binds news items to the layout_news_item row. Each row gets up to three thumbnails loaded by
 * Glide, plus the topic, the source and a shortened date. Every bind first clears all three image
 * views, because recycled rows may still hold requests from an earlier item. getImgArr() and
 * getDate() are used without null checks, so every item must supply both.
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
 * Article row with up to three thumbnails, a topic, a source and a date.
 */
public class NewsArticleAdapter extends BaseQuickAdapter<NewsBean.DataBean.ItemGroupsBean.ItemsGroupBean, BaseViewHolder> {

    public NewsArticleAdapter(List<NewsBean.DataBean.ItemGroupsBean.ItemsGroupBean> data) {
        super(R.layout.layout_news_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean.DataBean.ItemGroupsBean.ItemsGroupBean item) {

        ImageView img1 = helper.getView(R.id.img_1);
        ImageView img2 = helper.getView(R.id.img_2);
        ImageView img3 = helper.getView(R.id.img_3);
        Glide.with(mContext).clear(img1);
        Glide.with(mContext).clear(img2);
        Glide.with(mContext).clear(img3);
        // Only lists of size 1, 2 or 3 load images, filling img_1 to img_3 in order. Any other
        // size loads none, and a view left out shows no image from a row bound before.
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
       // Only the part before the first space is shown. A value like "day time" displays as "day",
       // and a value with no space displays whole.
       String[] strings = item.getDate().split(" ");
       helper.setText(R.id.news_title, item.getTopic())
               .setText(R.id.news_user,item.getSource())
               .setText(R.id.news_time,strings[0]);
    }

}
