/*
 * Binds the views of a NetSpeedActivity layout to the activity's fields and later releases them.
 * The one-argument constructor searches the window's decor view; the two-argument constructor
 * takes any root view, looks up each id as the required type and assigns it to the matching field.
 * A missing view or a view of the wrong type fails inside the constructor. unbind clears every
 * bound field and may run only once.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.CircleSeekBar;
import com.galvenia.charging.mvp.ui.view.TitleBar;

public class NetSpeedActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means the bindings are already cleared.
   */
  private NetSpeedActivity target;

  public NetSpeedActivity_ViewBinding(NetSpeedActivity target) {
    // The decor view is the root of the whole window, so this form only finds the views once the
    // activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  public NetSpeedActivity_ViewBinding(NetSpeedActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mImgSave = Utils.findRequiredViewAsType(source, R.id.img_save, "field 'mImgSave'", ImageView.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'mTvSpeed'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mTvWangluoyanchi = Utils.findRequiredViewAsType(source, R.id.tvWangluoyanchi, "field 'mTvWangluoyanchi'", TextView.class);
    target.mTvPingjunsudu = Utils.findRequiredViewAsType(source, R.id.tvPingjunsudu, "field 'mTvPingjunsudu'", TextView.class);
    target.mTvZuikuaisulv = Utils.findRequiredViewAsType(source, R.id.tvZuikuaisulv, "field 'mTvZuikuaisulv'", TextView.class);
    target.mTvZuikuaisuduDanwei = Utils.findRequiredViewAsType(source, R.id.tvZuikuaisuduDanwei, "field 'mTvZuikuaisuduDanwei'", TextView.class);
    target.mTvPingjunsuduDanwei = Utils.findRequiredViewAsType(source, R.id.tvPingjunsuduDanwei, "field 'mTvPingjunsuduDanwei'", TextView.class);
    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'mBtnStart'", Button.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", CircleSeekBar.class);
  }

  @Override
  public void unbind() {
    NetSpeedActivity target = this.target;
    // A second unbind throws instead of silently passing, which exposes a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call sees null and
    // fails at the check above.
    this.target = null;

    target.mTitleBar = null;
    target.mImgSave = null;
    target.mTvSpeed = null;
    target.mTvStatus = null;
    target.mTvWangluoyanchi = null;
    target.mTvPingjunsudu = null;
    target.mTvZuikuaisulv = null;
    target.mTvZuikuaisuduDanwei = null;
    target.mTvPingjunsuduDanwei = null;
    target.mBtnStart = null;
    target.mSeekBar = null;
  }
}
