/*
 * Callback that passes a view together with its PersonalAreaVosBean entry to the implementer.
 */
package com.galvenia.charging.iinterface;

import android.view.View;

import com.galvenia.charging.mvp.model.entity.minecenter.MineCenterBean;

public interface IActiveListener {
    void onActiveCallBack(View view, MineCenterBean.PersonalFreeVosBean.PersonalAreaVosBean bean);
}
