/*
 * Maps this class's corner enum onto the library's enum by constant name. Each constant here must
 * have a library constant with the same name, or valueOf throws IllegalArgumentException.
 */
package com.galvenia.charging.mvp.model.utils.Glide;

/**
 * 只把一个角切成圆角的 Glide 变换（由 glide-transformations 完成）
 */
public class RoundedCornersTransformation extends jp.wasabeef.glide.transformations.RoundedCornersTransformation {

    public enum CornerType {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        super(radius, margin, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.valueOf(cornerType.name()));
    }
}
