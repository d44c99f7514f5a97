/*
 * Binds BatteryModeActivity's view fields from a root view and clears them again. The one-argument
 * constructor uses the window's decor view as root. The two-argument one looks up each id and
 * casts it to its field type, and unbind nulls every field. This field list must stay in step with
 * the @BindView fields in the activity, since both rely on the same ids and field names.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.MyRadioGroup;
import com.galvenia.charging.mvp.ui.view.TitleBar;

public class BatteryModeActivity_ViewBinding implements Unbinder {
  private BatteryModeActivity target;

  /**
   * Using the decor view as root means the content view must already be set before construction,
   * or the lookups fail.
   */
  public BatteryModeActivity_ViewBinding(BatteryModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BatteryModeActivity_ViewBinding(BatteryModeActivity target, View source) {
    this.target = target;

    // The quoted description is used in the error raised when the id is missing from the layout or
    // the view is not of the requested type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvInfos = Utils.findRequiredViewAsType(source, R.id.tv_infos, "field 'tvInfos'", TextView.class);
    target.tvCurrentModel = Utils.findRequiredViewAsType(source, R.id.tvCurrentModel, "field 'tvCurrentModel'", TextView.class);
    target.modeSwitch = Utils.findRequiredViewAsType(source, R.id.modeSwitch, "field 'modeSwitch'", Switch.class);
    target.layoutNormal = Utils.findRequiredViewAsType(source, R.id.layoutNormal, "field 'layoutNormal'", LinearLayout.class);
    target.radioA = Utils.findRequiredViewAsType(source, R.id.radio_a, "field 'radioA'", RadioButton.class);
    target.radioB = Utils.findRequiredViewAsType(source, R.id.radio_b, "field 'radioB'", RadioButton.class);
    target.radioC = Utils.findRequiredViewAsType(source, R.id.radio_c, "field 'radioC'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", MyRadioGroup.class);
    target.radioLayoutA = Utils.findRequiredViewAsType(source, R.id.radioLayoutA, "field 'radioLayoutA'", LinearLayout.class);
    target.radioLayoutB = Utils.findRequiredViewAsType(source, R.id.radioLayoutB, "field 'radioLayoutB'", LinearLayout.class);
    target.radioLayoutC = Utils.findRequiredViewAsType(source, R.id.radioLayoutC, "field 'radioLayoutC'", LinearLayout.class);
    target.tv_private1 = Utils.findRequiredViewAsType(source, R.id.tv_private1, "field 'tv_private1'", TextView.class);
    target.tv_private2 = Utils.findRequiredViewAsType(source, R.id.tv_private2, "field 'tv_private2'", TextView.class);
  }

  @Override
  public void unbind() {
    BatteryModeActivity target = this.target;
    // Unbinding works only once: target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once bindings are released.
    target.titleBar = null;
    target.tvInfos = null;
    target.tvCurrentModel = null;
    target.modeSwitch = null;
    target.layoutNormal = null;
    target.radioA = null;
    target.radioB = null;
    target.radioC = null;
    target.radioGroup = null;
    target.radioLayoutA = null;
    target.radioLayoutB = null;
    target.radioLayoutC = null;
    target.tv_private1 = null;
    target.tv_private2 = null;
  }
}
