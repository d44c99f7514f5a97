/*
 * Subclasses the wave view from the gelitenight library only to add a three-color setter that
 * forwards two of its colors to the base one.
 */
package com.galvenia.charging.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 水位波浪（gelitenight 的 WaveView），另可一次给出前层上下两色和后层颜色
 */
public class WaveView extends com.gelitenight.waveview.library.WaveView {

    /**
     * Takes an attribute set, so the view is created by inflating layout XML.
     */
    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 前层波浪用 topColor，后层用 behindColor
     */
    public void setWaveColor(int topColor, int bottomColor, int behindColor) {
        // The base setter takes the back-layer color first and the front-layer color second.
        setWaveColor(behindColor, topColor);
    }
}
