/*
 * Receives the bitmap from displayGetBitmap, or a failure notice.
 */
package com.galvenia.charging.mvp.model.utils.Glide;

import android.graphics.Bitmap;

/**
 * 图片加载完成 监听
 */
public interface IBitmapListener {
    void onLoadSuc(Bitmap resource);

    void onLoadFail();

}
