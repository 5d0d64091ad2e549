/*
 * Declares the Retrofit endpoints behind GlobalApiLoad: each suspend method names a path from
 * GlobalApiUrls, which Retrofit resolves against the client's base URL. POST methods take an
 * already built RequestBody and set a JSON Content-Type header, while GET methods send their
 * arguments as query parameters. doGetRequest and doBodyPostRequest instead take their target
 * through @Url, so callers choose any relative or absolute address.
 */
package com.meta.common.network.api.global

import com.alibaba.fastjson.JSONObject
import com.meta.common.entity.LoginTypeShowPosEntity
import com.meta.common.entity.UserEntity
import com.meta.common.entity.VisitorStatusEntity
import com.meta.common.entity.invite.TokenEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Most results are nullable parsed entities or fastjson JSONObjects; getLoginWayConfig alone is
 * declared non-null.
 */
interface GlobalApiService {

    /**
     * Both values are sent as query parameters of a GET, so the token appears in the request URL.
     */
    @GET(GlobalApiUrls.refreshTokenUrl)
    suspend fun refreshToken(@Query("token") token: String,
                             @Query("tokenValidityMs") tokenValidityMs: String): TokenEntity?

    /**
     * 通过get请求链接访问后台
     */
    @GET
    suspend fun doGetRequest(@Url url: String): JSONObject?

    @Headers("Content-Type:application/json")
    @POST(GlobalApiUrls.createByEmailBasicUrl)
    suspend fun createByEmailBasic(@Body body: RequestBody): UserEntity?

    @Headers("Content-Type:application/json")
    @POST(GlobalApiUrls.createOrLoginByPhoneUrl)
    suspend fun createOrLoginByPhone(@Body body: RequestBody): UserEntity?

    @GET(GlobalApiUrls.forgetPwdUrl)
    suspend fun resetEmailPwd(@Query("email") email: String): JSONObject?

    @GET(GlobalApiUrls.sendEmailCodeUrl)
    suspend fun sendEmailCode(@Query("email") email: String): JSONObject?

    @GET(GlobalApiUrls.checkVisitorUrl)
    suspend fun checkVisitor(): VisitorStatusEntity?

    @Headers("Content-Type:application/json")
    @POST(GlobalApiUrls.loginByVisitorUrl)
    suspend fun loginByVisitor(@Body body: RequestBody): UserEntity?

    @Headers("Content-Type:application/json")
    @POST
    suspend fun doBodyPostRequest(@Url url: String, @Body body: RequestBody): JSONObject?

    @Headers("Content-Type:application/json")
    @POST(GlobalApiUrls.loginByEmailOrUserNameUrl)
    suspend fun loginByUserPwd(@Body body: RequestBody): UserEntity?

    @Headers("Content-Type:application/json")
    @POST(GlobalApiUrls.loginBySmsUrl)
    suspend fun loginByPhoneSMS(@Body body: RequestBody): UserEntity?

    @GET(GlobalApiUrls.loginWayConfigUrl)
    suspend fun getLoginWayConfig(): LoginTypeShowPosEntity

    /**
     * Phone and area code go out as separate query parameters, matching loginByPhoneSMS, which
     * posts them as separate body fields.
     */
    @GET(GlobalApiUrls.sendSmsCodeUrl)
    suspend fun sendSmsVerifyCode(
        @Query("phone") phone: String,
        @Query("areaCode") areaCode: String
    ): JSONObject?

}
