/*
 * Wraps GlobalApiService in a process-wide singleton that turns plain arguments into request
 * bodies or query values and forwards each call to the Retrofit service. Body-based calls build a
 * RequestJsonBody, add named params, and convert it with toRequestBody. Query-based calls pass
 * their strings straight through. Every method is suspend, so callers must run it from a
 * coroutine, and results come back exactly as the service returns them.
 */
package com.meta.common.network.api.global

import com.alibaba.fastjson.JSONObject
import com.meta.common.entity.LoginTypeShowPosEntity
import com.meta.common.entity.UserEntity
import com.meta.common.entity.VisitorStatusEntity
import com.meta.common.entity.invite.TokenEntity
import com.meta.common.network.api.RetrofitApiManager
import com.meta.core.base.BaseApiService
import com.meta.core.network.request.RequestJsonBody

class GlobalApiLoad : BaseApiService() {

    companion object {
        /**
         * Volatile, together with the second null check inside synchronized, ensures only one
         * instance is built and that every thread sees it once it is assigned.
         */
        @Volatile
        private var cachedInstance: GlobalApiLoad? = null

        @JvmStatic
        fun getInstance(): GlobalApiLoad {
            return cachedInstance ?: synchronized(this) {
                cachedInstance ?: GlobalApiLoad().also { cachedInstance = it }
            }
        }
    }

    /**
     * Created once, when the singleton is first constructed, so all callers share one Retrofit
     * service.
     */
    private val apiService: GlobalApiService =
        RetrofitApiManager.getInstance().createService(GlobalApiService::class.java)


    suspend fun checkVisitor(): VisitorStatusEntity? {
        return apiService.checkVisitor()
    }

    suspend fun createUserByEmail(
        email: String, passWord: String, verifyCode: String
    ): UserEntity? {
        // The JSON keys must match what the server reads: the password goes out under "password"
        // here but under "passWord" in loginByUserPwd.
        val body = RequestJsonBody()
        body.addParam("email", email)
        body.addParam("verifyCode", verifyCode)
        body.addParam("password", passWord)
        return apiService.createByEmailBasic(body.toRequestBody())
    }

    suspend fun loginOrCreateByPhone(
        areaCode: String, phone: String, smsCode: String
    ): UserEntity? {
        val body = RequestJsonBody()
        body.addParam("areaCode", areaCode)
        body.addParam("phone", phone)
        body.addParam("smsCode", smsCode)
        return apiService.createOrLoginByPhone(body.toRequestBody())
    }

    suspend fun doBodyPostRequest(url: String, paramsMap: HashMap<String, Any>): JSONObject? {
        val body = RequestJsonBody().apply {
            // Each map entry becomes one JSON field; an empty map yields a body with no params.
            for ((key, value) in paramsMap) {
                addParam(key, value)
            }

        }
        return apiService.doBodyPostRequest(url, body.toRequestBody())
    }

    suspend fun doGetRequest(url: String): JSONObject? {
        return apiService.doGetRequest(url)
    }

    suspend fun getLoginWayConfig(): LoginTypeShowPosEntity {
        return apiService.getLoginWayConfig()
    }

    suspend fun loginByVisitor(): UserEntity? {
        val body = RequestJsonBody()
        return apiService.loginByVisitor(body.toRequestBody())
    }

    suspend fun loginByUserPwd(userName: String, pwd: String): UserEntity? {
        val body = RequestJsonBody()
        body.addParam("userName", userName)
        body.addParam("passWord", pwd)
        // Sends the fixed value 1 under "encryption", together with the password as given.
        body.addParam("encryption", 1)
        return apiService.loginByUserPwd(body.toRequestBody())
    }

    suspend fun loginByPhoneSms(
        phoneNum: String,
        areaCode: String,
        smsCode: String
    ): UserEntity? {
        val body = RequestJsonBody()
        body.addParam("phone", phoneNum)
        body.addParam("smsCode", smsCode)
        body.addParam("areaCode", areaCode)
        return apiService.loginByPhoneSMS(body.toRequestBody())
    }

    /**
     * The validity is computed as a Long because 365 × 24 × 60 × 60 × 1000 = 31,536,000,000, which
     * would overflow Int; it is then sent as a decimal string query value.
     */
    suspend fun refreshToken(token: String): TokenEntity? {

        // token validity: one year in milliseconds
        return apiService.refreshToken(token,
            (365L * 24 * 60 * 60 * 1000).toString()
        )
    }

    suspend fun resetEmailPwd(email: String): JSONObject? {

        return apiService.resetEmailPwd(email)
    }

    suspend fun sendEmailCode(email: String): JSONObject? {

        return apiService.sendEmailCode(email)
    }

    suspend fun sendSmsVerifyCode(phoneNum: String, areaCode: String): JSONObject? {
        return apiService.sendSmsVerifyCode(phoneNum, areaCode)
    }

}
