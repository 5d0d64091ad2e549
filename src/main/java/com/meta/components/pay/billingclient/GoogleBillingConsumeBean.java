/*
 * Pairs a purchase with its autoConsume flag for one consume request. GoogleBillingCenter.consume
 * creates it, keeps it in pendingConsumes under the purchase token and hands it back through
 * onConsumeFinished. The setters allow either field to be replaced afterwards.
 */
package com.meta.components.pay.billingclient;

import com.meta.components.apusic.inter.pay.presenter.google.GooglePurchase;

/**
 * GoogleBilling 消耗请求对应的购买项及其 autoConsume 标记
 */
public class GoogleBillingConsumeBean {

    public GoogleBillingConsumeBean(GooglePurchase purchase, boolean autoConsume) {
        this.purchase = purchase;
        this.autoConsume = autoConsume;
    }

    private GooglePurchase purchase;
    private boolean autoConsume;

    public GooglePurchase getPurchase() {
        return purchase;
    }

    public boolean getAutoConsume() {
        return autoConsume;
    }

    public void setAutoConsume(boolean autoConsume) {
        this.autoConsume = autoConsume;
    }

    public void setPurchase(GooglePurchase purchase) {
        this.purchase = purchase;
    }
}
