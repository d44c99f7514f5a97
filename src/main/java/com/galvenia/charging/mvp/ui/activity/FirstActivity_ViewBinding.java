/*
 * Fills the FirstActivity fields for the pager, the dot row, three dot images and the start button
 * from the layout, and nulls them on unbind. Without an explicit root the activity's window decor
 * view is searched. A missing or wrongly typed view makes Utils.findRequiredViewAsType fail at
 * bind time.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;

/** @noinspection ALL*/
public class FirstActivity_ViewBinding implements Unbinder {
  private FirstActivity target;

  public FirstActivity_ViewBinding(FirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirstActivity_ViewBinding(FirstActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mLlDot = Utils.findRequiredViewAsType(source, R.id.llDot, "field 'mLlDot'", LinearLayout.class);
    target.mDot1 = Utils.findRequiredViewAsType(source, R.id.dot1, "field 'mDot1'", ImageView.class);
    target.mDot2 = Utils.findRequiredViewAsType(source, R.id.dot2, "field 'mDot2'", ImageView.class);
    target.mDot3 = Utils.findRequiredViewAsType(source, R.id.dot3, "field 'mDot3'", ImageView.class);
    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'mBtnStart'", Button.class);
  }

  @Override
  public void unbind() {
    FirstActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws; target is cleared before
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLlDot = null;
    target.mDot1 = null;
    target.mDot2 = null;
    target.mDot3 = null;
    target.mBtnStart = null;
  }
}
