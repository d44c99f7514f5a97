/*
 * Plugs Glide into the banner's image loader. Each slide is decoded as a bitmap. When a bitmap
 * arrives, the whole banner is resized so its height follows that bitmap's aspect ratio at the
 * banner's current width, and then the bitmap is shown.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图片加载：Glide 加载图片，并按图片宽高比调整轮播的高度
 */
public class BannerImageLoader extends ImageLoader {
    /**
     * One banner is shared by every slide's load, so whichever bitmap arrives last sets the
     * banner's height.
     */
    private final Banner mBanner;

    public BannerImageLoader(Banner banner) {
        mBanner = banner;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = mBanner.getWidth();
                // Skipped before the banner has been laid out (width 0) or for an empty bitmap,
                // which also keeps the division below from dividing by zero.
                if (width > 0 && resource.getWidth() > 0) {
                    ViewGroup.LayoutParams params = mBanner.getLayoutParams();
                    // Integer math. A 1080 px wide banner showing a 750x300 bitmap gets a height
                    // of 1080 * 300 / 750 = 432 px.
                    params.height = width * resource.getHeight() / resource.getWidth();
                    mBanner.setLayoutParams(params);
                }
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Glide calls this when it releases the bitmap, so the view swaps to the
                // placeholder rather than keep drawing a bitmap it no longer owns.
                imageView.setImageDrawable(placeholder);
            }
        });
    }
}
