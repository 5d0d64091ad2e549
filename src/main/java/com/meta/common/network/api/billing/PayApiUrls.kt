/*
 * Limits path strings to the five billing endpoints through a source-only StringDef, so lint can
 * flag any other string where the annotation is used. The paths have no leading slash, so Retrofit
 * resolves them relative to the base URL.
 */
package com.meta.common.network.api.billing

import androidx.annotation.StringDef

@StringDef(
    PayApiUrls.createOrderUrl,
    PayApiUrls.checkOrderUrl,
    PayApiUrls.productListUrl,
    PayApiUrls.cancelOrderUrl,
    PayApiUrls.exchangeUrl
)
@Retention(AnnotationRetention.SOURCE)
annotation class PayApiUrls {
    companion object {
        const val createOrderUrl = "v1/pay/googlePay/createOrder" // 创建订单Google
        const val checkOrderUrl = "v1/pay/googlePay/checkOrderInfo" // 查询订单Google
        const val productListUrl = "v1/pay/listProductConfig" // 获取产品列表
        const val exchangeUrl = "v1/player/currencyExchange"  //兑换api
        const val cancelOrderUrl = "v1/pay/cancelOrder"  //取消订单
    }
}
