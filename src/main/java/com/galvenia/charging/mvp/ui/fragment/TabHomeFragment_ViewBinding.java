/*
 * Connects a TabHomeFragment to the views of its inflated layout. The constructor finds each view
 * by id under the given root, casts it to the field's type and stores it in the matching fragment
 * field; unbind later sets every one of those fields back to null. The instance holds the fragment
 * only between these two calls, so construction needs the layout to exist, and a second unbind
 * throws. The thirty-five fields bound are the same thirty-five cleared.
 */
package com.galvenia.charging.mvp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.BubbleView;
import com.galvenia.charging.mvp.ui.view.WaveView;
import com.galvenia.charging.mvp.ui.widget.IndicatorSeekBar;

public class TabHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private TabHomeFragment target;

  /**
   * Every id must exist under source with a compatible view type; a missing id or wrong type makes
   * the lookup throw with the quoted field text in its message, so a layout change that drops or
   * retypes one of these views fails the whole binding.
   */
  public TabHomeFragment_ViewBinding(TabHomeFragment target, View source) {
    this.target = target;

    // Assignments write straight into the fragment's fields, so those fields must not be private;
    // they run top to bottom, and a throw part-way leaves earlier fields set and later ones
    // untouched.
    target.mRlStartLeft = Utils.findRequiredViewAsType(source, R.id.rlStartLeft, "field 'mRlStartLeft'", RelativeLayout.class);
    target.mRlStartRight = Utils.findRequiredViewAsType(source, R.id.rlStartRight, "field 'mRlStartRight'", RelativeLayout.class);
    target.tvSaveTime = Utils.findRequiredViewAsType(source, R.id.tv_save_time, "field 'tvSaveTime'", TextView.class);
    target.llNoAd = Utils.findRequiredViewAsType(source, R.id.ll_no_ad, "field 'llNoAd'", LinearLayout.class);
    target.imgNoAd = Utils.findRequiredViewAsType(source, R.id.img_no_ad, "field 'imgNoAd'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", WaveView.class);
    target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubbleView, "field 'bubbleView'", BubbleView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tvLast, "field 'tvLast'", TextView.class);
    target.tvLeftStart = Utils.findRequiredViewAsType(source, R.id.tvLeftStart, "field 'tvLeftStart'", TextView.class);
    target.tvRightStart = Utils.findRequiredViewAsType(source, R.id.tvRightStart, "field 'tvRightStart'", TextView.class);
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.centerLayout, "field 'centerLayout'", RelativeLayout.class);
    target.shandian = Utils.findRequiredViewAsType(source, R.id.shandian, "field 'shandian'", ImageView.class);
    target.frameRight = Utils.findRequiredViewAsType(source, R.id.frameRight, "field 'frameRight'", FrameLayout.class);
    // This RecyclerView and rv_1 to rv_4 are only found and stored here; this class attaches no
    // adapter or layout manager to them.
    target.requestNews = Utils.findRequiredViewAsType(source, R.id.request_news, "field 'requestNews'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.nsc = Utils.findRequiredViewAsType(source, R.id.nsc, "field 'nsc'", NestedScrollView.class);
    target.indicatorSeekBar = Utils.findRequiredViewAsType(source, R.id.indicator_seek_bar, "field 'indicatorSeekBar'", IndicatorSeekBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv_2, "field 'rv2'", RecyclerView.class);
    target.rv3 = Utils.findRequiredViewAsType(source, R.id.rv_3, "field 'rv3'", RecyclerView.class);
    target.rv4 = Utils.findRequiredViewAsType(source, R.id.rv_4, "field 'rv4'", RecyclerView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
    target.llGold = Utils.findRequiredViewAsType(source, R.id.ll_gold, "field 'llGold'", LinearLayout.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tvGoldNum'", TextView.class);
    target.tvGoldUnit = Utils.findRequiredViewAsType(source, R.id.tv_gold_unit, "field 'tvGoldUnit'", TextView.class);
    target.imgGold = Utils.findRequiredViewAsType(source, R.id.img_gold, "field 'imgGold'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvWeixinDes = Utils.findRequiredViewAsType(source, R.id.tvWeixinDes, "field 'tvWeixinDes'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local first lets the method clear this.target before it touches the
    // fragment.
    TabHomeFragment target = this.target;
    // Calling unbind twice fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view tree be collected while the fragment lives on;
    // any read of these fields after unbind gets null.
    target.mRlStartLeft = null;
    target.mRlStartRight = null;
    target.tvSaveTime = null;
    target.llNoAd = null;
    target.imgNoAd = null;
    target.tvTitle = null;
    target.imgTop = null;
    target.waveView = null;
    target.bubbleView = null;
    target.tvPercent = null;
    target.tvState = null;
    target.tvLast = null;
    target.tvLeftStart = null;
    target.tvRightStart = null;
    target.centerLayout = null;
    target.shandian = null;
    target.frameRight = null;
    target.requestNews = null;
    target.srl = null;
    target.nsc = null;
    target.indicatorSeekBar = null;
    target.tvTime = null;
    target.tvTotalTime = null;
    target.rv1 = null;
    target.rv2 = null;
    target.rv3 = null;
    target.rv4 = null;
    target.tvClear = null;
    target.llGold = null;
    target.tvGold = null;
    target.tvGoldNum = null;
    target.tvGoldUnit = null;
    target.imgGold = null;
    target.tvSubmit = null;
    // Last of the cleared fields; each field bound in the constructor has a null assignment here,
    // so a field added above needs one here too.
    target.tvWeixinDes = null;
  }
}
