/*
 * Connects a TabChargingFragment to the views of its inflated layout and later detaches them
 * again. The constructor looks up each view by id in the given root and stores it in the matching
 * fragment field, so the fragment can use those fields only after this object is built. unbind
 * clears the same fields and the held fragment reference, and it may run only once for each
 * binding.
 */
package com.galvenia.charging.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gelitenight.waveview.library.WaveView;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.BubbleView;
import com.galvenia.charging.mvp.ui.view.ChargingFastAnimView;
import com.galvenia.charging.mvp.ui.view.TitleBar;

public class TabChargingFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private TabChargingFragment target;

    /**
     * Every lookup is required: if an id is missing from source or the view has another type, the
     * ButterKnife utility throws an error naming the quoted field. The binding then fails here
     * instead of leaving a field null.
     */
    @UiThread
    public TabChargingFragment_ViewBinding(TabChargingFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", WaveView.class);
        target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubbleView, "field 'bubbleView'", BubbleView.class);
        target.lastTime = Utils.findRequiredViewAsType(source, R.id.lastTime, "field 'lastTime'", TextView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", TextView.class);
        target.tvFast = Utils.findRequiredViewAsType(source, R.id.tvFast, "field 'tvFast'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvLast = Utils.findRequiredViewAsType(source, R.id.tvLast, "field 'tvLast'", TextView.class);
        target.btnGame = Utils.findRequiredViewAsType(source, R.id.btnGame, "field 'btnGame'", Button.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", Button.class);
        target.lastTime1 = Utils.findRequiredViewAsType(source, R.id.lastTime1, "field 'lastTime1'", TextView.class);
        target.lastTimeMinute = Utils.findRequiredViewAsType(source, R.id.lastTimeMinute, "field 'lastTimeMinute'", TextView.class);
        target.lastTimeMinute2 = Utils.findRequiredViewAsType(source, R.id.lastTimeMinute2, "field 'lastTimeMinute2'", TextView.class);
        target.fastAnimView = Utils.findRequiredViewAsType(source, R.id.fastAnimView, "field 'fastAnimView'", ChargingFastAnimView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabChargingFragment target = this.target;
        // The first call nulls target, so any later call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the fragment's references to the view tree, so it no longer
        // holds the views once unbound.
        target.titleBar = null;
        target.waveView = null;
        target.bubbleView = null;
        target.lastTime = null;
        target.tvPercent = null;
        target.tvFast = null;
        target.tvState = null;
        target.tvLast = null;
        target.btnGame = null;
        target.btnStart = null;
        target.lastTime1 = null;
        target.lastTimeMinute = null;
        target.lastTimeMinute2 = null;
        target.fastAnimView = null;
    }
}
