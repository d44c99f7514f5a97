/*
 * Binds the views of MobileInfoActivity's layout to the activity's fields and later clears them.
 * Each constructor looks up every view by resource id under the given root and stores it straight
 * into the activity's fields, so the activity's content view must exist before binding. unbind()
 * nulls the same fields and works only once per binding object; a second call throws.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.TitleBar;

/**
 * 手机信息
 */
public class MobileInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind() sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private MobileInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found; the content view must already be inflated or every required lookup below fails.
   */
  public MobileInfoActivity_ViewBinding(MobileInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root so the lookups can be limited to a subtree; every id below must exist
   * under source, because each lookup is required and throws, naming the quoted field, when the
   * view is missing.
   */
  public MobileInfoActivity_ViewBinding(MobileInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts to the given class and throws if the view found has
    // another type, so each layout id must keep the widget type named here.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // Uses findRequiredView with no class argument, so this one binding checks no widget type and
    // the field receives a plain View.
    target.mBtnCheck = Utils.findRequiredView(source, R.id.btnCheck, "field 'mBtnCheck'");
    target.mTvMobileName = Utils.findRequiredViewAsType(source, R.id.tvMobileName, "field 'mTvMobileName'", TextView.class);
    target.mTvMobileVersion = Utils.findRequiredViewAsType(source, R.id.tvMobileVersion, "field 'mTvMobileVersion'", TextView.class);
    target.mTvMobileCache = Utils.findRequiredViewAsType(source, R.id.tvMobileCache, "field 'mTvMobileCache'", TextView.class);
    target.mTvMobileArea = Utils.findRequiredViewAsType(source, R.id.tvMobileArea, "field 'mTvMobileArea'", TextView.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'mTvPercent'", TextView.class);
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'mImg1'", ImageView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mTvGusuanrongliang = Utils.findRequiredViewAsType(source, R.id.tvGusuanrongliang, "field 'mTvGusuanrongliang'", TextView.class);
    target.mTvDianchishejirongliang = Utils.findRequiredViewAsType(source, R.id.tvDianchishejirongliang, "field 'mTvDianchishejirongliang'", TextView.class);
    target.mTvPingmuchicun = Utils.findRequiredViewAsType(source, R.id.tvPingmuchicun, "field 'mTvPingmuchicun'", TextView.class);
    target.mTvPingmufenbianlv = Utils.findRequiredViewAsType(source, R.id.tvPingmufenbianlv, "field 'mTvPingmufenbianlv'", TextView.class);
    target.mTvDianchizhaungtai = Utils.findRequiredViewAsType(source, R.id.tvDianchizhaungtai, "field 'mTvDianchizhaungtai'", TextView.class);
    target.mTvDianchidianliang = Utils.findRequiredViewAsType(source, R.id.tvDianchidianliang, "field 'mTvDianchidianliang'", TextView.class);
    target.mTvDianchiwendu = Utils.findRequiredViewAsType(source, R.id.tvDianchiwendu, "field 'mTvDianchiwendu'", TextView.class);
    target.mTvDianchidianya = Utils.findRequiredViewAsType(source, R.id.tvDianchidianya, "field 'mTvDianchidianya'", TextView.class);
    target.mTvDianchiPinpai = Utils.findRequiredViewAsType(source, R.id.tvDianchiPinpai, "field 'mTvDianchiPinpai'", TextView.class);
    target.mTvYingjianCPU = Utils.findRequiredViewAsType(source, R.id.tvYingjianCPU, "field 'mTvYingjianCPU'", TextView.class);
    target.mTvYingjianHeshu = Utils.findRequiredViewAsType(source, R.id.tvYingjianHeshu, "field 'mTvYingjianHeshu'", TextView.class);
    target.mTvYingjianYunxingneicun = Utils.findRequiredViewAsType(source, R.id.tvYingjianYunxingneicun, "field 'mTvYingjianYunxingneicun'", TextView.class);
    target.mTvYingjianShoujicunchu = Utils.findRequiredViewAsType(source, R.id.tvYingjianShoujicunchu, "field 'mTvYingjianShoujicunchu'", TextView.class);
    target.mTvWangluoleixing = Utils.findRequiredViewAsType(source, R.id.tvWangluoleixing, "field 'mTvWangluoleixing'", TextView.class);
    target.mTvWangluoIP = Utils.findRequiredViewAsType(source, R.id.tvWangluoIP, "field 'mTvWangluoIP'", TextView.class);
    target.mTvWangluoZiguanyanma = Utils.findRequiredViewAsType(source, R.id.tvWangluoZiguanyanma, "field 'mTvWangluoZiguanyanma'", TextView.class);
    target.mLlAnim = Utils.findRequiredViewAsType(source, R.id.llAnim, "field 'mLlAnim'", LinearLayout.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'mTvProgress'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tvSure, "field 'mTvSure'", TextView.class);
    target.infoBanner = Utils.findRequiredViewAsType(source, R.id.info_banner, "field 'infoBanner'", FrameLayout.class);
    target.imgRepair = Utils.findRequiredViewAsType(source, R.id.img_repair, "field 'imgRepair'", ImageView.class);
  }

  /**
   * Releases every view reference taken in the constructor; it may run only once per binding
   * object.
   */
  @Override
  public void unbind() {
    MobileInfoActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first and keeps working through the local copy to null
    // the activity's fields.
    this.target = null;

    // From here on the activity's view fields are null, so any activity code that runs afterwards
    // must check for null before touching a view.
    target.mTitleBar = null;
    target.mBtnCheck = null;
    target.mTvMobileName = null;
    target.mTvMobileVersion = null;
    target.mTvMobileCache = null;
    target.mTvMobileArea = null;
    target.mTvPercent = null;
    target.mImg1 = null;
    target.mTv1 = null;
    target.mTvGusuanrongliang = null;
    target.mTvDianchishejirongliang = null;
    target.mTvPingmuchicun = null;
    target.mTvPingmufenbianlv = null;
    target.mTvDianchizhaungtai = null;
    target.mTvDianchidianliang = null;
    target.mTvDianchiwendu = null;
    target.mTvDianchidianya = null;
    target.mTvDianchiPinpai = null;
    target.mTvYingjianCPU = null;
    target.mTvYingjianHeshu = null;
    target.mTvYingjianYunxingneicun = null;
    target.mTvYingjianShoujicunchu = null;
    target.mTvWangluoleixing = null;
    target.mTvWangluoIP = null;
    target.mTvWangluoZiguanyanma = null;
    target.mLlAnim = null;
    target.mTvProgress = null;
    target.mTvStatus = null;
    target.mTvSure = null;
    target.infoBanner = null;
    target.imgRepair = null;
  }
}
