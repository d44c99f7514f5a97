/*
 * Binds NetPowerActivity's title bar, image and two text views by layout id and releases them in
 * unbind(), which may run only once.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.TitleBar;

/**
 * 网络增强
 */
public class NetPowerActivity_ViewBinding implements Unbinder {
  private NetPowerActivity target;

  public NetPowerActivity_ViewBinding(NetPowerActivity target) {
    // Searches the whole window, so the content view must be inflated before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NetPowerActivity_ViewBinding(NetPowerActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mImgLeida = Utils.findRequiredViewAsType(source, R.id.imgLeida, "field 'mImgLeida'", ImageView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'mTvScore'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    NetPowerActivity target = this.target;
    // A repeated unbind throws instead of nulling the fields twice; clearing target first marks
    // this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mImgLeida = null;
    target.mTvScore = null;
    target.mTvStatus = null;
  }
}
