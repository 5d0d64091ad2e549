/*
 * Posts the authorization-code form to tokenUrl asynchronously through OkHttp and hands the parsed
 * reply or an error text to the callback. The callback runs on OkHttp's thread, not the caller's,
 * and fires once per call, from either onFailure or onResponse.
 */
package com.meta.components.login.tiktok

import com.google.gson.Gson
import com.meta.components.login.tiktok.entity.TiktokAccessTokenResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** Exchanges a TikTok auth code (PKCE) for an access token. */
class UserInfoQuery {
    companion object {
        @JvmStatic
        var tokenUrl = "https://open.tiktokapis.com/v2/oauth/token/"
        /**
         * One client shared by every call, created on first use.
         */
        private val client by lazy { OkHttpClient() }

        fun queryAccessToken(clientKey: String?, clientSecret: String?, code: String, redirectUri: String,
                             codeVerifier: String?, callback: (TiktokAccessTokenResponse?, String?) -> Unit) {
            // A null key, secret or verifier is sent as an empty field rather than left out.
            val body = FormBody.Builder().add("client_key", clientKey ?: "").add("client_secret", clientSecret ?: "")
                .add("code", code).add("grant_type", "authorization_code").add("redirect_uri", redirectUri)
                .add("code_verifier", codeVerifier ?: "").build()
            client.newCall(Request.Builder().url(tokenUrl).post(body).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = callback(null, e.message)

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response after the body is read; a missing body gives null
                    // text.
                    val text = response.use { it.body?.string() }
                    val result = try { Gson().fromJson(text, TiktokAccessTokenResponse::class.java) } catch (e: Exception) { null }
                    // The message is errorDescription, else error, else "HTTP <code>" (e.g. "HTTP
                    // 502") when the body could not be parsed; a parsed reply with no error fields
                    // gives null.
                    callback(result, result?.errorDescription ?: result?.error ?: if (result == null) "HTTP ${response.code}" else null)
                }
            })
        }
    }
}
