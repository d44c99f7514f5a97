/*
 * Wraps Glide to load images into an ImageView or hand them to a listener. Each public overload
 * fills in defaults and ends either in buildRequestOptions with the private display or displayGif
 * helper, or in its own request. Before loading, the private display helper and displayGetBitmap
 * may append an image-quality query to URLs that start with http, but they test for ".com" and
 * "com" respectively. A resource id of 0 or below means no placeholder or error image.
 */
package com.galvenia.charging.mvp.model.utils.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 加载网络图片Glide工具类
 */
public class GlideUtils {
    /**
     * Added only by the private display helper and displayGetBitmap; GIF loads and
     * displayGetDrawable use the URL unchanged.
     */
    private static final String IMAGE_QUALITY_URL = "?x-oss-process=image/quality,q_80";

    /**
     * A placeholder of 0 means none, because buildRequestOptions applies only ids above zero.
     */
    public static void display(Context context, String url, ImageView imageView) {
        display(context, url, imageView, 0);
    }

    /**
     * The placeholder id is reused as the error image, so a failed load shows the same picture.
     */
    public static void display(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId) {
        display(context, url, imageView, placeholderResId, placeholderResId);
    }

    /**
     * Any exception from Glide.with or the request setup is caught and dropped, so the call
     * returns quietly and the view is left as it was.
     */
    public static void display(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId, @DrawableRes int errorResId) {
        try {
            RequestManager manager = Glide.with(context);
            RequestOptions options = buildRequestOptions(placeholderResId, errorResId, false);
            display(manager, options, url, imageView);
        } catch (Exception e) {
        }
    }

    public static void displayCircle(Context context, String url, ImageView imageView) {
        displayCircle(context, url, imageView, 0);
    }

    /**
     * The error id defaults to 0 here, so no error image is set, whereas display reuses the
     * placeholder as the error image.
     */
    public static void displayCircle(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId) {
        displayCircle(context, url, imageView, placeholderResId, 0);
    }

    /**
     * Same path as display, including the caught exceptions and the URL suffix rule, with
     * circleCrop added to the options.
     */
    public static void displayCircle(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId, @DrawableRes int errorResId) {
        try {
            RequestManager manager = Glide.with(context);
            RequestOptions options = buildRequestOptions(placeholderResId, errorResId, true);
            display(manager, options, url, imageView);
        } catch (Exception e) {
        }
    }

    /**
     * One radius is used for every corner, passed through the top/bottom overload.
     */
    public static void displayRound(Context context, String url, ImageView imageView, int radius) {
        displayRound(context, url, imageView, radius, radius);
    }

    /**
     * 四角相同圆角，带占位图
     */
    public static void displayRound(Context context, String url, int placeholderResId, ImageView imageView, int radius) {
        displayRound(context, url, imageView, radius, radius, radius, radius, placeholderResId);
    }

    /**
     * The top radius goes to both top corners and the bottom radius to both bottom corners; for
     * example, (8, 0) rounds only the top edge.
     */
    public static void displayRound(Context context, String url, ImageView imageView, int topRadius, int bottomRadius) {
        displayRound(context, url, imageView, topRadius, topRadius, bottomRadius, bottomRadius);
    }

    public static void displayRound(Context context, String url, ImageView imageView, int topRadius, int bottomRadius, @DrawableRes int placeholderResId) {
        displayRound(context, url, imageView, topRadius, topRadius, bottomRadius, bottomRadius, placeholderResId);
    }

    public static void displayRound(Context context, String url, ImageView imageView, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        displayRound(context, url, imageView, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, 0);
    }

