/*
 * Binds the views that SettingActivity marks with BindView: the constructor finds each one by id
 * under a root view and stores it in the matching field, and unbind later sets the same fields to
 * null. rl_zhuxiao is looked up by the activity itself and is not handled here.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.TitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null to mark the binding as cleared.
   */
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout change shows up here rather than as a null field later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvInfos = Utils.findRequiredViewAsType(source, R.id.tv_infos, "field 'tvInfos'", TextView.class);
    target.alertSwitch = Utils.findRequiredViewAsType(source, R.id.alertSwitch, "field 'alertSwitch'", Switch.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.alarm = Utils.findRequiredViewAsType(source, R.id.alarm, "field 'alarm'", TextView.class);
    target.layoutAlarm = Utils.findRequiredViewAsType(source, R.id.layoutAlarm, "field 'layoutAlarm'", LinearLayout.class);
    target.lockSwitch = Utils.findRequiredViewAsType(source, R.id.lockSwitch, "field 'lockSwitch'", Switch.class);
    target.modeSwitch = Utils.findRequiredViewAsType(source, R.id.modeSwitch, "field 'modeSwitch'", Switch.class);
    target.windowSwitch = Utils.findRequiredViewAsType(source, R.id.windowSwitch, "field 'windowSwitch'", Switch.class);
    target.startSwitch = Utils.findRequiredViewAsType(source, R.id.startSwitch, "field 'startSwitch'", Switch.class);
    target.layoutApplications = Utils.findRequiredViewAsType(source, R.id.layoutApplications, "field 'layoutApplications'", LinearLayout.class);
    target.layoutFeedback = Utils.findRequiredViewAsType(source, R.id.layoutFeedback, "field 'layoutFeedback'", LinearLayout.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layoutShare, "field 'layoutShare'", LinearLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.layoutVersion = Utils.findRequiredViewAsType(source, R.id.layoutVersion, "field 'layoutVersion'", LinearLayout.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView.class);
    target.vipOpened = Utils.findRequiredViewAsType(source, R.id.vipOpened, "field 'vipOpened'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.tv_private1 = Utils.findRequiredViewAsType(source, R.id.tv_private1, "field 'tv_private1'", TextView.class);
    target.tv_private2 = Utils.findRequiredViewAsType(source, R.id.tv_private2, "field 'tv_private2'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected even if the activity object is
    // still referenced; any later use of these fields in the activity sees null.
    target.titleBar = null;
    target.tvInfos = null;
    target.alertSwitch = null;
    target.tvMobile = null;
    target.alarm = null;
    target.layoutAlarm = null;
    target.lockSwitch = null;
    target.modeSwitch = null;
    target.windowSwitch = null;
    target.startSwitch = null;
    target.layoutApplications = null;
    target.layoutFeedback = null;
    target.layoutShare = null;
    target.version = null;
    target.layoutVersion = null;
    target.mBannerContainer = null;
    target.userIcon = null;
    target.vipOpened = null;
    target.userName = null;
    target.tv_private1 = null;
    target.tv_private2 = null;
    target.imgUser = null;
  }
}
