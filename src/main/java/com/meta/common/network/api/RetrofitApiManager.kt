/*
 * Builds one OkHttp client and one Retrofit instance for the whole app and hands out service
 * proxies from them. The lazily created singleton runs initClient in its constructor. So the
 * client, its interceptor chain and the FastJson converter are set up once, on the first
 * getInstance call, and createService reuses them for every API interface.
 */
package com.meta.common.network.api

import com.meta.common.constants.AppIdSecretConfig
import com.meta.common.network.api.interceptor.BaseUrlInterceptor
import com.meta.common.network.api.interceptor.HttpHeaderInterceptor
import com.meta.common.network.api.interceptor.HttpStateInterceptor
import com.meta.core.network.api.converter.FastJsonConverterFactory
import com.meta.core.network.api.interceptor.HttpLoggingInterceptor
import com.meta.core.network.api.interceptor.HttpRetryInterceptor
import com.meta.core.network.api.interceptor.ParameterSignInterceptor
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import okhttp3.OkHttpClient
import retrofit2.Retrofit

open class RetrofitApiManager private constructor() {

    private var retrofit: Retrofit? = null
    /**
     * The connect timeout is 8 seconds; read and write timeouts are each 30 seconds.
     */
    private val connectTimeout: Long = 8
    private val readWriteTimeout: Long = 30
    private val loggerTag = "Ok-Http"

    init {
        initClient()
    }

    private fun initClient() {
        // Application interceptors run in the order they are added, so logging, added last, sees
        // the request after the header, signing and base-URL interceptors have changed it.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .readTimeout(readWriteTimeout, TimeUnit.SECONDS)
            .writeTimeout(readWriteTimeout, TimeUnit.SECONDS)
            .addInterceptor(HttpStateInterceptor()) // 网络状态拦截器（要加在参数签名拦截器前边）
            .addInterceptor(HttpRetryInterceptor()) // 失败重试 拦截器
            .addInterceptor(HttpHeaderInterceptor()) // 请求头拦截器
            .addInterceptor(ParameterSignInterceptor(AppIdSecretConfig.getAppId(), AppIdSecretConfig.getAppSecret())) // 参数签名拦截器
            .addInterceptor(BaseUrlInterceptor()) // 支持运行时动态设置baseurl拦截器
            .addInterceptor(HttpLoggingInterceptor(loggerTag).apply {
                setPrintLevel(HttpLoggingInterceptor.Level.BODY)
                setLogLevel(Level.INFO)
            })
            .build()

        // The base URL is read from ApiHosts once, here; later changes to it do not rebuild this
        // Retrofit.
        retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(FastJsonConverterFactory.create())
            .baseUrl(ApiHosts.getApiBaseUrl())
            .build()

        // Ignore errors RxJava could not deliver
        RxJavaPlugins.setErrorHandler { }
    }

    open fun <T> createService(service: Class<T>?): T {
        // retrofit is assigned in init, so the !! cannot fail once the constructor has returned.
        return retrofit!!.create(service)
    }

    companion object {
        @Volatile
        private var instance: RetrofitApiManager? = null

        fun getInstance(): RetrofitApiManager {
            return instance ?: synchronized(this) {
                instance ?: RetrofitApiManager().also { instance = it }
            }
        }
    }
}
