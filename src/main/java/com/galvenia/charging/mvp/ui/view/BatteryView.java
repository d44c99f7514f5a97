/*
 * Compound view that inflates view_battery and shows two CardViews sharing one background colour,
 * each holding its own TextView. The colour and both texts come from the bv_color, bv_left_text
 * and bv_right_text attributes when the view is inflated from XML. Each of the three setters
 * stores its value and updates the matching views at once.
 */
package com.galvenia.charging.mvp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenia.charging.R;

public class BatteryView extends FrameLayout {

    @BindView(R.id.leftText)
    TextView leftText;
    @BindView(R.id.rightText)
    TextView rightText;
    @BindView(R.id.leftCard)
    CardView leftCard;
    @BindView(R.id.rightCard)
    CardView rightCard;

    /**
     * Default colour, also used when bv_color is absent from the XML attributes.
     */
    private int backgroundColor = Color.parseColor("#666666");

    /**
     * The "0" and "分" defaults only survive when the view is built in code; with attributes, an
     * unset text attribute reads as null and shows as empty text.
     */
    private String leftTextValue = "0";

    private String rightTextValue = "分";

    private Context mContext;

    public BatteryView(Context context) {
        super(context);
        init(null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        mContext = getContext();

        LayoutInflater.from(mContext).inflate(R.layout.view_battery, this);
        // Binding must follow inflation, because the bound views are looked up in the hierarchy
        // that was just added to this view.
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.BatteryView);
            backgroundColor = mTypedArray.getColor(R.styleable.BatteryView_bv_color, Color.parseColor("#666666"));

            leftTextValue = mTypedArray.getString(R.styleable.BatteryView_bv_left_text);

            rightTextValue = mTypedArray.getString(R.styleable.BatteryView_bv_right_text);
            // Recycled once all three values are read, so the TypedArray must not be used after
            // this.
            mTypedArray.recycle();

        }
        leftCard.setCardBackgroundColor(backgroundColor);
        rightCard.setCardBackgroundColor(backgroundColor);
        // Null or empty values are shown as an empty string.
        leftText.setText(TextUtils.isEmpty(leftTextValue) ? "" : leftTextValue);
        rightText.setText(TextUtils.isEmpty(rightTextValue) ? "" : rightTextValue);

    }

    public void setCardBackground(int background) {
        this.backgroundColor = background;
        leftCard.setCardBackgroundColor(backgroundColor);
        rightCard.setCardBackgroundColor(backgroundColor);

    }

    /**
     * The stored value is kept as given, even null, while the view shows an empty string for it.
     */
    public void setLeftText(String text) {
        this.leftTextValue = text;
        leftText.setText(TextUtils.isEmpty(text) ? "" : leftTextValue);
    }

    public void setRightText(String text) {
        this.rightTextValue = text;
        rightText.setText(TextUtils.isEmpty(text) ? "" : rightTextValue);
    }
}
