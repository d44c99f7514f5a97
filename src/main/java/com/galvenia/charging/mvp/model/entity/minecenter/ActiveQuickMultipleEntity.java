/*
 * One row for a multi-type list adapter. getItemType reports BANNER or ACTIVE, and the row carries
 * a banner list or an actives list of PersonalAreaVosBean items.
 */
package com.galvenia.charging.mvp.model.entity.minecenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ActiveQuickMultipleEntity implements MultiItemEntity {
    public static final int BANNER = 0;
    public static final int ACTIVE = 1;
    /**
     * Set by the one-argument constructor or by setItemType. The no-argument constructor leaves it
     * at 0, which equals BANNER.
     */
    private int mItemType;
    /**
     * Both lists stay null until their setters run, and neither is checked against the item type.
     */
    private List<MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean> mBannerData;
    private List<MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean> mActivesData;

    public ActiveQuickMultipleEntity(int itemType) {
        this.mItemType = itemType;
    }

    public ActiveQuickMultipleEntity() {

    }

    public void setItemType(int itemType){
        mItemType=itemType;
    }

    public List<MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean> getBannerData() {
        return mBannerData;
    }

    public void setBannerData(List<MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean> bannerData) {
        mBannerData = bannerData;
    }

    public List<MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean> getActivesData() {
        return mActivesData;
    }

    public void setActivesData(List<MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean> activesData) {
        mActivesData = activesData;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
