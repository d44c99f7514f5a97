/*
 * Binds each @BindView field of BatteryActivity to the view with its id, then clears them again.
 * The one-argument constructor searches the window's decor view; the two-argument one searches a
 * given root. Each lookup finds the id and casts the view, failing with the quoted field name when
 * the view is absent or of another type. unbind nulls every field and the target, so a second call
 * throws IllegalStateException.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.BatteryView;
import com.galvenia.charging.mvp.ui.view.CircleProgress;
import com.galvenia.charging.mvp.ui.view.TitleBar;

public class BatteryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private BatteryActivity target;

  public BatteryActivity_ViewBinding(BatteryActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public BatteryActivity_ViewBinding(BatteryActivity target, View source) {
    this.target = target;

    // Every lookup is required, so an id missing from activity_battery makes construction fail
    // here rather than leaving a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", CircleProgress.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.batteryView, "field 'batteryView'", BatteryView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.lijixiufu = Utils.findRequiredViewAsType(source, R.id.lijixiufu, "field 'lijixiufu'", Button.class);
    target.pingmukaiqi = Utils.findRequiredViewAsType(source, R.id.pingmukaiqi, "field 'pingmukaiqi'", TextView.class);
    target.dianliang = Utils.findRequiredViewAsType(source, R.id.dianliang, "field 'dianliang'", TextView.class);
    target.pingmuguanbi = Utils.findRequiredViewAsType(source, R.id.pingmuguanbi, "field 'pingmuguanbi'", TextView.class);
    target.wendu = Utils.findRequiredViewAsType(source, R.id.wendu, "field 'wendu'", TextView.class);
    target.zongheshiyong = Utils.findRequiredViewAsType(source, R.id.zongheshiyong, "field 'zongheshiyong'", TextView.class);
    target.dianya = Utils.findRequiredViewAsType(source, R.id.dianya, "field 'dianya'", TextView.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mLlRepair = Utils.findRequiredViewAsType(source, R.id.ll_repair, "field 'mLlRepair'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.imgRepair = Utils.findRequiredViewAsType(source, R.id.img_repair, "field 'imgRepair'", ImageView.class);
  }

  @Override
  public void unbind() {
    BatteryActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // setBatteryInfo checks its three labels for null, so it stays callable after this; the other
    // activity methods use these fields unchecked.
    target.titleBar = null;
    target.circleProgress = null;
    target.batteryView = null;
    target.status = null;
    target.lijixiufu = null;
    target.pingmukaiqi = null;
    target.dianliang = null;
    target.pingmuguanbi = null;
    target.wendu = null;
    target.zongheshiyong = null;
    target.dianya = null;
    target.mBannerContainer = null;
    target.mRlRoot = null;
    target.mLlRepair = null;
    target.tvStatus = null;
    target.imgRepair = null;
  }
}
