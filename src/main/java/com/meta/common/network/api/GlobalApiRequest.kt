/*
 * Wraps SMS and email codes, phone, email and visitor login, token refresh, OSS credentials and
 * generic GET/POST calls behind fire-and-forget methods, reached through the lazily created shared
 * instance from getInstance. Each public method launches a GlobalScope coroutine and returns at
 * once. The coroutine either runs an inline flow that does the GlobalApiLoad call on
 * Dispatchers.IO, or hands off to a helper such as DoGetRequestTask or LoginByVisitorFlow. The
 * inline flows pass a ServiceException on with its own code and message. Any other failure goes to
 * the callback as code 505 and is also reported to TraceGlobalManager.
 */
package com.meta.common.network.api

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.meta.common.entity.LoginTypeShowPosEntity
import com.meta.common.entity.UserEntity
import com.meta.common.entity.VisitorStatusEntity
import com.meta.common.entity.invite.TokenEntity
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.trace.TraceGlobalManager
import com.meta.common.network.api.global.GlobalApiLoad
import com.meta.common.network.callback.OnOssCredentialsCallBack
import com.meta.core.callback.OnCommonApiResultAndErrorExtCallback
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.callback.OnResultAndErrorExtJsonCallback
import com.meta.core.network.ServiceException
import com.meta.core.network.api.converter.NetCodeConverter
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Entry points for account, login and generic HTTP calls (GlobalApiRequest.2.kt merged in). Each method starts a GlobalScope
 * coroutine and returns at once, and results arrive only through the given callback.
 */
class GlobalApiRequest {

    /**
     * 发送手机验证码
     * @param phoneNum
     * @param areaCode
     * @param callback 回调
     */
    fun sendSMSVerifyCode(
        phoneNum: String,
        areaCode: String,
        callback: OnResultAndErrorCallback<JSONObject?>?
    ) {
        // Launching on Main makes the catch and collect blocks, and so every callback from this
        // method, run on the main thread, while flowOn(Dispatchers.IO) moves only the upstream
        // network call off it.
        GlobalScope.launch(Dispatchers.Main) {
            flow {
                // The flow emits exactly one value, the JSONObject? returned by sendSmsVerifyCode,
                // so onResult fires at most once and may receive null.
                emit(GlobalApiLoad.getInstance().sendSmsVerifyCode(phoneNum, areaCode))
            }.flowOn(Dispatchers.IO)
                .onStart { }
                .onCompletion { }
                .catch { throwable: Throwable ->
                    // 业务异常
                    if (throwable is ServiceException) {
                        // A ServiceException is passed on with the server's own code; if its msg
                        // is null, no callback is made at all.
                        throwable.msg?.let { callback?.onError(throwable.code, it) }
                    } else {
                        // 其他异常
                        throwable.message?.let { callback?.onError(
                            505,
                            NetCodeConverter.getErrorMessage(505, throwable.message)
                        ) }
                        // 上报日志
                        ActivityManager.getInstance().currentActivity?.let { activity ->
                            val errCode = when (throwable) {
                                is SocketTimeoutException, is UnknownHostException -> {
                                    // Only timeouts and DNS failures are traced as 505, and
                                    // anything else is traced as -1. For example, a
                                    // SocketTimeoutException gives onError(505, …) and a trace
                                    // with 505, while an IllegalStateException with a message
                                    // gives the same onError(505, …) but a trace with -1.
                                    505
                                }
                                else -> -1
                            }
                            // Tracing happens only while ActivityManager has a current activity;
                            // with none, the error still reaches the callback but is not reported.
                            TraceGlobalManager.getInstance().reportNetworkException(
                                activity, "requestNetApi sendSMSVerifyCode", errCode
                            )
                        }
                    }
                }
                .collect { result ->
                    Log.d("Flow", "Collect on ${Thread.currentThread().name}")
                    // This runs on the main thread because of the dispatcher given to launch
                    // above.
                    callback?.onResult(result)
                }
        }
    }

