/*
 * Wraps a Retrofit service interface in a single shared object whose suspend methods forward to
 * that service and return its parsed results, which may be null. Most methods pass their arguments
 * straight through. The OAuth login and language update first pack their parameters into a JSON
 * request body, and the token refresh and visitor config calls add fixed arguments. Callers reach
 * it through getInstance, and every method must be called from a coroutine.
 */
package com.evretec.meta.main.network.service.api

import com.alibaba.fastjson.JSONObject
import com.meta.common.entity.UserEntity
import com.meta.common.entity.VisitorOptFunEntity
import com.meta.common.entity.invite.FriendInviteEntity
import com.meta.common.entity.invite.InviteRoomInfoEntity
import com.meta.common.entity.invite.TokenEntity
import com.meta.common.network.api.RetrofitApiManager
import com.meta.core.base.BaseApiService
import com.meta.core.network.request.RequestJsonBody
import com.meta.module.entity.SplashResponseEntity
import com.evretec.meta.main.network.service.MainAppApiService

/**
 * MainApplication网络初始化API
 */
class MainAppApiLoad : BaseApiService() {

    /**
     * Built once per instance from the shared RetrofitApiManager. Because getInstance keeps a
     * single instance, all calls share this service object.
     */
    private val apiService: MainAppApiService =
        RetrofitApiManager.getInstance().createService(MainAppApiService::class.java)

    /**
     * 验证token
     */
    suspend fun checkToken(): UserEntity? {
        return apiService.checkToken()
    }

    /**
     * 获取初始化参数
     */
    suspend fun getInitConfig(
        baseVersion: Long,
        forceOverseas: Int = 0,
        nlid: String,
        androidId: String,
        imei: String,
        idfa: String,
        osVersion: Int
    ): JSONObject? {
        // forceOverseas defaults to 0, so callers may omit it. The arguments are passed by
        // position, so their order must match the service method's parameter order.
        return apiService.doGetInitConfig(
            baseVersion,
            forceOverseas,
            nlid,
            androidId,
            imei,
            idfa,
            osVersion
        )
    }

    suspend fun getSplashData(): SplashResponseEntity? {
        return apiService.doGetSplashData()
    }

    suspend fun getCommonEnumConfigs(): JSONObject? {
        return apiService.getCommonEnumConfigs()
    }

    suspend fun getFriendInviteMsg(friendInviteCode: String): FriendInviteEntity? {

        return apiService.getFriendInviteMsg(friendInviteCode)
    }

    suspend fun getRoomMessageByCode(code: String): InviteRoomInfoEntity? {

        return apiService.getRoomMeesgeByCode(code)
    }

    suspend fun getUserInfoById(uid: String): UserEntity? {

        return apiService.getUserCenterUserInfoById(uid)
    }

    suspend fun getVisitorFunctionConfig(): VisitorOptFunEntity? {
        // The visitor configuration is always requested with the fixed argument 1.
        return apiService.getVisitorFunctionConfig(1)
    }

    /**
     * 第三方登录
     */
    suspend fun loginOauth(loginType: Int, oauthToken: String): UserEntity? {
        // The OAuth token is sent under the key gatePass. Both keys are added before the body is
        // converted to a RequestBody.
        val requestJsonBody = RequestJsonBody()
        requestJsonBody.addParam("loginType", loginType)
        requestJsonBody.addParam("gatePass", oauthToken)
        return apiService.loginOauthLogin(requestJsonBody.toRequestBody())
    }

    /**
     * The second argument is the validity span converted to a decimal string, so the service
     * receives text rather than a number.
     */
    suspend fun refreshToken(token: String): TokenEntity? {
        // 有效期一年（毫秒）
        return apiService.refreshToken(token, 31536000000L.toString())
    }

    /**
     * 更新自己的语言
     */
    suspend fun updateUserLanguage(language: String): JSONObject? {
        val requestJsonBody = RequestJsonBody()
        requestJsonBody.addParam("language", language)

        return apiService.updateUserLang(requestJsonBody.toRequestBody())
    }

    companion object {

        @Volatile
        private var instance: MainAppApiLoad? = null

        fun getInstance(): MainAppApiLoad {
            return instance ?: synchronized(this) {
                instance ?: MainAppApiLoad().also {
                    instance = it
                }
            }
        }
    }

}
