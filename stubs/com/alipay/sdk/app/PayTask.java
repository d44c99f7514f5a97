// Stand-in for the Alipay SDK (com.alipay.sdk.app): no payment can be made here, so every order
// ends as cancelled by the user (resultStatus 6001), never paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String CANCELLED = "6001";
    private static final String MEMO = "用户中途取消";

    public PayTask(Activity activity) {
    }

    /** The outcome as resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showPayLoading) {
        // Always cancelled, with orderInfo unused; the real PayTask runs the payment and returns
        // its outcome.
        return "resultStatus={" + CANCELLED + "};memo={" + MEMO + "};result={}";
    }

    /** The outcome under the keys resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("memo", MEMO);
        result.put("result", "");
        return result;
    }
}
