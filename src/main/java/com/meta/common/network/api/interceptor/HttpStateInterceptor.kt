/*
 * An OkHttp interceptor that passes each response through unchanged but, for URLs under the app
 * API base, reads the JSON body for an errInfo code and turns some codes into app-wide events.
 * Codes 2010 and 2011 post an error event with a converted code. Code 10064 logs the user out and
 * posts a user-forbidden event. Code 10065 logs the user out and posts a device-forbidden event.
 * The body is read from a copy of the buffered source, so callers further up still get the whole
 * body. Logout and the forbidden events run on a background coroutine, so intercept does not wait
 * for them.
 */
package com.meta.common.network.api.interceptor

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.entity.CommonEvent
import com.meta.common.manager.user.UserManager
import com.meta.common.network.api.ApiHosts
import com.meta.core.log.MetaLog
import com.meta.core.network.api.converter.NetCodeConverter
import com.meta.core.utils.JsonUtils
import com.meta.core.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class HttpStateInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        var response: Response? = null
        var chainError = false
        try {
            // If proceed throws an IOException, it is caught here, chainError is set and response
            // stays null, which makes the return statement try again.
            response = chain.proceed(request)
        } catch (e: IOException) {
            e.printStackTrace()
            chainError = true
        } finally {
            if (chainError) {
                if (isAppApiUrl(request.url)) {}
            } else {
                if (isAppApiUrl(request.url)) {
                    try {
                        if (response?.body != null) {
                            // 获取url的ResponseBody
                            val source = response!!.body!!.source() //获得返回的source
                            // Requesting Long.MAX_VALUE bytes loads the whole body into the
                            // source's buffer. Reading the clone afterwards consumes only the
                            // copy, so the caller can still read the original body.
                            source.request(Long.MAX_VALUE) // Buffer the entire body
                            val buffer = source.buffer //获取流 这里比较关键，防止close flow后，无法重复读取导致的bug
                            val clone = buffer.clone() //复制一份
                            //解析Json
                            val charset = StringUtils.UTF8
                            // A body that is not valid JSON throws here. The exception is caught
                            // below and logged, and the response is still returned.
                            val jsonObj = JSON.parseObject(clone.readString(charset))
                            if (jsonObj.containsKey("errInfo")) {
                                val infoObj = jsonObj.getJSONObject("errInfo")
                                if (infoObj.containsKey("code")) {
                                    // A code that matches none of the listed branches is ignored.
                                    val code = infoObj.getIntValue("code")
                                    when (code) {
                                        2010, 2011 -> {
                                            val message = infoObj.getString("message")
                                            postErrorEvent(code, message)
                                        }
                                        10064 -> {
                                            if (jsonObj.containsKey("data")) {
                                                onUserForbidden(jsonObj.getJSONObject("data"))
                                            }
                                        }
                                        10065 -> onDeviceForbidden()
                                        9004, 10030, 10043 -> {
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MetaLog.warningMessage(" error " + e.message)
                    }
                }
            }
        }
        // When the first proceed failed, the same request is sent once more. An IOException from
        // this second attempt is not caught and propagates to the caller.
        return if (response == null) chain.proceed(request) else response
    }

    private fun isAppApiUrl(url: HttpUrl): Boolean {
        // This is a plain string prefix test on the full URL. Any path or query under the app API
        // base matches, and a URL that differs only by scheme or host does not.
        return url.toString().startsWith(ApiHosts.getAppApiUrl())
    }

    private fun onUserForbidden(data: JSONObject) {
        // Each of the three fields stays 0 when its key is absent. When present, the value is read
        // back out of the re-serialized data object through JsonUtils, with 0 as the fallback.
        var lastForbidTime: Long = 0
        if (data.containsKey("lastForbidTime")) {
            lastForbidTime = JsonUtils.getLong(data.toJSONString(), "lastForbidTime", 0)
        }
        var forbidReason: Int = 0
        if (data.containsKey("forbidReasonType")) {
            forbidReason = JsonUtils.getInt(data.toJSONString(), "forbidReasonType", 0)
        }
        var forbidDuration: Long = 0
        if (data.containsKey("forbidDuration")) {
            forbidDuration = JsonUtils.getLong(data.toJSONString(), "forbidDuration", 0)
        }
        // Logout runs before the event is posted, so listeners receiving it see the user already
        // logged out. The forbid values are captured before the coroutine starts.
        GlobalScope.launch(Dispatchers.Default) {
            UserManager.getInstance().logout(false) //退出登录

            //用户违规被禁提示
            val event = CommonEvent(CommonEvent.ID.ID_EVENT_USER_FORBIDDEN, lastForbidTime, forbidReason, forbidDuration)
            LiveEventBus.get(CommonEvent::class.java)
                .post(event)
        }
    }

    /**
     * Same sequence as onUserForbidden, logout first and then the event, but the event carries no
     * forbid details.
     */
    private fun onDeviceForbidden() {
        GlobalScope.launch(Dispatchers.Default) {
            UserManager.getInstance().logout(false) //退出登录
            val event = CommonEvent(CommonEvent.ID.ID_EVENT_DEVICE_FORBIDDEN)
            LiveEventBus.get(CommonEvent::class.java).post(event)
        }
    }

    /**
     * 发送一个错误事件
     */
    private fun postErrorEvent(code: Int, message: String) {
        // The event carries both the raw server code and the result of NetCodeConverter.convert,
        // so listeners can use either one.
        val convertCode = NetCodeConverter.convert(code, message) //错误code转换
        val event = CommonEvent(CommonEvent.ID.ON_FRIENDS_FULL_FOCUS_FAIL, code, convertCode)
        LiveEventBus.get(CommonEvent::class.java).post(event)
    }
}
