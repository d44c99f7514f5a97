/*
 * Wires a fragment to its layout: the constructor looks up nine views in the given root by id,
 * casts each to its expected type and stores it in the fragment's fields, and unbind later clears
 * those fields. The constructor must run before unbind, and unbind can succeed only once per
 * binding.
 */
package com.galvenia.charging.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.TitleBar;

public class TabCleanFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private TabCleanFragment target;

  @UiThread
  public TabCleanFragment_ViewBinding(TabCleanFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when no view with this id exists or it has
    // the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.progressImage = Utils.findRequiredViewAsType(source, R.id.progressImage, "field 'progressImage'", ImageView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.tvSizeCode = Utils.findRequiredViewAsType(source, R.id.tvSizeCode, "field 'tvSizeCode'", TextView.class);
    target.tvDir = Utils.findRequiredViewAsType(source, R.id.tvDir, "field 'tvDir'", TextView.class);
    target.imageStatus = Utils.findRequiredViewAsType(source, R.id.imageStatus, "field 'imageStatus'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvTipsTop = Utils.findRequiredViewAsType(source, R.id.tvTipsTop, "field 'tvTipsTop'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabCleanFragment target = this.target;
    // A second unbind call throws here instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment no longer holds references to these views.
    target.titleBar = null;
    target.progressImage = null;
    target.tvSize = null;
    target.tvSizeCode = null;
    target.tvDir = null;
    target.imageStatus = null;
    target.tvTips = null;
    target.tvTipsTop = null;
    target.btnSubmit = null;
  }
}
