package com.meta.common.network

import com.meta.common.constants.SettingFlags
import com.meta.common.network.api.ApiHosts
import com.meta.common.network.api.global.GlobalApiService
import com.meta.core.network.ServiceException
import com.meta.core.network.api.converter.FastJsonConverterFactory
import com.meta.core.network.api.interceptor.ParameterSignInterceptor
import com.meta.core.network.request.RequestJsonBody
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stub.server.LocalApiServer

/**
 * J24 account calls over loopback to the local API stand-in, through the app's GlobalApiService,
 * envelope converter and signing, at the host the app settings (ApiHosts) give.
 * TODO: go through GlobalApiRequest once RetrofitApiManager's interceptors (UserManager...) build.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountApiTest {
    private val api: GlobalApiService by lazy {
        SettingFlags.init(RuntimeEnvironment.getApplication()) // as CommonApplication does
        LocalApiServer.startShared()
        Retrofit.Builder()
            .client(OkHttpClient.Builder().addInterceptor(ParameterSignInterceptor("local-app", "local-secret")).build())
            .addConverterFactory(FastJsonConverterFactory.create())
            .baseUrl(ApiHosts.getApiBaseUrl())
            .build().create(GlobalApiService::class.java)
    }

    private fun body(vararg kv: Pair<String, Any>) =
        RequestJsonBody().apply { kv.forEach { addParam(it.first, it.second) } }.toRequestBody()

    @Test
    fun phoneLoginNeedsTheCodeTheServerSent() = runBlocking {
        api.sendSmsVerifyCode("5550101", "+1")
        val code = LocalApiServer.sharedCodeSentTo("+1 5550101")
        val wrong = try {
            api.loginByPhoneSMS(body("phone" to "5550101", "smsCode" to "x$code", "areaCode" to "+1")); 0
        } catch (e: ServiceException) { e.code }
        assertEquals(LocalApiServer.WRONG_CODE, wrong)
        val user = api.loginByPhoneSMS(body("phone" to "5550101", "smsCode" to code, "areaCode" to "+1"))!!
        assertTrue(user.uid > 0 && !user.token.isNullOrEmpty())
        val refreshed = api.refreshToken(user.token, "31536000000")!!.token
        assertTrue(refreshed != user.token)
    }

    @Test
    fun emailAccountCreateLoginAndReset() = runBlocking {
        api.sendEmailCode("a@b.c")
        api.createByEmailBasic(body("email" to "a@b.c", "verifyCode" to LocalApiServer.sharedCodeSentTo("a@b.c"), "password" to "pw1"))
        api.resetEmailPwd("a@b.c")
        val user = api.loginByUserPwd(body("userName" to "a@b.c", "passWord" to LocalApiServer.sharedCodeSentTo("a@b.c"), "encryption" to 1))!!
        assertEquals("a@b.c", user.userName)
    }

    @Test
    fun visitorConfigAndCredentials() = runBlocking {
        assertTrue(api.loginByVisitor(body())!!.token.isNotEmpty())
        assertEquals(1, api.getLoginWayConfig().config.visitor)
        assertTrue(api.doGetRequest(ApiHosts.getApiBaseUrl() + "v1/any/thing?k=v")!!.getJSONObject("query").getString("k") == "v")
    }
}
