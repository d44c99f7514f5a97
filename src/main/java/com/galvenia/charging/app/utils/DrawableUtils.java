/*
 * Converts icons to Base64 text of PNG bytes and back, so they can sit in a TEXT column or an
 * entity field; the two methods are inverses up to rasterization.
 */
package com.galvenia.charging.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;

/**
 * 图标和字符串互转（PNG 的 Base64），便于把应用图标存进数据库或列表实体
 */
public class DrawableUtils {

    public static String DrawableToString(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap;
        // A bitmap drawable is encoded as is; any other drawable is drawn onto a new ARGB_8888
        // bitmap at its intrinsic size.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables without an intrinsic size, such as plain colors, report -1, so each side
            // is raised to at least 1 pixel.
            int w = Math.max(drawable.getIntrinsicWidth(), 1);
            int h = Math.max(drawable.getIntrinsicHeight(), 1);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Drawable StringToDrawable(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] bytes = Base64.decode(str, Base64.NO_WRAP);
        // Bytes that do not form an image make decodeByteArray return null, and the method then
        // returns null.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap == null ? null : new BitmapDrawable(Utils.getApp().getResources(), bitmap);
    }
}
