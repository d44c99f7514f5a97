/*
 * Binds the four annotated views of WechatActivity by id and clears them again on unbind.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;

public class WechatActivity_ViewBinding implements Unbinder {
  private WechatActivity target;

  /**
   * Uses the window's decor view as the root for the lookups.
   */
  public WechatActivity_ViewBinding(WechatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WechatActivity_ViewBinding(WechatActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has a different type.
    target.mLlAnim = Utils.findRequiredViewAsType(source, R.id.ll_anim, "field 'mLlAnim'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvCheckNum = Utils.findRequiredViewAsType(source, R.id.tv_check_num, "field 'mTvCheckNum'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    WechatActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlAnim = null;
    target.mProgressBar = null;
    target.mTvCheckNum = null;
    target.mImg = null;
  }
}
