/*
 * Serializable data holder for one Google purchase record, with a getter and setter for each of
 * the thirteen fields and no logic of its own. Setters store values without checking them, so any
 * int may land in purchaseState and any list reference in productIds. The nested PurchaseState
 * annotation holds three codes, 0 to 2, with SOURCE retention, so nothing enforces them at
 * runtime. appOrderId is the app's own order id and is kept apart from orderId, so the two ids can
 * be matched against each other.
 */
package com.meta.components.apusic.inter.pay.presenter.google;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 谷歌购买回调回调
 */

public class GooglePurchase implements Serializable {

    public String getAppOrderId() {
        return appOrderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setAppOrderId(String appOrderId) {
        this.appOrderId = appOrderId;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getProductIds. A null argument makes getProductIds return null.
     */
    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }

    /**
     * Accepts any int; the PurchaseState codes 0, 1 and 2 are not checked here.
     */
    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    private  String appOrderId;  //apk提交三方（服务端）透传的订单ID
    private String developerPayload;  //开发者有效负载
    private String orderId;  //Google提供的订单ID
    private String  originalJson;  //原始的JSON格式信息
    private String packageName;  //包名
    private List<String> productIds;  //商品ID 集合
    private int purchaseState; //购买的状态
    private long purchaseTime;  //购买时间
    private String purchaseToken;  //购买所需要的TOKEN
    private int quantity; //数量
    private String signature; //签名
    private boolean acknowledged; //是否已经确认过
    private boolean autoRenewing;  //是否自动更新

    /**
     * With SOURCE retention this annotation is gone after compilation, so reflection cannot find
     * it on purchaseState.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseState {
         int STATE_0 = 0;
         int STATE_1 = 1;
         int STATE_2 = 2;
    }
}
