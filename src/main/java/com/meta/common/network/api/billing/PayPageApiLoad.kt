/*
 * Turns billing actions into calls on the Retrofit PayPageApiService. Each suspend method packs
 * its arguments into a RequestJsonBody, converts it with toRequestBody and returns the parsed JSON
 * or entity. The lazily created singleton creates the service proxy once, from the shared
 * RetrofitApiManager. Callers must invoke these methods from a coroutine.
 */
package com.meta.common.network.api.billing

import com.alibaba.fastjson.JSONObject
import com.meta.common.entity.ProductConfigEntity
import com.meta.common.network.api.RetrofitApiManager
import com.meta.components.apusic.inter.pay.presenter.google.GooglePurchase
import com.meta.core.base.BaseApiService
import com.meta.core.network.request.RequestJsonBody

class PayPageApiLoad : BaseApiService() {

    // 获取 API 服务接口实例
    private var apiService: PayPageApiService =
        RetrofitApiManager.getInstance().createService(PayPageApiService::class.java)

    suspend fun createOrder(productId: String, priceAmountMicros: Long,priceCurrencyCode: String): JSONObject? {
        val requestParas = RequestJsonBody().apply {
            addParam("productId",productId)
            // payAmount carries priceAmountMicros unchanged, with no conversion to whole currency
            // units.
            addParam("payAmount", priceAmountMicros)
            addParam("currencyType", priceCurrencyCode)
        }
        return apiService.createOrderWithGooglePayType(requestParas.toRequestBody())
    }

    suspend fun cancelOrder(orderId: String,type: Int): JSONObject? {
        val requestParas = RequestJsonBody().apply {
            addParam("orderId",orderId)
            addParam("type", type)
        }
        return apiService.doCancelOrder(requestParas.toRequestBody())
    }

    suspend fun exchangeCurrencyDiamond(diamondNum: String): JSONObject? {
        val requestParas = RequestJsonBody().apply {
            addParam("m2", diamondNum)
            // orderId is the current epoch time in milliseconds as a decimal string, so it differs
            // only between calls made in different milliseconds.
            addParam("orderId", "${System.currentTimeMillis()}")
        }
        return apiService.doExchangeCurrencyDiamond(requestParas.toRequestBody())
    }

    suspend fun fetchProductList(): ProductConfigEntity? {
        return apiService.getProductList()
    }

    /**
     * Google 支付回调 到服务端验证
     * @param purchase GooglePurchase
     * @return JSONObject?
     */
    suspend fun verifyPurchase(purchase: GooglePurchase): JSONObject? {
        val requestParas = RequestJsonBody().apply {
            addParam("signature",purchase.signature)
            addParam("signatureData",purchase.originalJson)
            addParam("outOrderId",purchase.orderId)
            addParam("orderId",purchase.appOrderId)
            addParam("packageName",purchase.packageName)
            addParam("purchaseToken",purchase.purchaseToken)
            // Only the first product id is sent, so purchase.productIds must not be empty, or this
            // throws before any request is made.
            addParam("productId",purchase.productIds[0])
            addParam("consume", true)
        }
        return apiService.verifyGooglePayOrder(requestParas.toRequestBody())
    }

    companion object {
        @Volatile
        private var instance: PayPageApiLoad? = null

        fun getInstance(): PayPageApiLoad {
            return instance ?: synchronized(this) {
                instance ?: PayPageApiLoad().also { instance = it }
            }
        }
    }
}
