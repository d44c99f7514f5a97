/*
 * ButterKnife binding for SystemBetterActivity: the constructor looks up the six views by id and
 * assigns them to the activity's fields, and unbind clears them again.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.BubbleView;
import com.galvenia.charging.mvp.ui.view.TitleBar;
import com.galvenia.charging.mvp.ui.view.WaveView;

public class SystemBetterActivity_ViewBinding implements Unbinder {
  private SystemBetterActivity target;

  public SystemBetterActivity_ViewBinding(SystemBetterActivity target) {
    // With no root given, views are searched in the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SystemBetterActivity_ViewBinding(SystemBetterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when an id is
    // missing or its view is not of the requested type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'mWaveView'", WaveView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'mTvScore'", TextView.class);
    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'mBtnStart'", Button.class);
    target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubbleView, "field 'bubbleView'", BubbleView.class);
  }

  @Override
  public void unbind() {
    SystemBetterActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWaveView = null;
    target.mTvStatus = null;
    target.mTvScore = null;
    target.mBtnStart = null;
    target.bubbleView = null;
  }
}
