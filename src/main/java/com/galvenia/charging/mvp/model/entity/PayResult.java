/*
 * Turns both forms of the payment SDK result into the same three string fields. A map is read
 * directly; a raw string is first turned into a map by toMap.
 */
package com.galvenia.charging.mvp.model.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 为 9000 表示支付成功
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /** PayTask.payV2 的结果 */
    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        // A missing key also leaves its field null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    /** PayTask.pay 的结果串：resultStatus={9000};memo={...};result={...} */
    public PayResult(String rawResult) {
        this(toMap(rawResult));
    }

    /**
     * Splits on ';' and keeps each part shaped key={value}. Example: in 'resultStatus={9000}',
     * '={' sits at index 12, so the key is 'resultStatus' and the value runs from index 14 to just
     * before the last brace, giving '9000'. A part with nothing before '={' or no closing brace is
     * dropped. A null string gives an empty map.
     */
    private static Map<String, String> toMap(String rawResult) {
        Map<String, String> map = new HashMap<>();
        if (rawResult == null) {
            return map;
        }
        for (String part : rawResult.split(";")) {
            int start = part.indexOf("={");
            if (start > 0 && part.endsWith("}")) {
                map.put(part.substring(0, start), part.substring(start + 2, part.length() - 1));
            }
        }
        return map;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
