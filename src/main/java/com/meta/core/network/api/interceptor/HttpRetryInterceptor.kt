package com.meta.core.network.api.interceptor

import com.meta.core.log.MetaLog
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HttpRetryInterceptor : Interceptor {

    // 判断是否是无需重试的接口
    private fun isExcludedUrl(requestUrl: String): Boolean {
        for (url in noRetryUrls) {
            if (requestUrl.startsWith(url)) {
                return true
            }
        }
        return false
    }

    companion object {
        //不需要重试的接口列表
        var noRetryUrls: ArrayList<String> = arrayListOf("v1/userAmount/exchangeDiamond")

    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // The first attempt is always sent before the exclusion check, so excluded URLs still get
        // exactly one call.
        var primaryResp = chain.proceed(request)

        val requestUrl = request.url.toString()
        // 判断是否是无需重试的接口
        if (isExcludedUrl(requestUrl)) {
            return primaryResp
        }

        // 判断服务器响应的code是否需要重试
        val needRetry = shouldRetryCode(primaryResp.code)

        // Up to three extra attempts run (tryCount 0, 1, 2) while the response is unsuccessful;
        // each earlier response is closed before resending.
        if (needRetry) {
            var tryCount = 0
            while (!primaryResp.isSuccessful && tryCount <= 2) {
                MetaLog.debug("needRetry", "$requestUrl 发起重试", false)
                tryCount++
                // retry the request
                primaryResp.close()
                primaryResp = chain.proceed(request)
            }
        }

        return primaryResp
    }

    private fun shouldRetryCode(code: Int): Boolean {
        return when (code) {
            // These codes are never retried; every other code, including success codes, enters the
            // loop, which stops at once if successful.
            401, 500, 403, 404 -> false
            else -> true
        }
    }
}
