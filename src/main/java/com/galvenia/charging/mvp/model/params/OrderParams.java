/*
 * Adds to the base fields the id of the order to look up.
 */
package com.galvenia.charging.mvp.model.params;

/**
 * 查询订单的支付结果
 */
public class OrderParams extends BaseHeaderParams {
    private String orderId;

    public OrderParams(String orderId) {
        this.orderId = orderId;
    }
}
