/*
 * Looks up the activity's five views by id and assigns them to its fields, then clears them again
 * on unbind. The one-argument constructor searches the window's decor view. unbind works only once
 * and throws if called again.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.TitleBar;

public class WebMissionActivity_ViewBinding implements Unbinder {
    private WebMissionActivity target;

    public WebMissionActivity_ViewBinding(WebMissionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebMissionActivity_ViewBinding(WebMissionActivity target, View source) {
        this.target = target;

        // Each lookup fails if its id is missing or holds a view of another type, so the layout
        // must contain all five.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.web = Utils.findRequiredViewAsType(source, R.id.webView, "field 'web'", WebView.class);
        target.mLlLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        WebMissionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.web = null;
        target.mLlLoad = null;
        target.mProgressBar = null;
        target.mImg = null;
    }
}
