/*
 * Base payment contract that starts billing for a product id, passing an extInfo string along.
 */
package com.meta.components.apusic.inter.pay;

/**
 * 支付类型父类接口
 */

public interface IPayPresenter {

    void doBilling(String productId, String extInfo);
}
