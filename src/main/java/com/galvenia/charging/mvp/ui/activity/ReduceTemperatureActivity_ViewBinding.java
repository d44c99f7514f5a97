/*
 * Fills the view fields of ReduceTemperatureActivity from its layout and clears them again. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * searches any given root. unbind drops the activity reference and every field set here, and may
 * only run once.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.TitleBar;
import com.galvenia.charging.mvp.ui.widget.XuehuaView;

public class ReduceTemperatureActivity_ViewBinding implements Unbinder {
  private ReduceTemperatureActivity target;

  public ReduceTemperatureActivity_ViewBinding(ReduceTemperatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReduceTemperatureActivity_ViewBinding(ReduceTemperatureActivity target, View source) {
    this.target = target;

    // Each lookup fails at once when the id is absent from source or the view has another class;
    // the quoted field name labels that failure.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'mBtnStart'", Button.class);
    target.mXuehuaView = Utils.findRequiredViewAsType(source, R.id.xuehua_view, "field 'mXuehuaView'", XuehuaView.class);
    target.mTvPingmuwendu = Utils.findRequiredViewAsType(source, R.id.tvPingmuwendu, "field 'mTvPingmuwendu'", TextView.class);
    target.mTvHexinwendu = Utils.findRequiredViewAsType(source, R.id.tvHexinwendu, "field 'mTvHexinwendu'", TextView.class);
    target.mTvHoukewendu = Utils.findRequiredViewAsType(source, R.id.tvHoukewendu, "field 'mTvHoukewendu'", TextView.class);
  }

  @Override
  public void unbind() {
    ReduceTemperatureActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call reaches this check and
    // throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mImg = null;
    target.mBtnStart = null;
    target.mXuehuaView = null;
    target.mTvPingmuwendu = null;
    target.mTvHexinwendu = null;
    target.mTvHoukewendu = null;
  }
}