    /**
     * 发送邮箱验证码
     * @param email
     * @param callback 回调
     */
    fun sendEmailVerifyCode(email: String, callback: OnResultAndErrorCallback<JSONObject>?) {
        // Unlike sendSMSVerifyCode, this launch names no dispatcher, so it starts on
        // Dispatchers.Default, and any thread switch is left to sendEmailVerifyCodeRequest.
        GlobalScope.launch {
            sendEmailVerifyCodeRequest(email, callback)
        }
    }

    /**
     * 手机号登录
     * @param phoneNum
     * @param areaCode
     * @param smsCode
     * @param callback 回调
     */
    fun reqLoginByPhone(
        phoneNum: String,
        areaCode: String,
        smsCode: String,
        callback: OnResultAndErrorExtJsonCallback<UserEntity>?
    ) {

        GlobalScope.launch {
            reqLoginByPhoneCollect(phoneNum, areaCode, smsCode, callback)
        }
    }

    /**
     * 邮箱登录
     * @param username
     * @param password
     * @param callback 回调
     */
    fun reqLoginEmailAccount(
        username: String,
        password: String,
        callback: OnResultAndErrorExtJsonCallback<UserEntity>?
    ) {
        GlobalScope.launch {
            reqLoginEmailAccountCollect(username, password, callback)
        }
    }

    /**
     * 请求OSS临时授权
     * @param fileType
     * @param callback
     * @param hasUid
     */
    fun requestOssCredentials(fileType: String, callback: OnOssCredentialsCallBack? = null, hasUid: Boolean = true) {
        // The argument order differs from this method's own: hasUid goes first to
        // requestOssCredentialsRequest.
        GlobalScope.launch {
            requestOssCredentialsRequest(hasUid, fileType, callback)
        }
    }

    /**
     * 重置密码
     * @param email
     * @param callback 回调
     */
    fun resetEmailPwd(
        email: String,
        callback: OnResultAndErrorCallback<JSONObject>?
    ) {
        GlobalScope.launch {
            // The flow and its collector get the same callback, and results reach it through
            // ResetEmailPwdCollector.
            resetEmailPwdFlow(email, callback).collect(ResetEmailPwdCollector(callback))
        }
    }

    /**
     * 游客登录
     * @param callback
     */
    fun loginByVisitor(
        callback: OnResultAndErrorCallback<UserEntity>?
    ) {
        GlobalScope.launch {
            LoginByVisitorFlow(callback).collectLoginByVisitor()
        }
    }

    /**
     * 登录方式以及展示位置
     * @param callback
     */
    fun getLoginWayConfig(
        callback: OnResultAndErrorCallback<LoginTypeShowPosEntity>?
    ) {
        GlobalScope.launch {
            LoginWayConfigFlow(callback).collectLoginWayConfig()
        }
    }

    /**
     * 校验游客状态
     * @param callback
     */
    fun checkVisitor(
        callback: OnResultAndErrorCallback<VisitorStatusEntity>?
    ) {
        // This runs on Dispatchers.Default, so the catch and collect blocks, and the callback, run
        // off the main thread; only the checkVisitor call itself is moved to IO.
        GlobalScope.launch {
            flow {
                val visitorStatusEntity = GlobalApiLoad.getInstance().checkVisitor()
                // A null status emits nothing, so the flow completes without onResult or onError
                // being called.
                visitorStatusEntity?.let { emit(it) }
            }.flowOn(Dispatchers.IO)
                .onStart {

                }
                .onCompletion {

                }
                .catch { it ->
                    if (it is ServiceException) {
                        it.msg?.let { msg -> callback?.onError(it.code, msg) }
                    } else {
                        // This uses NetCodeConverter.convertMessage, where sendSMSVerifyCode uses
                        // getErrorMessage; as there, nothing is delivered when the exception
                        // message is null.
                        it.message?.let { msg ->
                            callback?.onError(
                                505, NetCodeConverter.convertMessage(505, it.message)
                            )
                        }
                        ActivityManager.getInstance().currentActivity?.let { activity ->
                            TraceGlobalManager.getInstance().reportNetworkException(
                                activity, "requestNetApi checkVisitor", if (it is SocketTimeoutException || it is UnknownHostException
                                    ) 505 else -1
                            )
                        }

                    }
                }
                .collect {
                    Log.d("Flow", "Collect on " + Thread.currentThread().name)
                    callback?.onResult(it)
                }
        }
    }

