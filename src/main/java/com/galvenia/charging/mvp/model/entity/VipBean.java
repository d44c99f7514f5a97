/*
 * The outer class only groups the static nested ResultBean, which holds one VIP package's prices,
 * product name, tag and selection.
 */
package com.galvenia.charging.mvp.model.entity;

/**
 * VIP 套餐
 */
public class VipBean {

    /**
     * Static, so it can be created without a VipBean instance. Values go in only through setters,
     * and prices are stored as whole-number ints.
     */
    public static class ResultBean {
        private int discountPrice;
        private int price;
        private boolean selected;
        private String productName;
        private String tag;

        public void setDiscountPrice(int discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
