/*
 * Inflates the window_clean layout into this frame and switches between a cleaning panel and a
 * finished panel. cleanStart shows the cleaning panel and hides the close icon. cleanOver shows
 * the finished panel and the close icon. Tapping the icon passes 0 to the registered NotifyT. The
 * text setters change only labels, never visibility.
 */
package com.galvenia.charging.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvenia.charging.R;
import com.galvenia.charging.app.callback.NotifyT;

public class CleaningView extends FrameLayout {

    private Context mContext;

    LinearLayout layoutCleaning;
    LinearLayout layoutOver;
    TextView tvSize;
    TextView tvOver;
    ImageView ic_close;

    private NotifyT<Integer> closeNotify;

    public CleaningView(Context context) {
        super(context);
        init();
    }

    public CleaningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleaningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this. The inflate must come first, because the child views exist
     * only once they are inflated into this frame.
     */
    private void init() {
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.window_clean, this);
        layoutCleaning = findViewById(R.id.layoutCleaning);
        layoutOver = findViewById(R.id.layoutOver);
        tvSize = findViewById(R.id.tvSize);
        tvOver = findViewById(R.id.tvOver);
        ic_close = findViewById(R.id.ic_close);
        ic_close.setOnClickListener(view -> {
            // The field is read at tap time, so a tap before setCloseNotify does nothing.
            if (closeNotify != null) {
                closeNotify.notify(0);
            }
        });
    }

    public void setCloseNotify(NotifyT<Integer> notify) {
        this.closeNotify = notify;
    }

    public void setSizeValue(String size) {
        tvSize.setText(size);
    }

    public void setOverValue(String size) {
        // MB is appended here, so pass only the number. For example, "12" gives 已为您清理12MB垃圾.
        tvOver.setText("已为您清理" + size + "MB垃圾");
    }

    public void cleanStart() {
        layoutCleaning.setVisibility(VISIBLE);
        layoutOver.setVisibility(GONE);
        // With the icon GONE, close cannot be tapped until cleanOver shows it.
        ic_close.setVisibility(GONE);
    }

    public void cleanOver() {
        layoutCleaning.setVisibility(GONE);
        layoutOver.setVisibility(VISIBLE);
        ic_close.setVisibility(VISIBLE);
    }
}
