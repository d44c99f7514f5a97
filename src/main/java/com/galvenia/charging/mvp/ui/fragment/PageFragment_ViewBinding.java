/*
 * Connects a PageFragment to three views in its layout. The constructor looks up each view in
 * source by id and stores it in the matching field of the fragment, and unbind sets those fields
 * back to null. A binding object serves one fragment, and unbind may run only once, after the
 * constructor.
 */
package com.galvenia.charging.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;

public class PageFragment_ViewBinding implements Unbinder {
  private PageFragment target;

  @UiThread
  public PageFragment_ViewBinding(PageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when source has no view with that id or the
    // view has another type.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageFragment target = this.target;
    // target also serves as the bound flag, so a second call to unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTvTitle = null;
    target.mTvDes = null;
  }
}
