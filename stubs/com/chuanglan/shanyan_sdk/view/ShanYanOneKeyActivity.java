// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): the auth page, built in
// code: masked number, login button, the config's custom views and its loading view (hidden).
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class ShanYanOneKeyActivity extends Activity {
    private RelativeLayout root;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        ShanYanUIConfig config = manager.getAuthThemeConfig();
        root = new RelativeLayout(this);
        Drawable background = (Drawable) config.get("AuthBGImgPath");
        if (background != null) root.setBackground(background);

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(0, dp(config.get("LogoOffsetY"), 72), 0, 0);
        Drawable logo = (Drawable) config.get("LogoImgPath");
        if (logo != null) {
            ImageView logoView = new ImageView(this);
            logoView.setImageDrawable(logo);
            column.addView(logoView, new LinearLayout.LayoutParams(dp(config.get("LogoWidth"), 72), dp(config.get("LogoHeight"), 72)));
        }
        TextView number = new TextView(this);
        number.setText(manager.getMaskedAuthPhone());
        if (config.get("NumberColor") != null) number.setTextColor((Integer) config.get("NumberColor"));
        if (config.get("NumberSize") != null) number.setTextSize((Integer) config.get("NumberSize"));
        column.addView(number);
        Button login = new Button(this);
        String text = (String) config.get("LogBtnText");
        login.setText(text != null ? text : "本机号码一键登录");
        if (config.get("LogBtnTextColor") != null) login.setTextColor((Integer) config.get("LogBtnTextColor"));
        if (config.get("LogBtnTextSize") != null) login.setTextSize((Integer) config.get("LogBtnTextSize"));
        if (config.get("LogBtnImgPath") != null) login.setBackground((Drawable) config.get("LogBtnImgPath"));
        // Login reports its token even when PrivacyState is false, whereas the SDK's page blocks
        // login and shows a toast while its privacy box is unchecked.
        login.setOnClickListener(v -> {
            setLoadingVisible(true);
            manager.onLoginClicked(this);
        });
        // NumFieldOffsetY and LogBtnOffsetY are never read; the number and button just stack under
        // the logo, whereas the SDK places each one by its offset.
        column.addView(login, new LinearLayout.LayoutParams(dp(config.get("LogBtnWidth"), 256), dp(config.get("LogBtnHeight"), 42)));
        root.addView(column, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        for (ShanYanUIConfig.CustomView custom : config.getCustomViews()) {
            detach(custom.view);
            ViewGroup.LayoutParams params = custom.view.getLayoutParams();
            // inNavBar is ignored, so every custom view goes on the page body because this page
            // draws no navigation bar, unlike the SDK, which puts such views in its title bar.
            root.addView(custom.view, params instanceof RelativeLayout.LayoutParams ? params
                    : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (custom.listener != null) {
                custom.view.setOnClickListener(v -> {
                    custom.listener.onClick(this, v);
                    if (custom.finishOnClick) finish();
                });
            }
        }
        loadingView = (View) config.get("LoadingView");
        if (loadingView != null) {
            detach(loadingView);
            loadingView.setVisibility(View.GONE);
            root.addView(loadingView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(root);
        manager.onAuthPageOpened(this);
    }

    public void setLoadingVisible(boolean visible) {
        if (loadingView != null) loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        OneKeyLoginManager.getInstance().onAuthCancelled();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        OneKeyLoginManager.getInstance().onAuthPageClosed(this);
        root.removeAllViews(); // the config's views may be shown again by a later page
        super.onDestroy();
    }

    private int dp(Object value, int fallback) {
        int dp = value instanceof Integer ? (Integer) value : fallback;
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
