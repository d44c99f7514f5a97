// Stand-in for youth banner 1.x (com.youth.banner): makes the view of one banner page and shows
// an image (URL, file or resource, as the app passes it) in it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        // This stub fixes CENTER_CROP; the library's createImageView returns a plain ImageView,
        // and the banner applies its configured scale type.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
