/*
 * Fills the four BatteryView view fields from a source view and clears them again on unbind. The
 * fields are package-private in BatteryView, so this class, which is in the same package, can
 * assign them directly.
 */
package com.galvenia.charging.mvp.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;

public class BatteryView_ViewBinding implements Unbinder {
  private BatteryView target;

  public BatteryView_ViewBinding(BatteryView target) {
    // The view itself serves as the search root, since BatteryView holds its own inflated
    // children.
    this(target, target);
  }

  public BatteryView_ViewBinding(BatteryView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type, so a layout change surfaces at bind time.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.leftText, "field 'leftText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
    target.leftCard = Utils.findRequiredViewAsType(source, R.id.leftCard, "field 'leftCard'", CardView.class);
    target.rightCard = Utils.findRequiredViewAsType(source, R.id.rightCard, "field 'rightCard'", CardView.class);
  }

  @Override
  public void unbind() {
    BatteryView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftText = null;
    target.rightText = null;
    target.leftCard = null;
    target.rightCard = null;
  }
}
