/*
 * Holds the product list answer as a list of nested Product entries, each with an id, an amount
 * and a currency name.
 */
package com.meta.common.entity;

import java.util.List;

/** Answer of v1/pay/listProductConfig: the products on sale. */
public class ProductConfigEntity {
    /**
     * Null, not empty, when the answer carries no productList.
     */
    private List<Product> productList;

    public List<Product> getProductList() { return productList; }
    public void setProductList(List<Product> productList) { this.productList = productList; }

    public static class Product {
        private String productId;
        /**
         * A whole number in the unit of currencyType. It is a long, so it defaults to 0 when
         * absent.
         */
        private long payAmount;
        private String currencyType;

        public String getProductId() { return productId; }
        public void setProductId(String productId) { this.productId = productId; }
        public long getPayAmount() { return payAmount; }
        public void setPayAmount(long payAmount) { this.payAmount = payAmount; }
        public String getCurrencyType() { return currencyType; }
        public void setCurrencyType(String currencyType) { this.currencyType = currencyType; }
    }
}
