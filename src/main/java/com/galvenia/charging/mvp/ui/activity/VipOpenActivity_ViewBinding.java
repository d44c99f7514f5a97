/*
 * Binds each annotated view field of the activity to the view with the matching id, and clears the
 * fields again on unbind. The one-argument constructor looks views up in the activity window's
 * decor view, and the two-argument one uses any given root. Each lookup must find a view of the
 * declared type, or binding fails before the activity's fields are used.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.TitleBar;

public class VipOpenActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; a null value marks the bindings as cleared.
   */
  private VipOpenActivity target;

  @UiThread
  public VipOpenActivity_ViewBinding(VipOpenActivity target) {
    // Uses the whole window as the lookup root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipOpenActivity_ViewBinding(VipOpenActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the id is missing or the view has a different
    // type, so the layout and these field types must stay in step.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.type1 = Utils.findRequiredViewAsType(source, R.id.type1, "field 'type1'", TextView.class);
    target.price1 = Utils.findRequiredViewAsType(source, R.id.price1, "field 'price1'", TextView.class);
    target.oldPrice1 = Utils.findRequiredViewAsType(source, R.id.oldPrice1, "field 'oldPrice1'", TextView.class);
    target.type2 = Utils.findRequiredViewAsType(source, R.id.type2, "field 'type2'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
    target.oldPrice2 = Utils.findRequiredViewAsType(source, R.id.oldPrice2, "field 'oldPrice2'", TextView.class);
    target.type3 = Utils.findRequiredViewAsType(source, R.id.type3, "field 'type3'", TextView.class);
    target.price3 = Utils.findRequiredViewAsType(source, R.id.price3, "field 'price3'", TextView.class);
    target.oldPrice3 = Utils.findRequiredViewAsType(source, R.id.oldPrice3, "field 'oldPrice3'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", RelativeLayout.class);
    target.tuijian1 = Utils.findRequiredViewAsType(source, R.id.tuijian1, "field 'tuijian1'", TextView.class);
    target.tuijian2 = Utils.findRequiredViewAsType(source, R.id.tuijian2, "field 'tuijian2'", TextView.class);
    target.tuijian3 = Utils.findRequiredViewAsType(source, R.id.tuijian3, "field 'tuijian3'", TextView.class);
    target.tv_vip_date = Utils.findRequiredViewAsType(source, R.id.tv_vip_date, "field 'tv_vip_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipOpenActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its references to the views once they are unbound.
    target.titleBar = null;
    target.type1 = null;
    target.price1 = null;
    target.oldPrice1 = null;
    target.type2 = null;
    target.price2 = null;
    target.oldPrice2 = null;
    target.type3 = null;
    target.price3 = null;
    target.oldPrice3 = null;
    target.btnSubmit = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.tuijian1 = null;
    target.tuijian2 = null;
    target.tuijian3 = null;
    target.tv_vip_date = null;
  }
}
