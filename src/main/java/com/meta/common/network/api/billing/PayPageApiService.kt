/*
 * Declares the billing endpoints as Retrofit suspend functions whose responses the FastJson
 * converter turns into JSONObject or ProductConfigEntity.
 */
package com.meta.common.network.api.billing

import com.alibaba.fastjson.JSONObject
import com.meta.common.entity.ProductConfigEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface PayPageApiService {
    /**
     * Each POST method sets a JSON Content-Type and takes a prebuilt RequestBody, while
     * getProductList is a GET with no parameters.
     */
    @Headers("Content-Type:application/json")
    @POST(PayApiUrls.createOrderUrl)
    suspend fun createOrderWithGooglePayType(@Body entity: RequestBody): JSONObject?

    @Headers("Content-Type:application/json")
    @POST(PayApiUrls.cancelOrderUrl)
    suspend fun doCancelOrder(@Body entity: RequestBody): JSONObject?

    @GET(PayApiUrls.productListUrl)
    suspend fun getProductList(): ProductConfigEntity?

    @Headers("Content-Type:application/json")
    @POST(PayApiUrls.checkOrderUrl)
    suspend fun verifyGooglePayOrder(@Body entity: RequestBody): JSONObject?

    @Headers("Content-Type:application/json")
    @POST(PayApiUrls.exchangeUrl)
    suspend fun doExchangeCurrencyDiamond(@Body requestParas: RequestBody): JSONObject?
}
