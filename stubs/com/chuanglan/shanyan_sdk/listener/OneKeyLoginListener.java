// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): outcome of the auth
// page: 1000 with {"token":...}, or 1011 when the user went back.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
