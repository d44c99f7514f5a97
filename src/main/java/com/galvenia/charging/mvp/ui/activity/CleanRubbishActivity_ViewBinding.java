/*
 * Binds the activity's ten view fields to their layout ids. Each lookup either returns a view of
 * the declared type or fails with the field's name. By default the views are found under the
 * window's decor view, and another root view can be passed instead. unbind() nulls every bound
 * field and the stored target. A second call to unbind() throws, so each binding can be released
 * only once.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.CleaningView;
import com.galvenia.charging.mvp.ui.view.TitleBar;

public class CleanRubbishActivity_ViewBinding implements Unbinder {
  private CleanRubbishActivity target;

  @UiThread
  public CleanRubbishActivity_ViewBinding(CleanRubbishActivity target) {
    // Uses the whole window as the search root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanRubbishActivity_ViewBinding(CleanRubbishActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
    // quoted field name appears in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.progressImage = Utils.findRequiredViewAsType(source, R.id.progressImage, "field 'progressImage'", ImageView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.tvSizeCode = Utils.findRequiredViewAsType(source, R.id.tvSizeCode, "field 'tvSizeCode'", TextView.class);
    target.tvDir = Utils.findRequiredViewAsType(source, R.id.tvDir, "field 'tvDir'", TextView.class);
    target.imageStatus = Utils.findRequiredViewAsType(source, R.id.imageStatus, "field 'imageStatus'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvTipsTop = Utils.findRequiredViewAsType(source, R.id.tvTipsTop, "field 'tvTipsTop'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.cleaningView = Utils.findRequiredViewAsType(source, R.id.cleaningView, "field 'cleaningView'", CleaningView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanRubbishActivity target = this.target;
    // A null target means unbind() already ran; clearing the target first makes any later call
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.progressImage = null;
    target.tvSize = null;
    target.tvSizeCode = null;
    target.tvDir = null;
    target.imageStatus = null;
    target.tvTips = null;
    target.tvTipsTop = null;
    target.btnSubmit = null;
    target.cleaningView = null;
  }
}
