/*
 * Declares the HTTP calls as a Retrofit interface of suspend functions, so each call runs inside a
 * coroutine and returns the decoded body. Query arguments are appended to the URL, and @Path fills
 * the {code} segment. The two POST calls send a caller-built RequestBody that their header marks
 * as JSON. Every result type is nullable, and several replies arrive as untyped fastjson
 * JSONObject for callers to read by key.
 */
package com.evretec.meta.main.network.service

import com.alibaba.fastjson.JSONObject
import com.meta.common.entity.UserEntity
import com.meta.common.entity.VisitorOptFunEntity
import com.meta.common.entity.invite.FriendInviteEntity
import com.meta.common.entity.invite.InviteRoomInfoEntity
import com.meta.common.entity.invite.TokenEntity
import com.meta.module.entity.SplashResponseEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Endpoints MainAppApiLoad calls at start-up and from the main page.
 */
interface MainAppApiService {

    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL's path;
     * checkToken sends no parameters of its own.
     */
    @GET("v1/user/checkToken")
    suspend fun checkToken(): UserEntity?

    @GET("v1/common/initConfig")
    suspend fun doGetInitConfig(
        @Query("baseVersion") baseVersion: Long,
        @Query("forceOverseas") forceOverseas: Int,
        @Query("nlid") nlid: String,
        @Query("androidId") androidId: String,
        @Query("imei") imei: String,
        @Query("idfa") idfa: String,
        @Query("osVersion") osVersion: Int
    ): JSONObject?

    @GET("v1/common/splash")
    suspend fun doGetSplashData(): SplashResponseEntity?

    @GET("v1/common/getCommonEnumConfigs")
    suspend fun getCommonEnumConfigs(): JSONObject?

    @GET("v1/user-relation/getUserCard")
    suspend fun getFriendInviteMsg(@Query("code") code: String): FriendInviteEntity?

    @GET("v1/room-invite-record/info/{code}")
    suspend fun getRoomMeesgeByCode(@Path("code") code: String): InviteRoomInfoEntity?

    @GET("v1/user/getUserInfo")
    suspend fun getUserCenterUserInfoById(@Query("uid") uid: String): UserEntity?

    @GET("v1/common/getVisitorFunctionConfig")
    suspend fun getVisitorFunctionConfig(@Query("platform") platform: Int): VisitorOptFunEntity?

    @Headers("Content-Type:application/json")
    @POST("v1/user/OAuth2Login")
    suspend fun loginOauthLogin(@Body body: RequestBody): UserEntity?

    @GET("v1/user/refreshToken")
    suspend fun refreshToken(
        @Query("token") token: String,
        @Query("tokenValidityMs") tokenValidityMs: String
    ): TokenEntity?

    @Headers("Content-Type:application/json")
    @POST("v1/user/updateLanguage")
    suspend fun updateUserLang(@Body body: RequestBody): JSONObject?
}
