/*
 * Finds each of TabBatteryFragment's twelve bound views by id inside the given root view and
 * assigns them to the fragment's fields, and unbind sets all twelve back to null. There is no
 * one-argument constructor, so the caller must pass the view to search. The fragment's guards in
 * setBatteryInfo depend on unbind leaving dianliang, wendu and dianya null.
 */
package com.galvenia.charging.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.BatteryView;
import com.galvenia.charging.mvp.ui.view.TitleBar;

public class TabBatteryFragment_ViewBinding implements Unbinder {
  private TabBatteryFragment target;

  @UiThread
  public TabBatteryFragment_ViewBinding(TabBatteryFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so fragment_tab_battery
    // must contain all twelve ids with matching classes.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    TabBatteryFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws rather than touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.donutProgress = null;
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
  }
}
