/*
 * Builds a title bar in code: a back icon on the left, a centered title, and a right-hand text
 * button that stays hidden until it gets a label. The constructor creates the three child views
 * once, and each public method changes only one of them. Both setBackAble variants and
 * setLeftOnclickListener set the left icon's single click listener, so whichever runs last decides
 * what a tap does.
 */
package com.galvenia.charging.mvp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvenia.charging.R;
import com.galvenia.charging.app.utils.DisplayUtils;
import com.galvenia.charging.mvp.base.VBBaseActivity;

/**
 * 页面顶部的标题栏：左侧返回（或菜单）图标、居中标题、右侧文字按钮
 */
public class TitleBar extends RelativeLayout {
    private final ImageView mLeft;
    private final TextView mTitle;
    private final TextView mRight;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = DisplayUtils.dip2px(14);
        mLeft = new ImageView(context);
        mLeft.setImageResource(R.mipmap.ic_back);
        mLeft.setPadding(padding, padding, padding, padding);
        // A 48 dp square icon with 14 dp padding on each side leaves 20 dp for the image.
        LayoutParams left = new LayoutParams(DisplayUtils.dip2px(48), DisplayUtils.dip2px(48));
        left.addRule(CENTER_VERTICAL);
        addView(mLeft, left);

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered on the whole bar rather than between the side views, so the title stays put
        // whether or not the right button shows.
        title.addRule(CENTER_IN_PARENT);
        addView(mTitle, title);

        mRight = new TextView(context);
        mRight.setTextColor(Color.WHITE);
        mRight.setGravity(Gravity.CENTER);
        mRight.setPadding(padding, 0, padding, 0);
        mRight.setVisibility(GONE);
        // Full bar height gives the right button a touch area that spans the bar.
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(mRight, right);
        setMinimumHeight(DisplayUtils.dip2px(48));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 左侧图标关闭该页面
     */
    public void setBackAble(Activity activity) {
        // Activities that extend VBBaseActivity close through closeSelf; any other activity is
        // finished directly.
        mLeft.setOnClickListener(v -> {
            if (activity instanceof VBBaseActivity) {
                ((VBBaseActivity) activity).closeSelf();
            } else {
                activity.finish();
            }
        });
    }

    /**
     * 网页能后退时先后退，否则关闭该页面
     */
    public void setBackAble(Activity activity, WebView webView) {
        mLeft.setOnClickListener(v -> {
            // Each tap steps back one page in the web history first. The page closes only when no
            // history is left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (activity instanceof VBBaseActivity) {
                ((VBBaseActivity) activity).closeSelf();
            } else {
                activity.finish();
            }
        });
    }

    public void setLeftSHow(boolean show) {
        // INVISIBLE rather than GONE, so the hidden icon keeps its 48 dp slot in the layout.
        mLeft.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setLeftIcon(int resId) {
        mLeft.setImageResource(resId);
    }

    public void setLeftOnclickListener(View.OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    public void setRightLabel(String label) {
        mRight.setText(label);
        // Setting a label is what makes the right button visible.
        mRight.setVisibility(VISIBLE);
    }

    public void setRightOnclickListener(View.OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }
}
