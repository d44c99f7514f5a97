/*
 * One VIP product from the server. The id, name, prices, tag and type are read-only; only the
 * selected flag can be changed locally.
 */
package com.galvenia.charging.mvp.model.entity.account;

/**
 * VIP 商品；selected 只在客户端使用
 */
public class ProductListBean {
    private String productId;
    private String productName;
    /**
     * Both prices are ints, so amounts are whole numbers in whatever unit the server sends.
     */
    private int price;
    private int discountPrice;
    private String tag;
    private String type;
    /**
     * Starts false on every parsed item until the client sets it.
     */
    private boolean selected;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
