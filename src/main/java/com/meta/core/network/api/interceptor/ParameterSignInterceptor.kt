/*
 * Adds four headers to each request as it passes through the chain, and leaves method, URL and
 * body unchanged.
 */
package com.meta.core.network.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs every request: headers appId, timestamp, nonce and
 * sign = hex(HMAC-SHA256(appSecret, "$method\n$encodedQuery\n$body\n$timestamp\n$nonce")).
 */
class ParameterSignInterceptor(private val appId: String, private val appSecret: String) : Interceptor {

    companion object {
        @JvmStatic
        fun sign(secret: String, method: String, query: String?, body: String, timestamp: String, nonce: String): String {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(secret.toByteArray(), "HmacSHA256"))
            // A GET with query a=1 and no body signs GET, a=1, an empty line, the timestamp and
            // the nonce, joined by newlines; a null query signs as empty. The output is 64
            // lowercase hex digits.
            return mac.doFinal("$method\n${query ?: ""}\n$body\n$timestamp\n$nonce".toByteArray())
                .joinToString("") { "%02x".format(it) }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Reads the body text from a buffer copy; an absent body signs as empty.
        val body = request.body?.let { Buffer().also { b -> it.writeTo(b) }.readUtf8() } ?: ""
        val timestamp = System.currentTimeMillis().toString()
        val nonce = UUID.randomUUID().toString()
        // header replaces any existing header of the same name. The server must rebuild the string
        // from the request as it was here, so any later change to query or body breaks the match.
        return chain.proceed(
            request.newBuilder()
                .header("appId", appId)
                .header("timestamp", timestamp)
                .header("nonce", nonce)
                .header("sign", sign(appSecret, request.method, request.url.encodedQuery, body, timestamp, nonce))
                .build()
        )
    }
}
