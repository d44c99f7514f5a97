/*
 * Renders news in groups, where each outer row holds a nested vertical RecyclerView of that
 * group's articles. Tapping an article opens WebMissionActivity with a fixed title and the
 * article's URL, started from the adapter's context. Every outer bind also re-applies AutoSize
 * density.
 */
package com.galvenia.charging.mvp.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.minecenter.NewsBean;
import com.galvenia.charging.mvp.ui.activity.WebMissionActivity;

import java.util.List;

import me.jessyan.autosize.AutoSize;

public class NewsAdapter extends BaseQuickAdapter<NewsBean.DataBean.ItemGroupsBean, BaseViewHolder> {

    public void setPadding(float padding) {
        this.padding = padding;
    }

    private float padding;
    public NewsAdapter(@Nullable List<NewsBean.DataBean.ItemGroupsBean> data) {
        super(R.layout.layout_news_item_2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsBean.DataBean.ItemGroupsBean item) {
        RecyclerView rvItems = helper.getView(R.id.second_list);
        // A new LinearLayoutManager is set on each bind, so a recycled row always gets a fresh
        // one.
        rvItems.setLayoutManager(new LinearLayoutManager(mContext));
        // Each bind makes a NewsArticleAdapter over this group's getItemsGroup(), so clicks resolve
        // against that group's articles.
        final NewsArticleAdapter articleAdapter = new NewsArticleAdapter(item.getItemsGroup());
        rvItems.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();

                bundle.putString("title", "新闻");
                // position indexes the group's getItemsGroup(), the same list given to the nested
                // adapter. item is the group captured by this bind.
                bundle.putString("url", item.getItemsGroup().get(position).getUrl());
                openActivity(WebMissionActivity.class, bundle);
            }
        });
    }
    /**
     * Extras are added only when bundle is non-null, so a null bundle starts the activity with
     * none. The activity is started from mContext, which onBindViewHolder already requires to be
     * an Activity.
     */
    private void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the super bind for each outer row and re-applies 360 dp, width-based density.
        // A context that is not an Activity throws ClassCastException here.
        AutoSize.autoConvertDensity((Activity) mContext, 360, true);
    }
}
