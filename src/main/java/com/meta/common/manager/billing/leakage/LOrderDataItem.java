/*
 * Serializable record that pairs an order ID with a query count and, once one is set, a Google
 * purchase.
 */
package com.meta.common.manager.billing.leakage;

import com.meta.components.apusic.inter.pay.presenter.google.GooglePurchase;

import java.io.Serializable;

public class LOrderDataItem implements Serializable {
    String orderId;
    /**
     * Default Java serialization needs this object to be Serializable whenever the field is
     * non-null.
     */
    GooglePurchase purchase;
    /**
     * Starts at the value given to the constructor; only setQueryCount changes it here.
     */
    int queryCount;

    /**
     * purchase stays null until setPurchase is called.
     */
    public LOrderDataItem(String orderId, int queryCount) {
        this.orderId = orderId;
        this.queryCount = queryCount;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public GooglePurchase getPurchase() {
        return this.purchase;
    }

    public int getQueryCount() {
        return this.queryCount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPurchase(GooglePurchase purchase) {
        this.purchase = purchase;
    }

    public void setQueryCount(int queryCount) {
        this.queryCount = queryCount;
    }
}
