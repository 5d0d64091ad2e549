/*
 * Retrofit declarations for the home page calls, each a suspend function. GET calls send their key
 * as a query parameter or, for the room lookup, as the {code} path segment. POST calls take a
 * prebuilt okhttp RequestBody, and the static Content-Type header marks it as JSON. Results come
 * back as nullable entities or fastjson JSONObject values, decoded by the converter of the
 * Retrofit instance that creates this service.
 */
package com.meta.module.network.service

import com.alibaba.fastjson.JSONObject
import com.meta.common.entity.OfficialSceneEntity
import com.meta.common.entity.ShareConfigsEntity
import com.meta.common.entity.UserEntity
import com.meta.common.entity.invite.FriendInviteEntity
import com.meta.common.entity.invite.InviteRoomInfoEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths are repeated here as literals rather than taken from HomeApiUrls, so a change in one is
 * not seen by the other.
 */
interface HomePageApiService {
    /**
     * 获取邀请成为好友的消息载体
     */
    @GET("v1/user-relation/getUserCard")
    suspend fun getFriendInviteMsg(@Query("code") code: String): FriendInviteEntity?

    /**
     * 点击卡片马上成为好友按钮按钮
     */
    @POST("v1/user-relation/toBeFriend")
    @Headers("Content-Type:application/json")
    suspend fun doBecomeFriend(@Body body: RequestBody): JSONObject?

    @POST("v1/user-relation/sendFriendInviteMessage")
    @Headers("Content-Type:application/json")
    suspend fun sendFriendInviteMessage(@Body body: RequestBody): JSONObject?

    /**
     * 获取官方场景列表
     */
    @GET("v1/scene/allOfficialSceneWorksList")
    suspend fun getOfficialSceneWorksList(): OfficialSceneEntity?

    /**
     * 根据服务器给的邀请码去查询房间信息
     */
    @GET("v1/room-invite-record/info/{code}")
    suspend fun getRoomMeesgeByCode(@Path("code") code: String): InviteRoomInfoEntity?

    /**
     * 邀请游戏
     */
    @POST("v1/room-invite-record/sendMsg")
    @Headers("Content-Type:application/json")
    suspend fun sendMsgToBeInvite(@Body body: RequestBody): JSONObject?

    @GET("v1/user/getUserInfo")
    suspend fun getUserCenterUserInfoById(@Query("uid") uid: String): UserEntity?

    @GET("v1/common/shareConfigs")
    suspend fun getShareConfigs(): ShareConfigsEntity?
}
