// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): the auth page's look,
// built by a Builder. The stand-in page uses the background, logo, number and login button
// settings, the loading view and the custom views; the other settings are kept but not drawn.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.listener.CustomViewClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShanYanUIConfig {
    /** A view added to the auth page; a tap calls the listener and closes the page if asked. */
    public static final class CustomView {
        public final View view;
        public final boolean finishOnClick;
        public final boolean inNavBar;
        public final CustomViewClickListener listener;

        CustomView(View view, boolean finishOnClick, boolean inNavBar, CustomViewClickListener listener) {
            this.view = view;
            this.finishOnClick = finishOnClick;
            this.inNavBar = inNavBar;
            this.listener = listener;
        }
    }

    private final Map<String, Object> values;
    private final List<CustomView> customViews;

    private ShanYanUIConfig(Builder builder) {
        values = new HashMap<>(builder.values);
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    /** The value given to the Builder setter named set + key (e.g. "LogBtnText"), or null. */
    public Object get(String key) {
        return values.get(key);
    }

    public List<CustomView> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setLogoImgPath(Drawable d) { return put("LogoImgPath", d); }
        public Builder setLogoHeight(int dp) { return put("LogoHeight", dp); }
        public Builder setLogoWidth(int dp) { return put("LogoWidth", dp); }
        public Builder setLogoOffsetY(int dp) { return put("LogoOffsetY", dp); }
        public Builder setActivityTranslateAnim(String enter, String exit) { return put("ActivityTranslateAnim", new String[]{enter, exit}); }
        public Builder setNavColor(int color) { return put("NavColor", color); }
        public Builder setNavText(String text) { return put("NavText", text); }
        public Builder setNavReturnBtnWidth(int dp) { return put("NavReturnBtnWidth", dp); }
        public Builder setNavReturnBtnHeight(int dp) { return put("NavReturnBtnHeight", dp); }
        public Builder setNavReturnBtnOffsetX(int dp) { return put("NavReturnBtnOffsetX", dp); }
        public Builder setNavReturnImgPath(Drawable d) { return put("NavReturnImgPath", d); }
        public Builder setAuthBGImgPath(Drawable d) { return put("AuthBGImgPath", d); }
        public Builder setDialogDimAmount(float amount) { return put("DialogDimAmount", amount); }
        public Builder setFullScreen(boolean fullScreen) { return put("FullScreen", fullScreen); }
        public Builder setStatusBarHidden(boolean hidden) { return put("StatusBarHidden", hidden); }
        public Builder setNumberColor(int color) { return put("NumberColor", color); }
        public Builder setNumberSize(int sp) { return put("NumberSize", sp); }
        public Builder setNumFieldOffsetY(int dp) { return put("NumFieldOffsetY", dp); }
        public Builder setNumFieldHeight(int dp) { return put("NumFieldHeight", dp); }
        public Builder setLogBtnText(String text) { return put("LogBtnText", text); }
        public Builder setLogBtnTextColor(int color) { return put("LogBtnTextColor", color); }
        public Builder setLogBtnImgPath(Drawable d) { return put("LogBtnImgPath", d); }
        public Builder setLogBtnTextSize(int sp) { return put("LogBtnTextSize", sp); }
        public Builder setLogBtnHeight(int dp) { return put("LogBtnHeight", dp); }
        public Builder setLogBtnWidth(int dp) { return put("LogBtnWidth", dp); }
        public Builder setLogBtnOffsetY(int dp) { return put("LogBtnOffsetY", dp); }
        public Builder setAppPrivacyOne(String name, String url) { return put("AppPrivacyOne", new String[]{name, url}); }
        public Builder setAppPrivacyTwo(String name, String url) { return put("AppPrivacyTwo", new String[]{name, url}); }
        public Builder setAppPrivacyColor(int baseColor, int nameColor) { return put("AppPrivacyColor", new int[]{baseColor, nameColor}); }
        public Builder setPrivacyText(String s1, String s2, String s3, String s4, String s5) { return put("PrivacyText", new String[]{s1, s2, s3, s4, s5}); }
        public Builder setPrivacyTextSize(int sp) { return put("PrivacyTextSize", sp); }
        public Builder setPrivacyOffsetBottomY(int dp) { return put("PrivacyOffsetBottomY", dp); }
        public Builder setPrivacyState(boolean checked) { return put("PrivacyState", checked); }
        public Builder setPrivacyCustomToast(Toast toast) { return put("PrivacyCustomToast", toast); }
        public Builder setCheckedImgPath(Drawable d) { return put("CheckedImgPath", d); }
        public Builder setUncheckedImgPath(Drawable d) { return put("UncheckedImgPath", d); }
        public Builder setCheckBoxHidden(boolean hidden) { return put("CheckBoxHidden", hidden); }
        public Builder setSloganHidden(boolean hidden) { return put("SloganHidden", hidden); }
        public Builder setShanYanSloganTextColor(int color) { return put("ShanYanSloganTextColor", color); }
        public Builder setLoadingView(View view) { return put("LoadingView", view); }

        public Builder addCustomView(View view, boolean finishOnClick, boolean inNavBar, CustomViewClickListener listener) {
            customViews.add(new CustomView(view, finishOnClick, inNavBar, listener));
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
