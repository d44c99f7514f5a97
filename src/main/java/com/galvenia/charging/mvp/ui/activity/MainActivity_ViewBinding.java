/*
 * Fills each view field of MainActivity from a root view by its layout id. The one-argument
 * constructor uses the window's decor view as that root. Every lookup is required, so a missing id
 * or a view of the wrong type fails at bind time. unbind clears the fields once and throws on a
 * second call.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Binding must happen after the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.layoutFragment = Utils.findRequiredViewAsType(source, R.id.layout_fragment, "field 'layoutFragment'", FrameLayout.class);
    target.lineTab = Utils.findRequiredView(source, R.id.line_tab, "field 'lineTab'");
    target.tabRadioA = Utils.findRequiredViewAsType(source, R.id.tab_radio_a, "field 'tabRadioA'", RadioButton.class);
    target.tabRadioD = Utils.findRequiredViewAsType(source, R.id.tab_radio_d, "field 'tabRadioD'", RadioButton.class);
    target.tabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'tabGroup'", RadioGroup.class);
    target.redPointA = Utils.findRequiredViewAsType(source, R.id.red_point_a, "field 'redPointA'", TextView.class);
    target.redPointD = Utils.findRequiredViewAsType(source, R.id.red_point_d, "field 'redPointD'", TextView.class);
    target.rlBottomview = Utils.findRequiredViewAsType(source, R.id.rl_bottomview, "field 'rlBottomview'", RelativeLayout.class);
    target.imgBottom = Utils.findRequiredViewAsType(source, R.id.img_bottom, "field 'imgBottom'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind call throw.
    this.target = null;

    target.layoutFragment = null;
    target.lineTab = null;
    target.tabRadioA = null;
    target.tabRadioD = null;
    target.tabGroup = null;
    target.redPointA = null;
    target.redPointD = null;
    target.rlBottomview = null;
    target.imgBottom = null;
  }
}
