// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): tap on a custom view
// added to the auth page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface CustomViewClickListener {
    void onClick(Context context, View view);
}