    /**
     * 刷新token接口
     * @param token
     * @param callback 回调
     */
    fun refreshToken(token: String, callback: OnResultAndErrorCallback<TokenEntity>?) {
        GlobalScope.launch {
            collectRefreshToken(token, callback)
        }
    }

    /**
     * 创建或者登录账号接口
     * @param areaCode
     * @param phone
     * @param smsCode
     * @param callback
     */
    fun createOrLoginByPhone(
        areaCode: String, phone: String, smsCode: String,
        callback: OnResultAndErrorExtJsonCallback<UserEntity>?
    ) {
        GlobalScope.launch {
            CreateOrLoginByPhoneTask(areaCode, phone, smsCode, callback).run()
        }
    }

    /**
     * 邮箱账号创建接口
     * @param email
     * @param password
     * @param verifyCode
     * @param callback 回调
     */
    fun createByEmailBasic(
        email: String, password: String, verifyCode: String,
        callback: OnResultAndErrorExtJsonCallback<UserEntity>?
    ) {
        GlobalScope.launch {
            CreateByEmailBasic(email, password, verifyCode, callback)()
        }
    }


    // ======================= GET & POST start =============================
    /**
     * 公共GET请求
     * @param url 接口路径，拼接在BaseUrl之后
     * @param params 参数集合
     * @param callback 回调
     */
    fun doGetRequest(
        url: String, params: HashMap<String?, Any?>,
        callback: OnCommonApiResultAndErrorExtCallback<JSONObject>?
    ) {
        // One trailing slash is trimmed so that a url starting with '/' does not double it; for
        // example, "api/" plus "/v1/x" gives "api/v1/x". Only a single slash is removed.
        var baseUrl = ApiHosts.getAppApiUrl()
        if (baseUrl.last() == '/') {
            baseUrl = baseUrl.substring(0, baseUrl.length - 1)
        }

        var requestUrl = baseUrl + url
        val stringBuilder = StringBuilder(requestUrl)
        // With params {a=1, b="x y"} the loop builds "?a=1&b=x+y&" in the map's iteration order,
        // and the last & is then cut off. With no params, requestUrl stays base plus url with no
        // '?'.
        if (params.isNotEmpty()) {
            stringBuilder.append("?")
            // 拼接参数
            for (key in params.keys) {
                // Keys and values are URL-encoded from their toString form, so a null key or value
                // becomes the text "null".
                stringBuilder.append(URLEncoder.encode(key.toString(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(params[key].toString(), "UTF-8")).append("&")
            }

            // 去除最后一个&
            requestUrl = stringBuilder.substring(0, stringBuilder.length - 1)
        }

        GlobalScope.launch {
            // The bare url path goes to the task together with the full query URL, unencoded and
            // without the base.
            DoGetRequestTask(requestUrl, callback, url).run()
        }
    }


    /**
     * 公共POST请求
     * @param url 接口路径，拼接在BaseUrl之后
     * @param params 参数集合
     * @param callback 回调
     */
    fun doPostRequest(
        url: String, params: HashMap<String?, Any?>,
        callback: OnCommonApiResultAndErrorExtCallback<JSONObject>?
    ) {
        var baseUrl = ApiHosts.getAppApiUrl()
        if (baseUrl.last() == '/') {
            baseUrl = baseUrl.substring(0, baseUrl.length - 1)
        }

        // Unlike the GET path, params stay out of the URL and go to doPostRequestBody instead.
        val requestUrl = "$baseUrl$url"

        GlobalScope.launch {
            doPostRequestBody(requestUrl, params as HashMap<String, Any>, callback, url)
        }
    }
    // ======================= GET & POST end =============================

    companion object {
        @Volatile
        private var mInstance: GlobalApiRequest? = null
        @JvmStatic
        fun getInstance(): GlobalApiRequest {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = GlobalApiRequest()
                    }
                }
            }
            return mInstance as GlobalApiRequest
        }
    }
}
