/*
 * Connects TabMineFragment's view fields to its layout: the constructor looks up each id in the
 * given root view and assigns the result to the matching field, and unbind clears the same fields.
 * Each binding object supports exactly one unbind.
 */
package com.galvenia.charging.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvenia.charging.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TabMineFragment_ViewBinding implements Unbinder {
    private TabMineFragment target;

    /**
     * findRequiredViewAsType throws, naming the field, when an id is missing or its view has
     * another type. Layout changes must therefore keep these ids and view types matching the
     * fields.
     */
    public TabMineFragment_ViewBinding(TabMineFragment target, View source) {
        this.target = target;

        target.mImgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'mImgUser'", CircleImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tvUserId, "field 'mTvUserId'", TextView.class);
        target.mLlMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'mLlMore'", LinearLayout.class);
        target.mRvChangyonggongneng = Utils.findRequiredViewAsType(source, R.id.rvChangyonggongneng, "field 'mRvChangyonggongneng'", RecyclerView.class);
        target.llUnLogined = Utils.findRequiredViewAsType(source, R.id.llUnLogined, "field 'llUnLogined'", LinearLayout.class);
        target.llLogined = Utils.findRequiredViewAsType(source, R.id.llLogined, "field 'llLogined'", RelativeLayout.class);
        target.tvToLogin = Utils.findRequiredViewAsType(source, R.id.tvToLogin, "field 'tvToLogin'", TextView.class);
        target.mRvGengduofuwu = Utils.findRequiredViewAsType(source, R.id.rvGengduofuwu, "field 'mRvGengduofuwu'", RecyclerView.class);
        target.mRvActive = Utils.findRequiredViewAsType(source, R.id.rvActive, "field 'mRvActive'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is read and cleared before the fields are, so a second unbind call hits the
        // null check and throws instead of running twice.
        TabMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, so the fragment no longer holds views from this layout.
        target.mImgUser = null;
        target.mTvUserName = null;
        target.mTvUserId = null;
        target.mLlMore = null;
        target.mRvChangyonggongneng = null;
        target.llUnLogined = null;
        target.llLogined = null;
        target.tvToLogin = null;
        target.mRvGengduofuwu = null;
        target.mRvActive = null;
    }
}
