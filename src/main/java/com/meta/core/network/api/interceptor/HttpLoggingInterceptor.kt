/*
 * Builds one text block per call and logs it after the response arrives, at a java.util.logging
 * level set separately from the detail level. The detail level starts at NONE, so nothing is
 * logged until setPrintLevel is called.
 */
package com.meta.core.network.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.util.logging.Logger

/**
 * Logs each call through java.util.logging under [tag]: request line and time at BASIC, headers at
 * HEADERS, request and response bodies at BODY.
 */
class HttpLoggingInterceptor(tag: String) : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    private val logger = Logger.getLogger(tag)
    private var printLevel = Level.NONE
    private var logLevel = java.util.logging.Level.INFO

    fun setPrintLevel(level: Level) {
        printLevel = level
    }

    fun setLogLevel(level: java.util.logging.Level) {
        logLevel = level
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (printLevel == Level.NONE) return chain.proceed(request)
        val sb = StringBuilder("--> ${request.method} ${request.url}\n")
        // Levels compare by declaration order, so HEADERS also covers BODY.
        if (printLevel >= Level.HEADERS) sb.append(request.headers)
        if (printLevel == Level.BODY) request.body?.let { body ->
            val buffer = Buffer()
            // Copies the request body into a buffer to read it as UTF-8 text; the body itself is
            // still sent afterwards.
            body.writeTo(buffer)
            sb.append(buffer.readUtf8()).append('\n')
        }
        val start = System.nanoTime()
        val response = chain.proceed(request)
        // Timing covers only proceed, in whole ms from nanoTime; if proceed throws, nothing is
        // logged.
        sb.append("<-- ${response.code} ${request.url} (${(System.nanoTime() - start) / 1_000_000}ms)\n")
        if (printLevel >= Level.HEADERS) sb.append(response.headers)
        // peekBody reads at most 1L shl 20 = 1,048,576 bytes without consuming them, so the caller
        // still gets the full body.
        if (printLevel == Level.BODY) sb.append(response.peekBody(1L shl 20).string())
        logger.log(logLevel, sb.toString())
        return response
    }
}
