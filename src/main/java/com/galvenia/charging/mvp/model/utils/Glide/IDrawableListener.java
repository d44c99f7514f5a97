/*
 * Receives the Drawable from displayGetDrawable, which calls only onLoadSuc.
 */
package com.galvenia.charging.mvp.model.utils.Glide;

import android.graphics.drawable.Drawable;

/**
 * 图片加载完成 监听
 */
public interface IDrawableListener {
    void onLoadSuc(Drawable resource);

    void onLoadFail();

}
