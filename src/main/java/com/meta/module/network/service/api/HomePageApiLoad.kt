/*
 * Routes home page requests through one shared HomePageApiLoad and its HomePageApiService proxy.
 * Posting methods wrap a single named parameter in a RequestJsonBody, turn it into an okhttp body
 * and pass it to the matching service call; the other methods forward their argument as given.
 * Each method returns the service result unchanged, so null responses and thrown errors reach the
 * caller.
 */
package com.meta.module.network.service.api

import com.alibaba.fastjson.JSONObject
import com.meta.common.entity.OfficialSceneEntity
import com.meta.common.entity.ShareConfigsEntity
import com.meta.common.entity.UserEntity
import com.meta.common.entity.invite.FriendInviteEntity
import com.meta.common.entity.invite.InviteRoomInfoEntity
import com.meta.common.network.api.RetrofitApiManager
import com.meta.core.base.BaseApiService
import com.meta.core.network.request.RequestJsonBody
import com.meta.module.network.service.HomePageApiService

class HomePageApiLoad : BaseApiService() {

    /**
     * Built from the shared RetrofitApiManager when the object is created, so the singleton holds
     * one service proxy.
     */
    private var apiService: HomePageApiService =
        RetrofitApiManager.getInstance().createService(HomePageApiService::class.java)


    suspend fun becomeFriend(uid: Long): JSONObject? {
        val body = RequestJsonBody().apply {
            addParam("uid", uid)
        }
        return apiService.doBecomeFriend(body.toRequestBody())
    }

    /**
     * 获取邀请成为好友的消息
     */
    suspend fun fetchFriendInviteMsg(inviteCode: String): FriendInviteEntity? {
        return apiService.getFriendInviteMsg(inviteCode)
    }

    /**
     * 获取官方场景列表
     */
    suspend fun fetchOfficialSceneWorksList(): OfficialSceneEntity? {
        return apiService.getOfficialSceneWorksList()
    }

    /**
     * 根据code查询邀请房间信息
     */
    suspend fun fetchRoomMessageByCode(code: String): InviteRoomInfoEntity? {
        return apiService.getRoomMeesgeByCode(code)
    }

    suspend fun sendInviteMsg(code: String): JSONObject? {
        val body = RequestJsonBody().apply {
            addParam("code", code)
        }
        return apiService.sendMsgToBeInvite(body.toRequestBody())
    }

    suspend fun fetchUserCenterUserInfo(uid: String): UserEntity? {
        return apiService.getUserCenterUserInfoById(uid)
    }

    suspend fun fetchShareConfigs(): ShareConfigsEntity? {
        return apiService.getShareConfigs()
    }

    /**
     * The user id goes out under the key fromUid, whereas becomeFriend sends it as uid.
     */
    suspend fun sendFriendInvite(uid: Long): JSONObject? {
        val body = RequestJsonBody().apply {
            addParam("fromUid", uid)
        }
        return apiService.sendFriendInviteMessage(body.toRequestBody())
    }

    companion object {
        /**
         * Volatile lets a thread that skips the lock see the instance fully built.
         */
        @Volatile
        private var sInstance: HomePageApiLoad? = null

        // double-checked lazy singleton
        val instance: HomePageApiLoad
            get() = sInstance ?: synchronized(this) {
                // Checking again inside the lock stops two threads that both saw null from each
                // creating an instance.
                sInstance ?: HomePageApiLoad().also { sInstance = it }
            }
    }
}
