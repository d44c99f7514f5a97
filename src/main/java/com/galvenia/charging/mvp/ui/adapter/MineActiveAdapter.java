/*
 * Renders the mine center's activity section as a list with two row kinds: an activity grid and an
 * image banner. Grid rows host a nested two-column RecyclerView driven by ActiveAdapter, and
 * banner rows feed the entries' logos to a Banner. Both kinds share one click rule: a Bundle with
 * title, url and needGotoWeb is built from the tapped entry. Entries whose loginFlag is YES open
 * WebActivity only when the app is logged in; otherwise that Bundle goes to gotoLogin.
 */
package com.galvenia.charging.mvp.ui.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.entity.minecenter.ActiveQuickMultipleEntity;
import com.galvenia.charging.mvp.model.entity.minecenter.MineCenterBean;
import com.galvenia.charging.mvp.ui.activity.WebActivity;
import com.galvenia.charging.mvp.ui.widget.BannerImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class MineActiveAdapter extends BaseMultiItemQuickAdapter<ActiveQuickMultipleEntity, BaseViewHolder> {
    /**
     * Only ACTIVE and BANNER are registered, and convert handles just these two, doing nothing for
     * any other type.
     */
    public MineActiveAdapter(List<ActiveQuickMultipleEntity> data) {
        super(data);
        addItemType(ActiveQuickMultipleEntity.ACTIVE, R.layout.include_active);
        addItemType(ActiveQuickMultipleEntity.BANNER, R.layout.include_banner);

    }

    @Override
    protected void convert(BaseViewHolder helper,final ActiveQuickMultipleEntity item) {
        // The cast is done up front for both branches, so the hosting context must be a
        // VBBaseActivity or the first bind throws ClassCastException.
        VBBaseActivity activity = (VBBaseActivity) mContext;
        switch (helper.getItemViewType()) {
            case ActiveQuickMultipleEntity.ACTIVE:

                RecyclerView rvActive = helper.getView(R.id.rv);
                // A new ActiveAdapter and GridLayoutManager are created on every bind, replacing
                // any left on a recycled holder.
                ActiveAdapter activeAdapter = new ActiveAdapter(R.layout.listitem_active, item.getActivesData());
                rvActive.setLayoutManager(new GridLayoutManager(mContext, 2));
                rvActive.setAdapter(activeAdapter);
                activeAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int positionChild) {

                        Bundle bundle = new Bundle();
                        // positionChild indexes the same list that was passed to ActiveAdapter, so
                        // it picks the tapped entry.
                        MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean personalareavosbean = item.getActivesData().get(positionChild);
                        bundle.putString("title", personalareavosbean.getTitle());
                        bundle.putString("url", personalareavosbean.getJumpUrl());
                        bundle.putBoolean("needGotoWeb", true);
                        // The comparison is exact and case-sensitive: only the string YES requires
                        // login, and every other value opens the page directly. gotoLogin receives
                        // the same Bundle that WebActivity would have received.
                        if (personalareavosbean.getLoginFlag().equals("YES")) {
                            if (MVPApp.mvpApp.isLogin) {
                                activity.openActivity(WebActivity.class, bundle);
                            } else {


                                activity.gotoLogin(bundle);
                            }
                        } else {
                            activity.openActivity(WebActivity.class, bundle);

                        }
                    }
                });
                break;
            case ActiveQuickMultipleEntity.BANNER:
                Banner banner = helper.getView(R.id.banner);

                // Banner pages are the entries' logo URLs in list order, so a banner position maps
                // back to the same index in getBannerData.
                List<String> urlsstr=new ArrayList<>();
                urlsstr.clear();
                for (int i = 0; i < item.getBannerData().size(); i++) {
                    urlsstr.add(item.getBannerData().get(i).getLogo());
                }
                banner.setImageLoader(new BannerImageLoader(banner)).setImages(urlsstr).start();
                // Applies the same login rule as the grid click, with position indexing
                // getBannerData.
                banner.setOnBannerListener(position -> {

                    MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean personalareavosbean = item.getBannerData().get(position);

                    Bundle bundle = new Bundle();
                    bundle.putString("title", personalareavosbean.getTitle());
                    bundle.putString("url", personalareavosbean.getJumpUrl());
                    bundle.putBoolean("needGotoWeb", true);
                    if (personalareavosbean.getLoginFlag().equals("YES")) {
                        if (MVPApp.mvpApp.isLogin) {
                            activity.openActivity(WebActivity.class, bundle);
                        } else {
                            activity.gotoLogin(bundle);
                        }
                    } else {
                        activity.openActivity(WebActivity.class, bundle);
                    }
                });

                break;

            default:
                break;
        }
    }
}