    /**
     * Makes one RoundedCornersTransformation per corner, each with its own radius, a second
     * argument of 0 and its CornerType. MultiTransformation applies them in the listed order after
     * CenterCrop, so the image is first cropped to fill the view.
     */
    public static void displayRound(Context context, String url, ImageView imageView, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius, @DrawableRes int placeholderResId) {
        RoundedCornersTransformation topLeft = new RoundedCornersTransformation(topLeftRadius, 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation bottomLeft = new RoundedCornersTransformation(bottomLeftRadius, 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
        RoundedCornersTransformation topRight = new RoundedCornersTransformation(topRightRadius, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        RoundedCornersTransformation bottomRight = new RoundedCornersTransformation(bottomRightRadius, 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(new CenterCrop(), topLeft, bottomLeft, topRight, bottomRight);
        // Unlike display and displayCircle, this has no try/catch, so an exception from Glide.with
        // reaches the caller, and no error image is set.
        RequestManager manager = Glide.with(context);
        RequestOptions options = RequestOptions.bitmapTransform(multi).placeholder(placeholderResId);
        display(manager, options, url, imageView);
    }

    /**
     * GIF loads from a URL get no quality suffix and use no placeholder here.
     */
    public static void displayGif(Context context, String url, ImageView imageView) {
        displayGif(context, url, imageView, 0);
    }

    /**
     * Loads an animated resource from a drawable id, with empty options and no circle crop.
     */
    public static void displayGif(Context context, @DrawableRes int resId, ImageView imageView) {
        RequestManager glideRequests = Glide.with(context);
        RequestOptions requestOptions = buildRequestOptions(0, 0, false);
        glideRequests.asGif().load(resId).apply(requestOptions).into(imageView);
    }

    public static void displayGif(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId) {
        displayGif(context, url, imageView, placeholderResId, 0);
    }

    public static void displayGif(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId, @DrawableRes int errorResId) {
        RequestManager glideRequests = Glide.with(context);
        // isCircle is true here, so URL GIFs from these overloads are cropped to a circle, while
        // the resource-id overload is not.
        RequestOptions requestOptions = buildRequestOptions(placeholderResId, errorResId, true);
        displayGif(glideRequests, requestOptions, url, imageView);
    }

    /**
     * 返回图片资源
     */
    public static void displayGetBitmap(Context context, String url, IBitmapListener bitmapListener) {
        // Results arrive only through bitmapListener; with a null listener the load still runs but
        // nobody is notified.
        RequestManager glideRequests = Glide.with(context);
        RequestOptions requestOptions = buildRequestOptions(0, 0, false);
        StringBuilder sb = new StringBuilder();

        // Only http or https URLs may get the suffix; null, empty and local paths are handed to
        // Glide as they are.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            sb.append(url);
            // Any URL containing "com" is left as it is; any other gets the quality suffix. For
            // example, a URL on a ".cn" host ends with "?x-oss-process=image/quality,q_80", or
            // with "&x-oss-process=image/quality,q_80" after a query of its own.
            sb.append(url.contains("com") ? "" : url.contains("?") ? IMAGE_QUALITY_URL.replace('?', '&') : IMAGE_QUALITY_URL);
            url = sb.toString();
        }
        // The no-argument CustomTarget asks Glide for the image at its original size rather than a
        // view's size.
        glideRequests.asBitmap().load(url).apply(requestOptions).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // Runs when Glide delivers the decoded bitmap, which is passed straight to the
                // listener.
                if (bitmapListener != null) {
                    bitmapListener.onLoadSuc(bitmap);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Reports failure only after the superclass has handled the error drawable.
                if (bitmapListener != null) {
                    bitmapListener.onLoadFail();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * 返回Drawable资源
     */
    public static void displayGetDrawable(Context context, String url, IDrawableListener drawableListener) {
        // Unlike displayGetBitmap, the URL gets no quality suffix, and with no onLoadFailed
        // override only drawableListener.onLoadSuc is ever called from here.
        RequestManager glideRequests = Glide.with(context);
        RequestOptions requestOptions = buildRequestOptions(0, 0, false);
        glideRequests.asDrawable().load(url).apply(requestOptions).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (drawableListener != null) {
                    drawableListener.onLoadSuc(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Common end point for display, displayCircle and displayRound: it may rewrite the URL, then
     * loads it with the given options into the view.
     */
    private static void display(RequestManager glideRequests, RequestOptions requestOptions, String url, ImageView imageView) {
        StringBuilder sb = new StringBuilder();
        // Only http or https URLs without ".com" get the quality suffix, joined with "&" after a
        // query of their own. Resource paths and other schemes pass through unchanged.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            sb.append(url);
            sb.append(url.contains(".com") ? "" : url.contains("?") ? IMAGE_QUALITY_URL.replace('?', '&') : IMAGE_QUALITY_URL);
            url = sb.toString();
        }
        RequestBuilder<Drawable> resBuilder = glideRequests.load(url).apply(requestOptions);
        // AUTOMATIC lets Glide choose what to keep on disk based on where the data came from and
        // how it is encoded.
        resBuilder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView);
    }

    private static void displayGif(RequestManager glideRequests, RequestOptions requestOptions, String url, ImageView imageView) {
        // The URL is used as given, with no suffix, and the default disk cache settings apply.
        RequestBuilder<GifDrawable> resBuilder = glideRequests.asGif().load(url).apply(requestOptions);
        resBuilder.into(imageView);
    }

    /**
     * Each id must be above zero to be applied; with both ids at 0 and isCircle false, the result
     * is empty default options.
     */
    private static RequestOptions buildRequestOptions(int placeholderResId, int errorResId, boolean isCircle) {
        RequestOptions requestOptions = new RequestOptions();
        if (placeholderResId > 0) {
            requestOptions = requestOptions.placeholder(placeholderResId);
        }
        if (errorResId > 0) {
            requestOptions = requestOptions.error(errorResId);
        }
        if (isCircle) {
            requestOptions = requestOptions.circleCrop();
        }
        return requestOptions;
    }

    /* glide处理监听 */
    public interface OnProgressListener {

        /**
         * Takes no arguments, so an implementation receives no amount or total.
         */
        void onProgress();

    }


}
