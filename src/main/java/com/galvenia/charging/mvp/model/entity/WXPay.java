/*
 * Starts a WeChat payment. The shared IWXAPI is created and registered on first use, then the
 * WeChat app's presence is checked, then a PayReq filled from WXPayInfo is sent. Only the first
 * call's context and APP_ID reach registration, because later calls reuse the static instance.
 */
package com.galvenia.charging.mvp.model.entity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.galvenia.charging.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 文件名：WXPay
 * 功能：微信支付
 */
public class WXPay {

    /**
     * Shared by all calls and null until the first pay call creates it.
     */
    private static IWXAPI msgApi;

    private static void registerApp(Context context, String APP_ID) {
        msgApi = WXAPIFactory.createWXAPI(context, null);
        // 将该APP注册到微信
        msgApi.registerApp(APP_ID);
    }

    /**
     * 微信支付
     */
    public static void pay(Context context, String APP_ID, WXPayInfo wxPayInfo) {
        if (msgApi == null) {
            registerApp(context, APP_ID);
        }
        // When the WeChat app is not installed, a toast is shown and the method returns before
        // building any request.
        if(!msgApi.isWXAppInstalled()) {
            Toast.makeText(context, R.string.uninstall_wechat, Toast.LENGTH_LONG).show();
            return;
        }
        PayReq request = new PayReq();
        if (wxPayInfo != null) {
            request.appId = APP_ID;
            request.partnerId = wxPayInfo.getPartnerid();
            request.prepayId = wxPayInfo.getPrepayid();
            // Fixed package value, not taken from wxPayInfo.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxPayInfo.getNoncestr();
            // Concatenation with an empty string turns the timestamp into the string form PayReq
            // holds.
            request.timeStamp = wxPayInfo.getTimestamp() + "";
            request.sign = wxPayInfo.getSign();
            Log.e("WXPayLog", "pay: " + APP_ID+","+wxPayInfo.getPartnerid()+
                    ","+"Sign=WXPay,"+wxPayInfo.getTimestamp());
        } else {
            Toast.makeText(context , R.string.params_null , Toast.LENGTH_LONG).show();
        }

        msgApi.sendReq(request);
    }

}
