/*
 * Receives the WeChat SDK's callback for a payment. Both onCreate and onNewIntent pass the
 * incoming intent to IWXAPI.handleIntent, which calls back onResp. A pay response is posted on
 * EventBus and the page then finishes. Requests and responses of other types are ignored.
 */
package com.galvenia.charging.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvenia.charging.mvp.model.event.PayResultEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * 微信支付结果页：微信 SDK 把支付结果交给本页。结果以 PayResultEvent("wechat", errCode, errStr) 发给
 * VipOpenActivity，成功（ERR_OK）时再发 "wechat_pay_success" 给 CleanAdActivity，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate. onNewIntent relies on it, and only reaches an instance that already
     * exists.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are neither posted nor close the page.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode travels as a string. An empty errStr is replaced by the fixed failure text
            // even when errCode is ERR_OK, so receivers must judge success by the code, not the
            // message.
            EventBus.getDefault().post(new PayResultEvent("wechat", String.valueOf(resp.errCode),
                    TextUtils.isEmpty(resp.errStr) ? "支付失败" : resp.errStr));
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Posted after the result event, only when errCode is ERR_OK.
                EventBus.getDefault().post("wechat_pay_success");
            }
            finish();
        }
    }
}
