/*
 * Result callback that delivers either a list of MeterialBean items or an error message.
 */
package com.galvenia.charging.iinterface;

import com.galvenia.charging.mvp.model.entity.MeterialBean;

import java.util.List;

public interface MeterialInterfaces {
    public void meterialList(List<MeterialBean> beans);
    public void onError(String msg);
}
