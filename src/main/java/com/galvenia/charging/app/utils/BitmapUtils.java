/*
 * Saves a Drawable to a file by taking its underlying Bitmap and compressing it in the given
 * format. It does this only when the drawable is a BitmapDrawable, and it skips the save when
 * there is nothing to save.
 */
package com.galvenia.charging.app.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static void saveDrawable(Drawable drawable, File file, Bitmap.CompressFormat format) {
        Bitmap bitmap = drawableToBitmap(drawable);
        // A null or non-bitmap drawable ends the method here, so no file is created.
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 asks for the highest quality, and PNG ignores this value.
            bitmap.compress(format, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = null;

        try {
            // The cast throws for any other Drawable type, and the catch turns that into null.
            BitmapDrawable bd = (BitmapDrawable) drawable;
            bitmap = bd.getBitmap();

        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }
}
