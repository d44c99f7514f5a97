/*
 * Fills the @BindView fields of RubbishDetailActivity with views found in the layout and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view,
 * and the two-argument one searches any given root. The labels and listeners set in the activity's
 * initData use these fields, so they need this binding to have filled them first.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.CleaningView;
import com.galvenia.charging.mvp.ui.view.TitleBar;

public class RubbishDetailActivity_ViewBinding implements Unbinder {
  private RubbishDetailActivity target;

  public RubbishDetailActivity_ViewBinding(RubbishDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RubbishDetailActivity_ViewBinding(RubbishDetailActivity target, View source) {
    this.target = target;

    // Every view here is required. A missing id or a view of another class makes the lookup fail
    // with the quoted field name in the message, so the layout must hold all fifteen ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvTitleRubbish = Utils.findRequiredViewAsType(source, R.id.tvTitleRubbish, "field 'tvTitleRubbish'", TextView.class);
    target.tvSizeRubbish = Utils.findRequiredViewAsType(source, R.id.tvSizeRubbish, "field 'tvSizeRubbish'", TextView.class);
    target.checkBoxRubbish = Utils.findRequiredViewAsType(source, R.id.checkBoxRubbish, "field 'checkBoxRubbish'", ImageView.class);
    target.layoutRubbish = Utils.findRequiredViewAsType(source, R.id.layoutRubbish, "field 'layoutRubbish'", LinearLayout.class);
    target.recyclerViewRubbish = Utils.findRequiredViewAsType(source, R.id.recyclerViewRubbish, "field 'recyclerViewRubbish'", RecyclerView.class);
    target.tvTitleApk = Utils.findRequiredViewAsType(source, R.id.tvTitleApk, "field 'tvTitleApk'", TextView.class);
    target.tvSizeApk = Utils.findRequiredViewAsType(source, R.id.tvSizeApk, "field 'tvSizeApk'", TextView.class);
    target.checkBoxApk = Utils.findRequiredViewAsType(source, R.id.checkBoxApk, "field 'checkBoxApk'", ImageView.class);
    target.expandApk = Utils.findRequiredViewAsType(source, R.id.expandApk, "field 'expandApk'", ImageView.class);
    target.expandRubbish = Utils.findRequiredViewAsType(source, R.id.expandRubbish, "field 'expandRubbish'", ImageView.class);
    target.layoutApk = Utils.findRequiredViewAsType(source, R.id.layoutApk, "field 'layoutApk'", LinearLayout.class);
    target.recyclerViewApk = Utils.findRequiredViewAsType(source, R.id.recyclerViewApk, "field 'recyclerViewApk'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.cleaningView = Utils.findRequiredViewAsType(source, R.id.cleaningView, "field 'cleaningView'", CleaningView.class);
  }

  @Override
  public void unbind() {
    RubbishDetailActivity target = this.target;
    // The target reference acts as a one-shot flag: it is cleared before the fields, so a repeated
    // unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field in the activity is null, so any later use of one of them fails
    // with a NullPointerException.
    target.titleBar = null;
    target.tvTitleRubbish = null;
    target.tvSizeRubbish = null;
    target.checkBoxRubbish = null;
    target.layoutRubbish = null;
    target.recyclerViewRubbish = null;
    target.tvTitleApk = null;
    target.tvSizeApk = null;
    target.checkBoxApk = null;
    target.expandApk = null;
    target.expandRubbish = null;
    target.layoutApk = null;
    target.recyclerViewApk = null;
    target.btnSubmit = null;
    target.cleaningView = null;
  }
}
