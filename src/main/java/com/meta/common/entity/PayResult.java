/*
 * Reports a payment outcome as a status code, whose named values are listed in PayStatus, together
 * with a separate first-recharge status kept as a plain int.
 */
package com.meta.common.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PayResult {
    private int status;

    private int firstRechargeStatus;
    public PayResult(int status, int firstRechargeStatus) {
        this.status = status;
        this.firstRechargeStatus = firstRechargeStatus;
    }

    public int getFirstRechargeStatus() {
        return firstRechargeStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setFirstRechargeStatus(int firstRechargeStatus) {
        this.firstRechargeStatus = firstRechargeStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * SOURCE retention keeps the annotation out of the class file, but its int fields remain
     * ordinary compile-time constants. SUCCESS is 0 and every failure value is negative, so a
     * status below 0 means the payment did not go through.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayStatus {
        int PARAMS_ERROR = -100;
        int NOT_INSTALL_STORE = -101;          // 没有安装应用商店
        int SUCCESS = 0;        // 支付成功
        int CANCEL = -2;    // 取消支付
        int FAILED = -1;          // 支付失败
    }
}
