/*
 * Binds each personal-area entry of the mine center in one of two looks, chosen by its title: a
 * full-width logo image, or a small logo beside text. When the title is empty, the logo is first
 * fetched as a Bitmap only to learn its size. The ImageView height is then set from that size, and
 * the same logo is loaded again, with rounded corners, into the view. Items with a title skip the
 * measuring step and load the logo straight into the small icon.
 */
package com.galvenia.charging.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.DisplayUtils;
import com.galvenia.charging.mvp.model.entity.minecenter.MineCenterBean;

import java.util.List;

public class ActiveAdapter extends BaseQuickAdapter<MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean, BaseViewHolder> {

    public ActiveAdapter(int layoutResId, @Nullable List<MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean> dataList) {
        super(layoutResId, dataList);

    }

    @Override
    protected void convert(BaseViewHolder helper, MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean item) {
        // An empty or null title selects the image-only card, and anything else selects the
        // icon-and-text card. Each branch sets both visibilities, so a recycled holder never keeps
        // the other card's state.
        String title = item.getTitle();
        LinearLayout llContainsText = helper.getView(R.id.llContainsText);
        ImageView imgBig = helper.getView(R.id.imgBig);
        if (TextUtils.isEmpty(title)){
            llContainsText.setVisibility(View.GONE);
            imgBig.setVisibility(View.VISIBLE);
            Glide.with(mContext).asBitmap().load(item.getLogo()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int logoWidth = resource.getWidth();
                    int logoHeight = resource.getHeight();
                    // two columns share the screen width minus 42dp of margins
                    int maxWidth = (DisplayUtils.getWidthPx() - DisplayUtils.dip2px(42)) / 2;
                    // The 0.1 ratio cancels out: scale equals maxWidth / logoWidth, so the height
                    // keeps the logo's aspect ratio at column width. Example: with maxWidth 477 px
                    // and a 300×150 logo, scale is 1.59 and the height becomes 238 px.
                    double ratio = 0.1;
                    float width = (float) (maxWidth * ratio);
                    float scale = width / (float) (logoWidth * ratio);
                    int imageHeight = (int) (logoHeight * scale);
                    // Only the height is changed; the width stays as the layout gives it.
                    imgBig.getLayoutParams().height = imageHeight;

                    // A second load of the same URL, this time into the view with a 3 px corner
                    // radius. It runs only after the first load has reported the size.
                    Glide.with(mContext).load(item.getLogo()).apply(RequestOptions.bitmapTransform(new RoundedCorners(3))).into(imgBig);
                }

                // Nothing needs releasing here, because the Bitmap is read only for its dimensions
                // and never kept.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }else{
            llContainsText.setVisibility(View.VISIBLE);
            imgBig.setVisibility(View.GONE);
            Glide.with(mContext).load(item.getLogo()).into((ImageView) helper.getView(R.id.imgSmall));
            helper.setText(R.id.tv, item.getTitle());
        }

    }
}
