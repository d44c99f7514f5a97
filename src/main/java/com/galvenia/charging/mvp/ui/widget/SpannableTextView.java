/*
 * Extends the AppCompat text view with a helper that recolors, and optionally resizes, every
 * case-insensitive occurrence of a substring in the text it sets.
 */
package com.galvenia.charging.mvp.ui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class SpannableTextView extends AppCompatTextView {

    private Context context;

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * Matches are found left to right without overlap. For "abcAbc" and "ABC", the search finds 0,
     * restarts at offset 3, finds 3 there, and then stops on the empty remainder, so the spans
     * cover 0–3 and 3–6.
     */
    public void setSpecifiedTextsColor(String wholeText, String specifiedText, int color, int textSize) {
        List<Integer> mSpecifiedTextIndexs = new ArrayList<>();

        int startIndex;
        String indexString;
        int lastIndex;
        specifiedText = specifiedText.toLowerCase();
        int specifiedTextLength = specifiedText.length();
        int indexIndex = 0;

        indexString = wholeText.toLowerCase();

        do {
            // indexOf runs on the remaining suffix, so indexIndex adds back the length cut off to
            // give an offset in the whole text.
            startIndex = indexString.indexOf(specifiedText); // 在剩余字符串中的位置
            if (startIndex != -1) {
                lastIndex = startIndex;
                startIndex = lastIndex + indexIndex; //索引
                mSpecifiedTextIndexs.add(startIndex);
                indexIndex = startIndex + specifiedTextLength;
                indexString = wholeText.toLowerCase().substring(indexIndex);
            }
        } while (startIndex != -1);

        SpannableStringBuilder style = new SpannableStringBuilder(wholeText);
        for (int startIndexes : mSpecifiedTextIndexs) {
            style.setSpan(new ForegroundColorSpan(color), startIndexes, startIndexes + specifiedTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A textSize of zero or less keeps the view's own size; otherwise the value is treated
            // as sp and converted to pixels.
            if (textSize > 0)
                style.setSpan(new AbsoluteSizeSpan(sp2px(context, textSize)), startIndexes, startIndexes + specifiedTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(style);
    }


    public int sp2px(Context context, float spValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 13 sp at a scaled density of
        // 2.75 gives 35.75 + 0.5 = 36.25, which becomes 36.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
