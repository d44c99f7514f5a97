/*
 * Order request: the base fields plus the chosen product id.
 */
package com.galvenia.charging.mvp.model.params;

/**
 * 为一个 VIP 商品下单
 */
public class CreateOrderParams extends BaseHeaderParams {
    private String productId;

    public CreateOrderParams(String productId) {
        this.productId = productId;
    }
}
