// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): answer to the number
// pre-fetch; 1022 means one-key login can be offered.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
