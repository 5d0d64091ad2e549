/*
 * Package-private names for the pay module's interfaces: two Unity requests it handles and two
 * responses it sends.
 */
package com.lannelix.unity.bridge.pay;

@interface Function {

    @interface InterfaceName{
        String
                QUERY_PRODUCT_DETAILS = "queryProductDetails",  /** 查询商品信息 */
                RESPONSE_PRODUCT_DETAILS = "responseProductDetails", /** 发送商品信息 */
                DO_PURCHASE = "doPurchase",
                RESPONSE_PAY_RESULT = "responsePayResult";
    }

}
